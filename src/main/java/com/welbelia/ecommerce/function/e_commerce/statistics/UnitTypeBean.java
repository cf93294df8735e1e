/*
 * Defines long constants numbered 1 to 61 in a row, each naming an app screen, entry point or
 * module as the Chinese comment above it says; no code is shown that reads them.
 */
package com.welbelia.ecommerce.function.e_commerce.statistics;

/**
 * Only static final fields initialised with literals, so each is a compile-time constant that Java
 * copies into every class using it. Changing a value therefore reaches callers only when they are
 * recompiled. The numbers run 1 to 61 with no gaps or repeats, so a new unit would take 62.
 */
public class UnitTypeBean {
    // 进入应用
    public static final long ENTER_APP_UNIT = 1;
    // 社区资讯
    public static final long INFORMATION = 2;
    // 环湾天地
    public static final long WAN_XIA_STORY = 3;
    // 周边好店
    public static final long NEIGHBOURHOOD = 4;
    // 物业服务
    public static final long PROPERTY_SERVICES = 5;
    // Go
    public static final long GO = 6;
    // ECook
    public static final long E_COOK = 7;
    // 社区通告
    public static final long COMMUNITY_ANNOUNCEMENTS_UNIT = 8;
    // 生活常识
    public static final long LIFE_TIPS_UNIT = 9;
    // 拉上幕布转轮效果
    public static final long ROUND_SERVICE_UNIT = 10;
    // 工作记录单
    public static final long WORK_RECORDS_UNIT = 11;
    // 宜居花园
    public static final long WANXIA_GARDENER_NUIT = 12;
    // 项目介绍
    public static final long PROJECT_INTRODUCE_NUIT = 13;
    // 技能与服务
    public static final long SKILL_SERVICE_NUIT = 14;
    // 社区发声
    public static final long NEIGHOURHOOD_SPEAK_NUIT = 15;
    // 邻里二手
    public static final long NEIGHOURHOOD_SECOND_HAND_NUIT = 16;
    // 楼盘活动
    public static final long NEIGHOURHOOD_ACTIVITY_NUIT = 17;
    // 物业费
    public static final long PROPERTY_FEE_NUIT = 18;
    // 物业报修
    public static final long PROPERTY_REPAIR_NUIT = 19;
    // 小区便利店
    public static final long PROPERTY_CONVINIENCE_NUIT = 20;
    // 快递代收
    public static final long PROPERTY_EXPRESS_NUIT = 21;
    // 购物车
    public static final long SHOP_CART_NUIT = 22;
    // 搜索
    public static final long SEARCH_NUIT = 23;
    // 第一栏
    public static final long FIRST_BARNER_NUIT = 24;
    // 第二栏
    public static final long SECOND_BARNER_NUIT = 25;
    // 第三栏
    public static final long THIRD_BARNER_NUIT = 26;
    // 第四栏
    public static final long FOURTH_BARNER_NUIT = 27;
    // 第五栏
    public static final long FIFTH_BARNER_NUIT = 28;
    // 第六栏
    public static final long SIXTH_BARNER_NUIT = 29;
    // 掌上益尘
    public static final long YICHENZHIJIA_NUIT = 30;
    // 积分商城
    public static final long POINT_MALL_NUIT = 31;
    // 香港直邮
    public static final long HK_GOODS_NUIT = 32;
    // 积分牧场
    public static final long FRESH_ZONE_NUIT = 33;
    // 积分牧场到厨房
    public static final long COOKER_NUIT = 34;
    // 特惠馆
    public static final long FLASH_SALE_NUIT = 35;
    // 商家信息模块
    public static final long MERCHANTS_INFO_NUIT = 36;
    // 平台特卖
    public static final long PLATFORM_SALE_NUIT = 37;
    // 商铺信息模块
    public static final long SHOP_INFORMATION = 38;
    // 商品搜索
    public static final long FIRST_PAGE_SEARCH_NUIT = 39;
    // 香港直邮搜索
    public static final long HK_GOODS_SEARCH_NUIT = 40;
    // 便利店搜索
    public static final long CONVINENCE_STORE_SEARCH_NUIT = 41;
    // 牧场搜索
    public static final long FRESH_ZONE_SEARCH_NUIT = 42;
    // 个人中心
    public static final long PERSONAL_CENTER_NUIT = 43;
    // 订单中心
    public static final long ORDER_CENTER_NUIT = 44;
    // 扫一扫
    public static final long SCAN_NUIT = 45;
    // 联系我们
    public static final long CONTACT_US_NUIT = 46;
    // 设置
    public static final long SETTING_NUIT = 47;
    // 团拼港生
    public static final long TPGS_NUIT = 48;
    // 便利店
    public static final long CONVINIENCE_STORE_NUIT = 49;
    // 房屋租赁
    public static final long HOUSE_RENT_NUIT = 50;
    // 俱乐部
    public static final long CLUB_NUIT = 51;
    // 自助开门
    public static final long OPEN_DOOR = 52;
    // 餐厅
    public static final long RESTAURANT = 53;
    // 交友
    public static final long SAY_HI = 54;
    // Mrbs
    public static final long MRBS = 55;
    // 更多服务
    public static final long MORE_SERVICE = 56;
    // kineer介绍
    public static final long KINEER_INTRODUCE = 57;
    // kineer展示界面
    public static final long KINEER_SHOW = 58;
    // 点菜
    public static final long ORDER_TABLE = 59;
    // 开买单
    public static final long HOUSE_COUNTER = 60;
    // 预约呼叫管家
    public static final long CALL_KINEER = 61;
}
