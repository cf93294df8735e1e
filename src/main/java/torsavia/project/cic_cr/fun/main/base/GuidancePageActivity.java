/*
 * Shows a full-screen series of guide images that the user swipes through. onCreate runs ARouter
 * injection, sets the layout and binds views before ininUI, because ininUI reads the bound pager
 * and indicator fields. The pager gets an ImageViewPageGuidanceAdapter, and its page-change
 * callbacks are forwarded to the CirclePageIndicator so the dots follow the current page.
 */
package torsavia.project.cic_cr.fun.main.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.EdgeEffectCompat;
import android.view.View;
import android.view.WindowManager;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.viewpagerindicator.CirclePageIndicator;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.main.adapter.ImageViewPageGuidanceAdapter;
import torsavia.project.cic_cr.pub.view.base.AppBaseActivity;

import java.lang.reflect.Field;

/**
 *引导页、介绍页
 */
public class GuidancePageActivity extends AppBaseActivity {
    @Autowired
    public String mRouter_PageName;
    @Bind(R.id.pagerVp_pub_layout_viewpager)
    ViewPager mPagerVp;
    @Bind(R.id.indicator_pub_layout_viewpager)
    CirclePageIndicator mCirclePageIndicator;

    /**
     * Starts the guide with no extras, so mRouter_PageName stays null after injection.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, GuidancePageActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills mRouter_PageName from the intent's "Router_PageName" extra.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.main_fragment_guidance_page);
        // Has to follow setContentView, because the required views can only be found once the
        // layout is set.
        ButterKnife.bind(this);
        ininUI();
    }

    private void ininUI() {
        // Hides the status bar so the guide images cover the whole screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        ImageViewPageGuidanceAdapter adapter = new ImageViewPageGuidanceAdapter(this.getSupportFragmentManager());
        mPagerVp.setAdapter(adapter);
        // A limit of six covers all six drawables in the adapter, so every guide page stays alive
        // once it is created and swiping back does not rebuild it.
        mPagerVp.setOffscreenPageLimit(6);
        // With a single page there is nothing to swipe through, so the indicator is removed from
        // the layout instead of showing one dot.
        if (adapter.getCount() > 1) {
            mCirclePageIndicator.setViewPager(mPagerVp); // 将ViewPager与CirclePageIndicator关联
        } else {
            mCirclePageIndicator.setVisibility(View.GONE);
        }

        // 通过反射获取 ViewPager 的边缘效果 Field
        try {
            // getDeclaredField looks only at the pager's exact runtime class, so a ViewPager
            // subclass, or a build without these private fields, throws NoSuchFieldException. The
            // catch below logs it and setup continues.
            Field leftEdgeField = mPagerVp.getClass().getDeclaredField("mLeftEdge");
            Field rightEdgeField = mPagerVp.getClass().getDeclaredField("mRightEdge");
            if (leftEdgeField != null && rightEdgeField != null) {
                leftEdgeField.setAccessible(true);
                rightEdgeField.setAccessible(true);
                EdgeEffectCompat leftEdge = (EdgeEffectCompat) leftEdgeField.get(mPagerVp);
                EdgeEffectCompat rightEdge = (EdgeEffectCompat) rightEdgeField.get(mPagerVp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 将 ViewPager 的翻页回调转给 CirclePageIndicator，使指示点状态与页面保持同步
        mPagerVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                mCirclePageIndicator.onPageScrollStateChanged(state);
            }

            @Override
            public void onPageSelected(int position) {
                mCirclePageIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                mCirclePageIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        });
    }
}
