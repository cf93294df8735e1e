/*
 * A single getter with no setter.
 */
package com.welbelia.Module.bean;

/**
 * An estate as the older services know it: by its old estate id.
 */
public interface EstateInterface4Old {

    String getEstateId4Old();
}
