/*
 * Backs a list of malfunction posts, each a string map read through the POST_ key constants and
 * shown as four text views per row. Rows are recycled through a ViewHolder kept in the view tag.
 * add and clear change the list without redrawing it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: TODO(查看发布的列表展示)
 */
public class MalfunctionListItemAdapter extends BaseAdapter {

    /**
     * Map keys that callers must use when building items; getView reads the date, unit, code and
     * type keys.
     */
    public static final String         POST_DATE      = "post_date";
    public static final String         POST_UNIT      = "post_unit";
    public static final String         POST_CODE      = "post_code";
    public static final String         POST_TYPE      = "post_type";
    public static final String         POST_CLASS     = "post_class";

    private Context                    context;
    private List<Map<String, String>>  items          = new ArrayList<Map<String, String>>();

    public MalfunctionListItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Map<String, String> getItem(int position) {

        // No empty check here: any position outside the list throws from List.get.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates once per row view and caches the four text views, so recycled rows skip
        // findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.malfunction_item_post_list, null);
            holder.postDate = (TextView) convertView.findViewById(R.id.post_date);
            holder.postUnit = (TextView) convertView.findViewById(R.id.post_unit);
            holder.postCode = (TextView) convertView.findViewById(R.id.post_code);
            holder.postType = (TextView) convertView.findViewById(R.id.post_type);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (getCount() != 0) {
            Map<String, String> postItemObject = items.get(position);

            // A key missing from the map gives null from Map.get, and that null is passed straight
            // to setText.
            holder.postDate.setText(postItemObject.get(POST_DATE));
            holder.postUnit.setText(postItemObject.get(POST_UNIT));
            holder.postCode.setText(postItemObject.get(POST_CODE));
            holder.postType.setText(postItemObject.get(POST_TYPE));

        }

        return convertView;
    }

    public class ViewHolder {
        public TextView postDate;
        public TextView postUnit;
        public TextView postCode;
        public TextView postType;
    }

    public void add(Map<String, String> postItemObject) {
        items.add(postItemObject);
    }

    public void clear() {
        items.clear();
    }
}
