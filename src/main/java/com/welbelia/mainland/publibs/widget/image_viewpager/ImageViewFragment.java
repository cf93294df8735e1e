/*
 * Shows one image cropped to fill the page, loaded by Universal Image Loader from the fragment's
 * arguments; a tap starts ZoomPictureActivity with the whole URL list and this image as the
 * current one.
 */
package com.welbelia.mainland.publibs.widget.image_viewpager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * One page of an image pager: the image of "fragment.image_url"; a tap opens the zoomable viewer
 * on it, with the other images of "fragment.image_urls" to page through.
 */
public class ImageViewFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Bundle args = getArguments();
        // Without arguments the page is a blank ImageView with no tap action.
        if (args == null) {
            return imageView;
        }
        // The keys are plain strings that the code creating this fragment must use as well.
        final String imageUrl = args.getString("fragment.image_url");
        final ArrayList<String> imageUrls = args.getStringArrayList("fragment.image_urls");
        ImageLoader.getInstance().displayImage(imageUrl, imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ZoomPictureActivity.class);
                intent.putExtra(ZoomPictureActivity.INTENT_VIEWPAGER_PICTURES, imageUrls);
                // Unlike ImageModule, no long-press or indicator extras are set, so the viewer
                // gets only the URLs and the current one.
                intent.putExtra(ZoomPictureActivity.INTENT_CURRENT_PICTURE, imageUrl);
                startActivity(intent);
            }
        });
        return imageView;
    }
}
