/*
 * Loads the voucher list page by page and lets the user pick a voucher. onAttach reads the
 * arguments packed by Builder and starts the first request at once through the activity's shared
 * request builder; mType chooses which server list is queried. Each reply passes through
 * ServerResultHandler and is parsed with Gson. Page 1 replaces the held list and later pages are
 * appended, and the last voucher's server time becomes the time sent with the next request.
 * Pulling down reloads page 1 and pulling up asks for the next page; picking a voucher or pressing
 * cancel reports to the Voucher listener, goes back and then clears that listener.
 */
package com.welbelia.ecommerce.function.e_commerce.voucher;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.function.e_commerce.util.ServerResultHandler;
import com.welbelia.ecommerce.function.e_commerce.voucher.adapter.VoucherLVA;
import com.welbelia.ecommerce.function.e_commerce.voucher.bean.VoucherBean;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.serverrequest.RequestStatus;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.view.OnDebouncedClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class VoucherFragment extends VoucherBaseFragment {
    public static final String PAGE_TAG = VoucherFragment.class.getSimpleName();

    public static final String ARGS_TYPE = "args_type";
    public static final String ARGS_PRICE = "args_Price";
    public static final String ARGS_SHOPID = "args_ShopId";
    public static final String ARGS_ENABLE = "args_Enable";

    private LinearLayout mNOLoginLL;//没有登录
    private int mType;//buy2go券-1；购物券-2；物业开学券-3
    private String mPrice;
    private long mShopId;
    private boolean mEnable;//购物券使用消费时为true

    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Outlives the fragment's view, so vouchers already loaded survive a view being recreated.
     */
    private ArrayList<VoucherBean> mVoucherBeans = new ArrayList<>();
    private ArrayList<VoucherBean> mVoucherList;
    private VoucherLVA mVoucherLVA;
    /**
     * Server time sent with each page request; the starting value is used only until a page loads,
     * after which parseResultData sets it from the last voucher held.
     */
    private String mCurrentServerTime = "2015-09-23T16:52:07";
    /**
     * Page number for the next request; pull-up advances it before requesting, and a failed or
     * empty reply for a later page rolls it back by one.
     */
    private int mPage = 1;//请求服务器返回数据的页数


    @Override
    public void onResume() {
        super.onResume();

        // The page start and end calls sit inside the session resume and pause calls, in mirrored
        // order.
        MobclickAgent.onResume(getContext());
        MobclickAgent.onPageStart("Go购代金券列表页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("Go购代金券列表页");
        MobclickAgent.onPause(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_voucher_voucher, container, false);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read here rather than in onCreate because the request started just below already needs
        // them.
        mType = getArguments().getInt(ARGS_TYPE);
        mPrice = getArguments().getString(ARGS_PRICE);
        mShopId = getArguments().getLong(ARGS_SHOPID);
        mEnable = getArguments().getBoolean(ARGS_ENABLE);

        initArgs();
    }

    private void initArgs() {
        requestDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViews();
        initUI();
        // Vouchers already held, for example when the view is recreated after returning to this
        // page, are bound to the new list straight away.
        if (mVoucherBeans.size() > 0) updataUIAfter();
    }



    private void findViews() {
        // Views are looked up through the activity rather than this fragment's view, so they must
        // already be in the window when onViewCreated runs.
        mNOLoginLL = (LinearLayout) getActivity().findViewById(R.id.ec_voucher_no_login_ll);
        mPullToRefreshListView = (PullToRefreshListView) getActivity().findViewById(R.id.ec_voucher_lv);
    }


    private void requestDatas() {
        request_GetVoucherList();
    }

    private void request_GetVoucherList() {
        String mUserToken = null;
        // When the user is not logged in the token stays null, and the request is still sent.
        try {
            mUserToken = ECommerce.getInstance().getPersonalCenterModule().getUser().getUserToken();
        } catch (PersonalCenterException.UserNotLoginException exception){
            exception.printStackTrace();
        }


        MutiPageRequester requester = null;
        // Type 2 also sends the price and shop id, type 3 only the price, and type 1 neither.
        switch (mType){
            case 2://购物券
                requester = VoucherSercerInterface.GetBuyShopVoucherList.getInstance(mPage, mCurrentServerTime, mUserToken,
                        ECommerce.getConfiguration().getAppMerchantId(), ECommerce.getConfiguration().getAppEstateId(),
                        mPrice, 10, mShopId);
                break;
            case 3://物业开学券
                requester =VoucherSercerInterface.GetBuyPropertyVoucherList.getInstance(mPage, mCurrentServerTime, mUserToken,
                        ECommerce.getConfiguration().getAppMerchantId(), ECommerce.getConfiguration().getAppEstateId(),
                        mPrice, 10);
                break;
            case 1://buy2go券
                requester = VoucherSercerInterface.GetBuyVoucherList.getInstance(mPage, mCurrentServerTime, mUserToken,
                        ECommerce.getConfiguration().getAppMerchantId(), ECommerce.getConfiguration().getAppEstateId(),
                        10, 1, 1);
                break;
        }


        ServerOption merchantServerOption = ECommerce.getConfiguration().getMerchantServerOption();
        // The builder is shared with the activity, so this call sets the requester, server option,
        // dialog listener and result listener again before start.
        mActivity.getServerRequestBuilder()
                .setHttpRequester(requester)
                .setServerOption(merchantServerOption)
                .setTranProgressDialogSerReqListener(null)
                .setTimeout(60000)
                .setOnReceiveHttpResultListener(new ServerRequest.OnReceiveHttpResultListener() {
                    @Override
                    public void OnReceiveSuccHttpResult(String tag, String result) {
                        handleServerResult(result);
                    }

                    @Override
                    public void OnReceiveFailHttpResult(String tag, String result) {
                        // Undoes a pull-up advance: a failed request for page 3 leaves mPage at 2,
                        // so the next pull-up asks for page 3 again. Page 1 is never lowered.
                        if (mPage > 1) mPage--;
                    }
                }).start();
    }

    private void handleServerResult(String data) {
        ServerResultHandler.Listener handlerListener = new ServerResultHandler.Listener() {
            @Override
            public void onResultSucc(RequestStatus requestStatus, String responseData) {
                parseResultData(responseData);

            }

            @Override
            public void onEcRequestFail(RequestStatus requestStatus) {
            }
        };
        // Only a success from ServerResultHandler reaches parsing; onEcRequestFail does nothing.
        new ServerResultHandler(mActivity, data, handlerListener).start();
    }

    private void parseResultData(String responseData) {
        Gson gson = new Gson();
        // The payload is parsed as a JSON array of vouchers.
        mVoucherList = gson.fromJson(responseData, new TypeToken<ArrayList<VoucherBean>>() {
        }.getType());

        // An empty first page shows the empty view. An empty later page steps mPage back, for
        // example from 4 to 3, and shows a toast, leaving the list unchanged.
        if (mVoucherList.size() == 0 && mPage == 1) {
            showEmptyUI();
            return;
        } else if (mVoucherList.size() == 0 && mPage > 1) {
            mPage--;
            Toast.Short(mActivity, mActivity.getString(R.string.PointsMallFragment1));
            return;
        }



        // Page 1 replaces the held list, as after a pull-down; later pages append to it.
        if (mPage == 1) {
            mVoucherBeans.clear();
            mVoucherBeans.addAll(mVoucherList);
            noShowEmptyUI();
        } else {
            mVoucherBeans.addAll(mVoucherList);
        }

        if (mVoucherBeans.size() > 0) {
            // The last held voucher supplies the server time that the next request sends.
            mCurrentServerTime = mVoucherBeans.get(mVoucherBeans.size() - 1).getCurrentServerTime();
            noShowEmptyUI();
        } else {
            showEmptyUI();
        }
       if(mVoucherBeans.size()>0) updataUI();else showEmptyUI();
    }


    private void initUI() {
        if (mEnable) {
            // With mEnable set the toolbar also offers cancel, which reports no selection as
            // (false, null).
            mActivity.getToolBarManager().init().setTitle(R.string.choose_voucher).showeCancel(true).clickeCancel(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // The listener is called before going back and cleared only afterwards;
                    // clearing it first would leave nothing to notify.
                    Voucher.getInstance().getVoucherListener().chooseSuccListener(false, null);
                    mActivity.onBackPressed();
                    Voucher.getInstance().setVoucherListener(null);

                }
            });
        } else {
            mActivity.getToolBarManager().init().setTitle(R.string.choose_voucher);
        }
        // Starts with the list visible; parseResultData switches to the empty view if nothing
        // loads.
        mNOLoginLL.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.VISIBLE);

    }


    private void updataUI() {
        // The first loaded page creates the adapter and the refresh and click listeners; later
        // pages only notify the existing adapter.
        if (mVoucherLVA == null) {
            updataUIAfter();
        } else {
            mVoucherLVA.notifyDataSetChanged();
        }
    }

    private void updataUIAfter() {
        mVoucherLVA = new VoucherLVA(mActivity, mVoucherBeans);
        mPullToRefreshListView.setAdapter(mVoucherLVA);
        // BOTH enables pull-down and pull-up, which are handled by the two callbacks below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);//设置为刷新模式
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                mPage = 1;
                request_GetVoucherList();
                // The refresh indicator is dismissed after a fixed 800 ms, not when the reply
                // arrives.
                mPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }, 800);

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                mPage++;
                request_GetVoucherList();
                mPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }, 800);
            }
        });

        mPullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pull-to-refresh list places its header row first, so one is subtracted from
                // the click position to index mVoucherBeans.
                Voucher.getInstance().getVoucherListener().chooseSuccListener(true, mVoucherBeans.get(position-1));
                mActivity.onBackPressed();
                Voucher.getInstance().setVoucherListener(null);

            }
        });

    }


    private void showEmptyUI() {
        mNOLoginLL.setVisibility(View.VISIBLE);
        mPullToRefreshListView.setVisibility(View.GONE);
    }

    private void noShowEmptyUI() {
        mNOLoginLL.setVisibility(View.GONE);
        mPullToRefreshListView.setVisibility(View.VISIBLE);

    }

    /**
     * Parcelable so that ABuilderV2 can carry it in the launch intent; create copies its fields
     * into the fragment's arguments, which onAttach reads back under the same keys.
     */
    public static class Builder extends VoucherFragmentBuilder<VoucherFragment> implements Parcelable {
        public int mType;
        public String mPrice;
        public long mShopId;
        public boolean mEnable;//购物券使用消费时为true

        public Builder(Context context,int type, String mPrice, long mShopId, boolean mEnable){
            super(context);
            this.mType = type;
            this.mPrice = mPrice;
            this.mShopId = mShopId;
            this.mEnable = mEnable;
        }
        @Override
        public VoucherFragment create() {
            VoucherFragment fragment = new VoucherFragment();
            Bundle args = new Bundle();
            args.putInt(ARGS_TYPE, this.mType);
            args.putString(ARGS_PRICE, this.mPrice);
            args.putLong(ARGS_SHOPID, this.mShopId);
            args.putBoolean(ARGS_ENABLE,this.mEnable);

            fragment.setArguments(args);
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
            // Write order must match the Parcel constructor below: int, String, long, then the
            // flag as one byte, 1 for true.
            dest.writeInt(this.mType);
            dest.writeString(this.mPrice);
            dest.writeLong(this.mShopId);
            dest.writeByte(mEnable ? (byte) 1 : (byte) 0);
        }

        /**
         * Rebuilt without a context; goToFragment sets one before display.
         */
        protected Builder(Parcel in) {
            this.mType = in.readInt();
            this.mPrice = in.readString();
            this.mShopId = in.readLong();
            this.mEnable = in.readByte() != 0;
        }

        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
