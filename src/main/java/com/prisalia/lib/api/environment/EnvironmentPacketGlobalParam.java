/*
 * Parcelable holder of six string fields for credentials, device details, token and language,
 * carried inside EnvironmentBean's Parcel. Every field starts non-null, either empty or "1" for
 * the two type codes, and each has a plain getter and setter.
 */
package com.prisalia.lib.api.environment;

import android.os.Parcel;
import android.os.Parcelable;

public class EnvironmentPacketGlobalParam implements Parcelable
{
    /*安全凭证key id*/
    private String appid="";
    /*唯一码，安装后在本地生成一个UUID，永不改变*/
    private String deviceId="";
    /*终端设备类型，1-iPhone  2-iPad 3-Android 4-Android Pad*/
    private String deviceType="1";
    /*终端设备操作系统版本,1-iOS ; 2-Android*/
    private String terSystem="1";
    /*移动服务补充凭据,用于验证令牌,服务端生成,并返回给客户端。*/
    private String tokenId="";
    /*用户手机语言：例如：zh-CN*/
    private String userDeviceLang="";

    /**
     * The defaults leave both type codes at "1", so any other device or system code must be set
     * explicitly.
     */
    public EnvironmentPacketGlobalParam()
    {
    }

    public String getAppid()
    {
        return appid;
    }

    public void setAppid(String appid)
    {
        this.appid=appid;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId=deviceId;
    }

    public String getDeviceType()
    {
        return deviceType;
    }

    public void setDeviceType(String deviceType)
    {
        this.deviceType=deviceType;
    }

    public String getTerSystem()
    {
        return terSystem;
    }

    public void setTerSystem(String terSystem)
    {
        this.terSystem=terSystem;
    }

    public String getTokenId()
    {
        return tokenId;
    }

    public void setTokenId(String tokenId)
    {
        // The setters accept null, so the non-null defaults hold only until a caller passes null.
        this.tokenId=tokenId;
    }

    public String getUserDeviceLang()
    {
        return userDeviceLang;
    }

    public void setUserDeviceLang(String userDeviceLang)
    {
        this.userDeviceLang=userDeviceLang;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Six strings go out in a fixed order, and the reading constructor must take them back in
        // exactly this order, since Parcel stores no field names.
        dest.writeString(this.appid);
        dest.writeString(this.deviceId);
        dest.writeString(this.deviceType);
        dest.writeString(this.terSystem);
        dest.writeString(this.tokenId);
        dest.writeString(this.userDeviceLang);
    }

    protected EnvironmentPacketGlobalParam(Parcel in)
    {
        // Values read here replace the field defaults, so a written null comes back as null.
        this.appid=in.readString();
        this.deviceId=in.readString();
        this.deviceType=in.readString();
        this.terSystem=in.readString();
        this.tokenId=in.readString();
        this.userDeviceLang=in.readString();
    }

    public static final Creator<EnvironmentPacketGlobalParam> CREATOR=new Creator<EnvironmentPacketGlobalParam>()
    {
        @Override
        public EnvironmentPacketGlobalParam createFromParcel(Parcel source)
        {
            return new EnvironmentPacketGlobalParam(source);
        }

        @Override
        public EnvironmentPacketGlobalParam[] newArray(int size)
        {
            return new EnvironmentPacketGlobalParam[size];
        }
    };
}
