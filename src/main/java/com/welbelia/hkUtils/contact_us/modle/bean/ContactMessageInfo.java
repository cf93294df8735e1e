/*
 * Mutable holder for a phone number, mail address, web URL and postal address. Each value is
 * stored as passed and can be replaced through its setter.
 */
package com.welbelia.hkUtils.contact_us.modle.bean;

public class ContactMessageInfo {

    String Phone;
    String Mail;
    String WebUrl;
    String Address;

    /**
     * No null or format checks are made; any of the four values may be null.
     */
    public ContactMessageInfo(String phone, String mail, String webUrl, String address) {
        Phone = phone;
        Mail = mail;
        WebUrl = webUrl;
        Address = address;
    }

    public String getPhone() {
        return Phone;
    }

    public void setPhone(String phone) {
        Phone = phone;
    }

    public String getMail() {
        return Mail;
    }

    public void setMail(String mail) {
        Mail = mail;
    }

    public String getWebUrl() {
        return WebUrl;
    }

    public void setWebUrl(String webUrl) {
        WebUrl = webUrl;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }
}
