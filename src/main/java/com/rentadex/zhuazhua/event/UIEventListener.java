/*
 * The looper recycles the Message after dispatch, so copy its fields rather than keep it.
 */
package com.rentadex.zhuazhua.event;

/**
 * Receives the app events (what = event id) that DataManager sends to the listeners registered on
 * AccountCenter.
 */
public interface UIEventListener {

    void handleUIEvent(android.os.Message msg);
}
