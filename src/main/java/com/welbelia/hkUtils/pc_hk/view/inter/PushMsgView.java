/*
 * View callbacks for push messages: show an empty state, or show the message at a given URL.
 */
package com.welbelia.hkUtils.pc_hk.view.inter;

import com.welbelia.utils.mvp.BaseView;

/**
 * <b>类名称：</b> PushMsgView<br/>
 * <b>类描述：</b>推送消息View接口<br/>
 */
public interface PushMsgView extends BaseView {

    void showEmptyPushMsgUi();
    void showPushMsgUi(String push_msg_url);
}
