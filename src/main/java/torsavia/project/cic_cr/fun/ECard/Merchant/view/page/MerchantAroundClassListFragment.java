/*
 * Shows a list of shop classes and opens the shop list for the tapped class. Once the view exists,
 * it binds the ListView and gives it a ShopClassListItemAdapter. It then starts a
 * GetShopClassListAsyncTask with that adapter and an empty id list, so the task and the click
 * handler share both objects. Page start and end are reported to the analytics agent in onResume
 * and onPause. The MerchantDetailView callbacks below have empty bodies.
 */
package torsavia.project.cic_cr.fun.ECard.Merchant.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.fun.ECard.Merchant.presenter.MerchantDetailPresenter;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantBaseFragment;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.base.MerchantFragmentBuilder;
import torsavia.project.cic_cr.fun.ECard.Merchant.view.inter.MerchantDetailView;
import torsavia.project.cic_cr.shop.GetShopClassListAsyncTask;
import torsavia.project.cic_cr.shop.ShopClassListItemAdapter;
import torsavia.project.cic_cr.shop.ShopListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link android.support.v4.app.Fragment} subclass.
 */
public class MerchantAroundClassListFragment extends MerchantBaseFragment<MerchantDetailView, MerchantDetailPresenter> implements MerchantDetailView {
  /**
   * Returned by Builder.getPageTag, so every fragment of this class shares one tag.
   */
  public static final String PAGE_TAG = MerchantAroundClassListFragment.class.getSimpleName();
  @Bind(R.id.shop_list) ListView mClassList;
  ShopClassListItemAdapter mShopClassListItemAdapter;
  /**
   * Read by row position in the click handler, so its entries must line up one-to-one with the
   * adapter's rows; a tap on a row with no matching id throws IndexOutOfBoundsException.
   */
  private List<Integer> mClassIds;


  public MerchantAroundClassListFragment() {
    // Required empty public constructor
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Runs after super so the fields stay bound until the base class has finished; afterwards
    // mClassList is null.
    ButterKnife.unbind(this);
  }

  @Override public void onResume() {
    super.onResume();
    // The same page name is passed to onPageEnd in onPause, so each start has a matching end.
    MobclickAgent.onPageStart("周边商户类别列表");
    MobclickAgent.onResume(getContext());

  }


  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("周边商户类别列表");
    MobclickAgent.onPause(getContext());
  }


  @Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.shop_class_list, container, false);
    ButterKnife.bind(this, view);
    return view;
  }

  @Override public MerchantDetailPresenter createPresenter() {
    // Fragments made by Builder.create get an empty Bundle, so getString finds no key here and
    // merchantId is null.
    String merchantId = getArguments().getString("ARG_MerchantId");
    return new MerchantDetailPresenter(merchantId);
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
    // Must run before the task is built: uiAction creates mShopClassListItemAdapter, and without
    // it the task would receive null.
    uiAction();
    // A new list is made on each view creation, so ids loaded for an earlier view are dropped
    // along with that view's adapter.
    mClassIds = new ArrayList<>();
    GetShopClassListAsyncTask getShopClassListAsyncTask = new GetShopClassListAsyncTask(getActivity(), mShopClassListItemAdapter, mClassIds);
    // The task receives four fixed strings as its parameters, and the work is asynchronous, so
    // rows and ids appear after this method returns.
    getShopClassListAsyncTask.execute("ChinaResource", "CR@Dinning", "CR@Shopping", "CR@Cafe");
  }

  void uiAction() {
    // getView() returns the view from onCreateView by now, because onViewCreated runs only after
    // that method returns.
    findViews(getView());
    initUI();

  }

  private void findViews(View view) {
    ButterKnife.bind(this, view);
  }


  private void initUI() {
    initViews();
    setOnInteractListener();

  }

  private void initViews() {
    mShopClassListItemAdapter = new ShopClassListItemAdapter(getActivity());
    mClassList.setAdapter(mShopClassListItemAdapter);
  }

  private void setOnInteractListener() {
    mClassList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // The position indexes both mClassIds and the adapter, which gives the id and the item for
        // one row.
        ShopListActivity.start(mClassIds.get(position), mShopClassListItemAdapter.getItem(position), getActivity());
      }
    });

  }

  private void initArgs() {

  }

  @Override public void showEmptyMerchantDetailUi() {

  }

  @Override public void showFailMerchantDetailUi() {

  }

  @Override public void showLoadingMerchantDetailUi() {

  }

  @Override public void showMerchantDetailUi() {

  }

  /**
   * Builds a fragment with an empty argument Bundle. Its Parcelable methods write and read
   * nothing, so a builder restored from a parcel carries no state.
   */
  public static class Builder extends MerchantFragmentBuilder<MerchantAroundClassListFragment> implements Parcelable {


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

    @Override public MerchantAroundClassListFragment create() {
      MerchantAroundClassListFragment fragment = new MerchantAroundClassListFragment();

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
