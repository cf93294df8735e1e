/*
 * Holds one door-opening record as plain fields, filled by a single all-argument constructor and
 * exposed through getter and setter pairs. It extends LitePal's DataSupport, so instances can be
 * saved through LitePal, and it implements Serializable.
 * AccessControlServerInterface.DoOpenDoorRecord reads these package-private fields directly, not
 * through the getters, when it builds its JSON body, and it writes Version and ClientType from its
 * own constants.
 */
package com.welbelia.access.fun.accessControl.model;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class DoOpenDoorRecordArg extends DataSupport implements Serializable {
    /**
     * The fields stay package-private because the JSON serializer in the same package reads them
     * by name; making them private would break that code.
     */
    String MasterSecret;
    /**
     * Stored but never sent, because the serializer writes the literal "1.0.0" as Version.
     */
    String Version;
    String DeviceInfo;
    /**
     * Kept as a long here, while the JSON always carries CLIENT_TYPE_ANDROID whatever this value
     * is.
     */
    long ClientType;
    /**
     * Sent as a number under the JSON key Language.
     */
    long Language;
    String UserId;
    String AppEstateId;
    String EstateId;
    String UserToken;
    /**
     * Because it is a primitive, it is never JSON null, unlike unset String fields, which appear
     * as null because the serializer keeps nulls.
     */
    long OpenDoorInfoId;
    /**
     * Primitive boolean, so the JSON always carries true or false under IsSuccess.
     */
    boolean IsSuccess;
    String GateName;
    /**
     * Held as text, so the signal strength goes out in whatever form the caller formatted it.
     */
    String BluetoothSignalStrength;
    String FailInfo;
    /**
     * Times are plain strings with no format checked or applied here, so the caller's text for
     * OccurrenceTime, ValidEndDataTime and SpendTime reaches the server verbatim.
     */
    String OccurrenceTime;
    String ValidEndDataTime;
    String SpendTime;
    String UserVersion;
    String MobilePhoneModel;
    String MobilePhoneSystem;
    String NetworkEnvironment;
    String UserMobile;

    /**
     * @param MasterSecret              校验字段   String
     * @param Version                   客户端版本号   String
     * @param DeviceInfo                手机设备信息   String
     * @param ClientType                客户端类型   long
     * @param Language                  语言Id  long
     * @param AppEstateId               移动应用服务Id  String
     * @param EstateId                  小区Id   String
     * @param UserToken                 用户密钥  String
     * @param OpenDoorInfoId            开关门门禁Id  long
     * @param IsSuccess                 打开门禁是否成功 boolean
     * @param GateName                  门禁名称  String
     * @param BluetoothSignalStrength   打开门禁时门禁名称蓝牙信号强度  String
     * @param FailInfo                  开门失败原因信息 String
     * @param OccurrenceTime            开门记录发生时间 String
     * @param ValidEndDataTime          开门配置有效时间范围结束时间 String
     * @param SpendTime                 开门操作花费时间 String
     * @param UserVersion               Version  String
     * @param MobilePhoneModel          MobilePhoneModel  String
     * @param MobilePhoneSystem         MobilePhoneSystem String
     * @param NetworkEnvironment        NetworkEnvironment String
     * @param UserMobile                UserMobile String
     */
    public DoOpenDoorRecordArg(String MasterSecret,
                               String Version, String DeviceInfo, long ClientType,
                               long Language, String UserId, String AppEstateId, String EstateId,
                               String UserToken, long OpenDoorInfoId, boolean IsSuccess, String GateName,
                               String BluetoothSignalStrength, String FailInfo, String OccurrenceTime,
                               String ValidEndDataTime, String SpendTime, String UserVersion,
                               String MobilePhoneModel, String MobilePhoneSystem,
                               String NetworkEnvironment, String UserMobile) {
        // Every field, including UserId, is copied straight from its argument with no checks, so
        // null strings are kept and later appear as JSON null.
        this.MasterSecret = MasterSecret;
        this.Version = Version;
        this.DeviceInfo = DeviceInfo;
        this.ClientType = ClientType;
        this.Language = Language;
        this.UserId = UserId;
        this.AppEstateId = AppEstateId;
        this.EstateId = EstateId;
        this.UserToken = UserToken;
        this.OpenDoorInfoId = OpenDoorInfoId;
        this.IsSuccess = IsSuccess;
        this.GateName = GateName;
        this.BluetoothSignalStrength = BluetoothSignalStrength;
        this.FailInfo = FailInfo;
        this.OccurrenceTime = OccurrenceTime;
        this.ValidEndDataTime = ValidEndDataTime;
        this.SpendTime = SpendTime;
        this.UserVersion = UserVersion;
        this.MobilePhoneModel = MobilePhoneModel;
        this.MobilePhoneSystem = MobilePhoneSystem;
        this.NetworkEnvironment = NetworkEnvironment;
        this.UserMobile = UserMobile;
    }


    /**
     * The getters and setters below do plain reads and writes with no validation.
     */
    public String getMasterSecret() {
        return MasterSecret;
    }

    public void setMasterSecret(String masterSecret) {
        MasterSecret = masterSecret;
    }

    public String getVersion() {
        return Version;
    }

    /**
     * Has no effect on the request body, which always carries a fixed Version.
     */
    public void setVersion(String version) {
        Version = version;
    }

    public String getDeviceInfo() {
        return DeviceInfo;
    }

    public void setDeviceInfo(String deviceInfo) {
        DeviceInfo = deviceInfo;
    }

    public long getClientType() {
        return ClientType;
    }

    /**
     * Has no effect on the request body, which always writes CLIENT_TYPE_ANDROID as ClientType.
     */
    public void setClientType(long clientType) {
        ClientType = clientType;
    }

    public long getLanguage() {
        return Language;
    }

    public void setLanguage(long language) {
        Language = language;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getAppEstateId() {
        return AppEstateId;
    }

    public void setAppEstateId(String appEstateId) {
        AppEstateId = appEstateId;
    }

    public String getEstateId() {
        return EstateId;
    }

    public void setEstateId(String estateId) {
        EstateId = estateId;
    }

    public long getOpenDoorInfoId() {
        return OpenDoorInfoId;
    }

    public void setOpenDoorInfoId(long openDoorInfoId) {
        OpenDoorInfoId = openDoorInfoId;
    }

    public String getUserToken() {
        return UserToken;
    }

    public void setUserToken(String userToken) {
        UserToken = userToken;
    }

    /**
     * This accessor pair is named for success rather than IsSuccess. The JSON key comes from the
     * name written in the serializer, not from these methods.
     */
    public boolean isSuccess() {
        return IsSuccess;
    }

    public void setSuccess(boolean success) {
        IsSuccess = success;
    }

    public String getGateName() {
        return GateName;
    }

    public void setGateName(String gateName) {
        GateName = gateName;
    }

    public String getBluetoothSignalStrength() {
        return BluetoothSignalStrength;
    }

    public void setBluetoothSignalStrength(String bluetoothSignalStrength) {
        BluetoothSignalStrength = bluetoothSignalStrength;
    }

    public String getFailInfo() {
        return FailInfo;
    }

    public void setFailInfo(String failInfo) {
        FailInfo = failInfo;
    }

    public String getOccurrenceTime() {
        return OccurrenceTime;
    }

    public void setOccurrenceTime(String occurrenceTime) {
        OccurrenceTime = occurrenceTime;
    }

    public String getValidEndDataTime() {
        return ValidEndDataTime;
    }

    public void setValidEndDataTime(String validEndDataTime) {
        ValidEndDataTime = validEndDataTime;
    }

    public String getSpendTime() {
        return SpendTime;
    }

    public void setSpendTime(String spendTime) {
        SpendTime = spendTime;
    }

    public String getUserVersion() {
        return UserVersion;
    }

    public void setUserVersion(String userVersion) {
        UserVersion = userVersion;
    }

    public String getMobilePhoneModel() {
        return MobilePhoneModel;
    }

    public void setMobilePhoneModel(String mobilePhoneModel) {
        MobilePhoneModel = mobilePhoneModel;
    }

    public String getMobilePhoneSystem() {
        return MobilePhoneSystem;
    }

    public void setMobilePhoneSystem(String mobilePhoneSystem) {
        MobilePhoneSystem = mobilePhoneSystem;
    }

    public String getNetworkEnvironment() {
        return NetworkEnvironment;
    }

    public void setNetworkEnvironment(String networkEnvironment) {
        NetworkEnvironment = networkEnvironment;
    }

    public String getUserMobile() {
        return UserMobile;
    }

    public void setUserMobile(String userMobile) {
        UserMobile = userMobile;
    }
}
