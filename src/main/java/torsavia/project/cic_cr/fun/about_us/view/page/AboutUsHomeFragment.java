/*
 * Lists the about-us estates in a RecyclerView. The list sits inside a pull-to-refresh layout and
 * a ViewAnimator that switches between the list, the empty view and the failure view.
 * onViewCreated binds the views, installs the adapter and asks the presenter for the list; pulling
 * to refresh asks again. The presenter answers through the three showHomeList methods, each of
 * which stops the refresh spinner and picks the animator child. A tapped row's adapter position
 * indexes HOME_PAGES to choose the detail page, so the rows must arrive in the same order as that
 * array.
 */
package torsavia.project.cic_cr.fun.about_us.view.page;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.about_us.model.bean.AboutUsHomeBean;
import torsavia.project.cic_cr.fun.about_us.presenter.AboutUsHomePresenter;
import torsavia.project.cic_cr.fun.about_us.view.base.AboutUsActivity;
import torsavia.project.cic_cr.fun.about_us.view.base.AboutUsBaseFragment;
import torsavia.project.cic_cr.fun.about_us.view.base.AboutUsFragmentBuilder;
import torsavia.project.cic_cr.fun.about_us.view.inter.AboutUsHomeView;
import torsavia.project.cic_cr.pub.model.AppConfiguration;

import java.util.ArrayList;

/**
 * The about-us home page: one row per estate (CR, Brim28, Kapok), each opening the estate's
 * detail page.
 */
public class AboutUsHomeFragment extends AboutUsBaseFragment<AboutUsHomeView, AboutUsHomePresenter> implements AboutUsHomeView {

    public static final String PAGE_TAG = AboutUsHomeFragment.class.getSimpleName();

    /**
     * The estate page of each row, in the presenter's order: CR, Brim28, Kapok.
     */
    private static final int[] HOME_PAGES = {AppConfiguration.PAGE_CR, AppConfiguration.PAGE_BRIM28, AppConfiguration.PAGE_KAPOK};

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private ViewAnimator mViewAnimator;
    /**
     * Starts empty, so the adapter reports zero rows before the first result; showHomeListSucc
     * replaces the whole list object instead of adding to it.
     */
    private ArrayList<AboutUsHomeBean> mHomeList = new ArrayList<>();

    @Override
    public AboutUsHomePresenter createPresenter() {
        return new AboutUsHomePresenter();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.sample_fragment_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.SwipeRefreshLayout_sample_fragment_list);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.list_rv_sample_fragment_list);
        mViewAnimator = (ViewAnimator) view.findViewById(R.id.viewAnimator_sample_fragment_list);
        mToolBarManager.setTitle(R.string.about_us);
        // The layout manager and adapter are set before the first request, so even an immediate
        // answer has an adapter to notify.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(new HomeListAdapter());
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh calls the same presenter method as the first load; each result method
                // below turns the spinner off again.
                presenter.getBiHomeList();
            }
        });
        presenter.getBiHomeList();
    }

    /**
     * The list animator's children: 0 list, 2 empty, 3 failure.
     */
    @Override
    public void showHomeListSucc(ArrayList<AboutUsHomeBean> listsDatas) {
        mSwipeRefreshLayout.setRefreshing(false);
        // The caller's list itself becomes the adapter's data. notifyDataSetChanged then makes
        // every row rebind from it.
        mHomeList = listsDatas;
        mRecyclerView.getAdapter().notifyDataSetChanged();
        mViewAnimator.setDisplayedChild(0);
    }

    @Override
    public void showHomeListEmpty() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The old rows stay in mHomeList; only the animator hides them behind the empty view.
        mViewAnimator.setDisplayedChild(2);
    }

    @Override
    public void showHomeListFail() {
        mSwipeRefreshLayout.setRefreshing(false);
        // The last loaded rows are kept here too, so the failure view covers them without clearing
        // them.
        mViewAnimator.setDisplayedChild(3);
    }

    private class HomeListAdapter extends RecyclerView.Adapter<HomeVh> {
        @Override
        public HomeVh onCreateViewHolder(ViewGroup parent, int viewType) {
            return new HomeVh(LayoutInflater.from(parent.getContext()).inflate(R.layout.sample_item_list, parent, false));
        }

        @Override
        public void onBindViewHolder(final HomeVh holder, int position) {
            AboutUsHomeBean bean = mHomeList.get(position);
            // The bean holds resource ids, not text or bitmaps, so they go straight to setText and
            // setImageResource.
            holder.mTitleTv.setText(bean.getTitleResId());
            holder.mIv.setImageResource(bean.getBgDrawableResId());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read again at click time because the position given at bind
                    // time can be out of date after the list changes. NO_POSITION means the row is
                    // being removed or not yet laid out. For example, tapping row 1 opens
                    // AppConfiguration.PAGE_BRIM28.
                    int position = holder.getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        AboutUsActivity.startAboutUsDetailFragment(getActivity(), HOME_PAGES[position]);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Counts the list in use now, so the row count follows each replacement of mHomeList
            // once the adapter is notified.
            return mHomeList.size();
        }
    }

    private static class HomeVh extends RecyclerView.ViewHolder {
        final TextView mTitleTv;
        final ImageView mIv;

        HomeVh(View itemView) {
            super(itemView);
            // Both ids come from the sample_item_list layout, the same layout AboutUsFragment uses
            // for its title.
            mTitleTv = (TextView) itemView.findViewById(R.id.title_tv_sample_item_list);
            mIv = (ImageView) itemView.findViewById(R.id.icon_iv_sample_item_list);
        }
    }

    /**
     * Carries nothing, so the parcel is written and read empty.
     */
    public static class Builder extends AboutUsFragmentBuilder<AboutUsHomeFragment> implements Parcelable {

        public Builder(Context context) {
            // Unlike AboutUsFragment.Builder, this builder passes a Context to the base builder.
            super(context);
        }

        protected Builder(Parcel in) {
        }

        @Override
        public AboutUsHomeFragment create() {
            AboutUsHomeFragment fragment = new AboutUsHomeFragment();
            // An empty argument bundle is still set, so getArguments on the new fragment is not
            // null.
            fragment.setArguments(new Bundle());
            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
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
}
