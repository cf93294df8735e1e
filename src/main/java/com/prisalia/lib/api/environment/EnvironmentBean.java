/*
 * Holds a list of server entries with one chosen position, a default server address, the latest
 * token and two parameter objects, and writes all of them to and from a Parcel. Selection is kept
 * twice, as choosedIndex and as each entry's choosed flag. choosed(...) flips both flags and then
 * moves the index, and removal shifts or re-picks the index so it keeps pointing at a remaining
 * entry. getServerBean fills a blank front address from the default address before returning the
 * entry.
 */
package com.prisalia.lib.api.environment;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.prisalia.lib.willcommon.config.SpConfig;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EnvironmentBean implements SpConfig<ServerBean>,Serializable
{

    /*整个环境默认使用的服务器地址*/
    private String defualtServerUrl;

    /*最近一次区分的手机唯一码tokenId*/
    private String latestToken;

    /*当前选择的服务器索引*/
    private int choosedIndex;
    /**
     * Entries are found with List.indexOf, and ServerBean does not override equals, so a match
     * means the same instance, not equal contents.
     */
    private List<ServerBean> serverBeans=new ArrayList<>();
    private EnvironmentGlobalParam globalParam=new EnvironmentGlobalParam();
    private EnvironmentPacketGlobalParam packetGlobalParam=new EnvironmentPacketGlobalParam();


    public EnvironmentBean()
    {
    }

    public void addServerBean(ServerBean bean)
    {
        this.serverBeans.add(bean);
    }

    /**
     * The entry is appended first so that choosed can find it by indexOf.
     */
    public void addServerBeanAndAutoChoosed(final ServerBean bean)
    {
        this.serverBeans.add(bean);
        choosed(bean);
    }

    /**
     * Runs after the entry has already left the list; removedIndex is its old position.
     */
    public void autoReviseChooseIndexAfterRemoved(int removedIndex)
    {
        // With [A,B,C] and B chosen (index 1), removing C (2) leaves the index at 1. Removing A
        // (0) moves it to 0, so it still points at B. Only removing B falls through to re-picking.
        if(giveupReviseChooseIndex(removedIndex))
            return;

        autoReviseChoosedWhenRemovedIndexEqualCurrentChoosedIdex();
    }

    /*如果移走的正好是选择的，那么应该自动保证能够选择可用的*/
    public void autoReviseChoosedWhenRemovedIndexEqualCurrentChoosedIdex()
    {
        // If the list is now empty there is nothing to choose, so the index falls back to 0.
        if(serverBeans.isEmpty())
        {
            choosedIndex=0;
            return;
        }
        ServerBean newRemovedIndexEqualChoosedIndex=getNewServerBeanForChooseWhenRemovedIndexEqualCurrentChoosedIndex();
        setServerBeanChoosed(newRemovedIndexEqualChoosedIndex);
        // The index is recomputed from the picked instance, because the last-entry branch may pick
        // a different position than choosedIndex.
        choosedIndex=indexOf(newRemovedIndexEqualChoosedIndex);
    }

    private ServerBean getNewServerBeanForChooseWhenRemovedIndexEqualCurrentChoosedIndex()
    {
        ServerBean serverBean;
        // After [A,B,C] loses chosen B, the list is [A,C] and index 1 still fits, so C is picked.
        // Had C (index 2) been chosen, 2 exceeds the new last position 1, so B is picked.
        if(choosedIndex>serverBeans.size()-1)
            serverBean=serverBeans.get(serverBeans.size()-1);
        else
            /*移走后，原来的下一个已经移到当前索引上*/
            serverBean=serverBeans.get(choosedIndex);

        // The picked entry may receive the default address here, in place, before it becomes the
        // chosen one.
        syncDefualtEnvironmentWhenEmpty(serverBean);
        return serverBean;
    }

    private boolean giveupReviseChooseIndex(int removedIndex)
    {
        /*移走的在当前选择后，则无需调整*/
        if(choosedIndex<removedIndex)
            return true;

        /*移走的在当前选择前，则自动前移一位即可*/
        if(choosedIndex>removedIndex)
        {
            choosedIndex--;

            return true;
        }

        /*如果移走的正好是选择的，那么应该自动保证能够选择可用的*/
        return false;
    }


    /**
     * 载入时候自动对当前选择的服务器重新标注，防止bean中由于修改信息而导致的混乱
     */
    private void autoLocationChoosedIndex()
    {
        // Starting at 0 makes an empty list, or one with no flagged entry, fall back to the first
        // position. If several entries are flagged, the first one wins.
        choosedIndex=0;
        for (int i = 0; i < serverBeans.size(); i++)
        {
            if(serverBeans.get(i).isChoosed())
            {
                choosedIndex = i;
                return;
            }
        }
    }

    @Override
    public List<ServerBean> getConfigs()
    {
        return this.serverBeans;
    }

    @Override
    public int getChoosedConfigIndex()
    {
        return this.choosedIndex;
    }

    @Override
    public void setChoosedConfigIndex(int choosedIndex)
    {
        this.choosedIndex=choosedIndex;
    }

    public EnvironmentGlobalParam getGlobalParam()
    {
        return globalParam;
    }

    public void setGlobalParam(EnvironmentGlobalParam globalParam)
    {
        this.globalParam=globalParam;
    }

    public EnvironmentPacketGlobalParam getPacketGlobalParam()
    {
        return packetGlobalParam;
    }

    public void setPacketGlobalParam(EnvironmentPacketGlobalParam packetGlobalParam)
    {
        this.packetGlobalParam=packetGlobalParam;
    }

    public void removeServerBean(ServerBean serverBean)
    {
        int i = indexOf(serverBean);
        removeServerBean(i);
    }

    public void removeServerBean(int index)
    {
        if(index<0||index>=serverBeans.size())
            return;

        serverBeans.remove(index);
        autoReviseChooseIndexAfterRemoved(index);
    }

    public int getChoosedIndex()
    {
        return choosedIndex;
    }

    public int size()
    {
        return this.serverBeans.size();
    }

    public List<ServerBean> getServerBeans()
    {
        return serverBeans;
    }

    public void setServerBeans(List<ServerBean> serverBeans)
    {
        this.serverBeans=serverBeans;
        // The index is rebuilt from the new entries' own flags, since choosedIndex still refers to
        // the old list.
        autoLocationChoosedIndex();
    }

    public String getDefualtServerUrl()
    {
        return defualtServerUrl;
    }

    public boolean isEmpty()
    {
        return TextUtils.isEmpty(defualtServerUrl);
    }

    public void setDefualtServerUrl(String defualtServerUrl)
    {
        this.defualtServerUrl=defualtServerUrl;
    }

    public String getLatestToken()
    {
        return latestToken;
    }

    public void setLatestToken(String latestToken)
    {
        this.latestToken=latestToken;
    }

    public void choosed(final int index)
    {
        // Out-of-range indexes, including the -1 that choosed(ServerBean) passes for an unknown
        // entry, leave the selection unchanged.
        if(index<0||index>=serverBeans.size())
            return;

        if(index != choosedIndex)
        {
            setServerBeanChoosed(serverBeans.get(index));
            // This runs before choosedIndex is updated, so it clears the flag on the previously
            // chosen entry.
            setServerBeanUnChoosed(serverBeans.get(choosedIndex));
        }

        choosedIndex = index;
    }

    public ServerBean getServerBean(int index)
    {
        // An out-of-range index falls back to 0. On an empty list the result is a new ServerBean
        // that is never added to the list.
        if(index < 0 || index >= size())
            index = 0;

        ServerBean serverBean = new ServerBean();
        if(serverBeans.size()>0)
        {
            serverBean = serverBeans.get(index);
        }

        // When the list is non-empty this changes the stored entry itself, so the filled-in
        // address is kept and written out with the next Parcel.
        syncDefualtEnvironmentWhenEmpty(serverBean);

        return serverBean;
    }

    public void choosed(final ServerBean serverBean)
    {
        int index=indexOf(serverBean);
        if (index == choosedIndex)
            return ;

        choosed(index);
    }

    private void setServerBeanChoosed(ServerBean serverBean)
    {
        serverBean.setChoosed(true);
    }

    private void setServerBeanUnChoosed(ServerBean serverBean)
    {
        serverBean.setChoosed(false);
    }

    private void syncDefualtEnvironmentWhenEmpty(ServerBean serverBean)
    {
        // Only the front address is tested; a non-empty front with an empty gateway is left as it
        // is.
        if(TextUtils.isEmpty(serverBean.getServerFront()))
        {
            serverBean.setServerFront(defualtServerUrl);
            serverBean.setServerGatway(defualtServerUrl);
        }
    }

    public int indexOf(ServerBean serverBean)
    {
        return this.serverBeans.indexOf(serverBean);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // The write order must match the Parcel constructor's read order; changing one side alone
        // misreads every later field.
        dest.writeString(this.defualtServerUrl);
        dest.writeString(this.latestToken);
        dest.writeTypedList(this.serverBeans);
        dest.writeParcelable(this.globalParam, flags);
        dest.writeParcelable(this.packetGlobalParam, flags);
        dest.writeInt(this.choosedIndex);
    }

    protected EnvironmentBean(Parcel in)
    {
        this.defualtServerUrl=in.readString();
        this.latestToken=in.readString();
        this.serverBeans=in.createTypedArrayList(ServerBean.CREATOR);
        this.globalParam=in.readParcelable(EnvironmentGlobalParam.class.getClassLoader());
        this.packetGlobalParam=in.readParcelable(EnvironmentPacketGlobalParam.class.getClassLoader());
        // The index is taken as written, without re-deriving it from the entries' flags as
        // setServerBeans does.
        this.choosedIndex=in.readInt();
    }

    public static final Parcelable.Creator<EnvironmentBean> CREATOR=new Parcelable.Creator<EnvironmentBean>()
    {
        @Override
        public EnvironmentBean createFromParcel(Parcel source)
        {
            return new EnvironmentBean(source);
        }

        @Override
        public EnvironmentBean[] newArray(int size)
        {
            return new EnvironmentBean[size];
        }
    };
}
