/*
 * ARouter interceptor that gates every navigation on the login flag from CommonSPHelper. A
 * logged-in user always continues; a logged-out user continues only to six allow-listed paths and
 * is otherwise interrupted with a null cause. The labelled block lets an allowed path break out
 * past the interrupt to the shared continue call.
 */
package com.lorvevan.commonmodule.router.interrupt;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.lorvevan.commonmodule.helper.CommonSPHelper;

@Interceptor(
        priority = 1
)
public final class LoginActionInterceptor implements IInterceptor {
    @Override
    public void init(Context context) {
    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // A null postcard gives a null path, which never matches the allow-list, so a logged-out
        // user is interrupted.
        String path = postcard != null ? postcard.getPath() : null;

        allowedPath: {
            if (!CommonSPHelper.INSTANCE.isUserLogin()) {
                // Pages reachable without login
                if (path != null) {
                    switch (path) {
                        case "/app/open_main_activity":
                        case "/login/login_ui":
                        case "/app/open_splash":
                        case "/app/open_scheme":
                        case "/common/router_error":
                        case "/mine/mine_about_us":
                            // Leaves the labelled block and skips the interrupt, so for example
                            // "/login/login_ui" reaches onContinue.
                            break allowedPath;
                        default:
                            break;
                    }
                }

                if (callback != null) {
                    callback.onInterrupt(null);
                }

                // Needed so an interrupted navigation never also reaches onContinue below.
                return;
            }
        }

        if (callback != null) {
            callback.onContinue(postcard);
        }

    }
}
