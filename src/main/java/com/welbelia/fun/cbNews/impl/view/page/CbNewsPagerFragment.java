/*
 * Shows one news item as a page with its name and first image, and opens the item's detail page
 * when the image is tapped. onCreateView reads the arguments set by the pager adapter and keeps
 * them in args, which onClick later uses to fetch the activity id.
 */
package com.welbelia.fun.cbNews.impl.view.page;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welbelia.fun.cbNews.impl.R;
import com.welbelia.fun.cbNews.view.base.CbCbNewsBaseViewFragment;
import com.welbelia.utils.imageUtils.ImageBuilder;

/**
 * 滑动的fragment
 */
public class CbNewsPagerFragment extends CbCbNewsBaseViewFragment implements View.OnClickListener {
    public static final String BUNDLE_KEY1 = "NEWS_PAGER_NAME";
    public static final String BUNDLE_KEY2 = "NEWS_PAGER_URI";
    public static final String BUNDLE_KEY3 = "NEWS_PAGER_PHONE";
    public static final String BUNDLE_KEY4 = "NEWS_PAGER_EMAIL";
    public static final String BUNDLE_KEY5 = "NEWS_PAGER_REGISTRATION_STARTTIME";
    public static final String BUNDLE_KEY6 = "NEWS_PAGER_REGISTRATION_ENDTIME";
    public static final String BUNDLE_KEY7 = "NEWS_PAGER_REGISTRATION_NUM";
    public static final String BUNDLE_KEY8 = "NEWS_PAGER_ACTIVITY_CLASS_ID";
    public static final String BUNDLE_KEY9 = "NEWS_PAGER_ACTIVITY_IS_NOTICES";
    public static final String BUNDLE_ACTIVITY_ID = "newsPagerActivityId";

    private Bundle args;
    private String newsName;
    /**
     * Holds every URI split from the comma-separated image string; only the first is displayed.
     */
    private String[] uris = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View newsPage = inflater.inflate(R.layout.cb_news_fragment_pager, container, false);
        ImageView imageView = (ImageView) newsPage.findViewById(R.id.news_class_image);
        TextView textView = (TextView) newsPage.findViewById(R.id.news_class_name);
        args = getArguments();
        if (args != null) {
            newsName = args.getString(BUNDLE_KEY1);
            textView.setText(newsName);
            String uri = args.getString(BUNDLE_KEY2);
            // With "a.jpg,b.jpg", split gives two entries and a.jpg fills the view, stretched by
            // FIT_XY; a missing string still goes through displayImage, with an empty URI.
            if (uri != null) {
                uris = uri.split(",");
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                displayImage(imageView, uris[0]);
            } else {
                displayImage(imageView, "");
            }
        }
        imageView.setOnClickListener(this);
        return newsPage;
    }

    @Override
    public void onClick(View v) {
        // The id is stored as a long but passed on as a string.
        String activityId = String.valueOf(args.getLong(BUNDLE_ACTIVITY_ID));
        FragmentActivity context = getActivity();
        getContainerView().showCbNewsDetailPage(context, activityId);
    }
    
    private void displayImage(ImageView iv, String uri) {
        // Each call builds a new ImageBuilder with the loading placeholder as its default image.
        new ImageBuilder().setDefaultImageRes(R.drawable.loading_bg_cn_1_1).display(iv, uri);
    }
}
