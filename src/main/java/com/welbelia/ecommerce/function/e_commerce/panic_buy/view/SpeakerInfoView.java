/*
 * Receives tips text on success or updateEmptyUI4RuleInfo on error, both called from
 * FlashSpeakerInfoPresenter.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view;

import com.welbelia.utils.mvp.BaseView;

/**
 * 用来刷新扬声器的布局接口，供同一界面中的多个Presenter使用
 *
 */
public interface SpeakerInfoView extends BaseView {

    void updateUI4RuleInfo(String tips);

    void updateEmptyUI4RuleInfo();
}
