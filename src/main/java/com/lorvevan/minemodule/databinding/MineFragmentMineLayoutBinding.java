// View binding for res/layout/mine_fragment_mine_layout.xml, written by hand in the form the view-binding
// compiler generates (none runs in this build); it holds the views the code reads.
package com.lorvevan.minemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.prohx.mall.wpr.R;

/**
 * Holds the FrameLayout root and its single RecyclerView; only bind builds it, after the
 * RecyclerView is found.
 */
public final class MineFragmentMineLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvMineRecyclerView;

  private MineFragmentMineLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvMineRecyclerView) {
    this.rootView = rootView;
    this.rvMineRecyclerView = rvMineRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentMineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineFragmentMineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params only; attachment is done below, and asking to attach with a
    // null parent throws a NullPointerException.
    View root = inflater.inflate(R.layout.mine_fragment_mine_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineFragmentMineLayoutBinding bind(@NonNull View rootView) {
    // With one required view, a miss always leaves id at R.id.rvMineRecyclerView, so that is the
    // name the exception carries.
    int id;
    missingId: {
      id = R.id.rvMineRecyclerView;
      RecyclerView rvMineRecyclerView = rootView.findViewById(id);
      if (rvMineRecyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout here, not a LinearLayout as in the other bindings, or the
      // cast fails.
      return new MineFragmentMineLayoutBinding((FrameLayout) rootView, rvMineRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
