/*
 * Builds the fixed set of statistics events, each static method returning a new StaticsParamsBean
 * with one title and one type code. Codes 1 through 6 come from TypeBean constants and the rest
 * are integer literals widened to long. Across all builders the codes 1 through 61 each occur
 * exactly once, though the methods are not declared in code order. StatisticsHelper.statistics
 * reads both fields and sends them as the Type and Title request arguments, so changing a code
 * here changes what every caller reports. Every call allocates a fresh bean, so a caller that
 * modifies one does not affect later calls.
 */
package com.welbelia.ecommerce.function.e_commerce.statistics;

public class StaticsParamsFactory {
    /**
     * Code 2 comes from TypeBean.CONSULT_TYPE_2, so editing that constant changes this event's
     * code too.
     */
    public static StaticsParamsBean getInformation() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("资讯");
        bean.setType(TypeBean.CONSULT_TYPE_2);
        return bean;
    }

    /**
     * Code 3, from TypeBean.WANXIA_STORY_3; like codes 1 through 6 it is shared with TypeBean
     * rather than written inline.
     */
    public static StaticsParamsBean getWXStory() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("青禾故事");
        bean.setType(TypeBean.WANXIA_STORY_3);
        return bean;
    }

    /**
     * Code 4, from TypeBean.NEIGHOURHOOD_TYPE_4; the three related neighbourhood builders further
     * down use 15, 16 and 17.
     */
    public static StaticsParamsBean getNeighbourhood() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("邻里");
        bean.setType(TypeBean.NEIGHOURHOOD_TYPE_4);
        return bean;
    }

    /**
     * Code 5, from TypeBean.PROPERTY_SERVICE_5; the fee, repair, convenience and express builders
     * use 18 to 21.
     */
    public static StaticsParamsBean getPropertyServices() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("物业服务");
        bean.setType(TypeBean.PROPERTY_SERVICE_5);
        return bean;
    }

    /**
     * Code 6, the last code taken from TypeBean; every builder from here on writes its code as a
     * literal.
     */
    public static StaticsParamsBean getGO() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("Go购");
        bean.setType(TypeBean.GO_BUY_TYPE_6);
        return bean;
    }

    /**
     * First builder with a literal code; setType(7) passes an int that widens to the long field.
     */
    public static StaticsParamsBean getECook() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("e厨有约");
        bean.setType(7);
        return bean;
    }

    /**
     * Code 8; codes 7 to 11 follow declaration order, after which the sequence jumps to 18.
     */
    public static StaticsParamsBean getCommunityAnnouncements() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("社区通告");
        bean.setType(8);
        return bean;
    }

    public static StaticsParamsBean getLifeTips() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("生活贴士");
        bean.setType(9);
        return bean;
    }

    public static StaticsParamsBean getRoundService() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("周边设施");
        bean.setType(10);
        return bean;
    }

    /**
     * Code 11; the next builder declared uses 18, and codes 12 to 17 are declared after 21.
     */
    public static StaticsParamsBean getWorkRecord() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("工作记录");
        bean.setType(11);
        return bean;
    }

    /**
     * Code 18, the first of the four property codes 18 to 21, which are declared ahead of 12.
     */
    public static StaticsParamsBean getPropertyFee() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("缴费服务");
        bean.setType(18);
        return bean;
    }

    public static StaticsParamsBean getPropertyRepair() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("报事报修");
        bean.setType(19);
        return bean;
    }

    public static StaticsParamsBean getPropertyConvenience() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("便民服务");
        bean.setType(20);
        return bean;
    }

    /**
     * Code 21 ends the 18 to 21 run; the following builder goes back to 12.
     */
    public static StaticsParamsBean getPropertyExpress() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("快递服务");
        bean.setType(21);
        return bean;
    }

    /**
     * Code 12 fills the gap left between 11 and 18; codes 12 to 17 run in order from here.
     */
    public static StaticsParamsBean getWanxiaGardener() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("青禾园丁");
        bean.setType(12);
        return bean;
    }

    public static StaticsParamsBean getProjectIntroduce() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("项目简介");
        bean.setType(13);
        return bean;
    }

    public static StaticsParamsBean getSkillService() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("技能服务");
        bean.setType(14);
        return bean;
    }

    /**
     * Codes 15, 16 and 17 belong to the three neighbourhood builders declared together here.
     */
    public static StaticsParamsBean getNeighourhoodSpeak() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("邻里说");
        bean.setType(15);
        return bean;
    }

    public static StaticsParamsBean getNeighourhoodSecondHand() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("二手交易");
        bean.setType(16);
        return bean;
    }

    public static StaticsParamsBean getNeighourhoodActivity() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("爱活动");
        bean.setType(17);
        return bean;
    }

    /**
     * Code 22; from here to code 38 the codes follow declaration order without gaps.
     */
    public static StaticsParamsBean getShopCart() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("购物车");
        bean.setType(22);
        return bean;
    }

    /**
     * Code 23 is the generic search event; the section-specific searches use 39 to 42.
     */
    public static StaticsParamsBean getSearch() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("搜索");
        bean.setType(23);
        return bean;
    }

    /**
     * Banner codes are 23 plus the banner's position: the first banner is 23 + 1 = 24 and the
     * sixth is 23 + 6 = 29.
     */
    public static StaticsParamsBean getFirstBanner() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("第一张Banner");
        bean.setType(24);
        return bean;
    }

    public static StaticsParamsBean getSecondBanner() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("第二张Banner");
        bean.setType(25);
        return bean;
    }

    public static StaticsParamsBean getThirdBanner() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("第三张Banner");
        bean.setType(26);
        return bean;
    }

    public static StaticsParamsBean getFourthBanner() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("第四张Banner");
        bean.setType(27);
        return bean;
    }

    public static StaticsParamsBean getFifthBanner() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("第五张Banner");
        bean.setType(28);
        return bean;
    }

    public static StaticsParamsBean getSixthBanner() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("第六张Banner");
        bean.setType(29);
        return bean;
    }

    /**
     * Code 30, the first code after the six banner codes 24 to 29.
     */
    public static StaticsParamsBean getYiChenZhiJia() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("一宸之家");
        bean.setType(30);
        return bean;
    }

    public static StaticsParamsBean getPointMall() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("积分商城");
        bean.setType(31);
        return bean;
    }

    /**
     * Code 32; its matching search event, getFreshZoneSearch, uses 42.
     */
    public static StaticsParamsBean getFreshZone() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("生鲜区");
        bean.setType(32);
        return bean;
    }

    /**
     * Code 33; its matching search event, getHKGoodsSearch, uses 40.
     */
    public static StaticsParamsBean getHKGoods() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("港货通");
        bean.setType(33);
        return bean;
    }

    public static StaticsParamsBean getCooker() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("大厨到家");
        bean.setType(34);
        return bean;
    }

    public static StaticsParamsBean getFlashSale() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("限时抢购");
        bean.setType(35);
        return bean;
    }

    public static StaticsParamsBean getMerchantInfo() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("商户资讯");
        bean.setType(36);
        return bean;
    }

    public static StaticsParamsBean getPlatformSale() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("平台特惠");
        bean.setType(37);
        return bean;
    }

    /**
     * Code 38, the last of the ascending run that started at 22.
     */
    public static StaticsParamsBean getShopDetail() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("各商户资讯");
        bean.setType(38);
        return bean;
    }
    /**
     * Code 39; the four search builders from here to 42 each pair with a section that has its own
     * separate code.
     */
    public static StaticsParamsBean getGoFirstSearch() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("Go首页搜索");
        bean.setType(39);
        return bean;
    }
    public static StaticsParamsBean getHKGoodsSearch() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("港货通搜索");
        bean.setType(40);
        return bean;
    }
    /**
     * Code 41 for store search, whose section builder getConvinienceStore uses 49.
     */
    public static StaticsParamsBean getConvenienceStoreSearch() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("便利店搜索");
        bean.setType(41);
        return bean;
    }
    /**
     * Code 42; numbering resumes at 43 in getPersonalCenter.
     */
    public static StaticsParamsBean getFreshZoneSearch() {
        StaticsParamsBean bean = new StaticsParamsBean();
        bean.setTitle("生鲜区搜索");
        bean.setType(42);
        return bean;
    }
    /**
     * The app-launch event, the same code as StatisticsHelper.TYPE_OPEN_APP. It is declared after
     * code 42 but is the lowest code.
     */
    public static StaticsParamsBean getEnterApp(){
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("App启动");
        bean.setType(TypeBean.ENTER_APP_TYPE_1);
        return bean;
    }

    /**
     * Code 43 starts the final ascending run, which ends at 61 in getCallKineer.
     */
    public static StaticsParamsBean getPersonalCenter() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("个人中心");
        bean.setType(43);

        return bean;
    }

    public static StaticsParamsBean getOrderCenter() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("订单中心");
        bean.setType(44);
        return bean;
    }

    public static StaticsParamsBean getScan() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("扫一扫");
        bean.setType(45);
        return bean;
    }

    public static StaticsParamsBean getContactUs() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("联系我们");
        bean.setType(46);
        return bean;
    }

    public static StaticsParamsBean getSetting() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("设置");
        bean.setType(47);
        return bean;
    }

    public static StaticsParamsBean getLiBin() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("礼宾服务");
        bean.setType(48);
        return bean;
    }

    /**
     * Code 49 for the store section; its search event is code 41.
     */
    public static StaticsParamsBean getConvinienceStore() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("便利店");
        bean.setType(49);
        return bean;
    }

    public static StaticsParamsBean getHouseRent() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("房屋租赁");
        bean.setType(50);
        return bean;
    }

    public static StaticsParamsBean getClub() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("会所预订");
        bean.setType(51);
        return bean;
    }

    public static StaticsParamsBean getOpenDoor() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("开门");
        bean.setType(52);
        return bean;
    }

    public static StaticsParamsBean getRestaurant() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("餐厅");
        bean.setType(53);
        return bean;
    }

    public static StaticsParamsBean getSayHi() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("Say嗨");
        bean.setType(54);
        return bean;
    }

    /**
     * Code 55, between the greeting event 54 and the more-services event 56.
     */
    public static StaticsParamsBean getMRBS() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("会议室预订");
        bean.setType(55);
        return bean;
    }

    public static StaticsParamsBean getMoreService() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("更多服务");
        bean.setType(56);
        return bean;
    }

    /**
     * Codes 57 to 61 form the last group of five consecutive builders.
     */
    public static StaticsParamsBean getKineerIntroduce() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("蓝湾楼盘介绍");
        bean.setType(57);
        return bean;
    }

    public static StaticsParamsBean getKineerShow() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("蓝湾品牌展示");
        bean.setType(58);
        return bean;
    }

    public static StaticsParamsBean getOrderTable() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("预约看房");
        bean.setType(59);
        return bean;
    }

    public static StaticsParamsBean getHouseCounter() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("房产计算器");
        bean.setType(60);
        return bean;
    }

    /**
     * Code 61 is the highest code any builder produces, so the next unused value is 62.
     */
    public static StaticsParamsBean getCallKineer() {
        StaticsParamsBean bean=new StaticsParamsBean();
        bean.setTitle("联系蓝湾");
        bean.setType(61);
        return bean;
    }

}
