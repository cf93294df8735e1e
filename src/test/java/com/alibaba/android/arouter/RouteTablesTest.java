package com.alibaba.android.arouter;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.service.InterceptorService;
import com.alibaba.android.arouter.launcher.ARouter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouteTablesTest {

    @Test
    public void routerFindsItsTablesInDebugMode() {
        ARouter.openDebug();
        ARouter.init(RuntimeEnvironment.getApplication());
        assertNotNull(ARouter.getInstance().build("/arouter/service/interceptor").navigation());
        assertNotNull(LogisticsCenter.buildProvider(InterceptorService.class.getName()));
    }
}
