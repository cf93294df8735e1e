/*
 * Page for editing or adding a weather entry. Its Builder stores a weather id in the fragment's
 * arguments, and createPresenter reads that id back to build the WeatherCreatorPresenter. Once the
 * view exists, the page binds views, sets the title and asks the presenter to fill the editor. The
 * three WeatherCreatorView callbacks are the points where the presenter reports editor data and
 * upload results back to the page.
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
import com.welbelia.fun.weather.model.WeatherServerInterface;
import com.welbelia.fun.weather.model.bean.ResultBean;
import com.welbelia.fun.weather.presenter.WeatherCreatorPresenter;
import com.welbelia.fun.weather.view.base.WeatherBaseFragment;
import com.welbelia.fun.weather.view.base.WeatherFragmentBuilder;
import com.welbelia.fun.weather.view.inter.WeatherCreatorView;

public class WeatherCreatorFragment extends WeatherBaseFragment<WeatherCreatorView, WeatherCreatorPresenter>
        implements WeatherCreatorView {
    public static final String PAGE_TAG = WeatherCreatorFragment.class.getSimpleName();
    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.weather_item_list, container, false);
    }

    @Override
    public WeatherCreatorPresenter createPresenter() {
        WeatherCreatorPresenter presenter = null;

        // getArguments() is non-null only when the fragment came from Builder.create(), which
        // always sets a Bundle; the id inside may still be null, as newAdditionInstance shows.
        String weatherId = getArguments().getString("ARG_WeatherId");
        presenter = new WeatherCreatorPresenter(weatherId);

        return presenter;
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so initArgs must not touch views.
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    /**
     * findViews must run first because initUI and the presenter callbacks rely on bound views; the
     * presenter request comes last, so its results reach a UI that is ready.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateWeatherEditor();
    }

    private void findViews(View view) {
        // ButterKnife.bind fills the annotated fields from this root, so it can only run once the
        // view has been inflated.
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
    public void showWeatherEditorUI(WeatherServerInterface.UploadWeatherArg uploadWeatherArg) {

    }

    @Override
    public void showUploadEditedWeatherSuccUi(WeatherServerInterface.UploadWeatherArg uploadWeatherArg, ResultBean resultBean) {

    }

    @Override
    public void showUploadEditedWeatherFailUi(WeatherServerInterface.UploadWeatherArg uploadWeatherArg) {

    }


    /**
     * Creates WeatherCreatorFragment instances and names their page tag; the id passed in becomes
     * the ARG_WeatherId argument.
     */
    static public class Builder extends WeatherFragmentBuilder<WeatherCreatorFragment> implements Parcelable {
        public static final String ARG_WeatherId = "ARG_WeatherId";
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

        public static Builder newAdditionInstance() {
            // The single null argument resolves to the Parcel constructor, which sets nothing, so
            // mWeatherId stays null and create() stores a null id.
            return new Builder(null);
        }

        @Override
        public WeatherCreatorFragment create() {
            WeatherCreatorFragment frg = new WeatherCreatorFragment();
            Bundle args = new Bundle();
            args.putString(ARG_WeatherId, mWeatherId);
            frg.setArguments(args);
            return frg;
        }

        @Override
        public String getPageTag() {
            return WeatherCreatorFragment.PAGE_TAG;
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

        }

        protected Builder(Parcel in) {
            //TODO: 完成序列化
        }
    }
}
