/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package com.welbelia.MerchantModule.model.bean;

public class StatisticsResultBean {
	
}
