/*
 * Describes four server requests for the Sample screens, each as a static inner class whose
 * getMethodName, getHttpRequestArgs and getTypeTag the request framework reads. Every class keeps
 * one string from its constructor and sends it as the single AppMerchantId argument to the server
 * method GetEstateList, with a null type tag. GetMultiSampleList differs by extending
 * MutiPageRequester, which receives a page number and an update-time string through its
 * constructor, so it can fetch the list page by page.
 */
package torsavia.project.cic_cr.fun.sample.view;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

// 方法放在内部
public class SampleServerInterface {

    /**
     * 根据商程ID请求数据
     */
    public static class GetSampleList implements HttpRequestable {
        /**
         * Sent unchanged as the AppMerchantId argument; only the constructor sets it.
         */
        private String SampleId;

        public GetSampleList(String appMerchantId) {
            this.SampleId = appMerchantId;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] {
                    new RequestArg("AppMerchantId", SampleId),
            };
        }
    }


    /**
     * 请求数据列表
     */
    public static class GetMultiSampleList extends MutiPageRequester {

        private String SampleId;

        /**
         * Starts paging at page 1 with a fixed initial update-time string, so callers need only
         * the merchant id.
         */
        public static GetMultiSampleList getInstance(String appMerchantId) {
            return new GetMultiSampleList("2015-08-01T00:00:00", 1, appMerchantId);
        }

        public GetMultiSampleList(String updatetimeString, int targetPage, String appMerchantId) {
            // Page and update time go to MutiPageRequester, which keeps the paging state; this
            // class only adds the AppMerchantId argument.
            super(targetPage, updatetimeString);
            this.SampleId = appMerchantId;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", SampleId),
            };
        }
    }

    /**
     * 根据商程ID请求数据
     */
    public static class GetSampleDetail implements HttpRequestable {

        private String SampleId;

        public GetSampleDetail(String mSampleId) {
            this.SampleId = mSampleId;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[] {
                    new RequestArg("AppMerchantId", SampleId),
            };
        }
    }

    public static class uploadSample implements HttpRequestable {

        private String SampleId;

        /**
         * The constructor argument becomes the AppMerchantId value, as in the other request
         * classes.
         */
        public uploadSample(String  messageAppClientIDList) {
            this.SampleId = messageAppClientIDList;
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", SampleId),
            };
        }
    }
}
