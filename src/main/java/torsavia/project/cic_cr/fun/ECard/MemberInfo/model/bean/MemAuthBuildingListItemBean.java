/*
 * One building option, pairing a numeric BuildingId with the display Name that MemAuthPresenter
 * compares against the user's chosen name to pick the id.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean;

public class MemAuthBuildingListItemBean extends MemInfoResultType {
    long BuildingId;
    String Name;

    public long getBuildingId() {
        return BuildingId;
    }

    public void setBuildingId(long buildingId) {
        BuildingId = buildingId;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
