/*
 * Supplies MineCodeVerifyViewModel instances: get builds one with the no-argument constructor,
 * then hands it a repository drawn from the stored provider through the members injector's static
 * setter. Each call draws from the provider again, so whether view models share one repository
 * depends on how that provider is scoped.
 */
package com.lorvevan.minemodule.viewmodel;

import com.lorvevan.minemodule.model.MineCodeVerifyRepository;

import javax.inject.Provider;

/**
 * Provider for MineCodeVerifyViewModel; each get builds a fresh view model and then field-injects a repository from
 * the supplied provider.
 */
public final class MineCodeVerifyViewModel_Factory implements Provider<MineCodeVerifyViewModel> {

    private final Provider<MineCodeVerifyRepository> mineCodeVerifyRepositoryProvider;

    public MineCodeVerifyViewModel_Factory(Provider<MineCodeVerifyRepository> mineCodeVerifyRepositoryProvider) {
        this.mineCodeVerifyRepositoryProvider = mineCodeVerifyRepositoryProvider;
    }

    @Override
    public MineCodeVerifyViewModel get() {
        // The repository is set only after the constructor has returned, so code in the
        // constructor sees the field still unset.
        MineCodeVerifyViewModel instance = newInstance();
        MineCodeVerifyViewModel_MembersInjector.injectMineCodeVerifyRepository(instance, mineCodeVerifyRepositoryProvider.get());
        return instance;
    }

    public static MineCodeVerifyViewModel_Factory create(Provider<MineCodeVerifyRepository> mineCodeVerifyRepositoryProvider) {
        return new MineCodeVerifyViewModel_Factory(mineCodeVerifyRepositoryProvider);
    }

    public static MineCodeVerifyViewModel newInstance() {
        return new MineCodeVerifyViewModel();
    }
}
