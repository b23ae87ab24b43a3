package com.rentadex.zhuazhua.activity;

import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rentadex.stubs.backend.Records;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;
import com.rentadex.zhuazhua.utils.PrefsUtils;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static com.rentadex.zhuazhua.activity.CustomerSteps.text;
import static org.junit.Assert.assertEquals;

/**
 * The scan screen reads a QR code from the frames of the stand-in camera (an image file named by a
 * setting) for its two callers: the search box of MainActivity and the pay code of the order detail.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraTestActivityTest {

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

    /** Puts a QR code of the text before the stand-in camera. */
    private void showCode(String text) throws Exception {
        // Encodes at 240 by 240 so that the matrix and the image cover the same pixels one to one;
        // each set module becomes black (0) and every other pixel white (0xFFFFFF).
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        // The temporary folder rule deletes the file after the test, and newFile fails on a name
        // that already exists, so showCode can be called only once per test.
        File file = folder.newFile("code.png");
        ImageIO.write(image, "png", file);
        // The camera screen reads its frames from the path in this setting, so the setting must be
        // written before the scanning screen opens.
        PrefsUtils.setSettingString(CameraTestActivity.KEY_SCAN_IMAGE, file.getPath());
    }

    @Test
    public void scannedCodeFillsTheSearchBox() throws Exception {
        showCode("ZZ-6901234567892");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_home_scan).performClick();
        CustomerSteps.child(main, CameraTestActivity.class).handBack();
        assertEquals("ZZ-6901234567892", text(main, R.id.et_mailno_search));
    }

    @Test
    public void scannedPayCodeIsCollected() throws Exception {
        Records.Order order = TestBackend.backend.data.orders.get(0);
        // The status is changed on the backend's own record before the detail loads it; the wait
        // below relies on the pay-code row then being shown.
        order.status = 4;
        CustomerSteps.login("13800000001");
        showCode("134567890123456789");
        Intent intent = new Intent().putExtra("key_order_id", order.orderNo).putExtra("key_sku_order_id", order.id);
        DetailOrderActivity detail = Robolectric.buildActivity(DetailOrderActivity.class, intent).setup().get();
        Wait.until(() -> detail.findViewById(R.id.order_pay_qcard).isShown());
        detail.findViewById(R.id.order_pay_qcard).performClick();
        CustomerSteps.child(detail, CameraTestActivity.class).handBack();
        // The payment lands on the backend's record only after the scanned code is sent and
        // answered, so the wait polls the record instead of the screen.
        Wait.until(() -> order.payStatus == 2);
        assertEquals("134567890123456789", order.payCode);
    }
}
