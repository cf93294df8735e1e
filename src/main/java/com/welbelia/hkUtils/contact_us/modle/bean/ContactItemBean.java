/*
 * Holds one contact entry of a class. Gson fills it from the contact-list response, and it is read
 * through getters only. The constants are the ContactType strings the presenters switch on to pick
 * a per-type value.
 */
package com.welbelia.hkUtils.contact_us.modle.bean;

import java.io.Serializable;

/**
 * 联系项
 */
public class ContactItemBean implements Serializable {

    public static final String CONTACT_TYPE_WEBURL = "Weburl";
    public static final String CONTACT_TYPE_MAIL = "Mail";
    public static final String CONTACT_TYPE_ADDRESS = "Address";
    public static final String CONTACT_TYPE_FAX = "Fax";
    public static final String CONTACT_TYPE_OFFICE_HOURS = "OfficeHours";
    public static final String CONTACT_TYPE_TEL = "Tel";

    /**
     * Field names must match the response keys exactly, since Gson maps keys to field names as
     * written.
     */
    int ContactID;
    String ContactClassID;//聯絡類別
    String ContactType;//聯絡類型[Tel:電話 Address:地址 Fax:傳真 Mail:電郵 OfficeHours:辦公時間 Weburl:網址]
    String ContactName;//聯絡內容

    public ContactItemBean(int contactID, String contactClassID, String contactType, String contactName) {
        ContactID = contactID;
        ContactClassID = contactClassID;
        ContactType = contactType;
        ContactName = contactName;
    }

    public int getContactID() {
        return ContactID;
    }

    public String getContactClassID() {
        return ContactClassID;
    }

    public String getContactType() {
        return ContactType;
    }

    public String getContactName() {
        return ContactName;
    }

}
