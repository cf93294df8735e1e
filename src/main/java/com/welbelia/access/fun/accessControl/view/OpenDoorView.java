/*
 * Callbacks a presenter drives while opening a door: separate success and failure notifications
 * for the click, shake and auto-sense triggers, a log text line, a start/stop animation pair, and
 * two reward dialogs. The view also supplies the opening user as an Observable.
 */
package com.welbelia.access.fun.accessControl.view;

import com.welbelia.access.fun.accessControl.model.bean.RewardBean;
import com.welbelia.access.fun.accessControl.opendooruser.model.bean.OpenDoorUserBean;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**
 * Description : 闸门访问接口
 */
public interface OpenDoorView extends BaseView {
    void onStaffOpenClassRoom(String roomName);
    void onClickOpenSucc();
    void onShakeOpenFail();
    void onClickOpenDoorFail();
    void onAutoFeelOpenFail();
    void onAutoFeelOrShakeOpenSucc();
    void onClickOrShakeSearchFail();
    void showDoorLog(String log);
    void showDoorActionAnimation();
    void stopDoorActionAnimation();
    void createPrizeDialog(RewardBean bean);
    void createNoPrizeDialog(RewardBean bean);        //没有抽奖机会

    /**
     * Returned as an Observable so it can be chained into an Rx pipeline; OpenDoorHomeView wraps a
     * configuration value with Observable.just.
     */
    Observable<OpenDoorUserBean> getOpenDoorUser();
}
