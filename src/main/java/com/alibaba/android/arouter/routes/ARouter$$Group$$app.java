package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvevan.masterproject.MainActivity;
import com.lorvevan.masterproject.SchemeEntryActivity;
import com.lorvevan.masterproject.SplashActivity;
import com.lorvevan.masterproject.webwrap.TabWebWrapFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route table of the app module, written by hand in the form arouter-compiler generates from the
 * @Route classes of group "app" of the sources; ARouter finds it by its class name.
 */
public class ARouter$$Group$$app implements IRouteGroup {
  /**
   * ARouter calls this the first time a path of group "app" is navigated to, not at init.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key must equal its path argument and start with "/app/". -2147483648 is
    // Integer.MIN_VALUE.
    atlas.put("/app/open_main_activity", RouteMeta.build(RouteType.ACTIVITY, MainActivity.class, "/app/open_main_activity", "app", null, -1, -2147483648));
    atlas.put("/app/open_scheme", RouteMeta.build(RouteType.ACTIVITY, SchemeEntryActivity.class, "/app/open_scheme", "app", null, -1, -2147483648));
    atlas.put("/app/open_splash", RouteMeta.build(RouteType.ACTIVITY, SplashActivity.class, "/app/open_splash", "app", null, -1, -2147483648));
    // A FRAGMENT route is not started; navigation returns a new instance of the class.
    atlas.put("/app/tab_web_frag", RouteMeta.build(RouteType.FRAGMENT, TabWebWrapFragment.class, "/app/tab_web_frag", "app", null, -1, -2147483648));
  }
}
