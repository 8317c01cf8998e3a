/*
 * ARouter IProvider contract with one method taking a context, URL and title.
 */
package com.lorvevan.commonmodule.service.global;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface CommonGlobalService extends IProvider {
    void openWebViewActivity(Context context, String url, String title);
}
