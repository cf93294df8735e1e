/*
 * Gift module's user contract, declaring an account getter on top of UserInterface.
 */
package com.welbelia.fun.givingGift.gift.model.bean;

import com.welbelia.Module.bean.UserInterface;

public interface GivingGiftUserInterface extends UserInterface {

    String getUserAccount();
}
