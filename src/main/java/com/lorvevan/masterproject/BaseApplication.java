/*
 * Application entry point. super.onCreate runs first so the Hilt singleton component is set up.
 * Then ARouter, MMKV storage, scheme registration and the lifecycle callback, keyed to
 * MainActivity, are initialized in that order.
 */
package com.lorvevan.masterproject;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvevan.commonmodule.lifecycle.GlobalLifecycleCallback;
import com.lorvevan.masterproject.scheme.GlobalSchemeRegister;
import com.tencent.mmkv.MMKV;

public final class BaseApplication extends Hilt_BaseApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
        // 初始化工作
        ARouter.init(this);

        //MMKV缓存
        MMKV.initialize(this);

        //初始化Scheme
        GlobalSchemeRegister.INSTANCE.config();

        //app生命周期回调
        registerActivityLifecycleCallbacks(new GlobalLifecycleCallback(MainActivity.class));
    }
}
