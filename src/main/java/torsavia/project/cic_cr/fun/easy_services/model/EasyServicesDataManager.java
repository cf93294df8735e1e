package torsavia.project.cic_cr.fun.easy_services.model;

/**
 * Keeps one process-wide EasyServicesDataModel. destroyAllCache gives that model a fresh, empty
 * cache while keeping the model itself.
 */
public class EasyServicesDataManager {

    /*
    In-memory data cache for this module.
     */
    public static EasyServicesDataModel sEasyServicesDataModel = new EasyServicesDataModel();

    public static void destroyAllCache() {
        sEasyServicesDataModel.destroyEasyServicesDataModelCache();
    }

}
