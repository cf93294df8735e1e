/*
 * Marker interface that adds no members to UserInterface.
 */
package com.welbelia.fun.l_register_activity.register.model.bean;

import com.welbelia.Module.bean.UserInterface;

public interface NewsActivityInter extends UserInterface {
}
