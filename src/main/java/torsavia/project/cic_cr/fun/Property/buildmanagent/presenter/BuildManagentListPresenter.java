/*
 * Loads the building-management list through the shared data model and serves it to a list view by
 * position. updateBuildManagentList configures the request with a default creator and a Gson
 * serializer, sets ModelSource.MODE_MC, and stores the delivered list in mBuildManagentBeanList
 * before telling the view to show it. The view reads items through getBuildManagentListSize,
 * getBuildManagentBean8Position and selectBuildManagent, and each of these needs a list to have
 * arrived already. Errors are split into failure and empty states, and detachView cancels the
 * pending request.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.ModelSource;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestStatus;
import com.google.gson.Gson;

import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentDataManager;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.BuildManagentBean;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentListView;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class BuildManagentListPresenter extends BasePresenter<BuildManagentListView> {

    /**
     * One argument object, reused by every refresh.
     */
    private BuildManagentServerInterface.GetBuildManagentListArg mGetBuzObjListArg = new BuildManagentServerInterface.GetBuildManagentListArg();

    /**
     * Null until the first successful load; the loading state is shown only while it is null, so
     * later refreshes skip it.
     */
    List<BuildManagentBean> mBuildManagentBeanList;

    private Subscription mSubscription;

    public void updateBuildManagentList() {
        if (!isViewAttached()) {
            return;
        }
        if (mBuildManagentBeanList == null) {
            getView().showLoadingBuildManagentListUi();
        }

        // Each call overwrites mSubscription, so detachView can cancel only the most recent
        // request.
        mSubscription = BuildManagentDataManager.sBuildManagentDataModel
                .getBuzObjListObservable(mGetBuzObjListArg)
                .setDefaultCreator(new Func1<HttpRequestable, Observable<List<BuildManagentBean>>>() {
                    @Override
                    public Observable<List<BuildManagentBean>> call(HttpRequestable httpRequestable) {
                        final List<BuildManagentBean> list = new ArrayList<BuildManagentBean>();
                        for (int i = 0; i < 20; i++) {
                            list.add(new BuildManagentBean("" + i, "BuildManagent " + i));
                        }
                        return Observable.just(list);
                    }
                }, new Func1<List<BuildManagentBean>, String>() {
                    @Override
                    public String call(List<BuildManagentBean> list) {
                        final Gson gson = new Gson();
                        return gson.toJson(list);
                    }
                })
                .setMode(ModelSource.MODE_MC)
                .Observable()
                .subscribe(
                        new Action1<List<BuildManagentBean>>() {
                            @Override
                            public void call(List<BuildManagentBean> mBuildManagentBeanList) {
                                if (!isViewAttached()) {
                                    return;
                                }
                                // The callback parameter shadows the field of the same name, so
                                // the qualified this is what makes this assignment reach the
                                // field; an unqualified assignment would leave the field
                                // unchanged.
                                BuildManagentListPresenter.this.mBuildManagentBeanList = mBuildManagentBeanList;
                                getView().showBuildManagentListUi();

                            }
                        },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable e) {
                                if (!isViewAttached()) {
                                    return;
                                }

                                // Errors the shared helper handles switch the view to the failure
                                // state without showing a message here.
                                if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                                    getView().showFailBuildManagentListUi();
                                    return;
                                }
                                // Treated as an empty list rather than a failure.
                                if (e instanceof NoSuchElementException) {
                                    getView().showEmptyBuildManagentListUi();
                                    return;
                                }

                                // Errors that carry a code go first to the shared authority
                                // helper; when it handles them, the list state is left unchanged.
                                if (e instanceof ErrorCodeException) {
                                    final RequestStatus Status = ((ErrorCodeException) e).getRequestStatus();
                                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) BuildManagentListPresenter.this.getView(), Status)) {
                                        return;
                                    }

                                    final int code = Status.getStateCode();
                                    final String msg = Status.getStateMsg();
                                    // state code 2003 is shown as an empty list rather than a failure
                                    if (code != 2003) {
                                        showInfo(msg);
                                        getView().showFailBuildManagentListUi();
                                    } else {
                                        getView().showEmptyBuildManagentListUi();
                                    }
                                } else {
                                    // Errors without a code show a generic failed-to-load message
                                    // and the failure state, and are printed.
                                    showInfo(torsavia.project.cic_cr.R.string.util_toast_failed_get_data);
                                    getView().showFailBuildManagentListUi();
                                    e.printStackTrace();
                                }

                            }
                        }
                );
    }

    @Override
    public void detachView(boolean isVcDestroyed) {
        super.detachView(isVcDestroyed);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public List<BuildManagentBean> getBuildManagentBeanList() {
        return mBuildManagentBeanList;
    }

    /**
     * Throws NullPointerException when no list has loaded yet, and IndexOutOfBoundsException for a
     * position outside 0 to size minus 1.
     */
    public BuildManagentBean getBuildManagentBean8Position(int position) {
        return mBuildManagentBeanList.get(position);
    }


    /**
     * Calls getView without checking that a view is attached, so it must run only while one is.
     */
    public void selectBuildManagent(int position) {
        BuildManagentBean bean = getBuildManagentBean8Position(position);
        getView().showSelectedBuildManagentUiAction(bean);
    }

    /**
     * Has the same precondition: a list that is still null is not treated as size 0.
     */
    public int getBuildManagentListSize() {
        return mBuildManagentBeanList.size();
    }
}
