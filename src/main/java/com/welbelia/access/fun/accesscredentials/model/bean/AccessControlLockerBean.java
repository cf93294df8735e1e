package com.welbelia.access.fun.accesscredentials.model.bean;

/**
 * 盒子门禁，下挂的锁盒信息
 */

public class AccessControlLockerBean extends AccessControlBean {

}
