/*
 * Common view of an access entry point: its type code, the controller it uses, and the name shown
 * in the UI.
 */
package com.welbelia.access.fun.accesscredentials.model.bean;

/**
 * 门禁入口
 * 一个对象可表示A:门禁控制器,对应的是AccessControl; B:门禁闸机; C:储物柜
 */
public interface AccessEntranceObj {
    int INT_AccessControl = 1;
    int INT_AccessGate = 2;
    int INT_Locker = 3;

    /**
     * 获取此对象类型
     */
    int getAccessEntranceType();

    /**
     * 获取门禁控制器对象
     */
    AccessControlBean getAccessControlBean();

    /**
     * 获取UI上的名称
     */
    String getName();
}
