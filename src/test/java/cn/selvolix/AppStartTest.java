/*
 * Starts nothing itself. It reads the Application the runner created and checks the singletons and
 * settings that its start-up leaves behind.
 */
package cn.selvolix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;


import cn.selvolix.commonservice.RouteServiceManager;
import cn.selvolix.customlib.BaseApp;
import cn.selvolix.customlib.common.IBasePopup;
import cn.selvolix.customlib.support.ARouterHub;
import cn.selvolix.customlib.support.CloudApi;
import cn.selvolix.testing.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** The manifest's Application is created and its start-up runs through BaseApp. */
@RunWith(AppTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsThroughBaseApp() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppData);
        // Both getters must return the very object the runner created, not a second instance.
        assertSame(app, BaseApp.getInstance());
        assertSame(app, AppData.getContext());
        // the main-process branch ran: handler, base url setting, router with the app's routes
        assertNotNull(AppData.getHandler());
        // The expected value is read from the system property "cloud.baseUrl" when the test runs.
        assertEquals(System.getProperty("cloud.baseUrl"), CloudApi.BASE_URL);
        // A route path that resolves to an IBasePopup shows that the router was set up with the
        // app's routes.
        assertTrue(RouteServiceManager.provide(ARouterHub.Path.ExperienceTryAgainPopup) instanceof IBasePopup);
    }
}
