/*
 * Each report serializes the stat and adds it to a pending list under that list's lock. When the
 * list reaches BATCH_SIZE, the entries are copied out and the list is emptied. The batch is then
 * sent through AppApi.reportStat outside the lock, so sending never holds up other reporters.
 */
package com.rentadex.zhuazhua.stat;

import com.rentadex.zhuazhua.engine.AppApi;
import com.zhuazhua.protocol.StatProto;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the statistic of each finished request and sends them to the server in batches of
 * BATCH_SIZE with a stat report.
 */
public class StatEngine {

    static final int BATCH_SIZE = 5;

    private static StatEngine instance;

    private final AppApi api = new AppApi();
    private final List<byte[]> pending = new ArrayList<byte[]>();

    public static synchronized StatEngine getInstance() {
        if (instance == null) {
            instance = new StatEngine();
        }
        return instance;
    }

    public void report(StatProto.StatInterFace stat) {
        List<byte[]> batch = null;
        synchronized (pending) {
            pending.add(stat.toByteArray());
            if (pending.size() >= BATCH_SIZE) {
                batch = new ArrayList<byte[]>(pending);
                pending.clear();
            }
        }
        // Fewer than five pending stats stay only in memory until later reports fill a batch.
        if (batch != null) {
            api.reportStat(StatProto.STAT_TYPE.STAT_INTERFACE, batch);
        }
    }
}
