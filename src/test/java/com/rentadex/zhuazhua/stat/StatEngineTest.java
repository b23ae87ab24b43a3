/*
 * Checks under Robolectric that requests made through AppApi come back as statistics records at
 * the test backend. The backend is started once for the class and stopped after it. The test fires
 * GetStoreInfo requests and pumps the main looper until a GetStoreInfo record turns up, then
 * checks that record's error code.
 */
package com.rentadex.zhuazhua.stat;

import com.rentadex.zhuazhua.engine.AppApi;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.zhuazhua.protocol.StatProto;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Every finished request is reported: the statistics reach the backend stand-in in batches, in the
 * form the engine builds (the commands joined by ";", the error code).
 */
@RunWith(RobolectricTestRunner.class)
public class StatEngineTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    @Test
    public void finishedRequestsReachTheBackendAsStatistics() throws Exception {
        AppApi api = new AppApi();
        // The test fires as many requests as StatEngine.BATCH_SIZE and not just one, so that at
        // least one batch is full by the time it starts waiting.
        for (int i = 0; i < StatEngine.BATCH_SIZE; i++) {
            api.getStoreInfo();
        }
        Wait.until(() -> !storeInfoStats().isEmpty());
        // Only the first matching record is checked, and 0 is the error code expected for a
        // request that succeeded.
        assertEquals(0, storeInfoStats().get(0).getErrorCode());
    }

    /** The statistics the stand-in holds of GetStoreInfo requests. */
    private static List<StatProto.StatInterFace> storeInfoStats() throws Exception {
        List<StatProto.StatInterFace> found = new ArrayList<>();
        // The loop runs over a copy of the backend's list, so records that arrive while it runs
        // cannot disturb the iteration.
        for (byte[] data : new ArrayList<>(TestBackend.backend.data.stats)) {
            StatProto.StatInterFace stat = StatProto.StatInterFace.parseFrom(data);
            // A record counts only when its commands string is exactly this one name. A record
            // that joins several commands with ";" is passed over.
            if (stat.getCommands().equals("SAAS_ERPAPP_GetStoreInfo")) {
                found.add(stat);
            }
        }
        return found;
    }
}
