/*
 * Stores the last values typed on the certification form as a LitePal table row, so the form can
 * be refilled. MemAuthPresenter.getMemInfoDataCache reads the first row, or gets a blank unsaved
 * instance if no row exists.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model.bean;

import org.litepal.crud.DataSupport;

/**
 * 保存上一次输入的值
 */
public class MemAuthPageCache extends DataSupport {
    private long BuildingId;
    private String Name;

    private String Unit;//室号
    private String CompanyTel;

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

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getCompanyTel() {
        return CompanyTel;
    }

    public void setCompanyTel(String companyTel) {
        CompanyTel = companyTel;
    }
}
