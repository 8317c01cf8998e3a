// View binding for res/layout/home_fragment_home_layout.xml, written by hand in the form the view-binding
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.prohx.mall.wpr.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the home page views; the root must be a FrameLayout, or bind throws ClassCastException.
 */
public final class HomeFragmentHomeLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentView;

  /**
   * Binding of the included bottom login layout, not a plain View.
   */
  @NonNull
  public final HomeBottomLoginLayoutBinding iBottomLoginContainer;

  @NonNull
  public final ImageView ivScrollToTop;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvHomeRecyclerView;

  @NonNull
  public final TextView tvVTitleBar;

  private HomeFragmentHomeLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentView,
      @NonNull HomeBottomLoginLayoutBinding iBottomLoginContainer,
      @NonNull ImageView ivScrollToTop,
      @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvHomeRecyclerView,
      @NonNull TextView tvVTitleBar) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.iBottomLoginContainer = iBottomLoginContainer;
    this.ivScrollToTop = ivScrollToTop;
    this.refreshLayout = refreshLayout;
    this.rvHomeRecyclerView = rvHomeRecyclerView;
    this.tvVTitleBar = tvVTitleBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeFragmentHomeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params; attaching is left to addView so the inflated view, not
    // parent, is bound. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.home_fragment_home_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeFragmentHomeLayoutBinding bind(@NonNull View rootView) {
    // Keeps the ID being checked, so the message after the block names the one that was missing.
    int id;
    missingId: {
      id = R.id.contentView;
      FrameLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.iBottomLoginContainer;
      // Found as a View; its own binding below checks the views inside it.
      View iBottomLoginContainer = rootView.findViewById(id);
      if (iBottomLoginContainer == null) {
        break missingId;
      }
      // A missing view inside the include throws from that bind, naming the inner ID, before the
      // views after this one are checked.
      HomeBottomLoginLayoutBinding binding_iBottomLoginContainer = HomeBottomLoginLayoutBinding.bind(iBottomLoginContainer);

      id = R.id.ivScrollToTop;
      ImageView ivScrollToTop = rootView.findViewById(id);
      if (ivScrollToTop == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rvHomeRecyclerView;
      RecyclerView rvHomeRecyclerView = rootView.findViewById(id);
      if (rvHomeRecyclerView == null) {
        break missingId;
      }

      id = R.id.tvVTitleBar;
      TextView tvVTitleBar = rootView.findViewById(id);
      if (tvVTitleBar == null) {
        break missingId;
      }

      return new HomeFragmentHomeLayoutBinding((FrameLayout) rootView, contentView, binding_iBottomLoginContainer, ivScrollToTop, refreshLayout, rvHomeRecyclerView, tvVTitleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
