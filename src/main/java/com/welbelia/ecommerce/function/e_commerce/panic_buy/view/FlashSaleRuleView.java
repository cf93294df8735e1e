/*
 * Receives the rule string from FlashSaleRulePresenter, or the empty-state call on error.
 */
package com.welbelia.ecommerce.function.e_commerce.panic_buy.view;

import com.welbelia.utils.mvp.BaseView;

public interface FlashSaleRuleView extends BaseView {

    void updateUI4FSRule(String script);

    void updateEmptyUI4FSRule();
}
