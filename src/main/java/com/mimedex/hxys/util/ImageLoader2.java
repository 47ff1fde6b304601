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
	/**
	 * Enum singleton; use ImageLoader2.INSTANCE.
	 */
	INSTANCE;

	public void clearMemory(Context context) {
		com.bumptech.glide.l.b(context).k();
	}

	public void load(ImageView imageView, String url) {
		request(imageView, url)
				.b(R.mipmap.image_nophoto)
				.a(imageView);
	}

	/**
	 * The colour int is wrapped in a ColorDrawable before being passed on.
	 */
	public void loadColor(ImageView imageView, int placeHolderColor, String url) {
		request(imageView, url)
				.a(new ColorDrawable(placeHolderColor))
				.a(imageView);
	}


	public void loadCircle(ImageView imageView, String url) {
		request(imageView, url)
				.h()
				.a(imageView);
	}
	public void loadResized(ImageView imageView, String url, int width, int height) {
		request(imageView, url)
				.b(R.mipmap.image_nophoto)
				.a(width, height)
				.a(imageView);
	}

	private com.bumptech.glide.b_2 request(ImageView imageView, String url) {
		return com.bumptech.glide.l.c(getContext(imageView))
				.a(url)
				.j();
	}

	/**
	 * Falls back to the application instance when no view is given, so request never receives a
	 * null context.
	 */
	private Context getContext(@Nullable ImageView imageView) {
		return (imageView == null) ? AppApplication.getInstance() : imageView.getContext();
	}
}
