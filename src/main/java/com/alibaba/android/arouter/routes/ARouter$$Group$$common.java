package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.lorvevan.commonmodule.router.SchemaErrorActivity;
import com.lorvevan.commonmodule.webview.WebBrowserActivity;
import com.lorvevan.commonmodule.webview.WebViewBrowserFragment;
import java.lang.Override;
import java.lang.String;
import java.util.Map;

/**
 * Route table of the app module, written by hand in the form arouter-compiler generates from the
 * @Route classes of group "common" of the sources; ARouter finds it by its class name.
 */
public class ARouter$$Group$$common implements IRouteGroup {
  /**
   * This is loaded on first navigation to a "/common/" path, so every entry here needs group
   * "common".
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/common/open_webview", RouteMeta.build(RouteType.ACTIVITY, WebBrowserActivity.class, "/common/open_webview", "common", null, -1, -2147483648));
    atlas.put("/common/open_webview_frag", RouteMeta.build(RouteType.FRAGMENT, WebViewBrowserFragment.class, "/common/open_webview_frag", "common", null, -1, -2147483648));
    // The key and the path argument must match, or lookup by the path finds nothing.
    atlas.put("/common/router_error", RouteMeta.build(RouteType.ACTIVITY, SchemaErrorActivity.class, "/common/router_error", "common", null, -1, -2147483648));
  }
}
