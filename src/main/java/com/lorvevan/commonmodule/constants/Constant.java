/*
 * Holds string constants only: three storage names that the comments describe as login, common and
 * mine-tab configuration, and two boot-up value keys. The private constructor makes INSTANCE the
 * only instance.
 */
package com.lorvevan.commonmodule.constants;

public final class Constant {
    //登录状态信息
    public static final String SHARE_PREF_LOGIN_PATH_NAME = "login_config";
    //公共配置信息
    public static final String SHARE_PREF_COMMON_PATH_NAME = "common_config";
    //我的tab页信息
    public static final String SHARE_PREF_MINE_PATH_NAME = "mine_config";

    public static final Constant INSTANCE = new Constant();

    private Constant() {
    }

    //开机后是否自动弹起带有协议和按钮的弹窗
    public static final String BOOT_UP_WITH_RIGHT_DIALOG_VALUE = "boot_up_with_right_dialog_value";

    public static final String BOOT_UP_WITH_SCHEME_VALUE = "boot_up_with_scheme_value";

}
