/*
 * Holds shared configuration for visitor management in a lazily created singleton. Callers call
 * getInstance, then init with a context, server options, estate and owner-side flag, then read the
 * values back through getters. Before init these return null or false.
 */
package com.welbelia.fun.visitorregister.visitormanagement;

import android.content.Context;

import com.welbelia.Module.bean.EstateInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.visitorregister.visitormanagement.model.VisitorManagementDataManager;
import com.welbelia.utils.serverrequest.ServerOption;

import java.util.Locale;

/**
 * 【访客管理】驱动管理类
 */

public class VisitorManagementModule {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static VisitorManagementModule sVisitorManagementModule;
    private Context mContext;
    private ServerOption mBgServerOption;
    private boolean mIsOwnerSide;
    private EstateInterface mEstate;

    /**
     * 获取该module单例类，每次调用框架的时候首先调用该方法，然后调用{@link #init(Context, ServerOption, EstateInterface, boolean)}
     * 方法初始化
     * @return 该module单例对象
     */
    public static VisitorManagementModule getInstance() {
        // The outer check skips the lock once the instance exists.
        if (sVisitorManagementModule == null){
            synchronized (VisitorManagementModule.class){
                // The second check, made under the class lock, lets only one of two racing threads
                // create the instance.
                if (sVisitorManagementModule == null){
                    sVisitorManagementModule = new VisitorManagementModule();
                }
            }
        }
        return sVisitorManagementModule;
    }

    /**
     * 初始化对象：注意初始化必须在所有方法前面，不然就会出现意想不到的错误
     * @param context 初始化使用的有效上下文变量：可以是多次传入的同一个值
     * @param pBgServerOption 初始化对服务器配置
     * @param estate 所管理的小区
     * @param isOwnerSide 是否是业主端的应用，业主端应用在认证授权用户身份的时候略有不同
     */
    public void init(Context context, ServerOption pBgServerOption, EstateInterface estate
            , boolean isOwnerSide){
        // Every call overwrites all four fields, so a later init replaces earlier values.
        this.mContext = context;
        this.mBgServerOption = pBgServerOption;
        mEstate = estate;
        mIsOwnerSide = isOwnerSide;
    }

    /**
     * 销毁该module曾经缓存的所有数据
     */
    public void destroyAllCache(){
        // Delegates to VisitorManagementDataManager; fields set by init stay as they are.
        VisitorManagementDataManager.destroyAllCache();
    }

    /**
     * 全局上下文获取
     * @return 上下文 ps:如果不在调用init()后调用此方法肯定为空
     */
    public Context getContext() {
        return mContext;
    }

    /**
     * 获取在初始化该类的时候传入的服务器配置参数
     * @return 服务器配置参数
     */
    public ServerOption getBgServerOption() {
        return mBgServerOption;
    }

    /**
     * 获取该框架的语言设置，取自BaseAppConfiguration
     * @return 该框架的语言设置
     */
    public Locale getLanguageMode() {
        // Read from BaseAppConfiguration on each call, so language changes made there show here
        // without another init.
        return BaseAppConfiguration.getInstance().getLanguageMode();
    }

    /**
     * 获取此app管理的小区信息
     * @return 此app管理的小区
     */
    public EstateInterface getEstate() {
        return mEstate;
    }

    /**
     * 是否是业主端的应用，业主端应用在认证授权用户身份的时候略有不同
     * 该判断从初始化那里传入
     * @return true 业主端应用
     */
    public boolean isOwnerSide() {
        // False until init sets it, since that is a boolean field's default.
        return mIsOwnerSide;
    }
}
