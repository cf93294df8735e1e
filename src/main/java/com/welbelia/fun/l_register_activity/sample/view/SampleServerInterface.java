/*
 * Request descriptors for the sample server calls, each implementing the HTTP request contract: a
 * method name, an argument array and a type tag. Every class here sends the sample id under the
 * argument key "AppMerchantId" and returns a null type tag. GetMultiSampleList extends the paged
 * requester and passes a page size and a starting time to its parent. The other classes are single
 * requests built straight from the id.
 */
package com.welbelia.fun.l_register_activity.sample.view;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;

public class SampleServerInterface {
    /**
     * 获取sample列表的请求参数
     */
    public static class GetMultiSampleList extends MutiPageRequester {

        private String SampleId;

        /**
         * Factory with fixed defaults, a page size of 1 and a fixed starting time, so callers
         * supply only the id.
         */
        public static GetMultiSampleList getInstance(String sampleId) {
            return new GetMultiSampleList("2015-08-01T00:00:00", 1, sampleId);
        }

        public GetMultiSampleList(String lastTime, int pageSize, String sampleId) {
            // The parent takes the page size first and the time second, the reverse of this
            // constructor's parameter order.
            super(pageSize, lastTime);
            SampleId = sampleId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Only the id is listed here; the page size and time passed to the parent constructor
            // are not part of this array.
            return new RequestArg[]{new RequestArg("AppMerchantId", SampleId)};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 获取 sample 列表
     */
    public static class GetSampleList implements HttpRequestable {

        private String SampleId;

        public GetSampleList(String sampleId) {
            SampleId = sampleId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("AppMerchantId", SampleId)};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


    /**
     * 获取 sample 详情
     */
    public static class GetSampleDetail implements HttpRequestable {

        private String SampleId;

        public GetSampleDetail(String sampleId) {
            SampleId = sampleId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("AppMerchantId", SampleId)};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    public static class uploadSample implements HttpRequestable {

        private String SampleId;

        public uploadSample(String sampleId) {
            SampleId = sampleId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("AppMerchantId", SampleId)};
        }

        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


}
