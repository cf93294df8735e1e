/*
 * Defines the request argument for the MemberCertification server method and the HttpRequestable
 * that turns it into the request body. Callers fill a MemberCertificationArg, whose DoType picks
 * the operation, then wrap it with MemberCertification.getInstance. The request layer takes the
 * body from getHttpRequestArgs and the method name from getMethodName. The body is one JSON string
 * holding the ECardModule credential, version, client type and language plus every argument field.
 */
package torsavia.project.cic_cr.fun.ECard.MemberInfo.model;

import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import torsavia.project.cic_cr.fun.ECard.ECardModule;

import java.lang.reflect.Type;

public class MemInfoServerInterface {


    /**
     * Plain field holder whose package-private fields are read directly by the serializer below;
     * fields never set stay 0 or null and are still sent.
     */
    public static class MemberCertificationArg  {
        /**
         * Gender is sent as one of these literal strings.
         */
        public static final String GENDER_MALE = "男";
        public static final String GENDER_FEMALE = "女";
        public static final long DO_TYPE_1_BUILDING_LIST= 1; //加载大楼列表
        public static final long DO_TYPE_2_ROOM_NO_LIST= 2;
        public static final long DO_TYPE_3_AUTH= 3;
        public static final long DO_TYPE_4_SUBMIT_INFO=4;   //提交会员信息
        public static final long DO_TYPE_5_COMPANY_NAME=5;  //获取商家信息
        public static final long DO_TYPE_6_UPDATE_INFO=6;   //编辑会员信息

        long DoType;
        long BuildingId;
        String KeyWords;
        String AuUnit;
        String AuCompanyTel;
        String NameChi;
        String NameEng;
        String Gender;
        String Company;//	客户公司
        String CompanyTel;
        String Email;
        String MobilePhone;
        String Birthday;
        String Password;
        long UserId;// 登录用户ID

        public MemberCertificationArg(long doType){
            this.DoType = doType;
        }

        public void setDoType(long doType) {
            this.DoType = doType;
        }

        public void setPassword(String password) {
            this.Password = password;
        }

        public void setBirthday(String birthday) {
            this.Birthday = birthday;
        }

        public void setMobilePhone(String mobilePhone) {
            this.MobilePhone = mobilePhone;
        }

        public void setEmail(String email) {
            this.Email = email;
        }

        public void setCompanyTel(String companyTel) {
            this.CompanyTel = companyTel;
        }

        public void setCompany(String company) {
            this.Company = company;
        }

        public void setGender(String gender) {
            this.Gender = gender;
        }

        public void setNameEng(String nameEng) {
            this.NameEng = nameEng;
        }

        public void setNameChi(String nameChi) {
            this.NameChi = nameChi;
        }

        public void setAuCompanyTel(String auCompanyTel) {
            this.AuCompanyTel = auCompanyTel;
        }

        public void setAuUnit(String auUnit) {
            this.AuUnit = auUnit;
        }

        public void setKeyWords(String keyWords) {
            this.KeyWords = keyWords;
        }

        public void setBuildingId(long buildingId) {
            this.BuildingId = buildingId;
        }

        public void setUserId(long userId) {
            this.UserId = userId;
        }
    }

    /**
     * Adapts a MemberCertificationArg to HttpRequestable. It keeps a reference to the argument, so
     * setters called after getInstance still show up in the JSON built later by
     * getHttpRequestArgs.
     */
    public static class MemberCertification implements HttpRequestable{
        private MemberCertificationArg mArg;
        /**
         * Returns a new wrapper on every call; nothing is shared between requests.
         */
        public static MemberCertification getInstance(MemberCertificationArg arg){
            return new MemberCertification(arg);
        }
        private MemberCertification(MemberCertificationArg arg){
            mArg = arg;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Builds the object by hand, which lets the ECardModule values sit alongside the
            // argument fields in one flat object.
            JsonSerializer<MemberCertificationArg> serializer = new JsonSerializer<MemberCertificationArg>() {
                @Override
                public JsonElement serialize(MemberCertificationArg src, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject jsData = new JsonObject();
                    jsData.addProperty("MasterSecret", ECardModule.MasterSecret);
                    jsData.addProperty("Version",ECardModule.Version);
                    jsData.addProperty("ClientType",ECardModule.ClientType);
                    jsData.addProperty("Language", ECardModule.getLanguageId());
                    jsData.addProperty("DoType",src.DoType);
                    jsData.addProperty("BuildingId",src.BuildingId);
                    // addProperty stores a null String as a JSON null rather than leaving the key
                    // out.
                    jsData.addProperty("KeyWords",src.KeyWords);
                    jsData.addProperty("AuUnit",src.AuUnit);
                    jsData.addProperty("AuCompanyTel",src.AuCompanyTel);
                    jsData.addProperty("NameChi",src.NameChi);
                    jsData.addProperty("NameChi",src.NameChi);
                    jsData.addProperty("NameEng",src.NameEng);
                    jsData.addProperty("Gender",src.Gender);
                    jsData.addProperty("Company",src.Company);
                    jsData.addProperty("CompanyTel",src.CompanyTel);
                    jsData.addProperty("Email",src.Email);
                    jsData.addProperty("MobilePhone",src.MobilePhone);
                    jsData.addProperty("Birthday",src.Birthday);
                    jsData.addProperty("Password",src.Password);
                    jsData.addProperty("UserId",src.UserId);
                    return jsData;
                }
            };

            // serializeNulls makes Gson write those JSON nulls, so the JSON always holds every
            // key, e.g. "AuUnit":null for a request that is not a submit. disableHtmlEscaping
            // keeps characters such as <, > and & in names or passwords as typed instead of
            // turning them into unicode escapes.
            Gson gs = new GsonBuilder().registerTypeAdapter(MemberCertificationArg.class,
                    serializer).serializeNulls().disableHtmlEscaping().create();
            String sGsResult = gs.toJson(mArg);
            // The whole JSON travels as a single argument named JsonData.
            return new RequestArg[]{new RequestArg("JsonData",sGsResult)};
        }

        @Override
        public String getTypeTag() {
            return MemberCertification.class.getSimpleName();
        }

        @Override
        public String getMethodName() {
            // Every DoType goes through this same server method; only the DoType in the body tells
            // the operations apart.
            return "MemberCertification";
        }
    }

}
