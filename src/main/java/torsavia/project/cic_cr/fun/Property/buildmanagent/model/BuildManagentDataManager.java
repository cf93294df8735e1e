/*
 * Holds one process-wide data model in a static field and forwards cache clearing to it.
 */
package torsavia.project.cic_cr.fun.Property.buildmanagent.model;

public class BuildManagentDataManager {
    public static BuildManagentDataModel sBuildManagentDataModel = new BuildManagentDataModel();

    public static void destroyAllCache() {
        sBuildManagentDataModel.destroyAllCache();
    }
}
