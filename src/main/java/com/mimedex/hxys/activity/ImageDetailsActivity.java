/*
 * Shows a list of images full screen in a swipeable pager, with optional deletion, and hands the
 * outcome back to the caller. onCreate reads the paths, a 1-based start position and a delete flag
 * from the intent. It then builds one zoomable Fresco-backed view per path and passes them to the
 * pager adapter. A "page / count" label is refreshed on page changes and after each delete. Each
 * delete shrinks the path list and records the removed path with the index it had, and
 * onBackPressed returns the remaining list, the deleted paths and those indices as an OK result.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.mimedex.hxxt.swipeback.SwipeBackActivity;
import com.mimedex.hxys.R;
import com.mimedex.hxys.adapter.PhotoPagerAdapter;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.widget.MultiTouchViewPager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public class ImageDetailsActivity extends SwipeBackActivity implements ViewPager.OnPageChangeListener {
  public static final String EXTRA_CURRENT_POSITION = "current_position";

  /**
   * A 1-based page number; the default of 1 opens the pager on item 0 when the intent gives no
   * position.
   */
  private int currentPosition = 1;

  /**
   * The page count shown after the slash in the label; it is replaced by the adapter's returned
   * value after each delete.
   */
  private int currentCount;

  private MultiTouchViewPager mViewPager;

  private PhotoPagerAdapter mAdapter;

  private List<PhotoDraweeView> mList;

  private TextView tvPage;

  private int state;

  private ImageView ivBack;

  private ImageView ivDelete;

  private ArrayList<String> mListPath = new ArrayList<>();

  /**
   * Parallel lists in which entry k of each belongs to the same delete. Indices come from the list
   * as it stood at that moment, so deleting the first image twice from [a, b, c] records paths [a,
   * b] and positions [0, 0].
   */
  private ArrayList<String> mDeletePath = new ArrayList<>();

  private ArrayList<Integer> mDeletePosition = new ArrayList<>();

  private boolean isShowDelete;

  @Override public void onResume() {
    super.onResume();
    MobclickAgent.onPageStart("ImageDetailsActivity");
    MobclickAgent.onResume(this);
  }

  @Override public void onPause() {
    super.onPause();
    MobclickAgent.onPageEnd("ImageDetailsActivity");
    MobclickAgent.onPause(this);
  }

  @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_details);
    mViewPager = (MultiTouchViewPager) findViewById(R.id.mViewPager);
    ivBack = (ImageView) findViewById(R.id.ivBack);
    ivDelete = (ImageView) findViewById(R.id.ivDelete);
    tvPage = (TextView) findViewById(R.id.tvPage);
    // The back icon returns what Back does: the remaining paths, the deleted ones and their positions.
    ivBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
    if (getIntent().hasExtra("image_path")) {
      mListPath = getIntent().getStringArrayListExtra("image_path");
    }

    if (getIntent().hasExtra("current_image_position")) {
      currentPosition = getIntent().getIntExtra("current_image_position", 0);
    }
    if (getIntent().hasExtra("isShowDelete")) {
      isShowDelete = getIntent().getBooleanExtra("isShowDelete", false);
    }
    if (isShowDelete) {
      ivDelete.setVisibility(View.VISIBLE);
      ivDelete.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View v) {
          // Order matters here: the path is read at currentItem before mListPath.remove shifts
          // later entries down, and the adapter removal uses the same index, which keeps pager and
          // list aligned.
          int currentItem = mViewPager.getCurrentItem();
          currentCount = mAdapter.removeViewAt(mViewPager, currentItem);
          mDeletePath.add(mListPath.get(currentItem));
          mDeletePosition.add(currentItem);
          mListPath.remove(currentItem);

          // With images left, the label shows page 1 over the new count; deleting the last image
          // instead closes the screen with an empty select_result list.
          if (mListPath != null && mListPath.size() > 0){
            tvPage.setText(String.format("%d / %d", 1, currentCount));
          } else {
            onBackPressed();
          }
        }
      });
    } else {
      ivDelete.setVisibility(View.GONE);
    }
    mList = new ArrayList<>();
    for (int i = 0; i < mListPath.size(); i++) {
      final String path = mListPath.get(i);
      // Each view zooms between 1x and 2x and is sized to the whole display in pixels.
      final PhotoDraweeView photoView = new PhotoDraweeView(this);
      photoView.setMaximumScale(2.0f);
      photoView.setMinimumScale(1.0f);
      photoView.setLayoutParams(
          new ViewGroup.LayoutParams(getScreent().x, getScreent().y));
      com.facebook.drawee.generic.GenericDraweeHierarchy hierarchy = photoView.getHierarchy();
      hierarchy.setFadeDuration(300);
      hierarchy.setFailureImage(R.mipmap.icon_picture_default_square);
      hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
      Uri uri;
      // Any path starting with "http", https included, is loaded as a URL; everything else is
      // treated as a local file path.
      if (path.startsWith("http")) {
        uri = Uri.parse(path);
      } else {
        uri = Uri.fromFile(new File(path));
        LogUtil.d("path" + i + ":" + mListPath.get(i));
      }
      PipelineDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
      controllerBuilder.setUri(uri);
      // A failed load shows the failure image set above, and a tap on it retries the load.
      controllerBuilder.setTapToRetryEnabled(true);
      controllerBuilder.setOldController(photoView.getController());
      controllerBuilder.setControllerListener(new com.facebook.drawee.controller.BaseControllerListener<ImageInfo>() {
        @Override public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
          super.onFinalImageSet(id, imageInfo, animatable);
          // Once the image loads, the view is given the decoded width and height so its fit and
          // zoom follow the real image size; a null ImageInfo leaves it unchanged.
          if (imageInfo == null || photoView == null) {
            return;
          }
          photoView.update(imageInfo.getWidth(), imageInfo.getHeight());
        }
      });
      photoView.setController(controllerBuilder.build());
      mList.add(photoView);
    }
    mAdapter = new PhotoPagerAdapter(this, mList);
    mViewPager.setAdapter(mAdapter);
    currentCount = mList.size();
    mViewPager.addOnPageChangeListener(this);
    // The intent's position is 1-based, so 3 opens item 2, while the label below shows the same 3
    // unconverted.
    mViewPager.setCurrentItem(currentPosition - 1);
    tvPage.setText(String.format("%d / %d", currentPosition, currentCount));
  }

  /**
   * Returns the default display's size in pixels; it is called twice per image while sizing the
   * views.
   */
  private Point getScreent() {
    Point size = new Point();
    WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
    wm.getDefaultDisplay().getSize(size);
    return size;
  }

  @Override public void onPageScrolled(int i, float v, int i1) {
  }

  /**
   * Pager positions are 0-based, so position 0 shows as "1 / n".
   */
  @Override public void onPageSelected(int position) {
    tvPage.setText(String.format("%d / %d", position + 1, currentCount));
  }

  @Override public void onPageScrollStateChanged(int i) {
  }

  /**
   * setResult has to come before super.onBackPressed, which finishes the activity; if it came
   * later, the caller would not receive these extras.
   */
  @Override public void onBackPressed() {
    Intent it = new Intent();
    it.putStringArrayListExtra("select_result", mListPath);
    it.putExtra("delete", mDeletePath);
    it.putExtra("position", mDeletePosition);
    setResult(RESULT_OK, it);
    super.onBackPressed();
  }
}
