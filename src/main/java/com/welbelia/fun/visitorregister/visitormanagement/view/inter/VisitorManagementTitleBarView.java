/*
 * Title bar contract for this module that adds save and manager actions to the base title bar.
 */
package com.welbelia.fun.visitorregister.visitormanagement.view.inter;

import android.view.View;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * ==================================
 * Description: 标题栏的接口定义
 * <p/>
 * ==================================
 */
public interface VisitorManagementTitleBarView extends CaBaseTitleBarView<VisitorManagementTitleBarView> {
    /**
     * Each setter returns the title bar itself, so calls such as showSave(true).clickSave(l) can
     * be chained.
     */
    VisitorManagementTitleBarView clickSave(View.OnClickListener listener);

    VisitorManagementTitleBarView showSave(boolean isShow);

    VisitorManagementTitleBarView clickManager(View.OnClickListener listener);
    VisitorManagementTitleBarView showManager(boolean isShow);

    TextView getSave();
}
