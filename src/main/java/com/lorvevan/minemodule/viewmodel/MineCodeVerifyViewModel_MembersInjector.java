/*
 * Sets the repository field of an already built MineCodeVerifyViewModel. The static
 * injectMineCodeVerifyRepository is also called by MineCodeVerifyViewModel_Factory right after
 * construction; injectMembers does the same for an instance made elsewhere, drawing from the
 * provider on each call.
 */
package com.lorvevan.minemodule.viewmodel;

import com.lorvevan.minemodule.model.MineCodeVerifyRepository;

import dagger.MembersInjector;

/**
 * Field injector for MineCodeVerifyViewModel.
 */
public final class MineCodeVerifyViewModel_MembersInjector implements MembersInjector<MineCodeVerifyViewModel> {

    private final javax.inject.Provider<MineCodeVerifyRepository> mineCodeVerifyRepositoryProvider;

    public MineCodeVerifyViewModel_MembersInjector(javax.inject.Provider<MineCodeVerifyRepository> mineCodeVerifyRepositoryProvider) {
        this.mineCodeVerifyRepositoryProvider = mineCodeVerifyRepositoryProvider;
    }

    public static MembersInjector<MineCodeVerifyViewModel> create(javax.inject.Provider<MineCodeVerifyRepository> mineCodeVerifyRepositoryProvider) {
        return new MineCodeVerifyViewModel_MembersInjector(mineCodeVerifyRepositoryProvider);
    }

    @Override
    public void injectMembers(MineCodeVerifyViewModel instance) {
        injectMineCodeVerifyRepository(instance, mineCodeVerifyRepositoryProvider.get());
    }

    public static void injectMineCodeVerifyRepository(MineCodeVerifyViewModel instance, MineCodeVerifyRepository mineCodeVerifyRepository) {
        // Writes the field directly, so the field must be visible from this package; a null
        // argument is stored as it is.
        instance.mineCodeVerifyRepository = mineCodeVerifyRepository;
    }
}
