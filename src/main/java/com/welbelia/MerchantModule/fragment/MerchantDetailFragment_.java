/*
 * Subclass of MerchantDetailFragment that fills its fields from the fragment arguments and the
 * inflated layout, and wires click handlers, through the AndroidAnnotations view-change hooks. In
 * onCreate it registers itself as a view-change listener, reads the serialized class and item from
 * the arguments, and calls AfterInject. onCreateView keeps the root view, and onViewCreated then
 * fires the notifier, which calls onViewChanged to look up each widget by id, attach listeners and
 * finally call AfterViews. builder() produces instances whose arguments use the same keys that
 * injectFragmentArguments_ reads.
 */
package com.welbelia.MerchantModule.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.welbelia.MerchantModule.R;
import com.welbelia.MerchantModule.bean.MerchantClass;
import com.welbelia.MerchantModule.bean.MerchantItem;
import com.viewpagerindicator.CirclePageIndicator;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantDetailFragment_
    extends MerchantDetailFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Argument keys; they must equal the literal strings used by the builder setters and by
     * injectFragmentArguments_, so renaming one means changing all three places.
     */
    public static final String M_MERCHANT_CLASS_ARG = "mMerchantClass";
    public static final String M_MERCHANT_ITEM_ARG = "mMerchantItem";
    private View contentView_;
    /**
     * Per-instance notifier; listeners registered while it is installed in onCreate are called
     * when onViewCreated notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier as the current one so the static registration in init_
        // lands on it; the previous notifier is put back afterwards, leaving the global current
        // notifier as it was.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Arguments are injected before super.onCreate, so the base class's onCreate already sees
        // mMerchantClass and mMerchantItem.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keeps the root view so internalFindViewById can search it; until this is set, every
        // lookup yields null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared so lookups after the view is destroyed return null instead of searching the old
        // hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    /**
     * Registers this fragment for onViewChanged, copies arguments into fields, then calls
     * AfterInject, so AfterInject can use the injected values but no views are bound yet.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        AfterInject();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Dispatches to onViewChanged only after super.onViewCreated, by which point contentView_
        // is set, so the id lookups find the widgets.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the id is not in the layout; the field then stays null, and
        // listeners below are attached only to views that were found.
        mDescWebView = ((WebView) hasViews.internalFindViewById(R.id.merchantModule_merchantdetail_webView_desc));
        mDescTextView = ((TextView) hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_Tv_Desc));
        mOrderView = hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_view_order);
        mCirclePageIndicator = ((CirclePageIndicator) hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_imageViewpagerIndicator));
        mPhoneView = hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_view_phone);
        mMenuView = hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_view_menu);
        mProductListView = hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_view_product_list);
        mViewPager = ((ViewPager) hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_imageViewpager));
        mFavouriteToggleButton = ((ToggleButton) hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_toggleBtn_favourite));
        // Same id as mFavouriteToggleButton, so this click listener goes on that toggle button.
        View view_favourite = hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_toggleBtn_favourite);
        if (view_favourite!= null) {
            view_favourite.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.favourite();
                }

            });
        }
        View view_stamp = hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_view_stamp);
        if (view_stamp!= null) {
            view_stamp.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.stamp();
                }

            });
        }
        View view_share = hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_view_share);
        if (view_share!= null) {
            view_share.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.share();
                }

            });
        }
        View view_coupon = hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_view_coupon);
        if (view_coupon!= null) {
            view_coupon.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.coupon();
                }

            });
        }
        // Views kept in fields reuse the reference found above instead of looking the id up again.
        if (mPhoneView!= null) {
            mPhoneView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.phone();
                }

            });
        }
        if (mMenuView!= null) {
            mMenuView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.menu();
                }

            });
        }
        if (mProductListView!= null) {
            mProductListView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.menu();
                }

            });
        }
        View view_web = hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_view_web);
        if (view_web!= null) {
            view_web.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.web();
                }

            });
        }
        if (mOrderView!= null) {
            mOrderView.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.order();
                }

            });
        }
        View view_map = hasViews.internalFindViewById(R.id.MerchantModule_MerchantDetail_view_map);
        if (view_map!= null) {
            view_map.setOnClickListener(new OnClickListener() {


                @Override
                public void onClick(View view) {
                    MerchantDetailFragment_.this.map();
                }

            });
        }
        // Called last, so AfterViews sees every field bound and every listener attached; any view
        // missing from the layout leaves its field null here.
        AfterViews();
    }

    /**
     * A missing bundle or key leaves the field unchanged; a key holding null sets the field to
     * null, and a stored Serializable of another type fails the cast with ClassCastException.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey("mMerchantClass")) {
                mMerchantClass = ((MerchantClass) args_.getSerializable("mMerchantClass"));
            }
            if (args_.containsKey("mMerchantItem")) {
                mMerchantItem = ((MerchantItem) args_.getSerializable("mMerchantItem"));
            }
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        // Null whenever no view exists, that is before onCreateView returns or after
        // onDestroyView.
        if (contentView_ == null) {
            return null;
        }
        // Unchecked cast: the type is not verified here, so a mismatch surfaces as a
        // ClassCastException at the caller's cast.
        return ((T) contentView_.findViewById(id));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MerchantDetailFragment>
    {


        @Override
        public MerchantDetailFragment build() {
            // Creates this subclass, not the parent, so argument injection and view binding run;
            // args is the bundle filled by the setter methods.
            MerchantDetailFragment_ fragment_ = new MerchantDetailFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mMerchantClass(MerchantClass mMerchantClass) {
            // Stored under the key injectFragmentArguments_ reads back; passing null stores a null
            // value, which injection then assigns.
            args.putSerializable("mMerchantClass", mMerchantClass);
            return this;
        }

        public FragmentBuilder_ mMerchantItem(MerchantItem mMerchantItem) {
            args.putSerializable("mMerchantItem", mMerchantItem);
            return this;
        }

    }

}
