package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.lorvevan.commonmodule.router.interrupt.LoginActionInterceptor;
import java.lang.Class;
import java.lang.Integer;
import java.lang.Override;
import java.util.Map;

/**
 * Route table of the app module, written by hand in the form arouter-compiler generates from the
 * @Interceptor classes of the sources; ARouter finds it by its class name.
 */
public class ARouter$$Interceptors$$app implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // The key is the priority, and lower numbers run first. A second interceptor with priority 1
    // would clash with this one.
    interceptors.put(1, LoginActionInterceptor.class);
  }
}
