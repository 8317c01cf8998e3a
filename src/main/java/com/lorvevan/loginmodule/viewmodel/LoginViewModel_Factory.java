/*
 * Provider for LoginViewModel. Each get() constructs a view model and then sets its repository,
 * taken from the held provider through LoginViewModel_MembersInjector.
 */
package com.lorvevan.loginmodule.viewmodel;

import com.lorvevan.loginmodule.model.LoginRepository;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Provider<LoginViewModel> {

    private final Provider<LoginRepository> loginRepositoryProvider;

    public LoginViewModel_Factory(Provider<LoginRepository> loginRepositoryProvider) {
        this.loginRepositoryProvider = loginRepositoryProvider;
    }

    @Override
    public LoginViewModel get() {
        LoginViewModel instance = newInstance();
        // Must run before the instance is returned, since newInstance leaves loginRepository
        // unset.
        LoginViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
        return instance;
    }

    public static LoginViewModel_Factory create(Provider<LoginRepository> loginRepositoryProvider) {
        return new LoginViewModel_Factory(loginRepositoryProvider);
    }

    /**
     * Skips injection; callers such as ActivityComponentImpl set the repository themselves right
     * after.
     */
    public static LoginViewModel newInstance() {
        return new LoginViewModel();
    }
}
