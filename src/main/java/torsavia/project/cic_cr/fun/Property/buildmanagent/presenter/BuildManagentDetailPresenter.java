/*
 * Loads one building-management record by the id given to the constructor and keeps it for the
 * view to read. updateBuildManagentDetail shows a loading state and subscribes to the shared data
 * model; on success it stores the bean in mBuildManagentBean before asking the view to show it, so
 * getBuildManagentBean returns null until a load succeeds. An optional listener set through
 * setListener is told of each result before the attached-view check, so it hears results the view
 * would ignore. detachView cancels a pending request.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.presenter;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentDataManager;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.BuildManagentBean;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentDetailView;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BuildManagentDetailPresenter extends BasePresenter<BuildManagentDetailView> {

    private String mBuildManagentId;

    private Subscription mSubscription;
    /**
     * Optional; when it is null, results reach only the view.
     */
    private OnBuildManagentDetailListener mListener;
    /**
     * Replaced only by a successful load while a view is attached, so a failed reload keeps the
     * previous bean.
     */
    BuildManagentBean mBuildManagentBean;

    public BuildManagentDetailPresenter(String BuildManagentId) {
        mBuildManagentId = BuildManagentId;
    }

    public void updateBuildManagentDetail() {
        if (!isViewAttached()) {
            return;
        }
        getView().showLoadingBuildManagentDetailUi();

        final BuildManagentServerInterface.GetBuildManagentDetailArg arg
                = new BuildManagentServerInterface.GetBuildManagentDetailArg(mBuildManagentId);
        mSubscription = BuildManagentDataManager.sBuildManagentDataModel.getBuzObjDetailObservable(arg)
                .Observable()
                .subscribe(new Action1<BuildManagentBean>() {
                    @Override
                    public void call(BuildManagentBean Bean) {

                        // The listener runs before the attachment check, so it gets the bean even
                        // when no view is attached; in that case the bean is not stored.
                        if (mListener != null) {
                            mListener.onGetBuildManagentDetailSucc(Bean);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        mBuildManagentBean = Bean;
                        getView().showBuildManagentDetailUi();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {

                        if (mListener != null) {
                            mListener.onGetBuildManagentDetailFail(e);
                        }

                        if (!isViewAttached()) {
                            return;
                        }
                        // Errors the shared helper handles still switch the view to its failure
                        // state, unlike in the creator presenter.
                        if (ModelSourceExceptionUtils.dealCommonException(e, getView())) {
                            getView().showFailBuildManagentDetailUi();
                            return;
                        }

                        // Treated as an empty result rather than a failure, and no message is
                        // shown.
                        if (e instanceof NoSuchElementException) {
                            getView().showEmptyBuildManagentDetailUi();
                            return;
                        }
                        // Every remaining error shows the failure state; the error code then
                        // decides only which message appears, or none when the authority helper
                        // handles it.
                        getView().showFailBuildManagentDetailUi();
                        if (e instanceof ErrorCodeException) {
                            final RequestStatus rs = ((ErrorCodeException) e).getRequestStatus();

                            if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) BuildManagentDetailPresenter.this.getView(), rs)) {
                                return;
                            }

                            rs.getStateCode();
                            final String s = rs.getStateMsg();
                            showInfo(s);

                        } else {
                            // Errors that carry no error code get a generic failed-to-load message
                            // and are printed.
                            showInfo(R.string.util_toast_failed_get_data);
                            e.printStackTrace();
                        }
                    }
                });

    }


    @Override
    public void detachView(boolean isVcDestroyed) {
        super.detachView(isVcDestroyed);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    public BuildManagentBean getBuildManagentBean() {
        return mBuildManagentBean;
    }

    /**
     * Returns this so the call can be chained after the constructor; passing null stops
     * notifications.
     */
    public BuildManagentDetailPresenter setListener(OnBuildManagentDetailListener Listener) {
        mListener = Listener;
        return this;
    }

    public interface OnBuildManagentDetailListener {

        void onGetBuildManagentDetailSucc(BuildManagentBean Bean);

        void onGetBuildManagentDetailFail(Throwable e);
    }
}
