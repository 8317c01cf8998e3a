package com.lorvevan.loginmodule.viewmodel;

import com.lorvevan.loginmodule.model.LoginRepository;

import s4.a_2;

/**
 * Provider for LoginViewModel; each get builds a fresh view model and then field-injects a
 * repository from the supplied provider.
 */
public final class LoginViewModel_Factory implements a_2<LoginViewModel> {

    private final a_2<LoginRepository> loginRepositoryProvider;

    public LoginViewModel_Factory(a_2<LoginRepository> loginRepositoryProvider) {
        this.loginRepositoryProvider = loginRepositoryProvider;
    }

    @Override
    public LoginViewModel get() {
        LoginViewModel instance = newInstance();
        // The repository is set after construction, so the view model must not use it in its
        // constructor.
        LoginViewModel_MembersInjector.injectLoginRepository(instance, loginRepositoryProvider.get());
        return instance;
    }

    public static LoginViewModel_Factory create(a_2<LoginRepository> loginRepositoryProvider) {
        return new LoginViewModel_Factory(loginRepositoryProvider);
    }

    public static LoginViewModel newInstance() {
        return new LoginViewModel();
    }
}
