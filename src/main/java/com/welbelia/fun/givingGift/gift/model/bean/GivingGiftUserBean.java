/*
 * Exposes the shared UserBean as the gift module's user type, deferring getUserAccount to
 * UserBean.
 */
package com.welbelia.fun.givingGift.gift.model.bean;

import com.welbelia.basic.pub.view.newbase.UserBean;

public class GivingGiftUserBean extends UserBean implements GivingGiftUserInterface {

    @Override
    public String getUserAccount() {
        return super.getUserAccount();
    }
}
