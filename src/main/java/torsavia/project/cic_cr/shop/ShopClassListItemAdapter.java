/*
 * Shop class names in the platform's one-line rows, filled in bulk without a redraw after each
 * row.
 */
package torsavia.project.cic_cr.shop;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The shop classes, one name a row.
 */
public class ShopClassListItemAdapter extends ArrayAdapter<String> {

    public ShopClassListItemAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    /**
     * Adds a class row; the caller notifies the list when all are in.
     */
    public void addClass(String name) {
        // notifyDataSetChanged switches notification back on, so it is switched off again before
        // every add.
        setNotifyOnChange(false);
        add(name);
    }
}
