/*
 * Startup step used for ids 10 and 11. It runs deferred work in this order: a token connect
 * through MessageManager, crash reporting setup, stat service setup, the startup and preload
 * engines, and an account model refresh. It returns true unless a call throws, and a failed stat
 * service start is only logged.
 */
package com.rentadex.zhuazhua.app;

import android.content.Context;

import com.rentadex.zhuazhua.engine.PreloadEngine;
import com.rentadex.zhuazhua.engine.StartupEngine;
import com.rentadex.zhuazhua.utils.AppUtils;
import com.rentadex.zhuazhua.utils.LogUtils;
import com.rentadex.zhuazhua.utils.UiUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatConfig;
import com.tencent.stat.StatReportStrategy;
import com.tencent.stat.StatService;

public class DelayInitStep extends AppStep {

    public DelayInitStep() {
        // do nothing
    }

    @Override
    protected boolean doStep() {

        //主动连接一次
        MessageManager.getInstance().connectWithToken();

        initCrashReport();

        initMta();


        StartupEngine.getInstance().start();
        PreloadEngine.getInstance().start();

        AccountManager.getInstance().refreshModels();

        return true;
    }

    private void initCrashReport() {
        Context context = BaseApplication.getInstance().getApplicationContext();

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(BaseApplication.getInstance().getApplicationContext());
        strategy.setAppChannel(UiUtils.getInstallChannel(BaseApplication.getInstance().getApplicationContext()));
        strategy.setAppVersion(UiUtils.getVersionName(BaseApplication.getInstance().getApplicationContext()));
        // The strategy carries the install channel, the version name and a report delay of 5000,
        // and it is passed to initCrashReport below.
        strategy.setAppReportDelay(5000);

        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", true, strategy);
    }

    private void initMta() {
        // Stat settings are applied before startStatService: debug off, no automatic exception
        // capture, and sending at app launch.
        StatConfig.setDebugEnable(false);
        StatConfig.setAutoExceptionCaught(false);
        StatConfig.setStatSendStrategy(StatReportStrategy.APP_LAUNCH);
        StatConfig.setEnableStatService(true);

        LogUtils.debug(getName(), ":---initMTA");

        // The app key comes from the manifest meta-data entry TA_APPKEY.
        String appKey = AppUtils.AppInfo.getMetaDataString(BaseApplication.getAppContext(), "TA_APPKEY");
        try {
            StatService.startStatService(BaseApplication.getAppContext(), appKey, "2.0.4");
        } catch (MtaSDkException e) {
            // 初始化MTASDK失败
            LogUtils.error("MTA start failed.");
            LogUtils.error("e");
        }
    }

    @Override
    protected String getName() {
        return "InitDelayStep";
    }
}
