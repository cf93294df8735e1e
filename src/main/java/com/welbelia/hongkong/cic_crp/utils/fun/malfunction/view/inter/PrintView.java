/*
 * Print contract: startPrintV2 receives the text, and getContext is redeclared from BaseView.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.inter;

import android.content.Context;

import com.welbelia.utils.mvp.BaseView;

public interface PrintView extends BaseView{

    void startPrintV2(String content);

    @Override
    Context getContext();
}
