package com.mimedex.hxys.bean;

import android.graphics.Rect;

import java.util.List;

/**
 * What the photo browser needs when a thumbnail is tapped: the image URLs, the tapped index and
 * the on-screen rects of the thumbnails (taken at tap time), so the browser can animate from
 * them.
 */
public class PhotoInfo {

    /**
     * Image URLs in display order.
     */
    public List<String> urls;

    /**
     * 0-based index of the tapped image in urls.
     */
    public int position;

    /**
     * Screen rects of the thumbnails, in the same order as urls.
     */
    public List<Rect> localRects;
}
