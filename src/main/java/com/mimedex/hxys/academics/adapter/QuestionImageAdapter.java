/*
 * Feeds Res165002.QuestionImage entries to a PhotoContents grid. getCount sets the number of
 * cells, and onCreateView reuses a cell view or creates a center-cropped ForceClickImageView.
 * onBindData then loads the entry's imageUrl through ImageLoader2. The list given to the
 * constructor is read directly and never changed here.
 */
package com.mimedex.hxys.academics.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mimedex.hxys.bean.response.Res165002;
import com.mimedex.hxys.util.ImageLoader2;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.widget.ForceClickImageView;

import java.util.List;

public class QuestionImageAdapter extends razerdp.github.com.widget.adapter.PhotoContentsBaseAdapter {
    private Context context;
    private List<Res165002.QuestionImage> images;


    public QuestionImageAdapter(Context context, List<Res165002.QuestionImage> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public ImageView onCreateView(ImageView reUseOb, ViewGroup container, int pos) {
        // A recycled view already carries CENTER_CROP, so only a new one is set up.
        if (reUseOb == null) {
            reUseOb = new ForceClickImageView(context);
            reUseOb.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        return reUseOb;
    }

    @Override
    public void onBindData(int pos, @NonNull ImageView iv) {
        // pos must be below getCount(). Only the entry's imageUrl is used.
        ImageLoader2.INSTANCE.load(iv, images.get(pos).imageUrl);
    }

    @Override
    public int getCount() {
        return ListUtils.isNotEmpty(images) ? images.size() : 0;
    }
}
