// View binding for res/layout/mine_activity_code_verify.xml, written by hand in the form the view-binding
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
import com.lorvevan.commonmodule.widgets.VerifyCodeView;
import com.prohx.mall.wpr.R;

/**
 * Keeps the four views the verify screen code reads; the constructor is private, so bind is the
 * only way to get one, and it checks all four before building.
 */
public final class MineActivityCodeVerifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final VerifyCodeView smsCodeInput;

  @NonNull
  public final TextView tvErrorTip;

  @NonNull
  public final TextView tvGetSmsCode;

  @NonNull
  public final TextView tvTitle2;

  private MineActivityCodeVerifyBinding(@NonNull LinearLayout rootView,
      @NonNull VerifyCodeView smsCodeInput,
      @NonNull TextView tvErrorTip,
      @NonNull TextView tvGetSmsCode,
      @NonNull TextView tvTitle2) {
    this.rootView = rootView;
    this.smsCodeInput = smsCodeInput;
    this.tvErrorTip = tvErrorTip;
    this.tvGetSmsCode = tvGetSmsCode;
    this.tvTitle2 = tvTitle2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MineActivityCodeVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MineActivityCodeVerifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the root is attached afterwards
    // when asked, which throws a NullPointerException if attachToParent is true and parent is
    // null.
    View root = inflater.inflate(R.layout.mine_activity_code_verify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MineActivityCodeVerifyBinding bind(@NonNull View rootView) {
    // Views are looked up in field order, smsCodeInput first, and the first missing one stops the
    // search with its id still in id. Example: with smsCodeInput and tvErrorTip present but
    // tvGetSmsCode absent, the break comes after the third lookup, the message names tvGetSmsCode,
    // and tvTitle2 is never looked for.
    int id;
    missingId: {
      id = R.id.smsCodeInput;
      VerifyCodeView smsCodeInput = rootView.findViewById(id);
      if (smsCodeInput == null) {
        break missingId;
      }

      id = R.id.tvErrorTip;
      TextView tvErrorTip = rootView.findViewById(id);
      if (tvErrorTip == null) {
        break missingId;
      }

      id = R.id.tvGetSmsCode;
      TextView tvGetSmsCode = rootView.findViewById(id);
      if (tvGetSmsCode == null) {
        break missingId;
      }

      id = R.id.tvTitle2;
      TextView tvTitle2 = rootView.findViewById(id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast throws ClassCastException if the layout's root is not
      // a LinearLayout.
      return new MineActivityCodeVerifyBinding((LinearLayout) rootView, smsCodeInput, tvErrorTip, tvGetSmsCode, tvTitle2);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
