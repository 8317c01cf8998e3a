/*
 * TextWatcher that calls LoginActivity.updateLoginButton after every edit, so the button state
 * follows the field's content; the other two hooks do nothing.
 */
package com.lorvevan.loginmodule;

import android.text.Editable;
import android.text.TextWatcher;

public final class LoginInputWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Runs once the Editable holds the new text, so updateLoginButton sees the final value.
        activity.updateLoginButton();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
