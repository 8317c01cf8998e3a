// View binding for res/layout/activity_main.xml, written by hand in the form the view-binding
// compiler generates (none runs in this build); it holds the views the code reads.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.prohx.mall.wpr.R;

/**
 * Holds the LinearLayout root and the tab container found by id; bind is the only way to build it.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout mainTabView;

  private ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout mainTabView) {
    this.rootView = rootView;
    this.mainTabView = mainTabView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with the parent for layout params only; the root is added by hand when asked, and a
    // null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing mainTabView breaks out with id still set to R.id.mainTabView, so the exception
    // message names that view.
    int id;
    missingId: {
      id = R.id.mainTabView;
      LinearLayout mainTabView = rootView.findViewById(id);
      if (mainTabView == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, mainTabView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
