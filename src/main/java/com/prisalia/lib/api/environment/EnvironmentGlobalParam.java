/*
 * Parcelable holder of two strings, a version and a format type, which EnvironmentBean carries as
 * its global parameters.
 */
package com.prisalia.lib.api.environment;

import android.os.Parcel;
import android.os.Parcelable;

public class EnvironmentGlobalParam implements Parcelable
{
    /*接口版本号*/
    private String version;
    /*报文格式类型*/
    private String formatType="1";

    public EnvironmentGlobalParam()
    {
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version=version;
    }

    public String getFormatType()
    {
        return formatType;
    }

    public void setFormatType(String formatType)
    {
        this.formatType=formatType;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the reading constructor. A null version is written and read
        // back as null through Parcel's string handling.
        dest.writeString(this.version);
        dest.writeString(this.formatType);
    }

    protected EnvironmentGlobalParam(Parcel in)
    {
        this.version=in.readString();
        // Reading replaces the default "1" with whatever was written, including null.
        this.formatType=in.readString();
    }

    public static final Creator<EnvironmentGlobalParam> CREATOR=new Creator<EnvironmentGlobalParam>()
    {
        @Override
        public EnvironmentGlobalParam createFromParcel(Parcel source)
        {
            return new EnvironmentGlobalParam(source);
        }

        @Override
        public EnvironmentGlobalParam[] newArray(int size)
        {
            return new EnvironmentGlobalParam[size];
        }
    };
}
