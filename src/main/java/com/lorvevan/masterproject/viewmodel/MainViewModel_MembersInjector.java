/*
 * Sets MainViewModel's repository field in one of two ways: injectMembers pulls the value from the
 * held provider, while the static injectMainRepository takes a value directly.
 * MainViewModel_Factory uses the static form.
 */
package com.lorvevan.masterproject.viewmodel;

import com.lorvevan.masterproject.model.MainRepository;

import dagger.MembersInjector;

/**
 * Field injector for MainViewModel.
 */
public final class MainViewModel_MembersInjector implements MembersInjector<MainViewModel> {

    private final javax.inject.Provider<MainRepository> mainRepositoryProvider;

    public MainViewModel_MembersInjector(javax.inject.Provider<MainRepository> mainRepositoryProvider) {
        this.mainRepositoryProvider = mainRepositoryProvider;
    }

    public static MembersInjector<MainViewModel> create(javax.inject.Provider<MainRepository> mainRepositoryProvider) {
        return new MainViewModel_MembersInjector(mainRepositoryProvider);
    }

    @Override
    public void injectMembers(MainViewModel instance) {
        // Takes a fresh value from the provider on each call; injecting the same instance twice
        // overwrites the field.
        injectMainRepository(instance, mainRepositoryProvider.get());
    }

    public static void injectMainRepository(MainViewModel instance, MainRepository mainRepository) {
        // Writes the field directly, so the field must be accessible from this package and must
        // not be private.
        instance.mainRepository = mainRepository;
    }
}
