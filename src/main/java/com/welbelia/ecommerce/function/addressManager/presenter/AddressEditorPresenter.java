/*
 * Address editor that reuses the detail presenter's loading either to edit an existing address
 * (createEditorInstance) or to add one (createAddInstance, using ADDRESS_ID_EMPTY). It owns a
 * RegionSelectionPresenter and an AddressOperationPresenter, attaching and detaching them together
 * with itself so both drive the same view. Its hooks show the edit form and preload the region
 * picker on success, or swap in an empty AddressBean and switch to add mode on any failure or
 * missing address. uploadEditedAddress validates the form, copies it into mAddressBean and submits
 * it with the user captured by updateAddressEditor, so updateAddressEditor must run first.
 */
package com.welbelia.ecommerce.function.addressManager.presenter;

import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.view.inter.UserBadAuthorityView;
import com.welbelia.Module.moduleImpl.view.utils.CommonBadAuthorityErrorCodeViewUtils;
import com.welbelia.ecommerce.R;
import com.welbelia.ecommerce.function.addressManager.model.AddressDataManager;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.addressManager.model.bean.ResultTypeBean;
import com.welbelia.ecommerce.function.addressManager.view.inter.AddressEditorView;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.utils.mvp.model.exception.ErrorCodeException;
import com.welbelia.utils.mvp.utils.ModelSourceExceptionUtils;
import com.welbelia.utils.serverrequest.RequestStatus;

import java.util.NoSuchElementException;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 地址编辑页面的presenter
 */
public class AddressEditorPresenter extends AddressDetailPresenter<AddressEditorView> {
    /**
     * Address id given to the superclass by createAddInstance; whichever of the not-exist or fail
     * outcomes the fetch for it produces, the editor ends up in add mode.
     */
    public static final String ADDRESS_ID_EMPTY="N/A";
    public static final String ZIP_CODE_OF_HK="999077";
    /**
     * 用于改变地址
     */
    private RegionSelectionPresenter mRegionSelectionPresenter;

    /**
     * 用于地址的特殊操作
     */
    private AddressOperationPresenter mAddressOperationPresenter;

    /**
     * Holds only the upload request; it is cancelled in detachView after the superclass has
     * cancelled the fetch.
     */
    private Subscription mSubscription;

    /**
     * 用于向服务端提交更改后的地址
     */
    private UserInterface mUser;
    public static AddressEditorPresenter createEditorInstance(String addressId){
        return new AddressEditorPresenter(addressId);
    }
    //专用于添加地址，使用不存在的地址id
    public static  AddressEditorPresenter createAddInstance() {
            return new AddressEditorPresenter(ADDRESS_ID_EMPTY);
    }
    /**
     * 默认是修改地址。
     */
    private AddressEditorPresenter(String addressId) {
        // The constructor is private, so the two static factories are the only way to build an
        // instance, and both child presenters exist from construction on.
        super(addressId);
        mRegionSelectionPresenter = new RegionSelectionPresenter();
        mAddressOperationPresenter = new AddressOperationPresenter();

        // Results of delete and set-default arrive here: a delete closes the page, and a
        // set-default only updates the local bean and redraws.
        mAddressOperationPresenter.setListener(new AddressOperationPresenter.AddressOperationListener() {
            @Override
            public void deleteAddressSucc(String addressId) {
                if (!isViewAttached()) {
                    return;
                }
                getView().closePage();
            }

            @Override
            public void setDefaultAddressSucc(String addressId) {
                // 这里就不返回重新获取数据了，进行简单的本地更新就行了
                mAddressBean.setIsDefault(true);
                // After isDefault becomes true, showAddressEditor computes showDefaultAction as
                // false, so the set-default action is hidden and the is-default text is shown.
                showAddressEditor(mAddressBean);
            }
        });
    }

    /**
     * 更新地址编辑页面，包括更新界面和更新地址数据
     */
    public void updateAddressEditor(){
        //获取当前用户，用于提交地址

        try {
            // Kept for uploadEditedAddress; without a login the method stops here and no fetch is
            // started.
            mUser = ECommerce.getInstance().getPersonalCenterModule().getUser();
        } catch (PersonalCenterException.UserNotLoginException e) {
            if (!isViewAttached()) {
                return;
            }
            getView().showUserNoExistUiAction();
            return;
        }
       // The superclass fetch looks the user up again by itself; mUser is used only for the
       // upload.
       super.updateAddressDetail();
    }

    @Override
    protected void onGetAddressDetailSucc() {
        super.onGetAddressDetailSucc();
        // mAddressBean has already been set by the superclass before this hook is called, so it
        // holds the loaded address here.
        showAddressEditor(mAddressBean);
        String provin=mAddressBean.getProvinceId();
        String city=mAddressBean.getCityId();
        String area=mAddressBean.getAreaId();

        // Preloads the region picker with the saved province, city and area ids.
        mRegionSelectionPresenter.updateRegion(provin,city,area);
    }

    @Override
    protected void onGetAddressDetailFail() {
        /*获取失败就直接进入添加模式*/
        mAddressBean=AddressBean.emptyInstance();
        // The failed result is replaced by a blank bean, so the form values uploadEditedAddress
        // copies in later go into a fresh AddressBean.
        showAddMode();
    }

    @Override
    protected void onAddressDetailNotExist() {
        /*获取失败就直接进入添加模式*/
        mAddressBean=AddressBean.emptyInstance();
        showAddMode();
    }

    /**
     * Add mode clears the region picker by passing null for all three ids; when the view is
     * detached neither step runs.
     */
    private void showAddMode(){
        if (!isViewAttached()) {
            return;
        }
        getView().showAddressAddModeUi();

        mRegionSelectionPresenter.updateRegion(null,null,null);
    }
    private void showAddressEditor(AddressBean addressBean){
        // For example, a bean with isDefault false gives showDefaultAction true and the
        // set-default text; isDefault true gives false and the is-default text.
        boolean showDefaultAction =addressBean!=null?!addressBean.isDefault():false;
        String defaultViewText=showDefaultAction?getResourceString(R.string.AddrManager_set_default_address)
                                                :getResourceString(R.string.AddrManager_is_default_address);
        if (!isViewAttached()) {
            return;
        }
        getView().showAddressEditModeUi(addressBean, addressBean.getBuilding(), addressBean.getFloor(),
                addressBean.getUnit(), showDefaultAction, defaultViewText, true);
    }
    /**
     * Same as chooseRegion(true).
     */
    public void chooseRegion() {
        chooseRegion(true);
    }
    /**
     * Reopens the region picker at the current bean's ids, so mAddressBean must already be set by
     * one of the fetch hooks.
     */
    public void chooseRegion(boolean isEdit) {
        String provinceId = mAddressBean.getProvinceId();
        String cityId = mAddressBean.getCityId();
        String areaId = mAddressBean.getAreaId();

        mRegionSelectionPresenter.updateRegion(provinceId, cityId, areaId);
    }

    @Override
    public void attachView(AddressEditorView view) {
        // The child presenters are attached to the same view so they can update it directly.
        super.attachView(view);
        mRegionSelectionPresenter.attachView(view);
        mAddressOperationPresenter.attachView(view);
    }
    /**
     * Checks run in this order: region, required fields, zip length, phone; the first failure
     * shows a message and nothing is uploaded.
     */
    public void uploadEditedAddress(String province, String city, String area, boolean isDefaultAddress, String building, String floor,
                                    String unit, String detailAddress, String receiver, String phone, String zipcode){
        if(!isViewAttached()){return;}
        // Any of the three region values missing shows the province hint instead of the general
        // incomplete-form message.
        if(TextUtils.isEmpty(province)||TextUtils.isEmpty(city)||TextUtils.isEmpty(area)) {
            if (!isViewAttached()) {
                return;
            }
            getView().showInfo(getView().getResourceString(R.string.AddrManager_province_hint));
            return;
        }
        // 大厦名称可以为空，其余字段必须填写
        if (TextUtils.isEmpty(floor)||TextUtils.isEmpty(unit)||TextUtils.isEmpty(detailAddress)||
                TextUtils.isEmpty(receiver)||TextUtils.isEmpty(phone)||TextUtils.isEmpty(zipcode)){
            if (!isViewAttached()) {
                return;
            }
            getView().showInfo(getView().getResourceString(R.string.AddrManager_write_complete));
            return;
        }
        // The zip code must be exactly 6 characters; a 5- or 7-character entry is rejected.
        if(zipcode.length()!=6){
            showInfo(R.string.AddrManager_please_input_legal_zip_code);
            return;
        }
        boolean isHkUserPhone;

        // A phone number must pass PhoneNumberUtils.isGlobalPhoneNumber and a length check: 8 to
        // 14 characters in the HK project build, exactly 11 otherwise. A 12-character number
        // passes in the HK build but fails elsewhere.
        int CHINA_NUMBER_LENGTH=11;
        int HK_NUMBER_MIN_LENGTH=8;
        int HK_NUMBER_MAX_LENGTH=14;

        boolean isMatchCommonRegex=PhoneNumberUtils.isGlobalPhoneNumber(phone);
        int userInputNum=phone.length();
        if (ECommerce.getConfiguration().isFromHkProject()) {
            isHkUserPhone=isMatchCommonRegex&&userInputNum>=HK_NUMBER_MIN_LENGTH&&userInputNum<=HK_NUMBER_MAX_LENGTH;
        }else {
            isHkUserPhone=isMatchCommonRegex&&userInputNum==CHINA_NUMBER_LENGTH;
        }

        if (!isHkUserPhone){
            showInfo(R.string.AddrManager_error_phone_number);
            return;
        }

        // The form values overwrite the bean in place before the request, so they stay in
        // mAddressBean even if the upload fails.
        mAddressBean.setBuilding(building);
        mAddressBean.setFloor(floor);
        mAddressBean.setUnit(unit);
        mAddressBean.setStreet(detailAddress);
        mAddressBean.setReceiver(receiver);
        mAddressBean.setReceiverPhone(phone);
        mAddressBean.setZipCode(zipcode);
        mAddressBean.setDefault(isDefaultAddress);

        // Region names are stored here.
        mAddressBean.setCityName(city);
        mAddressBean.setProvinceName(province);
        mAddressBean.setAreaName(area);
        // The loading dialog is dismissed in the success callback and in every getOnError branch
        // reached while the view is attached.
        showLoadingDialog();
        // Uses mUser from updateAddressEditor; on success AddressDataManager's address cache is
        // destroyed before the success message is shown and the page closes.
        mSubscription=AddressDataManager.uploadAddressResultObservable(mAddressBean,mUser).subscribe(new Action1<ResultTypeBean>() {
            @Override
            public void call(ResultTypeBean resultTypeBean) {
                dismissLoadingDialog();
                if(!isViewAttached())return;

                AddressDataManager.destroyAddressMultiCache();
                dismissLoadingDialog();
                if(!isViewAttached())return;
                getView().showInfo(getView().getResourceString(R.string.AddrManager_alter_success));

                getView().closePage();
            }
        },getOnError());
    }
    /**
     * Works on the loaded mAddressBean; success comes back through setDefaultAddressSucc in the
     * constructor's listener.
     */
    public void setAsDefaultAddress() {
        /**
         * 设置为默认地址，因为下列操作都是基于当前的地址，因此不需要传入别的地址信息
         */
        mAddressOperationPresenter.setUserDefaultAddress(mAddressBean, mAddressBean.getUserShoppingAddressId());
    }
    /**
     * On success the listener set up in the constructor closes the page.
     */
    public void deleteAddress() {
        mAddressOperationPresenter.deleteAddress(mAddressBean.getUserShoppingAddressId());
    }
    /**
     * The handler dismisses the loading dialog when an error comes in.
     */
    private Action1<Throwable> getOnError(){
        // If the view is already detached the handler returns at once, so the loading dialog is
        // not dismissed in that case.
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                if (!isViewAttached()) {
                    return;
                }
                if (!isViewAttached()) {
                    return;
                }
                if (ModelSourceExceptionUtils.dealCommonException(throwable, getView())) {
                    dismissLoadingDialog();
                    return;
                }

                if (throwable instanceof NoSuchElementException) {
                    dismissLoadingDialog();
                    return;
                }

                dismissLoadingDialog();
                if (throwable instanceof ErrorCodeException) {
        /* 错误码处理*/
                    RequestStatus requestStatus = ((ErrorCodeException) throwable).getRequestStatus();
                    if (!isViewAttached()) {
                        return;
                    }
                    // The view is cast to UserBadAuthorityView, so the attached AddressEditorView
                    // must also implement it; when that helper handles the code, no toast is
                    // shown.
                    if (CommonBadAuthorityErrorCodeViewUtils.dealErrorCodeNeedView((UserBadAuthorityView) getView(), requestStatus)) {
                        return;
                    }

                    int statusCode = requestStatus.getStateCode();
                    String errorMsg = requestStatus.getStateMsg();
                    if (!isViewAttached()) {
                        return;
                    }
                    // Any other error code shows the generic failed-to-get-data toast.
                    getView().showInfo(getView().getResourceString(R.string.util_toast_failed_get_data));
                    return;
                }
                // 这里是一些代码中的异常处理
                throwable.printStackTrace();
            }
        };
    }

    @Override
    public void detachView(boolean retainInstance) {
        // Child presenters are detached before this presenter and its superclass.
        mRegionSelectionPresenter.detachView(retainInstance);
        mAddressOperationPresenter.detachView(retainInstance);
        super.detachView(retainInstance);
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
    }

    public RegionSelectionPresenter getRegionSelectionPresenter() {
        return mRegionSelectionPresenter;
    }

    public AddressOperationPresenter getAddressOperationPresenter() {
        return mAddressOperationPresenter;
    }

    /**
     * Returns true only when at least one field is non-empty and the four fields do not all equal
     * the loaded bean's values. For example, all fields empty gives false, and unchanged values
     * give false. Any exception in the comparison, such as a null argument, leaves
     * isChangedMessage true.
     */
    public boolean isNeedTipClose(String phoneNumber,String contacts,String detailAddress,String zipCode){
        boolean beenInputMessage=!(TextUtils.isEmpty(phoneNumber)&&TextUtils.isEmpty(contacts)
                &&TextUtils.isEmpty(detailAddress)&&TextUtils.isEmpty(zipCode));

        boolean isChangedMessage=true;
        try {
            String oldContact=mAddressBean.getReceiver();
            String oldPhone=mAddressBean.getReceiverPhone();
            String oldZipCode=mAddressBean.getZipCode();
            String oldDetail=mAddressBean.getAddressDetail();
            isChangedMessage=!(contacts.equals(oldContact)&&phoneNumber.equals(oldPhone)&&zipCode.equals(oldZipCode)
                    &&detailAddress.equals(oldDetail));
        } catch (Exception ignored) {
        }
        return beenInputMessage&&isChangedMessage;

    }
    /**
     * Same rule as the four-field version, without the zip code.
     */
    public boolean isNeedTipClose(String phoneNumber,String contacts,String detailAddress){
        boolean beenInputMessage=!(TextUtils.isEmpty(phoneNumber)&&TextUtils.isEmpty(contacts)
                &&TextUtils.isEmpty(detailAddress));

        boolean isChangedMessage=true;
        try {
            String oldContact=mAddressBean.getReceiver();
            String oldPhone=mAddressBean.getReceiverPhone();
            String oldDetail=mAddressBean.getAddressDetail();
            isChangedMessage=!(contacts.equals(oldContact)&&phoneNumber.equals(oldPhone)
                    &&detailAddress.equals(oldDetail));
        } catch (Exception ignored) {
        }
        return beenInputMessage&&isChangedMessage;
    }

    /**
     * Fixed maximum of 30 characters for the contact name.
     */
    public int getContactsNameCharLimit(){
        return 30;
    }
}
