/*
 * Backs a list of posted items, each a string map keyed date, type_category and state, and turns
 * each item into a row of three text views. Rows are recycled through a ViewHolder stored in the
 * view tag. Items are only appended or cleared, and the list redraws only after
 * notifyDataSetChanged is called, since add and clear do not call it.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.hongkong.cic_crp.utils.fun.malfunction.MalfunctionModule;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * @Description: TODO(查看发布的列表展示)
 */
public class CheckPostListItemAdapter extends BaseAdapter {

    private Context                 context;
    private List<Map<String,String>> postItems = new ArrayList<Map<String,String>>();
    int                              languageMode;

    public CheckPostListItemAdapter(Context context) {
        this.context = context;
        languageMode = MalfunctionModule.getLanguageId4Local();
    }

    @Override
    public int getCount() {
        return postItems.size();
    }

    @Override
    public Map<String,String> getItem(int position) {

        // Returns null on an empty list instead of throwing; a position past the end of a
        // non-empty list still throws from List.get.
        if (getCount() > 0) {
            return postItems.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // The first use inflates the row and caches its three text views in the tag; a recycled
        // row reuses them without further lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.malfunction_item_client_list, null);
            holder.dateTime = (TextView) convertView.findViewById(R.id.start_date);
            holder.typeAndCategory = (TextView) convertView.findViewById(R.id.type_and_category);
            holder.postState = (TextView) convertView.findViewById(R.id.post_state);

            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (getCount() > 0) {

            Map<String,String> item = getItem(position);
            String date = item.get("date");
            String typeCategory = item.get("type_category");
            String state = item.get("state");

            // Each state is matched in simplified Chinese, traditional Chinese and English to pick
            // the badge background and text colour; any other state keeps the styling the row view
            // already had.
            if ("处理中".equals(state) || "處理中".equals(state) || "Being Processed".equals(state)) {
                holder.postState.setBackgroundResource(R.drawable.contact_us_inquiry_bg_treatment);
                holder.postState.setTextColor(context.getResources().getColor(R.color.state_yellow));
            } else if ("待评分".equals(state) || "待評分".equals(state) || "Waiting for Rating".equals(state)) {
                holder.postState.setBackgroundResource(R.drawable.contact_us_inquiry_bg_score);
                holder.postState.setTextColor(context.getResources().getColor(R.color.state_green));
            } else if ("已关闭".equals(state) || "已關閉".equals(state) || "Closed".equals(state)) {
                holder.postState.setBackgroundResource(R.drawable.contact_us_inquiry_bg_closed);
                holder.postState.setTextColor(context.getResources().getColor(R.color.state_gray));
            }
            holder.dateTime.setText(date);
            holder.typeAndCategory.setText(typeCategory);
            // The state text is shown as given, even when it matched none of the three groups.
            holder.postState.setText(state);

        }

        return convertView;
    }

    class ViewHolder {
        TextView dateTime;
        TextView typeAndCategory;
        TextView postState;
    }

    public void add(Map<String, String> postItemObject) {
        postItems.add(postItemObject);
    }

    public void clear() {
        postItems.clear();
    }
}
