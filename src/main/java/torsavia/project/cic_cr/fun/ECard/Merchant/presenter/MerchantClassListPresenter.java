/*
 * Builds a fixed two-entry merchant category list locally and serves it to the attached view and
 * its list adapter. updateMerchantClassList sets the title, shows the loading UI only before the
 * first load, wraps the list in an Observable and stores it in mMerchantClassBeanList on success.
 * Its error branches have the same shape as this package's network presenters. The size, position
 * and select methods read that stored list, so they depend on a prior successful update.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantClassBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantClassListView;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

public class MerchantClassListPresenter extends BasePresenter<MerchantClassListView> {

    /**
     * Null until the first successful update, and that null is what triggers the loading UI.
     */
    List<MerchantClassBean> mMerchantClassBeanList;

    private Subscription mSubscription;

    public void updateMerchantClassList() {
        String titleString = getTitleString();
        getView().showTitleUi(titleString);
        if (!isViewAttached()) {
            return;
        }
        boolean showLoadingUi = mMerchantClassBeanList == null;
        if (showLoadingUi) {
            getView().showLoadingMerchantClassListUi();
        }

        // 构建本地分类数据
        List<MerchantClassBean> classBeanList = new ArrayList<>();
        // Ids 1 and 2 with localized names, so after an update the size is 2 and the valid
        // positions are 0 and 1.
        classBeanList.add(new MerchantClassBean(1, getResourceString(R.string.ecard_merchant_brim28)));
        classBeanList.add(new MerchantClassBean(2, getResourceString(R.string.ecard_merchant_around_merchants)));

        // Observable.just with no scheduler emits inside subscribe, so the list is stored and
        // shown before mSubscription is even assigned.
        mSubscription = Observable.just(classBeanList).subscribe(new Action1<List<MerchantClassBean>>() {
            @Override
            public void call(List<MerchantClassBean> merchantClassBeen) {
                if (!isViewAttached()) {
                    return;
                }
                mMerchantClassBeanList = merchantClassBeen;
                getView().showMerchantClassListUi();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                // Shared handling comes first; NoSuchElementException, meaning nothing was
                // emitted, maps to the empty UI rather than the fail UI.
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    getView().showFailMerchantClassListUi();
                } else if (throwable instanceof NoSuchElementException) {
                    getView().showEmptyMerchantClassListUi();
                } else {
                    getView().showFailMerchantClassListUi();
                    if (throwable instanceof ErrorCodeException) {
                        ErrorCodeException e = (ErrorCodeException) throwable;
                        RequestStatus requestStatus = e.getRequestStatus();
                        int stateCode = requestStatus.getStateCode();
                        String stateMsg = requestStatus.getStateMsg();
                        showInfo(stateMsg);
                    } else {
                        showInfo(R.string.util_toast_failed_get_data);
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }

    private String getTitleString() {
        return getResourceString(R.string.shopping);
    }


    @Override
    public void detachView(boolean retainInstance) {
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MerchantClassBean> getMerchantClassBeanList() {
        return mMerchantClassBeanList;
    }

    /**
     * Throws if the list is not loaded yet or the position is outside 0 to size minus one.
     */
    public MerchantClassBean getMerchantClassBean8Position(int position) {
        return mMerchantClassBeanList.get(position);
    }

    /**
     * Resolves the tapped row to its bean and hands it to the view, with the same position rule as
     * the lookup.
     */
    public void selectMerchantClass(int position) {
        MerchantClassBean merchantClassBean = getMerchantClassBean8Position(position);
        getView().showSelectedMerchantClassUiAction(merchantClassBean);
    }

    public int getMerchantClassListSize() {
        return mMerchantClassBeanList.size();
    }

}
