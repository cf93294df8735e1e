/*
 * Shows a pull-to-refresh list of property records and switches a ViewAnimator between list,
 * loading, empty and failure children as the presenter calls back through the PropertyListView
 * methods. The fragment keeps no list of its own: the adapter asks the presenter for the size and
 * the bean at each position, and a row tap goes back to the presenter, which answers through
 * showSelectedPropertyUiAction. onViewCreated binds the views, sets up the layout manager and
 * listeners, then asks for the first load. A refresh gesture or a tap on the empty or failure text
 * asks for it again.
 */
package com.welbelia.hongkong.cic_crp.fun.otAircon.property.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.hongkong.cic_crp.fun.otAircon.R;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderBaseFragment;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.otWorkOrder.view.base.OtWorkOrderFragmentBuilder;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.model.bean.PropertyBean;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.presenter.PropertyListPresenter;
import com.welbelia.hongkong.cic_crp.utils.fun.otAircon.property.view.inter.PropertyListView;
import com.welbelia.utils.imageUtils.ImageBuilder;

public class PropertyMultiListFragment extends
        OtWorkOrderBaseFragment<PropertyListView, PropertyListPresenter>
        implements PropertyListView {
    /**
     * Simple class name, returned by Builder.getPageTag.
     */
    public static final String PAGE_TAG = PropertyMultiListFragment.class.getSimpleName();
    /**
     * Set in initViews and used by the adapter to inflate rows, so the adapter must not build
     * holders before initViews has run.
     */
    private LayoutInflater mLayoutInflater;

    @Bind(R.id.siv)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @Bind(R.id.va_view_animator)
    ViewAnimator mViewAnimator;

    @Bind(R.id.tv_empty)
    TextView mEmptyTv;

    @Bind(R.id.tv_fail)
    TextView mFailTv;

    @Bind(R.id.rv_recyclerview)
    RecyclerView mRecyclerView;

    private LinearLayoutManager mLinearLayoutManager;
    private PropertyListAdapter mPropertyListAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout
                        .sample_activity_main
                , container, false);
    }

    @NonNull
    @Override
    public PropertyListPresenter createPresenter() {
        return new PropertyListPresenter();
    }


    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        dataAction();
    }

    void dataAction() {
        initArgs();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        uiAction();
    }

    void uiAction() {
        findViews(getView());
        initUI();

        // Runs after initUI so that the views are bound and the inflater exists before the
        // presenter can call any show method back.
        presenter.updatePropertyList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findViews(View view) {
        // Fills every @Bind field in this fragment from the inflated view; all later view access
        // depends on this running first.
        ButterKnife.bind(this, view);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);

        mLayoutInflater = LayoutInflater.from(getActivity());
    }

    private void setOnInteractListener() {
        // A swipe, a tap on the empty text and a tap on the failure text all send the same reload
        // request to the presenter.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.updatePropertyList();
            }
        });
        mEmptyTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.updatePropertyList();
            }
        });
        mFailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.updatePropertyList();
            }
        });
    }

    @Override
    public void showPropertyListUi() {
        // Child indexes 0 to 3 are list, loading, empty and failure, so they must match the order
        // of the ViewAnimator's children in the layout.
        mViewAnimator.setDisplayedChild(0);
        mSwipeRefreshLayout.setRefreshing(false);

        // Reuses the adapter only while it exists and the RecyclerView still holds one. On the
        // first call both are null, so an adapter is created and attached, which makes the list
        // read its count from the presenter.
        if (mPropertyListAdapter != null && mRecyclerView.getAdapter() != null) {
            mPropertyListAdapter.notifyDataSetChanged();
        } else {
            mPropertyListAdapter = new PropertyListAdapter();
            mRecyclerView.setAdapter(mPropertyListAdapter);
        }
    }

    @Override
    public void showLoadingPropertyListUi() {
        // Leaves the refresh spinner running, unlike the list, empty and failure states, which all
        // stop it.
        mViewAnimator.setDisplayedChild(1);
    }

    @Override
    public void showEmptyPropertyListUi() {
        mViewAnimator.setDisplayedChild(2);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showFailPropertyListUi() {
        mViewAnimator.setDisplayedChild(3);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void showSelectedPropertyUiAction(PropertyBean propertyBean8Position) {
        // Displays the selected bean's property code through the base class's showInfo.
        showInfo(propertyBean8Position.getPropertyCode());
    }

    private void initArgs() {
    }

    /**
     * Creates the fragment with an empty arguments bundle. It has no fields, so writeToParcel
     * writes nothing and the Parcel constructor reads nothing; any field added later must be
     * written and read in the same order.
     */
    public
    static class Builder extends OtWorkOrderFragmentBuilder<PropertyMultiListFragment>
            implements Parcelable {
        @Override
        public PropertyMultiListFragment create() {
            PropertyMultiListFragment fragment = new PropertyMultiListFragment();
            Bundle args = new Bundle();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        public Builder(Context context) {
            super(context);
        }

        public Builder() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        protected Builder(Parcel in) {
        }

        /**
         * Parcelable needs this static CREATOR to rebuild a Builder from a Parcel.
         */
        public static final Creator<Builder>
                CREATOR = new Creator<Builder>
                () {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }

    /**
     * Adapter without its own data: each position is resolved through the presenter at bind time.
     */
    public class PropertyListAdapter extends
            RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return
                    PropertyVh.newHolder(mLayoutInflater, parent);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final PropertyVh lHolder = (PropertyVh) holder;
            PropertyBean propertyBean8Position =
                    presenter.getPropertyBean8Position(position);

            lHolder.mTitleTv.setText(propertyBean8Position.getPropertyCode());

            // Every row loads the same fixed image address, whatever the bean holds.
            new ImageBuilder()
                    .display(lHolder.mIv, "http://imgsrc.baidu.com/forum/w%3D580/sign=2e07200d8301a18bf0eb1247ae2e0761/3dc0912397dda14408e7ca93b6b7d0a20cf48638.jpg");

            lHolder
                .itemView
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the position when the click happens, not when the row was bound,
                        // so a row that moved since binding still reports its current index.
                        presenter.selectProperty(lHolder.getAdapterPosition());
                    }
                });
        }

        @Override
        public int getItemCount() {
            // The count comes from the presenter, so notifyDataSetChanged picks up a new size with
            // no other change here.
            return presenter.getPropertyListSize();
        }
    }

    public static class PropertyVh extends RecyclerView.ViewHolder {
        @Bind(R.id.iv_ot_item_property) ImageView mIv;
        @Bind(R.id.tv_ot_item_property) TextView mTitleTv;

        /**
         * Inflates against the parent without attaching, so the RecyclerView adds the view itself
         * and the layout params come from the parent.
         */
        private static PropertyVh newHolder(LayoutInflater inflater,
                                            ViewGroup parent) {
            return new PropertyVh(
                    inflater
                            .inflate
                                    (R.layout
                                                    .sample_activity_main
                                            , parent, false));
        }

        public PropertyVh(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bindTo(PropertyBean propertyBean) {
        }
    }
}
