/*
 * Drives the prepay creation screen around one upload argument built in the constructor and reused
 * by every later step. The create methods stamp a wallet onto that argument, ask the view to log
 * the user in, upload the order and, on success, launch the Prisalia SDK with the server's reply.
 * The reply is kept in mResultBean so that onActivityResult, which reads the SDK's result
 * afterward, can pass it to the success screen; that call therefore depends on a create run having
 * finished first. The subscription is held so detachView can cancel a pending request.
 */
package com.welbelia.pay.prisalia.sicprepay.presenter;

import android.content.Intent;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.pay.R;
import com.welbelia.pay.prisalia.sicprepay.SicPrePayModule;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayDataManager;
import com.welbelia.pay.prisalia.sicprepay.model.SicPrePayServerInterface;
import com.welbelia.pay.prisalia.sicprepay.model.bean.ResultBean;
import com.welbelia.pay.prisalia.sicprepay.view.inter.SicPrePayCreatorView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.prisalia.sicpaysdk.PrisaliaCenter;
import com.prisalia.sicpaysdk.PrisaliaSDK;
import com.prisalia.utils.NotesUtil;

import java.math.BigDecimal;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class SicPrePayCreatorPresenter extends BasePresenter<SicPrePayCreatorView>{

    private SicPrePayServerInterface.UploadSicPrePayArg mUploadBuzObjArg;
    private Subscription mSubscription;
    final public static String WalletCN = "WalletCN";
    final public static String WalletHK = "WalletHK";
    private ResultBean mResultBean;

    public SicPrePayCreatorPresenter(String order_id, BigDecimal total_amount, String subject, String body, String return_url, String notify_url) {
        this(order_id, total_amount, subject, body, return_url, notify_url, WalletCN);
    }

    public SicPrePayCreatorPresenter(String order_id, BigDecimal total_amount, String subject, String body, String return_url, String notify_url, String wallet_inst){
        // The merchant and terminal numbers sent to the SDK come from the server reply in
        // showCreateSicPrePaySuccUi, not from the literals passed here.
        mUploadBuzObjArg = new SicPrePayServerInterface.UploadSicPrePayArg(order_id, total_amount, subject, body, return_url, notify_url, "YOUR_MERCHANT_NO", "YOUR_TERMINAL_NO", "", "", wallet_inst);
    }

    @Override
    public void attachView(SicPrePayCreatorView mvpView) {
        super.attachView(mvpView);
    }

    public void updateSicPrePayEditor(){
        // Does nothing without a view; otherwise shows the shared argument, including whichever
        // wallet the last create call set.
        if(!isViewAttached()){
            return;
        }
        getView().showSicPrePayEditorUI(mUploadBuzObjArg);
    }

    public void createSicPrePayCN(){
        // The wallet is written into the shared argument, so it stays set for later calls until
        // the other create method replaces it.
        mUploadBuzObjArg.setWallet_inst(WalletCN);
        createSicPrePay();
    }

    public void createSicPrePayHK(){
        mUploadBuzObjArg.setWallet_inst(WalletHK);
        createSicPrePay();
    }

    private void createSicPrePay(){
        if(!isViewAttached()){
            return;
        }

        // Both callbacks dismiss this dialog before checking the view, so it is closed on success
        // and on error alike.
        showLoadingDialog();
        // The user emitted by the view's login action is attached to the argument before the
        // upload, so each request carries the user just returned.
        mSubscription = getView().showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<ResultBean>>(){
                    @Override
                    public Observable<ResultBean> call(UserInterface userInterface){
                        mUploadBuzObjArg.setUser(userInterface);
                        return SicPrePayDataManager.sSicPrePayDataModel.uploadBuzObjResultObservable(mUploadBuzObjArg).Observable();
                    }
                })
                .subscribe(new Action1<ResultBean>(){
                    @Override
                    public void call(ResultBean resultBean){
                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }

                        String resultInfo = null;
                        // Stored for onActivityResult, which passes it to the success UI once the
                        // SDK reports back.
                        mResultBean = resultBean;
                        resultInfo = mResultBean.getResultMessage();
                        // Only type 1 launches the SDK; otherwise the server's message is shown
                        // when SysRes.isNotNAstring accepts it, else a generic submission-failed
                        // string, and the fail UI follows.
                        if(resultBean.getResultType()==1){
                            showCreateSicPrePaySuccUi(mUploadBuzObjArg, resultBean);
                        } else{
                            if(SysRes.isNotNAstring(resultInfo)){
                                getView().showInfo(resultInfo);
                            }
                            else{
                                showInfo(R.string.utils_text_Submission_Failed);
                            }
                            getView().showCreateSicPrePayFailUi(mUploadBuzObjArg);
                        }
                    }
                }, new Action1<Throwable>(){
                    @Override
                    public void call(Throwable throwable){
                        dismissLoadingDialog();
                        if(!isViewAttached()){
                            return;
                        }
                        // Errors the shared handler consumes stop here, and a
                        // NoSuchElementException ends silently without the fail UI; every other
                        // error shows the fail UI first.
                        if(ModelSourceExceptionUtils.dealCommonException(throwable, getView())){
                            return;
                        }
                        if(throwable instanceof NoSuchElementException){
                            return;
                        }
                        getView().showCreateSicPrePayFailUi(mUploadBuzObjArg);
                        if(throwable instanceof ErrorCodeException){
                            RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                            // If the bad-authority helper handles the status it takes over;
                            // otherwise the status message is shown, while errors without a status
                            // code are only printed.
                            if(CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)){
                                return;
                            }
                            int errorCode = requestStatus.getStateCode();
                            String toastInfo = requestStatus.getStateMsg();
                            showInfo(toastInfo);
                        } else{
                            throwable.printStackTrace();
                        }

                    }
                });
    }

    /** Starts the Prisalia SDK with the order parameters returned by the server. */
    private void showCreateSicPrePaySuccUi(SicPrePayServerInterface.UploadSicPrePayArg uploadService, ResultBean resultBean){

        // Builds the SDK request: the merchant, terminal, child merchant, token and bank values
        // come from the server reply, while the access type and three empty reserved fields are
        // fixed.
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("busi_code", "PRE_PAY"); //业务类型 PRE_PAY-预下单
            jsonObject.put("merchant_no", resultBean.getMerchant_no());
            jsonObject.put("terminal_no", resultBean.getTerminal_no());
            jsonObject.put("child_merchant_no", resultBean.getChild_merchant_no());
            jsonObject.put("token_id", resultBean.getToken_id());
            jsonObject.put("access_type", "2");
            jsonObject.put("bank_code", resultBean.getBank_code());
            jsonObject.put("reserved1", "");
            jsonObject.put("reserved2", "");
            jsonObject.put("reserved3", "");
            NotesUtil.log(getContext(), jsonObject.toString());
            // The SDK language is set from the module's language mode before the SDK starts, so
            // its screens use that language.
            PrisaliaSDK.changeLanguage(getView().getActivity(), SicPrePayModule.getInstance().getLanguageMode());
            PrisaliaCenter.startPrisalia(getView().getActivity(), jsonObject, getResourceString(R.string.sicprepay_prisalia));
        } catch (JSONException e){
            // A JSON error is only printed, so the SDK is not started; the loading dialog was
            // already closed by the caller.
            e.printStackTrace();
        }

    }



    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancels a pending login or upload so its callbacks do not run after the view is gone.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0xFF01 is handled and answered with true, even when the result cannot
        // be parsed; any other code returns false so the caller can route it elsewhere.
        if(requestCode == 0xFF01){
            boolean result = true;
            String payResult = data.getStringExtra("prisaliaPayResult");
            try{
                JSONObject jsonObject = new JSONObject(payResult);
                L.e("l_payment", jsonObject.toString());
                // A missing or null resp_code becomes an empty string and falls to the fail
                // branch; for example {"resp_code":"00"} shows the success UI with the reply
                // stored by the last create run, and any code other than 00 or 03 shows the fail
                // UI.
                String resp_code = jsonObject.isNull("resp_code") ? "" : jsonObject.optString("resp_code");
                if (resp_code.equals("00")) {
                    getView().showCreateSicPrePaySuccUi(mUploadBuzObjArg, mResultBean);
                } else if (resp_code.equals("03")) {
                    // "03" leaves the view unchanged
                } else {
                    getView().showCreateSicPrePayFailUi(mUploadBuzObjArg);
                }
            } catch (JSONException e){
                // An unparsable result is only printed, leaving the view as it was.
                e.printStackTrace();
            }

        }else {
            return false;
        }

        return true;
    }
}
