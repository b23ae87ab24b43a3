/*
 * A plain public-field holder for one media file's id, path, type, times, size and orientation.
 */
package com.rentadex.zhuazhua.data;

/**
 * One image or video read from MediaStore. Times are in seconds, as MediaStore keeps them.
 */
public class MediaItem {
    public long id;
    public String path;
    public String mimeType;
    public long dateModified;
    public long duration;
    public long size;
    public int orientation;
}
