package com.welbelia.ecommerce.function.e_commerce.order.bean;

import com.welbelia.mainland.e_commerce.publibs.bean.OrderBean;

/**
 * {@link OrderListItem}
 */
public class ClientOrderBean extends OrderBean implements OrderListItem{

}
