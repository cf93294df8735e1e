/*
 * Shows a grid of picture paths with a remove button on each cell, building a thumbnail for each
 * path through MultiImageBean.createImageThumbnail every time a cell is bound. Clicks and removals
 * are reported through an optional OnImageOpsListener. A removal is reported first, then applied
 * to the adapter's own list, which redraws itself. Paths added through addUri, addUris or setUri
 * do not trigger a redraw on their own.
 */
package com.welbelia.hongkong.cic_crp.utils.fun.malfunction.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.welbelia.hongkong.cic_crp.utils.R;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.welbelia.utils.widget.multiImageView.model.bean.MultiImageBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: TODO(用于展示发布的图片的gridview)
 */
public class GirdViewItemAdapter extends BaseAdapter {

    private final String TAG = getClass().getSimpleName();
    private Context context;
    private ArrayList<String> picUris = new ArrayList<String>();
    private OnImageOpsListener mOnImageOpsListener;
    /**
     * Passed to onImageClick as it is; nothing in the adapter changes it from true.
     */
    private boolean mIsFromSdCard = true;

    public GirdViewItemAdapter(Context context) {
        this.context = context;
    }

    public void setOnImageOpsListener(OnImageOpsListener listener) {
        mOnImageOpsListener = listener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                            R.layout.malfunction_item_post_picture, null);
            holder.postPicture = (ImageView) convertView
                            .findViewById(R.id.post_imageView);
            holder.remove = (ImageButton) convertView
                            .findViewById(R.id.remove_picture);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (getCount() != 0) {
            String path = getItem(position);
            Log.d(TAG, "------>path: " + path  + ", position: " + position);

            // The thumbnail is built on the calling thread for every bind, recycled cells
            // included.
            Bitmap bm = MultiImageBean.createImageThumbnail(path);
            holder.postPicture.setImageBitmap(bm);

            // The listener is rebuilt on each bind so it carries this cell's position; the path is
            // read again from the list at click time.
            holder.postPicture.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View view) {
                    String uri = picUris.get(position);
                    if (mOnImageOpsListener != null){
                        // The adapter's own list is handed over, not a copy, so any change the
                        // listener makes to it shows up in the grid's data.
                        mOnImageOpsListener.onImageClick(position, picUris, uri, mIsFromSdCard);
                    }
                }
            });
            holder.remove.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View
                                             view) {
                    //删除sdcard中的文件
                    if (mOnImageOpsListener != null) {
                        // Called before the entry is removed, so the position still points at the
                        // picture being deleted.
                        mOnImageOpsListener.onImageFileDelete(position);
                    }
                    // Removing by position shifts every later path down by one;
                    // notifyDataSetChanged rebinds the cells so their captured positions match the
                    // list again.
                    picUris.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        return convertView;
    }

    public void addUri(String uri) {
        picUris.add(uri);
    }

    /**
     * Replaces the path at a position that must already exist; any other position makes ArrayList
     * throw.
     */
    public void setUri(int position, String uri) {
        picUris.set(position, uri);
    }

    public void addUris(List<String> uris) {
        picUris.addAll(uris);
    }

    private void displayImage(ImageView imageView, String url) {
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .showImageOnLoading(R.drawable.loading_icon)
                        .cacheOnDisk(true)
                        .considerExifParams(true)
                        .imageScaleType(ImageScaleType.EXACTLY)
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .build();
        ImageLoader.getInstance().displayImage(url, imageView, options);
    }

    final class ViewHolder {
        public ImageView postPicture;
        public ImageButton remove;
    }

    /**
     * Both callbacks receive positions into the adapter's current list.
     */
    public interface OnImageOpsListener {
        void onImageClick(int position, ArrayList<String> uriList,
                          String selectUri, boolean isFromSdCard);
        void onImageFileDelete(int position);
    }
}
