package com.welbelia.mainland.publibs.widget.area_wheel_widget.adapters;

import android.content.Context;

/**
 * The simple Array wheel adapter
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    // items
    private T items[];
    
    /**
     * Constructor
     * @param context the current context
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, T items[]) {
        super(context);
        
        this.items = items;
    }
    
    @Override
    public String getItemText(int index) {
        // Out-of-range index gives null instead of throwing.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            // Non-null elements give their text via toString().
            if (item instanceof CharSequence) {
                return item.toString();
            }
            return item != null ? item.toString() : null;
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
