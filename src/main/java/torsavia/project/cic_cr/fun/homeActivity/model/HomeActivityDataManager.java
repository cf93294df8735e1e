/*
 * Holds one process-wide HomeActivityDataModel; destroyAllCache resets its memory cache to a fresh
 * empty one.
 */
package torsavia.project.cic_cr.fun.homeActivity.model;

public class HomeActivityDataManager {
   public static HomeActivityDataModel sHomeActivityDataModel =  new HomeActivityDataModel() ;

    public static void destroyAllCache(){
        sHomeActivityDataModel.destroyHomeActivityDataModelCache();
    }
}
