/*
 * Describes two server requests, a detail fetch and a clerk action, as HttpRequestable objects.
 * Their fields become ordered name/value arguments for the named server method. Both return null
 * as their type tag. OfficeEntryDataManager builds them with public constructors.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class OfficeEntryInterface {
    public static class GetMalfunctionDetail implements HttpRequestable {

        private int type; // 1:用窗 2:员工
        private String userId;
        private String malfunctionId;
        private String UserToken;


        public GetMalfunctionDetail(int type, String userId, String malfunctionId, String userToken) {
            this.type = type;
            this.userId = userId;
            this.malfunctionId = malfunctionId;
            this.UserToken = userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Sends type as an int argument, with arguments in the order type, userId,
            // malfunctionId, UserToken.
            return new RequestArg[]{
                    new RequestArg("type", type),
                    new RequestArg("userId", userId),
                    new RequestArg("malfunctionId", malfunctionId),
                    new RequestArg("UserToken", UserToken)
            };
        }

        @Override
        public String getTypeTag() {
            // Returns no tag, unlike the requests that use their class name.
            return null;
        }

        @Override
        public String getMethodName() {
            return "GetMalfunctionDetail";
        }
    }

    public static class ClerkUserDo implements HttpRequestable {

        private String userId;
        private String malfunctionId;
        private String UserToken;


        public ClerkUserDo(String userId, String malfunctionId, String userToken) {
            this.userId = userId;
            this.malfunctionId = malfunctionId;
            this.UserToken = userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The trailing comma is legal Java, and the array still has three arguments: userId,
            // malfunctionId, UserToken.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("malfunctionId", malfunctionId),
                    new RequestArg("UserToken", UserToken),
            };
        }

        @Override
        public String getTypeTag() {
            return null;
        }

        @Override
        public String getMethodName() {
            return "ClerkUserDo";
        }
    }
}
