/*
 * A scheme URI arrives as the intent data, is converted by RouterManger.getRouteUriFromAppPageUri,
 * and is passed to ARouter for navigation. The activity then finishes in the same onCreate, so it
 * only relays the URI and never stays on screen.
 */
package com.welbelia.fun.appPage.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.utils.resource.L;

/**
 * Scheme过滤中转界面
 */
public class SchemeFilterActivity extends AppCompatActivity {
    private static final String TAG = SchemeFilterActivity.class.getSimpleName();

    public static void start(Context context, Uri appPageUri) {
        Intent starter = new Intent(context, SchemeFilterActivity.class);

        // A context that is not an Activity has no task to join, so FLAG_ACTIVITY_NEW_TASK is
        // added; without it, startActivity from such a context throws.
        if (!(context instanceof Activity)) {
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        starter.setData(appPageUri);

        context.startActivity(starter);
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Uri uri = getIntent().getData();
        L.e("ArouterPath", "原来的万能跳转为：" + uri, new Object[0]);

        uri = RouterManger.getRouteUriFromAppPageUri(uri);
        L.e("ArouterPath", "转化为新的阿里路由跳转：" + uri, new Object[0]);

        // A null result means RouterManger has no conversion for this URI, so navigation is
        // skipped, but the activity still finishes.
        if (uri != null) {
            L.e("ArouterPath", "启动阿里路由跳转", new Object[0]);
            ARouter.getInstance().build(uri).navigation();
        } else {
            L.e("ArouterPath", "RouterManger未配置该路径的转化，跳过，不启动阿里路由跳转", new Object[0]);
        }

        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
