/*
 * Loads the member card list for one card id and serves it to a list view by position.
 * updateMemberCardList() requests the list, stores it on success, and maps errors to the fail,
 * empty or message UIs. The position accessors and selectMemberCard() then read the stored list.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.presenter;

import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardDataManager;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.MemberCardServerInterface;
import torsavia.project.cic_cr.fun.ECard.MemberCard.model.bean.MemberCardBean;
import torsavia.project.cic_cr.fun.ECard.MemberCard.view.inter.MemberCardListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class MemberCardListPresenter extends BasePresenter<MemberCardListView>{

    /**
     * Null until the first successful load. The accessors below dereference it, so calling them
     * earlier throws NullPointerException.
     */
    List<MemberCardBean> mMemberCardBeanList;

    private Subscription mSubscription;

    private String mMemberCardId;

    public MemberCardListPresenter(String memberCardId) {
        this.mMemberCardId = memberCardId;
    }

    public void updateMemberCardList() {
        if (!isViewAttached()) return;

        // The loading UI appears only before any list has loaded, so a refresh keeps the current
        // list on screen.
        if (mMemberCardBeanList == null) {
            getView().showLoadingMemberCardListUi();
        }

        MemberCardServerInterface.GetMemberCardListArg arg = new MemberCardServerInterface.GetMemberCardListArg(mMemberCardId);
        mSubscription = MemberCardDataManager.sMemberCardDataModel.getBuzObjListObservable(arg)
                .Observable()
                .subscribe(new Action1<List<MemberCardBean>>() {

                    @Override
                    public void call(List<MemberCardBean> MemberCardBeanList) {
                        // The list is stored only when the view is attached, so a result that
                        // arrives after detach is dropped.
                        if (!isViewAttached()) return;
                        mMemberCardBeanList = MemberCardBeanList;
                        getView().showMemberCardListUi();
                    }

                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) return;

                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailMemberCardListUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyMemberCardListUi();
                        } else {
                            // The fail UI is shown before the status check. With status code 2003,
                            // the fail UI is therefore followed by the empty UI and no message.
                            getView().showFailMemberCardListUi();
                            if (e instanceof ErrorCodeException) {
                                RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                                int statusCode = requestStatus.getStateCode();
                                String message = requestStatus.getStateMsg();

                                if (statusCode == 2003) {
                                    getView().showEmptyMemberCardListUi();
                                    return;
                                }

                                // 没有业务对应的错误码处理
                                showInfo(message);
                            } else {
                                // 没有业务对应的非业务错误错误码处理
                                showInfo(R.string.util_toast_failed_get_data);
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Only the latest request is unsubscribed, because each update call overwrites
        // mSubscription.
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MemberCardBean> getMemberCardBeanList() {
        return mMemberCardBeanList;
    }

    /**
     * position must be in 0..size-1 of the loaded list. For example, position 3 on a 3-item list
     * throws IndexOutOfBoundsException.
     */
    public MemberCardBean getMemberCardBean8Position(int position) {
        return mMemberCardBeanList.get(position);
    }

    public void selectMemberCard(int position) {
        // Unlike the load callbacks, this calls the view without an isViewAttached() check.
        MemberCardBean mMemberCardBean = getMemberCardBean8Position(position);
        getView().showSelectedMemberCardUiAction(mMemberCardBean);
    }

    public int getMemberCardListSize() {
        return mMemberCardBeanList.size();
    }


}
