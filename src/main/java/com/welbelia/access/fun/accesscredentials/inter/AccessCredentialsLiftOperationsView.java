package com.welbelia.access.fun.accesscredentials.inter;

import com.welbelia.access.fun.accesscredentials.model.bean.AccessCredentialsBean;
import com.welbelia.access.util.interfaces.RelevantAuthorityInterface;

import rx.Observable;

/**
 * 开梯操作界面
 *
 */
public interface AccessCredentialsLiftOperationsView extends AccessCredentialsOperationsView, RelevantAuthorityInterface {

    /**
     * 分发浮层按钮事件
     *
     * @return 楼层按键的数据源
     */
    Observable<String> getKeyboardFloorObservable();

    /**
     * 显示或者取消浮层
     *
     * @param showFloorKeyboardView 是不是显示浮层
     */
    void showOrDismissFloorKeyboard(boolean showFloorKeyboardView);

    /**
     * 显示电梯凭证UI
     */
    void showAccessCredentialsListUi();

    /**
     * 显示发追梯指令后的凭证UI
     *
     * @param selectedAccessCredentialsBean 追梯之后的凭证的对象
     */
    void showOpenLiftSuccUiAction(AccessCredentialsBean selectedAccessCredentialsBean);
}
