/*
 * Sets LoginViewModel.loginRepository by direct field assignment. injectMembers pulls a repository
 * from the held provider. The static injectLoginRepository takes one from the caller, and both
 * LoginViewModel_Factory and ActivityComponentImpl use that static form.
 */
package com.lorvevan.loginmodule.viewmodel;

import com.lorvevan.loginmodule.model.LoginRepository;

import dagger.MembersInjector;

public final class LoginViewModel_MembersInjector implements MembersInjector<LoginViewModel> {

    private final javax.inject.Provider<LoginRepository> loginRepositoryProvider;

    public LoginViewModel_MembersInjector(javax.inject.Provider<LoginRepository> loginRepositoryProvider) {
        this.loginRepositoryProvider = loginRepositoryProvider;
    }

    public static MembersInjector<LoginViewModel> create(javax.inject.Provider<LoginRepository> loginRepositoryProvider) {
        return new LoginViewModel_MembersInjector(loginRepositoryProvider);
    }

    @Override
    public void injectMembers(LoginViewModel instance) {
        injectLoginRepository(instance, loginRepositoryProvider.get());
    }

    public static void injectLoginRepository(LoginViewModel instance,
                                             LoginRepository loginRepository) {
        // A plain field write from this class requires loginRepository to be at least
        // package-visible in LoginViewModel's package.
        instance.loginRepository = loginRepository;
    }
}
