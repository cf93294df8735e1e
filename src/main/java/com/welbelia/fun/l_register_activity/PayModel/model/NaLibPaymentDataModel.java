/*
 * Builds three payment server calls as RxJava observables: fetching a PayPal URL for a submitted
 * order, asking whether an order is paid, and confirming the encrypted PayPal return data. Each
 * method takes the context and server option from ActivityRegisterModule and wraps a request
 * object from NaLibPaymentInterface in a ModelSource. The ModelSource gets a parser, a null check
 * and the shared error-code pre-handler, and the resulting observable goes back to the caller,
 * which subscribes to it. No state is kept between calls.
 */
package com.welbelia.fun.l_register_activity.PayModel.model;

import android.content.Context;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.fun.l_register_activity.ActivityRegisterModule;
import com.welbelia.fun.l_register_activity.register.model.bean.SubmitApplyFormSuccBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;

import java.math.BigDecimal;

import rx.Observable;
import rx.functions.Func1;

public class NaLibPaymentDataModel {
    /**
     * Read from ActivityRegisterModule, not NaLibPaymentModule, each time a request is built.
     */
    private ServerOption getBgServerOption() {
        return ActivityRegisterModule.getInstance().getBgServerOption();
    }

    private Context getContext() {
        return ActivityRegisterModule.getInstance().getContext();
    }

    /**
     * Copies the order fields from the submit result and the user's token into a PayPalURL
     * request. The token travels as its own argument, and the request object serializes the rest
     * into JSON.
     */
    public Observable<String> payPalURLObservable(UserInterface user, SubmitApplyFormSuccBean applyFormSuccBean) {
        String UserToken = user.getUserToken();
        String OrdersId = applyFormSuccBean.getOrdersId();
        String OrderNo = applyFormSuccBean.getOrderNo();
        String CreateTime = applyFormSuccBean.getCreateTime();
        BigDecimal ActualPayment = applyFormSuccBean.getActualOnlinePayment();
        String Remark = applyFormSuccBean.getRemark();
        String CurrentServerTime = applyFormSuccBean.getCurrentServerTime();

        Context context = getContext();
        ServerOption serverOption = getBgServerOption();

        HttpRequestable httpRequestable =
                new NaLibPaymentInterface.PayPalURL(UserToken, OrdersId, OrderNo, CreateTime, ActualPayment, Remark, CurrentServerTime);

        // The server's reply text is passed through unchanged as the URL. Only a null reply is
        // treated as invalid data.
        Func1<String, String> parser = new Func1<String, String>() {
            @Override
            public String call(String s) {
                return s;
            }
        };
        return new ModelSource<String, HttpRequestable>(context, serverOption, httpRequestable, parser)
                .setIsDataValidFun(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String s) {
                        return s != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<String>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<Boolean> paidResultObservable(NaLibPaymentInterface.PaidResultArg paidResultArg) {

        Context context = getContext();
        ServerOption serverOption = getBgServerOption();

        HttpRequestable httpRequestable = NaLibPaymentInterface.PaidResult.getInstance(paidResultArg);

        // Boolean.parseBoolean yields true only for the text true in any letter case. Any other
        // body, including null, becomes false rather than an error.
        Func1<String, Boolean> parser = new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return Boolean.parseBoolean(s);
            }
        };
        return new ModelSource<Boolean, HttpRequestable>(context, serverOption, httpRequestable, parser)
                .setIsDataValidFun(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean b) {
                        return b != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<Boolean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();
    }

    public Observable<Boolean> payPalFinishRCObservable(String userToken, String appMerchantId, String orderNo, BigDecimal totalPay, String ciphertext) {

        Context context = getContext();
        ServerOption serverOption = getBgServerOption();


        // Sends the PayPal return ciphertext with the order number and total so the server can
        // check them. The parser and checks are the same as in paidResultObservable.
        HttpRequestable httpRequestable = new NaLibPaymentInterface.PayPalFinishRC(userToken, appMerchantId, orderNo, totalPay, ciphertext);

        Func1<String, Boolean> parser = new Func1<String, Boolean>() {
            @Override
            public Boolean call(String s) {
                return Boolean.parseBoolean(s);
            }
        };
        return new ModelSource<Boolean, HttpRequestable>(context, serverOption, httpRequestable, parser)
                .setIsDataValidFun(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean b) {
                        return b != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<Boolean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(2)
                .Observable();


    }


}
