/*
 * Argument objects for three server methods about life necessities: one necessity by id, the
 * necessities of one class, and the class list for an estate. Each supplies its arguments, a type
 * tag and the server method name to the request layer through HttpRequestable.
 */
package com.welbelia.Module.HkProject.serverRequestUtils;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class HkLifeNecessitiesRequesterList {
    /**
     * Sends one necessity id as the NecessityId argument.
     */
    public static class  GetNecessityByNecessityId implements HttpRequestable {
        private static final String REQUEST_TAG = GetNecessity.class.getSimpleName();

        private long mNecessityId;

        public GetNecessityByNecessityId(long necessityId) {
            this.mNecessityId = necessityId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The long id goes straight into a RequestArg; how it is serialised is left to
            // RequestArg.
            return new RequestArg[]{new RequestArg("NecessityId", mNecessityId)
            };
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetNecessityByNecessityId";
        }
    }
    /**
     * Fetches the necessities of one class; the argument key is the lower-case "necessityClassId".
     */
    public static class GetNecessity implements HttpRequestable {
        private static final String REQUEST_TAG = GetNecessity.class.getSimpleName();

        private long mNecessityClassId;

        public GetNecessity(long necessityClassId) {
            this.mNecessityClassId = necessityClassId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("necessityClassId", mNecessityClassId)
            };
        }

        @Override
        public String getTypeTag() {
            // Tag taken from the class's simple name, fixed once per class.
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetNecessity";
        }
    }

    /**
     * Fetches the necessity classes for an estate string, sent as Estate.
     */
    public static class GetNecessityClassList implements HttpRequestable {
        private static final String REQUEST_TAG = GetNecessityClassList.class.getSimpleName();
        private String mEstate;

        public GetNecessityClassList(String estate) {
            this.mEstate = estate;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{new RequestArg("Estate", mEstate)};
        }

        @Override
        public String getTypeTag() {
            return REQUEST_TAG;
        }

        @Override
        public String getMethodName() {
            return "GetNecessityClassList";
        }
    }
}
