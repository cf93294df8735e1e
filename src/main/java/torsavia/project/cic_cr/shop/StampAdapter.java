/*
 * Backs the stamp grid with a fixed number of cells, drawing collected stamps in the leading cells
 * and an empty style in the rest. The activity fills the list with add, addAll and clear and must
 * call notifyDataSetChanged afterwards.
 */
package torsavia.project.cic_cr.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import torsavia.project.cic_cr.R;

import java.util.ArrayList;
import java.util.List;

public class StampAdapter extends BaseAdapter
{
    private List<ShopStampBean> stampIcons = new ArrayList<ShopStampBean>();
    private String filePath;
    private Context context;

    class ViewHolder
    {
        ImageView stamp;
    }

    @Override
    public int getCount()
    {
        // Always ten cells whatever the stamp count, e.g. with 3 stamps cells 0–2 show collected
        // stamps and cells 3–9 show empty ones.
        return 10;
    }

    @Override
    public Object getItem(int position)
    {
        // Returns no item, so click handlers must look up the stamp by position in their own list,
        // as ShopStampActivity does.
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public StampAdapter(Context context, String filePath)
    {
        this.context = context;
        this.filePath = filePath;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder holder = null;
        if (convertView == null)
        {
            holder = new ViewHolder();
            final LayoutInflater inflater = LayoutInflater.from(context);
            convertView = inflater.inflate(R.layout.stamp, null);
            holder.stamp = (ImageView)convertView.findViewById(R.id.stamp);
            // Only the first image of a fresh view; it is overwritten below on every call,
            // including for recycled views.
            holder.stamp.setImageResource(R.drawable.stamp1);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) convertView.getTag();
        }
        //显示印花
        if((stampIcons.size() > 0) && (position + 1 <= stampIcons.size()))
            holder.stamp.setImageResource(R.drawable.default_stamp);
        else
            holder.stamp.setImageResource(R.drawable.stamp1);

        return convertView;
    }

    public void add(ShopStampBean stampIcon)
    {
        stampIcons.add(stampIcon);
    }

    public void addAll(List<ShopStampBean> stampIcon)
    {
        stampIcons.addAll(stampIcon);
    }

    public void clear()
    {
        stampIcons.clear();
    }
}
