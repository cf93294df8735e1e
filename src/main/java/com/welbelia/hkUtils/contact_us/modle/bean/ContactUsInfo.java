package com.welbelia.hkUtils.contact_us.modle.bean;

import java.util.ArrayList;

/**
 * 联系标题+联系信息
 */
public class ContactUsInfo {
    /**
     * Field names match the server's JSON keys used by Gson.
     */
    int ContactClassID;
    String ContactClassName;//聯絡類別名稱
    /**
     * Contact may be null when the server omits it; presenters then show the class title only.
     */
    ArrayList<ContactItemBean> Contact;

    public int getContactClassID() {
        return ContactClassID;
    }

    public String getContactClassName() {
        return ContactClassName;
    }

    public ArrayList<ContactItemBean> getContact() {
        return Contact;
    }

    /**
     * Stores the list reference as given, without copying it.
     */
    public ContactUsInfo(int contactClassID, String contactClassName, ArrayList<ContactItemBean> contact) {
        ContactClassID = contactClassID;
        ContactClassName = contactClassName;
        Contact = contact;
    }
}
