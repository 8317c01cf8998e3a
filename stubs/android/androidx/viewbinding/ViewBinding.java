// Stands in for androidx.viewbinding.ViewBinding (artifact androidx.databinding:viewbinding, not
// served here): the one-method interface that generated view-binding classes implement.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A type which binds the views in a layout XML to fields. */
public interface ViewBinding {
    /** Returns the outermost view in the associated layout file. */
    @NonNull
    View getRoot();
}
