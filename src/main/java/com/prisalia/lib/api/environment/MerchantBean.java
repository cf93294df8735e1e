/*
 * Parcelable record of one merchant setup: merchant and terminal numbers, a terminal key, a
 * platform merchant number, a key alias and two flags. ServerBean keeps one as its default
 * merchant. The fields are plain properties with no checks.
 */
package com.prisalia.lib.api.environment;

import android.os.Parcel;
import android.os.Parcelable;

public class MerchantBean implements Parcelable
{
    /*商户编号*/
    private String merchantNo="";
    /*终端编号*/
    private String terminalNo="";

    /*终端密钥*/
    private String key="";

    /*平台商户号*/
    private String childMerchantNo="";
    /*平台私钥别名*/
    private String keyAlias="";

    /*默认是否内卡*/
    private boolean isInside;
    /**
     * Both flags start false; isInside has no initializer, so it takes Java's default.
     */
    private boolean isOutFee=false;

    public MerchantBean()
    {
    }

    public String getMerchantNo()
    {
        return merchantNo;
    }

    /**
     * The setters accept any value, including null, which then replaces the empty-string default.
     */
    public void setMerchantNo(String merchantNo)
    {
        this.merchantNo=merchantNo;
    }

    public String getTerminalNo()
    {
        return terminalNo;
    }

    public void setTerminalNo(String terminalNo)
    {
        this.terminalNo=terminalNo;
    }

    public boolean isInside()
    {
        return isInside;
    }

    public void setInside(boolean inside)
    {
        isInside=inside;
    }

    public String getKey()
    {
        return key;
    }

    public void setKey(String key)
    {
        this.key=key;
    }

    public String getChildMerchantNo()
    {
        return childMerchantNo;
    }

    public void setChildMerchantNo(String childMerchantNo)
    {
        this.childMerchantNo=childMerchantNo;
    }

    public String getKeyAlias()
    {
        return keyAlias;
    }

    public void setKeyAlias(String keyAlias)
    {
        this.keyAlias=keyAlias;
    }

    public boolean isOutFee()
    {
        return isOutFee;
    }

    public void setOutFee(boolean outFee)
    {
        isOutFee=outFee;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Five strings, then the two flags; the reading constructor takes them back in this same
        // order.
        dest.writeString(this.merchantNo);
        dest.writeString(this.terminalNo);
        dest.writeString(this.key);
        dest.writeString(this.childMerchantNo);
        dest.writeString(this.keyAlias);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (this.isInside?1:0));
        dest.writeByte((byte) (this.isOutFee?1:0));
    }

    protected MerchantBean(Parcel in)
    {
        this.merchantNo=in.readString();
        this.terminalNo=in.readString();
        this.key=in.readString();
        this.childMerchantNo=in.readString();
        this.keyAlias=in.readString();
        // Any nonzero byte reads as true, so only 0 gives false.
        this.isInside=in.readByte()!=0;
        this.isOutFee=in.readByte()!=0;
    }

    public static final Creator<MerchantBean> CREATOR=new Creator<MerchantBean>()
    {
        @Override
        public MerchantBean createFromParcel(Parcel source)
        {
            return new MerchantBean(source);
        }

        @Override
        public MerchantBean[] newArray(int size)
        {
            return new MerchantBean[size];
        }
    };
}
