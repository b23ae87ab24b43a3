/*
 * Builds intents for the app's screens and starts them. Screens with a result go through
 * startActivityForResult on the given activity. The photo list and crop screens instead carry the
 * name of the screen to return to. The class also starts the app upgrade check and sends links
 * that have no screen here to home tabs.
 */
package com.rentadex.zhuazhua.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.rentadex.zhuazhua.activity.BrowserActivity;
import com.rentadex.zhuazhua.activity.CommonEditActivity;
import com.rentadex.zhuazhua.activity.HomeTabActivity;
import com.rentadex.zhuazhua.activity.PhotoCropActivity;
import com.rentadex.zhuazhua.activity.PhotoListActivity;
import com.rentadex.zhuazhua.app.BaseApplication;

import java.io.File;

/**
 * Opens the app's screens. Callers without an activity context get a new task.
 */
public class Navigator {

    /** Opens the page in the app's browser screen (extra "key_url"). */
    public static void openBrowser(Context context, String url) {
        Intent intent = new Intent(context, BrowserActivity.class);
        intent.putExtra("key_url", url);
        start(context, intent);
    }

    /** Opens the home tabs on the given tab (extra "tab_idx"). */
    public static void openHomeTab(Context context, int tabIndex) {
        Intent intent = new Intent(context, HomeTabActivity.class);
        intent.putExtra("tab_idx", tabIndex);
        start(context, intent);
    }

    public static void openActivityClass(Context context, Class<?> activityClass) {
        // Starts the given class with no extras, through the same rule for non-activity contexts.
        start(context, new Intent(context, activityClass));
    }

    /**
     * Opens the album; the photo picked goes to the screen fromClassName (extra
     * "PhotoConst.SINGLE_PHOTO_PATH", in onNewIntent).
     */
    public static void openPhotoList(Activity activity, String fromClassName, int selectMode) {
        Intent intent = new Intent(activity, PhotoListActivity.class);
        // Only the class name travels, so the chosen photo goes back to that screen by name rather
        // than as an activity result.
        intent.putExtra(PhotoCropActivity.KEY_FROM, fromClassName);
        intent.putExtra(PhotoListActivity.KEY_SELECT_MODE, selectMode);
        // Started directly on the activity, so the new-task flag is not needed.
        activity.startActivity(intent);
    }

    /**
     * Asks the camera for a photo written to outputPath; the result comes with requestCode. The
     * camera gets the file as a content Uri of the app's FileProvider (a file Uri may not leave
     * the app), made with the application's context, the one FileUtils keeps its files under.
     */
    public static void openCamera(Activity activity, int requestCode, String outputPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must equal the one declared for the FileProvider, and the file must lie
        // under a path it shares, or getUriForFile throws IllegalArgumentException.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(BaseApplication.getAppContext(),
                activity.getPackageName() + ".fileprovider", new File(outputPath)));
        // Without this grant the camera could not write to the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, requestCode);
    }

    /** Opens the text editor of the given type on text; the result ("key_result") comes with requestCode. */
    public static void openEditActivity(Activity activity, int requestCode, String text, int type) {
        Intent intent = new Intent(activity, CommonEditActivity.class);
        intent.putExtra(CommonEditActivity.KEY_TEXT, text);
        intent.putExtra(CommonEditActivity.KEY_TYPE, type);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens the crop screen on the photo at path (shape 0: a round frame); the cropped file goes to
     * the screen fromClassName (extra "PhotoConst.SINGLE_PHOTO_PATH", in onNewIntent).
     */
    public static void openPhotoCrop(Activity activity, int shapeType, String fromClassName, String path) {
        // cropPath is passed as null here, so the crop-path extra holds null.
        activity.startActivity(cropIntent(activity, shapeType, fromClassName, path, null));
    }

    /** As openPhotoCrop, back to the screen of context, with the cropped picture written to cropPath. */
    public static void startCrop(Context context, int shapeType, String path, String cropPath) {
        // The context's own class name is used as the screen the result goes back to.
        start(context, cropIntent(context, shapeType, context.getClass().getName(), path, cropPath));
    }

    /**
     * Shared by both crop entries so that the four extras are always set together.
     */
    private static Intent cropIntent(Context context, int shapeType, String fromClassName, String path, String cropPath) {
        Intent intent = new Intent(context, PhotoCropActivity.class);
        intent.putExtra(PhotoCropActivity.KEY_SHAPE, shapeType);
        intent.putExtra(PhotoCropActivity.KEY_FROM, fromClassName);
        intent.putExtra(PhotoCropActivity.KEY_PHOTO_PATH, path);
        intent.putExtra(PhotoCropActivity.KEY_CROP_PATH, cropPath);
        return intent;
    }

    /** The check under way, kept here until its reply comes (the engine holds its listeners weakly). */
    private static AppUpgradeManager upgradeManager;

    /** Asks the server for a newer version; the dialog for its level shows on the screen in front. */
    public static void checkAppUpdate(Activity activity) {
        // Each check replaces the previous manager, so only the latest check stays referenced
        // here.
        upgradeManager = new AppUpgradeManager(activity);
        // The listener is attached before checkUpgrade is called, so it is in place for whatever
        // the check reports.
        upgradeManager.setListener(new UpgradeDialogListener(upgradeManager, activity));
        upgradeManager.checkUpgrade();
    }

    /*
     * Links of the pet owners' app that this store app has no screens for: each goes to the home tab
     * nearest to it (0 the orders, where the store's messages also lead; 1 the profile; 2 the web
     * index with the store's pages).
     */

    public static void openDogWalk(Context context) {
        openHomeTab(context, 0);
    }

    public static void openLikeMessages(Context context) {
        openHomeTab(context, 0);
    }

    public static void openCommentMessages(Context context) {
        openHomeTab(context, 0);
    }

    public static void openSystemMessages(Context context) {
        openHomeTab(context, 0);
    }

    /**
     * userId is not used; only the tab is chosen.
     */
    public static void openUserProfile(Context context, String userId) {
        openHomeTab(context, 1);
    }

    /**
     * storyId, like topic below, is ignored.
     */
    public static void openStoryDetail(Context context, String storyId) {
        openHomeTab(context, 2);
    }

    public static void openStoryPost(Context context, String topic) {
        openHomeTab(context, 2);
    }

    public static void openSubjectList(Context context) {
        openHomeTab(context, 2);
    }

    private static void start(Context context, Intent intent) {
        // A context that is not an activity has no task to join. Starting an activity from it
        // without FLAG_ACTIVITY_NEW_TASK throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
