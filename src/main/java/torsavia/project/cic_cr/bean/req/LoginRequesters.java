/*
 * Builds a token check for one user. The start method wraps the id and token in a CheckUserToken
 * and hands it to the shared ServerRequest builder with the caller's listener. The builder reads
 * the two named arguments and the method name from the overrides.
 */
package torsavia.project.cic_cr.bean.req;

import android.content.Context;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerRequest;

public class LoginRequesters {

    public static class CheckUserToken implements HttpRequestable {
        private long userId;
        private String UserToken;

        public static void start(Context context, long userId, String userToken, ServerRequest.OnReceiveHttpResultListener listener) {
            CheckUserToken request = new CheckUserToken(userId, userToken);
            ServerRequest.getInstance().createBuilder(context, request)
                    .setOnReceiveHttpResultListener(listener)
                    .setDebugMode()
                    .start();
        }

        public CheckUserToken(long userId, String userToken) {
            this.userId = userId;
            UserToken = userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The pairs are rebuilt on each call from the constructor's fields, and the key
            // spelling (lower-case userId, upper-case UserToken) is passed as written.
            return new RequestArg[]{
                    new RequestArg("userId", userId),
                    new RequestArg("UserToken", UserToken)
            };
        }

        @Override
        public String getMethodName() {
            return "CheckUserToken";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }
}
