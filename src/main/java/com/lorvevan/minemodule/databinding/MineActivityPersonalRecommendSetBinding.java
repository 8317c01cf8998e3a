// View binding for res/layout/mine_activity_personal_recommend_set.xml, written by hand in the form the view-binding
// compiler generates (none runs in this build); it holds the views the code reads.
package com.lorvevan.minemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.prohx.mall.wpr.R;

/**
 * Keeps the bottom bar and the switch that the recommendation settings code reads; built only
 * through bind, so both fields are non-null.
 */
public final class MineActivityPersonalRecommendSetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final Switch switchPersonalRecommend;

  private MineActivityPersonalRecommendSetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomLayout,
      @NonNull Switch switchPersonalRecommend) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.switchPersonalRecommend = switchPersonalRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityPersonalRecommendSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityPersonalRecommendSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent for its layout params but not attached by the inflater; the
    // explicit addView below does that, and throws a NullPointerException if attachToParent is
    // true with a null parent.
    View root = inflater.inflate(R.layout.mine_activity_personal_recommend_set, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityPersonalRecommendSetBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress: if bottomLayout is found and switchPersonalRecommend is
    // not, the break leaves id at R.id.switchPersonalRecommend and the exception names it.
    int id;
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.switchPersonalRecommend;
      Switch switchPersonalRecommend = rootView.findViewById(id);
      if (switchPersonalRecommend == null) {
        break missingId;
      }

      // Requires the root to be a LinearLayout; any other root type fails this cast.
      return new MineActivityPersonalRecommendSetBinding((LinearLayout) rootView, bottomLayout, switchPersonalRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
