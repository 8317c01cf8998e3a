/*
 * Fragment-scope component. Each inject method builds a view model with newInstance, sets a new
 * repository, and assigns the view model to the fragment. The home fragment also gets a new
 * AutoLoadMultiTypeAdapter. View-model factories come from the owning activity component, so
 * fragments and their activity resolve view models the same way.
 */
package com.lorvevan.masterproject;

import com.lorvevan.commonmodule.recyclerview.AutoLoadMultiTypeAdapter;
import com.lorvevan.homemodule.HomeFragment;
import com.lorvevan.homemodule.model.HomeFragmentRepository;
import com.lorvevan.homemodule.viewmodel.HomeFragmentViewModel;
import com.lorvevan.homemodule.viewmodel.HomeFragmentViewModel_Factory;
import com.lorvevan.homemodule.viewmodel.HomeFragmentViewModel_MembersInjector;
import com.lorvevan.masterproject.model.MainRepository;
import com.lorvevan.masterproject.viewmodel.MainViewModel;
import com.lorvevan.masterproject.viewmodel.MainViewModel_Factory;
import com.lorvevan.masterproject.viewmodel.MainViewModel_MembersInjector;
import com.lorvevan.masterproject.webwrap.TabWebWrapFragment;
import com.lorvevan.minemodule.MineFragment;
import com.lorvevan.minemodule.model.MineFragmentRepository;
import com.lorvevan.minemodule.viewmodel.MineFragmentViewModel;
import com.lorvevan.minemodule.viewmodel.MineFragmentViewModel_Factory;
import com.lorvevan.minemodule.viewmodel.MineFragmentViewModel_MembersInjector;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public final class FragmentComponentImpl extends FragmentComponentBase {
    public final ActivityComponentImpl activityComponent;

    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Delegates to the activity component, which builds a new factory object per call.
        return activityComponent.getHiltInternalFactoryFactory();
    }

    @Override
    public void injectHomeFragment(HomeFragment homeFragment) {
        HomeFragmentViewModel viewModel = HomeFragmentViewModel_Factory.newInstance();
        // The repository is set before the view model reaches the fragment, so
        // homeFragment.mViewModel is never seen without one.
        HomeFragmentViewModel_MembersInjector.injectHomeRepository(viewModel, new HomeFragmentRepository());
        homeFragment.mViewModel = viewModel;
        // A new adapter on every injection; a re-injected fragment gets a fresh one, not the old
        // one.
        homeFragment.multiAdapter = new AutoLoadMultiTypeAdapter();
    }

    @Override
    public void injectFragment(MineFragment mineFragment) {
        MineFragmentViewModel mineFragmentViewModel = MineFragmentViewModel_Factory.newInstance();
        // Each MineFragment injection gets its own view model and repository.
        MineFragmentViewModel_MembersInjector.injectMineRepository(mineFragmentViewModel,new MineFragmentRepository());
        mineFragment.viewModel = mineFragmentViewModel;
    }

    @Override
    public void injectTabWebWrapFragment(TabWebWrapFragment fragment) {
        // This MainViewModel is separate from the one that injectMainActivity gives MainActivity;
        // the two share no state through this component.
        MainViewModel mainViewModel = MainViewModel_Factory.newInstance();
        MainViewModel_MembersInjector.injectMainRepository(mainViewModel,new MainRepository());
        fragment.viewModel = mainViewModel;
    }

    public FragmentComponentImpl(ActivityComponentImpl activityComponent) {
        this.activityComponent = activityComponent;
    }
}
