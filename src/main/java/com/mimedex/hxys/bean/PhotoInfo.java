package com.mimedex.hxys.bean;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * What the photo browser needs when a thumbnail is tapped: the image URLs, the tapped index and
 * the on-screen rects of the thumbnails (taken at tap time), so the browser can animate from
 * them. Parcelable because Rect is Parcelable but not Serializable.
 */
public class PhotoInfo implements Parcelable {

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

    public PhotoInfo() {
    }

    protected PhotoInfo(Parcel in) {
        urls = in.createStringArrayList();
        position = in.readInt();
        localRects = in.createTypedArrayList(Rect.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(urls);
        dest.writeInt(position);
        dest.writeTypedList(localRects);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PhotoInfo> CREATOR = new Creator<PhotoInfo>() {
        @Override
        public PhotoInfo createFromParcel(Parcel in) {
            return new PhotoInfo(in);
        }

        @Override
        public PhotoInfo[] newArray(int size) {
            return new PhotoInfo[size];
        }
    };
}
