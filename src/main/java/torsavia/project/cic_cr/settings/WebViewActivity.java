/*
 * Opens a web page inside a fragment and shows it in the app's chosen language. attachBaseContext
 * runs before onCreate and wraps the base context in a configuration for the language from
 * BaseAppConfiguration, through the static updateResources helper. onCreate then maps the
 * "webUrlExtra" key to an action bar title and one of two fixed URLs. It styles the action bar and
 * places a WebViewFragment for that URL into the container.
 */
package torsavia.project.cic_cr.settings;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.v7.app.ActionBar;

import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;

import torsavia.project.cic_cr.R;

import java.util.Locale;

/**
 * Fragment Container Activity
 */

@SuppressWarnings("NewApi")
public class WebViewActivity extends CaBaseActivity {

    private static final String CIC_WEB_URL = "http://www.vendor-site.example";
    private static final String CR_WEB_URL = "http://www.estate-group.example/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_container);

        final Intent intent = getIntent();
        // The extra must be present, because equals is called on it directly and a missing extra
        // throws before any UI is set up.
        final String webName = intent.getStringExtra("webUrlExtra");
        // Any key other than "cic_web" or "cr_web" keeps both title and URL empty, and the
        // fragment is still created with that URL.
        String title = "";
        String webUrl = "";
        if (webName.equals("cic_web")) {
            title = getResources().getString(R.string.card_app);
            webUrl = CIC_WEB_URL;
        } else if (webName.equals("cr_web")) {
            title = getResources().getString(R.string.china_resource);
            webUrl = CR_WEB_URL;
        }

        final ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setBackgroundDrawable(getResources().getDrawable(R.drawable.setting_actionbar_bg_shape));

        // replace rather than add keeps a single fragment in R.id.container, even when onCreate
        // runs again after recreation.
        final Fragment fragment = WebViewFragment.newInstance(webUrl);
        getFragmentManager()
                .beginTransaction()
                .replace(R.id.container, fragment)
                .commit();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The language is applied before any resources are read, so the title strings loaded in
        // onCreate already come in that locale.
        super.attachBaseContext(updateResources(newBase, BaseAppConfiguration.getInstance().getLanguageMode()));
    }

    //Use to update app current display language
    public static Context updateResources(Context context, Locale locale) {
        // The method chooses one of three paths by API level, and callers must use the returned
        // context because the two newer paths return a new one.
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocale(locale);
            LocaleList localeList = new LocaleList(locale);
            // From API 24, the LocaleList is set as well as the single locale, so the chosen
            // language becomes the first entry in the locale list.
            config.setLocales(localeList);
            context = context.createConfigurationContext(config);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 to 23, only setLocale is available, and createConfigurationContext
            // leaves the passed context unchanged.
            config.setLocale(locale);
            context = context.createConfigurationContext(config);
        } else {
            //noinspection deprecation
            config.locale = locale;
            //noinspection deprecation
            res.updateConfiguration(config, res.getDisplayMetrics());
        }

        // On the oldest path, the same context comes back with its Resources updated in place; on
        // the newer paths, a new configuration context comes back.
        return context;
    }
}
