/*
 * Declares the states InputRecordListPresenter drives: loading before the first load, the list,
 * the empty and fail results, and the action for a chosen record, which may receive null.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.view.inter;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otUser.model.bean.InputRecordBean;
import com.welbelia.utils.mvp.BaseView;

public interface InputRecordListView extends BaseView, UserBadAuthorityView<UserInterface> {

    void showLoadingInputRecordListUi();

    void showInputRecordListUi();

    void showEmptyInputRecordListUi();

    void showFailInputRecordListUi();

    void showSelectedInputRecordUiAction(InputRecordBean inputRecordBean);

}
