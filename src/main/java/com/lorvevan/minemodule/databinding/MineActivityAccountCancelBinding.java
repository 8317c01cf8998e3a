// View binding for res/layout/mine_activity_account_cancel.xml, written by hand in the form the view-binding
// compiler generates (none runs in this build); it holds the views the code reads.
package com.lorvevan.minemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.prohx.mall.wpr.R;

/**
 * Holds the root and the two views found by id; the constructor is private, so every instance
 * comes from bind, directly or through inflate, and each field is non-null once built.
 */
public final class MineActivityAccountCancelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvConfirmCancel;

  private MineActivityAccountCancelBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llContent,
      @NonNull TextView tvConfirmCancel) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.tvConfirmCancel = tvConfirmCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityAccountCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for its layout params and the root is added by hand when asked;
    // with attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.mine_activity_account_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityAccountCancelBinding bind(@NonNull View rootView) {
    // id keeps the last id looked up, so on a miss the exception names that view: if llContent is
    // found but tvConfirmCancel is not, the message names tvConfirmCancel.
    int id;
    missingId: {
      id = R.id.llContent;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tvConfirmCancel;
      TextView tvConfirmCancel = rootView.findViewById(id);
      if (tvConfirmCancel == null) {
        break missingId;
      }

      // The root itself must be a LinearLayout, or this cast throws ClassCastException.
      return new MineActivityAccountCancelBinding((LinearLayout) rootView, llContent, tvConfirmCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
