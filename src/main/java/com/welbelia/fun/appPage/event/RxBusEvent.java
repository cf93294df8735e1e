package com.welbelia.fun.appPage.event;

/**
 *@Description : RXBUS 里面用到的类。
 **/
public final class RxBusEvent {
    /**
     * 登录成功返回页面
     */
    public static final String SUCCESS_LOGIN_CALLBACK = "SUCCESS_LOGIN_CALLBACK";

}
