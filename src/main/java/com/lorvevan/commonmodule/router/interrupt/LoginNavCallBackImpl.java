/*
 * NavigationCallback that acts only on interrupt, rerouting to the login page with the blocked
 * path under callBackPath and its extras under callBackBundle. The found, lost and arrival
 * callbacks do nothing.
 */
package com.lorvevan.commonmodule.router.interrupt;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.lorvevan.commonmodule.R;

import com.alibaba.android.arouter.launcher.ARouter;

public final class LoginNavCallBackImpl implements NavigationCallback {
    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        String path = postcard != null ? postcard.getPath() : null;
        // A null postcard passes null for both extras; the login route is on the interceptor's
        // allow-list, so this navigation is not interrupted when logged out.
        ARouter.getInstance().build("/login/login_ui").withTransition(R.anim.right_in, R.anim.right_out).withString("callBackPath", path).withBundle("callBackBundle", postcard != null ? postcard.getExtras() : null).navigation();
    }
}
