/*
 * Fetches the current estate's charge fee settings for the finish form through a ModelSource.
 * GetChargeFeeSettingsVJ builds the request, a Gson step turns the reply text into OtherInfoBean,
 * and a validity check plus the shared error code pre-handler filter the result before it reaches
 * the subscriber.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.model;

import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.model.bean.OtherInfoBean;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 完工页的收费设定（材料费 pdf、人工费规则）
 */
public class FinishV2DataManager {

    /**
     * Loads the charge fee settings of the current estate; the pdf urls are its three content
     * strings.
     */
    public static Observable<OtherInfoBean> GetMaterialFeePdfUrlObservable() {
        // Reads context and server option from the module, so MalfunctionModule.init must have run
        // before this is called.
        MalfunctionModule module = MalfunctionModule.getInstance();
        return new ModelSource<>(module.getContext(), module.getBgServerOption(),
                new GetChargeFeeSettingsVJ(),
                new Func1<String, OtherInfoBean>() {
                    @Override
                    public OtherInfoBean call(String jsonData) {
                        return new Gson().fromJson(jsonData, OtherInfoBean.class);
                    }
                })
                .setIsDataValidFun(new Func1<OtherInfoBean, Boolean>() {
                    @Override
                    public Boolean call(OtherInfoBean otherInfoBean) {
                        // A reply that parses to null counts as invalid data and does not reach
                        // the subscriber as a result.
                        return otherInfoBean != null;
                    }
                })
                .setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc())
                .setMode(ModelSource.MODE_N).Observable();
    }

    public static class GetChargeFeeSettingsVJ implements HttpRequestable {

        @Override
        public RequestArg[] getHttpRequestArgs() {
            MalfunctionModule module = MalfunctionModule.getInstance();
            JsonObject jsonObject = new JsonObject();
            // This static value is set by MalfunctionModule.init; before init it is null and the
            // request carries no usable secret.
            jsonObject.addProperty("MasterSecret", MalfunctionModule.MasterSecret);
            jsonObject.addProperty("Version", MalfunctionModule.Version);
            jsonObject.addProperty("ClientType", MalfunctionModule.ClientType);
            jsonObject.addProperty("Language", MalfunctionModule.getLanguageId4server());
            // getEstate is null until init has run, so this call needs the module initialised.
            jsonObject.addProperty("AppEstateId", module.getEstate().getAppEstateId());
            // The whole body travels as one JSON string under the single argument JsonData.
            return new RequestArg[]{new RequestArg("JsonData", jsonObject.toString())};
        }

        @Override
        public String getTypeTag() {
            return GetChargeFeeSettingsVJ.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            // Must match the server's method name exactly; getTypeTag gives the same text through
            // the class name.
            return "GetChargeFeeSettingsVJ";
        }
    }
}
