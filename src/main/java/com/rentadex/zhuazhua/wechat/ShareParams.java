/*
 * Plain holder that the caller fills and a ShareClient reads; unset fields stay null, 0 or false.
 */
package com.rentadex.zhuazhua.wechat;

/**
 * The page to share: its address, title and description, a thumbnail (from imageUrl, else the
 * drawable thumbResId), and whether it goes to the timeline instead of a chat.
 */
public class ShareParams {
    public String webpageUrl;
    public String title;
    public String description;
    public String imageUrl;
    public int thumbResId;
    public boolean toTimeline;
}
