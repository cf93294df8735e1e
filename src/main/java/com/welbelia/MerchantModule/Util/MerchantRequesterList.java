/*
 * Describes each server call of this module as an HttpRequestable: a value object whose fields
 * become named RequestArg pairs, plus a server method name and a tag. Callers create one, usually
 * through a static factory, and hand it to the request layer, which reads getHttpRequestArgs,
 * getMethodName and getTypeTag. None of these classes has setters. The exception is
 * GetShopsListByClass2, whose page lives in its MutiPageRequester base instead of a field of its
 * own.
 */
package com.welbelia.MerchantModule.Util;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

public class MerchantRequesterList {
    
    /**
     * 获取 广告列表
     */
    public static class GetAdsListReturnData implements HttpRequestable {
        private String EstateCode;
        private String DeviceIdentification;
        private String AppCode;
        private String ShopClassEngName;
        private long ClientType;
        private long Language;

        public GetAdsListReturnData(String estateCode,String deviceIdentification, String apcode, String shopClassEngName, long clientType,long language) {
            this.EstateCode = estateCode;
            this.DeviceIdentification = deviceIdentification;
            this.AppCode = apcode;
            this.ShopClassEngName = shopClassEngName;
            this.ClientType = clientType;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Argument names are sent exactly as written here, casing included, in this order and
            // one per field.
            return new RequestArg[]{new RequestArg("EstateCode", EstateCode),new RequestArg("DeviceIdentification", DeviceIdentification),new RequestArg("AppCode", AppCode),new RequestArg("ShopClassEngName", ShopClassEngName)
            ,new RequestArg("ClientType", ClientType),new RequestArg("Language", Language)};
        }

        @Override
        public String getTypeTag() {
            // The tag is the class's simple name, which is the same text as the method name.
            return GetAdsListReturnData.class.getSimpleName();
        }

        /**
         * Returns the interface type, so callers see only the request contract.
         */
        public static HttpRequestable getInstance(String estateCode,String deviceIdentification, String appCode,String shopClassEngName,long clientType,long language) {
            return new GetAdsListReturnData(estateCode,deviceIdentification,appCode,shopClassEngName,clientType,language);
        }
        
        @Override
        public String getMethodName() {
            return "GetAdsListReturnData";
        }
    }
    public static class DoVisitReturnData implements HttpRequestable {
        private String AppCode;
        private String DeviceIdentification;
        private long Type;
        private String PointId;
        private long Integral;
        private long ClientType;
        private long Language;

        public DoVisitReturnData(String appCode,String deviceIdentification, long type, String pointId, long integral, long clientType,long language) {
            this.AppCode = appCode;
            this.DeviceIdentification = deviceIdentification;
            this.Type = type;
            this.PointId = pointId;
            this.Integral = integral;
            this.ClientType = clientType;
            this.Language = language;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Seven arguments, one per field, in the same order as the constructor parameters.
            return new RequestArg[]{new RequestArg("AppCode", AppCode),new RequestArg("DeviceIdentification", DeviceIdentification),new RequestArg("Type", Type),new RequestArg("PointId", PointId)
            ,new RequestArg("Integral", Integral),new RequestArg("ClientType", ClientType),new RequestArg("Language", Language)};
        }

        public static HttpRequestable getInstance(String appCode,String deviceIdentification, long type,String pointId,long integral,long clientType,long language) {
            return new DoVisitReturnData(appCode,deviceIdentification,type,pointId,integral,clientType,language);
        }

        @Override
        public String getTypeTag() {
            // Unlike the other requests here, this one has no tag and returns null.
            return null;
        }

        @Override
        public String getMethodName() {
            return "DoVisitReturnData";
        }
    }
    /**
     * 获取某类型商家列表
     */
    public static class GetShopsListByClass implements HttpRequestable {
        private static final String REQUEST_TAG = GetShopsListByClass.class.getSimpleName();
        private long mShopId;
        private int mPage;
        private long mClassId;
        private String mEstate;
        private String mClassEngName;
        private int mType;

        /** 按分类Id获取 */
        public static GetShopsListByClass newInstanceOfClassType(long eClassId) {
            // Lookup by category id: shopId 0, page 1, no estate or class name, Type 1.
            return new GetShopsListByClass(0,1, eClassId, null, null, 1);
        }

        /** 按分类名称获取 */
        public static GetShopsListByClass newInstanceOfClassName(String eState, String eClassEngName) {
            // Lookup by category name: shopId 0, page 1, classId 0, Type 0.
            return new GetShopsListByClass(0,1, 0, eState, eClassEngName, 0);
        }

        /**
         * @param page 分页页码，第1页为 1
         * @param classId 商家分类Id，type=1时使用
         * @param estate 项目代码
         * @param className 商家分类名称，在api中为字段ClassEngName
         * @param type 获取商家分类类型：
                    值：
                        0 ：根据className获取分类的商家列表。
                        1：根据classId获取分类的商家列表。
         */
        public GetShopsListByClass(long shopId,int page, long classId, String estate, String className , int type) {
            this.mShopId = shopId;
            this.mPage = page;
            this.mClassId = classId;
            this.mEstate = estate;
            this.mClassEngName = className;
            this.mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Every field is sent whatever the Type, so the ones not in use go as 0 or null; for
            // example, newInstanceOfClassType(7) sends shopId 0, page 1, classId 7, Estate null,
            // ClassEngName null, Type 1.
            return new RequestArg[]{new RequestArg("shopId", mShopId), new RequestArg("page", mPage), new RequestArg("classId", mClassId), new RequestArg("Estate", mEstate), new RequestArg("ClassEngName", mClassEngName), new RequestArg(
                    "Type", mType)};
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetShopsListByClass";
        }
    }public static class GetShopsListByClass2 extends MutiPageRequester {
        /**
         * This tag differs from GetShopsListByClass's, although both use the same server method
         * name.
         */
        private static final String REQUEST_TAG = GetShopsListByClass2.class.getSimpleName();
        private String mEstate;
        private long mClassId;
        private String mClassEngName;
        private int mType;
        private long mShopId;

        /** 按分类Id获取 */
        public static GetShopsListByClass2 newInstanceOfClassType(long eClassId) {
            // Same defaults as GetShopsListByClass.newInstanceOfClassType: shopId 0, page 1, Type
            // 1.
            return new GetShopsListByClass2(0,1, eClassId, null, null, 1);
        }

        /** 按分类名称获取 */
        public static GetShopsListByClass2 newInstanceOfClassName(String eState, String eClassEngName) {
            return new GetShopsListByClass2(0,1, 0, eState, eClassEngName, 0);
        }

        /**
         * @param page 分页页码，第1页为 1
         * @param classId 商家分类Id，type=1时使用
         * @param estate 项目代码
         * @param className 商家分类名称，在api中为字段ClassEngName
         * @param type 获取商家分类类型：
         值：
         0 ：根据className获取分类的商家列表。
         1：根据classId获取分类的商家列表。
         */
        public GetShopsListByClass2(long shopId,int page, long classId, String estate, String className , int type) {
            // The page goes to the MutiPageRequester base with a null second argument; this class
            // keeps no page field of its own.
            super(page, null);
            this.mShopId = shopId;
            this.mClassId = classId;
            this.mEstate = estate;
            this.mClassEngName = className;
            this.mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // page is the inherited field, read each time the arguments are built, so they carry
            // whatever value the base holds at that moment.
            return new RequestArg[]{new RequestArg("shopId", mShopId), new RequestArg("page", page), new RequestArg("classId", mClassId), new RequestArg("Estate", mEstate), new RequestArg("ClassEngName", mClassEngName), new RequestArg(
                    "Type", mType)};
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            // Same server method as GetShopsListByClass; the two differ in how the page is held
            // and in their tags.
            return "GetShopsListByClass";
        }
    }

    /**
     * 获取商店详情
     */
    public static class GetShopDetailsV2 implements HttpRequestable {

        private String mEstate;
        private long mShopId;

        public GetShopDetailsV2(String eState, long shopId) {
            this.mEstate = eState;
            this.mShopId = shopId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // shopId is sent before Estate, the reverse of the constructor's parameter order.
            return new RequestArg[]{new RequestArg("shopId", mShopId), new RequestArg("Estate", mEstate)};
        }

        @Override
        public String getTypeTag() {
            return GetShopDetailsV2.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "GetShopDetailsV2";
        }

    }

    /**
     * 获取某个选定的商家分类列表
     */
    public static class GetShopClassList implements HttpRequestable {
        private static final String REQUEST_TAG = GetShopClassList.class.getSimpleName();
        private String mEstate;
        /**
         * Type here is a string, unlike the int Type of the shop-list requests.
         */
        private String mType;

        /**
         * @param estate 项目代码
         * @param type 分类所属主体
         */
        public GetShopClassList(String estate, String type) {
            this.mEstate = estate;
            this.mType = type;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("Estate", mEstate), new RequestArg("Type", mType)};
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetShopClassList";
        }
    }
}
