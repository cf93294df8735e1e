/*
 * BaseAdapter that shows EasyServicesActivityV2.ImageItem entries as icon-and-title grid cells,
 * reusing recycled views through a ViewHolder stored in the view's tag.
 */
package torsavia.project.cic_cr.easy_services;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import torsavia.project.cic_cr.R;

import java.util.ArrayList;

public class EasyServicesAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<EasyServicesActivityV2.ImageItem> mImageItems;

    /**
     * Keeps the caller's list itself, not a copy; getCount and getItem read it directly.
     */
    public EasyServicesAdapter(Context mContext, ArrayList<EasyServicesActivityV2.ImageItem> imageItems) {
        this.mContext = mContext;
        this.mImageItems = imageItems;
    }

    @Override
    public int getCount() {
        return mImageItems.size();
    }

    @Override
    public EasyServicesActivityV2.ImageItem getItem(int i) {
        return mImageItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new cell is inflated and its two views are looked up once; recycled cells get them
        // back from the tag, so only the image and text are reset for each row. Inflating with a
        // null parent ignores the layout root's parameters.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.grid_view_item, null);
            viewHolder.imageView = (ImageView) view.findViewById(R.id.imageItem);
            viewHolder.textView = (TextView) view.findViewById(R.id.textItem);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        EasyServicesActivityV2.ImageItem item = getItem(i);
        viewHolder.imageView.setImageResource(item.getImageResID());
        viewHolder.textView.setText(item.getTitleResID());
        return view;
    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }
}
