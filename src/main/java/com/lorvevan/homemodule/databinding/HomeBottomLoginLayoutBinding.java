// View binding for res/layout/home_bottom_login_layout.xml, written by hand in the form the view-binding
// compiler generates (none runs in this build); it holds the views the code reads.
package com.lorvevan.homemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.prohx.mall.wpr.R;

/**
 * Holds the four views of the bottom login layout; the root must be a FrameLayout, or bind throws
 * ClassCastException.
 */
public final class HomeBottomLoginLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView homeFastLoginBtn;

  @NonNull
  public final ImageView homeFastLoginIcon;

  @NonNull
  public final ConstraintLayout homeFastLoginViewContainer;

  @NonNull
  public final TextView tvContent;

  private HomeBottomLoginLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView homeFastLoginBtn,
      @NonNull ImageView homeFastLoginIcon,
      @NonNull ConstraintLayout homeFastLoginViewContainer,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.homeFastLoginBtn = homeFastLoginBtn;
    this.homeFastLoginIcon = homeFastLoginIcon;
    this.homeFastLoginViewContainer = homeFastLoginViewContainer;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeBottomLoginLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeBottomLoginLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; addView below does the attaching, so root is the
    // inflated view. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_bottom_login_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeBottomLoginLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the throw below can name the missing view.
    int id;
    // Any break skips the return and falls through to the throw.
    missingId: {
      id = R.id.homeFastLoginBtn;
      TextView homeFastLoginBtn = rootView.findViewById(id);
      if (homeFastLoginBtn == null) {
        break missingId;
      }

      id = R.id.homeFastLoginIcon;
      ImageView homeFastLoginIcon = rootView.findViewById(id);
      if (homeFastLoginIcon == null) {
        break missingId;
      }

      id = R.id.homeFastLoginViewContainer;
      ConstraintLayout homeFastLoginViewContainer = rootView.findViewById(id);
      if (homeFastLoginViewContainer == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      return new HomeBottomLoginLayoutBinding((FrameLayout) rootView, homeFastLoginBtn, homeFastLoginIcon, homeFastLoginViewContainer, tvContent);
    }
    // getResourceName gives the full name, e.g. package:id/tvContent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
