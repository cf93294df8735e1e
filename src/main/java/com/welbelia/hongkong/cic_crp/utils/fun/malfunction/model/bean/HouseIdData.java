/*
 * Plain holder for a house number, company name and house id, each a string set and read through
 * its own setter and getter with no checks, so any of them may be null.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.model.bean;

import java.io.Serializable;

public class HouseIdData implements Serializable {

  private String HouseNum;
  private String CompanyName;
  private String HouseId;

  public String getHouseNum() {
    return HouseNum;
  }

  public String getHouseId() {
    return HouseId;
  }

  public String getCompanyName() {
    return CompanyName;
  }

  public void setHouseNum(String houseNum) {
    HouseNum = houseNum;
  }

  public void setCompanyName(String companyName) {
    CompanyName = companyName;
  }

  public void setHouseId(String houseId) {
    HouseId = houseId;
  }
}
