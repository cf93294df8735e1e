/*
 * Loads a club's bookable properties for a date and keeps only those whose surplus quantity covers
 * the number of sessions requested. GetChbPropertyList builds the request arg and waits for the
 * view's login action to supply a user. It then fetches the list through OtherDataModel, filters
 * it, and hands either the result or the failure to the view together with the arg. detachView
 * cancels the pending request.
 */
package com.welbelia.clubhousebookingmodule.other.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.clubhousebookingmodule.other.model.OtherDataModel;
import com.welbelia.clubhousebookingmodule.other.model.OtherServerInterface;
import com.welbelia.clubhousebookingmodule.other.model.bean.ClubPropertyBean;
import com.welbelia.clubhousebookingmodule.other.view.inter.GetChbPropertyListView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class GetChbPropertyListPresenter extends BasePresenter<GetChbPropertyListView> {
    /**
     * Held so detachView can unsubscribe the request while it is still running.
     */
    private Subscription mSubscription;

    /**
     * Replaced on each call and read by both callbacks, so an overlapping call changes the arg
     * that an earlier request reports.
     */
    private OtherServerInterface.GetChbPropertyListArg mArg;

    public void GetChbPropertyList(String dateToBook,String clubId,final int sessionListSize) {
        // Returns early without an attached view, because the chain starts from getView().
        if (!isViewAttached()) return;
        mArg = new OtherServerInterface.GetChbPropertyListArg(clubId);
        mArg.setDateToBook(dateToBook);
        showLoadingDialog();
        /*GetChbPropertyListArg 参数需要用户信息，所以需要先检查用户登录*/
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<ClubPropertyBean>>>() {
                    @Override
                    public Observable<List<ClubPropertyBean>> call(UserInterface userInterface) {
                        //更新user的引用
                        mArg.setUser(userInterface);
                        // The fetch runs only after the login action emits a user and that user
                        // has been set on mArg.
                        return OtherDataModel.GetChbPropertyListObservable(mArg);
                    }
                })
                .map(new Func1<List<ClubPropertyBean>, List<ClubPropertyBean>>() {
                    @Override
                    public List<ClubPropertyBean> call(List<ClubPropertyBean> clubPropertyBeans) {
                        List<ClubPropertyBean> newList=new ArrayList<>();
                        for (ClubPropertyBean clubPropertyBean : clubPropertyBeans) {
                            // A property passes when its surplus is at least sessionListSize: with
                            // 3 sessions, surplus 3 or 5 is kept and 2 is dropped.
                            if(clubPropertyBean.getFacilityBookSurplusQty()>=sessionListSize){
                                newList.add(clubPropertyBean);
                            }
                        }
                        return newList;
                    }
                }).subscribe(new Action1<List<ClubPropertyBean>>() {
                    @Override
                    public void call(List<ClubPropertyBean> clubPropertyBeans) {
                        // The dialog is dismissed before the attach check, so it closes even when
                        // the view has gone.
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        // The filtered list can be empty when no property has enough surplus.
                        getView().showGetChbPropertyListSuccUi(mArg,clubPropertyBeans);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissLoadingDialog();
                        if (!isViewAttached()) return;
                        getView().showGetChbPropertyListFailUi(mArg);
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean destroy) {
        super.detachView(destroy);
        // Keeps the callbacks from touching the view after it detaches.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }
}
