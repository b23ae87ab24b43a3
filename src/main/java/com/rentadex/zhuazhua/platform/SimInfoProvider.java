/*
 * Gives SIM subscriber ids and phone numbers as arrays. The plain queries read the default
 * TelephonyManager and always return one element. The dual-mode ones walk the active subscriptions
 * on API 24 and up, one entry each, and fall back to the plain queries when that gives nothing.
 */
package com.rentadex.zhuazhua.platform;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the SIMs of the device: the subscriber id and the phone number of each. The caller checks
 * the phone-state permission.
 */
public class SimInfoProvider {

    private static SimInfoProvider instance;

    public static synchronized SimInfoProvider getInstance() {
        if (instance == null) {
            instance = new SimInfoProvider();
        }
        return instance;
    }

    public String[] querySimSlots(Context context) {
        // The element may be null when there is no SIM or the id is withheld; the array itself
        // never is.
        return new String[]{telephony(context).getSubscriberId()};
    }

    public String[] querySimNumbers(Context context) {
        return new String[]{telephony(context).getLine1Number()};
    }

    public String[] querySimSlotsDualMode(Context context) {
        List<String> result = new ArrayList<String>();
        for (SubscriptionInfo info : subscriptions(context)) {
            // createForSubscriptionId gives a TelephonyManager bound to that SIM, so each id
            // belongs to its own subscription.
            result.add(telephony(context).createForSubscriptionId(info.getSubscriptionId()).getSubscriberId());
        }
        // Two active SIMs give two ids; no list, or an empty one, gives the single default id.
        return result.isEmpty() ? querySimSlots(context) : result.toArray(new String[0]);
    }

    public String[] querySimNumbersDualMode(Context context) {
        List<String> result = new ArrayList<String>();
        for (SubscriptionInfo info : subscriptions(context)) {
            result.add(info.getNumber());
        }
        return result.isEmpty() ? querySimNumbers(context) : result.toArray(new String[0]);
    }

    private TelephonyManager telephony(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    private List<SubscriptionInfo> subscriptions(Context context) {
        List<SubscriptionInfo> list = null;
        // Below API 24, or when no active list is reported, the result is an empty list, which
        // sends the dual-mode queries to their fallback.
        if (Build.VERSION.SDK_INT >= 24) {
            SubscriptionManager manager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            list = manager.getActiveSubscriptionInfoList();
        }
        return list == null ? new ArrayList<SubscriptionInfo>() : list;
    }
}
