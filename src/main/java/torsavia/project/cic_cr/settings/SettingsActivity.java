/*
 * Hosts either the settings screen or the contact-us screen as a preference fragment below a
 * toolbar, chosen by a boolean intent extra. attachBaseContext wraps the base context in one
 * configured for the app's chosen language, so the activity's strings and layouts resolve in that
 * locale instead of the system one. onCreate first lets ARouter fill routed fields, then sets up
 * the toolbar, picks the fragment and its matching title, and swaps the fragment into the
 * container.
 */
package torsavia.project.cic_cr.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.view.base.CaBaseActivity;
import com.welbelia.Module.moduleImpl.view.base.CaBasePreferenceFragment;

import java.util.Locale;

import torsavia.project.cic_cr.R;

/**
 * 设置页或联系我们页的 Activity
 * <p>
 */
public class SettingsActivity extends CaBaseActivity {
    public static final String EXTRA_IsSettings="EXTRA_IsSettings";
    /**
     * Public so the ARouter injector can assign it directly.
     */
    public String mRouter_PageName;
    private boolean mIsSettings;

    public static void start(Context context, boolean isSettings){
        Intent intent = new Intent(context, SettingsActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra(EXTRA_IsSettings,isSettings);
        context.startActivity(intent);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Runs before onCreate, so the locale is already in place when the layout inflates.
        super.attachBaseContext(updateResources(newBase, BaseAppConfiguration.getInstance().getLanguageMode()));
    }

    /**
     * The Configuration taken from resources is changed directly in every branch. From API 24, the
     * locale list is set to just this locale; from API 17, a new configuration context is
     * returned. Older versions update the shared Resources in place and return the original
     * context.
     */
    public static Context updateResources(Context context, Locale locale) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            configuration.setLocale(locale);
            configuration.setLocales(new LocaleList(locale));
            context = context.createConfigurationContext(configuration);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
            context = context.createConfigurationContext(configuration);
        } else {
            configuration.locale = locale;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        return context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before anything reads mRouter_PageName.
        ARouter.getInstance().inject(this);
        setContentView(R.layout.pub_activity_base);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_pub_title_bar);
        toolbar.setNavigationIcon(R.drawable.pub_ic_back);
        TextView titletv = (TextView) findViewById(R.id.pageTitleTv_pub_title_bar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Defaults to true, so an intent without the extra opens the settings screen.
        mIsSettings = getIntent().getBooleanExtra(EXTRA_IsSettings,true);
        CaBasePreferenceFragment fragment = mIsSettings?new SettingsFragment():new SettingsContactUsFragment(); //联系我们
        titletv.setText(mIsSettings?R.string.hkUtils_home_title_setting:R.string.contact_us);//标题设置
        // replace() rather than add(), so the container holds only this fragment.
        getFragmentManager().beginTransaction()
                .replace(R.id.container_fragment, fragment).commit();
    }
}
