/*
 * Defines the two account-activation requests: each argument class collects the caller's input and
 * user, and each request class serializes it by hand into one JSON object sent as the single form
 * parameter JsonData. Every payload holds a version, the shared base fields and the user's token
 * and id, all read from the module singleton when the arguments are built. When the module reports
 * owner side, the payload also carries the step's contact and verification details; otherwise only
 * the common fields go out. The remaining request methods return the remote method name and fixed
 * descriptive text.
 */
package com.welbelia.fun.userActivation.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.basic.fun.model.bean.BasicFunUserInterface;
import com.welbelia.basic.pub.view.newbase.CICCoinUserInterface;
import com.welbelia.fun.userActivation.UserActivationModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Locale;

/**
 * 后台接口定义库
 */
public class UserActivationServerInterface {


    /**
     * Picks one of the backend language ids 3, 2 or 1 for the locale through SysRes; the codes are
     * listed in the comment below.
     */
    private static Integer getLanguageId(Locale languageMode){
        // 语言(1.英文，2.繁體中文，3.简体中文)
        return SysRes.chooseContentAccordingToLanguageMode(languageMode, (Integer)3, (Integer)2, (Integer)1);
    }

    /**
     * Read each time a request is built, so the payload shape follows the flag stored at that
     * moment.
     */
    private static boolean isOwnerSide(){
        return UserActivationModule.getInstance().isOwnerSide();
    }

    /**
     * Needs a stored server option; if getBgServerOption returns null, this throws
     * NullPointerException while the payload is being built.
     */
    private static String getMasterSecret() {
        return UserActivationModule.getInstance().getBgServerOption().getMasterSecret();
    }

    /**
     * Uses the language stored at call time, so a language change takes effect on the next request
     * built.
     */
    private static Integer getLanguageId() {
        return getLanguageId(UserActivationModule.getInstance().getLanguageMode());
    }

    /**
     * Device description text from SysRes, computed from the module's context on every call.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(UserActivationModule.getInstance().getContext());
    }


    /**
     * Both estate helpers need a stored estate; a null estate makes them throw
     * NullPointerException.
     */
    private static String getAppEstateId() {
        return UserActivationModule.getInstance().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return UserActivationModule.getInstance().getEstate().getAppMerchantId();
    }



    /**
     * Adds the fields every payload shares, after Version and before the user fields; JsonObject
     * keeps insertion order, so the JSON text lists them in this order. ClientType is the constant
     * 2 and Language the id chosen above.
     */
    private static void setBaseArguments(JsonObject jo) {
        jo.addProperty("MasterSecret", getMasterSecret());
        jo.addProperty("AppMerchantId", getAppMerchantId());
        jo.addProperty("AppEstateId", getAppEstateId());
        jo.addProperty("DeviceInfo", getDeviceInfoStr());
        jo.addProperty("ClientType", 2);
        jo.addProperty("Language", getLanguageId());
    }


    /**
     * Input for step 1: the contact to verify, as area code and mobile or as email depending on
     * VerificationType, the personal details the owner-side payload sends, and the user the
     * request acts for.
     */
    public static class ActivationAccountSetp1Arg implements BaseBuzObjDataManager.ModifyBuzObjArg, Serializable {
        // VerificationType: 1.通過预留手机电话激活，2.通過預留電郵激活"
        private int VerificationType;
        private String AreaCode;
        private String Mobile;
        private String Email;
        private String ResidentCard;//証件号码
        private String Name;
        /**
         * Sex and Income stay 0 when never set, and 0 is what gets sent.
         */
        private int Sex;
        private int Income;
        private String Birthday;

        /**
         * The same user object seen through three interfaces; setUser fills all three together,
         * and the serializer reads the last two for the owner-side fields.
         */
        private UserInterface mUser;
        private BasicFunUserInterface BUser;
        private CICCoinUserInterface CUser;


        public ActivationAccountSetp1Arg(){
        }

        public void setVerificationType(int verificationType) {
            VerificationType = verificationType;
        }

        /**
         * Getters turn null into an empty string, but the serializer reads the fields directly, so
         * an unset Name or Birthday is still sent as JSON null.
         */
        public String getName() {
            return Name == null ? "" : Name;
        }

        public void setName(String name) {
            Name = name;
        }

        public String getResidentCard() {
            return ResidentCard == null ? "" : ResidentCard;
        }

        public void setResidentCard(String residentCard) {
            ResidentCard = residentCard;
        }

        public int getSex() {
            return Sex;
        }

        public void setSex(int sex) {
            Sex = sex;
        }

        public int getIncome() {
            return Income;
        }

        public void setIncome(int income) {
            Income = income;
        }

        public String getBirthday() {
            return Birthday == null ? "" : Birthday;
        }

        public void setBirthday(String birthday) {
            Birthday = birthday;
        }

        public void setAreaCode(String areaCode) {
            AreaCode = areaCode;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public int getVerificationType() {
            return VerificationType;
        }


        public void setEmail(String email) {
            Email = email;
        }


        /**
         * Casts the one user to both other interfaces, so the object passed must implement
         * BasicFunUserInterface and CICCoinUserInterface or a ClassCastException is thrown here; a
         * null user passes all three casts and fails only later when serialized.
         */
        public void setUser(UserInterface user) {
            mUser = user;
            BUser = (BasicFunUserInterface)mUser;
            CUser = (CICCoinUserInterface)mUser;
        }

        /**
         * Unlike the name getters, these three return the raw field, so they may return null.
         */
        public String getAreaCode() {
            return AreaCode;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getEmail() {
            return Email;
        }


        public UserInterface getUser() {
            return mUser;
        }
    }


    /**
     * Input for step 2: the contact verified in step 1 plus the code the user received; unlike the
     * step 1 argument it is not Serializable.
     */
    public static class ActivationAccountSetp2Arg implements BaseBuzObjDataManager.ModifyBuzObjArg {
        // VerificationType: 1.通過预留手机电话激活
        private int VerificationType;
        private String AreaCode;
        private String Mobile;
        private String VerificationCode;

        private UserInterface mUser;

        public ActivationAccountSetp2Arg(){
        }

        public void setVerificationType(int verificationType) {
            VerificationType = verificationType;
        }

        public void setAreaCode(String areaCode) {
            AreaCode = areaCode;
        }

        public void setMobile(String mobile) {
            Mobile = mobile;
        }

        public void setVerificationCode(String verificationCode) {
            VerificationCode = verificationCode;
        }

        /**
         * Only stores the user; step 2 reads just the token and id, so no casts are needed.
         */
        public void setUser(UserInterface user) {
            mUser = user;
        }

        public UserInterface getmUser() {
            return mUser;
        }
    }


    /**
     * [激活接口] - 获取激活授权第一步
     * UserActivationServerInterface.ActivationAccountSetp1Arg arg
     */
    public static class ActivationAccountSetp1 implements HttpRequestableV2{
        /**
         * Read on every getHttpRequestArgs call, so changes made to the argument before sending
         * are picked up.
         */
        private  ActivationAccountSetp1Arg mArg;

        public ActivationAccountSetp1(ActivationAccountSetp1Arg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Chosen per call from the owner-side flag. Both choices build the JSON by hand, so
            // the argument's own field names and getters play no part in the payload.
            JsonSerializer<ActivationAccountSetp1Arg> invokeMethodFactorySerializer;

            if (isOwnerSide()) {
                invokeMethodFactorySerializer = new JsonSerializer<ActivationAccountSetp1Arg>() {
                    // Owner-side payload: contact fields, sex, birthday and income come straight
                    // from the fields, ResidentCard comes from the user's name rather than the
                    // ResidentCard field, the one Name fills the traditional, simplified and
                    // English name keys, OwnersOrTenants is fixed at 1, and building, floor and
                    // unit come from the user.
                    public JsonElement serialize(ActivationAccountSetp1Arg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        UserActivationServerInterface.setBaseArguments(jo);
                        // setUser must have been called with a non-null user before the request is
                        // built; otherwise mUser here, or BUser and CUser below, throw
                        // NullPointerException.
                        jo.addProperty("UserToken", src.mUser.getUserToken());
                        jo.addProperty("UserId", src.mUser.getUserId());

                        // VerificationType
                        jo.addProperty("VerificationType", src.VerificationType);
                        // AreaCode
                        jo.addProperty("AreaCode", src.AreaCode);
                        // Mobile
                        jo.addProperty("Mobile", src.Mobile);
                        // Email
                        jo.addProperty("Email", src.Email);
                        // Sex
                        jo.addProperty("Sex", src.Sex);
                        // Birthday
                        jo.addProperty("Birthday", src.Birthday);
                        // Income
                        jo.addProperty("Income", src.Income);

                        // ResidentCard
                        jo.addProperty("ResidentCard", src.CUser.getUserName());
                        // UserNameChi
                        jo.addProperty("UserNameChi", src.Name);
                        // UserNameSimChi
                        jo.addProperty("UserNameSimChi", src.Name);
                        // UserNameEng
                        jo.addProperty("UserNameEng", src.Name);

                        // 用户角色 1 - 自住，2 租客等
                        jo.addProperty("OwnersOrTenants", 1);

                        // Building
                        jo.addProperty("Building", src.BUser.getBuilding());
                        // Floor
                        jo.addProperty("Floor", src.BUser.getFloor());
                        // Unit
                        jo.addProperty("Unit", src.BUser.getUnit());

                        return jo;
                    }
                };
            } else {
                invokeMethodFactorySerializer = new JsonSerializer<ActivationAccountSetp1Arg>() {
                    // Non-owner payload: only the common fields and the user's identity; the
                    // contact and personal details set on the argument are not sent.
                    public JsonElement serialize(ActivationAccountSetp1Arg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        UserActivationServerInterface.setBaseArguments(jo);
                        jo.addProperty("UserToken", src.mUser.getUserToken());
                        jo.addProperty("UserId", src.mUser.getUserId());

                        return jo;
                    }
                };
            }

            // serializeNulls keeps keys whose value is null, so an unset Email or Birthday appears
            // as null instead of dropping out; disableHtmlEscaping leaves characters such as < and
            // & as they are in the JSON text.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ActivationAccountSetp1Arg.class, invokeMethodFactorySerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            // mArg's class matches the registered type, so the chosen serializer runs; a null mArg
            // would give the text null without calling it.
            String jsonStr = gson.toJson(mArg);

            // The whole JSON text travels as one request parameter named JsonData.
            RequestArg[] ra = {
                    new RequestArg("JsonData", jsonStr)
            };

            return ra;
        }

        @Override
        public String getMethodName() {
            return "ActivationAccountStep1";
        }

        @Override
        public String getMethodDescription() {
            // Fixed descriptive text of the expected parameters; nothing in getHttpRequestArgs
            // reads it.
            return "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppMerchantId：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "\n" +
                    "VerificationType：long 1.通過預留手提電話激活，2.通過預留電郵激活\n" +
                    "AreaCode：string  區號 【當VerificationType=1時必填】\n" +
                    "Mobile：string 手機號 【當VerificationType=1時必填】\n" +
                    "Email：string 電郵 【當VerificationType=2 時必填】\n" +
                    "\n" +
                    "ResidentCard：string 用戶賬號，必須\n" +
                    "UserNameChi：string 用戶姓名（繁體），必須\n" +
                    "UserNameSimChi：string 用戶姓名（簡體），必須\n" +
                    "UserNameEng：string 用戶姓名（英文），必須\n" +
                    "OwnersOrTenants：long 用戶角色，必須 (當IsOwner=true，OwnersOrTenants傳遞1，否則傳遞2 )\n" +
                    "Building：string 用戶所在座，必須\n" +
                    "Floor：string 用戶所在樓層，必須\n" +
                    "Unit：string 用戶所在單位，必須\n" +
                    "\n" +
                    "\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            // Returns fixed text describing the reply: a state code and message, then a ResultType
            // from 0 to 3 and a message.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：int 0.失敗，1.成功，2.預留信息不正確，3.當前已是激活狀態\n" +
                    "ResultMessage";
        }
    }


    /**
     * [激活接口] - 获取激活授权第二步
     * UserActivationServerInterface.ActivationAccountSetp2Arg arg
     */
    public static class ActivationAccountSetp2 implements HttpRequestableV2{
        private ActivationAccountSetp2Arg mArg;

        public ActivationAccountSetp2(ActivationAccountSetp2Arg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            JsonSerializer<ActivationAccountSetp2Arg> invokeMethodFactorySerializer;

            // Same split as step 1: the owner side adds verification type, area code, mobile and
            // verification code, while the other side sends only the common fields and the user's
            // identity.
            if (isOwnerSide()) {
                invokeMethodFactorySerializer = new JsonSerializer<ActivationAccountSetp2Arg>() {
                    public JsonElement serialize(ActivationAccountSetp2Arg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        UserActivationServerInterface.setBaseArguments(jo);
                        // Needs a non-null user set through setUser before the request is built.
                        jo.addProperty("UserToken", src.mUser.getUserToken());
                        jo.addProperty("UserId", src.mUser.getUserId());

                        jo.addProperty("VerificationType", src.VerificationType);
                        // AreaCode
                        jo.addProperty("AreaCode", src.AreaCode);
                        // Mobile
                        jo.addProperty("Mobile", src.Mobile);
                        // VerificationCode
                        jo.addProperty("VerificationCode", src.VerificationCode);

                        return jo;
                    }
                };
            } else {
                invokeMethodFactorySerializer = new JsonSerializer<ActivationAccountSetp2Arg>() {
                    public JsonElement serialize(ActivationAccountSetp2Arg src, Type typeOfSrc, JsonSerializationContext context) {
                        JsonObject jo = new JsonObject();
                        jo.addProperty("Version", "1.0.0");
                        UserActivationServerInterface.setBaseArguments(jo);
                        jo.addProperty("UserToken", src.mUser.getUserToken());
                        jo.addProperty("UserId", src.mUser.getUserId());

                        return jo;
                    }
                };
            }


            // Same Gson setup as step 1, so an unset VerificationCode, AreaCode or Mobile is sent
            // as null on the owner side.
            Gson gson = new GsonBuilder()
                    .registerTypeAdapter(ActivationAccountSetp2Arg.class, invokeMethodFactorySerializer)
                    .serializeNulls()
                    .disableHtmlEscaping()
                    .create();
            String jsonStr = gson.toJson(mArg);

            RequestArg[] ra = {
                    new RequestArg("JsonData", jsonStr)
            };

            return ra;
        }

        @Override
        public String getMethodName() {
            return "ActivationAccountStep2";
        }

        @Override
        public String getMethodDescription() {
            // Fixed descriptive text of the step 2 parameters; it does not shape the payload.
            return "十九、string  ActivationAccountSetp2 (string JsonData)\n" +
                    "\n" +
                    "1、作用：用戶激活第2步\n" +
                    "\n" +
                    "2、参数：\n" +
                    "JsonData{\n" +
                    "MasterSecret：\n" +
                    "AppEstateId：\n" +
                    "Version：\n" +
                    "DeviceInfo：\n" +
                    "ClientType：\n" +
                    "Language：\n" +
                    "\n" +
                    "UserId：\n" +
                    "UserToken：\n" +
                    "\n" +
                    "VerificationType：long 1.通過預留手提電話激活\n" +
                    "AreaCode：string  區號 【當VerificationType=1時必填】\n" +
                    "Mobile：string 手機號 【當VerificationType=1時必填】\n" +
                    "VerificationCode：string 驗證碼信息\n" +
                    "\n" +
                    "\n" +
                    "}";
        }

        @Override
        public String getTypeTag() {
            // Same reply text as step 1: both steps document the same result codes.
            return "3、返回值：\n" +
                    "StateCode：int, 状态码\n" +
                    "StateMsg：string 状态信息\n" +
                    "-------------------------------------------------------------------------------------\n" +
                    "ResultType：int 0.失敗，1.成功，2.預留信息不正確，3.當前已是激活狀態\n" +
                    "ResultMessage";
        }
    }

}
