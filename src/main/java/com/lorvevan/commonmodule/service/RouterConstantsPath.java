/*
 * Central table of ARouter path strings, each formed from a module root such as "/login" followed
 * by a page or service name. The route constants repeat their root as literal text rather than
 * concatenating the ROOT_ fields, so changing a root means editing each related path as well. Some
 * of these literals are also hard-coded elsewhere, such as in the login interceptor's allow-list
 * and the login callback, so changing a value here does not update them. All members are
 * compile-time constants, so callers inline the values at build time.
 */
package com.lorvevan.commonmodule.service;

/*
路由路径定义
 */
public final class RouterConstantsPath {
    //根路径
    //登录模块路径定义
    public static final String ROOT_LOGIN_MODULE = "/login";
    //首页模块路径定义
    public static final String ROOT_HOME_MODULE = "/home";
    //个人模块路径定义
    public static final String ROOT_MINE_MODULE = "/mine";
    //App跳转模块名称定义
    public static final String ROOT_APP_MODULE = "/app";
    //App公共相关模块名称定义
    public static final String ROOT_COMMON_MODULE = "/common";
    //【APP跳转模块】
    //App启动页
    public static final String ROOT_APP_SPLASH_UI_PATH = "/app/open_splash";
    //TAB页
    public static final String ROUTER_APP_TAB_WEB_PATH = "/app/tab_web_frag";
    //主页
    public static final String ROUTER_COMMON_MAIN_UI_PATH = "/app/open_main_activity";
    //scheme协议
    public static final String ROOT_APP_SCHEME_BOOT_UI_PATH = "/app/open_scheme";

    //【公共跳转模块】
    //通用H5页
    public static final String ROUTER_COMMON_WEBVIEW_UI_PATH = "/common/open_webview";
    //通用路由错误页
    public static final String ROUTER_COMMON_PATH_ERROR_UI = "/common/router_error";
    //通用H5页-Frag
    public static final String ROUTER_COMMON_WEBVIEW_UI_FRG_PATH = "/common/open_webview_frag";

    //【登录模块】
    //登录
    public static final String ROUTER_LOGIN_MODULE_UI_PATH = "/login/login_ui";
    //登录服务入口
    public static final String ROUTER_LOGIN_MODULE_PATH = "/login/login_service";

    //【首页模块】
    //首页服务
    public static final String ROUTER_HOME_MODULE_PATH = "/home/home_service";
    //首页主Frag
    public static final String ROUTER_HOME_MODULE_FRAG_PATH = "/home/home_fragment";


    //【个人Tab模块】
    //个人Tab服务
    public static final String ROUTER_MINE_MODULE_PATH = "/mine/mine_service";
    //个人Tab页面
    public static final String ROUTER_MINE_MODULE_FRAG_PATH = "/mine/mine_fragment";
    //个性化推荐设置
    public static final String ROUTER_MINE_MODULE_PERSONAL_RECOMMEND_SET_PATH = "/mine/mine_personal_recommend_set";
    //关于我们页面
    public static final String ROUTER_MINE_MODULE_ABOUT_US_PATH = "/mine/mine_about_us";
    //注销账户页面
    public static final String ROUTER_MINE_MODULE_ACCOUNT_CANCEL_PATH = "/mine/mine_account_cancel";
    //手机验证码校验页面
    public static final String ROUTER_MINE_MODULE_CODE_VERIFY_PATH = "/mine/mine_code_verify";
    /**
     * A public eager instance exists even though every other member is static; with the private
     * constructor it is the only instance.
     */
    public static final RouterConstantsPath INSTANCE = new RouterConstantsPath();

    /**
     * Private so no further instances can be created outside the class.
     */
    private RouterConstantsPath() {

    }
}
