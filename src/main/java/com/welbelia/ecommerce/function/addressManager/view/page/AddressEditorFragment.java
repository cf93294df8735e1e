/*
 * A fragment that adds a new delivery address or edits an existing one. The Builder stores the
 * address id and the mode in the arguments, and createPresenter picks the add or edit presenter
 * from them. Once the view exists, the fragment finds its widgets, attaches listeners and asks the
 * presenter to fill the form; the AddressEditorView methods below are how the form gets filled.
 * Regions are picked in an inner wheel dialog that reports each wheel move to the region
 * sub-presenter. The pending choice comes back through showSelectedRegionUi and is saved only
 * after the user confirms it. Save sends the trimmed fields and the confirmed region to the
 * presenter. Back shows a discard prompt when the phone, name or detail field has text.
 */
package com.welbelia.ecommerce.function.addressManager.view.page;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.exception.UserNotLoginException;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.model.RegionUtils;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.addressManager.presenter.AddressEditorPresenter;
import com.welbelia.ecommerce.function.addressManager.view.base.AddressBaseFragment;
import com.welbelia.ecommerce.function.addressManager.view.base.AddressFragmentBuilder;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressEditorView;
import com.welbelia.mainland.publibs.widget.area_wheel_widget.OnWheelChangedListener;
import com.welbelia.mainland.publibs.widget.area_wheel_widget.WheelView;
import com.welbelia.mainland.publibs.widget.area_wheel_widget.adapters.ArrayWheelAdapter;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.view.EditTextByBytes;
import com.welbelia.utils.view.OnDebouncedClickListener;

import rx.Observable;

/**
 * The fragment implements AddressEditorView itself, so the view callbacks go to this fragment. The
 * base class is typed with both the view type and the presenter type.
 */
public class AddressEditorFragment
        extends AddressBaseFragment<AddressEditorView, AddressEditorPresenter>
        implements AddressEditorView {

    /**
     * This is the simple class name. Builder.getPageTag returns it for both the add mode and the
     * edit mode.
     */
    public static final String PAGE_TAG = AddressEditorFragment.class.getSimpleName();

    /**
     * Builder.create writes these argument keys and createPresenter reads them back. If a key did
     * not match, the presenter would get a null id and the default false mode.
     */
    public static final String ARG_ADDRESS_ID = "argAddressId";
    public static final String ARG_IS_EDITION_MODE = "ARG_IS_EDITION_MODE";

    /**
     * Built on the first back press that needs the prompt, then reused for later prompts.
     */
    private AlertDialog mTipCloseDialog;
    /**
     * Built in initViews only when it is null, so the same dialog is kept if the view is created
     * again.
     */
    private RegionSelectionDialog mRegionDialog;
    TextView mProvinceTv;
    EditText mDetailedAddrTv;
    EditTextByBytes mContactsNameTv;
    EditText mContactNumberTv;
    Button mDeleteBtn;
    Button mSetDefaultBtn;
    EditText mTowerTv;
    EditText mFloorTv;
    EditText mFlatTv;
    private Switch switchIs;
    /**
     * Set by closePage. Once it is true, onBackPressed no longer prompts and passes back straight
     * to the superclass.
     */
    boolean isClose = false;
    /**
     * Each flag turns true the first time its option list arrives and is never reset.
     * showDialog4Region opens the dialog only when all three flags are true.
     */
    boolean is_Provinc = false;
    boolean is_City = false;
    boolean is_District = false;
    /**
     * The pending choice from showSelectedRegionUi. It changes as the wheels move, but nothing
     * shows it or saves it until the dialog's confirm button copies it.
     */
    private String SelectedRegionText = "";
    private String Province = "";
    private String City = "";
    private String District = "";
    /**
     * The confirmed region parts that save sends. They start empty in add mode and take the loaded
     * address's values in edit mode. After that they change only when the dialog's confirm button
     * is tapped.
     */
    private String ProvinceStr = "";
    private String cityStr = "";
    private String DistrictStr = "";


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.l_ecommerce_address_manager_fragment_detail, container, false);
    }

    /**
     * Example: Builder.createEditionInstance(ctx, "12") stores mode true and id "12", so the
     * editor presenter receives "12". The add path stores a null id, and this method never reads
     * it.
     */
    @Override
    public AddressEditorPresenter createPresenter() {
        // The fragment must carry arguments, as Builder.create sets them. Without arguments,
        // getArguments() returns null and this line throws.
        String addressId = getArguments().getString(ARG_ADDRESS_ID);
        boolean isEditionMode = getArguments().getBoolean(ARG_IS_EDITION_MODE);
        if (isEditionMode) {
            return AddressEditorPresenter.createEditorInstance(addressId);
        } else {
            return AddressEditorPresenter.createAddInstance();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // This runs before any view exists. initArgs and reqDatas have empty bodies, so only the
        // superclass's work is visible here.
        dataAction();
    }

    void dataAction() {
        initArgs();
        reqDatas();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view setup waits for onViewCreated because findViews reads getView(), and getView()
        // is set only after onCreateView returns.
        uiAction();
    }

    /**
     * The order matters. Views must be found before initUI attaches listeners to them. The
     * presenter is asked to fill the form last, so its view callbacks find the widgets and
     * mRegionDialog already in place.
     */
    void uiAction() {
        findViews(getView());
        initUI();
        presenter.updateAddressEditor();
    }

    /**
     * If a widget in the layout has a different type, the cast throws ClassCastException.
     * findViewById returns null for ids the inflated layout lacks.
     */
    private void findViews(View view) {
        mProvinceTv = (TextView) view.findViewById(R.id.provinceTv_address_fragment_detail);
        mDetailedAddrTv = (EditText) view.findViewById(R.id.detailedAddrTv_address_fragment_detail);
        mContactsNameTv = (EditTextByBytes) view.findViewById(R.id.contactsNameTv_address_fragment_detail);
        mContactNumberTv = (EditText) view.findViewById(R.id.contactNumberTv_address_fragment_detail);
        mDeleteBtn = (Button) view.findViewById(R.id.deleteBtn_address_fragment_detail);
        mSetDefaultBtn = (Button) view.findViewById(R.id.setDefaultBtn_address_fragment_detail);
        mTowerTv = (EditText) view.findViewById(R.id.contactsNameTv_address_tower);
        mFloorTv = (EditText) view.findViewById(R.id.contactsNameTv_address_floor);
        mFlatTv = (EditText) view.findViewById(R.id.contactsNameTv_address_flat);
        switchIs = (Switch) view.findViewById(R.id.switch_is);
    }

    private void initUI() {
        initViews();
        setOnInteractListener();
    }

    private void initViews() {
        // The page starts with the add-address title and a visible save button. In edit mode,
        // showAddressEditModeUi replaces the title.
        getToolBarManager()
                .setTitle(R.string.AddrManager_add_address)
                .showSave(true);

        // init region selection dialog
        if (null == mRegionDialog) {
            mRegionDialog = new RegionSelectionDialog(getActivity());
        }

        // The contact-name field uses the limit the presenter supplies, set through
        // EditTextByBytes.setBytesLimit.
        mContactsNameTv.setBytesLimit(presenter.getContactsNameCharLimit());
    }

    private void setOnInteractListener() {
        getToolBarManager()
                .clickSave(new OnDebouncedClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        super.showMethodPathInLogCat();

                        String contactNumber = mContactNumberTv.getText().toString().trim();
                        String contactsName = mContactsNameTv.getText().toString().trim();
                        String detailedAddr = mDetailedAddrTv.getText().toString().trim();
                        String tower = mTowerTv.getText().toString().trim();
                        String floor = mFloorTv.getText().toString().trim();
                        String flat = mFlatTv.getText().toString().trim();
                        // The switch state is sent as isDefault exactly as it reads.
                        boolean isDefault = switchIs.isChecked();
                        // The staff number sent is this fixed value, not one taken from the form
                        // or from the loaded address.
                        String staffNo = "999077";
                        // The region parts come from the confirmed fields, not the pending ones.
                        // If the user moves the wheels and closes the dialog without confirming,
                        // that region is not saved.
                        presenter.uploadEditedAddress(ProvinceStr
                                , cityStr, DistrictStr, isDefault, tower, floor, flat,
                                detailedAddr, contactsName, contactNumber, staffNo);
                    }
                });

        // Tapping the region text starts the wheel-dialog flow in showDialog4Region.
        mProvinceTv.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();
                showDialog4Region();
            }
        });

        // Delete and set-default pass straight to the presenter. showAddressAddModeUi hides both
        // buttons in add mode.
        mDeleteBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                presenter.deleteAddress();
            }
        });

        mSetDefaultBtn.setOnClickListener(new OnDebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                super.showMethodPathInLogCat();

                presenter.setAsDefaultAddress();
            }
        });

    }

    /**
     * Fills only the phone, receiver and street fields. showAddressEditModeUi sets the region,
     * tower, floor, flat and switch.
     */
    @Override
    public void showAddressDetailUi(AddressBean updatedAddress) {
        mContactNumberTv.setText(updatedAddress.getReceiverPhone());
        mContactsNameTv.setText(updatedAddress.getReceiver());
        mDetailedAddrTv.setText(updatedAddress.getStreet());
    }

    // Do not show loading dialog
    @Override
    public void showLoadingAddressDetailUi() {

    }

    /**
     * Empty and failed detail loads change nothing, so the form keeps whatever it already shows.
     */
    @Override
    public void showEmptyAddressDetailUi() {

    }

    @Override
    public void showFailAddressDetailUi() {

    }

    /**
     * Edit-mode setup. The delete button shows only when canBeDelete is true. The confirmed region
     * is seeded from the address, so saving without reopening the dialog sends the same region
     * again. The staffNo parameter is not read here.
     */
    @Override
    public void showAddressEditModeUi(AddressBean address, String tower, String floor,
                                      String flat, boolean isDefault, String staffNo, boolean canBeDelete) {
        mToolBarManager.setTitle(R.string.AddrManager_alter_address);
        SysRes.setVisibleOrGone(mDeleteBtn, canBeDelete);
        ProvinceStr = address.getProvince();
        cityStr = address.getCity();
        DistrictStr = address.getArea();
        // RegionUtils takes its parts in district, city, province order, so area goes first.
        mProvinceTv.setText(
                RegionUtils.getSelectedRegionText(address.getArea(), address.getCity(), address.getProvince())
        );
        switchIs.setChecked(!isDefault);
        // A null value leaves the field empty.
        mTowerTv.setText(tower);
        mFloorTv.setText(floor);
        mFlatTv.setText(flat);
    }

    /**
     * Add mode hides the delete and set-default buttons.
     */
    @Override
    public void showAddressAddModeUi() {
        mToolBarManager.setTitle(R.string.AddrManager_add_address);
        SysRes.setVisibleOrGone(mDeleteBtn, false);
        SysRes.setVisibleOrGone(mSetDefaultBtn, false);
    }


    @Override
    public void closePage() {
        // This is set before navigating, so any later onBackPressed passes to the superclass
        // instead of prompting again.
        isClose = true;
        getContainerView().pageBack();
    }

    /**
     * Returns true, which consumes the back press, when the prompt is shown. Otherwise it defers
     * to the superclass. The keyboard is hidden from the three core fields first.
     */
    @Override
    public boolean onBackPressed() {

        // tip close the page if need when system back
        SysRes.showSoftInputOrNot(mContactNumberTv, false);
        SysRes.showSoftInputOrNot(mContactsNameTv, false);
        SysRes.showSoftInputOrNot(mDetailedAddrTv, false);

        if(isClose){
            return super.onBackPressed();
        }


        // Whether it need to tip close user stuff as follow:
        String contactNumber = mContactNumberTv.getText().toString().trim();
        String contactsName = mContactsNameTv.getText().toString().trim();
        String detailedAddr = mDetailedAddrTv.getText().toString().trim();

        // Only the phone, name and detail text count. Text in tower, floor or flat, or a chosen
        // region, does not trigger the prompt by itself. Example: phone "123" with the other two
        // blank shows the dialog.
        if (TextUtils.isEmpty(contactNumber)
                && TextUtils.isEmpty(contactsName)
                && TextUtils.isEmpty(detailedAddr)) {

            return super.onBackPressed();
        }

        showDialog4TipClose();
        return true;
    }

    /**
     * The null negative listener means cancel only dismisses the dialog. Confirm closes the page
     * through closePage.
     */
    private void showDialog4TipClose() {
        if (null == mTipCloseDialog) {
            mTipCloseDialog = new AlertDialog.Builder(getContext())
                    .setTitle(R.string.AddrManager_back_tips)
                    .setPositiveButton(R.string.util_text_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            req2ConfirmTipClose();
                        }
                    })
                    .setNegativeButton(R.string.util_text_cancel, null)
                    .create();
        }

        mTipCloseDialog.show();
    }

    private void req2ConfirmTipClose() {
        closePage();
    }

    /**
     * Only dismisses the loading dialog. The change*ListUi methods fill the wheels.
     */
    @Override
    public void showRegionSelectionUi() {
        dismissLoadingDialog();
    }

    /**
     * Does nothing while the dialog is already showing. Otherwise the dialog opens only if all
     * three option lists have arrived at least once, for example on a tap after change*ListUi has
     * set all three flags.
     */
    private void showDialog4Region() {


        if (!mRegionDialog.isShowing()) {
            if (is_City && is_District && is_Provinc) {
                mRegionDialog.show();
            }
            // new Handler() binds to the looper of the click's thread. reUpdateUi runs on that
            // thread 300 ms later whether or not the dialog opened.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    presenter.getRegionSelectionPresenter().reUpdateUi();
                }
            }, 300);
        }
    }

    @Override
    public void showLoadingRegionUi() {
        // Loading region data shows the shared loading dialog. The empty and failed cases below
        // only dismiss it.
        showLoadingDialog(true);
    }

    @Override
    public void showEmptyRegionUi() {
        dismissLoadingDialog();
    }

    @Override
    public void showFailRegionUi() {
        dismissLoadingDialog();
    }

    @Override
    public void changeProvinceListUi(String[] options, int mCurrentProviceIndex) {
        // Each list update marks its level as received and refills the matching wheel.
        is_Provinc = true;
        mRegionDialog.setProvinceListUi(options, mCurrentProviceIndex);
    }

    @Override
    public void changeCityListUi(String[] options, int mCurrentCityIndex) {
        is_City = true;
        mRegionDialog.setCityListUi(options, mCurrentCityIndex);
    }

    @Override
    public void changeDistrictListUi(String[] options, int mCurrentDistrictIndex) {
        // Enables the confirm button when a district list arrives. Nothing in this class disables
        // it again.
        mRegionDialog.setBtnConfirmEnabled(true);
        is_District = true;
        mRegionDialog.setDistrictListUi(options, mCurrentDistrictIndex);
    }

    /**
     * Stores the pending choice only. The visible region text and the confirmed fields change when
     * the dialog's confirm button is tapped.
     */
    @Override
    public void showSelectedRegionUi(String selectedRegionText, String district, String city, String province) {

        SelectedRegionText = selectedRegionText;
        District = district;
        City = city;
        Province = province;

    }


    private void initArgs() {

    }

    private void reqDatas() {

    }

    @Override
    public UserInterface getUser_2() throws UserNotLoginException {
        return null;
    }

    @Override
    public void showIdentityInvalidationUiAction(String message) {

    }

    @Override
    public void showKickOutUiAction(String message) {

    }

    @Override
    public void showPermissionRejectUiAction(String message) {

    }

    @Override
    public Observable<UserInterface> showUserLoginUiAction() {
        return null;
    }

    @Override
    public void showUserNoExistUiAction() {

    }

    /**
     * A non-static inner dialog, so its listeners can reach this fragment's presenter, its region
     * text view and its region fields. Each wheel move sends the new index to the region
     * sub-presenter.
     */
    private class RegionSelectionDialog extends AlertDialog {

        private Button mBtnConfirm;
        private WheelView mViewProvince;
        private WheelView mViewCity;
        private WheelView mViewDistrict;

        protected RegionSelectionDialog(Context context) {
            super(context);

            // Inflated with a null parent because setView attaches the view to the dialog.
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.l_ecommerce_address_manager_layout_city_wheel, null);
            setView(view);

            mBtnConfirm = (Button) view.findViewById(R.id.btn_confirm);
            mBtnConfirm.setOnClickListener(new OnDebouncedClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    super.showMethodPathInLogCat();
                    // Copies the pending text and parts into the visible field and the confirmed
                    // fields. If showSelectedRegionUi never ran, these are still the empty
                    // starting strings.
                    mProvinceTv.setText(SelectedRegionText);
                    ProvinceStr = Province;
                    cityStr = City;
                    DistrictStr = District;
                    RegionSelectionDialog.this.dismiss();
                }
            });

            mViewProvince = (WheelView) view.findViewById(R.id.id_province);
            mViewCity = (WheelView) view.findViewById(R.id.id_city);
            mViewDistrict = (WheelView) view.findViewById(R.id.id_district);

            mViewProvince.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    presenter.getRegionSelectionPresenter().changeSelectedProvince(newValue);
                }
            });

            mViewCity.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    presenter.getRegionSelectionPresenter().changeSelectedCity(newValue);
                }
            });

            mViewDistrict.addChangingListener(new OnWheelChangedListener() {
                @Override
                public void onChanged(WheelView wheel, int oldValue, int newValue) {
                    presenter.getRegionSelectionPresenter().changeSelectedDistrict(newValue);
                }
            });

            // Each wheel shows seven rows at a time.
            mViewProvince.setVisibleItems(7);
            mViewCity.setVisibleItems(7);
            mViewDistrict.setVisibleItems(7);
        }

        /**
         * Each setter installs a new adapter over the given options and moves the wheel to the
         * given index.
         */
        public void setProvinceListUi(String[] options, int mCurrentProviceIndex) {
            mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), options));
            mViewProvince.setCurrentItem(mCurrentProviceIndex,true);
        }

        public void setCityListUi(String[] options, int mCurrentCityIndex) {
            mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), options));
            mViewCity.setCurrentItem(mCurrentCityIndex,true);
        }

        public void setDistrictListUi(String[] options, int mCurrentDistrictIndex) {
            mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(getContext(), options));
            mViewDistrict.setCurrentItem(mCurrentDistrictIndex,true);
        }

        public void setBtnConfirmEnabled(boolean enabled) {
            mBtnConfirm.setEnabled(enabled);
        }

    }

    /**
     * Each factory fixes the mode. The add instance passes a null id with mode false. The edition
     * instance passes the given id with mode true.
     */
    public static class Builder extends AddressFragmentBuilder<AddressEditorFragment> {

        private final String mAddressId;

        private boolean mIsEditionMode;


        public static Builder createAddInstance(Context context) {
            return new Builder(context, null, false);
        }

        public static Builder createEditionInstance(Context context, String editAddressId) {
            return new Builder(context, editAddressId, true);
        }

        public Builder(Context context, String addressId, boolean mIsEditionMode) {
            super(context);
            this.mAddressId = addressId;
            this.mIsEditionMode = mIsEditionMode;
        }

        @Override
        public AddressEditorFragment create() {
            // Each call returns a new fragment with its own argument bundle, written under the
            // keys that createPresenter reads.
            AddressEditorFragment fragment = new AddressEditorFragment();
            final Bundle data = new Bundle();
            data.putString(ARG_ADDRESS_ID, mAddressId);
            data.putBoolean(ARG_IS_EDITION_MODE, mIsEditionMode);
            fragment.setArguments(data);

            return fragment;
        }

        @Override
        public String getPageTag() {
            return PAGE_TAG;
        }
    }

}
