/*
 * Drives the pet screens under Robolectric against the test backend, and checks both what the
 * screens show and what the backend stores. The backend is started once for the class, every test
 * begins logged in, and Wait.forReplies runs after each test. The private helpers at the end chain
 * the child screens the way a user would: a row of PetActivity opens an editor, a kind picker or a
 * colour list, and CustomerSteps.child and handBack pass each child's answer back to its parent.
 * Toast texts are compared by position against a count taken before the action, so earlier toasts
 * in the run don't matter.
 */
package com.rentadex.zhuazhua.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.rentadex.stubs.backend.Records;
import com.rentadex.stubs.camera.CameraActivity;
import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.data.CreateOrderInfo;
import com.rentadex.zhuazhua.testing.TestBackend;
import com.rentadex.zhuazhua.testing.Wait;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.rentadex.zhuazhua.activity.CustomerSteps.child;
import static com.rentadex.zhuazhua.activity.CustomerSteps.login;
import static com.rentadex.zhuazhua.activity.CustomerSteps.toast;
import static com.rentadex.zhuazhua.activity.SchedSteps.next;
import static com.rentadex.zhuazhua.activity.SchedSteps.texts;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pet profile against the backend stand-in: a pet added to a customer with a photo from the
 * camera (cropped and uploaded first), its edit, and the refusals of the form, the editor and the
 * server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PetActivityTest {

    /**
     * Started once for the whole class, so every test shares its data. The unreachable-upload test
     * stops it and starts it again itself.
     */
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

    @Before
    public void logIn() throws Exception {
        // Runs before every test, so each screen below opens with this account logged in.
        login("13800000001");
    }

    @Test
    public void petAddedWithPhotoIsListedForTheNewOrderAndInTheCustomersDetail() throws Exception {
        // The owner is looked up in the backend's own data so that the stored pet can later be
        // checked against its id.
        Records.Customer owner = TestBackend.backend.data.customerByPhone("13900000003");
        CreateOrderInfo orderInfo = new CreateOrderInfo();
        orderInfo.userId = owner.id;
        orderInfo.phone = owner.phone;
        // The pet list for a new order is built with the owner's CreateOrderInfo. Its title button
        // is the way into the add form.
        PetListActivity petList = Robolectric.buildActivity(PetListActivity.class,
                new Intent().putExtra(PetListActivity.KEY_USER_INFO, orderInfo)).setup().get();
        RecyclerView list = (RecyclerView) petList.findViewById(R.id.pet_list_recycle);
        // The owner already has one pet listed, so a count of 1 means the list has loaded. At the
        // end, a count of 2 shows the added pet.
        Wait.until(() -> list.getChildCount() == 1);
        petList.findViewById(R.id.title_right_btn).performClick();
        CustomerSteps.Child<PetActivity> form = child(petList, PetActivity.class);
        // Kept so that the crop screen's returning intent can be delivered to this same
        // PetActivity through newIntent.
        ActivityController<PetActivity> controller = form.controller;
        PetActivity pet = form.get();

        // The photo: the camera (its stand-in answers the capture request), then the crop.
        pet.findViewById(R.id.pet_photo_layout).performClick();
        // The photo row opens a chooser dialog. Its view with id 1 is the one that leads to the
        // capture request asserted next.
        Wait.until(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(1).performClick();
        ShadowActivity.IntentForResult capture = shadowOf(pet).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(capture.intent, 0).activityInfo.name);
        // The camera gets a copy of the request's intent, so its result code and data answer
        // exactly this request.
        Activity camera = Robolectric.buildActivity(CameraActivity.class, new Intent(capture.intent)).setup().get();
        // Empties the list of started activities recorded so far. The next one taken afterwards is
        // then the screen that the camera result starts, not an older intent.
        while (shadowOf(pet).getNextStartedActivity() != null) {
            // the screens started so far
        }
        // Hands the camera's answer back under the original request code, which makes PetActivity
        // start the crop screen.
        shadowOf(pet).callOnActivityResult(capture.requestCode, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        PhotoCropActivity crop = (PhotoCropActivity) next(pet);
        // The confirm button is only pressed once a crop region exists. The 250 ms of main-looper
        // time then let the crop screen's delayed work run first.
        Wait.until(() -> crop.cropRegion != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        crop.findViewById(R.id.title_right_btn).performClick();
        // Confirming finishes the crop screen, and the intent it started carries the cropped
        // picture back into PetActivity.
        Wait.until(crop::isFinishing);
        controller.newIntent(shadowOf(crop).getNextStartedActivity());
        // A non-empty file at imagePath shows the cropped picture was written before the form is
        // saved.
        assertTrue(new File(pet.imagePath).length() > 0);

        // Row 1005 is the row that the later assertion reads back as the nickname.
        edit(pet, 1005, "球球");
        pickFirstBreedUnderB(pet);
        edit(pet, 1006, "6.5");
        ((View) pet.itemViews.get(1008).getParent()).performClick();
        CustomerSteps.Child<PetColorAndFoodActivity> colours = child(pet, PetColorAndFoodActivity.class);
        ((RecyclerView) colours.get().findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        colours.handBack();
        // The rows are read back in the order nickname, breed, weight, colour to confirm each
        // child screen's answer landed in its own row.
        assertEquals(Arrays.asList("球球", "巴哥犬", "6.5", "棕白色"), Arrays.asList(rowText(pet, 1005),
                rowText(pet, 1010), rowText(pet, 1006), rowText(pet, 1008)));

        pet.findViewById(R.id.btn_save).performClick();
        form.handBack();
        // The form's result intent carries the order info filled in with the new pet's id, name
        // and type.
        CreateOrderInfo added = (CreateOrderInfo) shadowOf(pet).getResultIntent().getSerializableExtra("key_user_info");
        assertEquals("球球", added.petName);
        // A breed picked under dogs gives pet type 1.
        assertEquals(1, added.petType);
        Records.Pet stored = TestBackend.backend.data.pet(added.petId);
        assertEquals(owner.id, stored.userId);
        // The item at list position 2 was stored as colour 3.
        assertEquals(3, stored.color);
        // The photo is the cropped picture, uploaded and then served at its URL.
        try (InputStream served = new URL(TestBackend.backend.data.imageUrl(stored.headImgId)).openStream()) {
            // The served image must equal the local cropped file byte for byte, which shows the
            // upload sent the cropped picture and not the raw capture.
            assertArrayEquals(Files.readAllBytes(new File(pet.imagePath).toPath()), readAll(served));
        }

        Wait.until(() -> list.getChildCount() == 2);
        assertTrue(texts(list).containsAll(Arrays.asList("球球", "巴哥犬", "6.5", "棕白色")));
        UserInfoActivity.Param param = new UserInfoActivity.Param();
        param.userId = owner.id;
        param.phone = owner.phone;
        UserInfoActivity detail = Robolectric.buildActivity(UserInfoActivity.class,
                new Intent().putExtra(UserInfoActivity.KEY_USER, param)).setup().get();
        // The customer detail screen loads on its own, so the test waits until the new pet's name
        // shows under its pet section.
        Wait.until(() -> texts(detail.findViewById(R.id.pet_add_layout)).contains("球球"));
    }

    @Test
    public void editingAPetChangesItsWeightAndKeepsTheRest() throws Exception {
        // A memo is added straight into the backend record before the form opens, so the form must
        // show it as a count.
        Records.Pet mimi = TestBackend.backend.data.customerByPhone("13900000002").pets.get(0);
        Records.Memo memo = new Records.Memo();
        memo.text = "怕吹风";
        memo.editor = "王店长";
        mimi.memos.add(memo);
        PetActivity pet = open(mimi.id);
        // The weight row showing 4.0 marks that the pet has loaded.
        Wait.until(() -> "4.0".equals(rowText(pet, 1006)));
        assertEquals(Arrays.asList("咪咪", "英国短毛猫", "1条备注"), Arrays.asList(rowText(pet, 1005), rowText(pet, 1010), rowText(pet, 1012)));

        edit(pet, 1006, "4.5");
        pet.findViewById(R.id.btn_save).performClick();
        Wait.until(pet::isFinishing);
        // Only the weight changed. Name, breed and sex 2 must come back unchanged from the stored
        // record.
        assertEquals(4.5f, mimi.weight, 0f);
        assertEquals("咪咪", mimi.nickName);
        assertEquals("英国短毛猫", mimi.breedName);
        assertEquals(2, mimi.sex);
    }

    @Test
    public void formRefusesToSaveWithoutWeightNicknameAndKind() throws Exception {
        // A new-pet form given only an owner id, with every field left empty.
        Intent intent = new Intent().putExtra(PetActivity.KEY_USER, TestBackend.backend.data.customers.get(0).id);
        PetActivity pet = Robolectric.buildActivity(PetActivity.class, intent).setup().get();
        int pets = TestBackend.backend.data.customers.get(0).pets.size();

        int shown = toasts().size();
        pet.findViewById(R.id.btn_save).performClick();
        // All three refusals come from one click, in the order weight, nickname, kind. No progress
        // dialog stays up and no pet is added.
        assertEquals(Arrays.asList("请填写体重", "请填写昵称", "请选择宠物类别"), toasts().subList(shown, toasts().size()));
        assertFalse(pet.getProgressDlg().isShowing());
        assertEquals(pets, TestBackend.backend.data.customers.get(0).pets.size());
    }

    @Test
    public void editorRefusesEmptyTextAndZeroWeightAndKeepsAMemoOnBack() throws Exception {
        int shown = toasts().size();
        // A name of only spaces counts as empty.
        CommonEditActivity name = editor(CommonEditActivity.TYPE_PET_NAME, "  ");
        name.findViewById(R.id.title_right_btn).performClick();
        assertEquals(name.getString(R.string.toast_text_null), toast());
        CommonEditActivity weight = editor(CommonEditActivity.TYPE_PET_WEIGHT, "");
        // "0" and "0." get different messages: the first gives the zero message, the second the
        // weight-rule message.
        for (String zero : new String[] {"0", "0."}) {
            ((TextView) weight.findViewById(R.id.emoji_et)).setText(zero);
            weight.findViewById(R.id.title_right_btn).performClick();
        }
        // The list starts at shown + 1 to skip the name editor's toast.
        assertEquals(Arrays.asList(weight.getString(R.string.pet_weight_zero), weight.getString(R.string.pet_weight_rule)),
                toasts().subList(shown + 1, shown + 3));
        // A refused entry leaves both editors open.
        assertFalse(name.isFinishing() || weight.isFinishing());

        CommonEditActivity memo = editor(CommonEditActivity.TYPE_PET_MEMO, "怕吹风");
        // Pressing back in the memo editor still returns RESULT_OK with the typed text.
        memo.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(memo).getResultCode());
        assertEquals("怕吹风", shadowOf(memo).getResultIntent().getStringExtra(CommonEditActivity.KEY_RESULT));
    }

    @Test
    public void serverRefusalsAreShownAndTheFormStaysOpen() throws Exception {
        int shown = toasts().size();
        // An id the backend holds no pet for. Loading it gives one toast, and the empty view shows
        // the network-error tip.
        PetActivity unknown = open(999999L);
        Wait.until(() -> toasts().size() == shown + 1);
        assertTrue(texts(unknown.mEmpty).contains(unknown.getString(R.string.tip_network_error)));
        unknown.findViewById(R.id.btn_save).performClick();
        // Saving the pet that never loaded is refused again by the server, and no progress dialog
        // is left up.
        Wait.until(() -> toasts().size() == shown + 2);
        assertFalse(unknown.getProgressDlg().isShowing());

        // A complete new-pet form for an unknown owner id, so that only the server can refuse it.
        PetActivity noOwner = Robolectric.buildActivity(PetActivity.class,
                new Intent().putExtra(PetActivity.KEY_USER, 999999L)).setup().get();
        edit(noOwner, 1005, "无主");
        edit(noOwner, 1006, "3");
        pickFirstBreedUnderB(noOwner);
        noOwner.findViewById(R.id.btn_save).performClick();
        Wait.until(() -> toasts().size() == shown + 3);
        // The first two refusals come from the unknown pet, the third from the unknown owner.
        assertEquals(Arrays.asList("宠物不存在", "宠物不存在", "客户不存在"), toasts().subList(shown, shown + 3));
        assertFalse(noOwner.getProgressDlg().isShowing() || noOwner.isFinishing());
    }

    @Test
    public void unreachableUploadIsShownAndNothingIsSaved() throws Exception {
        Records.Customer owner = TestBackend.backend.data.customers.get(0);
        ActivityController<PetActivity> controller = Robolectric.buildActivity(PetActivity.class,
                new Intent().putExtra(PetActivity.KEY_USER, owner.id)).setup();
        PetActivity pet = controller.get();
        // Three bytes are enough as a photo, because the upload is meant to fail before the server
        // reads them.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        // Delivers the photo path the way the crop screen's returning intent does.
        controller.newIntent(new Intent().putExtra(PhotoCropActivity.KEY_PHOTO_PATH, photo.getPath()));
        edit(pet, 1005, "断网");
        edit(pet, 1006, "2");
        pickFirstBreedUnderB(pet);
        int pets = owner.pets.size();
        // With the backend down, the photo upload that save starts cannot connect.
        TestBackend.stop();
        try {
            pet.findViewById(R.id.btn_save).performClick();
            Wait.until(() -> !pet.getProgressDlg().isShowing());
            assertEquals(pet.getString(R.string.error_network_unavaiable), toast());
            assertEquals(pets, owner.pets.size());
            // No pet was added, photoUploaded stays false, and the form stays open.
            assertFalse(pet.photoUploaded || pet.isFinishing());
        } finally {
            // Restarted even when an assertion fails, because later tests of the class need the
            // backend and @AfterClass stops it.
            TestBackend.start();
        }
    }

    @Test
    public void cropOfAPictureThatCannotBeReadSaysSoAndCloses() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.jpg");
        Files.write(broken.toPath(), new byte[] {1, 2, 3});
        // The crop screen is given a file that cannot be read as an image. It must report this and
        // finish by itself.
        PhotoCropActivity crop = Robolectric.buildActivity(PhotoCropActivity.class,
                new Intent().putExtra(PhotoCropActivity.KEY_PHOTO_PATH, broken.getPath())).setup().get();
        Wait.until(crop::isFinishing);
        // Read through ShadowToast and checked only by its start, because the rest of the message
        // may vary.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("图片加载失败"));
    }

    @Test
    public void galleryDeletesPhotosAndReturnsTheirIndexes() throws Exception {
        ArrayList<String> paths = new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg"));
        // Three paths are opened at index 1.
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class,
                new Intent().putStringArrayListExtra("PhotoPath", paths).putExtra("PhotoIndex", 1)).setup().get();
        TextView hint = (TextView) gallery.findViewById(R.id.gallery_hint);
        // The hint is the one-based position over the count: index 1 of 3 shows "2/3".
        assertEquals("2/3", hint.getText().toString());

        gallery.findViewById(R.id.title_right_blue_btn).performClick();
        // Deleting /b.jpg leaves /c.jpg shown as "2/2".
        assertEquals("2/2", hint.getText().toString());
        gallery.findViewById(R.id.title_right_blue_btn).performClick();
        // The returned indexes refer to the original list: /b.jpg at 1 and then /c.jpg at 2.
        assertArrayEquals(new int[] {1, 2}, shadowOf(gallery).getResultIntent().getIntArrayExtra("GalleryResult"));
        gallery.findViewById(R.id.title_right_blue_btn).performClick();
        // Deleting the last photo finishes the gallery with result code 1003 and all three
        // original indexes.
        assertEquals(1003, shadowOf(gallery).getResultCode());
        assertArrayEquals(new int[] {0, 1, 2}, shadowOf(gallery).getResultIntent().getIntArrayExtra("GalleryResult"));
        assertTrue(gallery.isFinishing());
    }

    private static PetActivity open(long petId) {
        // Opens an existing pet with the update flag set, so the form loads it from the backend.
        Intent intent = new Intent().putExtra(PetActivity.KEY_PETID, petId).putExtra(PetActivity.KEY_IS_UPDATE, true);
        return Robolectric.buildActivity(PetActivity.class, intent).setup().get();
    }

    /** Types the text into the editor the row opens and hands it back. */
    private static void edit(PetActivity pet, int row, String text) throws Exception {
        ((View) pet.itemViews.get(row).getParent()).performClick();
        // The editor is opened by tapping the parent of the row's text view, then filled and
        // confirmed with its title button.
        CustomerSteps.Child<CommonEditActivity> editor = child(pet, CommonEditActivity.class);
        ((TextView) editor.get().findViewById(R.id.emoji_et)).setText(text);
        editor.get().findViewById(R.id.title_right_btn).performClick();
        // Handed back only after the confirm, so the row shows the new text when this returns.
        editor.handBack();
    }

    /** The kind row: dogs, then the index bar's letter B and the first breed under it. */
    private static void pickFirstBreedUnderB(PetActivity pet) throws Exception {
        ((View) pet.itemViews.get(1010).getParent()).performClick();
        CustomerSteps.Child<PetKindActivity> kind = child(pet, PetKindActivity.class);
        kind.get().findViewById(R.id.pet_kind_dog_layout).performClick();
        CustomerSteps.Child<PetCategorySelectActivity> breeds = child(kind.get(), PetCategorySelectActivity.class);
        View indexBar = breeds.get().findViewById(R.id.index_bar);
        // The touch lands at y = height × 1.5 / 26, the middle of the second of 26 equal slots.
        // For a height of 520 that is y = 30, inside the 20–40 slot.
        indexBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, indexBar.getHeight() * 1.5f / 26, 0));
        Wait.until(() -> true);
        ListView list = ((se.emilsjolander.stickylistheaders.StickyListHeadersListView)
                breeds.get().findViewById(R.id.stiky_list)).getWrappedList();
        // Clicks whichever row is first on screen after the index bar scrolled the list.
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        // The breed list is handed back before the kind screen, innermost child first, so the kind
        // screen can pass the breed on.
        breeds.handBack();
        kind.handBack();
    }

    private static CommonEditActivity editor(int type, String text) {
        Intent intent = new Intent().putExtra(CommonEditActivity.KEY_TYPE, type).putExtra(CommonEditActivity.KEY_TEXT, text);
        return Robolectric.buildActivity(CommonEditActivity.class, intent).setup().get();
    }

    private static String rowText(PetActivity pet, int row) {
        // The row id maps to the text view whose parent is the tappable row.
        return pet.itemViews.get(row).getText().toString();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // Reads until read returns -1, writing only the n bytes each call filled.
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static List<String> toasts() {
        List<String> texts = new ArrayList<>();
        for (Toast shown : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            // The text comes from each toast's own toast_text view, not from a plain toast
            // message.
            texts.add(((TextView) shown.getView().findViewById(R.id.toast_text)).getText().toString());
        }
        return texts;
    }
}
