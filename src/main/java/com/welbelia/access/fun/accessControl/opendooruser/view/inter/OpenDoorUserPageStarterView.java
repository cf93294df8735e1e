/*
 * Navigation contract for the open-door-user module. Both show methods take a host fragment and
 * return an RxActivityResult Observable, which emits a Result when the started page finishes.
 */
package com.welbelia.access.fun.accessControl.opendooruser.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 开门用户各个页面启动器P/V层interface
 */
public interface OpenDoorUserPageStarterView extends AppPageStarterView{

	// 跳转到开门用户列表页
	<T extends Fragment> Observable<Result<T>> showOpenDoorUserListPage(Context context, T mContentFragment);

	// 跳转到开门用户详情页
	<T extends Fragment> Observable<Result<T>> showOpenDoorUserDetailPage(Context context, T mContentFragment, String openDoorUserBeanId);

	// 页面返回
	void pageBack();


	/**
	 * Leaves the whole module, not just the current page.
	 */
	void exitOpenDoorUserModule();

	/**
	 * Goes back the given number of pages at once.
	 */
	void goBackPage(int pageCount);

}
