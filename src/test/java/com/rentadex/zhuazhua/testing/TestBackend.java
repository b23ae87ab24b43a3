/*
 * Holds the one test backend that a test class shares. start replaces any running instance with a
 * fresh one seeded with sample store data on Backend.DEFAULT_PORT, and stop shuts it down and
 * clears the field.
 */
package com.rentadex.zhuazhua.testing;

import com.rentadex.stubs.backend.Backend;
import com.rentadex.stubs.backend.StoreData;

/**
 * The backend stand-in on the port the app's test environment names (res/values/config.xml),
 * started before the application is created (call from @BeforeClass) with fresh sample data.
 */
public final class TestBackend {

    public static Backend backend;

    private TestBackend() {
    }

    public static Backend start() throws Exception {
        // Stopping first means a second start never leaves the earlier instance running.
        stop();
        backend = new Backend(StoreData.seeded()).start(Backend.DEFAULT_PORT);
        return backend;
    }

    public static void stop() {
        if (backend != null) {
            backend.stop();
            backend = null;
        }
    }
}
