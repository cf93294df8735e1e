/*
 * Builds the request that asks the server for the time-line list of one EasyService entry on a
 * given date. The static start method turns the DateTime into a string, wraps it with the id in a
 * GetTimeLinesList, and passes that to the shared ServerRequest builder with the caller's
 * listener. The builder then reads the argument pairs and method name from the HttpRequestable
 * overrides.
 */
package torsavia.project.cic_cr.bean.req;

import android.content.Context;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.welbelia.utils.serverrequest.ServerRequest;

import org.joda.time.DateTime;

/**
 * Check EasyService activity API.
 */
public class EasyServiceRequesters {

    public static class GetTimeLinesList implements HttpRequestable {
        private long EasyServiceId;
        private String DateToSearch;

        public static void start(Context context, long easyServiceId, DateTime dateToSearch, ServerRequest.OnReceiveHttpResultListener listener) {
            // Joda's DateTime.toString() gives the full ISO 8601 form with time and zone offset,
            // so a full timestamp is sent, not a bare date.
            String dateStr = dateToSearch.toString();
            GetTimeLinesList request = new GetTimeLinesList(easyServiceId, dateStr);
            ServerRequest.getInstance().createBuilder(context, request)
                    .setOnReceiveHttpResultListener(listener)
                    .setDebugMode()
                    .start();
        }

        public GetTimeLinesList(long easyServiceId, String dateToSearch) {
            EasyServiceId = easyServiceId;
            DateToSearch = dateToSearch;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            return new RequestArg[]{
                    new RequestArg("EasyServiceId", EasyServiceId),
                    new RequestArg("DateToSearch", DateToSearch),
            };
        }

        @Override
        public String getMethodName() {
            return "GetTimesLineList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

}
