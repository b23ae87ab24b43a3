/*
 * Drives PhysicalActivity for one order of the test backend. The backend is started fresh for
 * every test and stopped after its replies are waited for, so no backend state carries over
 * between tests. open() builds the screen from the order's number and pet and returns once the
 * region views and the pet's name are shown. region(), pickProblem() and takePhoto() then act
 * inside a region's PhyExamCmpdView, looked up by its region id. Results are checked on the
 * backend's exam record through ExamCommands; in the offline case they are checked in
 * DatabaseHelper's fail list, which UpLoadServer empties once it runs with the network back.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.rentadex.stubs.backend.Backend;
import com.rentadex.stubs.backend.ExamCommands;
import com.rentadex.stubs.backend.Records;
import com.rentadex.stubs.camera.CameraActivity;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.BaseApplication;
import com.rentadex.zhuazhua.app.NetworkMonitor;
import com.rentadex.zhuazhua.app.UpLoadServer;
import com.rentadex.zhuazhua.data.DatabaseHelper;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.TestNetwork;
import com.rentadex.zhuazhua.testing.Wait;
import com.rentadex.zhuazhua.widget.PhyExamCmpdView;
import com.rentadex.zhuazhua.widget.ProblemPickerDialog;
import com.zhuazhua.protocol.CustomInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.Arrays;

import static com.rentadex.zhuazhua.activity.CustomerSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The health report of an order against the backend stand-in: its regions shown, a problem, a
 * photo from the camera and a suggestion submitted and shown again, a photo from the album
 * uploaded and submitted; a paid order's report read only; with the stand-in stopped the edits
 * and the photo are kept, and UpLoadServer sends them once it and the network are back, and a
 * before photo that cannot go up is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class PhysicalActivityTest {

    private Records.Order order;

    @Before
    public void startBackend() throws Exception {
        TestBackend.start();
        order = TestBackend.backend.data.orders.get(1);
    }

    @After
    public void stopBackend() throws Exception {
        // Replies are waited for before the stop, so that a request still in flight does not fail
        // in the next test.
        Wait.forReplies();
        TestBackend.stop();
    }

    private PhysicalActivity open() throws Exception {
        Intent intent = new Intent().putExtra("key_order_id", order.orderNo).putExtra("key_pet_id", order.petId);
        PhysicalActivity activity = Robolectric.buildActivity(PhysicalActivity.class, intent).setup().get();
        // The regions are shown first, then the order's exam with its pet.
        Wait.until(() -> activity.findViewById(7) != null && !text(activity, R.id.pet_info_name).isEmpty());
        return activity;
    }

    private static PhyExamCmpdView region(Activity activity, int regionId) {
        return (PhyExamCmpdView) activity.findViewById(regionId);
    }

    private static void pickProblem(Activity activity, int regionId, int index) {
        region(activity, regionId).findViewById(R.id.phy_problem_layout).performClick();
        ProblemPickerDialog picker = (ProblemPickerDialog) ShadowDialog.getLatestDialog();
        // The selection is the position in the picker's list, applied by the OK button.
        picker.setSelection(index);
        picker.findViewById(R.id.birth_sheet_ok_btn).performClick();
    }

    /** Taps the add-photo button (or the view given), picks the camera and hands back its picture. */
    private static void takePhoto(Activity activity, int viewId, int regionId) {
        (regionId == 0 ? activity.findViewById(viewId) : region(activity, regionId).findViewById(viewId)).performClick();
        // The dialog's view with id 1 is the camera choice that the capture request comes from.
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // The camera is only created, not shown. Only its result code goes back, and the data
        // intent is null.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, capture.intent).create().get();
        shadowOf(activity).callOnActivityResult(capture.requestCode, shadowOf(camera).getResultCode(), null);
    }

    private static String regionText(Activity activity, int regionId, int viewId) {
        return ((TextView) region(activity, regionId).findViewById(viewId)).getText().toString();
    }

    @Test
    public void showsTheRegionsAndSubmitsWhatIsReshown() throws Exception {
        CustomerSteps.login("13800000001");
        PhysicalActivity activity = open();
        // Region 2's label and region 1's default problem text confirm the regions came from the
        // backend.
        assertEquals("皮肤", regionText(activity, 2, R.id.phy_item_des));
        assertEquals("良好", regionText(activity, 1, R.id.phy_problem_text));
        assertEquals("咪咪", text(activity, R.id.pet_info_name));

        pickProblem(activity, 2, 1);
        takePhoto(activity, R.id.phy_add_photo, 2);
        // The region photo must be uploaded, as logged under this tag, before the before-photo is
        // taken.
        Wait.until(() -> ShadowLog.getLogsForTag("devLog PhyManager").stream()
                .anyMatch(item -> item.msg.startsWith("uploadExamPhoto success")));
        takePhoto(activity, R.id.phy_server_before, 0);
        ExamCommands.Exam exam = ExamCommands.exam(TestBackend.backend.data, order);
        // The before photo counts as stored once the backend's exam record has a beforePic.
        Wait.until(() -> exam.beforePic != null);
        // Its reply comes in before the submit, which it would otherwise close.
        Wait.forReplies();
        region(activity, 2).findViewById(R.id.phy_add_suggest).performClick();
        CustomerSteps.Child<CommonEditActivity> editor = CustomerSteps.child(activity, CommonEditActivity.class);
        ((TextView) editor.get().findViewById(R.id.emoji_et)).setText("每周洗澡一次");
        // Calls the confirm handler directly instead of clicking the title button.
        editor.get().onRightButtonClick();
        editor.handBack();

        activity.findViewById(R.id.phy_submit).performClick();
        Wait.until(activity::isFinishing);
        ExamCommands.RegionResult skin = exam.regions.get(2);
        assertEquals(202, skin.problemId);
        assertEquals("每周洗澡一次", skin.suggestion);
        assertEquals(1, skin.photos.size());

        PhysicalActivity reopened = open();
        // The reopened screen loads its photos asynchronously, so the test waits for the single
        // stored one.
        Wait.until(() -> region(reopened, 2).getImageList().size() == 1);
        assertEquals("红疹", regionText(reopened, 2, R.id.phy_problem_text));
        assertEquals("每周洗澡一次", regionText(reopened, 2, R.id.phy_suggest_text));
        // The photo's address ends with the image path and the id the backend stored for it.
        assertTrue(region(reopened, 2).getImageList().get(0).endsWith("/img/" + skin.photos.get(0)));
    }

    @Test
    public void albumPhotoOfARegionIsUploadedAndSubmitted() throws Exception {
        CustomerSteps.login("13800000001");
        PhysicalActivity activity = open();
        pickProblem(activity, 2, 1);
        region(activity, 2).findViewById(R.id.phy_add_photo).performClick();
        ShadowDialog.getLatestDialog().findViewById(0).performClick();
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.jpg");
        Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo))).create();
        activity.onNewIntent(new Intent().putExtra("PhotoConst.SINGLE_PHOTO_PATH", photo.getPath()));
        Wait.until(() -> ShadowLog.getLogsForTag("devLog PhyManager").stream()
                .anyMatch(item -> item.msg.startsWith("uploadExamPhoto success")));

        activity.findViewById(R.id.phy_submit).performClick();
        Wait.until(activity::isFinishing);
        // The album photo is uploaded and then counted in the submitted region, just like a camera
        // photo.
        assertEquals(1, ExamCommands.exam(TestBackend.backend.data, order).regions.get(2).photos.size());
    }

    @Test
    public void reportOfAPaidOrderIsReadOnly() throws Exception {
        // A different order, whose report must open read only.
        order = TestBackend.backend.data.orders.get(2);
        CustomerSteps.login("13800000001");
        PhysicalActivity activity = open();
        // The bottom bar being gone marks the read-only report. The add-photo button is hidden
        // too, and tapping the problem opens no dialog.
        Wait.until(() -> activity.findViewById(R.id.buttom1).getVisibility() == View.GONE);
        assertEquals(View.GONE, region(activity, 2).findViewById(R.id.phy_add_photo).getVisibility());
        region(activity, 2).findViewById(R.id.phy_problem_layout).performClick();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void failedSubmitIsKeptAndSentOnceTheNetworkIsBack() throws Exception {
        CustomerSteps.login("13800000001");
        PhysicalActivity activity = open();
        // The backend is down and the network disconnected before any edit, so both the photo and
        // the exam must be queued.
        TestBackend.backend.stop();
        network(NetworkInfo.DetailedState.DISCONNECTED);
        pickProblem(activity, 3, 2);
        takePhoto(activity, R.id.phy_add_photo, 3);
        region(activity, 3).findViewById(R.id.phy_add_suggest).performClick();
        CustomerSteps.Child<CommonEditActivity> editor = CustomerSteps.child(activity, CommonEditActivity.class);
        ((TextView) editor.get().findViewById(R.id.emoji_et)).setText("每天梳毛");
        editor.get().onRightButtonClick();
        editor.handBack();
        activity.findViewById(R.id.phy_submit).performClick();
        // The submit still closes the screen even though nothing reached the backend.
        Wait.until(activity::isFinishing);

        // The fail list holds the photo's key before the exam's key, both suffixed with the order
        // number.
        String[] keys = {"photo_exam" + order.orderNo, "exam" + order.orderNo};
        assertEquals(Arrays.asList(keys), failKeys());
        Application app = RuntimeEnvironment.getApplication();
        // The retry started at once, while the stand-in is still down, keeps everything.
        runService(shadowOf(app).getNextStartedService());
        assertEquals(Arrays.asList(keys), failKeys());
        // The photo's bytes stay stored under their own key until they are sent.
        assertNotNull(DatabaseHelper.getInstance().get(keys[0]));

        TestBackend.backend.start(Backend.DEFAULT_PORT);
        // Cleared so that the next started service can only come from the network change.
        shadowOf(app).clearStartedServices();
        network(NetworkInfo.DetailedState.CONNECTED);
        Intent retry = shadowOf(app).getNextStartedService();
        assertEquals(UpLoadServer.class.getName(), retry.getComponent().getClassName());
        runService(retry);
        // After the retry, the fail list and both stored entries are removed.
        assertNull(DatabaseHelper.getInstance().get("UPLOAD_FAIL_LIST_KEY"));
        assertNull(DatabaseHelper.getInstance().get(keys[0]));
        assertNull(DatabaseHelper.getInstance().get(keys[1]));
        ExamCommands.RegionResult hair = ExamCommands.exam(TestBackend.backend.data, order).regions.get(3);
        assertEquals(303, hair.problemId);
        assertEquals("每天梳毛", hair.suggestion);
        // The photo may arrive after the exam data, so its count is waited for.
        Wait.until(() -> hair.photos.size() == 1);
    }

    @Test
    public void beforePhotoThatDoesNotGoUpIsToldToTheUser() throws Exception {
        CustomerSteps.login("13800000001");
        PhysicalActivity activity = open();
        TestBackend.backend.stop();
        takePhoto(activity, R.id.phy_server_before, 0);
        // The failed before-photo upload shows this message as a toast.
        Wait.until(() -> "连接服务器失败，请稍后重试".equals(CustomerSteps.toast()));
    }

    /**
     * Sets the network the app reads (through the application it started with) and hands the change
     * to its monitor, as the monitor's receiver does.
     */
    private static void network(NetworkInfo.DetailedState state) {
        NetworkMonitor.getInstance().onNetworkChange(TestNetwork.set(BaseApplication.getAppContext(), ConnectivityManager.TYPE_WIFI, state));
    }

    private static java.util.List<String> failKeys() throws Exception {
        byte[] keys = DatabaseHelper.getInstance().get("UPLOAD_FAIL_LIST_KEY");
        // Null when no fail list is stored. Otherwise the bytes are parsed as
        // CustomInfo.UploadFailKey and the keys are returned in their stored order.
        return keys == null ? null : CustomInfo.UploadFailKey.parseFrom(keys).getUploadFailKeyList();
    }

    /** Runs the service on the intent until its work is answered (it waits for the replies). */
    private static void runService(Intent intent) throws Exception {
        // Started with flags 0 and start id 1. The service counts as done only when it stops
        // itself.
        UpLoadServer service = Robolectric.buildService(UpLoadServer.class, intent).create().startCommand(0, 1).get();
        Wait.until(() -> shadowOf(service).isStoppedBySelf());
    }
}
