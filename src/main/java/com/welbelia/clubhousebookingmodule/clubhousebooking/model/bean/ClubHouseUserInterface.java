/*
 * Joins UserInterface and BasicFunUserInterface into the single user type this module uses.
 */
package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;

public interface ClubHouseUserInterface extends UserInterface,BasicFunUserInterface {
}
