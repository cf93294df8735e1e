/*
 * Holds one member-card data model shared across the process and clears all of its caches on
 * request.
 */
package torsavia.project.cic_cr.fun.ECard.MemberCard.model;

public class MemberCardDataManager {
    public static MemberCardDataModel sMemberCardDataModel = new MemberCardDataModel();

    public static void destroyAllCache(){
        sMemberCardDataModel.destroyAllCache();
    }

}
