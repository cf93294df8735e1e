/*
 * Keeps one static UnitManagementDataModel shared by all callers, and destroyAllCache clears that
 * shared instance's caches.
 */
package torsavia.project.cic_cr.fun.Property.unitmanagement.model;

public class UnitManagementDataManager {

    public static UnitManagementDataModel sUnitManagementDataModel = new UnitManagementDataModel();

    public static void destroyAllCache() {
        sUnitManagementDataModel.destroyAllCache();
    }

}
