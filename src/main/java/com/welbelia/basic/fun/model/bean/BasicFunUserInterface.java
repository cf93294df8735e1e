/*
 * A user that also carries selected building, floor and unit ids; setters return the interface
 * type so calls can be chained, and commitSave reports a boolean.
 */
package com.welbelia.basic.fun.model.bean;

import com.welbelia.Module.bean.UserInterface;

public interface BasicFunUserInterface extends UserInterface {
    String getBuilding();

    BasicFunUserInterface setBuilding(String buildingId);

    String getFloor();

    BasicFunUserInterface setFloor(String floorId);

    String getUnit();

    BasicFunUserInterface setUnit(String unitId);

    boolean commitSave();
}
