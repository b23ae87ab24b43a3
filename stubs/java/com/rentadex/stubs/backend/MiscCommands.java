/*
 * Part of the backend stand-in (see Backend): the app's statistics (StatReport, taken with or
 * without a login, as the app reports requests before one too: kept in StoreData.stats), and the
 * upgrade it offers (GetUpgradeConfig, from the version it is given in StoreData.upgrade) with the
 * APK file of that version, served at /apk/<file name>; and a plain stand-in of WeChat's token
 * exchange (/sns/oauth2/access_token, the app's config_wechat_token_url points here): a login code
 * gets a token and an openid made from it, a missing code an error.
 */
package com.rentadex.stubs.backend;

import com.sun.net.httpserver.HttpServer;
import com.zhuazhua.protocol.CMDProto.APP_COMMAND;
import com.zhuazhua.protocol.CommonDataProto;
import com.zhuazhua.protocol.InterfaceProto;

import java.io.File;

public class MiscCommands {

    /** A newer version of the app the stand-in offers, and the file it serves for it. */
    public static class Upgrade {
        public final int versionCode;
        public final String versionName;
        public final CommonDataProto.UpgradeLevel level;
        public final String notes;
        public final File apk;

        public Upgrade(int versionCode, String versionName, CommonDataProto.UpgradeLevel level, String notes, File apk) {
            this.versionCode = versionCode;
            this.versionName = versionName;
            this.level = level;
            this.notes = notes;
            this.apk = apk;
        }
    }

    static void register(Backend backend) {
        StoreData data = backend.data;
        backend.openCommand(APP_COMMAND.SAAS_ERPAPP_StatReport, (session, body) -> {
            for (CommonDataProto.StatReportItem item : InterfaceProto.StatReportReq.parseFrom(body).getItemsList()) {
                data.stats.add(item.getData().toByteArray());
            }
            return null;
        });
        backend.openCommand(APP_COMMAND.SAAS_ERPAPP_GetUpgradeConfig, (session, body) -> {
            Upgrade upgrade = data.upgrade;
            if (upgrade == null) {
                return InterfaceProto.GetUpgradeConfigRsp.newBuilder().setCanUpgrade(false).build();
            }
            return InterfaceProto.GetUpgradeConfigRsp.newBuilder().setCanUpgrade(true)
                    .setTitle("发现新版本 " + upgrade.versionName).setContent(upgrade.notes)
                    .setVersionCode(upgrade.versionCode).setLevel(upgrade.level)
                    .setUpdateUrl(session.baseUrl + "apk/" + upgrade.apk.getName()).build();
        });
    }

    /** Serves the offered version's APK file. */
    static void serve(Backend backend, HttpServer server) {
        server.createContext("/apk/", exchange -> {
            Upgrade upgrade = backend.data.upgrade;
            String name = exchange.getRequestURI().getPath().substring("/apk/".length());
            if (upgrade == null || !upgrade.apk.getName().equals(name) || !upgrade.apk.isFile()) {
                Backend.send(exchange, 404, "text/plain", new byte[0]);
            } else {
                Backend.send(exchange, 200, "application/vnd.android.package-archive", java.nio.file.Files.readAllBytes(upgrade.apk.toPath()));
            }
        });
        server.createContext("/sns/oauth2/access_token", exchange -> {
            String code = null;
            for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
                if (pair.startsWith("code=") && pair.length() > 5) {
                    code = java.net.URLDecoder.decode(pair.substring(5), "UTF-8");
                }
            }
            String json = code == null ? "{\"errcode\":40029,\"errmsg\":\"invalid code\"}"
                    : "{\"access_token\":\"token-" + code + "\",\"expires_in\":7200,\"openid\":\"openid-" + code + "\"}";
            Backend.send(exchange, 200, "application/json", json.getBytes("UTF-8"));
        });
    }
}
