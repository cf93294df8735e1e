/*
 * Holds the merchant server's visit-statistics requests. DoVisit stores the fields of one visit
 * and hands them to the request framework as the DoVisit method with named arguments. The factory
 * method fills in the ad-detail type and the Android client type, so callers give only the app,
 * the device, the ad and the integral value.
 */
package com.welbelia.Module.HkProject.serverRequestUtils;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

/**
 * The visit statistics requests of the merchant server: each records one visit of a device to a
 * page or an ad.
 */
public class VisitStatisticsRequesterList {

    /**
     * Sent as ClientType: the Android client.
     */
    public static final long CLIENT_TYPE_ANDROID = 2;

    /**
     * "DoVisit": one visit of the device to the point (a page or an ad) of the given type.
     */
    public static class DoVisit implements HttpRequestable {
        /**
         * The visit type of opening an ad's detail page.
         */
        public static final long TYPE_OPEN_ADS_DETAIL_PAGE = 3;

        /**
         * The field names match the argument names sent below.
         */
        private final String AppCode;
        private final String DeviceIdentification;
        private final long Type;
        private final String PointId;
        private final long Integral;
        private final long ClientType;

        public DoVisit(String appCode, String deviceIdentification, long type, String pointId, long integral, long clientType) {
            AppCode = appCode;
            DeviceIdentification = deviceIdentification;
            Type = type;
            PointId = pointId;
            Integral = integral;
            ClientType = clientType;
        }

        public static DoVisit newOpenAdsDetailPageInstance(String appCode, String deviceIdentification, long adsId, long integral) {
            // The ad id is sent as text in PointId; for example, an ad id of 42 is sent as "42".
            return new DoVisit(appCode, deviceIdentification, TYPE_OPEN_ADS_DETAIL_PAGE, String.valueOf(adsId), integral, CLIENT_TYPE_ANDROID);
        }

        @Override
        public String getMethodName() {
            // The name of the remote method this request calls.
            return "DoVisit";
        }

        @Override
        public String getTypeTag() {
            // The tag comes from the class name, so every DoVisit shares the same tag.
            return DoVisit.class.getSimpleName();
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The arguments follow the field order, each under the name the server expects.
            return new RequestArg[]{
                    new RequestArg("AppCode", AppCode),
                    new RequestArg("DeviceIdentification", DeviceIdentification),
                    new RequestArg("Type", Type),
                    new RequestArg("PointId", PointId),
                    new RequestArg("Integral", Integral),
                    new RequestArg("ClientType", ClientType)
            };
        }
    }
}
