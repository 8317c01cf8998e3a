package com.lorvevan.loginmodule.viewmodel;

import com.lorvevan.loginmodule.model.LoginRepository;

import z3.a_2;

/**
 * Field injector for LoginViewModel; the provider type differs from the implemented interface,
 * which comes from another package.
 */
public final class LoginViewModel_MembersInjector implements a_2<LoginViewModel> {

    private final s4.a_2<LoginRepository> loginRepositoryProvider;

    public LoginViewModel_MembersInjector(s4.a_2<LoginRepository> loginRepositoryProvider) {
        this.loginRepositoryProvider = loginRepositoryProvider;
    }

    public static a_2<LoginViewModel> create(s4.a_2<LoginRepository> loginRepositoryProvider) {
        return new LoginViewModel_MembersInjector(loginRepositoryProvider);
    }

    @Override
    public void injectMembers(LoginViewModel instance) {
        // Asks the provider for a repository on every injection, so repeated calls may replace the
        // field.
        injectLoginRepository(instance, loginRepositoryProvider.get());
    }

    public static void injectLoginRepository(LoginViewModel instance,
                                             LoginRepository loginRepository) {
        // Writes the field directly, so loginRepository must stay non-private to this package.
        instance.loginRepository = loginRepository;
    }
}
