package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProviderGroup;
import com.lorvevan.homemodule.service.HomeModuleServiceImpl;
import com.lorvevan.loginmodule.service.LoginModuleServiceImpl;
import com.lorvevan.minemodule.service.MineModuleServiceImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route table of the app module, written by hand in the form arouter-compiler generates from the
 * IProvider routes of the sources; ARouter finds it by its class name.
 */
public class ARouter$$Providers$$app implements IProviderGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> providers) {
    // The key is the interface's full name, matched when a service is fetched by class, so it must
    // follow any rename or move of that interface.
    providers.put("com.lorvevan.commonmodule.service.home.HomeModuleService", RouteMeta.build(RouteType.PROVIDER, HomeModuleServiceImpl.class, "/home/home_service", "home", null, -1, -2147483648));
    // Path and group must equal the PROVIDER entry in the "login" group table.
    providers.put("com.lorvevan.commonmodule.service.login.LoginModuleService", RouteMeta.build(RouteType.PROVIDER, LoginModuleServiceImpl.class, "/login/login_service", "login", null, -1, -2147483648));
    providers.put("com.lorvevan.commonmodule.service.mine.MineModuleService", RouteMeta.build(RouteType.PROVIDER, MineModuleServiceImpl.class, "/mine/mine_service", "mine", null, -1, -2147483648));
  }
}
