/*
 * Supplies MineFragmentViewModel instances: get builds one with the no-argument constructor, then
 * sets its repository from the stored provider through the members injector's static setter. Every
 * call asks the provider again, so sharing of the repository depends on the provider's scope.
 */
package com.lorvevan.minemodule.viewmodel;

import com.lorvevan.minemodule.model.MineFragmentRepository;

import javax.inject.Provider;

/**
 * Provider for MineFragmentViewModel; each get builds a fresh view model and then field-injects a repository from
 * the supplied provider.
 */
public final class MineFragmentViewModel_Factory implements Provider<MineFragmentViewModel> {

    private final Provider<MineFragmentRepository> mineRepositoryProvider;

    public MineFragmentViewModel_Factory(Provider<MineFragmentRepository> mineRepositoryProvider) {
        this.mineRepositoryProvider = mineRepositoryProvider;
    }

    @Override
    public MineFragmentViewModel get() {
        // Injection happens after construction, so the constructor cannot use the repository.
        MineFragmentViewModel instance = newInstance();
        MineFragmentViewModel_MembersInjector.injectMineRepository(instance, mineRepositoryProvider.get());
        return instance;
    }

    public static MineFragmentViewModel_Factory create(Provider<MineFragmentRepository> mineRepositoryProvider) {
        return new MineFragmentViewModel_Factory(mineRepositoryProvider);
    }

    public static MineFragmentViewModel newInstance() {
        return new MineFragmentViewModel();
    }
}
