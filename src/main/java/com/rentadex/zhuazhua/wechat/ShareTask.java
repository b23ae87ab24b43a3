/*
 * Wraps one client and its parameters as a Runnable, so the share can be handed to a thread or an
 * executor.
 */
package com.rentadex.zhuazhua.wechat;

/**
 * Shares off the main thread: share() downloads the thumbnail first.
 */
public class ShareTask implements Runnable {

    final ShareClient client;
    final ShareParams params;

    public ShareTask(ShareClient client, ShareParams params) {
        this.client = client;
        this.params = params;
    }

    @Override
    public void run() {
        // Runs on whatever thread executes this task.
        client.share(params);
    }
}
