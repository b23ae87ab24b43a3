/*
 * Checks the server for a newer app build and walks the user through installing it. checkUpgrade
 * asks AppApi for the upgrade config, and the reply arrives in onUpgradeConfig or
 * onUpgradeConfigFail. ResponseDispatcher routes it to onComplete or onError, which pass it to the
 * UpgradeListener; that listener must be set beforehand or results are dropped. The caller then
 * gives the parsed GetUpgradeConfigRsp to showUpgradeDialog, whose buttons use the small
 * click-listener classes. Choosing to update downloads the APK on an ApkDownloadThread and checks
 * that its package name and signatures match the installed app before the system installer opens.
 */
package com.rentadex.zhuazhua.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.engine.AppApi;
import com.rentadex.zhuazhua.engine.AppSettingListener;
import com.rentadex.zhuazhua.engine.ErrorMessages;
import com.rentadex.zhuazhua.engine.ResponseDispatcher;
import com.rentadex.zhuazhua.widget.ConfirmDialog;
import com.zhuazhua.protocol.CommonDataProto.UpgradeLevel;
import com.zhuazhua.protocol.ErrProto;
import com.zhuazhua.protocol.InterfaceProto.GetUpgradeConfigRsp;
import com.zhuazhua.protocol.InterfaceProto.ResponseItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpgradeManager extends AppSettingListener.AppSettingListenerAdapter implements ResponseDispatcher.Callback {

    /**
     * The constructor registers this object as its callback, so replies come back through the
     * overrides below.
     */
    AppApi upgradeRequest;
    Context context;
    /**
     * Receives every outcome, and null means results and errors are discarded. ApkDownloadThread
     * calls it too, so onError may run off the main thread.
     */
    UpgradeListener listener;

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    public AppUpgradeManager(Context ctx) {
        super();
        this.context = ctx;
        upgradeRequest = new AppApi();
        upgradeRequest.addCallback(this);
    }

    /**
     * Only sends the request; the outcome comes back through onUpgradeConfig or
     * onUpgradeConfigFail.
     */
    public void checkUpgrade() {
        if (context == null) {
            if (listener != null) {
                listener.onError("context is NULL！");
            }
            return;
        }
        upgradeRequest.getUpgradeConfig();
    }

    /**
     * Does nothing unless the response says an upgrade is available. FORCE shows one
     * non-cancelable dialog with only the update listener. MIDDLE adds a cancel action, and LOW
     * adds a never-remind action but is skipped for versions the user already ignored. Button
     * labels come from btnTxt by position (0 update, 1 later, 2 ignore), with built-in defaults
     * when the list is too short. Any other level shows nothing.
     */
    public void showUpgradeDialog(GetUpgradeConfigRsp response, Activity act) {
        if (response.getCanUpgrade()) {
            String title = response.getTitle();
            String content = response.getContent();
            int versionCode = response.getVersionCode();
            String downloadUrl = response.getUpdateUrl();
            UpdateClickListener updateListener = new UpdateClickListener(this,
                    downloadUrl);

            ConfirmDialog upgradeDialog = null;
            if (response.getLevel() == UpgradeLevel.FORCE) {
                String okBtnTxt = (response.getBtnTxtCount() > 0) ? response
                        .getBtnTxt(0) : "\u7acb\u5373\u66f4\u65b0";
                upgradeDialog = DialogFactory.createCustomDialog(act, 0, null,
                        content, title, okBtnTxt, okBtnTxt, updateListener,
                        null);
                upgradeDialog.setCancelable(false);
                upgradeDialog.show();
            } else if (response.getLevel() == UpgradeLevel.MIDDLE) {
                CancelClickListener cancelListener = new CancelClickListener(
                        this);
                String defaultOkBtnTxt = "\u7acb\u5373\u66f4\u65b0";
                String defaultCancelBtnTxt = "\u7a0d\u540e\u63d0\u9192";
                String okBtnTxt = (response.getBtnTxtCount() > 0) ? response.getBtnTxt(0) : defaultOkBtnTxt;
                String cancelBtnTxt = (response.getBtnTxtCount() > 1) ? response.getBtnTxt(1) : defaultCancelBtnTxt;
                upgradeDialog = DialogFactory.createCustomDialog(act, 0, null,
                        content, title, okBtnTxt, cancelBtnTxt,
                        cancelListener, updateListener);
                upgradeDialog.show();
            } else if (response.getLevel() == UpgradeLevel.LOW) {
                IgnoreVersionClickListener ignoreListener = new IgnoreVersionClickListener(
                        this, versionCode);
                CancelClickListener cancelListener = new CancelClickListener(
                        this);
                String okBtnTxt = (response.getBtnTxtCount() > 0) ? response
                        .getBtnTxt(0) : "\u7acb\u5373\u66f4\u65b0";
                String ignoreBtnTxt = (response.getBtnTxtCount() > 2) ? response
                        .getBtnTxt(2) : "\u4e0d\u518d\u63d0\u9192";
                String cancelBtnTxt = (response.getBtnTxtCount() > 1) ? response
                        .getBtnTxt(1) : "\u7a0d\u540e\u63d0\u9192";
                upgradeDialog = DialogFactory.createThreeButtonDialog(act, 0,
                        null, content, title, okBtnTxt, ignoreBtnTxt,
                        cancelBtnTxt, ignoreListener, cancelListener,
                        updateListener);
                // Example: with 12 stored by IgnoreVersionClickListener, a response for version 12
                // is not shown but 13 is. A version of 0 or below is always shown.
                int ignoreVersion = PrefsUtils.getShareInt("VERSIONCODE", 0);
                if (versionCode <= 0 || versionCode > ignoreVersion) {
                    upgradeDialog.show();
                }
            }
        }
    }

    public void startDownload(String url) {
        new ApkDownloadThread(this, url).start();
    }

    /**
     * Returns null without downloading when external storage is not mounted. Otherwise it streams
     * the URL in 1 KB chunks into a fixed zhuazhua.apk, overwriting any earlier download, with a
     * five-second connect timeout. A file that fails the signature check is deleted and an
     * exception is thrown.
     */
    public File downloadApk(String url) throws Exception {

        File file = null;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            URL apkUrl = new URL(url);
            HttpURLConnection connection = (HttpURLConnection) apkUrl
                    .openConnection();
            connection.setConnectTimeout(5000);
            InputStream is = connection.getInputStream();

            file = new File(FileUtils.getApkDir(), "zhuazhua.apk");
            FileOutputStream fos = new FileOutputStream(file);
            BufferedInputStream bis = new BufferedInputStream(is);
            int bytes = 0;
            byte[] buf = new byte[1024];
            while ((bytes = bis.read(buf)) != -1) {
                fos.write(buf, 0, bytes);
            }
            fos.close();
            bis.close();
            is.close();

            if (!isSignedLikeInstalledApp(file)) {
                file.delete();
                throw new Exception("downloaded apk does not match the installed package");
            }
        }
        return file;
    }

    /**
     * Returns false when the archive can't be parsed, carries no signatures, or names another
     * package, or when the installed app reports no signatures. The arrays are compared as sets,
     * so order does not matter: installed {A} matches archive {A} but not {A, B}.
     */
    private boolean isSignedLikeInstalledApp(File apk) throws Exception {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(),
                PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
                PackageManager.GET_SIGNATURES);
        if (installed.signatures == null || installed.signatures.length == 0) {
            return false;
        }
        return new HashSet<Signature>(Arrays.asList(archive.signatures))
                .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
    }

    /**
     * Hands the file to the system package installer through an ACTION_VIEW intent with the APK
     * MIME type.
     */
    public void installApk(File file) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file),
                "application/vnd.android.package-archive");

        context.startActivity(intent);
    }

    /**
     * The upgrade config reply, handed on to onComplete / onError.
     */
    @Override
    public void onUpgradeConfig(ResponseItem res) {
        new ResponseDispatcher(this).dispatch(res);
    }

    /**
     * A request-level failure, whose code is turned into a readable message for the listener.
     */
    @Override
    public void onUpgradeConfigFail(int code) {
        if (listener != null) {
            listener.onError(ErrorMessages.getNetworkErrorMessage(context, code));
        }
    }

    /**
     * onComplete receives the parsed config, and onError receives a readable message from any
     * stage, including the download.
     */
    public static interface UpgradeListener {
        public void onComplete(GetUpgradeConfigRsp response);

        public void onError(String message);
    }

    /**
     * A server-reported error, where only the message text is passed on and the code and data are
     * not used.
     */
    @Override
    public void onError(ErrProto.APP_ERROR_CODE code, String msg, ByteString data) {
        if (listener != null) {
            listener.onError(msg);
        }
    }

    /**
     * A reply that does not parse as GetUpgradeConfigRsp is only printed, and the listener hears
     * nothing in that case.
     */
    @Override
    public void onComplete(ByteString data) {
        GetUpgradeConfigRsp response;
        try {
            response = GetUpgradeConfigRsp.parseFrom(data);
            if (listener != null) {
                listener.onComplete(response);
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
