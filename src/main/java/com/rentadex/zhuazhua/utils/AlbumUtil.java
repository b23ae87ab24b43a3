/*
 * Reads images and videos from the Android media store for an album picker, turns cursor rows into
 * MediaItem lists, and picks activity transition animations. Album and recent queries build a
 * selection and run it through the content resolver, newest _ID first. The cursor then goes to
 * readImages or readVideos, which drop rows whose file is gone or whose MIME type the MediaFilter
 * rejects. getMixedMedia merges the image and video lists by modification time. Decoded image
 * dimensions are kept in a static per-path cache that is shared across calls.
 */
package com.rentadex.zhuazhua.utils;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.Uri.Builder;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;

import com.rentadex.zhuazhua.R;
import com.rentadex.zhuazhua.data.MediaFilter;
import com.rentadex.zhuazhua.data.MediaItem;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlbumUtil {
    /**
     * The largest DATE_MODIFIED value seen by readImages or readVideos across all calls. It is
     * only ever raised and is never reset.
     */
    private static long maxDateModified;
    public static HashMap<String, Integer> pathCache = new HashMap<String, Integer>();

    /**
     * The column list for every image query. WIDTH is included only from JELLY_BEAN on, which
     * matches the same SDK test in readImages. getColumnIndexOrThrow would throw if the two
     * disagreed.
     */
    static String[] imageProjection;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageProjection = new String[] { Media._ID, Media.DATA,
                    Media.MIME_TYPE, Media.DATE_MODIFIED, Media.ORIENTATION,
                    Media.SIZE, Media.WIDTH };
        } else {
            imageProjection = new String[] { Media._ID, Media.DATA,
                    Media.MIME_TYPE, Media.DATE_MODIFIED, Media.ORIENTATION,
                    Media.SIZE };
        }
    }

    /**
     * The video columns read by readVideos. Each one is looked up with getColumnIndexOrThrow, so
     * removing one makes every video read throw into the callers' catch blocks.
     */
    private final static String[] videoProjection = new String[] {
            MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.DATE_MODIFIED,
            MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.SIZE, };

    /**
     * Holds a packed width/height per file path, filled by readImageSize. It is static and grows
     * with each newly decoded path for the life of the process.
     */
    private static Map<String, Integer> dimensionCache = new HashMap<String, Integer>();

    /**
     * A null album name or the recent-album id selects the recent view: at most 100 images whose
     * width or height reaches 210. Otherwise the method returns every image in bucket pAlbumId,
     * with no count limit and no dimension check, because queryImages passes -1 as the minimum
     * size.
     */
    public static List<MediaItem> getAlbumPhotos(Context pContext,
            String pAlbumId, String pAlbumName, MediaFilter pFilter) {
        List<MediaItem> photoList = null;
        if (pAlbumName == null || "$RecentAlbumId".equals(pAlbumId)) {
            photoList = getRecentImages(pContext, 210, 100, pFilter);
        } else {
            photoList = queryImages(pContext,
                    Media.BUCKET_ID + "=?", new String[] { pAlbumId }, -1, pFilter);

            if (photoList != null) {
                LogUtils.debug("AlbumUtil", "photo list size is:" + photoList.size());
            }
        }
        return photoList;
    }

    /**
     * Merges album images and videos into one list in descending dateModified order. Each type is
     * fetched only when pFilter allows it, so a null filter yields null. If either side is null or
     * empty, the other list is returned as is. Both inputs come sorted by _ID DESC, and the merge
     * treats that order as newest-first by date.
     */
    public static List<MediaItem> getMixedMedia(Context pContext,
            String pAlbumId, String pAlbumName, MediaFilter pFilter) {
        List<MediaItem> list = null;
        List<MediaItem> videos = null;
        if (pFilter != null && pFilter.showImage()) {
            list = getAlbumPhotos(pContext, pAlbumId, pAlbumName, pFilter);
        }
        if (pFilter != null && pFilter.showVideo()) {
            videos = getAlbumVideos(pContext, pAlbumId, pAlbumName, pFilter);
        }
        if (videos == null || videos.isEmpty()) {
            return list;
        }
        if (list == null || list.isEmpty()) {
            return videos;
        }
        // This caps the merged length, and remaining videos are appended only while the list is
        // below it.
        int imagelistMaxCount = 100;

        int imageCount = list.size();
        // j marks where the scan for the next insertion starts, so each video lands after the one
        // before it. Example: images dated 50,40,30 and videos dated 45,35,20. 45 goes in before
        // 40 (j=2), and 35 goes in before 30 (j=4). 20 is not newer than the last entry 30, so it
        // is appended, giving 50,45,40,35,30,20.
        for (int i = 0, j = 0; i < videos.size(); i++) {
            MediaItem video = videos.get(i);
            // After an insertion, this last entry may itself be a video.
            MediaItem lastImage = list.get(imageCount - 1);
            if (video.dateModified > lastImage.dateModified) {
                for (int k = j; k < imageCount; k++) {
                    MediaItem image = list.get(k);
                    if (video.dateModified > image.dateModified) {
                        list.add(k, video);
                        // The insert has just grown the list to imageCount+1, so index imageCount
                        // is the last entry. Once the list passes 100, each insertion drops that
                        // entry and the length stays the same.
                        if (list.size() > imagelistMaxCount) {
                            list.remove(imageCount);
                        }
                        int size = list.size();
                        if (imageCount != size) {
                            imageCount = size;
                        }
                        j = k + 1;
                        break;
                    }
                }
            } else {
                // This video and every later one are no newer than the list's end, so they are
                // appended in order until the list reaches 100. For example, with 97 entries and 5
                // videos left, only 3 are added.
                if (imageCount < imagelistMaxCount) {
                    int num = Math.min(videos.size() - i, imagelistMaxCount
                            - imageCount);
                    for (int k = 0; k < num; k++) {
                        list.add(videos.get(k + i));
                    }
                }
                break;
            }
        }
        return list;
    }

    /**
     * Uses the same album-or-recent choice as getAlbumPhotos. For a bucket, any failure in the
     * query or in readVideos is logged and yields null, and the finally block closes the cursor on
     * both paths.
     */
    public static List<MediaItem> getAlbumVideos(Context pContext,
            String pAlbumId, String pAlbumName, MediaFilter pFilter) {
        Cursor c = null;
        String videoSelection = null;
        List<MediaItem> items = null;
        if (pAlbumName == null || "$RecentAlbumId".equals(pAlbumId)) {
            items = getRecentVideos(pContext, 210, 100, pFilter);
        } else {
            videoSelection = MediaStore.Video.Media.BUCKET_ID + "=?";
            try {
                c = pContext.getContentResolver().query(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoProjection, videoSelection, new String[] { pAlbumId },
                        MediaStore.Video.Media._ID + " DESC");
                items = readVideos(c, -1, pFilter);
            } catch (Exception e) {
                LogUtils.error("AlbumUtil", "query error", e);
                return null;
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return items;
    }

    /**
     * Throws for a non-positive limit before any query runs. It requests pLimit × 6 rows of videos
     * larger than 10000 bytes, newest _ID first, and readVideos keeps the first pLimit that pass
     * its checks. On failure, the empty list created before the query is returned. A cursor with
     * no rows makes readVideos, and so this method, return null.
     */
    public static List<MediaItem> getRecentVideos(Context pContext,
            int pMinSize, int pLimit, MediaFilter pFilter) {
        Cursor c = null;
        List<MediaItem> items = null;

        if (pLimit <= 0) {
            throw new IllegalArgumentException("limit must be great than 0");
        }

        items = new ArrayList<MediaItem>();

        try {
            Builder builder = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                    .buildUpon();
            builder.appendQueryParameter("limit", String.valueOf(pLimit * 6));
            Uri recentImagesURI = builder.build();

            // The selection closes the provider's WHERE parenthesis to append a GROUP BY on the file path.
            c = pContext
                    .getContentResolver()
                    .query(recentImagesURI,
                            videoProjection,
                            MediaStore.Video.Media.SIZE + ">10000 ) GROUP BY (" + MediaStore.Video.Media.DATA,
                            null, MediaStore.Video.Media._ID + " DESC");
            items = readVideos(c, pLimit, pFilter);
        } catch (Exception e) {
            LogUtils.debug("AlbumUtil", e.getMessage(), e);
            return items;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * Walks the cursor and skips rows with an empty path, a file that no longer exists, or a MIME
     * type pFilter rejects. A MediaItem is built for each remaining row. A pCount of zero or less
     * means no cap; otherwise reading stops once pCount items are added. When the cursor has no
     * rows it returns null, not an empty list.
     */
    private static List<MediaItem> readVideos(Cursor pCursor, int pCount,
            MediaFilter pFilter) {
        List<MediaItem> items = null;
        if (pCursor.getCount() > 0) {
            int idColumn = pCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);
            int dataColumn = pCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
            int dateModifiedColumn = pCursor
                    .getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
            int durationColumn = pCursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
            int mimeTypeColumn = pCursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
            int sizeColumn = pCursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);

            int curCount = 0;
            items = new ArrayList<MediaItem>();
            while (pCursor.moveToNext()) {
                String path = pCursor.getString(dataColumn);

                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }

                String mimeType = pCursor.getString(mimeTypeColumn);

                if (pFilter != null && pFilter.filter(mimeType)) {
                    LogUtils.info("AlbumUtil", "Filter mime type:" + mimeType
                            + ", path is " + path);
                    continue;
                }

                long dateModified = pCursor.getLong(dateModifiedColumn);
                MediaItem item = new MediaItem();
                item.id = pCursor.getLong(idColumn);
                item.path = path;
                item.mimeType = mimeType;
                item.dateModified = dateModified;
                item.duration = pCursor.getLong(durationColumn); 
                item.size = pCursor.getLong(sizeColumn);

                items.add(item);
                curCount++;

                if (maxDateModified < dateModified) {
                    maxDateModified = dateModified;
                }

                if (pCount > 0 && curCount >= pCount) {
                    break;
                }
            }
        }
        return items;
    }

    /**
     * Runs an image query, newest _ID first, and adds a "limit" query parameter only when pLimit
     * is positive. The caller owns the returned cursor and must close it.
     */
    private static Cursor queryImageCursor(Context pContext, String pSelection,
            String[] pSelectionArgs, int pLimit) {
        Builder builder = null;
        Uri recentImagesURI = null;
        if (pLimit > 0) {
            builder = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                    .buildUpon();
            builder.appendQueryParameter("limit", String.valueOf(pLimit));
            recentImagesURI = builder.build();
        } else {
            recentImagesURI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        }
        return pContext.getContentResolver().query(recentImagesURI,
                imageProjection, pSelection, pSelectionArgs,
                MediaStore.Images.Media._ID + " DESC");
    }

    /**
     * Reads matching images with no dimension check (minimum size -1), using pLimit as both the
     * URI limit and the read cap. Errors are logged and swallowed, so the result may be empty or
     * hold only the rows read before the failure, but it is never null.
     */
    private static List<MediaItem> queryImages(Context pContext, String pSelection,
            String[] pSelectionArgs, int pLimit, MediaFilter pFilter) {
        List<MediaItem> items = new ArrayList<MediaItem>();
        Cursor c = null;
        try {
            c = queryImageCursor(pContext, pSelection, pSelectionArgs, pLimit);
            readImages(c, items, -1, pLimit,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN,
                    pFilter);
        } catch (Exception e) {
            LogUtils.debug("AlbumUtil", e.getMessage(), e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return items;
    }

    /**
     * Returns up to pLimit recent images whose width or height reaches pMinSize. On failure it
     * returns an empty or partial list, and it throws for a non-positive limit.
     */
    public static List<MediaItem> getRecentImages(Context pCtx, int pMinSize,
            int pLimit, MediaFilter pFilter) {
        Cursor c = null;
        List<MediaItem> items = null;

        if (pLimit <= 0) {
            throw new IllegalArgumentException("limit must be great than 0");
        }

        items = new ArrayList<MediaItem>();
        // From JELLY_BEAN on, the query itself filters by stored dimensions. On older versions,
        // readImages checks dimensions by decoding each file's bounds.
        boolean useWidth = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;

        try {
            if (useWidth) {
                // The selection closes the provider's WHERE parenthesis to append a GROUP BY on the file path.
                String selection = Media.SIZE
                        + ">? and ("
                        + Media.WIDTH
                        + ">=? or "
                        + Media.WIDTH
                        + " IS NULL or "
                        + Media.HEIGHT
                        + ">=? or "
                        + Media.HEIGHT
                        + " IS NULL )"
                        + ") GROUP BY ("
                        + Media.DATA;
                // Binds SIZE > 0 and pMinSize for both the width and height tests. Rows with no
                // stored width or height still pass here and are measured later in readImages.
                // Example: with pMinSize 210, a 200×300 image passes on its height.
                String[] selectionArgs = { String.valueOf(0),
                        String.valueOf(pMinSize), String.valueOf(pMinSize), };
                c = queryImageCursor(pCtx, selection, selectionArgs, pLimit);
            } else {
                Builder builder = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        .buildUpon();
                // Without the width filter, six times the limit is requested, restricted to files
                // over 10000 bytes. readImages may reject many of these after decoding, and it
                // stops at pLimit accepted rows.
                builder.appendQueryParameter("limit",
                        String.valueOf(pLimit * 6));
                Uri recentImagesURI = builder.build();

                c = pCtx.getContentResolver().query(recentImagesURI,
                        imageProjection,
                        Media.SIZE + ">10000 ) GROUP BY (" + Media.DATA, null,
                        Media._ID + " DESC");
            }

            readImages(c, items, pMinSize, pLimit, useWidth, pFilter);
        } catch (Exception e) {
            LogUtils.debug("AlbumUtil", e.getMessage(), e);
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return items;
    }

    /**
     * Appends accepted rows to pItems and stops once pLimit items are added, with no cap when
     * pLimit ≤ 0. A row is accepted without measuring when pMinSize ≤ 0, or when useWidth is set
     * and the stored width is non-zero, relying on the query's own filter. Otherwise the file's
     * bounds are decoded and the row is kept if either side reaches pMinSize.
     */
    private static void readImages(Cursor c, List<MediaItem> pItems,
            int pMinSize, int pLimit, boolean useWidth, MediaFilter pFilter) {
        if (c.getCount() > 0) {
            int dataColumn = c.getColumnIndexOrThrow(Media.DATA);
            int orientationColumn = c.getColumnIndexOrThrow(Media.ORIENTATION);
            int dateModifiedcolumn = c.getColumnIndexOrThrow(Media.DATE_MODIFIED);
            int mimeTypeColumn = c.getColumnIndexOrThrow(Media.MIME_TYPE);
            int sizeColumnIndex = c.getColumnIndexOrThrow(Media.SIZE);
            int widthColumn = 0;
            if (useWidth) {
                widthColumn = c.getColumnIndexOrThrow(Media.WIDTH);
            }
            int count = 0;

            // Bounds-only decoding fills outWidth and outHeight without allocating pixels. The
            // options and sizeArray are reused for every row.
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inJustDecodeBounds = true;

            int[] sizeArray = new int[2];

            while (c.moveToNext()) {
                String path = c.getString(dataColumn);
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }

                String mimeType = c.getString(mimeTypeColumn);

                if (pFilter != null && pFilter.filter(mimeType)) {
                    LogUtils.info("AlbumUtil", "Filter mime type:" + mimeType
                            + ", path is " + path);
                    continue;
                }

                long dateModified = c.getLong(dateModifiedcolumn);

                // This is raised even for rows that the size check later rejects.
                if (maxDateModified < dateModified) {
                    maxDateModified = dateModified;
                }

                boolean sizeOK = false;
                boolean missingWidth = false;

                if (useWidth) {
                    // A zero width is treated as unknown, which forces a decode of the file.
                    missingWidth = c.getInt(widthColumn) == 0;
                }

                if (pMinSize <= 0 || (useWidth && !missingWidth)) {
                    sizeOK = true;
                }

                if (!sizeOK) {
                    readImageSize(path, opt, sizeArray);
                }

                MediaItem item = null;

                if (sizeOK) {
                    item = new MediaItem();
                    item.path = path;
                    item.dateModified = c.getLong(dateModifiedcolumn);
                    item.orientation = c.getInt(orientationColumn);
                    item.mimeType = mimeType;
                    item.size = c.getLong(sizeColumnIndex);
                    pItems.add(item);
                    count++;
                } else if ((sizeArray[0] >= pMinSize || sizeArray[1] >= pMinSize)) {
                    item = new MediaItem();
                    item.path = path;
                    item.dateModified = c.getLong(dateModifiedcolumn);
                    item.orientation = c.getInt(orientationColumn);
                    item.mimeType = mimeType;
                    item.size = c.getLong(sizeColumnIndex);
                    pItems.add(item);
                    count++;
                }

                // count rises only for accepted rows, so skipped rows never use up the limit.
                if (pLimit > 0 && count >= pLimit) {
                    break;
                }
            }
        }
    }

    /**
     * Writes width into sizeArray[0] and height into sizeArray[1]. Results are cached per path,
     * but only when both sides were read (not -1) and fit in 16 bits, so larger or unreadable
     * images are decoded again on every call.
     */
    private static void readImageSize(String pPath,
            BitmapFactory.Options opt, int[] sizeArray) {
        int attrWidth;
        int attrHeight;

        Integer value = dimensionCache.get(pPath);
        if (value == null) {
            // opt is shared with the caller's loop, so each decode overwrites its out fields.
            BitmapFactory.decodeFile(pPath, opt);
            attrWidth = opt.outWidth;
            attrHeight = opt.outHeight;

            // Width and height packed into one int: high 16 bits width, low 16 bits height.
            if (opt.outWidth >= 0 && opt.outHeight >= 0
                    && opt.outWidth <= 0xffff && opt.outHeight <= 0xffff) {
                Integer v = (opt.outWidth << 16) & 0xffff0000
                        | opt.outHeight & 0x0000ffff;
                dimensionCache.put(pPath, v);
            }
        } else {
            // The mask after the shift removes sign extension when the width is 32768 or more.
            // Example: 1080×1920 is stored as 70780800; shifting right by 16 gives 1080, and the
            // low 16 bits give 1920.
            attrWidth = (value.intValue() >> 16) & 0x0000ffff;
            attrHeight = value.intValue() & 0x0000ffff;
        }

        sizeArray[0] = attrWidth;
        sizeArray[1] = attrHeight;
    }

    /**
     * Each helper sets the enter and exit animations for the next activity change.
     * overridePendingTransition takes effect only when called right after startActivity or finish.
     */
    private static void animForward(Activity pAct) {
        pAct.overridePendingTransition(R.anim.activity_new,
                R.anim.activity_out);
    }

    private static void animBack(Activity pAct) {
        pAct.overridePendingTransition(R.anim.activity_back,
                R.anim.activity_finish);
    }

    private static void animSecondEnter(Activity pAct) {
        pAct.overridePendingTransition(R.anim.activity_2_enter_in,
                R.anim.activity_2_enter_out);
    }

    private static void animSecondBack(Activity pAct) {
        pAct.overridePendingTransition(R.anim.activity_2_back_in,
                R.anim.activity_2_back_out);
    }

    /**
     * pIsTop selects the first-level animation pair and otherwise the second-level pair. pIsEnter
     * selects entering over going back.
     */
    public static void applyTransition(Activity pAct, boolean pIsTop,
            boolean pIsEnter) {
        if (pIsTop) {
            if (pIsEnter) {
                animForward(pAct);
            } else {
                animBack(pAct);
            }
        } else {
            if (pIsEnter) {
                animSecondEnter(pAct);
            } else {
                animSecondBack(pAct);
            }
        }
    }
}
