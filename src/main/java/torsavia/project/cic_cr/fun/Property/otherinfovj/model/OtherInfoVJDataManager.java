/*
 * Holds one shared data model in a static field and passes cache clearing on to it.
 */
package torsavia.project.cic_cr.fun.Property.otherinfovj.model;

public class OtherInfoVJDataManager {

    public static OtherInfoVJDataModel sOtherInfoVJDataModel = new OtherInfoVJDataModel();

    public static void destroyAllCache() {
        sOtherInfoVJDataModel.destroyAllCache();
    }
}
