package com.welbelia.hkUtils.estate.model;

import com.welbelia.Module.bean.EstateInterface4Old;

/**
 * An estate as the older Hong Kong services know it: old id, estate code and app code.
 */
public interface Estate4HkOldInterface extends EstateInterface4Old {

    String getEstateCode4Old();

    String getAppCode4Old();
}
