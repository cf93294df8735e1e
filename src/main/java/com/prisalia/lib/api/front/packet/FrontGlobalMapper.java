/*
 * Copies the six common fields from the environment's packet global parameters into a new
 * FrontGlobal.
 */
package com.prisalia.lib.api.front.packet;

import com.prisalia.lib.api.environment.EnvironmentPacketGlobalParam;

public class FrontGlobalMapper {
    /**
     * 从环境配置中提取公共参数
     */
    public static FrontGlobal toFrontGlobal(EnvironmentPacketGlobalParam globalParam) {
        // Each call builds a fresh object, so later edits to it leave the environment unchanged. A
        // null globalParam throws NullPointerException.
        FrontGlobal frontGlobal = new FrontGlobal();
        frontGlobal.setAppid(globalParam.getAppid());
        frontGlobal.setDeviceId(globalParam.getDeviceId());
        frontGlobal.setDeviceType(globalParam.getDeviceType());
        frontGlobal.setTerSystem(globalParam.getTerSystem());
        frontGlobal.setTokenId(globalParam.getTokenId());
        frontGlobal.setUserDeviceLang(globalParam.getUserDeviceLang());
        return frontGlobal;
    }
}
