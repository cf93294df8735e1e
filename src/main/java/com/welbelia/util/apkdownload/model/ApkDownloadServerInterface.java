/*
 * Describes the server calls used to check for app updates. Each class implements HttpRequestable
 * by naming the remote method and returning its arguments as name-value pairs, with null as the
 * type tag. GetAppVersionInfo and GetVersionCheckV3 call the same remote method and differ only in
 * that the first also sends Language. GetVersionCheckHK calls a different method keyed by estate
 * code.
 */
package com.welbelia.util.apkdownload.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class ApkDownloadServerInterface {

    public static class GetAppVersionInfo implements HttpRequestable {
        private String AppMerchantId;
        private int ClientType = 2;     //1-苹果 2-安卓
        private int AppType;
        /**
         * The initializer is always replaced, because the only constructor assigns this field.
         */
        private int Language = 1;

        public GetAppVersionInfo(String appMerchantId,int AppType,int Language){
            this.AppMerchantId = appMerchantId;
            this.AppType = AppType;
            this.Language = Language;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends the four fields under their own names; ClientType is always 2 here because no
            // constructor sets it.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",AppMerchantId),
                    new RequestArg("ClientType",ClientType),
                    new RequestArg("AppType",AppType),
                    new RequestArg("Language",Language),
            };
        }

        @Override
        public String getMethodName() {
            return "GetAppVersionInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

      public static class GetVersionCheckV3 implements HttpRequestable {
        private String AppMerchantId;
        private int ClientType = 2;     //1-苹果 2-安卓
          private int AppType;




          /**
           * The first argument is sent to the server as AppMerchantId.
           */
          public GetVersionCheckV3(String merchantItemId,int AppType){
            AppMerchantId = merchantItemId;
            this.AppType = AppType;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",AppMerchantId),
                    new RequestArg("ClientType",ClientType),
                    new RequestArg("AppType",AppType),
            };
        }

        @Override
        public String getMethodName() {
            // Same remote method as GetAppVersionInfo, called without a Language argument.
            return "GetAppVersionInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    public static class GetVersionCheckHK implements HttpRequestable {
        private String mEstateCode;

        public GetVersionCheckHK(String EstateCode){
            mEstateCode = EstateCode;
        }
        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The estate code is the only argument and is handed to RequestArg as given, even when
            // null.
            return new RequestArg[]{
                    new RequestArg("EstateCode",mEstateCode)
            };
        }

        @Override
        public String getMethodName() {
            return "GetEstateSettingInfo";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }



}
