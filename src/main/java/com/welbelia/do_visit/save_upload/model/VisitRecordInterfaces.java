/*
 * Describes the AdDoVisit upload as an HttpRequestable. getHttpRequestArgs turns the six fields
 * into named request arguments, and getMethodName and getTypeTag both yield "AdDoVisit".
 * VisitRecordDataManager builds it through getInstance, passing the stored record JSON.
 */
package com.welbelia.do_visit.save_upload.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class VisitRecordInterfaces {

    public static final int CLIENT_TYPE_ANDROID = 2;

    public static class AdDoVisit implements HttpRequestable {


        private String AppMerchantId;
        private String Identification;
        private String DeviceModel;
        private String Resolution;
        private String Jsonstr;
        /**
         * getInstance fills it with CLIENT_TYPE_ANDROID; only the public constructor lets a caller
         * pass another value.
         */
        private int ClientType;

        public AdDoVisit(String appMerchantId, String identification, String deviceModel, String resolution, String jsonstr, int clientType) {
            AppMerchantId = appMerchantId;
            Identification = identification;
            DeviceModel = deviceModel;
            Resolution = resolution;
            Jsonstr = jsonstr;
            ClientType = clientType;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The argument names are literal strings, so renaming a Java field does not change the
            // parameter names sent; ClientType goes in as an int.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId",AppMerchantId),
                    new RequestArg("Identification",Identification),
                    new RequestArg("DeviceModel",DeviceModel),
                    new RequestArg("Resolution",Resolution),
                    new RequestArg("Jsonstr",Jsonstr),
                    new RequestArg("ClientType",ClientType),
            };
        }

        @Override
        public String getTypeTag() {
            // The simple class name, so for this class the tag equals the value getMethodName
            // returns.
            return AdDoVisit.class.getSimpleName();
        }

        public static AdDoVisit getInstance(String appMerchantId, String identification, String deviceModel, String resolution, String jsonstr){
            return new AdDoVisit(appMerchantId,identification,deviceModel,resolution,jsonstr,CLIENT_TYPE_ANDROID);
        }

        @Override
        public String getMethodName() {
            return "AdDoVisit";
        }
    }
}
