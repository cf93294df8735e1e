/*
 * Parcelable description of one server: a type code, a name, gateway and front addresses, a public
 * key, a sync-key id, a default MerchantBean and two flags. EnvironmentBean keeps a list of these,
 * sets the choosed flag as the selection moves, and fills an empty front address from its default
 * URL. equals is not overridden, so list lookups match by instance.
 */
package com.prisalia.lib.api.environment;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerBean implements Parcelable
{
    /*类型(0.自定义地址,需带“http://”或“https://”)*/
    private int type=1;
    private String name="";
    /*网关地址*/
    private String serverGatway="";
    /*前置地址*/
    private String serverFront="";
    /*公钥*/
    private String publicKey="";
    /*对应的通信秘钥（不用服务器传递，带版本号）*/
    private String syncKeyId="";
    private MerchantBean defualtMerchant;
    /*是否是正式环境*/
    private boolean isProduct;
    /*是否选中*/
    private boolean choosed;

    public ServerBean()
    {
        defualtMerchant=new MerchantBean();
    }

    public int getType()
    {
        return type;
    }

    public void setType(int type)
    {
        this.type=type;
    }

    public MerchantBean getDefualtMerchant()
    {
        /*虽然初始化就已经有了实例化代码，但是因为对象本身可能是载入的情况，所以这里还需要判断，保证不是空*/
        if(defualtMerchant==null)
            defualtMerchant=new MerchantBean();

        return defualtMerchant;
    }

    public void setDefualtMerchant(MerchantBean defualtMerchant)
    {
        this.defualtMerchant=defualtMerchant;
    }

    public String getPublicKey()
    {
        return publicKey;
    }

    public void setPublicKey(String publicKey)
    {
        this.publicKey=publicKey;
    }

    public String getServerGatway()
    {
        return serverGatway;
    }

    public void setServerGatway(String serverGatway)
    {
        this.serverGatway=serverGatway;
    }

    public String getServerFront()
    {
        return serverFront;
    }

    public void setServerFront(String serverFront)
    {
        this.serverFront=serverFront;
    }

    public String getSyncKeyId()
    {
        return syncKeyId;
    }

    public void setSyncKeyId(String syncKeyId)
    {
        this.syncKeyId=syncKeyId;
    }

    public String getName()
    {
        return name;
    }

    public void setName(String name)
    {
        this.name=name;
    }

    public boolean isProduct()
    {
        return isProduct;
    }

    public void setProduct(boolean product)
    {
        isProduct=product;
    }

    public boolean isChoosed()
    {
        return choosed;
    }

    public void setChoosed(boolean choosed)
    {
        // EnvironmentBean flips this flag as the selection changes. Setting it directly leaves
        // EnvironmentBean's index out of step until setServerBeans re-derives it.
        this.choosed=choosed;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The field order here must match the Parcel constructor exactly; a new field has to go in
        // at the same position on both sides.
        dest.writeInt(this.type);
        dest.writeString(this.name);
        dest.writeString(this.serverGatway);
        dest.writeString(this.serverFront);
        dest.writeString(this.publicKey);
        dest.writeString(this.syncKeyId);
        // A null merchant is written as a null entry and reads back as null, which
        // getDefualtMerchant later replaces with an empty MerchantBean.
        dest.writeParcelable(this.defualtMerchant, flags);
        // Each boolean goes out as a single byte, 1 or 0, and the reader treats any nonzero byte
        // as true.
        dest.writeByte((byte) (this.isProduct?1:0));
        dest.writeByte((byte) (this.choosed?1:0));
    }

    protected ServerBean(Parcel in)
    {
        this.type=in.readInt();
        this.name=in.readString();
        this.serverGatway=in.readString();
        this.serverFront=in.readString();
        this.publicKey=in.readString();
        this.syncKeyId=in.readString();
        // MerchantBean's class loader is passed so the nested Parcelable can be resolved.
        this.defualtMerchant=in.readParcelable(MerchantBean.class.getClassLoader());
        this.isProduct=in.readByte()!=0;
        this.choosed=in.readByte()!=0;
    }

    public static final Creator<ServerBean> CREATOR=new Creator<ServerBean>()
    {
        @Override
        public ServerBean createFromParcel(Parcel source)
        {
            return new ServerBean(source);
        }

        @Override
        public ServerBean[] newArray(int size)
        {
            return new ServerBean[size];
        }
    };
}
