// View binding for res/layout/login_activity_main.xml, written by hand in the form the view-binding
// compiler generates (none runs in this build); it holds the views the code reads.
package com.lorvevan.loginmodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.prohx.mall.wpr.R;

/**
 * Holds the root ConstraintLayout and eight child views looked up by ID. Instances come only from
 * bind, either directly on an inflated view or through one of the inflate overloads, so every
 * public field is non-null once an instance exists.
 */
public final class LoginActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox agreeCheckbox;

  @NonNull
  public final AppCompatTextView agreementText;

  @NonNull
  public final ConstraintLayout clMainLayout;

  @NonNull
  public final EditText etCodeInput;

  @NonNull
  public final EditText etPhoneInput;

  @NonNull
  public final TextView getCodeTv;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final ImageView toolbarBack;

  /**
   * Private so that every instance passes through bind's ID checks before it is built.
   */
  private LoginActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox agreeCheckbox,
      @NonNull AppCompatTextView agreementText,
      @NonNull ConstraintLayout clMainLayout,
      @NonNull EditText etCodeInput,
      @NonNull EditText etPhoneInput,
      @NonNull TextView getCodeTv,
      @NonNull TextView loginBtn,
      @NonNull ImageView toolbarBack) {
    this.rootView = rootView;
    this.agreeCheckbox = agreeCheckbox;
    this.agreementText = agreementText;
    this.clMainLayout = clMainLayout;
    this.etCodeInput = etCodeInput;
    this.etPhoneInput = etPhoneInput;
    this.getCodeTv = getCodeTv;
    this.loginBtn = loginBtn;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards when asked; with attachToParent
    // true, parent must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.login_activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup jump past the constructor call with id still
    // holding the ID that failed.
    missingId: {
      id = R.id.agreeCheckbox;
      CheckBox agreeCheckbox = rootView.findViewById(id);
      if (agreeCheckbox == null) {
        break missingId;
      }

      id = R.id.agreementText;
      AppCompatTextView agreementText = rootView.findViewById(id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.clMainLayout;
      ConstraintLayout clMainLayout = rootView.findViewById(id);
      if (clMainLayout == null) {
        break missingId;
      }

      id = R.id.etCodeInput;
      EditText etCodeInput = rootView.findViewById(id);
      if (etCodeInput == null) {
        break missingId;
      }

      id = R.id.etPhoneInput;
      EditText etPhoneInput = rootView.findViewById(id);
      if (etPhoneInput == null) {
        break missingId;
      }

      id = R.id.getCodeTv;
      TextView getCodeTv = rootView.findViewById(id);
      if (getCodeTv == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      TextView loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      ImageView toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout; any other root type makes this cast throw a
      // ClassCastException.
      return new LoginActivityMainBinding((ConstraintLayout) rootView, agreeCheckbox, agreementText, clMainLayout, etCodeInput, etPhoneInput, getCodeTv, loginBtn, toolbarBack);
    }
    // Resources.getResourceName gives the full package:type/entry name, so the message identifies
    // the exact layout ID that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
