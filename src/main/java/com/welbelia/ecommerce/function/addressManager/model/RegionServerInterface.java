/*
 * Describes the region requests sent to the server. Each class hands the user to
 * UserHttpRequestable and supplies only its own arguments through getInterfaceArgs, plus a server
 * method name and a type tag. The province, city and area requests each send one numeric
 * LanguageId, which RegionDataManager derives from the configured locale.
 */
package com.welbelia.ecommerce.function.addressManager.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.dataSource.UserHttpRequestable;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * 地区信息接口
 */
public class RegionServerInterface {
    /**
     * 获取省列表
     */
    public static class GetAllProvince extends UserHttpRequestable {
        private int LanguageId;

        public GetAllProvince(UserInterface user, int LanguageId) {
            super(user);
            this.LanguageId = LanguageId;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // The language id goes out as a numeric argument named LanguageId, not inside a
            // JsonData envelope as the address requests do.
            return new RequestArg[]{
                    new RequestArg("LanguageId", LanguageId),
            };
        }

        /**
         * Accepts only the concrete User type while the constructor takes any UserInterface;
         * RegionDataManager calls the constructor directly.
         */
        public static HttpRequestable getInstance(User user, int LanguageId) {
            return new GetAllProvince(user, LanguageId);
        }

        @Override
        public String getMethodName() {
            return "GetAllProvince";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取市列表
     */
    public static class GetAllCity extends UserHttpRequestable {
        private int LanguageId;

        public GetAllCity(UserInterface user, int LanguageId) {
            super(user);
            this.LanguageId = LanguageId;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // Same single LanguageId argument as GetAllProvince; only the server method name
            // differs.
            return new RequestArg[]{
                    new RequestArg("LanguageId", LanguageId),
            };
        }

        public static HttpRequestable getInstance(User user, int LanguageId) {
            return new GetAllCity(user, LanguageId);
        }

        @Override
        public String getMethodName() {
            return "GetAllCity";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取区列表
     */
    public static class GetAllArea extends UserHttpRequestable {
        private int LanguageId;

        public GetAllArea(UserInterface user, int LanguageId) {
            super(user);
            this.LanguageId = LanguageId;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            return new RequestArg[]{
                    new RequestArg("LanguageId", LanguageId),
            };
        }


        @Override
        public String getTypeTag() {
            // Unlike the province and city requests, which return null, this one tags itself with
            // its simple class name, "GetAllArea".
            return GetAllArea.class.getSimpleName();
        }


        public static HttpRequestable getInstance(User user, int LanguageId) {
            return new GetAllArea(user, LanguageId);
        }

        @Override
        public String getMethodName() {
            return "GetAllArea";
        }
    }

    /**
     * 获取中国省市区构造图的最后更新时间（该方法只能用于cookie认证）
     */
    public static class GetChinaLastUpdateTimeForCookie extends UserHttpRequestable {

        /**
         * Both the constructor and the factory take the concrete User type rather than
         * UserInterface.
         */
        public GetChinaLastUpdateTimeForCookie(User user) {
            super(user);
        }

        public static HttpRequestable getInstance(User user) {
            return new GetChinaLastUpdateTimeForCookie(user);
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // Sends no interface arguments of its own; anything else in the request comes from
            // UserHttpRequestable.
            return new RequestArg[0];
        }

        @Override
        public String getMethodName() {
            return "GetChinaLastUpdateTimeForCookie";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
