/*
 * Holds a shop's details from the server: ShopId, UserId, Phone, LocationAxis, WebLink, the icon
 * and stamp icon paths, Integral and ImageList as strings, and the IsOnlineCall flag. It also
 * holds Desc, CouponPdf and the Laud name, caption and description in Chi, SimChi and Eng forms.
 * It is Serializable and has no accessors.
 */
package torsavia.project.cic_cr.bean.data;

import java.io.Serializable;

/**
 * A shop's details, as the server sends them: contact, location, images, the texts in the three
 * languages and the stamp and points it gives.
 */
public class ShopDetailData implements Serializable {
    private String ShopId;
    private String UserId;
    private String Phone;
    private String LocationAxis;
    private String WebLink;
    private String ShopIconPath;
    private String StampIcon;
    private String Integral;
    private String ImageList;
    private boolean IsOnlineCall;
    private String ChiDesc;
    private String SimChiDesc;
    private String EngDesc;
    private String ChiCouponPdf;
    private String SimChiCouponPdf;
    private String EngCouponPdf;
    private String ChiLaudName;
    private String SimChiLaudName;
    private String EngLaudName;
    private String ChiLaudCaption;
    private String SimChiLaudCaption;
    private String EngLaudCaption;
    private String ChiLaudDescription;
    private String SimChiLaudDescription;
    private String EngLaudDescription;
}
