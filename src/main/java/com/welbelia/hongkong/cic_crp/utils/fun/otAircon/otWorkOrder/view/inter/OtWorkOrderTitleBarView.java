/*
 * Fluent title bar contract: every method returns OtWorkOrderTitleBarView, which is also the type
 * argument of CaBaseTitleBarView, so calls chain, as in
 * bar.showSubmit(true).clickSubmit(listener).submit-and-save-style items come in show/click pairs.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.inter;

import android.view.View;

import com.welbelia.Module.moduleImpl.view.inter.CaBaseTitleBarView;

/**
 * <PRE>
 * 描述 : 维修报修的通用标题栏
 *
 * </PRE>
 */
public interface OtWorkOrderTitleBarView extends CaBaseTitleBarView<OtWorkOrderTitleBarView>{

    /**
     * Each show method takes a visibility flag, and each click method attaches an Android
     * View.OnClickListener to the same item.
     */
    OtWorkOrderTitleBarView showApplication(final boolean isShown);
    OtWorkOrderTitleBarView clickApplication(final View.OnClickListener clickApplicationListener);

    OtWorkOrderTitleBarView showRemark(final boolean isShown);
    OtWorkOrderTitleBarView clickRemark(final View.OnClickListener clickRemarkListener);

    OtWorkOrderTitleBarView showSkip(final boolean isShown);
    OtWorkOrderTitleBarView clickSkip(final View.OnClickListener clickSkipListener);

    OtWorkOrderTitleBarView showSubmit(final boolean isShown);
    OtWorkOrderTitleBarView clickSubmit(final View.OnClickListener clickSubmitListener);

    OtWorkOrderTitleBarView showSave(final boolean isShown);
    OtWorkOrderTitleBarView clickSave(final View.OnClickListener clickSaveListener);

    /**
     * The complete-defect submit pair is separate from the plain submit pair, so the two items are
     * shown and handled independently.
     */
    OtWorkOrderTitleBarView showCompleteDefectSubmit(final boolean isShown);
    OtWorkOrderTitleBarView clickCompleteDefectSubmit(final View.OnClickListener clickCompleteSubmitListener);

    /**
     * The service phone item follows the same show and click pattern.
     */
    OtWorkOrderTitleBarView showServicePhone(final boolean isShown);
    OtWorkOrderTitleBarView clickServicePhone(final View.OnClickListener clickServicePhoneListener);
}
