/*
 * Serializable location object that exposes its building, floor and unit as strings.
 */
package com.welbelia.basic.fun.locationSelection.model;

import java.io.Serializable;

public interface LocationObjInter extends Serializable {
	public String getBuilding();
	public String getFloor();
	public String getUnit();
}
