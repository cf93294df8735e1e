/*
 * Shows merchant classes as tabs over a ViewPager. After the view is created, it binds the views
 * and sets the toolbar title and search action. It also registers a page listener that shows
 * search only on one page, then asks the presenter to update the class list.
 * showMerchantClassListUi either refreshes the existing pager adapter or creates one and links the
 * tabs to it. The adapter reads the page count, titles and class ids from the presenter. Page 0 is
 * a MerchantMultiListFragment cached by class id, and every other page is a new
 * MerchantItemListFragmentV2.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.fragment.MerchantItemListFragmentV2;
import com.welbelia.MerchantModule.oldMerchant.SearchActivity;
import com.welbelia.utils.fragment.BaseFragment;
import com.welbelia.utils.view.OnDebouncedClickListener;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Merchant.model.bean.MerchantClassBean;
import torsavia.project.cic_cr.fun.ECard.Merchant.presenter.MerchantClassListPresenter;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantBaseFragment;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantClassListView;

public class MerchantClassListFragment extends MerchantBaseFragment<MerchantClassListView, MerchantClassListPresenter> implements MerchantClassListView {
  public static final    String                      PAGE_TAG = MerchantClassListFragment.class.getSimpleName();
  @Bind(R.id.tabLayout_repairReqState_fragment_list)TabLayout mTabLayout;
  @Bind(R.id.pagerview_repairReqState_fragment_list)ViewPager mPagerView;
  MerchantItemListFragmentV2 merchantItemListFragmentV2;
  /**
   * Null until the first showMerchantClassListUi call; after that it is kept across view
   * recreation while the fragment instance lives.
   */
  private MerchantClassListAdapter mMerchantClassListAdapter;

  public MerchantClassListFragment() {
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.unbind(this);
  }

  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    // Only inflates; the fields are bound later, in onViewCreated through findViews.
    return inflater.inflate(R.layout.ecard_merchant_fragment_class_list, container, false);
  }

  @Override public MerchantClassListPresenter createPresenter() {
    return new MerchantClassListPresenter();
  }

  @Override public void onAttach(final Activity activity) {
    super.onAttach(activity);
    dataAction();
  }

  void dataAction() {
    initArgs();
  }

  @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    uiAction();
  }

  void uiAction() {
    findViews(getView());
    initUI();
    // Called last so the views, toolbar and page listener are ready before the presenter reports
    // the list.
    presenter.updateMerchantClassList();
  }

  private void findViews(View view) {
    ButterKnife.bind(this, view);
  }

  private void initUI() {
    initViews();
    setOnInteractListener();

  }

  private void initViews() {
    getToolBarManager().setTitle(R.string.ecard_merchant_merchants_info);
    // The click opens the search page with a blank MerchantClass, with this fragment passed as the
    // caller.
    getToolBarManager().clickSearch(new OnDebouncedClickListener() {
      @Override public void onDebouncedClick(final View v) {
        MerchantClass merchantClass = new MerchantClass();
        SearchActivity.startSearchListPage(getActivity(), MerchantClassListFragment.this, merchantClass);
      }
    });
    MerchantClass merchantClass = new MerchantClass();
    // One instance is created here; the adapter builds its own page for every position after the
    // first.
    merchantItemListFragmentV2 = new MerchantItemListFragmentV2.Builder(getContext()).setMerchantClass(merchantClass).create();
  }

  private void setOnInteractListener() {
    mPagerView.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {

      }

      @Override public void onPageSelected(final int position) {
        // search is only offered on the second page
        if (position == 1) {
          getToolBarManager().showSearch(true);
        } else {
          getToolBarManager().showSearch(false);
        }
      }

      @Override public void onPageScrollStateChanged(final int state) {

      }
    });
  }

  private void initArgs() {

  }

  @Override public void showTitleUi(final String string) {
    mToolBarManager.setTitle(string);
  }

  @Override public void showEmptyMerchantClassListUi() {

  }

  @Override public void showFailMerchantClassListUi() {

  }

  @Override public void showLoadingMerchantClassListUi() {

  }

  @Override public void showMerchantClassListUi() {
    // Both checks are needed. After the view is recreated, the adapter object survives but the new
    // ViewPager has none. Only the count and titles get refreshed, because FragmentPagerAdapter's
    // default getItemPosition leaves existing pages in place.
    if (mMerchantClassListAdapter != null && mPagerView.getAdapter() != null) {
      mMerchantClassListAdapter.notifyDataSetChanged();
    } else {
      // The child fragment manager keeps the pages nested in this fragment, so they are removed
      // along with it.
      mMerchantClassListAdapter = new MerchantClassListAdapter(getChildFragmentManager());
      mPagerView.setAdapter(mMerchantClassListAdapter);
      // Tabs are built only here, after the adapter is set, so titles come from getPageTitle.
      mTabLayout.setupWithViewPager(mPagerView);
    }
  }

  @Override public void showSelectedMerchantClassUiAction(final MerchantClassBean bean) {
    // Only the merchant name of the selected bean is shown.
    showInfo(bean.getMerchantName());
  }

  private class MerchantClassListAdapter extends FragmentPagerAdapter {

    /**
     * Keyed by merchant class id, not by position, so the lookup in getItem depends on the ids the
     * presenter returns.
     */
    private SparseArray<BaseFragment> mListFragmentSparseArray = new SparseArray<>();

    public MerchantClassListAdapter(FragmentManager fm) {
      super(fm);
    }

    @Override
    public BaseFragment getItem(final int i) {
      // The presenter must hold a bean for position i, since its id is read without a null check.
      final int merchantClassId = getMerchantClassBean8Position(i).getMerchantClassId();
      // FragmentPagerAdapter calls getItem only when its fragment manager has no page tagged for
      // this position. Take class ids [5, 7]: position 0 misses, creates a multi-list and stores
      // it under 5. Position 1 misses on 7 and gets a new item list. A later call for position 0
      // finds 5 and returns the same multi-list.
      BaseFragment baseFragment = mListFragmentSparseArray.get(merchantClassId);
      // Position 0 always gets a multi-list page that is cached; other positions always get a
      // new item-list page and are never cached.
      if (baseFragment == null) {
        switch (i) {
          case 0:
            MerchantMultiListFragment multiListFragment = new MerchantMultiListFragment.Builder(getActivity()).create();
            baseFragment = multiListFragment;
            mListFragmentSparseArray.put(merchantClassId, baseFragment);
            break;
          default:
            // Each position gets its own fragment instance.
            baseFragment = new MerchantItemListFragmentV2.Builder(getContext()).setMerchantClass(new MerchantClass()).create();
            break;
        }
      }
      return baseFragment;
    }


    @Override
    public int getCount() {
      // With a count of zero the pager shows no pages and getItem is never called.
      return presenter.getMerchantClassListSize();
    }

    @Override
    public CharSequence getPageTitle(final int position) {
      // Tab labels come from the merchant names the presenter holds, in position order.
      return getMerchantClassBean8Position(position).getMerchantName();
    }

    @NonNull
    private MerchantClassBean getMerchantClassBean8Position(final int i) {
      return presenter.getMerchantClassBean8Position(i);
    }
  }

  /**
   * Like the other builder, create attaches an empty Bundle, and the Parcelable methods keep no
   * state. The no-argument constructor uses the superclass's implicit constructor.
   */
  public static class Builder extends MerchantFragmentBuilder<MerchantClassListFragment> implements Parcelable {


    public static final Creator<Builder> CREATOR = new Creator<Builder>() {
      @Override public Builder createFromParcel(final Parcel in) {
        return new Builder(in);
      }

      @Override public Builder[] newArray(final int size) {
        return new Builder[size];
      }
    };

    public Builder(final Context context) {
      super(context);
    }

    public Builder() {
    }

    @Override public MerchantClassListFragment create() {
      MerchantClassListFragment fragment = new MerchantClassListFragment();

      Bundle args = new Bundle();
      fragment.setArguments(args);

      return fragment;
    }

    @Override public String getPageTag() {
      return PAGE_TAG;
    }

    @Override public int describeContents() {
      return 0;
    }

    @Override public void writeToParcel(final Parcel dest, final int flags) {

    }

    protected Builder(final Parcel in) {

    }

  }

}
