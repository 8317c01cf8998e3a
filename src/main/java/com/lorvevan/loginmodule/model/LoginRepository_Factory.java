/*
 * Provider for LoginRepository. get() and newInstance() construct a new repository on every call,
 * and create() returns one shared factory.
 */
package com.lorvevan.loginmodule.model;

import javax.inject.Provider;

public final class LoginRepository_Factory implements Provider<LoginRepository> {

    @Override
    public LoginRepository get() {
        return newInstance();
    }

    public static LoginRepository_Factory create() {
        return InstanceHolder.getInstance();
    }

    public static LoginRepository newInstance() {
        return new LoginRepository();
    }

    /**
     * The factory is built when this holder class is first initialized, which the JVM does once
     * and without a lock.
     */
    public static final class InstanceHolder {
        private static final LoginRepository_Factory INSTANCE = new LoginRepository_Factory();

        public static LoginRepository_Factory getInstance() {
            return INSTANCE;
        }

        private InstanceHolder() {

        }
    }
}
