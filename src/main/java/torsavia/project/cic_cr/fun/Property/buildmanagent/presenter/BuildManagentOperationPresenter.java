/*
 * Submits an edit of one record by its id. The view's login observable supplies the user, and
 * flatMap attaches that user to the edit argument and switches to the model's modify observable.
 * The result callback then reports success or failure back to the view. A loading dialog is shown
 * before subscribing, and every result and error path dismisses it. One Subscription field holds
 * the chain so that detachView can cancel it.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.presenter;

import static torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentDataManager.sBuildManagentDataModel;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface.EditBuildManagentArg;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.ResultBean;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentOperationsView;

import java.util.NoSuchElementException;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;

public class BuildManagentOperationPresenter extends BasePresenter<BuildManagentOperationsView> {

	/**
	 * Holds the current login-then-edit chain. Each editBuildManagent call overwrites it.
	 */
	private Subscription mSubscription;

	/**
	 * 修改楼宇管理信息
	 *
	 * @param buildManagentId 要修改的数据id
	 */
	public void editBuildManagent(final String buildManagentId) {
		EditBuildManagentArg buildManagentArg = new EditBuildManagentArg(buildManagentId);

		editBuildManagent(buildManagentArg);
	}

	/**
	 * 登录后提交修改
	 */
	private void editBuildManagent(final EditBuildManagentArg editBuildManagentArg) {
		// Returning here happens before the dialog is shown, so a detached view never gets a
		// dialog that nothing would dismiss.
		if (!isViewAttached())
			return;
		//显示加载框
		showLoadingDialog();

		// The edit is sent only after showUserLoginUiAction emits a user, so login always comes
		// before the modify request.
		mSubscription = getView().showUserLoginUiAction()
				.flatMap(new Func1<UserInterface, Observable<ResultBean>>() {
					@Override
					public Observable<ResultBean> call(UserInterface userInterface) {
						//设置用户后提交修改
						editBuildManagentArg.setUser(userInterface);
						return sBuildManagentDataModel.modifyBuzObjResultObservable(
								editBuildManagentArg
						).Observable();
					}
				}).subscribe(new Action1<ResultBean>() {
					@Override
					public void call(ResultBean result) {
						//消除加载对话框
						dismissLoadingDialog();
						if (!isViewAttached())
							return;
						String resultMsg = result.getResultMessage();
						//根据结果类型区分成功与失败
						if (result.getResultType() != 1) {
							if (SysRes.isNotNAstring(resultMsg)) {
								getView().showInfo(resultMsg);
							} else {
								showInfo(R.string.utils_text_Submission_Failed);
							}
							getView().showEditBuildManagentFailUi(editBuildManagentArg);

						} else {
							//提交成功
							if (SysRes.isNotNAstring(resultMsg)) {
								getView().showInfo(resultMsg);
							} else {
								showInfo(R.string.utils_text_Submission_successfully);
							}

							getView().showEditBuildManagentSuccUi(editBuildManagentArg, result);
						}
						dismissLoadingDialog();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						dismissLoadingDialog();
						if (!isViewAttached())
							return;

						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							dismissLoadingDialog();
							return;
						}
						// This exception ends the submission quietly, with no message.
						if (throwable instanceof NoSuchElementException) {
							dismissLoadingDialog();
							return;
					    } else {
							dismissLoadingDialog();
							if (throwable instanceof ErrorCodeException) {
								RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
								// Authority errors go to the common utility. Other status codes
								// show the server's message.
								if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
									return;
								}
								requestStatus.getStateCode();
								String stateMsg = requestStatus.getStateMsg();
								{
									showInfo(stateMsg);
								}

							} else {
								// Any other error gets the generic toast and a printed stack
								// trace.
								showInfo(R.string.util_toast_failed_get_data);
								throwable.printStackTrace();
							}
						}
					}
		});
	}

	/**
	 * V层不可用的时候，取消订阅，避免回调在检测V是否可用
	 */
	@Override
	public void detachView(boolean retainInstance) {
		super.detachView(retainInstance);
		// Cancelling here stops the login or modify callbacks from running after the view is gone.
		if (null != mSubscription && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}

}
