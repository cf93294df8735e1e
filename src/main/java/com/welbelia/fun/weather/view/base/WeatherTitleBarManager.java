/*
 * Wraps a Toolbar that holds a title text view and a save text view; each setter returns this so
 * calls can be chained. init sets white title text and then calls renew. renew restores the back
 * icon and hides save, and the base fragments call it on each view creation so every screen starts
 * from that state.
 */
package com.welbelia.fun.weather.view.base;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.weather.impl.R;
import com.welbelia.fun.weather.view.inter.WeatherTitleBarView;

public class WeatherTitleBarManager implements WeatherTitleBarView
{
    private Context mContext;
    private Toolbar mToolbar;
    TextView mTitleTv;
    TextView mSave;

    public WeatherTitleBarManager(Context context, Toolbar toolbar) {
        this.mContext = context;
        this.mToolbar = toolbar;

        // Both child views are looked up once here. If the toolbar layout lacks either id, later
        // calls on that view throw NullPointerException.
        mTitleTv = (TextView) mToolbar.findViewById(R.id.titleTv_weather_title_bar);
        mSave = (TextView) mToolbar.findViewById(R.id.saveTv_weather_title_bar);
    }

    @Override
    public WeatherTitleBarManager init() {

        mToolbar.setTitleTextColor(mContext.getResources().getColor(android.R.color.white));

        renew();

        return this;
    }

    @Override
    public void renew()
    {
        mToolbar.setNavigationIcon(R.drawable.pub_ic_back);

        // Save is hidden by default; a screen that needs it must call showSave(true) after renew.
        showSave(false);
    }

    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }
    @Override
    public TextView getTitleView() {
        return mTitleTv;
    }

    @Override
    public void showToolBarView() {
        mToolbar.setVisibility(View.VISIBLE);
    }
    @Override
    public void dismissToolBarView() {
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    public WeatherTitleBarManager setTitle(int titleId) {
        // Resolves the string resource and reuses setTitle(String).
        return setTitle(mContext.getString(titleId));
    }
    @Override
    public WeatherTitleBarManager setTitle(String title)
    {
        // A null title hides the view; any non-null string, including an empty one, makes it
        // visible.
        if (title == null) mTitleTv.setVisibility(View.GONE);
        else {
            mTitleTv.setVisibility(View.VISIBLE);
            mTitleTv.setText(title);
        }

        return this;
    }
    @Override
    public WeatherTitleBarManager clickTitle(View.OnClickListener clickListener) {
        mTitleTv.setOnClickListener(clickListener);

        return this;
    }

    @Override
    public WeatherTitleBarManager showSave(boolean visible) {
        // GONE rather than INVISIBLE, so a hidden save button takes no space in the toolbar.
        mSave.setVisibility(visible ? View.VISIBLE : View.GONE);

        return this;
    }

    @Override
    public WeatherTitleBarManager clickSave(View.OnClickListener clickListener) {
        mSave.setOnClickListener(clickListener);

        return this;
    }
}
