/*
 * One room entry from the building-list response, linking a unit and a company to the BuildingId
 * it belongs to.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean;

public class MemAuthRoomNumListItemBean extends MemInfoResultType {

    long BuildingId;
    String Company;
    String Unit;

    public long getBuildingId() {
        return BuildingId;
    }

    public String getUnit() {
        return Unit;
    }

    public String getCompany() {
        return Company;
    }
}
