/*
 * Loads a photo off the main thread, shows it under a crop frame and, when the title bar's right
 * button is tapped, writes the cropped part to a file in a second background pipeline. Both
 * pipelines are Rx chains whose steps are separate classes that read and write this activity's
 * fields. onCreate sets imagePath, cropPath, shapeType and the size limits before the first chain
 * starts. The confirm button does nothing until cropRegion is set, and the frame is attached only
 * when message -1 reaches handleMessage. calculateInSampleSize, creatBitmap and saveBitmap are the
 * helpers for downscaling, turning upright and saving.
 */
package com.rentadex.zhuazhua.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.utils.FileUtils;
import com.rentadex.zhuazhua.utils.StreamUtils;
import com.rentadex.zhuazhua.widget.CropRegionView;
import com.rentadex.zhuazhua.widget.PortraitImageview;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Crops the photo at "PhotoConst.SINGLE_PHOTO_PATH" under a frame (shape 0 a circle, else a
 * rectangle) and hands the cropped file to the screen named by "PeakConstants.FromWhere", under
 * the same key.
 */
public class PhotoCropActivity extends TitleBarActivity implements Handler.Callback {
    public static final String KEY_FROM = "PeakConstants.FromWhere";
    public static final String KEY_PHOTO_PATH = "PhotoConst.SINGLE_PHOTO_PATH";
    /**
     * Absent means 0, the circle.
     */
    public static final String KEY_SHAPE = "key_shape_type";
    /**
     * Optional target file for the crop; when absent or empty, saveBitmap makes a new file name in
     * the photo directory.
     */
    public static final String KEY_CROP_PATH = "key_crop_path";

    String imagePath;
    String cropPath;
    int shapeType;
    /**
     * maxWidth and maxHeight are set to the same value in onCreate, so the frame is square.
     */
    int maxWidth;
    int maxHeight;
    /** The size of the cropped picture. */
    int clipWidth = 640;
    int clipHeight = 640;
    /** 1 when decoding ran out of memory, 2 when it failed otherwise. */
    int errorType;
    ViewGroup rootLayout;
    PortraitImageview imageView;
    CropRegionView cropRegion;
    /**
     * Created in onCreate on the main thread, so its messages reach handleMessage there.
     */
    Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_crop);
        setupLeft(false, true, 0);
        setupTitle(true, R.string.photo_crop_title);
        // The right button is the confirm button; see onRightButtonClick.
        setupRight(true, false, R.string.ok);
        imagePath = getIntent().getStringExtra(KEY_PHOTO_PATH);
        cropPath = getIntent().getStringExtra(KEY_CROP_PATH);
        shapeType = getIntent().getIntExtra(KEY_SHAPE, 0);
        rootLayout = (ViewGroup) findViewById(R.id.crop_root);
        // The frame takes four fifths of the screen's width.
        maxWidth = maxHeight = getResources().getDisplayMetrics().widthPixels * 4 / 5;
        imageView = new PortraitImageview(this);
        // Created before the decode chain starts, so that chain's steps can already post to it.
        handler = new Handler(this);
        // The path and decode steps run on an io thread, and CropBitmapAction receives the result
        // on the main thread, where views may be touched.
        Observable.create(new PhotoPathOnSubscribe(this))
                .map(new DecodeBitmapFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CropBitmapAction(this));
    }

    /** Message -1: the picture is laid out, so the frame goes over it. */
    @Override
    public boolean handleMessage(Message msg) {
        // Other codes are ignored but still reported as handled.
        if (msg.what == -1) {
            // MATCH_PARENT lays the frame over the whole root, on top of the views already in it.
            rootLayout.addView(cropRegion, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return true;
    }

    @Override
    public void onRightButtonClick() {
        super.onRightButtonClick();
        // While cropRegion is null, the tap does nothing beyond the base class's handling.
        if (cropRegion == null) {
            return;
        }
        // Same scheme as in onCreate: the crop view is read and saved on an io thread, and
        // CropResultAction gets the path or error text on the main thread.
        Observable.create(new CropViewOnSubscribe(this))
                .map(new CropViewToPathFunc(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CropResultAction(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null token removes every pending callback and message, so a late -1 never attaches
        // the frame to a destroyed screen.
        handler.removeCallbacksAndMessages(null);
    }

    /** The largest power of two that keeps both sides at or above the requested size. */
    int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Expects outWidth and outHeight to be filled already, as a bounds-only decode does.
        // Example: a 4000 by 3000 photo with 864 by 864 requested halves once to 2000 by 1500;
        // halving again gives 1000 by 750, where 750 is below 864, so the result is 2.
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth
                && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /** Turns the decoded picture upright, as its camera recorded it. */
    Bitmap creatBitmap(Bitmap bmp) {
        int degrees = 0;
        try {
            // The orientation is read from the file at imagePath, not from the bitmap, so
            // imagePath must be the file that was decoded.
            int orientation = new ExifInterface(imagePath).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations are handled; any other value, including the mirrored
            // ones, leaves the picture as it is.
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            }
        } catch (IOException e) {
            // An unreadable EXIF block keeps the picture unrotated rather than failing the load.
            degrees = 0;
        }
        if (degrees == 0) {
            // No rotation returns the same bitmap object, not a copy.
            return bmp;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Rotation by 90 or 270 swaps width and height in the new bitmap; the original is left to
        // the caller.
        return Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
    }

    /**
     * Writes the cropped picture as JPEG to the given crop path, or to a new file in the photo
     * directory. Gives the file's path, "oom" or "sdcardfull".
     */
    String saveBitmap(Bitmap bitmap) {
        // A null bitmap is reported as "oom", like an out-of-memory during compression, so callers
        // cannot tell the two apart.
        if (bitmap == null) {
            return "oom";
        }
        // Without a crop path, the name is "crop_" plus the current time in milliseconds, so
        // successive saves do not overwrite each other.
        String path = !TextUtils.isEmpty(cropPath) ? cropPath
                : FileUtils.getPhotoDirectory() + File.separator + "crop_" + System.currentTimeMillis() + ".jpg";
        FileOutputStream out = null;
        try {
            // The result of mkdirs is not checked; a missing directory shows up as an IOException
            // on the next line and is reported as "sdcardfull".
            new File(path).getParentFile().mkdirs();
            out = new FileOutputStream(path);
            // JPEG at quality 90. A false from compress is treated as a full card.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return "sdcardfull";
            }
            // Callers must compare the result with "oom" and "sdcardfull" before using it as a
            // path.
            return path;
        } catch (OutOfMemoryError e) {
            return "oom";
        } catch (IOException e) {
            return "sdcardfull";
        } finally {
            // Runs on every return path, including the early ones inside the try block.
            StreamUtils.closeQuietly(out);
        }
    }
}
