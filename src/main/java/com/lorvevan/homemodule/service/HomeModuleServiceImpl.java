/*
 * ARouter implementation of HomeModuleService, found by the path /home/home_service; init and
 * transferDataToHome return without doing anything.
 */
package com.lorvevan.homemodule.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lorvevan.commonmodule.service.home.HomeModuleService;

@Route(path = "/home/home_service")
public final class HomeModuleServiceImpl implements HomeModuleService {

    @Override
    public void init(Context context) {
	}

    @Override
    public void transferDataToHome() {
    }
}
