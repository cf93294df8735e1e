/*
 * Builds a request source for using a QR code. It reads the context and server option from the
 * shared ECardModule singleton, wraps the argument in a UseQRCode request, and returns a
 * ModelSource that parses the reply text into a ResultTypeBean with Gson. Callers subscribe to the
 * returned source to run the request and receive the parsed result.
 */
package torsavia.project.cic_cr.fun.ECard.Coupon.model;

import android.content.Context;

import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import torsavia.project.cic_cr.fun.ECard.ECardModule;
import torsavia.project.cic_cr.fun.ECard.qrCode.model.bean.ResultTypeBean;

import java.util.Locale;

import rx.functions.Func1;

public class QrCodeDataModel {

    protected Context getContext() {
        return ECardModule.getInstance().getContext();
    }

    protected ServerOption getServerOption() {
        return ECardModule.getInstance().getBgServerOption();
    }

    protected Locale getLanguageMode() {
        return ECardModule.getInstance().getLanguageMode();
    }

    public ModelSource<ResultTypeBean, HttpRequestable> UseQrCodeResultObservable(CouponServerInterface.UseQRCodeArg UseQRCodeArg) {
        Context context = this.getContext();
        ServerOption serverOption = this.getServerOption();
        this.getLanguageMode();
        HttpRequestable httpRequestable = new CouponServerInterface.UseQRCode(UseQRCodeArg);

        Func1<String, ResultTypeBean> parser = new Func1<String, ResultTypeBean>() {
            @Override
            public ResultTypeBean call(String s) {
                return parseResultTypeFromResult(s);
            }
        };

        // A reply that parses to null fails the validity check. Server error codes go through the
        // shared pre-handler before parsing, and logging is switched on in both flags.
        ModelSource<ResultTypeBean, HttpRequestable> modelSource = new ModelSource<>(context, serverOption, httpRequestable, parser)
                .setIsDataValidFun(new Func1<ResultTypeBean, Boolean>() {
                    @Override
                    public Boolean call(ResultTypeBean ResultTypeBean) {
                        return ResultTypeBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.<ResultTypeBean>createPreHandleErrorcodeFunc())
                .setLogMode(true, true)
                .setMode(ModelSource.MODE_N);
        return modelSource;
    }

    /**
     * Gson's fromJson returns null for a null or empty string, and the validity function above
     * then rejects it. The method is protected, so a subclass can change the parsing without
     * rebuilding the source.
     */
    protected ResultTypeBean parseResultTypeFromResult(String r) {
        return new Gson().fromJson(r, ResultTypeBean.class);
    }
}
