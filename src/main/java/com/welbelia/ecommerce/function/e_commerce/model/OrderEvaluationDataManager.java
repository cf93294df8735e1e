/*
 * Sets up two order actions on the merchant server and returns each as an Observable of
 * PostMessageResult. Both methods build their request from EcOrderServerInterface using the given
 * User, wrap the raw reply in PostMessageResult, and call Observable(), so callers receive a ready
 * stream instead of a ModelSource. The class holds no fields.
 */
package com.welbelia.ecommerce.function.e_commerce.model;

import android.content.Context;

import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.model.bean.PostMessageResult;
import com.welbelia.ecommerce.function.e_commerce.order.EcOrderServerInterface;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;

import rx.Observable;
import rx.functions.Func1;

public class OrderEvaluationDataManager {

    /**
     * Builds the request with the SubmitFeedbackformOrders constructor, taking the user, the Id
     * and the evaluation text. DrawBack uses a factory method instead.
     */
    public static Observable<PostMessageResult> SubmitEvaluate(Context context, User user, String Id, String evaluation) {
        EcOrderServerInterface.SubmitFeedbackformOrders submitFeedbackformOrders = new EcOrderServerInterface.SubmitFeedbackformOrders(user,Id,evaluation);
        ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
        // Passes the application context rather than the caller's context.
        return new ModelSource<PostMessageResult, HttpRequestable>(context.getApplicationContext(), serverOption, submitFeedbackformOrders,
                new Func1<String, PostMessageResult>() {
                    @Override
                    public PostMessageResult call(String data) {
                        // No JSON parsing here; PostMessageResult receives the raw reply string.
                        return new PostMessageResult(data);
                    }
                })
                .setIsDataValidFun(new Func1<PostMessageResult, Boolean>() {
                    @Override
                    public Boolean call(PostMessageResult data) {
                        // Passes for every conversion that does not throw, because the converter
                        // always returns a new object.
                        return data != null ;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N)
                .Observable();
    }

    public static Observable<PostMessageResult> DrawBack(Context context, User user, long orderSN, String reason, String memberId) {
            // Uses the buyer factory of SubmitRefundApply. Here the order number is a long,
            // whereas SubmitEvaluate takes a String Id.
            EcOrderServerInterface.SubmitRefundApply httpRequestable = EcOrderServerInterface.SubmitRefundApply.getBuyerInstance(user,orderSN,reason,memberId);
            ServerOption serverOption = ECommerce.getConfiguration().getMerchantServerOption();
            // Same chain as SubmitEvaluate, again with the application context and the merchant
            // server option.
            return new ModelSource<PostMessageResult, HttpRequestable>(context.getApplicationContext(), serverOption, httpRequestable,
                    new Func1<String, PostMessageResult>() {
                        @Override
                        public PostMessageResult call(String data) {
                            return new PostMessageResult(data);
                        }
                    })
                    .setIsDataValidFun(new Func1<PostMessageResult, Boolean>() {
                        @Override
                        public Boolean call(PostMessageResult data) {
                            return data != null ;
                        }
                    })
                    .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                    .setLogMode(true, true)
                    .setMode(ModelSource.MODE_N)
                    .Observable();

    }
}
