/*
 * Drives a two-level malfunction category picker: it loads the first-level list for the attached
 * view, tracks the selected first-level item, and passes that item's class id to a second-level
 * presenter that it owns. The second-level presenter is attached with this presenter as its view,
 * so its callbacks arrive here and are relayed to the same first-level view. Each load waits for
 * the view's login action to emit, then requests the list using the open type and type fixed at
 * construction. The loaded list is kept in a field that the position and size getters read, so a
 * view must be attached and a load must succeed before selecting by position.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.presenter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.ModelSource;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.MalClassOneDataManager;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.MalClassOneServerInterface;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.model.bean.MalClassOneBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassOne.view.inter.MalClassOneListView;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.model.bean.MalClassTwoBean;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.presenter.MalClassTwoListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.malClass.malClassTwo.view.inter.MalClassTwoListView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class MalClassOneListPresenter extends BasePresenter<MalClassOneListView> implements MalClassTwoListView {
    /**
     * Stays null until the first successful load. That is why the loading UI appears only on the
     * first load, and why the size and position getters throw NullPointerException before then.
     */
    List<MalClassOneBean> mMalClassOneBeanList;
    /**
     * Holds the most recent load's subscription so that detachView can cancel it.
     */
    private Subscription mSubscription;
    private boolean mNetworkEveryTime;
    /**
     * Passed unchanged to both the first-level list request and the second-level list update.
     */
    private int mOpenType;

    private MalClassTwoListPresenter mMalClassTwoListPresenter;

    //选中的一级故障分类
    private MalClassOneBean mSelectedMalClassOneBean;

    /**
     * Second value in the first-level list request arg. It is 0 for the client and clerk factories
     * and 2 for the clerk classify factory.
     */
    private int mType;


    /**
     * The three factories differ only in the constructor pair: client (2, 0), clerk (1, 0) and
     * clerk classify (0, 2).
     */
    public static MalClassOneListPresenter newClientInstance() {
        return new MalClassOneListPresenter(2, 0);
    }

    public static MalClassOneListPresenter newClerkInstance() {
        return new MalClassOneListPresenter(1, 0);
    }

    public static MalClassOneListPresenter newClerkClassifyInstance() {
        return new MalClassOneListPresenter(0, 2);
    }

    public MalClassOneListPresenter(int openType, int type) {
        mOpenType = openType;
        // Created once and reused for the presenter's lifetime, but it gets a view only in
        // attachView.
        mMalClassTwoListPresenter = new MalClassTwoListPresenter();
        mType = type;
    }

    public void setNetworkEveryTime(boolean networkEveryTime) {
        mNetworkEveryTime = networkEveryTime;
    }

    @Override
    public void attachView(MalClassOneListView view) {
        super.attachView(view);

        // Attaching this presenter as the second-level view routes second-level callbacks through
        // the relay methods below. Those relays call getView(), so this presenter's own view is
        // attached first.
        mMalClassTwoListPresenter.attachView(this);
    }

    public void updateMalClassOneList() {
        // Without a view, no request is made and nothing is shown.
        if (!isViewAttached()) {
            return;
        }
        // Reloads skip the loading UI, so the current list stays on screen until the new one
        // replaces it.
        if (mMalClassOneBeanList == null) {
            getView().showLoadingMalClassOneListUi();
        }
        // The request starts only after the login action emits a user, and that user is not used
        // to build the arg. The field is overwritten on each call, so detachView cancels only the
        // last stored subscription.
        mSubscription = getView()
                .showUserLoginUiAction()
                .flatMap(new Func1<UserInterface, Observable<List<MalClassOneBean>>>() {
                    @Override
                    public Observable<List<MalClassOneBean>> call(UserInterface userInterface) {
                        MalClassOneServerInterface.GetMalClassOneListArg arg = new MalClassOneServerInterface.GetMalClassOneListArg(mOpenType, mType);
                        return MalClassOneDataManager.sMalClassOneDataModel.getBuzObjListObservable(arg)
                                .setPreHandleErrorcodeFunc(new Func1<String, Observable<String>>() {
                                    @Override
                                    public Observable<String> call(String result) {
                                        return Observable.just(result);
                                    }
                                })
                                .setMode(ModelSource.MODE_NMD)
                                .Observable();
                    }
                }).subscribe(new Action1<List<MalClassOneBean>>() {
                    @Override
                    public void call(List<MalClassOneBean> malClassOneBeen) {
                        // Checked again because the response can arrive after the view has
                        // detached.
                        if (!isViewAttached()) {
                            return;
                        }
                        mMalClassOneBeanList = malClassOneBeen;
                        getView().showMalClassOneListUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        if (!isViewAttached()) {
                            return;
                        }
                        // Order matters. Exceptions handled by the common utility come first.
                        // Next, NoSuchElementException maps to the empty state rather than
                        // failure. Every other error shows the failure UI plus a message. For
                        // example, an ErrorCodeException not handled by the utility shows the
                        // failure UI, then a toast with the server's state message.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailMalClassOneListUi();
                            return;
                        }

                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyMalClassOneListUi();
                            return;
                        }
                        getView().showFailMalClassOneListUi();

                        if (e instanceof ErrorCodeException) {
                            RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
                            int errCode = requestStatus.getStateCode();
                            String errInfo = requestStatus.getStateMsg();
                            showInfo(errInfo);
                            return;
                        }
                        // Fallback message for errors that carry no server state message.
                        showInfo(com.welbelia.hongkong.cic_crp.utils.R.string.util_toast_failed_get_data);
                        e.printStackTrace();
                    }
                });
    }

    @Override
    public void detachView(boolean retainInstance) {
        // The child presenter is detached first, then this view, then any still-active load is
        // cancelled.
        mMalClassTwoListPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<MalClassOneBean> getMalClassOneBeanList() {
        return mMalClassOneBeanList;
    }

    /**
     * Throws NullPointerException before the first load and IndexOutOfBoundsException for a
     * position outside the list.
     */
    public MalClassOneBean getMalClassOneBean8Position(int position) {
        return mMalClassOneBeanList.get(position);
    }

    public MalClassOneBean getSelectedMalClassOneBean() {
        return mSelectedMalClassOneBean;
    }

    public void selectMalClassOne(int position) {
        // The view is told about the new selection, then the second-level selection is cleared so
        // no second-level choice carries over from the previous first-level item.
        mSelectedMalClassOneBean = getMalClassOneBean8Position(position);

        getView().showSelectedMalClassOneUiAction(mSelectedMalClassOneBean);

        mMalClassTwoListPresenter.clearSelection();
    }

    public void updateMalClassTwoList() {
        // Nothing loads until a first-level item is selected. After that, the child loads the
        // second-level items for the selected item's class id, using the same open type.
        if (mSelectedMalClassOneBean == null) {
            return;
        }
        mMalClassTwoListPresenter.updateMalClassTwoList(mOpenType, mSelectedMalClassOneBean.getItemClassId());
    }

    public int getMalClassOneListSize() {
        // Has the same precondition as the position lookup: a list must already be loaded.
        return mMalClassOneBeanList.size();
    }

    public MalClassTwoListPresenter getMalClassTwoListPresenter() {
        return mMalClassTwoListPresenter;
    }

    /********二级故障调用会调一级故障分类的逻辑单元*****************************************************************************************************/
    @Override
    public void showMalClassTwoListUi() {
        // Each second-level callback from the child presenter is forwarded unchanged to the
        // first-level view, which also implements the second-level view interface.
        getView().showMalClassTwoListUi();
    }

    @Override
    public void showEmptyMalClassTwoListUi() {
        getView().showEmptyMalClassTwoListUi();
    }

    @Override
    public void showFailMalClassTwoListUi() {
        getView().showFailMalClassTwoListUi();
    }

    @Override
    public void showSelectedMalClassTwoUiAction(MalClassTwoBean selectedMalClassTwoBean) {
        getView().showSelectedMalClassTwoUiAction(selectedMalClassTwoBean);
    }

    /**
     * 清除一级分类选择
     */
    public void clearSelection() {
        // Passing null to the view signals that nothing is selected, and the child's selection is
        // cleared too.
        mSelectedMalClassOneBean = null;
        getView().showSelectedMalClassOneUiAction(mSelectedMalClassOneBean);
        mMalClassTwoListPresenter.clearSelection();
    }
}
