package com.lorvevan.masterproject;

import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.lorvevan.commonmodule.lifecycle.GlobalLifecycleCallback;
import com.lorvevan.masterproject.scheme.GlobalSchemeRegister;
import com.tencent.mmkv.MMKV;

/**
 * Application entry; super.onCreate runs first so the component is initialized before routing and
 * storage start.
 */
public final class BaseApplication extends Hilt_BaseApplication {

    @Override
    public final void onCreate() {
        super.onCreate();
        // 初始化工作
        if (!f1.a_2.b) {
            com.drakeet.multitype.f_2 logger = f1.c_2.a;
            f1.a_2.c = logger;
            logger.info("ARouter::", "ARouter init start.");
            // Locks the router class while storing the context and loading routes, so the ready
            // flag is set together with them.
            synchronized (f1.c_2.class) {
                f1.c_2.e = this;
                e1.b_2.b(this, f1.c_2.d);
                logger.info("ARouter::", "ARouter init success!");
                f1.c_2.c = true;
            }
            f1.a_2.b = true;
            // Interceptor service is looked up only after the init flag is set, because navigation
            // needs a ready router.
            if (f1.a_2.b) {
                f1.a_2.b();
                f1.c_2.f = (InterceptorService) f1.a_2.a("/arouter/service/interceptor").navigation();
            }
            logger.info("ARouter::", "ARouter init over.");
        }

        //MMKV缓存
        MMKV.a(this);

        //初始化Scheme
        GlobalSchemeRegister.INSTANCE.config();

        //app生命周期回调
        registerActivityLifecycleCallbacks(new GlobalLifecycleCallback(MainActivity.class));
    }
}
