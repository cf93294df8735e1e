/*
 * Builds the JSON payloads for two booking-service calls, CheckBookListStatus and GetUserUnitList,
 * each made of an argument holder and an HttpRequestableV2 request. A request's getHttpRequestArgs
 * picks a Gson serializer according to whether OtherModule reports owner side. The serializer
 * fills shared base fields from the OtherModule singleton through setBaseArguments and adds the
 * user's token and id, and the result goes out as a single "JsonData" argument. The argument's
 * user must be set with setUser before the request is serialized. getTypeTag and
 * getMethodDescription return fixed text describing the response and the parameters.
 */
package com.welbelia.clubhousebookingmodule.other.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.buzObj.BaseBuzObjDataManager;
import com.welbelia.clubhousebookingmodule.other.OtherModule;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class OtherServerInterface {

  /**
   * Passes the three candidate codes 3, 2 and 1 to SysRes, which chooses among them by the locale;
   * which code goes with which locale is decided there.
   */
  private static Integer getLanguageId(Locale locale) {
    return SysRes.chooseContentAccordingToLanguageMode(locale, 3, 2, 1);
  }

  /**
   * Read on every getHttpRequestArgs call, so a change in the module's side takes effect from the
   * next request built.
   */
  private static boolean isOwnerSide() {
    return OtherModule.getInstance().isOwnerSide();
  }

  private static String getMasterSecret() {
    return OtherModule.getInstance().getBgServerOption().getMasterSecret();
  }

  /**
   * Uses the module's language mode as it stands when serialization runs, not when the argument
   * was created.
   */
  private static Integer getLanguageId() {
    return getLanguageId(OtherModule.getInstance().getLanguageMode());
  }

  private static String getDeviceInfoStr() {
    return SysRes.getDeviceInfo(OtherModule.getInstance().getContext());
  }

  private static String getAppEstateId() {
    return OtherModule.getInstance().getEstate().getAppEstateId();
  }

  private static String getAppMerchantId() {
    return OtherModule.getInstance().getEstate().getAppMerchantId();
  }

  /**
   * Every payload gets these six fields, read fresh from the OtherModule singleton; ClientType is
   * always the number 2. They are added after "Version", and JsonObject keeps insertion order, so
   * the sent JSON lists Version, MasterSecret, AppMerchantId, AppEstateId, DeviceInfo, ClientType,
   * Language, then the request's own fields.
   */
  private static void setBaseArguments(JsonObject jsonObject) {
    jsonObject.addProperty("MasterSecret", getMasterSecret());
    jsonObject.addProperty("AppMerchantId", getAppMerchantId());
    jsonObject.addProperty("AppEstateId", getAppEstateId());
    jsonObject.addProperty("DeviceInfo", getDeviceInfoStr());
    jsonObject.addProperty("ClientType", 2);
    jsonObject.addProperty("Language", getLanguageId());
  }

  /**
   * 七、string CheckBookListStatus(string JsonData)
   *
   *1、作用： 檢查預訂記錄狀態（用於刪除日曆）
   *
   *2、参数：
     JsonData{
      MasterSecret：
      AppEstateId：
      Version：
      DeviceInfo：
      ClientType：
      Language：
      UserToken：
      UserId：
      BookIdList：string 每一個以英文逗號隔開
     }
   *
   *
   *3、返回值：
     StateCode：int, 状态码
     StateMsg：string 状态信息
     -------------------------------------------------------------------------------------
     BookId：long 唯一標識
     FacilityEngName：string 設施名稱（英文）
     FacilityChiName：string 設施名稱（繁體）
     FacilitySimChiName：string 設施名稱（簡體）
     UseStartTime：datetime 開始時間
     UseEndTime：datetime 結束時間
     Status：long 1.有效 2.無效
   */
  public static class CheckBookListStatusArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
    /**
     * Must be set through setUser before getHttpRequestArgs runs, since both serializers
     * dereference it; a null user makes toJson throw NullPointerException. It is private yet
     * readable by the serializers because they are declared in the same top-level class.
     */
    private UserInterface mUser;

    /**
     * Sent as one string exactly as given, and only by the owner-side serializer.
     */
    public String BookIdList;

    /**
     * No check is made here; passing null just defers the failure to serialization.
     */
    public void setUser(UserInterface userInterface){
      mUser = userInterface;
    }

    public CheckBookListStatusArg(String BookIdList) {
      this.BookIdList = BookIdList;
    }
  }

  /**
   * Holds the argument and rebuilds the JSON on each getHttpRequestArgs call instead of caching
   * it, so later edits to the argument are picked up.
   */
  public static class CheckBookListStatus implements HttpRequestableV2 {
    private CheckBookListStatusArg mArg;

    public CheckBookListStatus(CheckBookListStatusArg arg) {
      mArg = arg;
    }

    @Override
    public RequestArg[] getHttpRequestArgs() {
      JsonSerializer<CheckBookListStatusArg> serializer;
      // The owner-side payload adds BookIdList; the other branch sends only Version, the base
      // fields and the user credentials.
      if (isOwnerSide()) {
        serializer = new JsonSerializer<CheckBookListStatusArg>() {
          @Override
          public JsonElement serialize(CheckBookListStatusArg arg,
                                       Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();

            // The version string is fixed and is the first property written.
            jsonObject.addProperty("Version", "1.0.0");

            setBaseArguments(jsonObject);

            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
            jsonObject.addProperty("UserId", arg.mUser.getUserId());

            jsonObject.addProperty("BookIdList", arg.BookIdList);
            return jsonObject;
          }
        };
      } else {
        serializer = new JsonSerializer<CheckBookListStatusArg>() {
          @Override
          public JsonElement serialize(CheckBookListStatusArg arg,
                                       Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("Version", "1.0.0");

            setBaseArguments(jsonObject);

            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
            jsonObject.addProperty("UserId", arg.mUser.getUserId());

            return jsonObject;
          }
        };
      }
      String jsonParams = new GsonBuilder().registerTypeAdapter(CheckBookListStatusArg.class, serializer)
          .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
      // The whole payload travels as the one parameter JsonData, matching the string JsonData
      // signature shown in getMethodDescription.
      return new RequestArg[]{
          new RequestArg("JsonData", jsonParams)
      };
    }

    @Override
    public String getMethodName() {
      return "CheckBookListStatus";
    }

    /**
     * Only fixed descriptive text; nothing in this class parses the response.
     */
    @Override
    public String getTypeTag() {
      return "3、返回值：\n" +
          "StateCode：int, 状态码\n" +
          "StateMsg：string 状态信息\n" +
          "-------------------------------------------------------------------------------------\n"+
          "BookId：long 唯一標識\n"+
          "FacilityEngName：string 設施名稱（英文）\n"+
          "FacilityChiName：string 設施名稱（繁體）\n"+
          "FacilitySimChiName：string 設施名稱（簡體）\n"+
          "UseStartTime：datetime 開始時間\n"+
          "UseEndTime：datetime 結束時間\n"+
          "Status：long 1.有效 2.無效";
    }

    /**
     * Fixed text listing the parameters the server call takes.
     */
    @Override
    public String getMethodDescription() {
      return "七、string CheckBookListStatus(string JsonData)\n" +
          "\n" +
          "1、作用： 檢查預訂記錄狀態（用於刪除日曆）\n"+
          "\n" +
          "2、参数：\n" +
          "JsonData{\n" +
          "MasterSecret：\n" +
          "AppEstateId：\n" +
          "Version：\n" +
          "DeviceInfo：\n" +
          "ClientType：\n" +
          "Language：\n" +
          "UserToken：\n" +
          "UserId：\n" +
          "BookIdList：string 每一個以英文逗號隔開\n" +
          "}\n";
    }
  }


  /**
   * 二十四、string GetUserUnitList(string JsonData)
   *1、作用：獲取當前登錄賬戶單位信息，登錄後選擇
   *2、参数：
     JsonData{
      MasterSecret：
      AppEstateId：
      Version：
      DeviceInfo：
      ClientType：
      Language：
      UserId：
      UserToken：
      DoType：long 1.獲取當前用戶單位 2.根據某設施某天獲取單位剩餘預訂數量，3.根據某課程獲取當前用戶所有單位剩餘額度
  
      FacilityId：long  ID 【當DoType=2時表示：設施ID，必須】
                 【當DoType=3時表示：課程ID ，必填】
  
      DateToBook：datetime 【當DoType=2時表示：預訂日期，必須】
  
     }  


   *3、返回值：
     StateCode：int, 状态码
     StateMsg：string 状态信息
     -------------------------------------------------------------------------------------

     ResultData：【列表】 
      KeyId :GUID  唯一標識
      Building：string座
      Unit：string 樓
      Floor：室
      FloorPlan：string
      PropertyType ：long  1. 物業類型：1.單位 2.車位
      IsDefaultUnit:bool 是否為當前默認單位，true 表示是
      AppPermission：string 1,屋苑通告|2,會所預訂|3,活動&興趣班|4,訪客登記|5,查詢|6,交易板|7,電子賬單|8,租借服務

     
      當DoType=2時存在如下參數

      
      FacilityBookSurplusQty：long設施預訂剩餘數量



     當當DoType=3時存在如下參數：
    Enrolment：long 該課程總共可報名名額
    SurplusQty：long總共剩餘報名人數
    MaxUnit：long 每單位最大報名數
    CurrentUnitRegQty：long 當前單位已報名人數

    AllowVisitors：bool 是否允許訪客報名
    AllowVisitorsNumByUnit：long 每個單位最多攜帶訪客數量
    CurrentUnitVisitorsQty：long 當前單位已報名訪客數量

   */

  public static class GetChbPropertyListArg implements BaseBuzObjDataManager.ModifyBuzObjArg{
    /**
     * Same precondition as in CheckBookListStatusArg: without setUser, serialization fails with
     * NullPointerException.
     */
    private UserInterface mUser;

    /**
     * Kept and written as a JSON string; only the owner-side serializer sends it.
     */
    public String FacilityId;
    public String DateToBook;

    public GetChbPropertyListArg(String FacilityId) {
      this.FacilityId = FacilityId;
    }
    /**
     * Optional to call; if it is never called the field stays null and the owner-side payload
     * carries "DateToBook":null because of serializeNulls.
     */
    public void setDateToBook(String dateToBook) {
      this.DateToBook = dateToBook;
    }
    public void setUser(UserInterface userInterface){
      mUser = userInterface;
    }
  }

  /**
   * Sends the GetUserUnitList server call; the class name differs from the method name returned by
   * getMethodName.
   */
  public static class GetChbPropertyList implements HttpRequestableV2 {
    private GetChbPropertyListArg mArg;

    public GetChbPropertyList(GetChbPropertyListArg arg) {
      mArg = arg;
    }

    @Override
    public RequestArg[] getHttpRequestArgs() {
      JsonSerializer<GetChbPropertyListArg> serializer;
      // The owner side asks for the remaining booking count by sending DoType, FacilityId and
      // DateToBook; the other branch sends no DoType at all.
      if (isOwnerSide()) {
        serializer = new JsonSerializer<GetChbPropertyListArg>() {
          @Override
          public JsonElement serialize(GetChbPropertyListArg arg,
                                       Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();

            jsonObject.addProperty("Version", "1.0.0");

            setBaseArguments(jsonObject);

            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
            jsonObject.addProperty("UserId", arg.mUser.getUserId());

            // Fixed at 2 whatever the argument holds, so this request never asks for DoType 1 or
            // 3.
            jsonObject.addProperty("DoType", 2);  // 设施预订剩余数量
            jsonObject.addProperty("FacilityId", arg.FacilityId);
            jsonObject.addProperty("DateToBook", arg.DateToBook);
            return jsonObject;
          }
        };
      } else {
        // The non-owner payload carries Version, the base fields and the credentials only;
        // FacilityId and DateToBook in the argument are ignored.
        serializer = new JsonSerializer<GetChbPropertyListArg>() {
          @Override
          public JsonElement serialize(GetChbPropertyListArg arg,
                                       Type typeOfSrc, JsonSerializationContext context) {
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("Version", "1.0.0");

            setBaseArguments(jsonObject);
            jsonObject.addProperty("UserToken", arg.mUser.getUserToken());
            jsonObject.addProperty("UserId", arg.mUser.getUserId());
            return jsonObject;
          }
        };
      }
      // Same Gson settings as in CheckBookListStatus, so null FacilityId or DateToBook values are
      // written out as JSON null.
      String jsonParams = new GsonBuilder().registerTypeAdapter(GetChbPropertyListArg.class, serializer)
          .serializeNulls().disableHtmlEscaping().create().toJson(mArg);
      return new RequestArg[]{
          new RequestArg("JsonData", jsonParams)
      };
    }

    @Override
    public String getMethodName() {
      return "GetUserUnitList";
    }

    /**
     * The text also covers the DoType 3 fields, although this request sends at most DoType 2.
     */
    @Override
    public String getTypeTag() {
      return "3、返回值：\n" +
          "StateCode：int, 状态码\n" +
          "StateMsg：string 状态信息\n" +
          "-------------------------------------------------------------------------------------" +
          "\nResultData：【列表】 \n" +
          "KeyId :GUID  唯一標識\n" +
          "Building：string座\n" +
          "Unit：string 樓\n" +
          "Floor：室\n" +
          "FloorPlan：string\n" +
          "PropertyType ：long  1. 物業類型：1.單位 2.車位\n" +
          "IsDefaultUnit:bool 是否為當前默認單位，true 表示是\n" +
          "AppPermission：string 1,屋苑通告|2,會所預訂|3,活動&興趣班|4,訪客登記|5,查詢|6,交易板|7,電子賬單|8,租借服務\n" +
          "\n" +
          "當DoType=2時存在如下參數\n" +
          "-------------------------\n" +
          "FacilityBookSurplusQty：long設施預訂剩餘數量\n" +
          "\n" +
          "\n" +
          "\n" +
          "當當DoType=3時存在如下參數：\n" +
          "------------------------\n" +
          "\tEnrolment：long 該課程總共可報名名額\n" +
          "\tSurplusQty：long總共剩餘報名人數\n" +
          "\tMaxUnit：long 每單位最大報名數\n" +
          "\tCurrentUnitRegQty：long 當前單位已報名人數\n" +
          "\n" +
          "\tAllowVisitors：bool 是否允許訪客報名\n" +
          "\tAllowVisitorsNumByUnit：long 每個單位最多攜帶訪客數量\n" +
          "\tCurrentUnitVisitorsQty：long 當前單位已報名訪客數量" +
          "";
    }

    /**
     * Fixed text listing the parameters, including the DoType values the server accepts.
     */
    @Override
    public String getMethodDescription() {
      return "二十四、string GetUserUnitList(string JsonData)\n" +
          "1、作用：獲取當前登錄賬戶單位信息，登錄後選擇\n" +
          "2、参数：\n" +
          "JsonData{\n" +
          "MasterSecret：\n" +
          "AppEstateId：\n" +
          "Version：\n" +
          "DeviceInfo：\n" +
          "ClientType：\n" +
          "Language：\n" +
          "UserId：\n" +
          "UserToken：\n" +
          "DoType：long 1.獲取當前用戶單位 2.根據某設施某天獲取單位剩餘預訂數量，3.根據某課程獲取當前用戶所有單位剩餘額度\n" +
          "\n" +
          "FacilityId：long  ID 【當DoType=2時表示：設施ID，必須】\n" +
          "\t\t\t\t   【當DoType=3時表示：課程ID ，必填】\n" +
          "\n" +
          "DateToBook：datetime 【當DoType=2時表示：預訂日期，必須】\n" +
          "\n" +
          "}\n";
    }
  }
}
