/*
 * Full-screen viewer for one certificate image. It takes an image URL and the on-screen Rect of
 * the source view from the intent, shows the image and plays an enter animation from that rect.
 * Tapping closes the page: finish is overridden so that closing plays an exit animation back to
 * the rect and only then ends the activity with no window transition. Without a rect it closes at
 * once. A bottom dialog can save the image's drawing cache as a JPEG on external storage and ask
 * the media scanner to index it. Page start and end are reported to Umeng analytics.
 */
package com.mimedex.hxys.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;

import com.mimedex.hxys.R;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.widget.RectDraweeView;
import com.mimedex.hxys.widget.dialog.BottomDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 证书详情
 */
public class CertificateActivity extends Activity {
    private RectDraweeView draweeView;
    /**
     * Position of the source view, taken from the "rect" extra. It is null when the extra is
     * absent, which makes finish skip the exit animation.
     */
    private Rect rect;
    private String url;
    private View backGround;

    /**
     * 点击关闭页面
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * 长按只消费事件，不做处理
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            return true;
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd and onPause below, so every visible period of this page is counted
        // once.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certficate);
        draweeView = (RectDraweeView) findViewById(R.id.draweeView);
        backGround = findViewById(R.id.v_background);
        /**
         * 获取传递过来的图片地址和View的位置信息
         */
        url = getIntent().getStringExtra("url");
        rect = getIntent().getParcelableExtra("rect");


        draweeView.setImageURI(url);
        draweeView.playEnterAnima(rect,null);
        draweeView.setOnClickListener(onClickListener);
        draweeView.setOnLongClickListener(onLongClickListener);
    }


    @Override
    public void finish() {
        // Without a rect there is nothing to animate back to, so the activity closes normally.
        if(rect == null)
            super.finish();
        else {
            draweeView.playExitAnima(rect, backGround, new RectDraweeView.OnExitAnimationEndListener() {
                @Override
                public void onExitAnimationEnd() {
                    // Calling CertificateActivity.super.finish() ends the activity directly.
                    // Calling finish() here would re-enter this override and replay the animation.
                    CertificateActivity.super.finish();
                    // Turns off the default close transition, since the custom exit animation has
                    // already run.
                    overridePendingTransition(0, 0);
                }
            });
        }
    }

    /**
     * 显示底部对话框
     */
    private void showBottomDialog(final RectDraweeView imageView){
        final BottomDialog dialog = new BottomDialog(this);
        // The three labels match the first, second and cancel listeners in that order. The first,
        // share, does nothing when tapped.
        dialog.setTips(R.string.share,R.string.save_to_local,R.string.cancel);
        dialog.setOnFirstClickListener(new DialogListeners.OnFirstClickListener() {
            @Override
            public void onFirstClick(View view) {
            }
        });
        dialog.setOnSecondClickListener(new DialogListeners.OnSecondClickListener() {
            @Override
            public void onSecondClick(View view) {
                // Building the cache first lets getDrawingCache return the rendered view. A null
                // bitmap shows the save-failed toast, and the dialog closes in either case.
                imageView.buildDrawingCache();
                Bitmap bitmap = imageView.getDrawingCache();
                LogUtil.debug("bitmap == null ? " + (bitmap == null));
                if(bitmap != null) {
                    saveToLocal(bitmap);
                }
                else {
                    DialogUtils.showToast(CertificateActivity.this,R.string.save_fail);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnCancelClickListener(new DialogListeners.OnCancelClickListener() {
            @Override
            public void onCancelClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 and writes it to <external
     * storage>/hxys/volunteer.jpg. The file name is fixed, so each save replaces the previous one.
     */
    private void saveToLocal(Bitmap bitmap) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG,100,os);
        byte[] data = os.toByteArray();
        File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/hxys");
        if(!dir.isFile())
            dir.mkdir();
        File file = new File(dir,"volunteer.jpg");
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            outputStream.write(data,0,data.length);
            outputStream.flush();
            // The success toast shows the absolute file path. Any IO exception below shows the
            // save-failed toast instead.
            DialogUtils.showToast(this,String.format(getString(R.string.save_success_format),file.getAbsoluteFile()));
            //通知系统更新图库
            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            scanIntent.setData(uri);
            sendBroadcast(scanIntent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            DialogUtils.showToast(this,R.string.save_fail);
        } catch (IOException e) {
            e.printStackTrace();
            DialogUtils.showToast(this,R.string.save_fail);
        }
    }
}
