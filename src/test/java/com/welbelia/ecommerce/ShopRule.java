package com.welbelia.ecommerce;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import com.tencent.mmkv.MMKV;
import com.welbelia.Module.OnModuleFragmentListener;
import com.welbelia.Module.bean.AppMerchantEstateImplBean;
import com.welbelia.Module.bean.UserInterface;
import com.welbelia.Module.moduleImpl.model.BaseAppConfiguration;
import com.welbelia.Module.moduleImpl.model.BaseCicAppConfiguration;
import com.welbelia.ecommerce.function.e_commerce.ECommerce;
import com.welbelia.ecommerce.pub.view.inter.EcommerceContainerApp;
import com.welbelia.hkUtils.estate.model.bean.HkEstateBean;
import com.welbelia.mainland.publibs.personalcenter.listener.AuthenticationCheckListener;
import com.welbelia.mainland.publibs.personalcenter.CheckVerifyListener;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterException;
import com.welbelia.mainland.publibs.personalcenter.PersonalCenterModule;
import com.welbelia.mainland.publibs.personalcenter.User;
import com.welbelia.mainland.publibs.personalcenter.bean.AppEstateBean;
import com.welbelia.mainland.publibs.personalcenter.listener.BalanceListener;
import com.welbelia.mainland.publibs.personalcenter.listener.CheckLoginListener;
import com.welbelia.mainland.publibs.personalcenter.listener.LogoutNotificationListener;
import com.welbelia.mainland.publibs.personalcenter.listener.OrderListener;
import com.welbelia.Module.bean.addressManager.AddressInterface;
import com.welbelia.utils.mmkv.MMKVHelper;
import com.welbelia.utils.serverrequest.ServerOption;
import com.welbelia.utils.serverrequest.ServerRequest;
import com.welbelia.utils.serverrequest.ServerRequestConfiguration;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import rx.Observable;
import torsavia.project.cic_cr.host.FakeBackend;
import torsavia.project.cic_cr.fun.AppRule;

/**
 * The shop started as the app starts it, against the tests' back-end on this machine: the
 * configuration with its estate and merchant, and the user module, with or without a logged-in
 * user.
 */
public class ShopRule extends ExternalResource {
    public static final String MERCHANT_ID = "M-1";
    public static final String USER_TOKEN = "TOKEN-1";

    public FakeBackend backend;
    /** The user logged in, or null. */
    public User user;
    /** The activities the shop asked the app to log in over. */
    public final List<Activity> loginRequests = new ArrayList<>();

    private final boolean mLoggedIn;

    public ShopRule(boolean loggedIn) {
        mLoggedIn = loggedIn;
    }

    @Override
    protected void before() throws Throwable {
        freshLocalBroadcastManager();
        backend = new FakeBackend();
        Application app = RuntimeEnvironment.getApplication();
        final HkEstateBean estate = configureEstate(app);
        // As the app's start does: the merchant and estate that the pages' web views name.
        MMKV.initialize(app);
        MMKVHelper.initObjs4AppMerchantEstate(new AppMerchantEstateImplBean(MERCHANT_ID, estate));
        if (mLoggedIn) {
            user = newUser("42", USER_TOKEN);
        }
        AppEstateBean appEstate = new AppEstateBean();
        appEstate.setAppEstateId("E1");
        ServerOption estateServerOption = new ServerOption(System.getProperty("cic.backend.url") + "/AppService.svc",
                "IAppService", "secret");
        // As the app's start does, before any page asks for a request builder.
        ServerRequest.getInstance().destroy();
        ServerRequest.getInstance().init(new ServerRequestConfiguration(true, estateServerOption));
        ECommerce.EcConfiguration configuration = ECommerce.EcConfiguration.newInstance(appEstate, MERCHANT_ID,
                "Shop", "key", estateServerOption, Locale.ENGLISH, true, null, false);
        ECommerce.getInstance().init(app, configuration, new TestUserModule());
        ECommerce.getInstance().setEcommerceContainerApp(mContainerApp);
    }

    @Override
    protected void after() {
        AppRule.settle();
        backend.close();
        freshLocalBroadcastManager();
    }

    /**
     * The local broadcast manager outlives the test's application with the receivers of the
     * pages left open (also by the tests of other areas); the shop starts with a fresh one, as a
     * fresh process would.
     */
    private static void freshLocalBroadcastManager() {
        try {
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private final EcommerceContainerApp mContainerApp = new EcommerceContainerApp() {
        @Override
        public Observable<UserInterface> showUserLoginUiAction(Activity activity) {
            // As the app does: the user at once when logged in, else its log-in page.
            if (user != null) {
                return Observable.<UserInterface>just(user);
            }
            loginRequests.add(activity);
            return Observable.empty();
        }

        @Override
        public void openMap(Activity activity, String gfcId, double lat, double lng, String address) {
        }

        @Override
        public void sendTracker(String category, String action, String label, int value) {
        }
    };

    /**
     * A user that answers its id and token; every other question gets the type's empty value.
     */
    public static User newUser(final String userId, final String token) {
        return newUser(User.class, userId, token);
    }

    /**
     * A user of the given type that answers its id and token; every other question gets the
     * type's empty value.
     */
    public static <T> T newUser(Class<T> userType, final String userId, final String token) {
        return userType.cast(Proxy.newProxyInstance(userType.getClassLoader(), new Class<?>[]{userType},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getUserId":
                            return userId;
                        case "getUserToken":
                            return token;
                        case "hashCode":
                            return System.identityHashCode(proxy);
                        case "equals":
                            return proxy == args[0];
                        case "toString":
                            return "User " + userId;
                    }
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == long.class) return 0L;
                    if (type == double.class) return 0d;
                    if (type == float.class) return 0f;
                    return null;
                }));
    }


    /**
     * The estate "E1" (area code "C1") in English, as the app's configuration holds it after the start.
     */
    public static HkEstateBean configureEstate(Application app) {
        final HkEstateBean estate = new HkEstateBean("1", "E1", "C1", "City", "Estate");
        new BaseAppConfiguration.InnerBuilder() {
            @Override
            protected BaseAppConfiguration createConfiguration() {
                BaseCicAppConfiguration configuration = new BaseCicAppConfiguration(estate);
                configuration.setLanguageMode(Locale.ENGLISH);
                return configuration;
            }
        }.create(app);
        return estate;
    }

    /**
     * Runs the main looper until the condition holds, as {@link AppRule#waitFor}.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        AppRule.waitFor(condition);
    }

    /**
     * The app's user module as the shop sees it: the logged-in user and nothing else.
     */
    private class TestUserModule extends PersonalCenterModule {
        @Override
        public User getUser() throws PersonalCenterException.UserNotLoginException {
            if (user == null) {
                throw new PersonalCenterException.UserNotLoginException("");
            }
            return user;
        }

        @Override
        public Observable<String> getPayPasswordObservable(Context context) {
            return Observable.empty();
        }

        @Override
        public boolean checkUserLogin(Context context, CheckLoginListener checkLoginListener) {
            if (user != null) {
                checkLoginListener.loginSuccess(user);
            } else {
                checkLoginListener.loginFailure();
            }
            return user != null;
        }

        @Override
        public void checkAuthentication(Context context, int userType, AuthenticationCheckListener listener) {
            if (user != null) {
                listener.onAuthenticationSucc(user);
            } else {
                listener.onAuthenticationFail(false);
            }
        }

        @Override
        public void checkAuthenticationForCharge(Context context, int userType, AuthenticationCheckListener listener) {
        }

        @Override
        public void getDefultAddr(Context context, OrderListener listener) {
        }

        @Override
        public void chooserAddr(Context context, boolean isFullScreen, OrderListener listener) {
        }

        @Override
        public void chooserAddr(Context context, boolean isFullScreen, AddressInterface data, OrderListener listener) {
        }

        @Override
        public void gotoUserVerify(Context context, CheckVerifyListener checkVerifyListener) {
        }

        @Override
        public void setUser(User newUser) {
            user = newUser;
        }

        @Override
        public void getBalance(BalanceListener listener, Context context) {
        }

        @Override
        public void logoutNotification(Context context, String message, LogoutNotificationListener listener) {
        }

        @Override
        public void gotoSpecialModel(Object... args) {
        }

        @Override
        public AppEstateBean getAppEstate() {
            return null;
        }

        @Override
        public void displayAsActivity() {
        }

        @Override
        public void displayInFragment(int containerResId) {
        }

        @Override
        public void displayInFragment(int containerResId, OnModuleFragmentListener shellUiSetter) {
        }

        @Override
        public void reAttach() {
        }

        @Override
        public void popBack() {
        }

        @Override
        public void changeLanguageMode(Locale language) {
        }

        @Override
        public void destroy() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
        }
    }
}
