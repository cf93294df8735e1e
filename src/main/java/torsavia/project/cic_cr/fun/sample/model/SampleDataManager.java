/*
 * Holds one process-wide SampleDataModel and forwards cache clearing to it.
 */
package torsavia.project.cic_cr.fun.sample.model;

public class SampleDataManager {

    public static SampleDataModel sSampleDataModel = new SampleDataModel();

    public static void destroyAllCache() {
        sSampleDataModel.destroyAllCache();
    }


}
