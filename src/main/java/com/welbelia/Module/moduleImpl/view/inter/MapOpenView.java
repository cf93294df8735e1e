package com.welbelia.Module.moduleImpl.view.inter;

/**
 * 打开地图的相关方法
 */
public interface MapOpenView {
    /**
     * 根据当前的经度和纬度，在地图中显示当前位置
     *
     * @param address 地址
     * @param lat     纬度
     * @param lng     经度
     * @param city    城市
     */
    void openMap(String address, double lat, double lng, String city);
}
