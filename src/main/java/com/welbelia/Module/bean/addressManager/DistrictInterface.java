/*
 * Serializable leaf of the address tree: a district id, its parent city id and a display name.
 */
package com.welbelia.Module.bean.addressManager;

import java.io.Serializable;

public interface DistrictInterface  extends Serializable {

    String getPrefecturesId();

    void setPrefecturesId(String prefecturesId);

    String getCityId();

    void setCityId(String cityId);

    String getChiName();

    void setChiName(String chiName);
}
