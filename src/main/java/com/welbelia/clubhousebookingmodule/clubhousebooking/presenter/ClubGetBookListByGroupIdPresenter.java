/*
 * Fetches the bookings that share one group id and hands them to the view, or shows the empty
 * state on any error. Each call writes the current user and the group id into one reused argument
 * object before subscribing. Each subscription is added to one CompositeSubscription. Errors go
 * through the same checks as the record list: no data, network messages, and server error codes.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.presenter;

import com.welbelia.clubhousebookingmodule.clubhousebooking.ClubHouseMvpModule;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ChbDataManager;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.ClubHouseBookingServerInterfaceV3;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.ClubHouseUserInterface;
import com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean.RecordListItem;
import com.welbelia.clubhousebookingmodule.clubhousebooking.view.inter.ChbGetBookListByGroupIdView;
import com.welbelia.hkUtils.pc_hk.inter.HkBadAuthorityErrorCodeViewUtil;
import com.welbelia.hkUtils.pc_hk.model.error.ModelSourceExceptionUtils;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.ArrayList;
import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class ClubGetBookListByGroupIdPresenter extends BasePresenter<ChbGetBookListByGroupIdView> {
	
	/**
	 * Collects the subscription from each call to GetBookListByGroupId.
	 */
	private CompositeSubscription mCompositeSubscription = new CompositeSubscription();
	
	/***
	 * 按组ID获取预约列表的请求参数
	 */
	private final ClubHouseBookingServerInterfaceV3.GetBookListByGroupIdArg byGroupIdArg
			= new ClubHouseBookingServerInterfaceV3.GetBookListByGroupIdArg("");
	/**
	 * Without an attached view no request is made.
	 */
	public void GetBookListByGroupId(String groupId){
		if(!isViewAttached())return;
		ClubHouseUserInterface user = ClubHouseMvpModule.getInstance().getUser();
		// The argument object is shared across calls, so each call overwrites the user and group
		// id of the one before.
		byGroupIdArg.setUser(user);
		byGroupIdArg.setGroupId(groupId);
		Subscription subscribe = ChbDataManager.GetBookListByGroupIdArgObservable(byGroupIdArg).subscribe(new Action1<ArrayList<RecordListItem>>() {
			@Override
			public void call(ArrayList<RecordListItem> recordListItems) {
				if(isViewAttached()){
					getView().showGetBookListByGroupIdUi(recordListItems);
				}
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable e) {
				if(!isViewAttached())return;
				// The empty view is shown for every error before the checks below decide whether
				// any message follows.
				getView().showEmptyGetBookListByGroupIdUi();
				if (e instanceof NoSuchElementException) {//没有返回数据
					return;
				} else if (ModelSourceExceptionUtils.dealCommonException(e,getView())) {//是否要提示网络状态相关的信息
					return;
				} else if (e instanceof ErrorCodeException) {//服务器上失败了，提示后台错误码
					RequestStatus requestStatus = ((ErrorCodeException) e).getRequestStatus();
					// A true result means this authority error code has already been handled by
					// the view.
					if (HkBadAuthorityErrorCodeViewUtil.dealErrorCodeNeedView(getView(), requestStatus)) {
						return;//控制错误码不要展示，已处理
					}
					requestStatus.getStateCode();
					requestStatus.getStateMsg();
					e.printStackTrace();
				} else {
					e.printStackTrace();
				}
			}
		});
		mCompositeSubscription.add(subscribe);
	}
	
	
}
