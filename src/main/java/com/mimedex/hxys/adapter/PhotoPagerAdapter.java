/*
 * Pages a caller-supplied list of zoomable photo views through a ViewPager, adding each view to
 * the container when its page is created and removing it when the page is destroyed. The list is
 * shared with the caller and edited in place by addView and removeViewAt. Removal detaches and
 * reattaches the adapter so the pager rebuilds its pages, and getItemPosition reports
 * POSITION_NONE for views no longer in the list so the pager drops them.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    private List<PhotoDraweeView> views;

    public PhotoPagerAdapter(Context context, List<PhotoDraweeView> views) {
        this.context = context;
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so identity comparison is enough to match a page to its
        // object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PhotoDraweeView view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }

    public int addView(View view) {
        return addView(view, views.size());
    }

    /**
     * No notifyDataSetChanged is called here, so the pager does not show the new page until the
     * adapter is notified or set again.
     */
    public int addView(View view, int position) {
        views.add(position, (PhotoDraweeView) view);
        return position;
    }

    @Override
    public int getItemPosition(Object object) {
        int index = views.indexOf(object);
        if (index == -1) {
            return POSITION_NONE;
        } else {
            return index;
        }
    }

    public int removeView(ViewPager pager, View view) {
        // If the view is not in the list, indexOf gives -1 and views.remove(-1) throws
        // IndexOutOfBoundsException.
        return removeViewAt(pager, views.indexOf(view));
    }

    public int removeViewAt(ViewPager pager, int position) {
        // Setting the adapter to null first clears the pager's existing pages, so setting it again
        // rebuilds them from the shortened list; the return value is the new page count.
        pager.setAdapter(null);
        views.remove(position);
        pager.setAdapter(this);

        return views.size();
    }

    public View getView(int position) {
        return views.get(position);
    }
}
