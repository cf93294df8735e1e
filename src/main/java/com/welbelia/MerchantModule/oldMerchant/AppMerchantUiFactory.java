/*
 * Supplies the merchant screens with their layouts, list adapters and detail callbacks, returning
 * a fresh private inner factory from each of its three creation methods. The item list factory
 * keeps the configuration so that its adapter reads the current language each time a row is bound.
 * The detail factory keeps both the context and the configuration it was given. Each row shows the
 * shop icon, the localized name and an order label whose visibility follows the item's online-call
 * flag. On the detail screen, the map button checks for Google Maps and shows a short toast when
 * it is absent.
 */
package com.welbelia.MerchantModule.oldMerchant;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantDetail;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.welbelia.MerchantModule.gui.MerchantClassListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantConfiguration;
import com.welbelia.MerchantModule.gui.MerchantDetailCallBack;
import com.welbelia.MerchantModule.gui.MerchantDetailUiFactory;
import com.welbelia.MerchantModule.gui.MerchantItemListUiFactory;
import com.welbelia.MerchantModule.gui.MerchantUiFactory;
import com.welbelia.utils.adapter.CommonAdapter;
import com.welbelia.utils.adapter.ViewHolder;
import com.welbelia.utils.imageUtils.ImageBuilder;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.thirdParty.ThirdPartyUtils;

import java.util.Locale;

public class AppMerchantUiFactory implements MerchantUiFactory {

	@Override
	public MerchantClassListUiFactory CreateNecessityClassListUIfactory(
			Context context, MerchantConfiguration configuration) {
		// Each call builds a new inner factory, so screens never share one factory instance.
		return new GpMerchantClassListUiFactory(context, configuration);
	}
	
	@Override
	public MerchantItemListUiFactory CreateNecessityItemListUIfactory(
			Context context, MerchantConfiguration configuration) {
		return new GpMerchantItemListUiFactory(context, configuration);
	}

	@Override
	public MerchantDetailUiFactory CreateNecessityDetailUIfactory(
			Context context, MerchantConfiguration configuration, MerchantClass merchantClass) {
		return new GpMerchantDetailUiFactory(context, configuration);
	}

	private class GpMerchantClassListUiFactory implements MerchantClassListUiFactory {
		public GpMerchantClassListUiFactory(Context context, MerchantConfiguration configuration) {
		}
		
		@Override
		public int createContentLayoutId() {
			return R.layout.sample_fragment_class_listview;
		}

		@Override
		public ArrayAdapter<MerchantClass> CreateListAdapter(Context context) {
			return null;
		}
		
	}

	private class GpMerchantItemListUiFactory implements MerchantItemListUiFactory {
		
		/**
		 * Kept so that each row binding reads the language at bind time rather than at
		 * construction.
		 */
		private final MerchantConfiguration mConfiguration;

		public GpMerchantItemListUiFactory(Context context, MerchantConfiguration configuration) {
			mConfiguration = configuration;
		}

		@Override
		public ArrayAdapter<MerchantItem> CreateListAdapter(Context context) {
			return new CommonAdapter<MerchantItem>(context, R.layout.merchant_item_shop_list_new) {
				@Override
				protected void convert(ViewHolder holder, MerchantItem merchantItem) {
					ImageView imageView = (ImageView) holder.getView(R.id.designview1_item_imageView);
					ImageBuilder builder = new ImageBuilder();
					// Sets a default image resource on the builder before it displays the item's
					// icon path into the row's image view.
					builder.setDefaultImageRes(R.mipmap.merchant_loading_bg_cn_1_1).display(imageView, merchantItem.getShopIconPath());
					// Read for every row, so a language change appears the next time rows are
					// bound.
					Locale language = mConfiguration.getCurrentLanguageMode();
					holder.setText(R.id.designview1_item_textView, merchantItem.getName(language));
					holder.setText(R.id.online_buy, R.string.merchantModule_text_Order);

					// Visibility is set on every bind because holders are reused between rows: a
					// row with online call false after one with true would otherwise keep the
					// label visible. GONE also removes the label's space from the layout.
					int visibility = merchantItem.isOnlineCall()?View.VISIBLE:View.GONE;
					holder.setVisibility(R.id.online_buy,visibility);
				}
			};
		}

		@Override
		public Integer createContentLayoutId() {
			return null;
		}
	}

	private class GpMerchantDetailUiFactory implements MerchantDetailUiFactory {
		
		private MerchantConfiguration mMerchantConfiguration;
		private Context mContext;

		/**
		 * Keeps the context and configuration it was given; the callbacks below use their own
		 * context parameters instead.
		 */
		public GpMerchantDetailUiFactory(Context context, MerchantConfiguration merchantConfiguration) {
			mContext = context;
			mMerchantConfiguration = merchantConfiguration;
		}
		
		@Override
		public int createContentLayoutId() {
			return R.layout.merchant_fragment_detailv2_new;
		}

		@Override
		public MerchantDetailCallBack createCallBack() {
			return new MerchantDetailCallBack() {
				@Override
				public void initShellUi(Context context, MerchantClass merchantClass, MerchantDetail merchantDetail) {

				}

				@Override
				public void onMenu(Context context, MerchantDetail merchantDetail, String weblink) {

				}

				@Override
				public void onShare(Context context, MerchantDetail merchantDetail) {

				}

				@Override
				public void onMapBtnClick(Context context, MerchantDetail merchantDetail) {
					// Only the missing-Maps case acts here: when Maps is installed, the method
					// returns without doing anything else.
					if (!ThirdPartyUtils.isGoogleMapsInstalled(context)) {
						Toast.Short(context, context.getString(R.string.utils_please_install_Google_services_first));
					}
				}

				@Override
				public void onStamp(Context context, MerchantDetail merchantDetail) {
				}

				@Override
				public boolean afterFavouriteStateChange(Context context, MerchantDetail merchantDetail, boolean inFavourite) {
					// Always reports the favourite change as handled, whatever the new state.
					return true;
				}

				@Override
				public boolean checkIsInFavourite(Context context, MerchantItem useItem) {
					// Every item is reported as not in favourites.
					return false;
				}
			};
		}

		@Override
		public String getDescColorString() {
			return null;
		}
	}

}
