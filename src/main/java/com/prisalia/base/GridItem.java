/*
 * Holds one grid cell's icon value and title, both public and set by the constructor.
 */
package com.prisalia.base;

/**
 * GridView item
 */
public class GridItem {
    public int icon;
    public String title;

    public GridItem(int icon, String title){
        this.icon   = icon;
        this.title  = title;
    }
}
