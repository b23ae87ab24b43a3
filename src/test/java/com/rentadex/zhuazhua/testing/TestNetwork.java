/*
 * Lets a Robolectric test choose the active network the app sees, by setting it on the shadow of
 * the context's ConnectivityManager.
 */
package com.rentadex.zhuazhua.testing;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.shadows.ShadowNetworkInfo;

import static org.robolectric.Shadows.shadowOf;

/** The phone's network as the app reads it from ConnectivityManager. */
public final class TestNetwork {

    private TestNetwork() {
    }

    /** Makes a network of this type (ConnectivityManager.TYPE_*) and state the active one of the context's connectivity, and returns it. */
    public static NetworkInfo set(Context context, int type, NetworkInfo.DetailedState state) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The coarse state follows the detailed one. CONNECTED maps to CONNECTED, and every other
        // detailed state, CONNECTING for example, maps to DISCONNECTED. The subtype is 0 and the
        // network is always marked available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(state, type, 0, true,
                state == NetworkInfo.DetailedState.CONNECTED ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
        // Reads the info back through the manager, so the caller gets the object the app itself
        // will see.
        return connectivity.getActiveNetworkInfo();
    }
}
