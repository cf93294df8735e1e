/*
 * Builds the request descriptors for the shopping-address server methods: each nested class names
 * a server method and turns its inputs into a RequestArg array for whatever sends HttpRequestable
 * objects. Most payloads are one JsonData argument holding a JSON object with the same envelope of
 * master secret, estate id, merchant id, device info, client type and language, read from
 * ECommerce's configuration through the private static helpers below. Those helpers run while
 * arguments are built, not at construction, so a configuration change before sending shows up in
 * the request. Add and update share one field layout.
 */
package com.welbelia.ecommerce.function.addressManager.model;

import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.dataSource.UserHttpRequestable;
import com.welbelia.ecommerce.function.addressManager.model.bean.AddressBean;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.utils.resource.SysRes;
import com.welbelia.utils.serverrequest.HttpRequestable;
import com.welbelia.utils.serverrequest.HttpRequestableV2;
import com.welbelia.utils.serverrequest.MutiPageRequester;
import com.welbelia.utils.serverrequest.RequestArg;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Locale;

public class AddressServerInterface {

    /**
     * Maps a locale to a numeric language id by handing three fixed Integer candidates to
     * SysRes.chooseContentAccordingToLanguageMode; which one comes back is decided by that
     * library. RegionDataManager passes the same three candidates, so both send the same id for
     * the same locale.
     */
    private static Integer getLanguageId(Locale languageMode) {
        return SysRes.chooseContentAccordingToLanguageMode(
                languageMode, Integer.valueOf(3), Integer.valueOf(2), Integer.valueOf(1));
    }

    /**
     * Read fresh on every call from the merchant server option; nothing is cached here, so a
     * missing configuration or option throws NullPointerException while arguments are being built.
     */
    private static String getMasterSecret() {
        return ECommerce.getConfiguration().getMerchantServerOption().getMasterSecret();
    }

    /**
     * Uses the configured language mode, so the Language property follows the app's current
     * setting at the moment the arguments are built.
     */
    private static Integer getLanguageId() {
        return getLanguageId(ECommerce.getConfiguration().getLanguageMode());
    }

    /**
     * Device info is fetched from SysRes for the ECommerce context each time a request builds its
     * arguments.
     */
    private static String getDeviceInfoStr() {
        return SysRes.getDeviceInfo(ECommerce.getContext());
    }

    /**
     * Estate id comes from the configured estate object and merchant id straight from the
     * configuration; both are read per call like the other helpers.
     */
    private static String getAppEstateId() {
        return ECommerce.getConfiguration().getEstate().getAppEstateId();
    }

    private static String getAppMerchantId() {
        return ECommerce.getConfiguration().getAppMerchantId();
    }

    /**
     * Writes the shared envelope into json. ClientType is added here as a number, while the
     * per-request builders below add it as the string "2", so the JSON value type differs between
     * the two paths.
     */
    private static void setBaseArguments(JsonObject json) {
        json.addProperty("MasterSecret", getMasterSecret());
        json.addProperty("AppEstateId", getAppEstateId());
        json.addProperty("AppMerchantId", getAppMerchantId());
        json.addProperty("DeviceInfo", getDeviceInfoStr());
        json.addProperty("ClientType", Integer.valueOf(2));
        json.addProperty("Language", getLanguageId());
    }

    private static boolean isOwnerSide() {
        return true;
    }

    //获取指定项目的所有地址
    public static class GetAddressList implements HttpRequestable {
        private String AppMerchantId;

        public GetAddressList(String AppMerchantId) {
            this.AppMerchantId = AppMerchantId;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Unlike the other requests here, sends the merchant id as a plain named argument with
            // no JsonData envelope, user token or language, and the id is whatever the caller
            // passed rather than the configured one.
            return new RequestArg[]{
                    new RequestArg("AppMerchantId", AppMerchantId),
            };
        }


        @Override
        public String getMethodName() {
            return "GetEstateList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 获取购物地址列表
     */
    public static class GetMultiAddressList extends MutiPageRequester {
        private String UserToken;
        private int LanguageId;

        /**
         * Builds a request for page 1 with a fixed LastUpdateTime string; the token is copied from
         * user once here, so a later token change on that user is not seen unless setUserToken is
         * called.
         */
        public static GetMultiAddressList getInstance(int LanguageId, UserInterface user) {
            return new GetMultiAddressList("2015-08-01T00:00:00", 1, LanguageId, user.getUserToken());
        }

        public void setLanguageId(int LanguageId) {
            this.LanguageId = LanguageId;
        }

        public void setUserToken(String UserToken) {
            this.UserToken = UserToken;
        }

        public GetMultiAddressList(String LastUpdateTime, int PageIndex, int languageId, String userToken) {
            super(PageIndex, LastUpdateTime);
            LanguageId = languageId;
            UserToken = userToken;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // The JSON carries the envelope and token but not the page index or update time; those
            // two were handed only to the MutiPageRequester constructor.
            JsonObject json_obj = new JsonObject();
            json_obj.addProperty("MasterSecret", getMasterSecret());
            json_obj.addProperty("Version", "1.0.0");
            json_obj.addProperty("ClientType", "2");
            json_obj.addProperty("Language", getLanguageId());
            json_obj.addProperty("DeviceInfo", getDeviceInfoStr());
            json_obj.addProperty("UserToken", UserToken);
            json_obj.addProperty("AppMerchantId", getAppMerchantId());
            json_obj.addProperty("AppEstateId", getAppEstateId());
            return new RequestArg[]{
                    new RequestArg("JsonData", json_obj.toString())
            };
        }

        @Override
        public String getMethodName() {
            return "UserShoppingAddressList";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 删除购物地址
     */
    public static class DeleteUserShoppingAddress extends UserHttpRequestable {
        private final String ShoppingAddressId;
        private final String UserToken;

        public DeleteUserShoppingAddress(UserInterface user, String shoppingAddressId) {
            super(user);
            ShoppingAddressId = shoppingAddressId;
            // The token is captured at construction, so this request keeps that token even if the
            // user object later receives a new one.
            UserToken = user.getUserToken();
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // Same envelope as the list request plus the id of the address to remove; ClientType
            // and Version are written as strings.
            JsonObject json_obj = new JsonObject();
            json_obj.addProperty("MasterSecret", getMasterSecret());
            json_obj.addProperty("Version", "1.0.0");
            json_obj.addProperty("ClientType", "2");
            json_obj.addProperty("Language", getLanguageId());
            json_obj.addProperty("DeviceInfo", getDeviceInfoStr());
            json_obj.addProperty("UserToken", UserToken);
            json_obj.addProperty("AppMerchantId", getAppMerchantId());
            json_obj.addProperty("AppEstateId", getAppEstateId());
            json_obj.addProperty("ShoppingAddressId", ShoppingAddressId);
            return new RequestArg[]{
                    new RequestArg("JsonData", json_obj.toString())
            };
        }

        /**
         * Factory typed to the concrete User class but returning the wider HttpRequestable; it
         * does the same as calling the constructor.
         */
        public static HttpRequestable getInstance(User user, String shoppingAddressId) {
            return new DeleteUserShoppingAddress(user, shoppingAddressId);
        }

        @Override
        public String getMethodName() {
            return "UserShoppingAddressDel";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }

    /**
     * 添加购物地址
     */
    public static class AddUserShoppingAddress implements HttpRequestableV2 {
        private final AddressBean addressBean;
        /**
         * The user object is kept instead of its token, so the token is read when the arguments
         * are built, not when this request is created.
         */
        private final UserInterface user;

        /**
         * newInstance and getInstance construct identical objects; callers may use either.
         */
        public static HttpRequestable newInstance(UserInterface user, AddressBean shoppingAddress) {
            return new AddUserShoppingAddress(user, shoppingAddress);
        }

        public static HttpRequestable getInstance(UserInterface user, AddressBean shoppingAddress) {
            return new AddUserShoppingAddress(user, shoppingAddress);
        }

        public AddUserShoppingAddress(UserInterface user, AddressBean addressBean) {
            this.addressBean = addressBean;
            this.user = user;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // A serializer is created on every call and closes over user, so Gson writes the whole
            // request body from this mapping instead of the bean's own fields. Region values go
            // out as names (province, city and area names), not ids.
            JsonSerializer<AddressBean> shopping_address_json_ser = new JsonSerializer<AddressBean>() {
                @Override
                public JsonElement serialize(AddressBean shoppingAddress, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject json_obj = new JsonObject();
                    json_obj.addProperty("UserToken", user.getUserToken());
                    json_obj.addProperty("Floor", shoppingAddress.getFloor());
                    json_obj.addProperty("Building", shoppingAddress.getBuilding());
                    json_obj.addProperty("Province", shoppingAddress.getProvinceName());
                    json_obj.addProperty("Version", "1.0.0");
                    json_obj.addProperty("ClientType", "2");
                    json_obj.addProperty("MasterSecret", getMasterSecret());
                    json_obj.addProperty("Street", shoppingAddress.getStreet());
                    json_obj.addProperty("Unit", shoppingAddress.getUnit());
                    json_obj.addProperty("Receiver", shoppingAddress.getReceiver());
                    json_obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    json_obj.addProperty("Language", getLanguageId());
                    json_obj.addProperty("Area", shoppingAddress.getAreaName());
                    json_obj.addProperty("AppMerchantId", getAppMerchantId());
                    json_obj.addProperty("AppEstateId", getAppEstateId());
                    // AddressDetail is always an empty string; nothing from the bean is copied
                    // into it.
                    json_obj.addProperty("AddressDetail", "");
                    json_obj.addProperty("ReceiverPhone", shoppingAddress.getReceiverPhone());
                    json_obj.addProperty("ZipCode", shoppingAddress.getZipCode());
                    json_obj.addProperty("IsDefault", shoppingAddress.isDefault());
                    json_obj.addProperty("City", shoppingAddress.getCityName());
                    return json_obj;
                }
            };
            String JsonData = new GsonBuilder().
                    registerTypeAdapter(AddressBean.class, shopping_address_json_ser).
                    serializeNulls().
                    disableHtmlEscaping().
                    create().
                    toJson(addressBean);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        /**
         * The V2 interface also asks for a description; this request gives an empty description
         * and an empty type tag, where the other requests in this class return a null tag.
         */
        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getMethodName() {
            return "UserShoppingAddressAdd";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * 更新购物地址
     */
    public static class UpdateUserShoppingAddress implements HttpRequestableV2 {
        private final AddressBean addressBean;
        private final UserInterface user;

        public static HttpRequestable newInstance(UserInterface user, AddressBean shoppingAddress) {
            return new UpdateUserShoppingAddress(user, shoppingAddress);
        }

        public static HttpRequestable getInstance(UserInterface user, AddressBean shoppingAddress) {
            return new UpdateUserShoppingAddress(user, shoppingAddress);
        }

        public UpdateUserShoppingAddress(UserInterface user, AddressBean addressBean) {
            this.addressBean = addressBean;
            this.user = user;
        }

        @Override
        public RequestArg[] getHttpRequestArgs() {
            // Same field layout as AddUserShoppingAddress plus ShoppingAddressId, which identifies
            // the stored address being replaced; a field added to one serializer has to be added
            // to the other to keep the two bodies matching.
            JsonSerializer<AddressBean> shopping_address_json_ser = new JsonSerializer<AddressBean>() {
                @Override
                public JsonElement serialize(AddressBean shoppingAddress, Type typeOfSrc, JsonSerializationContext context) {
                    JsonObject json_obj = new JsonObject();
                    json_obj.addProperty("UserToken", user.getUserToken());
                    json_obj.addProperty("Floor", shoppingAddress.getFloor());
                    json_obj.addProperty("Building", shoppingAddress.getBuilding());
                    json_obj.addProperty("Province", shoppingAddress.getProvinceName());
                    json_obj.addProperty("Version", "1.0.0");
                    json_obj.addProperty("ClientType", "2");
                    json_obj.addProperty("MasterSecret", getMasterSecret());
                    json_obj.addProperty("Street", shoppingAddress.getStreet());
                    json_obj.addProperty("Unit", shoppingAddress.getUnit());
                    json_obj.addProperty("Receiver", shoppingAddress.getReceiver());
                    json_obj.addProperty("DeviceInfo", getDeviceInfoStr());
                    json_obj.addProperty("Language", getLanguageId());
                    json_obj.addProperty("Area", shoppingAddress.getAreaName());
                    json_obj.addProperty("AppMerchantId", getAppMerchantId());
                    json_obj.addProperty("AppEstateId", getAppEstateId());
                    json_obj.addProperty("AddressDetail", "");
                    json_obj.addProperty("ReceiverPhone", shoppingAddress.getReceiverPhone());
                    json_obj.addProperty("ZipCode", shoppingAddress.getZipCode());
                    json_obj.addProperty("IsDefault", shoppingAddress.isDefault());
                    json_obj.addProperty("City", shoppingAddress.getCityName());
                    json_obj.addProperty("ShoppingAddressId", shoppingAddress.getShoppingAddressId());
                    return json_obj;
                }
            };
            String JsonData = new GsonBuilder().
                    registerTypeAdapter(AddressBean.class, shopping_address_json_ser).
                    serializeNulls().
                    disableHtmlEscaping().
                    create().
                    toJson(addressBean);

            return new RequestArg[]{
                    new RequestArg("JsonData", JsonData)
            };
        }

        @Override
        public String getMethodDescription() {
            return "";
        }

        @Override
        public String getMethodName() {
            return "UserShoppingAddressUpdate";
        }

        @Override
        public String getTypeTag() {
            return "";
        }
    }

    /**
     * 更改默认购物地址
     */
    public static class SetUserShoppingAddressDefault extends UserHttpRequestable {
        private final String ShoppingAddressId;
        private final String UserToken;

        public SetUserShoppingAddressDefault(UserInterface user, String shoppingAddressId) {
            super(user);
            // As in the delete request, the token is copied here at construction, not read when
            // the request is sent.
            UserToken = user.getUserToken();
            ShoppingAddressId = shoppingAddressId;
        }

        @Override
        protected RequestArg[] getInterfaceArgs() {
            // The payload is the same as the delete request's; only the server method name
            // differs, and the address id selects which stored address becomes the default.
            JsonObject json_obj = new JsonObject();
            json_obj.addProperty("MasterSecret", getMasterSecret());
            json_obj.addProperty("Version", "1.0.0");
            json_obj.addProperty("ClientType", "2");
            json_obj.addProperty("Language", getLanguageId());
            json_obj.addProperty("DeviceInfo", getDeviceInfoStr());
            json_obj.addProperty("UserToken", UserToken);
            json_obj.addProperty("AppMerchantId", getAppMerchantId());
            json_obj.addProperty("AppEstateId", getAppEstateId());
            json_obj.addProperty("ShoppingAddressId", ShoppingAddressId);
            return new RequestArg[]{
                    new RequestArg("JsonData", json_obj.toString())
            };
        }

        @Override
        public String getMethodName() {
            return "SetUserShoppingAddressDefault";
        }

        @Override
        public String getTypeTag() {
            return null;
        }
    }


}
