/*
 * Builds a full-screen black layout in code: a picture pager with a place indicator laid over its
 * bottom edge. The pager is filled from the intent's picture strings through a zoomable-image
 * adapter and opens on the picture the intent names. A page listener keeps the indicator text
 * current after that, and the opening page's text is set once by hand.
 */
package com.welbelia.mainland.publibs.widget.image_viewpager;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Full-screen viewer of pictures: pages through "intent.viewpager_pictures", opening at
 * "intent.current_picture"; each picture can be zoomed. An indicator ("2/5") shows the place when
 * asked for.
 */
public class ZoomPictureActivity extends AppCompatActivity {

    public static final String INTENT_VIEWPAGER_PICTURES = "intent.viewpager_pictures";
    public static final String INTENT_CURRENT_PICTURE = "intent.current_picture";
    public static final String INTENT_SHOW_INDICATOR = "intent.show_indicator";
    public static final String INTENT_SHOW_LONG_CLICK_MENU = "intent.show_long_click_menu";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list becomes empty so that size() and indexOf() below still work; an empty
        // pager then shows no page.
        ArrayList<String> pictures = getIntent().getStringArrayListExtra(INTENT_VIEWPAGER_PICTURES);
        if (pictures == null) {
            pictures = new ArrayList<>();
        }
        String currentPicture = getIntent().getStringExtra(INTENT_CURRENT_PICTURE);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager viewPager = new ViewPager(this);
        // The pager gets an id of its own because its adapter works through the fragment manager,
        // which places fragments into containers by view id.
        viewPager.setId(View.generateViewId());
        root.addView(viewPager);
        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indicatorParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // 24 dp in pixels, so the gap scales with the screen: at a density of 2.0 it is 48 px.
        indicatorParams.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density);
        root.addView(indicator, indicatorParams);
        setContentView(root);

        ZoomImageViewAdapter adapter = new ZoomImageViewAdapter(getSupportFragmentManager(), ZoomImageFragment.TYPE_URL);
        adapter.addImageUrl(pictures);
        viewPager.setAdapter(adapter);

        final int count = pictures.size();
        // Unless the caller says otherwise, the indicator shows only when there is more than one
        // picture, so a single picture or an empty list shows none.
        boolean showIndicator = getIntent().getBooleanExtra(INTENT_SHOW_INDICATOR, count > 1);
        indicator.setVisibility(showIndicator ? View.VISIBLE : View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + count);
            }
        });
        // indexOf gives -1 when the current picture is null or not in the list, so the pager then
        // opens on the first picture. With [a, b, c] and current b, start is 1 and the indicator
        // reads 2/3. If a picture appears twice, its first position is used.
        int start = Math.max(0, pictures.indexOf(currentPicture));
        // Set by hand because ViewPager reports onPageSelected only when the item changes, so
        // opening on page 0 would leave the text empty.
        indicator.setText((start + 1) + "/" + count);
        viewPager.setCurrentItem(start);
    }
}
