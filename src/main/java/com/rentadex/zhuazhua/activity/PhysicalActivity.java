/*
 * A thin shell whose only state is the manager. onCreate builds the manager from the extras, and
 * each later entry point (an activity result, a re-delivered intent or the submit button) calls a
 * single manager method.
 */
package com.rentadex.zhuazhua.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.app.PhyCmpdViewManager;

/**
 * The pet's health report of an order, opened from the order detail with "key_order_id" (the
 * order number, which the exam is found by) and "key_pet_id". PhyCmpdViewManager runs the screen;
 * this screen hands it the results of the camera (1001), the suggestion editor (1002), the gallery
 * (1003), the album and the crop (both come back in onNewIntent), and the submit.
 */
public class PhysicalActivity extends TitleBarActivity implements View.OnClickListener {

    PhyCmpdViewManager manager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_physical);
        setupLeft(false, true, 0);
        setupTitle(true, R.string.phy_title);
        findViewById(R.id.phy_submit).setOnClickListener(this);

        manager = new PhyCmpdViewManager(this);
        // 0 when the extra is absent. It is assigned before init runs.
        manager.petId = getIntent().getLongExtra("key_pet_id", 0);
        // The order detail gives the order number only; there is no numeric order id.
        manager.init(getIntent().getStringExtra("key_order_id"), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The camera wrote the photo where the manager told it to.
            manager.onPhotoSaved(manager.cropPath);
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            manager.onSuggestionEntered(data.getStringExtra(CommonEditActivity.KEY_RESULT));
        } else if (requestCode == 1003 && resultCode == 1003 && data != null) {
            // The gallery answers with the positions of the photos deleted there.
            manager.onPhotosSelected(data.getIntArrayExtra("GalleryResult"));
        }
    }

    /**
     * The album's photo, or the cropped photo, which was written to the manager's cropPath.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Same key as PhotoCropActivity.KEY_PHOTO_PATH.
        String path = intent.getStringExtra("PhotoConst.SINGLE_PHOTO_PATH");
        if (path == null) {
            // A re-delivered intent without a photo path is ignored.
            return;
        }
        // A path equal to cropPath means the crop screen wrote the file, so it is treated as a
        // finished photo; any other path is an album pick that still has to be handled by
        // onPhotoPathSelected.
        if (path.equals(manager.cropPath)) {
            manager.onPhotoSaved(path);
        } else {
            manager.onPhotoPathSelected(path);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.phy_submit) {
            manager.submit();
        }
    }
}
