/*
 * Routes a module URI to a coin page by matching its path exactly against four fixed strings. On a
 * match it opens that page through a static starter on CICCoinActivity and returns true; any other
 * path returns false and opens nothing.
 */
package com.welbelia.fun.ciccoin.view.base;

import android.net.Uri;

import com.welbelia.basic.pub.view.newbase.AppBaseActivity;
import com.welbelia.fun.ciccoin.impl.CICCoinActivity;

/**
 * 功能地址
 */
public class CiccoinBaseActivity extends AppBaseActivity {
    @Override
    public boolean startCICCoinModulePage(Uri uri) {
        String path = uri.getPath();
        // The switch compares the whole path as a case-sensitive string, and getPath excludes the
        // query, so parameters never affect which case matches.
        switch (path) {
            case "/CICCoinModule/CICCoinList":
                CICCoinActivity.startCICCoinListPage(getActivity());
                return true;
            case "/CICCoinModule/HomePage":
                CICCoinActivity.startCICCoinHomePage(getActivity());
                return true;
            case "/CICCoinModule/GiftList":
                // Preview mode defaults to off. parseBoolean yields true only for the text "true"
                // in any case, so a missing or other value leaves it false.
                boolean inPreviewMode = false;
                try {
                    inPreviewMode = Boolean.parseBoolean(uri.getQueryParameter("InPreviewMode"));
                } catch (Exception e) {
                }
                CICCoinActivity.startCICCoinGiftListPage(getActivity(), inPreviewMode);
                return true;
            case "/CICCoinModule/CICCoinDetail":
                // The id is passed on exactly as read and is null when the URI has no CICCoinId
                // parameter.
                String cicCoinId = uri.getQueryParameter("CICCoinId");
                CICCoinActivity.startCICCoinDetailPage(getActivity(), cicCoinId);
                return true;
        }
        return false;
    }
}
