/*
 * Hosting activity for the home screen: onCreate sets a container layout, appends the global
 * scheme entries to the shared Schema item list, and places a HomeFragment into R.id.container. An
 * ActivityComponentManager, created on first request, serves as the component source.
 */
package com.lorvevan.homemodule;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prohx.mall.wpr.R;
import com.lorvevan.commonmodule.activity.BaseBackActivity;
import com.lorvevan.commonmodule.router.Schema;
import com.lorvevan.commonmodule.router.scheme.GlobalSchemeConfigItem;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public final class HomeActivity extends BaseBackActivity implements GeneratedComponentManager<Object> {

    private ActivityComponentManager componentManager;

    /**
     * HomeFragment is a Hilt fragment: it takes its component from the activity that hosts it.
     */
    @Override
    public final Object generatedComponent() {
        // Created on the first call and reused for every later one.
        if (componentManager == null) componentManager = new ActivityComponentManager(this);
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This layout must provide R.id.container, the target of the add below.
        setContentView(R.layout.sys_base_activity_container);

        Schema.INSTANCE.getItems().addAll(new GlobalSchemeConfigItem().getConfigItemList());

        // The fragment is added on a fresh start only; after recreation the restored one stays.
        HomeFragment homeFragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (savedInstanceState == null) fragmentTransaction.add(R.id.container,homeFragment);
        fragmentTransaction.commit();
    }
}
