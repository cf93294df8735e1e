package com.welbelia.MerchantModule;

import com.welbelia.fun.appPage.view.inter.AppPageContainerAppView;

/**
 * 商户module容器界面。
 */
public interface MerchantContainerAppView extends AppPageContainerAppView {

}
