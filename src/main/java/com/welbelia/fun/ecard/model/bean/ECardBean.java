/*
 * Card model passed between the card data model and the presenters. It carries the card id and
 * name, the server time, the member QR code data and the introduction, plus a paging position. It
 * plugs into paging through PageBuzObj, where the server time serves as the start tag and the card
 * id as the id string.
 */
package com.welbelia.fun.ecard.model.bean;

import com.welbelia.Module.moduleImpl.model.buzObj.PageBuzObj;

public class ECardBean implements PageBuzObj{

    /**
     * Marker id that newAdditionInstance gives its bean, so callers can tell that bean apart by id
     * alone.
     */
    public static final String ID_LOCAL_ADDITION = "0";

    /**
     * Creates a bean whose id is ID_LOCAL_ADDITION, with every other field null or zero.
     */
    public static ECardBean newAdditionInstance() {

        return new ECardBean(ID_LOCAL_ADDITION, null);
    }

    public ECardBean() {
    }

    public ECardBean(String eCardId, String eCardName) {
        ECardId = eCardId;
        Name = eCardName;
    }

    /**
     * Only ECardId and Name can be set by a constructor, and only Introduction has a setter, so
     * the other data fields are read-only through this class.
     */
    private String ECardId;
    private String Name;
    private String CurrentServerTime;
    private String CICMemberQRCode;
    private String CICMemberInfo;
    private String UserName;
    /**
     * Zero unless filled by something other than the shown constructors.
     */
    private int QRCodeEffectiveDuration;
    private String Introduction;

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public String getName() {
        return Name;
    }

    public String getCurrentServerTime() {
        return CurrentServerTime;
    }

    public String getECardId() {
        return ECardId;
    }


    private int mPagination;

    public int getPagination() {
        return mPagination;
    }

    public void setPagination(int pagination) {
        mPagination = pagination;
    }

    private int mRowNumber;

    public int getRowNumber() {
        return mRowNumber;
    }

    public void setRowNumber(int row) {
        mRowNumber = row;
    }

    @Override
    public String getStartTag() {
        return getCurrentServerTime();
    }

    @Override
    public String getIdStr() {
        return getECardId();
    }

    public String getCICMemberQRCode() {
        return CICMemberQRCode;
    }

    public String getCICMemberInfo() {
        return CICMemberInfo;
    }

    /**
     * The card number is read from the UserName field.
     */
    public String getCardNo() {
        return UserName;
    }

    public int getQRCodeEffectiveDuration() {
        return QRCodeEffectiveDuration;
    }
}
