/*
 * Lists result rows in a RecyclerView, one item_success_serve row per element, filling name, age,
 * sex, time and project texts from each item. It does its own click wiring instead of calling the
 * base onBindViewHolder, handing the clicked row's view, position and item to the shared listener.
 * Dividers are never hidden, for any position.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res163001;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * <p>
 * 文件描述: 成功服务订单列表的adapter
 */

public class SuccessServeAdapter extends BaseListAdapter<Res163001.Result, SuccessServeAdapter.SuccessServeViewHolder> implements com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration.VisibilityProvider {
    public SuccessServeAdapter(Context context) {
        super(context);
    }

    @Override
    public SuccessServeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_success_serve, parent, false);
        SuccessServeViewHolder holder = new SuccessServeViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final SuccessServeViewHolder holder, final int position) {
        // A null element leaves the recycled holder with whatever text and click handler it last
        // had.
        final Res163001.Result item = items.get(position);
        if (item != null) {
            // Age and sex both use the format_age_sex string with " . " as its first argument.
            holder.tvPatientAge.setText(context.getResources().getString(R.string.format_age_sex, " . ", item.age));
            holder.tvPatientName.setText(item.realName);
            // sex 0 maps to 女, 1 to 男, and any other value to an empty string.
            holder.tvPatientSex.setText(context.getResources().getString(R.string.format_age_sex, " . ", item.sex == 0 ? "女" : (item.sex ==1?"男": "")));
            holder.tvPatientTime.setText(item.updateTime);
            holder.tvProjectName.setText(item.projectName);
            // The item is captured at bind time, unlike the base class, which reads the list at
            // click time, so a click reports the element that was shown even if the list has
            // changed since.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                        itemClickListener.onItemClick(holder.itemView, position, item);
                }
            });

        }
    }

    @Override
    public boolean shouldHideDivider(int i, RecyclerView recyclerView) {
        return false;
    }


    public static class SuccessServeViewHolder extends BaseViewHolder {
        @BindView(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @BindView(R.id.tvProjectName)
        TextView tvProjectName;
        @BindView(R.id.tvPatientName)
        TextView tvPatientName;
        @BindView(R.id.tvPatientAge)
        TextView tvPatientAge;
        @BindView(R.id.tvPatientSex)
        TextView tvPatientSex;
        @BindView(R.id.tvPatientTime)
        TextView tvPatientTime;

        public SuccessServeViewHolder(View itemView) {
            super(itemView);
        }
    }
}
