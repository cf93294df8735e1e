package com.welbelia.clubhousebookingmodule.clubhousebooking.model.bean;

import com.welbelia.Module.bean.AppMerchantEstateInterface;
import com.welbelia.hkUtils.estate.model.Estate4HkOldInterface;

/**
 * Marker that joins the legacy Hong Kong estate contract with the merchant estate contract.
 */
public interface ClubHouseEstateInterface extends Estate4HkOldInterface, AppMerchantEstateInterface {
}
