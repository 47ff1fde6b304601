/*
 * Serves a fixed array of ImageViews as pager pages and returns each view itself as the page key.
 * It forwards taps on the last image to a PagerItemClickListener.
 */
package com.mimedex.hxys.guide;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class GuidePagerAdapter extends PagerAdapter {

	public interface PagerItemClickListener {
		void onPagerItemClick(int position);
	}

	public Context context;
	public ImageView[] imageViews;
	private PagerItemClickListener listener;

	public GuidePagerAdapter(Context context, ImageView[] imageViews) {
		this.context = context;
		this.imageViews = imageViews;
	}

	public PagerItemClickListener getListener() {
		return listener;
	}

	public void setListener(PagerItemClickListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return imageViews.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// An identity check is enough because instantiateItem returns the view itself as the page
		// object.
		return view == object;
	}

	/**
	 * 销毁item
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Detaching the view lets the same ImageView be added again when the page is re-created,
		// since a view that still has a parent cannot be added to another container.
		container.removeView((ImageView) object);
	}

	/**
	 * 初始化item
	 */
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		container.addView(imageViews[position]);
		// only the last page reacts to clicks
		imageViews[imageViews.length - 1].setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if (listener != null) {
					// The reported position is always the last index, for example 3 with four
					// images.
					listener.onPagerItemClick(imageViews.length - 1);
				}
			}
		});
		return imageViews[position];
	}

}
