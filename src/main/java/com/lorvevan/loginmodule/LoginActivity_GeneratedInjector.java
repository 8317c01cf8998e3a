/*
 * Injection entry point for LoginActivity; LoginActivityContextListener casts the activity's
 * component to this type.
 */
package com.lorvevan.loginmodule;

public interface LoginActivity_GeneratedInjector {
    void injectLoginActivity(LoginActivity loginActivity);
}
