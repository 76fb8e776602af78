/*
 * Robolectric tests that call ApiManager with a BaseSubscriber built on AppDriver's app, store
 * whichever of onSuccess or onError fires in config or error, and then poll until one is set
 * before checking it.
 */
package com.dradatia.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dradatia.AppDriver;
import com.dradatia.bean.ConfigBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {

    private final AppDriver driver = new AppDriver();
    private ConfigBean config;
    private Throwable error;

    private BaseSubscriber<ConfigBean> subscriber() {
        return new BaseSubscriber<ConfigBean>(driver.app) {
            @Override
            public void onSuccess(ConfigBean configBean) {
                config = configBean;
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first so BaseSubscriber's own onError behaviour still happens
                // before the test records e.
                super.onError(e);
                error = e;
            }
        };
    }

    @Test
    public void getConfigDeliversTheSeedConfig() {
        ApiManager.getInstance().getConfig(subscriber());
        // The wait ends on either field, so a failed request also stops the wait and is then
        // caught by assertNull(error).
        driver.waitFor(() -> config != null || error != null);
        assertNull(error);
        assertEquals("4008001234", config.getContactUs());
        assertEquals("https://parking.example/share", config.getShareUrl());
    }

    @Test
    public void unknownRouteReachesOnErrorWithItsMessage() {
        ApiManager.getInstance().alipayConfig(subscriber(), "1");
        driver.waitFor(() -> error != null);
        assertEquals(ApiException.class, error.getClass());
        assertEquals("接口不存在: pay/alipay", error.getMessage());
    }
}
