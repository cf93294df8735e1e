/*
 * Holds one shared static unit data model and clears all of its caches on request.
 */
package com.welbelia.basic.fun.locationSelection.unit.model;

public class UnitDataManager {
	public static UnitDataModel sUnitDataModel = new UnitDataModel();

	public static void destroyAllCache() {
		sUnitDataModel.destroyAllCache();
	}
}
