/*
 * Models a server request that carries a single order id. An abstract base holds the id, and a
 * concrete subclass turns it into the arguments, tag and method name that HttpRequestable asks
 * for. The argument list is built from the current id on each call, so calling setOrderId before
 * sending changes what is sent.
 */
package com.welbelia.pay.paypal.pay_fail;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;

public class UploadOrderIdInterfaces {

    public static abstract class UploadOrderIdRequestable implements HttpRequestable {

        private String OrderId;

        public UploadOrderIdRequestable(String OrderId) {
            this.OrderId = OrderId;
        }


        public String getOrderId() {
            return OrderId;
        }

        public void setOrderId(String OrderId) {
            this.OrderId = OrderId;
        }



    }

    public static class UploadOrderIdIml extends UploadOrderIdRequestable {


        public UploadOrderIdIml(String OrderId) {
            super(OrderId);
        }



        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Produces exactly one argument, named "OrderId", whose value is whatever getOrderId
            // returns, null included.
            RequestArg[] requestArgs = {
                    new RequestArg("OrderId", getOrderId())
            };
            return requestArgs;
        }

        @Override
        public String getTypeTag() {
            // The tag is this class's own simple name, so a subclass of it would still report this
            // name rather than its own.
            return UploadOrderIdIml.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            return "UploadOrderId";
        }
    }

}
