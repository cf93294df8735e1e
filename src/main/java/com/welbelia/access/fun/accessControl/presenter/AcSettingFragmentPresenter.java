/*
 * Presenter for the access-control settings page. It reads three stored toggles (auto open, shake
 * open, show on homepage) from AccessControlDataManager and pushes them to the attached view. It
 * also writes changes back. Changing either open-door mode also re-registers through the
 * OpenDoorPresenter singleton, using the given context and token. The homepage flag is only
 * stored.
 */
package com.welbelia.access.fun.accessControl.presenter;

import android.content.Context;

import com.welbelia.access.fun.accessControl.model.AccessControlDataManager;
import com.welbelia.access.fun.accessControl.view.AcSettingView;
import com.welbelia.utils.mvp.BasePresenter;

import java.util.ArrayList;

/**
 * 门禁设置页presenter
 */

public class AcSettingFragmentPresenter extends BasePresenter<AcSettingView> {

	int mArgs;
	ArrayList<String> mDatas;

	/**
	 * The two open-door flags are read even when no view is attached; in that case nothing is
	 * shown.
	 */
	public void updateUI(){
		boolean isAutoOpenDoor = AccessControlDataManager.isAutoOpenDoor();
		boolean isShakeOpenDoor = AccessControlDataManager.isShakeOpenDoor();
		if (isViewAttached()){
			boolean isShowInHomepage = AccessControlDataManager.isShowInHomepage();
			getView().updateToggleButtons(isAutoOpenDoor, isShakeOpenDoor, isShowInHomepage);
		}
	}

	/**
	 * Saving before reRegister means the new setting is already stored when registration runs.
	 */
	public void setAutoOpenDoor(Context context, String token, boolean isAutoOpenDoor){
		// 保存设置
		AccessControlDataManager.setAutoOpenDoor(isAutoOpenDoor);
		// 重新注册服务器
		OpenDoorPresenter.getInstance().reRegister(context, token);
	}

	public void setShakeOpenDoor(Context context, String token, boolean isShakeOpenDoor){
		// 保存设置
		AccessControlDataManager.setShakeOpenDoor(isShakeOpenDoor);
		// 重新注册服务器
		OpenDoorPresenter.getInstance().reRegister(context, token);
	}

	/**
	 * Only stores the flag; unlike the two open-door modes, it triggers no re-registration.
	 */
	public void setShowInHomepage(boolean isShowInHomepage){
		AccessControlDataManager.setShowInHomepage(isShowInHomepage);
	}

}
