/*
 * Shopping-cart step inside an easy-service flow. It fetches products for a second-level classify
 * id, lists them with quantity counters and reports totals to its host activity. onCreate reads
 * the arguments, sets up a broadcast receiver and starts GetProductList. The receiver, registered
 * between onResume and onPause, accepts the matching "productData"+id broadcast and rebuilds the
 * parallel name, id and price lists and then the cart items. Adapter quantity changes recompute
 * totals. The Next button turns the selected items into email text for EasyServiceSubmitFragment.
 * The host activity must implement both nested listener interfaces.
 */
package torsavia.project.cic_cr.shopping_cart;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.ProductData;
import torsavia.project.cic_cr.easy_services.EasyServiceSubmitFragment;
import torsavia.project.cic_cr.easy_services.EasyServiceTransformActivity;
import torsavia.project.cic_cr.easy_services.GetProductList;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.util.ArrayList;
import java.util.List;

public class ShoppingCartFragment extends Fragment implements ShoppingCartListAdapter.OnShoppingCartItemNumChangedListener, View.OnClickListener {
	private ListView mListView;
	private ShoppingCartListAdapter mAdapter;
	private TextView mSelectedNum;
	private TextView mCost;
	private LinearLayout mTotalCostLy;
	private LinearLayout mButtonLy;
	private LinearLayout mMessageForNoDataLy;
	private LinearLayout mSelectedNumLy;
	private String mSecondClassifyId;
	/**
	 * Given to the adapter in onCreateView; setShoppingCartItems clears and refills this same list
	 * rather than replacing it, so notifyDataSetChanged shows the new rows.
	 */
	private List<ShoppingCartItem> mShoppingCartItems = new ArrayList<ShoppingCartItem>();
	private Button mPreviousBt;
	private Button mNextBt;
	private final int mNextId = R.id.next;
	private final int mPreviousId = R.id.previous;
	private static final String SECOND_CLASSIFY_ID = "secondClassifyId";
	public static final String EASY_SERVICE_ID = "easyServiceId";
	private List<ProductData> mProductDataList = new ArrayList<ProductData>();
	private BroadcastReceiver mReceiver;
	private String mTag;
	private int mEasyServiceId = -1;
	/**
	 * Static, so it is shared by every instance. It is the text that precedes the selected items
	 * in the email; onCreate and setPreEmailContent both write it.
	 */
	private static String sPreEmailContent;
	private TextView mShoppingCartTitleTv;
	private LinearLayout mShoppingCartTitleLy;
	private TextView mShoppingCartSubTitleTv;
	/**
	 * Cached by updateSumTv and read by the host through getTotalNum and getTotalCost.
	 */
	int mTotalNum = 0;
	float mTotalCost = 0;
	private OnTotalNumChangedListener mOnTotalNumChangedListener;
	OnNextBtClickListener mCallBack;
	/**
	 * Static flag the constructor sets to true; onCreate copies the email content from the
	 * arguments only while it is true.
	 */
	public static boolean isNewCreated = true;
	private TextView mMessageForNoDataTv;
	private RelativeLayout mTotalNumMoneyLy;
	/**
	 * True after a broadcast delivers a null or empty product list; read by the host through
	 * isDataIsNull.
	 */
	private boolean mDataIsNull;

	/**
	 * Parallel lists filled by setProductData, where index i of each describes the same product.
	 */
	ArrayList<String> mProductNames;
	ArrayList<String> mProductIds;
	ArrayList<String> mProductPrices;

	public ShoppingCartFragment() {
		isNewCreated = true;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that lacks either interface makes the cast fail, and the rethrown exception
			// stops the attach.
			mCallBack = (OnNextBtClickListener) activity;
			mOnTotalNumChangedListener = (OnTotalNumChangedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// Cleared so no callbacks reach a detached activity; updateSumTv and the receiver check
		// mOnTotalNumChangedListener for null first.
		mCallBack = null;
		mOnTotalNumChangedListener = null;
	}

	/**
	 * Builds the only arguments onCreate expects; creating the fragment without them makes
	 * onCreate fail on args.getString.
	 */
	public static ShoppingCartFragment newInstance(String secondClassifyId, int value, String content) {
		ShoppingCartFragment f = new ShoppingCartFragment();
		Bundle args = new Bundle();
		args.putString(SECOND_CLASSIFY_ID, secondClassifyId);
		args.putInt(EASY_SERVICE_ID, value);
		args.putString("emailContentMeeting", content);
		f.setArguments(args);
		return f;
	}

	private void initBroadCastReceiver() {
		// 商品数据接收
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The action carries the classify id, so each cart fragment reacts only to the
				// product list for its own category.
				if (intent.getAction().equals("productData" + mSecondClassifyId)) {
					mProductDataList = (List<ProductData>) intent.getSerializableExtra("productDataList");
					setProductData();
					// The cart rows are rebuilt only when products arrived. Rebuilding resets
					// every quantity to 0, and the list is then re-measured because onCreateView
					// set its height to 0.
					if (ShoppingCartFragment.this.mProductNames.size() != 0) {
						setShoppingCartItems();
						mAdapter.notifyDataSetChanged();
						CommonUtilsClass.setListViewHeightBasedOnChildren(mListView);
					}
					// The host is notified in both branches, so it can re-read isDataIsNull and
					// the totals after every delivery.
					if ((mProductDataList == null) || (mProductDataList.size() == 0)) {
						setMessageForNoData();
						mDataIsNull = true;
						if (mOnTotalNumChangedListener != null) {
							mOnTotalNumChangedListener.onNumCostChanged(mEasyServiceId);
						}
					} else {
						mDataIsNull = false;
						if (mOnTotalNumChangedListener != null) {
							mOnTotalNumChangedListener.onNumCostChanged(mEasyServiceId);
						}
					}
				}
			}
		};
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction("productData" + mSecondClassifyId);
		// From API 33 a runtime receiver must declare whether it is exported;
		// RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			getActivity().registerReceiver(mReceiver, filter);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume, so the receiver is registered only while the
		// fragment is resumed.
		if (mReceiver != null) {
			getActivity().unregisterReceiver(mReceiver);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mProductDataList = new ArrayList<ProductData>();
		mProductIds = new ArrayList<String>();
		mProductNames = new ArrayList<String>();
		mProductPrices = new ArrayList<String>();
		// The receiver is created here, before onResume registers it; onResume passes mReceiver
		// without checking it.
		initBroadCastReceiver();
		Bundle args = getArguments();
		mSecondClassifyId = args.getString(SECOND_CLASSIFY_ID);
		mEasyServiceId = args.getInt(EASY_SERVICE_ID);
		// Email text already stored in sPreEmailContent is kept unless the flag is true.
		if (isNewCreated) {
			sPreEmailContent = args.getString("emailContentMeeting");
		}

		// 请求数据
		new GetProductList(getActivity()).execute(mSecondClassifyId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.shopping_cart_list, container, false);
		// This screen never uses commit or cancel, so only the previous and next buttons stay.
		v.findViewById(R.id.commit).setVisibility(View.GONE);
		v.findViewById(R.id.cancel).setVisibility(View.GONE);
		mPreviousBt = (Button) v.findViewById(R.id.previous);
		mNextBt = (Button) v.findViewById(R.id.next);
		mPreviousBt.setOnClickListener(this);
		mNextBt.setOnClickListener(this);
		mMessageForNoDataLy = (LinearLayout) v.findViewById(R.id.message_for_no_data_ly);
		mMessageForNoDataTv = (TextView) v.findViewById(R.id.message_for_not_data_tv);
		mShoppingCartTitleTv = (TextView) v.findViewById(R.id.shopping_cart_title_tv);
		mTotalNumMoneyLy = (RelativeLayout) v.findViewById(R.id.total_num_cost_ly);
		mShoppingCartTitleLy = (LinearLayout) v.findViewById(R.id.shopping_cart_title_ly);
		mShoppingCartTitleLy.setVisibility(View.GONE);
		mShoppingCartSubTitleTv = (TextView) v.findViewById(R.id.shopping_cart_sub_title);
		mButtonLy = (LinearLayout) v.findViewById(R.id.easy_service_buttons);
		mTotalCostLy = (LinearLayout) v.findViewById(R.id.total_cost_ly);
		mSelectedNum = (TextView) v.findViewById(R.id.selected_num);
		mCost = (TextView) v.findViewById(R.id.cost);
		mListView = (ListView) v.findViewById(R.id.list);
		mAdapter = new ShoppingCartListAdapter(getActivity(), mShoppingCartItems, mEasyServiceId);
		mAdapter.setOnShoppingCartItemNumChangedListener(this);
		mListView.setAdapter(mAdapter);
		// Collapses the list until products arrive; the receiver then sizes it with
		// setListViewHeightBasedOnChildren.
		setListViewHeightToZero(mListView);
		setShoppingCartLyAccordToServiceId();
		return v;
	}

	@Override
	public void onClick(View v) {
		FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
		Fragment easyShoppingFragment = fragmentManager.findFragmentByTag("easyShoppingFragment");
		Fragment fragment = null;
		switch (v.getId()) {
			case mNextId:
				String selectedItem = getSelectedItem();
				if (!TextUtils.isEmpty(selectedItem)) {
					// sPreEmailContent must be non-null, since StringBuilder(String) throws on
					// null. For example, with prefix "P", tip "T" and selection "Chair X 2<br>",
					// the result is "PT : <br>Chair X 2<br><br>".
					StringBuilder sb = new StringBuilder(sPreEmailContent);
					String tip = getActivity().getResources().getString(R.string.shopping_cart_easy_meeting);
					sb.append(tip + " : ");
					sb.append("<br>");
					sb.append(selectedItem);
					sb.append("<br>");
					mTag = "easySubmitFragment";
					fragment = fragmentManager.findFragmentByTag(mTag);
					// A new submit fragment receives the content through newInstance; an existing
					// one is updated through the host's onNextBtClick before being shown again.
					if (fragment == null) {
						fragment = EasyServiceSubmitFragment.newInstance(mEasyServiceId, sb.toString());
					} else {
						mCallBack.onNextBtClick(mEasyServiceId, sb.toString());
					}
					EasyServiceTransformActivity.switchFragment(easyShoppingFragment, fragment, mTag);
				} else {
					CommonUtilsClass.ToastShort(getActivity(), R.string.easy_meeting_please_select_shopping_cart_items);
				}
				break;
			case mPreviousId:
				// Only service ids 1 and 2 have a previous screen here. For any other id, fragment
				// stays null and mTag keeps its last value when passed to switchFragment.
				switch (mEasyServiceId) {
					case 1:
						mTag = "easyMeetingFragment";
						fragment = fragmentManager.findFragmentByTag(mTag);
						break;
					case 2:
						mTag = "easyCelebrateFragment";
						fragment = fragmentManager.findFragmentByTag(mTag);
						break;
					default:
						break;
				}
				EasyServiceTransformActivity.switchFragment(easyShoppingFragment, fragment, mTag);
				break;
			default:
				break;
		}
	}

	@Override
	public void onItemIncrease(int pos, long shoppingAmount) {
		updateSumTv();
	}

	@Override
	public void onItemDecrease(int pos, long shoppingAmount) {
		updateSumTv();
	}

	/**
	 * Recomputes totals over every row, counting only positive amounts. Rows with amounts 2 and 0
	 * and prices "3.5" and "10" give 2 items costing 7.0. A price that Float.parseFloat cannot
	 * read, including null, throws here.
	 */
	private void updateSumTv() {
		int totalNum = 0;
		float totalCost = 0;
		for (int i = 0; i < mShoppingCartItems.size(); i++) {
			long num = mShoppingCartItems.get(i).getShoppingAmount();
			Float price = Float.parseFloat(mShoppingCartItems.get(i).getShoppingPrice());
			if (num > 0) {
				totalNum += num;
				totalCost += (num * price);
			}
		}
		mTotalNum = totalNum;
		mTotalCost = totalCost;
		mSelectedNum.setText("" + totalNum);
		mCost.setText("" + totalCost);
		if (mOnTotalNumChangedListener != null) {
			mOnTotalNumChangedListener.onNumCostChanged(mEasyServiceId);
		}
	}

	/**
	 * Shows the empty message and hides both the Next button and the totals row.
	 */
	private void setMessageForNoData() {
		mMessageForNoDataLy.setVisibility(View.VISIBLE);
		mNextBt.setVisibility(View.GONE);
		mTotalNumMoneyLy.setVisibility(View.GONE);
	}

	/**
	 * Clears the parallel lists first, so a null or empty delivery leaves all three empty.
	 */
	private void setProductData() {
		mProductIds.clear();
		mProductNames.clear();
		mProductPrices.clear();
		if ((mProductDataList != null) && (mProductDataList.size() != 0)) {
			for (ProductData productData : mProductDataList) {
				mProductIds.add(String.valueOf(productData.getProductId()));
				mProductNames.add(productData.getName(getActivity()));
				mProductPrices.add(String.valueOf(productData.getPrice()));
			}
		}
	}

	/**
	 * Service ids 1 and 2 show the title and both buttons and differ only in title text. Ids 4, 9
	 * and 15 hide the totals row, and 4 also sets the laundry empty-state text. Id 7 hides the
	 * totals and the buttons. Id 14 shows the count but hides the cost. Any other id keeps the
	 * layout defaults.
	 */
	private void setShoppingCartLyAccordToServiceId() {
		switch (mEasyServiceId) {
			case 1:
				mShoppingCartTitleLy.setVisibility(View.VISIBLE);
				mShoppingCartSubTitleTv.setText(R.string.shopping_cart_easy_meeting);
				mShoppingCartTitleTv.setVisibility(View.VISIBLE);
				mButtonLy.setVisibility(View.VISIBLE);
				mNextBt.setVisibility(View.VISIBLE);
				mPreviousBt.setVisibility(View.VISIBLE);
				mShoppingCartTitleTv.setText(R.string.easy_meeting);
				break;
			case 2:
				mShoppingCartTitleLy.setVisibility(View.VISIBLE);
				mShoppingCartSubTitleTv.setText(R.string.shopping_cart_easy_meeting);
				mShoppingCartTitleTv.setVisibility(View.VISIBLE);
				mButtonLy.setVisibility(View.VISIBLE);
				mNextBt.setVisibility(View.VISIBLE);
				mPreviousBt.setVisibility(View.VISIBLE);
				mShoppingCartTitleTv.setText(R.string.easy_celebrate);

				break;
			case 4:
				mTotalNumMoneyLy.setVisibility(View.GONE);
				mMessageForNoDataTv.setText(R.string.shopping_cart_no_data_for_laundry);
				break;
			case 7:
				mTotalNumMoneyLy.setVisibility(View.GONE);
				mButtonLy.setVisibility(View.GONE);
				break;
			case 9:
				mTotalNumMoneyLy.setVisibility(View.GONE);

				break;
			case 14:
				mTotalNumMoneyLy.setVisibility(View.VISIBLE);
				mSelectedNum.setVisibility(View.VISIBLE);
				mTotalCostLy.setVisibility(View.GONE);

				break;
			case 15:
				mTotalNumMoneyLy.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * Each product becomes a row at quantity 0, so a rebuild discards any quantities already
	 * chosen. The item id is not set.
	 */
	public void setShoppingCartItems() {
		mShoppingCartItems.clear();
		if (mProductNames != null && mProductNames.size() != 0) {
			for (int i = 0; i < mProductNames.size(); i++) {
				ShoppingCartItem item = new ShoppingCartItem();
				// 商品数量为0
				item.setShoppingTitle(mProductNames.get(i));
				item.setShoppingPrice(mProductPrices.get(i));
				item.setShoppingAmount(0);
				mShoppingCartItems.add(item);
			}
		}
	}

	/**
	 * 把列表高度设为0
	 */
	private static void setListViewHeightToZero(ListView listView) {
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = 0;
		listView.setLayoutParams(params);
	}

	/**
	 * Lists each row with a non-zero amount as "title X amount<br>". For example, "Chair" at 2
	 * gives "Chair X 2<br>". It returns an empty string when nothing is selected, and onClick
	 * treats that as no selection.
	 */
	public String getSelectedItem() {
		StringBuilder sb = new StringBuilder();
		for (ShoppingCartItem item : mShoppingCartItems) {
			if (item.getShoppingAmount() != 0) {
				sb.append(item.getShoppingTitle() + " X ");
				sb.append(item.getShoppingAmount());
				sb.append("<br>");
			}
		}
		return sb.toString();
	}

	/**
	 * Called on Next when the submit fragment already exists, with the service id and the built
	 * email content.
	 */
	public interface OnNextBtClickListener {
		public void onNextBtClick(int easyServiceId, String emailContent);
	}

	/**
	 * Called after totals change or a product broadcast is handled; the host then reads the
	 * getters below.
	 */
	public interface OnTotalNumChangedListener {
		public void onNumCostChanged(int easyServiceId);
	}

	public boolean isDataIsNull() {
		return mDataIsNull;
	}

	public int getTotalNum() {
		return mTotalNum;
	}

	public float getTotalCost() {
		return mTotalCost;
	}
	/**
	 * 判断购物车中是否有选中的item
	 */
	public boolean isAnyItemSelected() {
		for (ShoppingCartItem item : mShoppingCartItems) {
			if (item.getShoppingAmount() != 0) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces the shared prefix for every instance; onCreate overwrites it again while
	 * isNewCreated is true.
	 */
	public static void setPreEmailContent(String emailContent) {
		sPreEmailContent = emailContent;
	}

}
