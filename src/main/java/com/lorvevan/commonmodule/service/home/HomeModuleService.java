/*
 * ARouter IProvider contract exposing one argument-less, result-less method, transferDataToHome.
 */
package com.lorvevan.commonmodule.service.home;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface HomeModuleService extends IProvider {
    void transferDataToHome();
}
