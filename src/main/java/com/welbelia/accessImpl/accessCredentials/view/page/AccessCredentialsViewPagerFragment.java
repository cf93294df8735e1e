/*
 * Hosts a tabbed access-credential screen. After the view exists, it asks AccessModule which page
 * kinds are enabled. For each enabled kind it queues a page builder together with its tab button,
 * and it hides the buttons of disabled kinds. The two lists stay index-aligned, so a tab click at
 * position i shows builder i in the sub-page container and marks button i selected. The first
 * enabled page shows on start, and the tab strip is visible only when more than one page is
 * enabled.
 */
package com.welbelia.accessImpl.accessCredentials.view.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welbelia.access.R;
import com.welbelia.access.fun.AccessModule;
import com.welbelia.access.fun.accesscredentials.bluelift.PageType;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragment;
import com.welbelia.accessImpl.accessCredentials.view.base.AccessCredentialsBaseFragmentBuilder;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import java.util.ArrayList;

public class AccessCredentialsViewPagerFragment extends AccessCredentialsBaseFragment {
    public static final String PAGE_TAG = AccessCredentialsViewPagerFragment.class.getSimpleName();

    /**
     * Container that the selected page builder attaches its fragment into.
     */
    FrameLayout SubPageContainerFl;
    LinearLayout mFragmentTabs;
    Button mLocker;
    Button mMailbox;
    Button mGateTower;
    Button mLift;
    Button mBookFacility;
    Button mQrcode;
    /**
     * Page builders in the order their kinds were found enabled; entry i belongs to the button at
     * index i of mButtons. It stays null until initViews runs.
     */
    private ArrayList<AccessCredentialsBaseFragmentBuilder> mFragments;
    /**
     * Tab buttons of the enabled kinds only. Each is added in the same branch as its builder, so
     * indices in the two lists match.
     */
    private ArrayList<Button> mButtons;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before any view exists, so only argument work belongs here; view work waits for
        // onViewCreated.
        dataAction();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The button fields are bound here, and initViews, reached later from onViewCreated, reads
        // them to hide or register tabs.
        View view = inflater.inflate(R.layout.accesscredentials_fragment_viewpager, container, false);
        SubPageContainerFl = (FrameLayout) view.findViewById(R.id.SubPageContainerFl_accesscredentials_fragment_viewpager);
        mFragmentTabs = (LinearLayout) view.findViewById(R.id.fragmentTabs_accesscredentials_fragment_viewpager);
        mLocker = (Button) view.findViewById(R.id.Locker_accesscredentials_fragment_viewpager);
        mMailbox = (Button) view.findViewById(R.id.Mailbox_accesscredentials_fragment_viewpager);
        mGateTower = (Button) view.findViewById(R.id.gateTower_accesscredentials_fragment_viewpager);
        mLift = (Button) view.findViewById(R.id.lift_accesscredentials_fragment_viewpager);
        mBookFacility = (Button) view.findViewById(R.id.BookFacility_accesscredentials_fragment_viewpager);
        mQrcode = (Button) view.findViewById(R.id.qrcode_accesscredentials_fragment_viewpager);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has bound the buttons; running it earlier would hand null
        // buttons to initViews.
        uiAction();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    void dataAction() {
        initArgs();
    }

    void uiAction() {
        findViews(getView());
        initUI();
    }

    private void initUI() {
        // initViews must come first because it fills mButtons, and setOnInteractListener registers
        // clicks only for buttons already in that list.
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        getToolBarManager().setTitle(R.string.accesscredentials_ecard);
        mFragments= new ArrayList<>();
        mButtons= new ArrayList<>();
        // The toolbar's settings action opens the access settings page through the container view.
        getToolBarManager().showSetting(true)
                .clickSetting(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContainerView().showAccessSettingPage(getContext());
            }
        });

        // Each block below either adds a builder and its button together or hides the button, so a
        // kind appears if either its cached page or its QR-code page is enabled. The block order
        // sets the tab order: gate tower, mailbox, lift, book facility, QR code, locker.
        if (AccessModule.getInstance().isShowCacheDoorPage()|| AccessModule.getInstance().isShowCacheDoorQRCodePage()) {
            AccessCredentialsDoorAccessPlusFragment.Builder doorAccessFragment =
                    new AccessCredentialsDoorAccessPlusFragment.Builder(getActivity(), false, PageType.OPEN_THE_DOOL_PAGE).setHardwareTypeList4DoorAccess();
            mFragments.add(doorAccessFragment);
            mButtons.add(mGateTower);
        }else{
            SysRes.setVisibleOrGone(mGateTower, false);
        }

        if (AccessModule.getInstance().isShowCacheMailboxPage()|| AccessModule.getInstance().isShowCacheMailboxQRCodePage()) {
            AccessCredentialsMailboxFragment.Builder mailboxFragment =
                    new AccessCredentialsMailboxFragment.Builder(getActivity(), true).setHardwareTypeList4Mailbox();
            mFragments.add(mailboxFragment);
            mButtons.add(mMailbox);
        }else{
            SysRes.setVisibleOrGone(mMailbox, false);
        }

        if (AccessModule.getInstance().isShowCacheLiftPage()||AccessModule.getInstance().isShowCacheLiftQRCodePage()) {
            AccessCredentialsLiftAccessFragment.Builder liftAccessFragmentBuilder = new AccessCredentialsLiftAccessFragment.Builder();
            mFragments.add(liftAccessFragmentBuilder);
            mButtons.add(mLift);
        }else{
            SysRes.setVisibleOrGone(mLift, false);
        }

        if (AccessModule.getInstance().isShowRequestDataInstantlyPage()||AccessModule.getInstance().isShowRequestDataInstantlyQRCodePage()) {
            AccessCredentialsDoorAccessPlusFragment.Builder doorAccessFragment =
                    new AccessCredentialsDoorAccessPlusFragment.Builder(getActivity(), true, PageType.CLUB_PAGE).setHardwareTypeList4Club();
            mFragments.add(doorAccessFragment);
            mButtons.add(mBookFacility);
        }else{
            SysRes.setVisibleOrGone(mBookFacility, false);
        }

        if (AccessModule.getInstance().isShowQrCodePage()) {
            AccessCredentialsQrCodeFragment.Builder qrCodeFragmentBuilder = new AccessCredentialsQrCodeFragment.Builder(getContext());
            mFragments.add(qrCodeFragmentBuilder);
            mButtons.add(mQrcode);
        }else{
            SysRes.setVisibleOrGone(mQrcode, false);
        }

        if (AccessModule.getInstance().isShowCacheLockerPage()||AccessModule.getInstance().isShowCacheLockerQRCodePage()) {
            AccessCredentialsDoorAccessPlusFragment.Builder doorAccessFragmentBuilder =
                    new AccessCredentialsDoorAccessPlusFragment.Builder(getActivity(), false, true, PageType.STORAGE_PAGE).setHardwareTypeList4Locker();
            mFragments.add(doorAccessFragmentBuilder);
            mButtons.add(mLocker);
        }else{
            SysRes.setVisibleOrGone(mLocker, false);
        }

        // Example: with only mailbox and locker enabled, mailbox is index 0 and locker is index 1,
        // so index 0 selects the mailbox tab and shows its page.
        setTabSelectStatus(0);
        // The tab strip is hidden for zero or one page, since there is nothing to switch between.
        SysRes.setVisibleOrGone(mFragmentTabs, !(mFragments.size() <= 1));
        showPageFragment8index(0);
    }

    private void setOnInteractListener() {
        for (int i = 0; i < mButtons.size(); i++) {
            // A final copy of the loop index, so each listener keeps its own position.
            final int finalLI = i;
            mButtons.get(i).setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    // Shows the page first, then moves the selected state to the same index.
                    showPageFragment8index(finalLI);
                    setTabSelectStatus(finalLI);
                }
            });
        }
    }

    public void showPageFragment8index(int index) {
        // Returns early when no kind is enabled, or when the list is still null because initViews
        // has not run. Callers must pass an index below the number of enabled pages.
        if (mFragments == null || mFragments.size() == 0) {
            return;
        }
        // The builder attaches its page through the child fragment manager, so the pages live
        // inside this fragment.
        mFragments.get(index).add2View(SubPageContainerFl, getChildFragmentManager());
    }

    private void setTabSelectStatus(int index) {
        for (int i = 0; i < mButtons.size(); i++) {
            // Selects only the button at index and clears all others.
            mButtons.get(i).setSelected(index == i);
        }
    }

    private void findViews(View view) {
    }


    private void initArgs() {

    }

    public static class Builder extends AccessCredentialsBaseFragmentBuilder<AccessCredentialsViewPagerFragment>
            implements Parcelable {
        public Builder(Context context) {
            super(context);
        }

        @Override
        public AccessCredentialsViewPagerFragment create() {
            // The fragment gets an empty argument bundle, because it reads no arguments.
            AccessCredentialsViewPagerFragment instance = new AccessCredentialsViewPagerFragment();
            instance.setArguments(new Bundle());
            return instance;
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

        protected Builder(Parcel in) {
        }

        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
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
