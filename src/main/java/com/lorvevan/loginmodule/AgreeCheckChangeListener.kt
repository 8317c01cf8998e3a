/*
 * Forwards each check or uncheck of the agreement box to the login screen, which re-evaluates its
 * login button.
 */
package com.lorvevan.loginmodule

import android.widget.CompoundButton

class AgreeCheckChangeListener(private val activity: LoginActivity) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        activity.updateLoginButton()
    }
}
