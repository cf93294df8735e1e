/*
 * Holds one shared AboutUsDataModel instance, created when the class loads.
 */
package torsavia.project.cic_cr.fun.about_us.model;

public class AboutUsDataManager {
    public static AboutUsDataModel sAboutUsDataModel = new AboutUsDataModel();
}
