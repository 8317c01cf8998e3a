/*
 * Combines the view model's no-argument construction with field injection, so any caller of get
 * receives an instance whose repository is already set.
 */
package com.lorvevan.masterproject.viewmodel;

import com.lorvevan.masterproject.model.MainRepository;

import javax.inject.Provider;

/**
 * Provider for MainViewModel; each get builds a fresh view model and then field-injects a repository from
 * the supplied provider.
 */
public final class MainViewModel_Factory implements Provider<MainViewModel> {

    private final Provider<MainRepository> mainRepositoryProvider;

    public MainViewModel_Factory(Provider<MainRepository> mainRepositoryProvider) {
        this.mainRepositoryProvider = mainRepositoryProvider;
    }

    @Override
    public MainViewModel get() {
        // Construction happens before injection, so the repository field is still unset while
        // MainViewModel's constructor runs.
        MainViewModel instance = newInstance();
        // Asks the provider again on every get, so whether view models share one repository
        // depends on the provider passed to create.
        MainViewModel_MembersInjector.injectMainRepository(instance, mainRepositoryProvider.get());
        return instance;
    }

    public static MainViewModel_Factory create(Provider<MainRepository> mainRepositoryProvider) {
        return new MainViewModel_Factory(mainRepositoryProvider);
    }

    /**
     * Does no injection; a caller that uses this directly must set the repository itself.
     */
    public static MainViewModel newInstance() {
        return new MainViewModel();
    }
}
