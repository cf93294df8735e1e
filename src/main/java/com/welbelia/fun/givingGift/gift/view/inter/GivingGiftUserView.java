package com.welbelia.fun.givingGift.gift.view.inter;

import com.welbelia.fun.givingGift.gift.model.bean.GivingGiftUserInterface;
import com.welbelia.utils.mvp.BaseView;

import rx.Observable;

/**定义了捐赠模块在进行敏感操作之前，
 * 敏感操作需用用户登录的验证所有要进行的ui操作
 */

public interface GivingGiftUserView extends BaseView{
    /**
     * 用于在进行敏感操作时，用户未登陆、所拥有权限不足时的登录和提示的一系列的ui操作
     * @return 登录验证后的用户信息
     */
    Observable<GivingGiftUserInterface> showGivingGiftUserLoginUiAction();
}
