/*
 * Holds one access control point as sent by the server, plus the Bluetooth runtime state the app
 * attaches to it: the matched device, its signal strength, and the connection, door and goods
 * flags. The hardware type code steers behaviour through getObj8HardwareType. Mailbox and locker
 * codes (7 and 8) show the lift or position number instead of the gate name, take the module
 * address from that number and report entrance type 3. Other codes use the stored fields. The
 * object moves between components as a Parcelable, so its write and read orders must stay
 * identical.
 */
package com.welbelia.access.fun.accesscredentials.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dh.bluelock.object.LEDevice;

import java.util.ArrayList;

/**
 * 门禁硬件设备信息，包括密码信息
 * */
public class AccessControlBean implements Parcelable,AccessEntranceObj {

    private String QRCodeURL ;                                       //二维码图片
    private String LockerMD5Verify ;                                 //锁号显示规则
    private String AccessLiftNo;                 //电梯或位置编号

    private String AccessControlId;               //门禁点ID
    private int InOutType;                  //出入门禁类型
    private String AppEstateId;          //门禁点所在的小区ID

    private String AccessName;                //门禁名称

    /**
     * Compared as a string against the HARDWARE_TYPE constants below; several methods switch on it
     * and throw NullPointerException when it is null.
     */
    private String HardwareType;              // 硬件类型1:大豪,DHM01,DHM01A 2:西默,XMDH01,XMDH01A 3:CCS,电表4:卫科德门禁;5:酷居门禁;6:钛喛；7:微可立多户型信箱4；

    private String Name;                      //门禁名称
    public String getAccessCredentialsId() {
        return AccessCredentialsId;
    }

    public void setAccessCredentialsId(String accessCredentialsId) {
        AccessCredentialsId = accessCredentialsId;
    }

    private String AccessCredentialsId;            // 凭证ID
    private String GateName;                    //大门名称

    private String LocationAddr;             //位置地址

    private String ModuleMacAddr;            //模块MAC地址

    private String ModulePassword;            //模块密码

    private String InstallNumber;            //楼栋，楼号，或车辆安装点编号

    private String InstallProject;             //安装工程

    private int Threshold;                 // 门阀值

    private AccessCredentialsBean accessCredentialsBean;


    private int AndroidThreshold;        //安卓门阀值,如果有值就按这个值走，不用门阀值

    private long AndroidConnectionTimeout;    // 安卓连接超时

    private long AndroidIssueOrdersTimeout;               // 安卓下发命令超时

    private LEDevice LEDevice;

    /** RSSI（信号强度）无信号值 */
    public static final int RSSI_NoSignal = -200;
    /** RSSI（信号强度）值 */
    private int mRssi;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Parcelled with the rest of the bean but not part of toString or getAllStateStr.
     */
    private boolean isSelected;

    /**
     * Null until createCredentials4SameControl is called, and that call replaces any earlier list.
     */
    private ArrayList<AccessCredentialsBean> mCredentials4SameControl;

    public String getNeedOperationCode() {
        return NeedOperationCode;
    }

    public void setNeedOperationCode(String needOperationCode) {
        NeedOperationCode = needOperationCode;
    }

    private String NeedOperationCode;

    public String getLockerCode() {
        return LockerCode;
    }

    public void setLockerCode(String lockerCode) {
        LockerCode = lockerCode;
    }

    /**
     * Status flags are read by position: the character at index 1 drives isOpenStateBE and the one
     * at index 2 drives isGoodsStateBE.
     */
    private String LockerCode;

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    private String Remark;

    /** 8库位锁盒,门禁绑定设备*/
    public static final String HARDWARE_TYPE_8_Vikily_Locker ="8";
    /** 7多户型信箱4,门禁绑定设备*/
    public static final String HARDWARE_TYPE_7_Vikily_Mailbox ="7";
    /** 6钛喛门禁*/
    public static final String HARDWARE_TYPE_6_Apartment_Lock ="6";
    /** 5酷居门禁*/
    public static final String HARDWARE_TYPE_5_KUJU ="5";
    /** 4卫科德门禁*/
    public static final String HARDWARE_TYPE_4_weikade ="4";
    /** 3CCS电表*/
    public static final String HARDWARE_TYPE_3_CCS ="3";
    /** 2西默门禁*/
    public static final String HARDWARE_TYPE_2_XiMo ="2";
    /** 1大豪门禁*/
    public static final String HARDWARE_TYPE_1_DaHao ="1";
    /**
     * Code 10 has its own slot in getObj8HardwareType but no special case elsewhere in this class.
     */
    public static final String HARDWARE_TYPE_10_NIXON ="10";

    /** 控制命令：开门*/
    public static final String NEED_OPERATION_CODE_OpenDoor = "OpenDoor";

    public static final String HARDWARE_TYPE_Any ="Any";

    //可选项泛型工具方法
    public static<T> T getObj8HardwareType(String hardwareTypeStr, T anyObj, T obj2, T obj3, T obj4, T obj5, T obj6, T obj7, T obj8, T obj10){
        // Picks one of the supplied values by hardware type code. There is no slot for code 1, so
        // it and any unknown code fall to the default and return anyObj. For example, "7" returns
        // obj7, while "1" or "9" return anyObj. A null code makes the string switch throw
        // NullPointerException.
        switch (hardwareTypeStr) {
            case HARDWARE_TYPE_7_Vikily_Mailbox:
                return obj7;
            case HARDWARE_TYPE_8_Vikily_Locker:
                return obj8;
            case HARDWARE_TYPE_10_NIXON:
                return obj10;
            case HARDWARE_TYPE_6_Apartment_Lock:
                return obj6;
            case HARDWARE_TYPE_5_KUJU:
                return obj5;
            case HARDWARE_TYPE_4_weikade:
                return obj4;
            case HARDWARE_TYPE_3_CCS:
                return obj3;
            case HARDWARE_TYPE_2_XiMo:
                return obj2;
            default:
                return anyObj;
        }
    }
    public static boolean isHardwareTypeInclude(String hardwareTypeStr, ArrayList<String> strings){
        // Linear scan with equals on each listed entry. An empty list gives false, a null code
        // simply never matches, and a null entry in the list throws NullPointerException.
        for (String hardwareType : strings) {
            if(hardwareType.equals(hardwareTypeStr)){
                return true;
            }
        }
        return false;
    }

    public AccessCredentialsBean getAccessCredentialsBean() {
        return accessCredentialsBean;
    }

    public void setAccessCredentialsBean(AccessCredentialsBean accessCredentialsBean) {
        this.accessCredentialsBean = accessCredentialsBean;
    }

    public String getInstallProject() {
        return InstallProject;
    }

    public void setInstallProject(String installProject) {
        InstallProject = installProject;
    }

    @Override
    public String toString() {
        // Short label for the type, following the argument order of getObj8HardwareType: "4"
        // yields "4WKD" and "10" yields "NIXON", while "1" or an unknown code yields "1DH".
        String typeStr=getObj8HardwareType(HardwareType,"1DH","2XM","3CSS","4WKD","5KUJU","6DY01","7VKLMB","8VKLLK","NIXON");
        // 门禁显示：门禁名称[大门名称,门禁名称]
        String infoStrAcc=String.format("%1$s[%2$s,%3$s](%4$d,%5$s)(%6$s,%7$s)(%8$s）", Name, GateName, AccessName
                , getThreshold(), ModulePassword, ModuleMacAddr, mRssi, typeStr);
        // 信箱、锁盒显示：门禁名称[电梯或位置编号,门禁名称]
        String infoStrLift=String.format("%1$s[%2$s,%3$s](%4$d,%5$s)(%6$s,%7$s)(%8$s）", Name, AccessLiftNo, AccessName
                , getThreshold(), ModulePassword, ModuleMacAddr, mRssi, typeStr);
        // 按硬件类型选择显示格式
        String infoStr = getObj8HardwareType(HardwareType, infoStrAcc,infoStrAcc,infoStrAcc,infoStrAcc,infoStrAcc,infoStrAcc,
                infoStrLift,infoStrLift,infoStrAcc);

        // Only codes 7 and 8 return the lift-number variant; every other code, including the
        // default, returns the gate-name variant. The two formats differ only in their second
        // argument, and the int RSSI is printed through %s.
        return infoStr;
    }

    public String getAccessControlId() {
        return AccessControlId;
    }

    public void setAccessControlId(String accessControlId) {
        AccessControlId = accessControlId;
    }

    public int getInOutType() {
        return InOutType;
    }

    public void setInOutType(int inOutType) {
        InOutType = inOutType;
    }

    public String getAppEstateId() {
        return AppEstateId;
    }

    public void setAppEstateId(String appEstateId) {
        AppEstateId = appEstateId;
    }

    public String getAccessName() {
        return AccessName;
    }

    public void setAccessName(String accessName) {
        AccessName = accessName;
    }

    public String getHardwareType() {
        return HardwareType;
    }

    public void setHardwareType(String hardwareType) {
        HardwareType = hardwareType;
    }

    @Override
    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public static Parcelable.Creator<AccessControlBean> getCREATOR() {
        return CREATOR;
    }


    public String getGateName() {
        return GateName;
    }

    public void setGateName(String gateName) {
        GateName = gateName;
    }

    public String getLocationAddr() {
        return LocationAddr;
    }

    public void setLocationAddr(String locationAddr) {
        LocationAddr = locationAddr;
    }

    public String getModuleMacAddr() {
        // For mailbox and locker types the address is the second '*'-separated part of
        // AccessLiftNo, so "B2*12*x" gives "12". A null AccessLiftNo, or one without '*', is
        // caught and leaves an empty string. Other types return the stored ModuleMacAddr
        // unchanged.
        String lockerNum="";
        try {
            lockerNum = AccessLiftNo.split("\\*")[1];
        } catch (Exception ignored) {
        }
        return getObj8HardwareType(HardwareType,ModuleMacAddr,ModuleMacAddr,ModuleMacAddr,ModuleMacAddr,ModuleMacAddr,
                ModuleMacAddr, lockerNum,lockerNum,ModuleMacAddr);
    }

    public void setModuleMacAddr(String moduleMacAddr) {
        ModuleMacAddr = moduleMacAddr;
    }

    public String getModulePassword() {
        return ModulePassword;
    }

    public void setModulePassword(String modulePassword) {
        ModulePassword = modulePassword;
    }

    public String getInstallNumber() {
        // A null value is reported as "0"; any other value has its surrounding whitespace trimmed.
        return InstallNumber!=null ? InstallNumber.trim() :"0";
    }

    public void setInstallNumber(String installNumber) {
        InstallNumber = installNumber;
    }


    public int getThreshold() {
        // Effective RSSI threshold: with AndroidThreshold -70 and Threshold -80 the result is -70,
        // while AndroidThreshold 0 gives -80. setThreshold only changes the fallback.
        return AndroidThreshold != 0 ? AndroidThreshold :Threshold ;
    }

    public void setThreshold(int threshold) {
        Threshold = threshold;
    }


    public long getAndroidConnectionTimeout() {
        return AndroidConnectionTimeout;
    }

    public void setAndroidConnectionTimeout(long androidConnectionTimeout) {
        AndroidConnectionTimeout = androidConnectionTimeout;
    }


    public long getAndroidIssueOrdersTimeout() {
        return AndroidIssueOrdersTimeout;
    }

    public void setAndroidIssueOrdersTimeout(long androidIssueOrdersTimeout) {
        AndroidIssueOrdersTimeout = androidIssueOrdersTimeout;
    }


    /**
     * 设置当前控制信息对应的蓝牙设备
     * */
    public void setLEDevice(LEDevice LEDevice) {
        this.LEDevice = LEDevice;
    }
    /** 获取当前控制信息关联的蓝牙设备 */
    public LEDevice getLEDevice() {
        return LEDevice;
    }

    /** 设置当前门禁信息对应的RSSI值*/
    public void setRssi(int rssi) {
        mRssi = rssi;
    }

    public int getRssi() {
        return mRssi;
    }

    @Override
    public int getAccessEntranceType() {
        // Codes 7 and 8 map to entrance type 3 and every other code to 1; a null hardware type
        // throws NullPointerException from the switch.
        String hardwareType=getHardwareType();
        switch (hardwareType){
            // 信箱和锁盒
            case HARDWARE_TYPE_7_Vikily_Mailbox:
            case HARDWARE_TYPE_8_Vikily_Locker:
                return 3;
            default:
                return 1;
        }
    }

    public boolean isInGate(){
        // True when the gate name contains either of two fixed markers or the access name contains
        // any of four others. The checks run in order and the first match returns. A null gate
        // name throws before the access name is read.
        if(getGateName().contains("05F36863F6Dzjb")){
            return true;
        } else if(getGateName().contains("05F3686C4DDzjb")){
            return true;
        } else if(getAccessName().contains("V4112725073")){
            return true;
        } else if(getAccessName().contains("V4113589385")){
            return true;
        } else if(getAccessName().contains("V4112719990")){
            return true;
        } else if(getAccessName().contains("V4112695440")){
            return true;
        }

        return false;
    }


    /** 返回当前控制信息关联设备是否无信号，即RSSI值为无信号值时返回true*/
    public boolean isNoSignal(){
        // Exact match only, so any real reading, even a very weak one such as -199, counts as a
        // signal.
        return getRssi() == RSSI_NoSignal;
    }

    public void createCredentials4SameControl(AccessCredentialsBean credentialsBean){
        // Starts a fresh list holding just this credential and drops whatever list was there
        // before.
        mCredentials4SameControl= new ArrayList<>();
        mCredentials4SameControl.add(credentialsBean);
    }

    public ArrayList<AccessCredentialsBean> getCredentials4SameControl(){
        return mCredentials4SameControl;
    }

    public String getQRCodeURL() {
        return QRCodeURL;
    }

    public void setQRCodeURL(String QRCodeURL) {
        this.QRCodeURL = QRCodeURL;
    }

    public String getLockerMD5Verify() {
        return LockerMD5Verify;
    }

    public void setLockerMD5Verify(String lockerMD5Verify) {
        LockerMD5Verify = lockerMD5Verify;
    }

    public String getAccessLiftNo() {
        return AccessLiftNo;
    }

    public void setAccessLiftNo(String accessLiftNo) {
        AccessLiftNo = accessLiftNo;
    }

    public AccessControlBean() {
    }


    /**
     * Runtime flags set by callers; getAllStateStr packs them in the order connect, open, goods.
     */
    private boolean mConnectState;
    private boolean mOpenState;
    private boolean mGoodsState;
    public void setConnectState(boolean connect){
        mConnectState=connect;
    }
    public boolean getConnectState(){
        return mConnectState;
    }

    public void setOpenState(boolean connect){
        mOpenState=connect;
    }
    public boolean getOpenState(){
        return mOpenState;
    }


    public void setGoodsState(boolean connect){
        mGoodsState=connect;
    }

    /**
     * Reads the same field as getConnectState; the two names are interchangeable.
     */
    public boolean isConnectState() {
        return mConnectState;
    }

    public boolean isOpenState() {
        return mOpenState;
    }

    public boolean isOpenStateBE() {
        try {
            // Character at index 1 of LockerCode, so "110" gives true. A null or too-short code
            // throws inside the try and yields false.
            return "1".equals(LockerCode.substring(1, 2));
        } catch (Exception e){
            return false;
        }
    }

    public boolean isGoodsState() {
        return mGoodsState;
    }

    public boolean isGoodsStateBE() {
        try {
            // Same scheme at index 2: "110" gives false and "101" gives true.
            return "1".equals(LockerCode.substring(2, 3));
        } catch (Exception e){
            return false;
        }
    }

    public boolean getGoodsState(){
        return mGoodsState;
    }

    private String generateStateStr(boolean connected,boolean isDoorOpen,boolean isOpgeState){
        // Builds a three-character flag string; for example, connected, closed and goods present
        // gives "101". The positions match those the BE checks read from LockerCode.
        return (connected?"1":"0")
                +(isDoorOpen?"1":"0")
                +(isOpgeState?"1":"0");
    }
    public String getAllStateStr(){
        return generateStateStr(mConnectState,mOpenState,mGoodsState);
    }

    /** 返回当前控制信息关联设备的信号强度RSSI值是否在门禁控制阀值内 */
    public boolean isRssiMatchThreshold() {
        // Inclusive comparison against the effective threshold. RSSI -65 with threshold -70
        // matches, and RSSI_NoSignal (-200) fails any threshold above -200.
        return mRssi >= getThreshold();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here is the wire format. The Parcel constructor must read the same
        // fields, with the same types, in exactly this order, or every later field is shifted.
        dest.writeString(this.QRCodeURL);
        dest.writeString(this.LockerMD5Verify);
        dest.writeString(this.AccessLiftNo);
        dest.writeString(this.AccessControlId);
        dest.writeInt(this.InOutType);
        dest.writeString(this.AppEstateId);
        dest.writeString(this.AccessName);
        dest.writeString(this.HardwareType);
        dest.writeString(this.Name);
        dest.writeString(this.AccessCredentialsId);
        // Booleans are written as single bytes, 1 for true and 0 for false, and read back as true
        // when non-zero.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.accessCredentialsBean, flags);
        dest.writeParcelable(this.LEDevice, flags);
        dest.writeInt(this.mRssi);
        dest.writeString(this.GateName);
        dest.writeString(this.LocationAddr);
        dest.writeString(this.ModuleMacAddr);
        dest.writeString(this.ModulePassword);
        dest.writeString(this.InstallNumber);
        dest.writeString(this.InstallProject);
        dest.writeInt(this.Threshold);
        dest.writeInt(this.AndroidThreshold);
        dest.writeLong(this.AndroidConnectionTimeout);
        dest.writeLong(this.AndroidIssueOrdersTimeout);
        // A null list is written as a marker that createTypedArrayList turns back into null.
        dest.writeTypedList(this.mCredentials4SameControl);
        dest.writeString(this.NeedOperationCode);
        dest.writeString(this.LockerCode);
        dest.writeString(this.Remark);
        dest.writeByte(this.mConnectState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mOpenState ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mGoodsState ? (byte) 1 : (byte) 0);
    }

    /**
     * Restores a bean by reading the fields in the same order writeToParcel wrote them.
     */
    protected AccessControlBean(Parcel in) {
        this.QRCodeURL = in.readString();
        this.LockerMD5Verify = in.readString();
        this.AccessLiftNo = in.readString();
        this.AccessControlId = in.readString();
        this.InOutType = in.readInt();
        this.AppEstateId = in.readString();
        this.AccessName = in.readString();
        this.HardwareType = in.readString();
        this.Name = in.readString();
        this.AccessCredentialsId = in.readString();
        this.isSelected = in.readByte() != 0;
        this.accessCredentialsBean = in.readParcelable(AccessCredentialsBean.class.getClassLoader());
        // Nested parcelables are read with their own class loaders so their classes can be
        // resolved; a null written on the other side reads back as null.
        this.LEDevice = in.readParcelable(LEDevice.class.getClassLoader());
        this.mRssi = in.readInt();
        this.GateName = in.readString();
        this.LocationAddr = in.readString();
        this.ModuleMacAddr = in.readString();
        this.ModulePassword = in.readString();
        this.InstallNumber = in.readString();
        this.InstallProject = in.readString();
        this.Threshold = in.readInt();
        this.AndroidThreshold = in.readInt();
        this.AndroidConnectionTimeout = in.readLong();
        this.AndroidIssueOrdersTimeout = in.readLong();
        this.mCredentials4SameControl = in.createTypedArrayList(AccessCredentialsBean.CREATOR);
        this.NeedOperationCode = in.readString();
        this.LockerCode = in.readString();
        this.Remark = in.readString();
        this.mConnectState = in.readByte() != 0;
        this.mOpenState = in.readByte() != 0;
        this.mGoodsState = in.readByte() != 0;
    }

    /**
     * Required by the Parcelable contract to rebuild instances and arrays of them.
     */
    public static final Creator<AccessControlBean> CREATOR = new Creator<AccessControlBean>() {
        @Override
        public AccessControlBean createFromParcel(Parcel source) {
            return new AccessControlBean(source);
        }

        @Override
        public AccessControlBean[] newArray(int size) {
            return new AccessControlBean[size];
        }
    };

    @Override
    public AccessControlBean getAccessControlBean() {
        return this;
    }
}
