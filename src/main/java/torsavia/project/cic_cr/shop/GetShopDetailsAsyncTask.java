/*
 * Loads one shop's details through GetShopDetailsV2, with the params given as shopId then Estate.
 * The constructor chosen sets the mode. The six-argument form parses the first JSON object on the
 * main thread and fills the shared details map. It tells the handler about online calling, fills
 * the picture pager and its indicator dots, and loads the HTML description into the WebView, with
 * links routed to WebViewActivity. The context-only form turns the whole result into a list of
 * ShopDetailData with Gson and broadcasts it. In the six-argument mode, every constructor argument
 * must be non-null, because each is used without checks.
 */
package torsavia.project.cic_cr.shop;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import torsavia.project.cic_cr.R;
import torsavia.project.cic_cr.bean.data.ShopDetailData;
import torsavia.project.cic_cr.pub.view.page.activity.WebViewActivity;
import torsavia.project.cic_cr.shop.view.adapter.PostPicturePagerAdapter;
import torsavia.project.cic_cr.utils.CommonUtilsClass;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class GetShopDetailsAsyncTask extends AsyncTask<String, Void, String> {

    /**
     * This is the action of the broadcast sent in the new mode; receivers must register for it to
     * get the list.
     */
    public static final String SHOP_DETAIL_DATA = "shopDetailData";

    /**
     * This is the extra key under which the deserialized list is attached to that broadcast.
     */
    public static final String SHOP_DETAIL_DATA_LIST = "shopDetailDataList";

    private final String TAG = this.getClass().getCanonicalName();

    private Context mContext;
    private WebView shopDesc;
    private PostPicturePagerAdapter adapter;
    private LinearLayout ll;
    /**
     * This flag picks the branch in onPostExecute, and each constructor sets it explicitly.
     */
    private boolean mIsNewMethod = false;

    private Map<String, String> details;
    private Handler handler;

    public GetShopDetailsAsyncTask(Context context, WebView wv, PostPicturePagerAdapter adapter,
                                   LinearLayout liner, Map<String, String> data, Handler initHandler) {
        mContext = context;
        shopDesc = wv;
        this.adapter = adapter;
        this.details = data;
        this.handler = initHandler;
        this.ll = liner;
        mIsNewMethod = false;
    }

    /**
     * Only the context is set here, so the view, adapter, map and handler stay null, and only the
     * broadcast branch may run.
     */
    public GetShopDetailsAsyncTask(Context context) {
        mContext = context;
        mIsNewMethod = true;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        final String method = "GetShopDetailsV2";
        final String[] properties = {"shopId", "Estate"};

        // params are matched to properties by position, so the shop ID must come first and the
        // Estate second.
        SoapSerializationEnvelope soapSerializationEnvelope = CommonUtilsClass.webserviceMerchantRequest(
                method, properties, params);
        Log.i(TAG, "--------GetShopDetailsAsyncTask--------");
        SoapObject so = (SoapObject) soapSerializationEnvelope.bodyIn;
        Log.i(TAG, "envelope.bodyIn: " + so);
        if (so != null) {
            String result = so.getPropertyAsString(method + "Result");
            Log.i(TAG, "doInBackground: result: " + result);
            if (result == null) {
                return null;
            } else {
                return result;
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        if (!mIsNewMethod) {
            SharedPreferences mPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
            int languageMode = Integer.parseInt(mPreferences.getString("language_mode", "1"));
            if (result == null) {
                CommonUtilsClass.ToastShort(mContext, R.string.no_result_respond);
            } else {
                //========== 解析得到的json ==========
                Message msg = new Message();
                // These are declared outside the try block, so the description load after it still
                // runs when parsing throws. Any value not reached keeps null.
                String desc = null;
                String couponPdf = null;
                String laudName = null;
                String laudCaption = null;
                String laudDesc = null;
                try {
                    JSONArray jsonArray = new JSONArray(result);
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    boolean isOnlineCall = jsonObject.getBoolean("IsOnlineCall");
                    String integral = jsonObject.getString("Integral");
                    String shopId = jsonObject.getString("ShopId");

                    details.put("integral", integral);
                    details.put("mShopId", shopId);
                    // Message 0 carries IsOnlineCall as a Boolean and is sent before the rest is
                    // parsed, so the handler receives it even if later keys are missing.
                    msg.what = 0;
                    msg.obj = isOnlineCall;
                    handler.sendMessage(msg);

                    String shopIconPath = jsonObject.getString("ShopIconPath");
                    String stampIcon = jsonObject.getString("StampIcon");
                    String webLink = jsonObject.getString("WebLink");
                    String userId = jsonObject.getString("UserId");

                    switch (languageMode) {
                        case 0:
                            desc = jsonObject.getString("SimChiDesc");
                            couponPdf = jsonObject.getString("SimChiCouponPdf");
                            laudName = jsonObject.getString("SimChiLaudName");
                            laudCaption = jsonObject.getString("SimChiLaudCaption");
                            laudDesc = jsonObject.getString("SimChiLaudDescription");
                            break;
                        case 1:
                            desc = jsonObject.getString("ChiDesc");
                            couponPdf = jsonObject.getString("ChiCouponPdf");
                            laudName = jsonObject.getString("ChiLaudName");
                            laudCaption = jsonObject.getString("ChiLaudCaption");
                            laudDesc = jsonObject.getString("ChiLaudDescription");
                            break;
                        case 2:
                            desc = jsonObject.getString("EngDesc");
                            couponPdf = jsonObject.getString("EngCouponPdf");
                            laudName = jsonObject.getString("EngLaudName");
                            laudCaption = jsonObject.getString("EngLaudCaption");
                            laudDesc = jsonObject.getString("EngLaudDescription");
                            break;
                        // An unknown language mode gives empty strings for the coupon and laud
                        // fields, but desc stays null.
                        default:
                            couponPdf = "";
                            laudName = "";
                            laudCaption = "";
                            laudDesc = "";
                            break;
                    }
                    String imgList = jsonObject.getString("ImageList");
                    // org.json returns the text "null" for a JSON null, and that case adds one
                    // empty page to the pager.
                    if (!imgList.equals("null")) {
                        // For example, "a.jpg,b.jpg,c.jpg" gives three pages and three dots, the
                        // first using feature_point_cur. A single path without a comma gives one
                        // page and no dots.
                        int index = imgList.indexOf(',');
                        if (index != -1) {
                            String[] imgs = imgList.split(",");
                            adapter.addAll(Arrays.asList(imgs));
                            for (int i = 0; i < imgs.length; i++) {
                                ImageView iv = new ImageView(mContext);
                                if (i == 0) {
                                    iv.setBackgroundResource(R.drawable.feature_point_cur);
                                } else {
                                    iv.setBackgroundResource(R.drawable.feature_point);
                                }
                                ll.addView(iv);
                            }
                        } else {
                            adapter.add(imgList);
                        }
                    } else {
                        adapter.add("");
                    }
                    adapter.notifyDataSetChanged();
                    String phone = jsonObject.getString("Phone");
                    String locAxis = jsonObject.getString("LocationAxis");
                    // These keys are written into the caller's map, so the caller reads the shop
                    // data back under these exact names.
                    details.put("Phone", phone);
                    details.put("location", locAxis);
                    details.put("Coupon", couponPdf);
                    details.put("laudName", laudName);
                    details.put("laudCaption", laudCaption);
                    details.put("laudDescription", laudDesc);
                    details.put("webLink", webLink);
                    details.put("shopIconPath", shopIconPath);
                    details.put("stampIcon", stampIcon);
                    details.put("shopUserId", userId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The description is loaded as HTML with no base URL, after the try block, whether
                // or not parsing succeeded.
                shopDesc.loadDataWithBaseURL(null, desc,
                        "text/html", "UTF-8", null);
                // Each clicked link opens in WebViewActivity, and returning true stops the
                // description WebView from navigating away itself.
                shopDesc.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url) {
                        WebViewActivity.start(mContext, url);
                        return true;
                    }
                });
                adapter.notifyDataSetChanged();
            }
        } else {
            // new method. intent all detail data.
            Gson gson = new Gson();
            // The anonymous TypeToken subclass captures the generic type
            // ArrayList<ShopDetailData>, so Gson can build the typed list.
            Type type = new TypeToken<ArrayList<ShopDetailData>>() {
            }.getType();
            // Gson returns null for a null result string, so a failed request is broadcast with a
            // null list rather than being skipped.
            ArrayList<ShopDetailData> shopDetailList = gson.fromJson(result, type);
            Intent intent = new Intent(SHOP_DETAIL_DATA);
            intent.putExtra(SHOP_DETAIL_DATA_LIST, shopDetailList);
            // The broadcast goes out on each completion in this mode; nothing is written back to
            // views here.
            mContext.sendBroadcast(intent);
        }
    }
}
