/*
 * TextWatcher for the login code field that calls LoginActivity.updateLoginButton; only
 * afterTextChanged does work.
 */
package com.lorvevan.loginmodule;

import android.text.Editable;
import android.text.TextWatcher;

public final class LoginCodeInputWatcher implements TextWatcher {
    public final LoginActivity activity;

    public LoginCodeInputWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Re-checks the button after each text change in the code field.
        activity.updateLoginButton();
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
