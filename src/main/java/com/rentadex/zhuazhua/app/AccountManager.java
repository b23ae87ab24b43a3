/*
 * Holds the signed-in staff member and store for the process as a lazily created singleton, and
 * keeps its in-memory builders in step with a login reply stored under the session id. The
 * constructor restores the session id and chat tokens from preferences and posts a loader task.
 * saveLoginRsp refills the builders and posts a save task, while logout clears state and posts a
 * cache-clear task. Getters prefer the builders and parse the stored reply when a field is still
 * unset, so a value can be read before the builders are filled.
 */
package com.rentadex.zhuazhua.app;

import android.os.SystemClock;
import android.text.TextUtils;

import com.google.protobuf.InvalidProtocolBufferException;
import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.rentadex.zhuazhua.engine.AchievementLoader;
import com.rentadex.zhuazhua.utils.AppUtils;
import com.rentadex.zhuazhua.utils.FileUtils;
import com.rentadex.zhuazhua.utils.LogUtils;
import com.rentadex.zhuazhua.utils.PrefsUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhuazhua.protocol.SaaSInterfaceProto;
import com.zhuazhua.protocol.SaaSProto;

import java.io.File;

/**
 * 帐户管理者
 */
public class AccountManager {
    private static AccountManager instance;
    private AchievementLoader achievementLoader = new AchievementLoader();
    /**
     * Key under which the login reply is read from DatabaseHelper, and the seed of photo file
     * names; set to null by logout.
     */
    String sessionId;
    /**
     * Both builders are created once in the constructor and only cleared or merged afterwards, so
     * a builder handed out by getStaffModel reflects later logins.
     */
    SaaSProto.StoreStaff.Builder staffBuilder;
    SaaSProto.StoreModel.Builder storeBuilder;

    private String rongToken; //token for login
    private String rongTokenUnlogin; //token for unlogin

    private AccountManager() {
        // The session saved by setSessionId comes first; with none, an id is derived from the
        // device id, so there is still a key to look the stored login up by.
        sessionId = PrefsUtils.getSettingString("key-sid", "");
        if (TextUtils.isEmpty(sessionId)) {
            sessionId = FileUtils.toSessionId(FileUtils.getDeviceId());
        }
        // Each token is null when nothing was saved.
        rongToken = PrefsUtils.getShareString("key-rong", null);
        rongTokenUnlogin = PrefsUtils.getShareString("key-rong-unlogin", null);
        if (staffBuilder == null) {
            staffBuilder = SaaSProto.StoreStaff.newBuilder();
        }
        if (storeBuilder == null) {
            storeBuilder = SaaSProto.StoreModel.newBuilder();
        }
        // The loader runs later as a posted task, so right after construction the builders may be
        // empty and the getters fall back to the stored reply.
        AppDataRequest.post(new LoginDataLoader(this));
    }

    public static AccountManager getInstance() {
        if (instance == null) {
            instance = new AccountManager();
        }
        return instance;
    }

    public SaaSProto.StoreStaff.Builder getStaffModel() {
        return staffBuilder;
    }

    /**
     * A role of 0 or less in the builder means unset and sends the lookup to the stored reply; if
     * nothing is stored or parsing fails, role stays 0 and the result is true. Example: a stored
     * role 2 gives true and role 3 gives false.
     */
    public boolean isManager() {
        int role = 0;
        if (staffBuilder.getRole() <= 0) {
            try {
                byte[] bytes = DatabaseHelper.getInstance().get(sessionId);
                if (bytes != null) {
                    SaaSInterfaceProto.SAASAPPLoginRsp rsp = SaaSInterfaceProto.SAASAPPLoginRsp.parseFrom(bytes);
                    SaaSProto.StoreStaff staff = rsp.getStaffInfo();
                    role = staff.getRole();
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else {
            role = staffBuilder.getRole();
        }
        return role < 3;
    }

    /**
     * 0 stands for no staff id.
     */
    public int getStaffId() {
        return staffBuilder == null ? 0 : staffBuilder.getId();
    }

    /**
     * Builder name first, then the stored reply's name, else an empty string; a parse failure is
     * printed and also yields "".
     */
    public String getStaffName() {
        String name = "";
        if (TextUtils.isEmpty(staffBuilder.getName())) {
            try {
                byte[] bytes = DatabaseHelper.getInstance().get(sessionId);
                if (bytes != null) {
                    SaaSInterfaceProto.SAASAPPLoginRsp rsp = SaaSInterfaceProto.SAASAPPLoginRsp.parseFrom(bytes);
                    SaaSProto.StoreStaff staff = rsp.getStaffInfo();
                    name = staff.getName();
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else {
            name = staffBuilder.getName();
        }
        return name;
    }

    /**
     * True only for a manager whose own staff id differs from producerId: a manager with id 7 and
     * producer 7 gives false, with producer 8 gives true.
     */
    public boolean isProducerChanged(int producerId) {
        boolean isManager = getInstance().isManager();
        int staffId = getInstance().getStaffId();
        return isManager && staffId != producerId;
    }

    public String getStoreName() {
        String name = "";
        if (TextUtils.isEmpty(storeBuilder.getStoreName())) {
            try {
                byte[] bytes = DatabaseHelper.getInstance().get(sessionId);
                if (bytes != null) {
                    SaaSInterfaceProto.SAASAPPLoginRsp rsp = SaaSInterfaceProto.SAASAPPLoginRsp.parseFrom(bytes);
                    SaaSProto.StoreModel model = rsp.getStoreModel();
                    name = model.getStoreName();
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        } else {
            name = storeBuilder.getStoreName();
        }
        return name;
    }

    /**
     * Reads the stored reply on every call and ignores the builders; logged in means a non-empty
     * session id and a stored staff id other than 0. Any exception is swallowed and counts as
     * logged out.
     */
    public boolean isLoggedIn() {
        boolean isIn = false;
        try {
            int id = 0;
            byte[] bytes = DatabaseHelper.getInstance().get(sessionId);
            if (bytes != null) {
                id = SaaSInterfaceProto.SAASAPPLoginRsp.parseFrom(bytes).getStaffInfo().getId();
            }
            if (!TextUtils.isEmpty(sessionId) && id != 0)
                isIn = true;
        } catch (Exception ex) {
        }
        return isIn;
    }

    /**
     * Compares against the fixed code "1006"; code must not be null.
     */
    public boolean isSpecialCode(String code) {
        return code.equals("1006");
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * The id is persisted before the refresh task is posted, so that task and later runs both see
     * the new key.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
        PrefsUtils.setSettingString("key-sid", this.sessionId);
        AppDataRequest.post(new CacheRefreshTask(this));
    }

    public void setProducerId(int producerId) {
        PrefsUtils.setSettingInt("key_producer_id", producerId);
    }

    public int getProducerId() {
        return PrefsUtils.getSettingInt("key_producer_id", 0);
    }

    public String getRongToken() {
        return rongToken;
    }

    public void setRongToken(String token) {
        this.rongToken = token;
        PrefsUtils.setShareString("key-rong", token);
    }

    /**
     * A null reply changes nothing. Each builder is cleared before merging, so fields missing from
     * the new reply do not carry over from the previous login. The crash reporter is then tagged
     * with the staff id; a failure there is only logged.
     */
    public void saveLoginRsp(SaaSInterfaceProto.SAASAPPLoginRsp rsp) {
        if (rsp != null) {
            storeBuilder.clear();
            storeBuilder.mergeFrom(rsp.getStoreModel());
            staffBuilder.clear();
            staffBuilder.mergeFrom(rsp.getStaffInfo());
            postLoginRsp(rsp);
            try {
                CrashReport.setUserId("" + staffBuilder.getId());
            } catch (Throwable e) {
                LogUtils.error("AccountManager", "CrashReport.setUserId ex.", e);
            }
        }
    }

    /**
     * Writing "" rather than null for key-sid makes the next constructor derive a device-based
     * session id. key-first3 is set after clearSharePrefs so the clear does not wipe it.
     * Activities are finished through both the utility stack and the application's list before the
     * cache-clear task is posted.
     */
    public void logout() {
        sessionId = null;
        PrefsUtils.setSettingString("key-sid", "");
        rongToken = null;
        MessageManager.getInstance().disconnect();
        PrefsUtils.clearSharePrefs();
        PrefsUtils.setShareBoolean("key-first3", false);
        staffBuilder.clear();
        storeBuilder.clear();
        AppUtils.ActivityStack.finishAll();
        BaseApplication.getInstance().finishAllActivities();
        AppDataRequest.post(new CacheClearTask(this));
    }

    public void refreshModels() {
        AppDataRequest.post(new FileCleanupTask(this));
    }

    private void postLoginRsp(SaaSInterfaceProto.SAASAPPLoginRsp loginRsp) {
        AppDataRequest.post(new LoginSaveTask(this, loginRsp));
    }

    public String getPhotoPath() {
        return FileUtils.getPhotoDirectory() + File.separator + buildPhotoFileName();
    }

    public String getPetPhotoPath() {
        return FileUtils.getPhotoDirectory() + File.separator + buildPetPhotoFileName();
    }

    /**
     * hashCode() plus elapsedRealtime() is numeric addition before concatenation: a hash of 100
     * and 5000 ms give "5100_photo.jpg".
     */
    private String buildPhotoFileName() {
        return sessionId.hashCode() + SystemClock.elapsedRealtime() + "_photo.jpg";
    }

    private String buildPetPhotoFileName() {
        return sessionId.hashCode() + SystemClock.elapsedRealtime() + "_pet_photo.jpg";
    }
}
