package com.welbelia.ecommerce.function.e_commerce.order.bean;

import com.welbelia.mainland.e_commerce.publibs.bean.TradeBean;

/**
 * {@link OrderListItem}
 */
public class ClientTradeBean extends TradeBean implements OrderListItem {
}
