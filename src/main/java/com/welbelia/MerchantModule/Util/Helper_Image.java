/*
 * Builds the image loader's display options for 4:3 merchant pictures, with one placeholder
 * picture covering loading, an empty address and a failed load.
 */
package com.welbelia.MerchantModule.Util;

import com.welbelia.MerchantModule.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Image display options of the merchant pages.
 */
public class Helper_Image {

    /**
     * Options for 4:3 merchant pictures: the 4:3 placeholder while loading, for an empty address
     * and on failure, cached in memory and on disk.
     */
    public static DisplayImageOptions get4To3DisplayImageOptions() {
        // A new options object is built on every call, so callers share nothing but the settings
        // themselves.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(R.mipmap.merchant_loading_bg_cn_4_3)
                .showImageForEmptyUri(R.mipmap.merchant_loading_bg_cn_4_3)
                .showImageOnFail(R.mipmap.merchant_loading_bg_cn_4_3)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }
}
