package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.hkUtils.estate.model.Estate4HkOldInterface;

/**
 * Joins the legacy Hong Kong estate contract with the merchant estate contract; the estate also
 * gives itself as an EstateInterface.
 */
public interface ClubHouseEstateInterface extends Estate4HkOldInterface, AppMerchantEstateInterface {

    EstateInterface getEstateInterface();

    void setEstateInterface(EstateInterface estateInterface);
}
