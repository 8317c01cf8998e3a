package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvevan.loginmodule.LoginActivity;
import com.lorvevan.loginmodule.service.LoginModuleServiceImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route table of the app module, written by hand in the form arouter-compiler generates from the
 * @Route classes of group "login" of the sources; ARouter finds it by its class name.
 */
public class ARouter$$Group$$login implements IRouteGroup {
  /**
   * This is loaded on first use of a "/login/" path. Each key must equal its own path argument.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // This is the same route as the LoginModuleService entry of ARouter$$Providers$$app, so path
    // and group must stay in step.
    atlas.put("/login/login_service", RouteMeta.build(RouteType.PROVIDER, LoginModuleServiceImpl.class, "/login/login_service", "login", null, -1, -2147483648));
    atlas.put("/login/login_ui", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/login/login_ui", "login", null, -1, -2147483648));
  }
}
