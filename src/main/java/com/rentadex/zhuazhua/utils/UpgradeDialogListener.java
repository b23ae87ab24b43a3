/*
 * Receives the outcome of an AppUpgradeManager check. A reply goes back to that manager to show
 * its dialog on the front screen, and an error becomes a short toast. It holds the manager and the
 * asking activity strongly for as long as it lives.
 */
package com.rentadex.zhuazhua.utils;

import android.app.Activity;
import android.widget.Toast;

import com.rentadex.zhuazhua.activity.BaseActivity;
import com.rentadex.zhuazhua.app.AppDataRequest;
import com.rentadex.zhuazhua.widget.ToastHelper;
import com.zhuazhua.protocol.InterfaceProto.GetUpgradeConfigRsp;

/**
 * Shows the upgrade dialog for the reply on the screen in front (else on the one that asked), and
 * an error as a toast.
 */
class UpgradeDialogListener implements AppUpgradeManager.UpgradeListener {

    final AppUpgradeManager manager;
    final Activity activity;

    UpgradeDialogListener(AppUpgradeManager manager, Activity activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void onComplete(GetUpgradeConfigRsp response) {
        // The asking activity may have gone to the background by the time the reply comes, so the
        // screen in front is preferred.
        Activity front = BaseActivity.sTopActivity != null ? BaseActivity.sTopActivity : activity;
        manager.showUpgradeDialog(response, front);
    }

    /**
     * Also called from the download thread, so the toast is shown on the main thread.
     */
    @Override
    public void onError(final String message) {
        AppDataRequest.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                // The application context keeps the toast working after the asking activity has
                // finished.
                ToastHelper.makeText(activity.getApplicationContext(), message, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
