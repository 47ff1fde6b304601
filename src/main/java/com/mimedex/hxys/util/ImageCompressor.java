package com.mimedex.hxys.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Image helpers for uploads and previews.
 *
 * Uploads go out as JPEG bytes: every request image field (Req166001, Req167011/12/13,
 * QuestionImage, Avatar) is a byte[], which Gson writes as a JSON array of numbers. compress,
 * compressImage and compressFile are one operation: decode the file at path, turn it upright
 * according to its EXIF orientation, scale it down to fit the given box and encode it as JPEG at
 * the given quality (0-100). The box is applied to the picture's orientation: for (480, 800) the
 * short side is at most 480 px and the long side at most 800 px, so landscape photos are not
 * shrunk further than portrait ones. Pictures already inside the box are not enlarged.
 * These methods read and encode whole images, so call them off the main thread.
 */
public class ImageCompressor {

    private ImageCompressor() {
    }

    /**
     * Returns null when path is empty or the file cannot be decoded.
     */
    public static byte[] compress(String path, int maxWidth, int maxHeight, int quality) {
        Bitmap bitmap = decodeScaledBitmap(path, maxWidth, maxHeight);
        if (bitmap == null) {
            return null;
        }
        byte[] bytes = bitmapToBytes(bitmap, quality);
        bitmap.recycle();
        return bytes;
    }

    public static byte[] compressImage(String path, int maxWidth, int maxHeight, int quality) {
        return compress(path, maxWidth, maxHeight, quality);
    }

    public static byte[] compressFile(String path, int maxWidth, int maxHeight, int quality) {
        return compress(path, maxWidth, maxHeight, quality);
    }

    /**
     * JPEG-encodes the bitmap at quality (clamped to 0-100); the bitmap itself is left as it is.
     * Returns null for a null bitmap.
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        int q = Math.max(0, Math.min(100, quality));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, q, out);
        return out.toByteArray();
    }

    public static byte[] compressToBytes(Bitmap bitmap, int quality) {
        return bitmapToBytes(bitmap, quality);
    }

    /**
     * Decodes the whole file at its own size, turned upright. Returns null when path is empty or
     * the file cannot be decoded.
     */
    public static Bitmap decodeBitmap(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return rotate(BitmapFactory.decodeFile(path), readRotation(path));
    }

    /**
     * Decodes the file with the largest power-of-two sample size that still leaves the upright
     * picture at least reqWidth x reqHeight (when it was that big), which keeps memory low while
     * keeping enough detail for a view of that size. Returns null when path is empty or the file
     * cannot be decoded.
     */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        int rotation = readRotation(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        boolean swap = rotation == 90 || rotation == 270;
        int width = swap ? options.outHeight : options.outWidth;
        int height = swap ? options.outWidth : options.outHeight;
        options.inSampleSize = calculateInSampleSize(width, height, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return rotate(BitmapFactory.decodeFile(path, options), rotation);
    }

    /**
     * The on-screen rect (window coordinates of the whole screen) of the picture shown in the
     * view, i.e. the drawable's bounds after the view's image matrix and padding. Without a
     * drawable it is the view's own rect.
     */
    public static Rect getViewRect(ImageView imageView) {
        int[] location = new int[2];
        imageView.getLocationOnScreen(location);
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return new Rect(location[0], location[1],
                    location[0] + imageView.getWidth(), location[1] + imageView.getHeight());
        }
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = imageView.getImageMatrix();
        if (matrix != null) {
            matrix.mapRect(bounds);
        }
        int left = location[0] + imageView.getPaddingLeft();
        int top = location[1] + imageView.getPaddingTop();
        Rect rect = new Rect(Math.round(bounds.left) + left, Math.round(bounds.top) + top,
                Math.round(bounds.right) + left, Math.round(bounds.bottom) + top);
        // The picture may be cropped by the view (centerCrop), so keep only the visible part.
        Rect visible = new Rect(left, top,
                location[0] + imageView.getWidth() - imageView.getPaddingRight(),
                location[1] + imageView.getHeight() - imageView.getPaddingBottom());
        if (!rect.intersect(visible)) {
            return visible;
        }
        return rect;
    }

    /**
     * Upright bitmap that fits the box (see the class comment), or null.
     */
    private static Bitmap decodeScaledBitmap(String path, int maxWidth, int maxHeight) {
        int shortMax = Math.min(maxWidth, maxHeight);
        int longMax = Math.max(maxWidth, maxHeight);
        if (shortMax <= 0) {
            return decodeBitmap(path);
        }
        Bitmap bitmap = decodeSampledBitmap(path, shortMax, shortMax);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int shortSide = Math.min(width, height);
        int longSide = Math.max(width, height);
        float scale = Math.min((float) shortMax / shortSide, (float) longMax / longSide);
        if (scale >= 1f) {
            return bitmap;
        }
        int newWidth = Math.max(1, Math.round(width * scale));
        int newHeight = Math.max(1, Math.round(height * scale));
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
        if (scaled != bitmap) {
            bitmap.recycle();
        }
        return scaled;
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize = 1;
        if (reqWidth <= 0 || reqHeight <= 0) {
            return inSampleSize;
        }
        while (width / (inSampleSize * 2) >= reqWidth && height / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        return inSampleSize;
    }

    /**
     * Clockwise rotation in degrees stored in the file's EXIF data (camera photos), 0 when there
     * is none or the file cannot be read.
     */
    private static int readRotation(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static Bitmap rotate(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
