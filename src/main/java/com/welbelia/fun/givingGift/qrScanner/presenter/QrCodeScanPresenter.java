/*
 * Runs a QR code scan for the attached view. qrCodeScan shows a loading dialog, stores the code in
 * the shared lArg, and waits for the view's login observable to supply a user. It then turns that
 * argument into a ModelSource request whose JSON reply is parsed into a ResultBean. The subscriber
 * dismisses the dialog and routes results and errors to the view's screens and messages. The
 * static createPreHandleErrorcodeFunc uses ServerResultParser to turn a raw reply into either its
 * data or an ErrorCodeException.
 */
package com.welbelia.fun.givingGift.qrScanner.presenter;

import android.content.Context;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.fun.givingGift.GivingGiftModule;
import com.welbelia.fun.givingGift.R;
import com.welbelia.fun.givingGift.qrScanner.model.ScanServerInterface;
import com.welbelia.fun.givingGift.qrScanner.model.bean.ResultBean;
import com.welbelia.fun.givingGift.qrScanner.view.inter.QrCodeScanView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.ServerResultErrorCodePreHandler;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.model.exception.ServerResultFormatException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.welbelia.utils.serverrequest.ServerOption;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 扫码Presenter
 */

public class QrCodeScanPresenter extends BasePresenter<QrCodeScanView> {
    /**
     * One argument object serves every scan: each call overwrites the code and user, while a shop
     * id set through getlArg stays for later scans.
     */
    private final ScanServerInterface.QrCodeScanArg lArg = new ScanServerInterface.QrCodeScanArg("");

    public ScanServerInterface.QrCodeScanArg getlArg() {
        return lArg;
    }

    @Override
    public void attachView(QrCodeScanView view) {
        super.attachView(view);
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
    }

    /**
     * The view is used right away without an attached check, so call this only while a view is
     * attached; the request starts only once showUserLoginUiAction emits a user.
     */
    public void qrCodeScan(String qrCode) {
        showLoadingDialog();
        lArg.setPickUpCode(qrCode);
        QrCodeScanPresenter.this.getView().showUserLoginUiAction().flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
            @Override
            public Observable<ResultBean> call(UserInterface user) {
                // The user is stored on lArg before the request is built, because the serializer
                // reads it when the request arguments are produced.
                QrCodeScanPresenter.this.lArg.setUser(user);

                return QrCodeScanObservable(QrCodeScanPresenter.this.lArg).Observable();
            }
        }).subscribe(new Action1<ResultBean>() {
            @Override
            public void call(ResultBean succBean) {
                // Dismissed before the attached check, so the dialog closes even when the view has
                // gone.
                QrCodeScanPresenter.this.dismissLoadingDialog();
                if (!isViewAttached()) return;
                int ResultType = succBean.getResultType();//1代表成功
                String ResultMessage = succBean.getResultMessage();//提示信息
                // Any ResultType other than 1, including the default 0, takes the failure branch.
                if (ResultType == 1) {//成功
                    // A non-empty server message takes priority; otherwise a local string resource
                    // is shown.
                    if (SysRes.isNotNAstring(ResultMessage)) {//成功
                        getView().showInfo(ResultMessage);
                    } else {
                        showInfo(R.string.givinggift_5_5);//提交成功
                    }
                    // Both branches end on showQrCodeScanSuccUi with the same lArg and bean, so
                    // the view receives the bean either way and can read its ResultType and
                    // QRCodeType itself.
                    getView().showQrCodeScanSuccUi(QrCodeScanPresenter.this.lArg, succBean);//提交成功后展示
                    return;

                } else {
                    if (SysRes.isNotNAstring(ResultMessage)) {
                        getView().showInfo(ResultMessage);//提示内容
                    } else {
                        showInfo(R.string.utils_text_Submission_Failed);//提交失败
                    }
                    getView().showQrCodeScanSuccUi(QrCodeScanPresenter.this.lArg, succBean);//提交失败后展示
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                QrCodeScanPresenter.this.dismissLoadingDialog();
                if (!QrCodeScanPresenter.this.isViewAttached()) return;
                // Exceptions that the shared utility handles stop here; only the rest reach the
                // checks below.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, QrCodeScanPresenter.this.getView()))
                    return;
                // A NoSuchElementException ends the flow without any message or failure screen.
                if (throwable instanceof NoSuchElementException) return;
                if (throwable instanceof ErrorCodeException) {
                    RequestStatus rs = ((ErrorCodeException) throwable).getRequestStatus();
                    // Casts the view to UserBadAuthorityView, so a view that does not implement it
                    // makes this throw ClassCastException; authority errors handled there stop
                    // processing.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) QrCodeScanPresenter.this.getView(), rs))
                        return;
                    int stateCode = rs.getStateCode();
                    String stateMsg = rs.getStateMsg();
                    // State code 2006 shows the failure screen without the server's message; any
                    // other code shows stateMsg first.
                    if (stateCode == 2006) {
                        QrCodeScanPresenter.this.getView().showQrCodeScanFailUi(QrCodeScanPresenter.this.lArg);
                        return;
                    } else {
                        QrCodeScanPresenter.this.showInfo(stateMsg);
                        QrCodeScanPresenter.this.getView().showQrCodeScanFailUi(QrCodeScanPresenter.this.lArg);

                        return;
                    }
                } else {
                    // 其他异常
                    QrCodeScanPresenter.this.getView().showQrCodeScanFailUi(QrCodeScanPresenter.this.lArg);

                }
                // Reached only for exceptions other than ErrorCodeException, because every earlier
                // path returns.
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Builds the request source without subscribing to it. It wraps a QrCodeScan for arg, parses
     * the reply string into a ResultBean with a plain Gson, and accepts any non-null bean as
     * valid.
     */
    public ModelSource<ResultBean, HttpRequestable> QrCodeScanObservable(ScanServerInterface.QrCodeScanArg arg) {
        final Context context = getContext();
        ServerOption serverOption = getServerOption();
        HttpRequestable request = new ScanServerInterface.QrCodeScan(arg);
        Func1<String, ResultBean> transformRsFun = new Func1<String, ResultBean>() {
            @Override
            public ResultBean call(String s) {
                Gson gson = new Gson();
                // Gson returns null for a null or empty string, and a null bean fails the validity
                // check below.
                ResultBean selectTransfer = gson.fromJson(s, ResultBean.class);
                return selectTransfer;
            }
        };

        ModelSource<ResultBean, HttpRequestable> buzObj = new ModelSource<>(context, serverOption, request, transformRsFun);
        buzObj.setIsDataValidFun(new Func1<ResultBean, Boolean>() {
            @Override
            public Boolean call(ResultBean appParkRate) {
                return appParkRate != null;
            }
        }).setPreHandleErrorcodeFunc(ServerResultErrorCodePreHandler.createPreHandleErrorcodeFunc()).setLogMode(true, true).setMode(ModelSource.MODE_N);
        return buzObj;
    }

    private ServerOption getServerOption() {
        // Chooses the release or non-release HTTPS server option from GivingGiftModule.isRelease,
        // read on every call.
        ServerOption serverOption = ServerOptionConstants.GoShopBackground.newServerOptionHttpsInstance(GivingGiftModule.getInstance().isRelease());
        return serverOption;
    }

    /**
     * 预处理服务器返回的数据
     * <p>
     * 判断解析错误统一转换成对应的ErrorCodeException错误码异常
     *
     * @return 返回筛选后的数据
     */
    public static Func1<String, Observable<String>> createPreHandleErrorcodeFunc() {
        // Each result string gets its own Observable, which either emits once and completes or
        // errors.
        return new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(final String result) {
                return Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        ServerResultParser serverResultParser = new ServerResultParser(result);
                        // Invalid means the text did not parse into a non-empty status list; that
                        // case becomes a ServerResultFormatException.
                        if (serverResultParser.isResultValid()) {
                            RequestStatus requestStatus = serverResultParser.getSuccRequestStatus();
                            String resultData = serverResultParser.getResultData();
                            // A status with code 1001 counts as success, and the data is emitted
                            // even if failure statuses were also present.
                            if (requestStatus != null) {
                                subscriber.onNext(resultData);
                                subscriber.onCompleted();
                            } else {
                                ArrayList<RequestStatus> failRequestStatuses = serverResultParser.getFailRequestStatuses();
                                if (failRequestStatuses.size() > 0) {
                                    // Only the first failure status is reported in the exception.
                                    RequestStatus errRequestStatus = failRequestStatuses.get(0);
                                    subscriber.onError(new ErrorCodeException(errRequestStatus, resultData));
                                } else {
                                    subscriber.onNext(null);
                                    subscriber.onCompleted();
                                }
                            }
                        } else {
                            subscriber.onError(new ServerResultFormatException());
                        }
                    }
                });
            }
        };
    }
}
