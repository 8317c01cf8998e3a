/*
 * Fills ARouter's route map for group "mine" with six entries, each keyed by its path and built by
 * RouteMeta.build from a route type, the target class, that same path and the group name.
 * ARouter$$Root$$app maps "mine" to this class, so these routes are reached through that entry.
 * Each key must equal the path argument beside it, and every path here must start with "/mine/".
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvevan.minemodule.MineAboutUsActivity;
import com.lorvevan.minemodule.MineAccountCancelActivity;
import com.lorvevan.minemodule.MineCodeVerifyActivity;
import com.lorvevan.minemodule.MineFragment;
import com.lorvevan.minemodule.MinePersonalRecommendSetActivity;
import com.lorvevan.minemodule.service.MineModuleServiceImpl;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route table of the app module, written by hand in the form arouter-compiler generates from the
 * @Route classes of group "mine" of the sources; ARouter finds it by its class name.
 */
public class ARouter$$Group$$mine implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/mine/mine_about_us", RouteMeta.build(RouteType.ACTIVITY, MineAboutUsActivity.class, "/mine/mine_about_us", "mine", null, -1, -2147483648));
    atlas.put("/mine/mine_account_cancel", RouteMeta.build(RouteType.ACTIVITY, MineAccountCancelActivity.class, "/mine/mine_account_cancel", "mine", null, -1, -2147483648));
    // The only route with a parameter map: a double-brace anonymous HashMap holding the name
    // "source"; every other route here passes null.
    atlas.put("/mine/mine_code_verify", RouteMeta.build(RouteType.ACTIVITY, MineCodeVerifyActivity.class, "/mine/mine_code_verify", "mine", new java.util.HashMap<String, Integer>(){{put("source", 8); }}, -1, -2147483648));
    atlas.put("/mine/mine_fragment", RouteMeta.build(RouteType.FRAGMENT, MineFragment.class, "/mine/mine_fragment", "mine", null, -1, -2147483648));
    atlas.put("/mine/mine_personal_recommend_set", RouteMeta.build(RouteType.ACTIVITY, MinePersonalRecommendSetActivity.class, "/mine/mine_personal_recommend_set", "mine", null, -1, -2147483648));
    // The same class, path and group are listed in ARouter$$Providers$$app under the service
    // interface name, so a change here must be made there too.
    atlas.put("/mine/mine_service", RouteMeta.build(RouteType.PROVIDER, MineModuleServiceImpl.class, "/mine/mine_service", "mine", null, -1, -2147483648));
  }
}
