/*
 * Keeps the visitor-registration module's shared setup in one lazily created singleton. init
 * stores the context, server option, estate and owner-side flag, and passes the same four values
 * on to the visitor-management and other-info singletons, so a single call configures all three.
 * Two feature flags have chainable setters. Other code reads the state back through the getters.
 */
package com.welbelia.fun.visitorregister.registerrecord;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.visitorregister.registerrecord.model.RegisterRecordDataManager;
import com.welbelia.fun.visitorregister.visitormanagement.VisitorManagementModule;
import com.welbelia.fun.visitorregister.vistorotherinfo.VistorOtherInfoModule;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * @Description 访客登记
 */
public class RegisterRecordModule {

    /**
     * Created by the first getInstance call and then reused for every later call.
     */
    private static RegisterRecordModule sRegisterRecordModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    /**
     * 是否为用户侧
     */
    private boolean mIsOwnerSide;
    private EstateInterface mEstate;
    /**
     * 是否需要提交证件信息
     */
    private boolean mIsSubmitCertificateInformation = true;
    /**
     *车牌号码绑定
     */
    private boolean isShowLicensePlate=false;

    public boolean isShowLicensePlate() {
        return isShowLicensePlate;
    }

    public RegisterRecordModule setShowLicensePlate(boolean showLicensePlate) {
        isShowLicensePlate = showLicensePlate;
        return this;
    }

    /**
     * The inner null check runs under the class lock, so two threads that both saw null outside it
     * still create only one instance.
     */
    public static RegisterRecordModule getInstance() {
        if (sRegisterRecordModule == null) {
            synchronized (RegisterRecordModule.class) {
                if (sRegisterRecordModule == null) {
                    sRegisterRecordModule = new RegisterRecordModule();
                }
            }
        }
        return sRegisterRecordModule;
    }

    /**
     * Each call overwrites all four values here and in both dependent modules. It returns this so
     * the flag setters can be chained after it.
     */
    public RegisterRecordModule init(Context context, ServerOption serverOption, EstateInterface estate, boolean isOwnerSide) {
        mContext = context;
        mBgServerOption = serverOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
        VisitorManagementModule.getInstance().init(context, serverOption, mEstate, isOwnerSide);
        VistorOtherInfoModule.getInstance().init(context, serverOption, mEstate, isOwnerSide);
        return this;
    }


    public boolean isSubmitCertificateInformation() {
        return mIsSubmitCertificateInformation;
    }

    public RegisterRecordModule setSubmitCertificateInformation(boolean submitCertificateInformation) {
        mIsSubmitCertificateInformation = submitCertificateInformation;
        return this;
    }

    /**
     * Only cached data held by the data manager is dropped; the configuration set by init stays in
     * place.
     */
    public void destroyAllCache() {
        RegisterRecordDataManager.destroyAllCache();
    }

    public Context getContext() {
        return mContext;
    }

    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * Not stored here: read from the app-wide configuration on every call, so a language change
     * there shows on the next call.
     */
    public Locale getLanguageMode() {
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    public EstateInterface getEstate() {
        return mEstate;
    }

    public boolean isOwnerSide() {
        return mIsOwnerSide;
    }
}
