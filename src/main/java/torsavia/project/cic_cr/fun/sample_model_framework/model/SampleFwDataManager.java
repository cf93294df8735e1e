/*
 * Holds one shared SampleFwDataModel, created once when this class is first loaded.
 */
package torsavia.project.cic_cr.fun.sample_model_framework.model;

public class SampleFwDataManager {
    public static SampleFwDataModel sSampleFwDataModel = new SampleFwDataModel();
}
