/*
 * Sets the repository field of an existing MineFragmentViewModel. MineFragmentViewModel_Factory
 * uses the static injectMineRepository after building one; injectMembers does the same for an
 * instance built elsewhere, with a fresh provider.get() on each call.
 */
package com.lorvevan.minemodule.viewmodel;

import com.lorvevan.minemodule.model.MineFragmentRepository;

import dagger.MembersInjector;

/**
 * Field injector for MineFragmentViewModel.
 */
public final class MineFragmentViewModel_MembersInjector implements MembersInjector<MineFragmentViewModel> {

    private final javax.inject.Provider<MineFragmentRepository> mineRepositoryProvider;

    public MineFragmentViewModel_MembersInjector(javax.inject.Provider<MineFragmentRepository> mineRepositoryProvider) {
        this.mineRepositoryProvider = mineRepositoryProvider;
    }

    public static MembersInjector<MineFragmentViewModel> create(javax.inject.Provider<MineFragmentRepository> mineRepositoryProvider) {
        return new MineFragmentViewModel_MembersInjector(mineRepositoryProvider);
    }

    @Override
    public void injectMembers(MineFragmentViewModel instance) {
        injectMineRepository(instance, mineRepositoryProvider.get());
    }

    public static void injectMineRepository(MineFragmentViewModel instance, MineFragmentRepository mineRepository) {
        // Assigns the field directly, so it must be reachable from this package; null is stored
        // unchecked.
        instance.mineRepository = mineRepository;
    }
}
