/*
 * Shares one CbNewsDataModel, created when the class loads, through a public static field.
 */
package com.welbelia.fun.cbNews.model;

/**
 * Static access point to the one shared news data model.
 */
public class CbNewsDataManager {

    public static CbNewsDataModel sCbNewsDataModel = new CbNewsDataModel();
}
