package cn.uc.gamesdk.lib;

import cn.uc.gamesdk.lib.common.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.AppLauncher;
import stubs.SdkServer;

/** The SDK caller's part for tests: AppConfig set from the started app, and the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkServerCase {
    /**
     * JUnit makes a new instance per test, so each test gets its own server.
     */
    protected SdkServer server = new SdkServer();

    @Before
    public void startSdk() throws Exception {
        AppLauncher.pointAcraAtLoopback();
        AppConfig.context = RuntimeEnvironment.getApplication();
        // Tests change these statics. Setting them here keeps one test's values out of the next.
        AppConfig.gameId = 500001;
        AppConfig.sid = "sid-1";
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }
}
