/*
 * Holds the one MemInfoDataModel instance created at class load.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model;

public class MemInfoDataManager {
    public static MemInfoDataModel sMemInfoDataModel = new MemInfoDataModel();

}
