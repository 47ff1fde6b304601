/*
 * Shows a grid of up to maxCount photos, each a web URL or a local file path, optionally followed
 * by one extra add cell whose click is passed to an OnAddClickListener. isShowAddIcon decides
 * whether that extra cell exists. When it is set, getCount, getItem, getItemViewType and getView
 * all treat position mList.size() as the add cell. setList and appendList replace or extend the
 * photos, recompute isShowAddIcon against maxCount and refresh the grid.
 */
package com.mimedex.hxys.academics.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.util.DialogUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GridViewCaseAdapter extends BaseAdapter  {
    /**
     * Default for maxCount; the add cell is hidden when the photo count equals the limit.
     */
    private static final int PHOTO_MAX_COUNT=9;

    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_UNNORMAL = 1;
    /**
     * Only isShowBottomText starts as true; isShowAddIcon starts false until a constructor or
     * setList sets it.
     */
    boolean isShowAddIcon, isShowBottomText = true;
    private Context mContext;
    private List<String> mList = new ArrayList<>();
    private final LayoutInflater mLayoutInflater;
    private int type = TYPE_UNNORMAL;

    private OnAddClickListener mListener;
    private int maxCount = PHOTO_MAX_COUNT;
    /**
     * 第三个参数指示是否显示图片下方的文字
     */
    public GridViewCaseAdapter(Context context, boolean isShowAddIcon, boolean bottom) {
        // Chains to the two-argument constructor so the inflater and add-icon flag are set before
        // the caption flag is overridden.
        this(context, isShowAddIcon);
        this.isShowBottomText = bottom;
    }

    public GridViewCaseAdapter(Context mContext, boolean isShowAddIcon, boolean isShowBottomText, int maxPhotoNum) {
        this(mContext,isShowAddIcon,isShowBottomText);
        // Replaces the default limit of PHOTO_MAX_COUNT checked by setList and appendList.
        maxCount = maxPhotoNum;
    }

    public GridViewCaseAdapter(Context mContext) {
        this.mContext = mContext;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public GridViewCaseAdapter(Context mContext, boolean isShowAddIcon) {
        this.mContext = mContext;
        this.isShowAddIcon = isShowAddIcon;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // Adds one cell for the add button when it is shown; 4 photos with the add icon give 5
        // cells, and the last one is the add cell.
        return isShowAddIcon ? mList.size() + 1 : mList.size();
    }

    /**
     * 设置数据
     * @param strings
     */
    public void setList(List<String> strings) {
        // A null list clears the photos and leaves only the add cell.
        if (strings == null) {
            isShowAddIcon = true;
            mList.clear();
            notifyDataSetChanged();
        } else {
            //图片数量正好达到上限时，不显示加号
            if (strings.size() == maxCount) {
                isShowAddIcon = false;
            } else {
                isShowAddIcon = true;
            }
            // Keeps the caller's list object itself, so getList returns it and appendList adds
            // into it.
            mList = strings;
            notifyDataSetChanged();
        }
    }

    /**
     * 追加图片
     * @param strings 新图片列表
     */
    public void appendList(List<String> strings) {
        //已有图片加上新图片的总数正好达到上限时，不再显示加号
        if (isShowAddIcon && (getCount() - 1 + strings.size()) == maxCount) {
            isShowAddIcon = false;
        }
        mList.addAll(strings);
        notifyDataSetChanged();
    }

    public List<String> getList() {
        return mList;
    }

    @Override
    public String getItem(int i) {
        // Returns null at the add cell position, so callers must check before using the value as a
        // path.
        if (isShowAddIcon) {
            if (i == mList.size()) {
                return null;
            } else {
                return mList.get(i);
            }
        } else {
            return mList.get(i);
        }
    }

    @Override
    public long getItemId(int i) {
        // Item ids are not used; every position reports 0.
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep the list from recycling an add cell into a photo position or the
        // reverse.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Uses the same position test as getView and getItem.
        return isShowAddIcon&&position == mList.size() ? TYPE_UNNORMAL : TYPE_NORMAL;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) 
    {
        if (isShowAddIcon && position == mList.size()) {
            // The add cell is inflated anew on each call instead of reusing convertView.
            convertView = mLayoutInflater.inflate(R.layout.item_grid_view_add_other, parent, false);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListener != null) {
                        mListener.onAddClick();
                    }
                }
            });
            ((TextView) convertView.findViewById(R.id.tvText)).setVisibility(isShowBottomText ? View.VISIBLE : View.GONE);
        } else {
            ViewHolder mViewHolder = null;
            // Because the two view types are kept apart, a recycled convertView here comes from a
            // photo cell and carries the ViewHolder set below.
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_case_grid_view_other, parent, false);
                mViewHolder = new ViewHolder(convertView);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.textView.setVisibility(isShowBottomText ? View.VISIBLE : View.GONE);

            // Paths starting with "http" use the view's own URI loading; anything else is read as
            // a local file through Picasso.
            if (getItem(position).startsWith("http")) {
                // Cancels any Picasso load still pending for this recycled view, so it cannot
                // overwrite the URL image set next.
                Picasso.with(mContext).cancelRequest(mViewHolder.imageView);
                Uri uri = Uri.parse(getItem(position));
                mViewHolder.imageView.setImageURI(uri);
            } else {
                // Decodes the file as RGB_565, resizes it to a 67dp square with center crop, and
                // shows a placeholder while it loads.
                Picasso.with(mContext).load(new File(getItem(position))).noFade().config(Bitmap.Config.RGB_565)
                            .placeholder(R.mipmap.icon_picture_default_square)
                            .tag((Object) "me.nereo.multi_image_selector.MultiImageSelectorFragment")
                            .resize(DialogUtils.dpToPx(mContext, 67),
                                    DialogUtils.dpToPx(mContext, 67)).centerCrop().into(mViewHolder.imageView);
            }
        }
        return convertView;
    }

    /**
     * Caches a photo cell's image and caption views in the cell's tag so they are looked up only
     * once.
     */
    static class ViewHolder {
        TextView textView;
        SimpleDraweeView imageView;

        ViewHolder(View view) {
            imageView = (SimpleDraweeView) view.findViewById(R.id.ivShow);
            textView = (TextView) view.findViewById(R.id.tvText);
        }
    }

    /**
     * The add cell's click calls this listener; while it is null the click does nothing.
     */
    public void setmListener(OnAddClickListener mListener) {
        this.mListener = mListener;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

}
