/*
 * Shows a weather strip: the current weather's temperature, humidity and icon, a grid of warning
 * icons, and a tip line while either fetch has not succeeded. A WeatherDetailPresenter is created
 * and attached at construction, detached when the view leaves the window, and holds the fetched
 * beans. The current-weather, warning and empty callbacks all redraw through showWeatherUi, which
 * reads the beans back from the presenter. Tapping the current icon or any warning icon opens that
 * item's description as HTML through the hosting Context, which must implement WebOpenView, and
 * then forwards the click to an optional external listener.
 */
package com.welbelia.fun.weather.view.page;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welbelia.Module.moduleImpl.view.base.CaBaseLinearLayout;
import com.welbelia.Module.moduleImpl.view.inter.WebOpenView;
import com.welbelia.fun.weather.impl.R;
import com.welbelia.fun.weather.model.bean.WeatherBean;
import com.welbelia.fun.weather.presenter.WeatherDetailPresenter;
import com.welbelia.fun.weather.view.inter.WeatherDetailView;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class WeatherWrapperCv extends CaBaseLinearLayout implements WeatherDetailView {

    private WeatherDetailPresenter mWeatherDetailPresenter;
    /**
     * Created on the first showWeatherUi and reused after that; later calls only swap its list and
     * notify.
     */
    private WeatherItemListAdapter mWeatherItemListAdapter;
    /**
     * Kept from construction so the adapter's view holders inflate their rows with the same
     * inflater.
     */
    private LayoutInflater mLayoutInflater;
    private int mCurrentOrientation = LinearLayout.HORIZONTAL;

    /**
     * View lookup is left to onFinishInflate here, unlike the Context-only constructor below,
     * which calls findView itself.
     */
    public WeatherWrapperCv(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializeViews(context);
    }

    /**
     * Needs findView to have run first, since mWeatherLl is null until then.
     */
    public void setWeatherWrapperOrientation(int orientation) {
        mWeatherLl.setOrientation(orientation);
    }

    public WeatherWrapperCv(Context context) {
        super(context);
        initializeViews(context);
        findView();
    }

    private void initializeViews(Context context) {
        mLayoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the layout with this view as its parent, so the children become descendants
        // that findView can look up.
        mLayoutInflater.inflate(R.layout.weather_layout_weather_wrapper_cv, this);
        mWeatherDetailPresenter = new WeatherDetailPresenter();
        // The presenter's lifetime follows the view's: attached here and detached in
        // onDetachedFromWindow.
        mWeatherDetailPresenter.attachView(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
    }

    /**
     * Runs from onFinishInflate, or from the Context-only constructor for views created in code;
     * every view field stays null until then, so nothing may touch them before inflation finishes.
     */
    private void findView() {
        mTip = (TextView) findViewById(R.id.tip_weather_layout_weather_wrapper_cv);
        mTemperatureTv = (TextView) findViewById(R.id.temperatureTv_weather_layout_weather_wrapper_cv);
        mCurrentWeatherIcon = (ImageView) findViewById(R.id.CurrentWeatherIcon_weather_layout_weather_wrapper_cv);
        mHumidityTv = (TextView) findViewById(R.id.humidityTv_weather_layout_weather_wrapper_cv);
        mWeatherLl = (LinearLayout) findViewById(R.id.weatherLl_weather_layout_weather_wrapper_cv);
        mRecyclerView = (RecyclerView) findViewById(R.id.list_rv_weather_layout_weather_wrapper_cv);
        mCurrentWeatherLl = (LinearLayout) findViewById(R.id.CurrentWeatherLl_weather_layout_weather_wrapper_cv);

    }

    public void initWeatherIconListViews() {
    }

    public void updateWeatherDetail() {
        mWeatherDetailPresenter.updateWeatherDetail();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mWeatherDetailPresenter.detachView(false);
    }

    /**
     * Optional extra listener run after the built-in HTML opening on every icon tap, both current
     * and warning; while it is null, a tap only opens the HTML.
     */
    private OnDebouncedClickListener mOnWeatherItemClickListener;

    public void setOnWeatherItemClickListener(OnDebouncedClickListener onWeatherItemClickListener) {
        mOnWeatherItemClickListener = onWeatherItemClickListener;
    }

    @Override
    public void showCurrentWeatherUi() {
        showWeatherUi();
    }

    @Override
    public void showWeatherWarningUi() {
        showWeatherUi();
    }

    LinearLayout mWeatherLl;
    ImageView mCurrentWeatherIcon;
    TextView mTemperatureTv;
    TextView mHumidityTv;
    TextView mTip;
    RecyclerView mRecyclerView;
    LinearLayout mCurrentWeatherLl;

    /**
     * Rebuilds the whole display from the presenter's latest beans, so calling it again just
     * redraws from the presenter's current state.
     */
    public void showWeatherUi() {
        final WeatherBean currentWeatherBean = mWeatherDetailPresenter.getCurrentWeatherBean();
        // INVISIBLE rather than GONE keeps the current-weather block's space when there is no
        // data, so the warning grid does not shift.
        mCurrentWeatherLl.setVisibility(currentWeatherBean != null ? VISIBLE : INVISIBLE);
        if (currentWeatherBean != null) {
            // Only the first entry of the current bean's item list is shown; any exception here,
            // such as from an empty list, stops filling the current block, but the warning grid
            // below is still rebuilt.
            try {
                WeatherBean.Item item = currentWeatherBean
                        .getItem().get(0);
                mTemperatureTv.setText(item.getAirTemperature() + "℃");
                mHumidityTv.setText(item.getHumidity() + "%");
                // Final copy so the click listener reads this same item when tapped later.
                final WeatherBean.Item item1 = item;
                Drawable localIconByName = item1.getLocalIconByName(getContext());
                // A locally bundled icon wins; otherwise the image is loaded from the item's image
                // value with a transparent placeholder.
                if (localIconByName == null) {
                    new ImageBuilder()
                            .setDefaultImageRes(android.R.color.transparent)
                            .display(mCurrentWeatherIcon, item.getImage());
                } else {
                    mCurrentWeatherIcon.setImageDrawable(localIconByName);
                }
                mCurrentWeatherIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getWebOpenView().openHtmlContent(item1.getDescription(), item1.getTitle());
                        if (mOnWeatherItemClickListener != null) {
                            mOnWeatherItemClickListener.onClick(v);
                        }
                    }
                });
            } catch (Exception e) {
            }
        }
        // A new list is built on every call and handed to the adapter by reference.
        ArrayList<WeatherBean.Item> items = new ArrayList<>();
        WeatherBean weatherWarningBean = mWeatherDetailPresenter.getWeatherWarningBean();
        if (weatherWarningBean != null) {
            items.addAll(weatherWarningBean
                    .getItem());
        }
        LinearLayoutManager manager;
        // The span count equals the number of warnings, capped at 8 and never below 1, because
        // GridLayoutManager rejects a span count below 1: 3 warnings give one row of 3, and 11
        // warnings give 8 columns over 2 rows.
        if (items.size() == 0) {
            manager = new GridLayoutManager(getContext(), 1);
        } else if (items.size() >= 8) {
            manager = new GridLayoutManager(getContext(), 8);
        } else {
            manager = new GridLayoutManager(getContext(), items.size());
        }
        // Reverse layout makes the grid fill from its end instead of its start.
        manager.setReverseLayout(true);
        mRecyclerView.setLayoutManager(manager);
        if (mWeatherItemListAdapter == null) {
            mWeatherItemListAdapter = new WeatherItemListAdapter(items);
            mRecyclerView.setAdapter(mWeatherItemListAdapter);
        } else {
            mWeatherItemListAdapter.setWeatherBeans(items);
            mWeatherItemListAdapter.notifyDataSetChanged();
        }
        // The tip shows unless both the current-weather and the warning requests succeeded; for
        // example, a current-weather success with a warning failure still shows it.
        SysRes.setVisibleOrGone(mTip, !(
                (mWeatherDetailPresenter.isCurrentWeatherSucc())
                        && mWeatherDetailPresenter.isGetWeatherWarningSucc()
        ));
    }


    /**
     * Redraws from whatever the presenter holds; the reason text is not shown anywhere.
     */
    @Override
    public void showEmptyWeatherDetailUi(String reason) {
        showWeatherUi();
    }

    @Override
    public void showLoadingWeatherDetailUi() {

    }

    @Override
    public void showFailWeatherDetailUi() {

    }

    /**
     * The hosting Context must implement WebOpenView; a failed cast is caught and replaced by a
     * RuntimeException carrying an explanatory message.
     */
    private WebOpenView getWebOpenView() {
        try {
            return (WebOpenView) getContext();
        } catch (Exception e) {

        }
        throw new RuntimeException("WeatherWrapperCv所在的Activity必須繼承com.cardapp.Module.moduleImpl.view.inter.WebOpenView。一般而言，會最終轉移到項目中的AppBaseActivity進行實現");
    }

    public class WeatherItemListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Holds the caller's list itself, not a copy.
         */
        private ArrayList<WeatherBean.Item> mWeatherBeans;

        WeatherItemListAdapter(ArrayList<WeatherBean.Item> weatherBeans) {
            mWeatherBeans = weatherBeans;
        }

        /**
         * Callers must follow this with notifyDataSetChanged, as showWeatherUi does.
         */
        void setWeatherBeans(ArrayList<WeatherBean.Item> weatherBeans) {
            mWeatherBeans = weatherBeans;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            // Every row uses one layout, so viewType is ignored.
            return WeatherItemVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            WeatherItemVh weatherItemVh = (WeatherItemVh) holder;
            final WeatherBean.Item item = getItem(position);
            Drawable localIconByName = item.getLocalIconByName(getContext());
            if (localIconByName == null) {
                new ImageBuilder()
                        .setDefaultImageRes(android.R.color.transparent)
                        .display(weatherItemVh.mIv, item.getImage());
            } else {
                weatherItemVh.mIv.setImageDrawable(localIconByName);
            }
            weatherItemVh.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Looks the item up by the holder's adapter position at tap time, so a holder
                    // rebound after a data change opens the item it now shows.
                    WeatherBean.Item item1 = getItem(holder.getAdapterPosition());
                    getWebOpenView().openHtmlContent(item1.getDescription(), item1.getTitle());
                    if (mOnWeatherItemClickListener != null) {
                        mOnWeatherItemClickListener.onClick(v);
                    }
                }
            });
        }

        WeatherBean.Item getItem(int position) {
            return mWeatherBeans.get(position);
        }

        @Override
        public int getItemCount() {
            return mWeatherBeans.size();
        }
    }

    public static class WeatherItemVh extends RecyclerView.ViewHolder {
        ImageView mIv;

        private static WeatherItemVh newHolder(LayoutInflater inflater, 
                                               ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView adds the row view itself; the parent is
            // still passed so the layout params from the XML apply.
            return new WeatherItemVh(inflater.inflate(R.layout.weather_item_icon,
                    viewGroup, false));
        }

        public WeatherItemVh(View itemView) {
            super(itemView);
            mIv = itemView.findViewById(R.id.iconIv_weather_item_icon);
        }
    }

}
