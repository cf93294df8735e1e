/*
 * Routes a page address string or Uri to a web page, an in-app module screen or a project-specific
 * handler, through the attached AppPageStarterView. A string address is first unescaped, has its
 * message value re-encoded for showLocalDialog links, and is then parsed. Dispatch uses the
 * scheme: none, empty or http(s) goes to the web view, and anything else gets a pageSource query
 * parameter and is dispatched on its first path segment. Before dispatch it logs the app's own
 * stack frames. The static helpers swap a fixed set of characters for percent sequences and back.
 */
package com.welbelia.fun.appPage.presenter;

import android.content.Context;
import android.net.Uri;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.fun.appPage.router.RouterManger;
import com.welbelia.fun.appPage.router.SchemeFilterActivity;
import com.welbelia.fun.appPage.view.inter.AppPageStarterView;
import com.welbelia.utils.mvp.BasePresenter;
import com.welbelia.utils.resource.L;
import com.welbelia.utils.resource.WrappedPrintStream;

import java.util.List;

/**
 * App页面跳转管理类
 */

public class AppPageStarterPresenter extends BasePresenter<AppPageStarterView> {

    //*************************************************uri设置方法*********************************************************
    public Uri.Builder getAppUriBuilder(String pathSource) {
        return Uri.parse(unEscapeUrlKeyWord(pathSource)).buildUpon();
    }
    public Uri.Builder getAppUriBuilder() {
        return new Uri.Builder()
                .scheme("App")
                .authority("com.welbelia.local")
                .appendQueryParameter("pageSource", "appLocal");
    }

    //*************************************************页面跳转方法*********************************************************

    //方法1：默认app内部跳转
    public void startAppPage(String pathSource) {
        // Treats the jump as app-internal by passing "appLocal" as the page source.
        startAppPage(pathSource, "appLocal");
    }

    //方法2：（核心：实际跳转方法）
    public void startAppPage(String pathSource, String pageSource) {
        String path = unEscapeUrlKeyWord(pathSource);
        // split yields at most one part when "&message=" is absent, so parts[1] throws. The catch
        // then leaves path as it was after unescaping.
        if (path != null && path.contains("showLocalDialog")) {//encode编码message=后面的特殊字符，避免因为特殊字符导致跳转失败
            try {
                String[] parts = path.split("&message=");
                String message = parts[1];
                String encodedMessage = encodeUrlKeyWord(message);
                path = parts[0] + "&message=" + encodedMessage;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // path is null here only when pathSource was null, because the branch above runs only for
        // a non-null path.
        if (null == path) {
            L.e("AppPageStarterPresenter", "萬能跳轉地址不能為空");
            return;
        }

        startAppPage(Uri.parse(path), pageSource);
    }

    //方法3：按scheme分发跳转
    public void startAppPage(Uri uri, String pageSource) {
        L.e("path.万能跳转",
                "=================================\n"
                        + "即将打开：\n"
                        + uri.toString() + "\n"
                        + "页面来源为：" + pageSource + "\n"
                        + "=================================\n");

        //查询调用路径（即发起跳转的代码的位置）
        StackTraceElement stackTraceElement[] = Thread.currentThread().getStackTrace();

        //开始输出调用路径：
        synchronized (new WrappedPrintStream(System.out).lock()) {
            L.i(true, "path.万能跳转", "調用路徑如下：↓ 按時序早晚排列");
            // Walks the stack trace from its last element to its first, so the outermost caller
            // prints first and frames appear in call order.
            for (int i = stackTraceElement.length - 1; i >= 0; i--) {
                StackTraceElement ste = stackTraceElement[i];
                String className = ste.getClassName();
                String org = BaseAppConfiguration.getContext().getPackageName();
                // Strips ".debug" so that a package such as "com.x.debug" still matches frames
                // from classes under "com.x".
                org = org.replace(".debug", "");

                //只打印感兴趣的部分
                if (className.startsWith("com.welbelia")|| className.startsWith(org)) {
                    L.i("path.万能跳转", "\t  at " + ste);
                }
            }
        }

        //跳转
        String scheme = uri.getScheme();
        String host = uri.getHost();
        int port = uri.getPort();
        String path = uri.getPath();
        String lastPathSegment = uri.getLastPathSegment();

        if (scheme == null) {
            //scheme为null，标识是web地址。
            browseWebPage(uri);
        } else {
            //在有scheme的情况下，可能是内部跳转或者外部跳转。http 和 https 默认属于外部跳转，其余按内部跳转处理。
            switch (scheme) {
                case "Http":
                case "http":
                case "Https":
                case "https":
                case "":
                    browseWebPage(uri);
                    break;
                case "App":
                case "app":
                // Every unlisted scheme is handled as an in-app route, together with "App" and
                // "app".
                default:
                    //在此，付上pageSource参数
                    Uri uri2 = uri.buildUpon()
                            .appendQueryParameter("pageSource", pageSource)
                            .build();

                    //拿内部跳转地址去跳转
                    try {
                        // browseAppPage can throw, for example on a path with fewer than two
                        // segments. The catch logs the address so that a bad link does not crash
                        // the caller.
                        browseAppPage(uri2);
                    } catch (Exception e) {
                        L.e("AppPageStarterPresenter", "該跳轉地址執行錯誤：" + uri2.toString());
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }


    //************************************************内部功能方法集*********************************************************

    public static String generateAppPageUrl() {
        // Produces "file%3A%2F%2F%2Fandroid_asset%2FappPage.html", because "/" is replaced before
        // ":". unEscapeUrlKeyWord restores it exactly.
        return escapeUrlKeyWord("file:///android_asset/appPage.html");
    }

    private void browseAppPage(Uri uri) {
        List<String> segments = uri.getPathSegments();
        String module = segments.get(0);
        //路径不足两段时在此抛出异常，由调用方捕获
        String subPage = segments.get(1);

        switch (module) {
            case "announce": {
                getView().startAppModule2_4Announce(uri);
                return;
            }
            case "universalAnnounce": {
                getView().startAppModule2_5UniversalAnnounce(uri);
                return;
            }
            case "hongkongCommon": {
                getView().startAppModule1_1HongkongCommon(uri);
                return;
            }
            // Uses break instead of return, which has the same effect because nothing follows the
            // switch.
            case "common":
                //路由架构部分>>公共页面
                getView().startAppModule1_0Common(uri);
                break;
            case "easyActivity": {
                getView().startAppModule2_8EasyActivity(uri);
                return;
            }
            case "mainlandCommon": {
                getView().startAppModule1_2MainlandCommon(uri);
                return;
            }
            case "goShopEcommerce": {
                getView().startAppModule2_1GoShopEcommerce(uri);
                return;
            }

            case "hkOldMerchant": {
                getView().startAppModule2_2hkOldMerchant(uri);
                return;
            }
            case "clubBooking": {
                getView().startAppModule2_3ClubBooking(uri);
                return;
            }
            case "easyLife": {
                getView().startAppModule2_6EasyLife(uri);
                return;
            }
            case "patrolTask": {
                getView().startAppModule2_7PatrolTask(uri);
                return;
            }
            case "easyMeeting": {
                getView().startAppModule2_9EasyMeeting(uri);
                return;
            }
            default: {
                // A path that RouterManger recognises and that has a registered ARouter route
                // opens through SchemeFilterActivity. Every other unknown module goes to the
                // view's project-specific handler.
                if (RouterManger.isRouteDefinedPage(uri)) {
                    if (isExist(getContext(),uri.getPath())) {
                        SchemeFilterActivity.start(getContext(),uri);
                    }else {
                        //将该页面路由交由各个项目处理
                        getView().startAppModule3_projectCustom(uri);
                    }
                } else {
                    //将该页面路由交由各个项目处理
                    getView().startAppModule3_projectCustom(uri);
                }
                return;
            }
        }

    }

    public  boolean isExist(Context context, String path)
    {
        try
        {
            // Resolves the route from the ARouter route tables. NoRouteFoundException means no
            // route is registered for the path, and any other exception propagates to the try
            // block in startAppPage.
            LogisticsCenter.completion(ARouter.getInstance().build(path));
            return true;
        }
        catch (NoRouteFoundException e)
        {
        }
        return false;
    }

    private void browseWebPage(Uri uri) {
        getView().startWebPage(uri);
    }


    //*************************************************内部工具方法*********************************************************

    //编码：将url中的非法关键字替换掉
    public static String encodeUrlKeyWord(String url) {
        // Replaces each listed character with its percent sequence in the order shown. For example
        // "x:y&z" becomes "x%3Ay%26z". startAppPage uses it on the message value of
        // showLocalDialog links.
        if (null == url) {
            return null;
        } else {
            return url.replace("+", "%2B")
                    .replace(" ", "%20")
                    .replace("/", "%2F")
                    .replace("?", "%3F")
                    .replace("%", "%25")
                    .replace("#", "%23")
                    .replace("\"", "%22")
                    .replace(":", "%3A")
                    .replace("&", "%26")
                    .replace("'", "%27");
        }
    }

    //解码：还原url中的非法关键字
    public static String decodeUrlKeyWord(String url) {

        if (null == url) {
            return null;
        } else {
            // Reverses the sequences produced by encodeUrlKeyWord, so "x%3Ay%26z" becomes "x:y&z".
            // A null input returns null, as in encode.
            return url.replace("%2B", "+")
                    .replace("%20", " ")
                    .replace("%2F", "/")
                    .replace("%3F", "?")
                    .replace("%25", "%")
                    .replace("%23", "#")
                    .replace("%22", "\"")
                    .replace(":", ":").replace("%3A", ":")
                    .replace("%26", "&")
                    .replace("%27", "'");
        }
    }

    //转义：为了给网页端使用，因为web端直接收到url的时候，该url可能是与非法关键字冲突的，所以需要将这些关键字替换掉。
    private static String escapeUrlKeyWord(String url) {
        if (null == url) {
            return null;
        } else {
            // Unlike encodeUrlKeyWord, it leaves "%" and "#" untouched, so its output is meant to
            // be reversed only by unEscapeUrlKeyWord.
            return url.replace("+", "%2B")
                    .replace(" ", "%20")
                    .replace("/", "%2F")
                    .replace("?", "%3F")
                    .replace("&", "%26")
                    .replace("\"", "%22")
                    .replace(":", "%3A")
                    .replace("'", "%27");
        }
    }

    //反转义：还原escapeUrlKeyWord()操作
    private String unEscapeUrlKeyWord(String url) {
        if (null == url) {
            return null;
        } else {
            // Restores the eight sequences that escapeUrlKeyWord produces. getAppUriBuilder and
            // startAppPage call it before Uri.parse, so escaped and plain addresses both parse.
            return url.replace("%2B", "+")
                    .replace("%20", " ")
                    .replace("%2F", "/")
                    .replace("%3F", "?")
                    .replace("%22", "\"")
                    .replace("%3A", ":")
                    .replace("%26", "&")
                    .replace("%27", "'");
        }

    }
}
