package com.rentadex.zhuazhua.app;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ConnectInitStep extends AppStep {

    public ConnectInitStep() {
        // DO NOTHING
    }

    /**
     * The connect call runs in every process. The main process schedules the alarm and starts
     * UpLoadServer for the uploads kept earlier, and the "io.rong.push" process starts the CORE
     * service. Other processes do nothing more.
     */
    @Override
    protected boolean doStep() {
        String curProcessName = NameProgressStep.getProcessName();
        Log.i(getName(), "doStep, processName: " + curProcessName);

        NativeConnectManager.getInstance().connect(BaseApplication.getAppContext());

        Context context = BaseApplication.getAppContext();
        if (BaseApplication.isMainProcess()) {
            ConnectReceiver.scheduleAlarm();
            context.startService(new Intent(context, UpLoadServer.class));
        } else if ("io.rong.push".equals(curProcessName)) {
            Intent intent = new Intent("com.rentadex.zhuazhua.CORE");
            // Android 5+ takes a service intent only when it names its package.
            intent.setPackage(context.getPackageName());
            context.startService(intent);
        }

        return true;
    }

    @Override
    protected String getName() {
        return "InitConnectStep";
    }
}
