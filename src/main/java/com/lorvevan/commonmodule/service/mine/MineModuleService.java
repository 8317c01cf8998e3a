/*
 * ARouter provider contract that other modules look up to report a user's successful verification
 * and to open the settings screen.
 */
package com.lorvevan.commonmodule.service.mine;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface MineModuleService extends IProvider {

    /**
     * 审核通过
     *
     * @param userId 用户ID
     */
    void onVerifySuccess(String userId);

    /**
     * 打开设置页面
     */
    void startSettingInfoActivity(Context context);

}
