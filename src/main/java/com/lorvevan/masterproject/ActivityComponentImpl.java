/*
 * Activity-scope component. Each inject method builds a view model with its factory's newInstance
 * and sets a new repository through the static members injector. Only then does it assign the view
 * model to the activity's field. Nothing is cached, so each injection creates new objects. The
 * singleton and retained components are kept here to pass on to the view-model and fragment
 * builders.
 */
package com.lorvevan.masterproject;

import com.lorvevan.loginmodule.LoginActivity;
import com.lorvevan.loginmodule.model.LoginRepository;
import com.lorvevan.loginmodule.viewmodel.LoginViewModel;
import com.lorvevan.loginmodule.viewmodel.LoginViewModel_Factory;
import com.lorvevan.loginmodule.viewmodel.LoginViewModel_MembersInjector;
import com.lorvevan.masterproject.model.MainRepository;
import com.lorvevan.masterproject.viewmodel.MainViewModel;
import com.lorvevan.masterproject.viewmodel.MainViewModel_Factory;
import com.lorvevan.masterproject.viewmodel.MainViewModel_MembersInjector;
import com.lorvevan.minemodule.MineCodeVerifyActivity;
import com.lorvevan.minemodule.model.MineCodeVerifyRepository;
import com.lorvevan.minemodule.viewmodel.MineCodeVerifyViewModel;
import com.lorvevan.minemodule.viewmodel.MineCodeVerifyViewModel_Factory;
import com.lorvevan.minemodule.viewmodel.MineCodeVerifyViewModel_MembersInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

import java.util.Collections;

public final class ActivityComponentImpl extends ActivityComponentBase {
    public final SingletonComponentImpl singletonComponent;

    public final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Lets fragmentComponentBuilder hand this same component to fragments.
     */
    public final ActivityComponentImpl activityComponent = this;

    @Override
    public void injectAccountCancel() {

    }

    @Override
    public void injectCodeVerify(MineCodeVerifyActivity activity) {
        // The view model and its repository are both built anew for each activity injected.
        MineCodeVerifyViewModel mineCodeVerifyViewModel = MineCodeVerifyViewModel_Factory.newInstance();
        MineCodeVerifyViewModel_MembersInjector.injectMineCodeVerifyRepository(
                mineCodeVerifyViewModel,
                new MineCodeVerifyRepository());
        // Assigned only after the repository is set, so the activity never holds a view model
        // without one.
        activity.mViewModel = mineCodeVerifyViewModel;
    }

    @Override
    public void injectActivity() {

    }

    @Override
    public void injectMainActivity(MainActivity activity) {

        // MainActivity gets its own MainViewModel and MainRepository. TabWebWrapFragment receives
        // a separate pair from FragmentComponentImpl.
        MainViewModel mainViewModel = MainViewModel_Factory.newInstance();
        MainViewModel_MembersInjector.injectMainRepository(
                mainViewModel,
                new MainRepository());
        activity.mainViewModel = mainViewModel;
    }

    @Override
    public void injectLoginActivity(LoginActivity activity) {
        // Same order as the other activities: construct, inject loginRepository, then assign to
        // LoginActivity.viewModel.
        LoginViewModel viewModel = LoginViewModel_Factory.newInstance();
        LoginViewModel_MembersInjector.injectLoginRepository(
                viewModel,
                new LoginRepository());
        activity.viewModel = viewModel;
    }

    public ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
        this.singletonComponent = singletonComponent;
        this.activityRetainedComponent = activityRetainedComponent;
    }

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // A new factory is built on every call. With an empty key set, Hilt routes no view-model
        // class to its map, so requests go to the default factory the activity passes in.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                Collections.emptySet(),
                new ViewModelComponentBuilderImpl(singletonComponent, activityRetainedComponent));
    }

    @Override
    public FragmentComponentBuilderImpl fragmentComponentBuilder() {
        // Passes this component so that fragment injections and fragment view-model factories
        // resolve through it.
        return new FragmentComponentBuilderImpl(singletonComponent, activityRetainedComponent, activityComponent);

    }
}
