/*
 * Shows a read-only grid of picture URIs, with no remove control, and loads each one
 * asynchronously through the Universal Image Loader singleton. Cells are recycled through a
 * ViewHolder, and URIs are only appended, with no redraw.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: TODO(查看用于展示发布的图片的gridview)
 */
public class PostItemPictureAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private List<String> picUris = new ArrayList<String>();

    public PostItemPictureAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return picUris.size();
    }

    @Override
    public String getItem(int position) {
        return picUris.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                            R.layout.malfunction_item_post_picture_owner, null);
            holder.postPicture = (ImageView) convertView
                            .findViewById(R.id.post_imageView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (getCount() != 0) {
            // Each bind starts a new load into the cell's image view; with memory and disk caching
            // on, a rebind of the same URI can be served from cache.
            displayImage(holder.postPicture, picUris.get(position));
        }
        return convertView;
    }

    public void addUri(String uri) {
        picUris.add(uri);
    }

    public void addAll(List<String> uris) {
        // Appends all the given URIs, keeping their list order.
        picUris.addAll(uris);
    }

    private void displayImage(ImageView imageView, String url) {
        // Caching in memory and on disk is on, EXIF orientation is respected, images are decoded
        // to the exact target size, and RGB_565 uses two bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .cacheInMemory(true)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565).build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    final class ViewHolder {
        public ImageView postPicture;
    }
}
