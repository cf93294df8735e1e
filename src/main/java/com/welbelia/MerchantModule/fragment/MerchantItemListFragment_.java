/*
 * Subclass of MerchantItemListFragment that copies the merchant class from its fragment arguments
 * into mMerchantClass during onCreate and keeps the inflated root view for id lookups. builder()
 * creates instances of this subclass, storing the class under the key that injection reads.
 */
package com.welbelia.MerchantModule.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welbelia.MerchantModule.bean.MerchantClass;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MerchantItemListFragment_
    extends MerchantItemListFragment
    implements HasViews
{

    public static final String M_MERCHANT_CLASS_ARG = "mMerchantClass";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier around init_ and super.onCreate, then restores the
        // previous one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes before super.onCreate but after onAttach, so the parent's initArgs runs
        // before mMerchantClass is set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Root kept for internalFindViewById; onDestroyView clears it so later lookups return
        // null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        injectFragmentArguments_();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            // A missing bundle or key leaves mMerchantClass as it was; a stored null sets it to
            // null.
            if (args_.containsKey("mMerchantClass")) {
                mMerchantClass = ((MerchantClass) args_.getSerializable("mMerchantClass"));
            }
        }
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return ((T) contentView_.findViewById(id));
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, MerchantItemListFragment>
    {


        @Override
        public MerchantItemListFragment build() {
            // Creating this subclass rather than the parent is what makes the argument injection
            // run.
            MerchantItemListFragment_ fragment_ = new MerchantItemListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

        public FragmentBuilder_ mMerchantClass(MerchantClass mMerchantClass) {
            args.putSerializable("mMerchantClass", mMerchantClass);
            return this;
        }

    }

}
