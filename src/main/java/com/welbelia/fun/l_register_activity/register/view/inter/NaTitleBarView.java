/*
 * Fluent contract for a title bar's action buttons and toolbar entries, where each method returns
 * V so calls can be chained. Visibility toggles pair with click-listener setters for the next,
 * submit, save, message-history and order-list controls, and the message history also takes a
 * count passed as text.
 */
package com.welbelia.fun.l_register_activity.register.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

public interface NaTitleBarView<V extends CaBaseTitleBarView> extends CaBaseTitleBarView<V> {
    //下一页按钮
    public V showNext(boolean visible);
    public V setMessageHistoryCntLyVisible(boolean visible);

    public V clickNext(View.OnClickListener listener);

    public V showSubmit(boolean visible);

    public V clickSubmit(View.OnClickListener listener);

    public V showSave(boolean visible);

    public V clickSave(View.OnClickListener listener);

    // toolbar
    public V showMessageHistory(boolean visible);

    public V setMessageHistoryCnt(String cnt);

    public V clickMessageHistory(View.OnClickListener listener);


    public V showMyOrderList(boolean visible);


    public V clickMyOrderList(View.OnClickListener listener);
}
