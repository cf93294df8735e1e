/*
 * Backs a list of FreeValueAddItem rows, each a text with a checkbox. Checkbox changes are written
 * back into the item, so the checked state survives view recycling. The list starts empty and
 * grows through addFreeValueAddItems.
 */
package torsavia.project.cic_cr.easy_services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import torsavia.project.cic_cr.R;

import java.util.ArrayList;

public class FreeValueAddListViewAdapter extends BaseAdapter {

    /**
     * Holds the same item objects the caller passed in, so the caller sees the checked-state
     * writes.
     */
    private ArrayList<EasyMeetingCelebrateFragment.FreeValueAddItem> mFreeValueAddItems = new ArrayList<EasyMeetingCelebrateFragment.FreeValueAddItem>();
    private Context mContext;

    public FreeValueAddListViewAdapter( Context context) {
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mFreeValueAddItems.size();
    }

    @Override
    public EasyMeetingCelebrateFragment.FreeValueAddItem getItem(int position) {
        return mFreeValueAddItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows reuse the ViewHolder from the tag instead of looking up the views again.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.free_add_value_item, null);
            viewHolder.freeValueAddItemText = (TextView) convertView.findViewById(R.id.free_value_add_item_text);
            viewHolder.freeValueAddItemCheckbox = (CheckBox) convertView.findViewById(R.id.free_value_add_item_checkBox);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        getItem(position);
        viewHolder.freeValueAddItemText.setText(mFreeValueAddItems.get(position).getFreeValueAddText());
        // Detach the recycled row's listener so setChecked doesn't write into the previous item
        viewHolder.freeValueAddItemCheckbox.setOnCheckedChangeListener(null);
        // The checked state comes from the item, not from the recycled checkbox, so a reused row
        // shows its own item's state.
        viewHolder.freeValueAddItemCheckbox.setChecked(mFreeValueAddItems.get(position).isFreeValueAddCheckbox());
        // The listener captures this call's position, so a toggle updates the item shown in this
        // row; the next bind replaces it.
        viewHolder.freeValueAddItemCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                mFreeValueAddItems.get(position).setFreeValueAddCheckbox(b);
            }
        });
        return convertView;
    }

    /**
     * Appends without clearing, so passing the same items twice repeats rows; nothing here
     * notifies the list view of the change.
     */
    public void addFreeValueAddItems(ArrayList<EasyMeetingCelebrateFragment.FreeValueAddItem> freeValueAddItems) {
        this.mFreeValueAddItems.addAll(freeValueAddItems);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return super.getDropDownView(position, convertView, parent);
    }

    class ViewHolder {
        TextView freeValueAddItemText;
        CheckBox freeValueAddItemCheckbox;
    }
}
