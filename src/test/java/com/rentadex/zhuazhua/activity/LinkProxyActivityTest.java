package com.rentadex.zhuazhua.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.rentadex.stubs.backend.MiscCommands;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.rentadex.zhuazhua.utils.FileUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.StandInWXAPI;
import com.zhuazhua.protocol.CommonDataProto;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's own zhuazhua:// links: a screen opened by its host, the upgrade offered by the backend
 * stand-in (dialog, download, install), and a page shared to the WeChat stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkProxyActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.start();
    }

    @After
    public void waitForReplies() throws Exception {
        Wait.forReplies();
    }

    @AfterClass
    public static void stopBackend() {
        TestBackend.stop();
    }

    /**
     * Only create() is run: the proxy acts in onCreate, and the tests check its starts and
     * finishing without resuming it.
     */
    private static LinkProxyActivity open(String link) {
        return Robolectric.buildActivity(LinkProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                .create().get();
    }

    @Test
    public void customerManageOpensTheCustomerList() {
        LinkProxyActivity proxy = open("zhuazhua://customerManage");
        Intent started = shadowOf(proxy).getNextStartedActivity();
        assertEquals(CustomerManagerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(proxy.isFinishing());
    }

    @Test
    public void offeredUpgradeIsShownDownloadedAndInstalled() throws Exception {
        File apk = folder.newFile("zhuazhua-2.0.0.apk");
        Files.write(apk.toPath(), "new version".getBytes("UTF-8"));
        // Puts an upgrade offer in the backend data that points at the archive written above, so
        // the downloaded bytes can be compared with it.
        TestBackend.backend.data.upgrade = new MiscCommands.Upgrade(200, "2.0.0",
                CommonDataProto.UpgradeLevel.MIDDLE, "修复了一些问题", apk);
        // External storage is reported as mounted before the download begins.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The installer's view of the download: an archive of this app, signed as the installed one.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Signature[] signatures = {new Signature("0a1b2c3d")};
        shadowOf(pm).getInternalMutablePackageInfo(pkg).signatures = signatures;
        PackageInfo archive = new PackageInfo();
        archive.packageName = pkg;
        archive.signatures = signatures;
        File download = new File(FileUtils.getApkDir(), "zhuazhua.apk");
        // Registers package info for the path the download is written to, so reading the
        // downloaded file returns this app's package with the installed signatures.
        shadowOf(pm).setPackageArchiveInfo(download.getPath(), archive);

        Robolectric.buildActivity(MainActivity.class).setup();
        LinkProxyActivity proxy = open("zhuazhua://appupdate");
        Wait.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> update = new ArrayList<>();
        // The update button is found by its label in the dialog's view tree.
        dialog.getWindow().getDecorView().findViewsWithText(update, "立即更新", View.FIND_VIEWS_WITH_TEXT);
        update.get(0).performClick();

        // The install intent is started from the proxy only after the download completes, hence
        // the wait rather than an immediate read.
        Wait.until(() -> shadowOf(proxy).peekNextStartedActivity() != null);
        Intent install = shadowOf(proxy).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(download.getPath(), install.getData().getPath());
        // The downloaded file must hold exactly the bytes of the served archive.
        assertArrayEquals(Files.readAllBytes(apk.toPath()), Files.readAllBytes(download.toPath()));
    }

    @Test
    public void sharedPageReachesWeChat() throws Exception {
        // The received list persists across tests, so only requests added after this count are
        // checked.
        int before = StandInWXAPI.getReceived().size();
        // Both parameters are URL-encoded so that the page URL and the title each arrive as a
        // single query value.
        open("zhuazhua://share?webpageUrl=" + Uri.encode("http://127.0.0.1:18080/page/1001") + "&title=" + Uri.encode("门店活动"));
        Wait.until(() -> StandInWXAPI.getReceived().size() > before);
        SendMessageToWX.Req req = StandInWXAPI.getReceived().get(before);
        assertEquals("http://127.0.0.1:18080/page/1001", req.message.mediaObject.webpageUrl);
        assertEquals("门店活动", req.message.title);
        // The share targets the chat session scene and must carry a non-empty thumbnail.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertTrue(req.message.thumbData.length > 0);
    }
}
