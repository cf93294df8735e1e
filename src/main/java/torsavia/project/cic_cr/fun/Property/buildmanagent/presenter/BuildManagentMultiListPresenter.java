/*
 * Drives a paged list screen from a shared static model cache. reLoadFirstPage clears the cache
 * and requests page 1, and loadNextPage asks the cache for the next page number unless it reports
 * the end. getBuildManagentList8Page subscribes to the model observable and switches the view
 * between loading, list, empty and failure states. A single Subscription field stops requests from
 * overlapping, and detachView cancels it. The accessor methods read straight from the same cache,
 * so their results change as pages arrive or the cache is cleared.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.presenter;

import static torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentDataManager.sBuildManagentDataModel;

import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentDataModel;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.BuildManagentServerInterface.GetBuildManagentMultiListArg;
import torsavia.project.cic_cr.fun.Property.buildmanagent.model.bean.BuildManagentBean;
import torsavia.project.cic_cr.fun.Property.buildmanagent.view.inter.BuildManagentMultiListView;

import java.util.List;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

public class BuildManagentMultiListPresenter extends BasePresenter<BuildManagentMultiListView> {

	/**
	 * Fixed at construction and wrapped into the argument of every list request, so one presenter
	 * only ever lists a single status.
	 */
	private String mBuildManagentStatusId;

	public BuildManagentMultiListPresenter(String serviceStatusId) {
		super();
		mBuildManagentStatusId = serviceStatusId;
	}

	/**
	 * Holds the list request in flight. When it is non-null and still subscribed, checkRefresh and
	 * getBuildManagentList8Page return without starting another load.
	 */
	private Subscription mSubscription;

	/**
	 * 判断是否正在加载，如果在则不管；
	 * 如果不在加载且缓存为空，则重新加载第一页
	 */
	public void checkRefresh(){
		if (null!=mSubscription && !mSubscription.isUnsubscribed())
			return;
		if (sBuildManagentDataModel.getBuildManagentMultiPageCache().isEmpty()) {
			reLoadFirstPage();
		}
	}

	/**
	 * 清空缓存并刷新页面
	 */
	public void reLoadFirstPage() {
		// The running request must be cancelled first, otherwise getBuildManagentList8Page would
		// see it still active and return without loading page 1.
		if (null != mSubscription && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}

		// The cache is cleared before the view redraws, so the list shows no stale rows while page
		// 1 is loading.
		sBuildManagentDataModel.destroyBuzObjMultiCache();
		BuildManagentMultiListPresenter.this.getView().showBuildManagentListUi();

		loadFirstPage();
	}

	/**
	 * 载入第一页数据
	 */
	private void loadFirstPage() {

		getBuildManagentList8Page(1);

	}

	/**
	 * 加载下一页数据
	 */
	public void loadNextPage(){

		BuildManagentDataModel.BuildManagentMultiPageBuzObjCache buzObjMultiPageCache = sBuildManagentDataModel.getBuildManagentMultiPageCache();

		// Once the cache reports the end, later scroll triggers do nothing instead of requesting
		// pages past the last one.
		if (buzObjMultiPageCache.isReachEnd()) {
			return;
		}

		getBuildManagentList8Page(buzObjMultiPageCache.getNextPagination());
	}

	/**
	 * 获得指定页的列表数据
	 */
	public void getBuildManagentList8Page(int pagination) {
		// Without an attached view there is nothing to update, so no request is made.
		if (!isViewAttached())
			return;

		//前一次请求未完成时不重复请求
		if (null != mSubscription && !mSubscription.isUnsubscribed()) {
			return;
		}

		BuildManagentDataModel.BuildManagentMultiPageBuzObjCache currentPageObj = sBuildManagentDataModel.getBuildManagentMultiPageCache();
		//显示加载过程
		boolean cacheIsEmpty = currentPageObj.isEmpty();
		// The first flag is true only when nothing is cached yet, which lets the view tell an
		// initial load from appending a page. The second flag marks the load as running. The third
		// flag is set true only on the no-more-data paths below.
		getView().showLoadingBuildManagentListUi(cacheIsEmpty, true, false);

		GetBuildManagentMultiListArg multiListArg =
				new GetBuildManagentMultiListArg(mBuildManagentStatusId);

		mSubscription = sBuildManagentDataModel.getBuzObjMultiListObservable(pagination,
				multiListArg)
				.Observable()
				.subscribe(new Action1<List<BuildManagentBean>>() {
					@Override
					public void call(List<BuildManagentBean> spareCarOrderBeans) {
						// The view may detach between sending the request and receiving the
						// response.
						if (!isViewAttached())
							return;
						getView().showLoadingBuildManagentListUi(false, false, false);
						//将数据显示出来
						getView().showBuildManagentListUi();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						if (!isViewAttached())
							return;

						// Exceptions that the common utility handles end in the failure state and
						// go no further.
						if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
							getView().showLoadingBuildManagentListUi(false, false, false);
							getView().showFailBuildManagentListUi();
							return;
						}
						BuildManagentDataModel.BuildManagentMultiPageBuzObjCache currentPageObj = sBuildManagentDataModel.getBuildManagentMultiPageCache();
						// This is treated as the end of the data, not as a failure. For example,
						// if page 3 throws it after pages 1 and 2 are cached, the rows stay and
						// only the loading flags change; the empty screen appears only when
						// nothing is cached.
						if (throwable instanceof NoSuchElementException) {

							getView().showLoadingBuildManagentListUi(false, false, true);
							if (currentPageObj.isEmpty()) {
								getView().showEmptyBuildManagentListUi();
							}
						} else if (throwable instanceof ErrorCodeException) {
							RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
							// When the authority utility handles the status code, the callback
							// returns at once, before any of the loading calls below.
							if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(),requestStatus)) {
								return;
							}
							int stateCode = requestStatus.getStateCode();
							String stateMsg = requestStatus.getStateMsg();
							//2003 按没有更多数据处理
							if (stateCode == 2003) {
								getView().showLoadingBuildManagentListUi(false, false, true);
								if (currentPageObj.isEmpty()) {
									getView().showEmptyBuildManagentListUi();
								}
								return;
							} else {
								// Any other status code shows the failure state together with the
								// server's message.
								getView().showLoadingBuildManagentListUi(false, false, false);
								getView().showFailBuildManagentListUi();
								showInfo(stateMsg);
								return;
							}
						}else {
							// Errors that are not status codes get the generic "failed to get
							// data" toast.
							getView().showLoadingBuildManagentListUi(false, false, false);
							getView().showFailBuildManagentListUi();
							showInfo(R.string.util_toast_failed_get_data);
							throwable.printStackTrace();
							return;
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
		// Cancelling here stops the callbacks from firing after the view is gone.
		if (null != mSubscription && !mSubscription.isUnsubscribed()) {
			mSubscription.unsubscribe();
		}
	}

	/**
	 * 获得当前缓存的列表
	 */
	public List<BuildManagentBean> getBuildManagentBeanList(){
		BuildManagentDataModel.BuildManagentMultiPageBuzObjCache currentPageObj = sBuildManagentDataModel.getBuildManagentMultiPageCache();
		// Returns the cache's own list object, not a separate one.
		List<BuildManagentBean> buzObjList = currentPageObj.getPageBuzObjList();
		return buzObjList;
	}

	/**
	 * 获得指定位置的数据
	 */
	public BuildManagentBean getBuildManagentBean8Position(int position){
		BuildManagentDataModel.BuildManagentMultiPageBuzObjCache currentPageObj = sBuildManagentDataModel.getBuildManagentMultiPageCache();
		// The result can be null, which selectBuildManagent checks for.
		return currentPageObj.getPageBuzObj8Position(position);
	}

	/**
	 * 选中指定位置的数据
	 */
	public void selectBuildManagent(int position){
		BuildManagentBean buildManagentBean8Position = getBuildManagentBean8Position(position);
		// A position with no cached item is ignored, and the view is not told.
		if (null == buildManagentBean8Position)
			return;

		//显示视图调整
		getView().showSelectedBuildManagentUiAction(buildManagentBean8Position);
	}

	/**
	 * 获得缓存列表的大小
	 */
	public int getBuildManagentListSize(){
		BuildManagentDataModel.BuildManagentMultiPageBuzObjCache currentPageObj = sBuildManagentDataModel.getBuildManagentMultiPageCache();
		return currentPageObj.getPageBuzObjListSize();
	}

	public void clearCache() {
		// Unlike reLoadFirstPage, this cancels no request and does not redraw the view.
		sBuildManagentDataModel.destroyBuzObjMultiCache();
	}

}
