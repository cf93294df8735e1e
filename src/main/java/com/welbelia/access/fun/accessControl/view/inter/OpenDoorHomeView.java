/*
 * Deprecated do-nothing implementation of the door-opening view. Every UI callback and dialog
 * method has an empty body, and the context and resource-string getters return null. Its only
 * working member is getOpenDoorUser, which emits the opening user held in the AccessControl
 * singleton's configuration.
 */
package com.welbelia.access.fun.accessControl.view.inter;

import android.content.Context;
import android.support.v7.app.AlertDialog;

import com.welbelia.access.fun.accessControl.AccessControl;
import com.welbelia.access.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.access.fun.accessControl.view.OpenDoorView;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

@Deprecated
public class OpenDoorHomeView implements BaseView, OpenDoorView {

    /**
     * Returns null, so a presenter that asks this view for a Context gets none.
     */
    @Override
    public Context getContext() {
        return null;
    }

    /**
     * Both resource-string overloads return null whatever id or format arguments they are given.
     */
    @Override
    public String getResourceString(int stringResNo) {
        return null;
    }

    @Override
    public String getResourceString(int stringResNo, Object... args) {
        return null;
    }

    @Override
    public void showError(String error) {

    }

    @Override
    public void showInfo(String msg) {

    }

    @Override
    public void showWarning(String warning) {

    }

    public void showLoadingDialog() {

    }

    @Override
    public void showDialog(String message) {

    }

    @Override
    public void showDialog(String title, String message) {

    }

    public void showDialog(String message, boolean isCancleable) {

    }

    public void showDialog(String title, String message, boolean isCancleable) {

    }

    @Override
    public void showLoadingDialog(boolean isCancleable) {

    }

    @Override
    public void dismissLoadingDialog() {

    }

    @Override
    public void showDialog(AlertDialog.Builder dialogBuilder) {

    }

    @Override
    public void hideDialog() {

    }

    @Override
    public void onStaffOpenClassRoom(String mOpenRoomName) {

    }

    @Override
    public void onClickOpenSucc() {

    }

    @Override
    public void onShakeOpenFail() {

    }

    @Override
    public void onClickOpenDoorFail() {

    }

    @Override
    public void onAutoFeelOpenFail() {

    }

    @Override
    public void onAutoFeelOrShakeOpenSucc() {

    }

    @Override
    public void onClickOrShakeSearchFail() {

    }

    @Override
    public void showDoorLog(String log) {

    }

    @Override
    public void showDoorActionAnimation() {

    }

    @Override
    public void stopDoorActionAnimation() {

    }

    @Override
    public void createPrizeDialog(RewardBean rewardBean) {

    }

    @Override
    public void createNoPrizeDialog(RewardBean rewardBean) {

    }

    @Override
    public Observable<OpenDoorUserBean> getOpenDoorUser() {
        // Observable.just reads the configuration eagerly, at the moment this method is called
        // rather than at subscription. Each subscriber then receives that one captured value
        // followed by completion.
        return Observable.just(AccessControl.getInstance().getConfiguration().getOpenDoorUser());
    }
}
