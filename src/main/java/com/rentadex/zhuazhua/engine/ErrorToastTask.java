/*
 * Shows a short toast with the numeric server error code and its message, for example "ret: 5|
 * msg: busy" for code 5 and message busy; the error must be non-null, which showError checks
 * before posting.
 */
package com.rentadex.zhuazhua.engine;

import android.widget.Toast;

import com.rentadex.zhuazhua.app.BaseApplication;
import com.zhuazhua.protocol.InterfaceProto;

class ErrorToastTask implements Runnable {
    final BaseModuleEngine owner;
    final InterfaceProto.AppError error;

    ErrorToastTask(BaseModuleEngine owner, InterfaceProto.AppError error) {
        this.owner = owner;
        this.error = error;
    }

    public void run() {
        String message = "ret: " + this.error.getErrorCode().getNumber();
        message = message + "| msg: " + this.error.getMsg();
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }
}
