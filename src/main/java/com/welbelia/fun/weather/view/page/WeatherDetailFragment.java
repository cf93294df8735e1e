/*
 * Page showing the details of one weather entry. Its Builder puts the weather id into the
 * fragment's arguments and can carry that id through a Parcel. Once the view exists, the page
 * binds views, sets the title and asks WeatherDetailPresenter to update the details. The
 * WeatherDetailView callbacks are the points where the presenter switches the page among current,
 * loading, warning, failed and empty states.
 */
package com.welbelia.fun.weather.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.welbelia.fun.weather.impl.R;
import com.welbelia.fun.weather.presenter.WeatherDetailPresenter;
import com.welbelia.fun.weather.view.base.WeatherBaseFragment;
import com.welbelia.fun.weather.view.base.WeatherFragmentBuilder;
import com.welbelia.fun.weather.view.inter.WeatherDetailView;

public class WeatherDetailFragment extends WeatherBaseFragment<WeatherDetailView, WeatherDetailPresenter>
        implements WeatherDetailView {
    public static final String PAGE_TAG = WeatherDetailFragment.class.getSimpleName();
    /**
     * Key under which Builder.create() stores the weather id; createPresenter reads the same key.
     */
    public static final String ARG_WeatherId = "ARG_WeatherId";

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weather_item_list, container, false);
    }

    @Override
    public WeatherDetailPresenter createPresenter() {
        // Throws if the fragment was built without arguments, since only Builder.create() sets a
        // Bundle here.
        String weatherId = getArguments().getString(ARG_WeatherId);
        return new WeatherDetailPresenter();
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
        // Called after uiAction, so the views are bound and the title is set before the presenter
        // can report any state.
        presenter.updateWeatherDetail();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void findViews(View view) {
        // ButterKnife binding needs the inflated root, which getView() only returns after
        // onCreateView.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle("Test");
    }

    private void setOnInteractListener() {
        //TODO 设置监听器
    }

    private void initArgs() {

    }

    @Override
    public void showCurrentWeatherUi() {

    }

    @Override
    public void showLoadingWeatherDetailUi() {

    }

    @Override
    public void showWeatherWarningUi() {

    }

    @Override
    public void showFailWeatherDetailUi() {

    }

    @Override
    public void showEmptyWeatherDetailUi(String reason) {

    }


    /**
     * Builds WeatherDetailFragment pages and, being Parcelable, can be saved and restored with its
     * weather id.
     */
    static public class Builder extends WeatherFragmentBuilder<WeatherDetailFragment> implements Parcelable {
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel in) {
                return new Builder(in);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
        private String mWeatherId;

        @Override
        public WeatherDetailFragment create() {
            WeatherDetailFragment frg = new WeatherDetailFragment();
            Bundle args = new Bundle();
            args.putString(ARG_WeatherId, mWeatherId);
            frg.setArguments(args);
            return frg;
        }

        @Override
        public String getPageTag() {
            return WeatherDetailFragment.PAGE_TAG;
        }

        public Builder(Context context, String weatherId) {
            super(context);
            mWeatherId = weatherId;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the id; the Parcel constructor must read fields in the same order, so
            // adding a field means updating both.
            dest.writeString(this.mWeatherId);
        }

        protected Builder(Parcel in) {
            // Used by CREATOR; restores mWeatherId as it was written above, and it may be null.
            this.mWeatherId = in.readString();
        }
    }
}
