/*
 * Lets the user frame a picture and saves the framed part as a JPEG. onCreate decodes the image at
 * the "path" extra, scaled to the screen but no larger than 1024 pixels per side, and shows it in
 * a zoomable view. If the path is empty or decoding fails, it shows a toast and closes. The save
 * button calls cropImage, which takes a snapshot of the whole content view and cuts out the part
 * where the shown image overlaps the head-area frame. It writes that part to a fixed file in the
 * photo directory and returns the file path with RESULT_OK.
 */
package com.mimedex.hxys.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Toast;

import com.mimedex.hxys.R;
import com.mimedex.hxys.util.FileUtils;
import com.mimedex.hxys.util.ImageCompressor;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.widget.ZoomImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends Activity {
    private ZoomImageView mZoomImageView;
    private Bitmap mBitmap;
    private View mHeadAreaView;
    private byte[] mCropBitmapByte;
    private String mHeadBitmapUrl;

    /**
     * 头像上传成功
     */
    public static final int CROPIMAGE_UPLOAD_SUCCESS = 900;

    /**
     * Upper bound, in pixels, on both the width and the height that the image is decoded to.
     */
    private static final int MAX_PICTURE_WH = 1024;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        mZoomImageView = (ZoomImageView) findViewById(R.id.zoom_image_view);
        mHeadAreaView = findViewById(R.id.headAreaView);

        int desW, desH;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Each side is the smaller of the screen side and 1024. For example, a 1080×1920 screen
        // gives 1024×1024, and a 720×1280 screen gives 720×1024.
        desW = dm.widthPixels > MAX_PICTURE_WH ? MAX_PICTURE_WH : dm.widthPixels;
        desH = dm.heightPixels > MAX_PICTURE_WH ? MAX_PICTURE_WH : dm.heightPixels;

        String path = getIntent().getStringExtra("path");

        if (!TextUtils.isEmpty(path)) {
            mBitmap = ImageCompressor.decodeSampledBitmap(path, desW, desH);

            if (mBitmap != null) {
                mZoomImageView.setImageBitmap(mBitmap);
            } else {
                Toast.makeText(CropImageActivity.this, getResources().getString(R.string.toast_bitmap_not_exist), Toast.LENGTH_SHORT).show();
                finish();
            }
        } else {
            Toast.makeText(CropImageActivity.this, getResources().getString(R.string.toast_bitmap_not_exist), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking opened here is matched by onPageEnd and onPause in onPause.
        MobclickAgent.onPageStart("CropImageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CropImageActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * The crop is taken from the rendered screen, not from the decoded bitmap, so the output size
     * equals the on-screen pixel size of the frame, whatever the zoom.
     */
    private void cropImage() {
        View view = findViewById(android.R.id.content);
        view.setDrawingCacheEnabled(true);
        Bitmap srcBitmap = view.getDrawingCache();

        int[] rect = getCropRect(); // l t width height, 根据大图的裁剪区域在设备上的坐标，以及图片的边界，计算裁剪区域
        // 防止 bitmap.createBitmap 时 报 java.lang.IllegalArgumentException异常
        if (rect[2] > 0 && rect[3] > 0) {
            // The rectangle holds left, top, width and height in the snapshot's coordinates, as
            // computed by getCropRect.
            Bitmap bitmap = Bitmap.createBitmap(srcBitmap,
                    rect[0],
                    rect[1],
                    rect[2],
                    rect[3], null, false);

            FileOutputStream fos = null;
            ByteArrayOutputStream baos = null;
            try {
                String rootPath = FileUtils.getPhotoDir().getAbsolutePath();
                // The file name is fixed, so each save overwrites the previous crop.
                File file = new File(rootPath, "me.jpg");
                fos = new FileOutputStream(file);
                baos = new ByteArrayOutputStream();
                // The JPEG is encoded at quality 20 into memory, then the same bytes are written
                // to the file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 20, baos);
                mCropBitmapByte = baos.toByteArray();
                fos.write(mCropBitmapByte);
                mHeadBitmapUrl = file.getAbsolutePath();

                // The intent only carries the saved path back to whoever started this screen.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("path", mHeadBitmapUrl);
                setResult(RESULT_OK, intent);
                finish();
            } catch (Exception e) {
                LogUtil.error(e.getMessage());
            } finally {
                try {
                    if (baos != null)
                        baos.close();
                    if (fos != null)
                        fos.close();
                    // The cropped bitmap has been written by now, so it is recycled to free its
                    // pixels.
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // An empty overlap closes the screen without setResult, so the caller gets Android's
            // default cancelled result.
            finish();
        }
    }

    /**
     * Returns the overlap of the image's on-screen bounds and the head-area view, as left, top,
     * width and height. Each edge takes the inner of the two. For example, image (0,200,1080,1500)
     * and frame (90,400,990,1300) give left 90, top 400, width 900 and height 900. If the image
     * has been moved fully off the frame, the width or height is zero or negative.
     */
    private int[] getCropRect() {
        int[] rect = new int[4];
        int[] bmpRect = mZoomImageView.getBitmapLocation();   // 图片当前所在区域：左、上、右、下

        rect[0] = (bmpRect[0] > mHeadAreaView.getLeft() ? bmpRect[0] : mHeadAreaView
                .getLeft());
        rect[1] = (bmpRect[1] > mHeadAreaView.getTop() ? bmpRect[1] : mHeadAreaView
                .getTop());
        rect[2] = (bmpRect[2] > mHeadAreaView.getRight() ? mHeadAreaView
                .getRight() : bmpRect[2]) - rect[0]; // 宽度不超过可裁剪范围
        rect[3] = (bmpRect[3] > mHeadAreaView.getBottom() ? mHeadAreaView
                .getBottom() : bmpRect[3]) - rect[1];

        return rect;
    }

    public void onSaveButtonClick(View view) {
        cropImage();
    }

    /**
     * Closes without setResult, which the caller sees as cancelled.
     */
    public void onCancelButtonClick(View view) {
        finish();
    }
}
