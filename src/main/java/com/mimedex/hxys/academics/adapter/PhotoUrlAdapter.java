/*
 * Feeds a list of image URL strings to a PhotoContents grid. The grid asks getCount for the number
 * of cells, then onCreateView for each cell view (reusing one when offered), then onBindData to
 * load that cell's URL through ImageLoader2. setItems swaps the contents in place and asks the
 * grid to redraw.
 */
package com.mimedex.hxys.academics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimedex.hxys.util.ImageLoader2;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.widget.ForceClickImageView;

import java.util.List;

public class PhotoUrlAdapter extends razerdp.github.com.widget.adapter.PhotoContentsBaseAdapter {
    private Context context;
    private List<String> urls;


    public PhotoUrlAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }



    @Override
    public ImageView onCreateView(ImageView reUseOb, ViewGroup container, int pos) {
        // Only a newly created ForceClickImageView needs CENTER_CROP, because a recycled one
        // already has it; pos is not used, so every cell starts out alike.
        if (reUseOb == null) {
            reUseOb = new ForceClickImageView(context);
            reUseOb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        return reUseOb;
    }

    @Override
    public void onBindData(int pos, @NonNull ImageView iv) {
        // pos must be below getCount(), or urls.get throws IndexOutOfBoundsException.
        ImageLoader2.INSTANCE.load(iv, urls.get(pos));
    }

    @Override
    public int getCount() {
        return ListUtils.isNotEmpty(urls) ? urls.size() : 0;
    }

    /**
     * Empties and refills the list object given to the constructor, so that list must allow clear
     * and addAll. datas must not be that same object, or clear() wipes it before the copy.
     */
    public void setItems(List<String> datas) {
        urls.clear();
        urls.addAll(datas);
        notifyDataChanged();
    }

}
