/*
 * Navigation contract for the weather module: the page openers return an Observable of Result
 * carrying the calling fragment, so the caller can react to the opened page's result code.
 */
package com.welbelia.fun.weather.view.inter;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.welbelia.fun.appPage.view.inter.AppPageStarterView;

import rx.Observable;

import rx_activity_result.Result;

/**
 * 显示/跳转新的页面入口
 */

public interface WeatherPageStarterView extends AppPageStarterView {
    /**
     * 跳转到weather详情页面
     */
    <T extends Fragment> Observable<Result<T>> showWeatherDetailPage(Context context, T frV, String weatherId);


    public void pageBack();

    public void goBackPage(int type);

    <T extends Fragment> Observable<Result<T>> showWeatherListPage(Context context, T frV);

    public void exitWeatherModule();
}
