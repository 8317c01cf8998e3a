package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvevan.homemodule.HomeFragment;
import com.lorvevan.homemodule.service.HomeModuleServiceImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route table of the app module, written by hand in the form arouter-compiler generates from the
 * @Route classes of group "home" of the sources; ARouter finds it by its class name.
 */
public class ARouter$$Group$$home implements IRouteGroup {
  /**
   * This is loaded on demand by group name. Each key must equal its path argument and start with
   * "/home/".
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/home/home_fragment", RouteMeta.build(RouteType.FRAGMENT, HomeFragment.class, "/home/home_fragment", "home", null, -1, -2147483648));
    // ARouter$$Providers$$app lists this route again with the same path and group, so change both
    // together.
    atlas.put("/home/home_service", RouteMeta.build(RouteType.PROVIDER, HomeModuleServiceImpl.class, "/home/home_service", "home", null, -1, -2147483648));
  }
}
