/*
 * Loads an OtherInfoBean from FinishV2DataManager as soon as a view attaches, caches it and pushes
 * it to the view, then on request opens the PDF URL chosen for the current language. Load errors
 * are only printed. showPdf depends on the cached bean, and detachView cancels a load that is
 * still pending.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.model.FinishV2DataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.model.bean.OtherInfoBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.finishV2.view.interf.GetMaterialFeePdfUrlView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.utils.MalfunctionUtilsClass;
import com.welbelia.utils.mvp.BasePresenter;

import rx.Subscription;
import rx.functions.Action1;

public class GetMaterialFeePdfUrlPresenter extends BasePresenter<GetMaterialFeePdfUrlView> {
    /**
     * Stays null until the load delivers; showPdf treats null as "not loaded yet".
     */
    private OtherInfoBean mOtherInfoBean;
    private Subscription mSubscription;

    @Override
    public void attachView(GetMaterialFeePdfUrlView view) {
        super.attachView(view);
        init();
    }

    private void init() {
        // Called from attachView and again from showPdf, so mSubscription always refers to the
        // newest load.
        mSubscription = FinishV2DataManager.GetMaterialFeePdfUrlObservable().subscribe(new Action1<OtherInfoBean>() {
            @Override
            public void call(OtherInfoBean otherInfoBean) {
                mOtherInfoBean = otherInfoBean;
                getView().showChargeFeeSettingsUI(mOtherInfoBean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        // Cancelling keeps a late result from reaching a view that has been detached.
        if (mSubscription!=null&&!mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    public void showPdf() {
        if (!isViewAttached()) {
            return;
        }
        // A tap before the data has arrived starts a new load, unless one is still pending,
        // instead of opening anything. The user has to tap again after it completes.
        if (mOtherInfoBean == null) {
            if (mSubscription == null || mSubscription.isUnsubscribed()) {
                init();
            }
            return;
        }

        final String url = getContent(getView().getContext(), mOtherInfoBean.getSimChiContent(), mOtherInfoBean.getChiContent(), mOtherInfoBean.getEngContent());

        // The URL must be non-empty, pass isValidUrl and end in ".pdf". The suffix check is
        // case-sensitive, so "a.PDF" fails. On failure the view shows the charges title joined
        // with the not-available text.
        if (TextUtils.isEmpty(url) || !MalfunctionUtilsClass.isValidUrl(url) || !url.endsWith(".pdf")) {
            showInfo(getResourceString(R.string.malfunction_Fitting_Supply_Installation_Charges) + getResourceString(R.string.malfunction_material_pdf_not_available));
            return;
        }

        getView().go2PdfPage(url);
    }

    /**
     * 根据语言选择正确的内容
     */
    public String getContent(Context context, String simChinese, String chinese, String english) {
        // Id 1 picks chinese and id 2 picks english. Any other value, 0 included, falls back to
        // simChinese. For example, id 2 with a null english returns null, which showPdf then
        // rejects as empty.
        int languageId = MalfunctionModule.getLanguageId4Local();
        String content;
        switch (languageId) {
            case 1:
                content = chinese;
                break;
            case 2:
                content = english;
                break;
            default:
                content = simChinese;
                break;
        }

        return content;
    }

    public OtherInfoBean getOtherInfoBean() {
        return mOtherInfoBean;
    }
}
