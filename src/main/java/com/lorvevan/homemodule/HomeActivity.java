package com.lorvevan.homemodule;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.prohx.mall.wpr.R;
import com.lorvevan.commonmodule.activity.BaseBackActivity;
import com.lorvevan.commonmodule.router.Schema;
import com.lorvevan.commonmodule.router.scheme.GlobalSchemeConfigItem;

/**
 * Hosts HomeFragment in the shared container layout.
 */
public final class HomeActivity extends BaseBackActivity  {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sys_base_activity_container);

        // Runs on every onCreate, including recreation. It appends to the shared Schema item list
        // and does not replace it.
        Schema.INSTANCE.getItems().addAll(new GlobalSchemeConfigItem().getConfigItemList());

        // A new fragment is added on every onCreate, whether or not state was saved.
        HomeFragment homeFragment = new HomeFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.container,homeFragment);
        fragmentTransaction.commit();
    }
}
