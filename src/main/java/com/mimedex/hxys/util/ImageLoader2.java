/*
 * Enum singleton over Glide: each load method builds a bitmap request through request(), adds its
 * own options and renders into the given ImageView. The context comes from the view, or from the
 * application instance when the view is null.
 */
package com.mimedex.hxys.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.R;

/**
 * 图片加载辅助类
 */
public enum ImageLoader2 {
	INSTANCE;

	public void clearMemory(Context context) {
		com.bumptech.glide.Glide.get(context).clearMemory();
	}

	public void load(ImageView imageView, String url) {
		request(imageView, url)
				.placeholder(R.mipmap.image_nophoto)
				.into(imageView);
	}

	public void loadColor(ImageView imageView, int placeHolderColor, String url) {
		request(imageView, url)
				.placeholder(new ColorDrawable(placeHolderColor))
				.into(imageView);
	}


	/**
	 * Applies centerCrop only and sets no placeholder.
	 */
	public void loadCircle(ImageView imageView, String url) {
		request(imageView, url)
				.centerCrop()
				.into(imageView);
	}
	/**
	 * override fixes the decoded size in pixels, for example 200 by 200, whatever the size of the
	 * view.
	 */
	public void loadResized(ImageView imageView, String url, int width, int height) {
		request(imageView, url)
				.placeholder(R.mipmap.image_nophoto)
				.override(width, height)
				.into(imageView);
	}

	/**
	 * asBitmap makes every request decode to a still bitmap, so an animated GIF shows its first
	 * frame.
	 */
	private com.bumptech.glide.BitmapRequestBuilder request(ImageView imageView, String url) {
		return com.bumptech.glide.Glide.with(getContext(imageView))
				.load(url)
				.asBitmap();
	}

	private Context getContext(@Nullable ImageView imageView) {
		return (imageView == null) ? AppApplication.getInstance() : imageView.getContext();
	}
}
