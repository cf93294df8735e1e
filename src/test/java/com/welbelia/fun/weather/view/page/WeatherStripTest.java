/*
 * Robolectric tests that build the weather strip view against a fake back-end, then check the
 * text, icon list and tip visibility it ends up with and the requests it sends. FunModuleRule
 * supplies the app, the estate and the back-end. setUp initialises the weather module and clears
 * the data manager's caches before every test. Each test queues a reply before it triggers the
 * load, because the load starts the request. It then polls the main looper with
 * FunModuleRule.waitFor until the views match, since the answer arrives asynchronously, and only
 * then asserts.
 */
package com.welbelia.fun.weather.view.page;

import torsavia.project.cic_cr.host.FakeBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.welbelia.fun.FunModuleRule;
import com.welbelia.fun.weather.WeatherModule;
import com.welbelia.fun.weather.impl.R;
import com.welbelia.fun.weather.model.WeatherDataManager;
import com.welbelia.fun.weather.model.WeatherServerInterface;
import com.welbelia.fun.weather.model.bean.WeatherBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Locale;

/**
 * The home page's weather strip: it asks the observatory data of the back-end and shows the
 * current temperature and humidity, with the warnings as icons; the tip tells when the data is
 * missing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherStripTest {

    @Rule
    public FunModuleRule modules = new FunModuleRule();

    /**
     * A single observatory answer holding one warning item with temperature 33 and humidity 70.
     * The strip is expected to show these as "33℃" and "70%", with exactly one entry in its icon
     * list.
     */
    private static final String WEATHER = FakeBackend.ok("{\"title\":\"HKO\",\"item\":[{\"title\":\"Hot\","
            + "\"image\":\"http://localhost/vhot.png\",\"description\":\"Very hot\",\"AirTemperature\":\"33\","
            + "\"Humidity\":\"70\",\"IconWithoutPrefix\":\"vhot.png\"}]}");

    @Before
    public void setUp() {
        // The fifth argument is true here. theStaffSideAsksForTheSameData re-initialises with
        // false, and it then expects both request types to be sent.
        WeatherModule.getInstance().init(modules.app, "M1", Locale.ENGLISH, modules.estate, true, true);
        // Drops the data manager's caches so an answer fetched in an earlier test does not carry
        // into this one.
        WeatherDataManager.destroyAllCache();
    }

    /**
     * The strip as the home page's layout makes it.
     */
    private WeatherWrapperCv openStrip() {
        // The strip needs a live Activity as its context. setup() takes that activity through
        // create, start and resume.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WeatherWrapperCv strip = new WeatherWrapperCv(activity, Robolectric.buildAttributeSet().build());
        // The strip is built in code rather than inflated, so onFinishInflate is called by hand,
        // as inflation would call it, before the views below are looked up.
        strip.onFinishInflate();
        activity.setContentView(strip);
        return strip;
    }

    @Test
    public void theStripShowsTheCurrentWeatherAndTheWarnings() throws Exception {
        // The reply is queued before the strip is opened so that the first request finds it.
        modules.backend.reply("GetHKObservatoryOpenData", WEATHER);
        final WeatherWrapperCv strip = openStrip();
        strip.updateWeatherDetail();
        final TextView temperature = strip.findViewById(R.id.temperatureTv_weather_layout_weather_wrapper_cv);
        // Polls until all three results show together: the temperature, exactly one warning icon
        // and the hidden tip. The adapter null check covers the moment before the strip has set an
        // adapter.
        FunModuleRule.waitFor(() -> "33℃".equals(temperature.getText().toString())
                && strip.mRecyclerView.getAdapter() != null && strip.mRecyclerView.getAdapter().getItemCount() == 1
                && strip.findViewById(R.id.tip_weather_layout_weather_wrapper_cv).getVisibility() == View.GONE);

        assertEquals("33℃", temperature.getText().toString());
        assertEquals("70%", ((TextView) strip.findViewById(R.id.humidityTv_weather_layout_weather_wrapper_cv)).getText().toString());
        assertEquals(1, strip.mRecyclerView.getAdapter().getItemCount());
        assertEquals(View.GONE, strip.findViewById(R.id.tip_weather_layout_weather_wrapper_cv).getVisibility());
        // Only the first recorded request is checked, and it must name one of the two request
        // types.
        String request = modules.backend.requests("GetHKObservatoryOpenData").get(0);
        assertEquals(true, request.contains("CurrentWeather") || request.contains("WeatherWarning"));
    }

    @Test
    public void theStaffSideAsksForTheSameData() throws Exception {
        // Re-initialises with the fifth argument false before the reply is queued and the strip is
        // opened.
        WeatherModule.getInstance().init(modules.app, "M1", Locale.ENGLISH, modules.estate, false, true);
        modules.backend.reply("GetHKObservatoryOpenData", WEATHER);
        openStrip().updateWeatherDetail();
        // Waits for two requests, then joins them so the assertion can find both request types
        // across the pair.
        FunModuleRule.waitFor(() -> modules.backend.requests("GetHKObservatoryOpenData").size() == 2);

        String requests = String.join(" ", modules.backend.requests("GetHKObservatoryOpenData"));
        assertTrue(requests, requests.contains("CurrentWeather") && requests.contains("WeatherWarning"));
    }

    @Test
    public void noDataHidesTheCurrentWeatherWithoutTheTip() throws Exception {
        // A body of "null" stands for an answer with no data.
        modules.backend.reply("GetHKObservatoryOpenData", FakeBackend.ok("null"));
        final WeatherWrapperCv strip = openStrip();
        strip.updateWeatherDetail();
        final View current = strip.findViewById(R.id.CurrentWeatherLl_weather_layout_weather_wrapper_cv);
        // The current-weather block is expected to become INVISIBLE, keeping its space, rather
        // than GONE, while the tip stays GONE.
        FunModuleRule.waitFor(() -> current.getVisibility() == View.INVISIBLE
                && strip.findViewById(R.id.tip_weather_layout_weather_wrapper_cv).getVisibility() == View.GONE);

        assertEquals(View.INVISIBLE, current.getVisibility());
        assertEquals(View.GONE, strip.findViewById(R.id.tip_weather_layout_weather_wrapper_cv).getVisibility());
        assertEquals(0, strip.mRecyclerView.getAdapter().getItemCount());
    }

    @Test
    public void aPageOfTheWeatherListIsAskedOfTheWeatherList() throws Exception {
        // A one-item list answer whose item carries the id W1.
        modules.backend.reply("GetWeatherList", FakeBackend.ok("[{\"WeatherId\":\"W1\",\"title\":\"HKO\"}]"));
        // Java lambdas can only capture effectively final locals, so the single-element array lets
        // either callback write back the list or the error. The wait ends when either one arrives.
        final Object[] answer = new Object[1];
        WeatherDataManager.sWeatherDataModel.getBuzObjMultiListObservable(1,
                new WeatherServerInterface.GetWeatherMultiListArg("15150B3A1F7C8F4F")).Observable()
                .subscribe(list -> answer[0] = list, error -> answer[0] = error);
        FunModuleRule.waitFor(() -> answer[0] != null);

        // On failure the error branch stores a Throwable, which fails this instanceof check and
        // prints the error's text as the assertion message.
        assertTrue(String.valueOf(answer[0]), answer[0] instanceof List);
        assertEquals("W1", ((List<WeatherBean>) answer[0]).get(0).getWeatherId());
        // The raw request is passed through FunModuleRule.sent before matching. It must ask for
        // page 1 and carry the merchant id M1 given to init in setUp.
        String request = FunModuleRule.sent(modules.backend.requests("GetWeatherList").get(0));
        assertTrue(request, request.contains("\"page\":1") && request.contains("\"AppMerchantId\":\"M1\""));
    }
}
