/*
 * Carries the result of a coin request: status type and message, coin balance with expiry,
 * activation and phone details, and server time. These are filled by Gson from matching JSON keys,
 * or the bean instead wraps raw rule text passed to the constructor.
 */
package com.welbelia.fun.loyaltyProgram.loyaltyProgramCicCoin.ciccoin.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;

import org.joda.time.DateTime;

public class ResultBean implements BaseBuzObjDataManager.ResultType {

    private int ResultType;
    private String ResultMessage;

    private long CICCoin;
    private String CICCoinExpireTime;
    private String LastUpdateTime;
    private boolean Activated;

    private String CICTelphone;
    private String CurrentServerTime;

    /**
     * Set only by the constructor. Gson-built instances skip the constructor, since there is no
     * no-argument one, so this stays null for them unless the JSON has a key with this name.
     */
    private final String mRuleInfo;

    public String getRuleInfo() {
        return mRuleInfo;
    }

    public ResultBean(String ruleInfo) {
        mRuleInfo = ruleInfo;
    }

    public int getResultType() {
        return ResultType;
    }


    public String getResultMessage() {
        return ResultMessage;
    }

    /**
     * Reads the same field as getCICCoin.
     */
    public long getCICCoinNum() {
        return CICCoin;
    }

    /**
     * A null CICCoinExpireTime gives the current time under Joda's rules, and an unparseable
     * string throws IllegalArgumentException.
     */
    public DateTime getCICCoinExpireTime() {
        return new DateTime(CICCoinExpireTime);
    }

    public long getCICCoin(){
        return CICCoin;
    }

    public void setCICCoin(long startCICCoin){
        CICCoin=startCICCoin;
    }

    public boolean isActivated(){
        return Activated;
    }

    public String getCICTelphone(){
        return CICTelphone;
    }

    public void setCICTelphone(String cicTelphone){
        CICTelphone=cicTelphone;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public void setCurrentServerTime(String currentServerTime) {
        this.CurrentServerTime = currentServerTime;
    }
}
