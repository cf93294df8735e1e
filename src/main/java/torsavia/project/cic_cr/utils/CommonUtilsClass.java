/*
 * Language choice reads the "language_mode" string preference and maps "0", "2" and any other
 * value to simplified Chinese, English and traditional Chinese; setLanguageMode applies the same
 * mapping to a context's resources. The SOAP helpers build a request from paired key and value
 * arrays and send it through ksoap2 to either the app's or the merchants' service. They return the
 * envelope whether or not the call succeeded. The other helpers wrap ConnectUtil, Toast and
 * Helper_MD5, or check text, URLs and the device location.
 */
package torsavia.project.cic_cr.utils;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.welbelia.Module.HkProject.serverRequestUtils.ServerOptionConstants;
import com.welbelia.utils.helper.Helper_MD5;
import com.welbelia.utils.other.ConnectUtil;
import com.welbelia.utils.resource.Toast;
import com.welbelia.utils.serverrequest.ServerOption;

import org.apache.http.message.BasicNameValuePair;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import torsavia.project.cic_cr.BuildConfig;
import torsavia.project.cic_cr.data.CustomSharedPreferences;
import torsavia.project.cic_cr.shopping_cart.ShoppingCartItem;

/**
 * Static helpers of the app's own pages: toasts, the language of the stored "language_mode"
 * setting, the SOAP requests to the app's and the merchants' web services, e-mail intents and a
 * few checks.
 */
public class CommonUtilsClass {

    private static final String TAG = "CommonUtilsClass";
    private static final String NAMESPACE = "http://tempuri.org/";

    public static void ToastShort(Context context, int resId) {
        Toast.Short(context, resId);
    }

    public static void ToastShort(Context context, String msg) {
        Toast.Short(context, msg);
    }

    /**
     * True for characters that a text field should refuse: control characters other than tab, LF
     * and CR, and the surrogates that emoji are made of. Characters from 0xE000 to 0xFFFD, such as
     * full-width punctuation and letters, are allowed.
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // Examples: 'A' (0x41) lies in 0x20..0xD7FF and gives false, and 0x1F gives true. A
        // surrogate such as 0xD83D is above 0xD7FF and below 0xE000, so it gives true. 0xFF01 is
        // in the allowed block and gives false, and 0x0, tab, LF and CR give false too.
        return ((codePoint != 0x0) && (codePoint != 0x9) && (codePoint != 0xA) && (codePoint != 0xD)
                && ((codePoint < 0x20) || (codePoint > 0xD7FF)))
                && !((codePoint >= 0xE000) && (codePoint <= 0xFFFD));
    }

    /**
     * The locale of a stored language mode: 0 simplified Chinese, 1 traditional Chinese, 2
     * English; any other value keeps traditional Chinese.
     */
    private static Locale locale8Mode(int mode) {
        // Mode 1 falls to the default, which is also traditional Chinese.
        switch (mode) {
            case 0:
                return Locale.SIMPLIFIED_CHINESE;
            case 2:
                return Locale.ENGLISH;
            default:
                return Locale.TRADITIONAL_CHINESE;
        }
    }

    /**
     * Switches the context's resources to the language of the given mode, so strings read after
     * the call come in that language.
     */
    public static void setLanguageMode(Context context, int mode) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        // Sets the locale on the configuration read above; updateConfiguration then applies it
        // with the display metrics unchanged.
        configuration.locale = locale8Mode(mode);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * Picks the object for the stored language mode, given in the order traditional Chinese,
     * simplified Chinese, English.
     */
    public static <T> T chooseObjectByLanguageMode(Context context, T traditionalChinese, T simplifiedChinese, T english) {
        // The mode is stored as a string, and with no setting the default "1" gives traditional
        // Chinese. The argument order does not follow the mode numbers: traditional Chinese is
        // mode 1 but comes first.
        String mode = PreferenceManager.getDefaultSharedPreferences(context).getString("language_mode", "1");
        switch (mode) {
            case "0":
                return simplifiedChinese;
            case "2":
                return english;
            default:
                return traditionalChinese;
        }
    }

    /**
     * Picks the object for the saved home page (the estate chosen last): 0, 1 or 2 give the
     * first, second or third object; another value gives the second.
     */
    public static <T> T getObjByType(Context context, T first, T second, T third) {
        // Unlike the language helper, the default here is the second object, and the value read is
        // an int from CustomSharedPreferences.
        switch (CustomSharedPreferences.getHomePage(context)) {
            case 0:
                return first;
            case 2:
                return third;
            default:
                return second;
        }
    }

    /**
     * One SOAP 1.1 call to the app's own web service. keys and values are paired by index.
     */
    public static SoapSerializationEnvelope webserviceRequest(String method, String[] keys, String... values) {
        // Uses the background server option from ServerUtil. The call blocks until a reply or an
        // error, so it has to run off the main thread, where Android refuses network access.
        return soapRequest(ServerUtil.getBgServerOption(), method, keys, values);
    }

    /**
     * One SOAP 1.1 call to the merchants' web service. keys and values are paired by index.
     */
    public static SoapSerializationEnvelope webserviceMerchantRequest(String method, String[] keys, String... values) {
        // The merchant server option is built anew on each call from the build's official merchant
        // URL.
        ServerOption merchantOption =
                ServerOptionConstants.HkMerchantBackground.newServerOptionInstance(BuildConfig.MERCHANT_SERVER_URL_OFFICIAL);
        return soapRequest(merchantOption, method, keys, values);
    }

    /**
     * Transport and parse errors are logged and the envelope comes back without a response, so
     * the caller finds bodyIn null.
     */
    private static SoapSerializationEnvelope soapRequest(ServerOption serverOption, String method, String[] keys, String[] values) {
        SoapObject request = new SoapObject(NAMESPACE, method);
        // Each key takes the value at its index. Values beyond keys.length are left out, and fewer
        // values than keys throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keys.length; i++) {
            request.addProperty(keys[i], values[i]);
        }
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Makes ksoap2 write the request in the form .NET services expect.
        envelope.dotNet = true;
        envelope.setOutputSoapObject(request);
        // The SOAPAction header is the namespace, then the remote interface, a slash and the
        // method; for example, remote interface IShop and method GetList give the namespace
        // followed by IShop/GetList.
        String soapAction = NAMESPACE + serverOption.getRemoteInterface() + "/" + method;
        HttpTransportSE transport = new HttpTransportSE(serverOption.getWebserviceUrl());
        try {
            // On success the reply is left in envelope.bodyIn; other runtime exceptions are not
            // caught and reach the caller.
            transport.call(soapAction, envelope);
        } catch (IOException | XmlPullParserException e) {
            Log.e(TAG, method + " failed: " + e);
        }
        return envelope;
    }

    /**
     * An intent that writes an e-mail to the given address.
     */
    public static Intent setEmailIntent(String address) {
        // The mailto scheme with ACTION_SENDTO limits the apps that answer to mail apps;
        // EXTRA_EMAIL also fills in the recipient for apps that read it.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        return intent;
    }

    /**
     * Gives a list inside a scroll view the height of all its rows and dividers, so it shows them
     * all without scrolling itself.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Each row is made fresh, with no recycled view, and measured with no size limit. Example:
        // three 48px rows and a 1px divider give 144 + 2 = 146.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // max keeps an empty list at height 0 instead of subtracting a divider. The list must
        // already have layout params, as it does once placed in a layout.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }

    /**
     * True only for a URL that parses, has a host and uses http or https.
     */
    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        try {
            URI uri = new URI(url);
            // URI accepts a string without a scheme, such as a bare host name, but its host and
            // scheme are then null, so the result is false; ftp URLs give false as well.
            return uri.getHost() != null
                    && ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()));
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * The items with an amount, one "title X amount" line each, closed by an HTML break; empty
     * when nothing is chosen.
     */
    public static String getSelectedItem(List<ShoppingCartItem> items) {
        StringBuilder sb = new StringBuilder();
        for (ShoppingCartItem item : items) {
            // Only nonzero amounts are listed; for example, A at 2 and B at 0 give "A X 2<br>".
            if (item.getShoppingAmount() != 0) {
                sb.append(item.getShoppingTitle()).append(" X ").append(item.getShoppingAmount()).append("<br>");
            }
        }
        return sb.toString();
    }

    public static boolean isConnected(Context context) {
        return ConnectUtil.isNetworkAvailable(context);
    }

    /**
     * Now, as "yyyy-MM-ddTHH:mm:ss".
     */
    public static String getSystemCurrentDateTime() {
        // Locale.US keeps the digits ASCII whatever the device language. The quoted T is written
        // literally, and the time is in the device's time zone.
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * Opens the URL with the given form parameters and method (ConnectUtil.METHOD_GET or
     * METHOD_POST).
     */
    public static InputStream getInputStream(Context context, String url, ArrayList<BasicNameValuePair> params, int method) throws IOException {
        return ConnectUtil.getInputStream(url, params, method);
    }

    public static boolean DownloadFile(InputStream is, File file) {
        return ConnectUtil.DownloadFile(is, file);
    }

    public static String encryptToMD5(String text) {
        return Helper_MD5.encryptToMD5(text);
    }

    /**
     * The address of the device's last known location, or "" without a location, without the
     * location permission or when no address is found.
     */
    public static String getAddress(Context context) {
        // Only the coarse location permission is checked; without it the method returns "" before
        // any lookup.
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        try {
            // Takes the newest fix among the enabled providers; for example, fixes with times 1000
            // and 2000 leave the one at 2000.
            for (String provider : locationManager.getProviders(true)) {
                Location last = locationManager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
        } catch (SecurityException e) {
            // Permission can be withdrawn between the check and these calls, so a
            // SecurityException also gives "".
            return "";
        }
        if (location == null) {
            return "";
        }
        try {
            // The Geocoder lookup is synchronous and may be slow, so it belongs off the main
            // thread; only the first result is used.
            List<Address> addresses = new Geocoder(context).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return "";
            }
            Address address = addresses.get(0);
            StringBuilder sb = new StringBuilder();
            // Lines are joined by spaces. With no address lines the max index is -1, so the loop
            // is skipped and the result is "".
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0) {
                    sb.append(' ');
                }
                sb.append(address.getAddressLine(i));
            }
            return sb.toString();
        } catch (IOException e) {
            return "";
        }
    }
}
