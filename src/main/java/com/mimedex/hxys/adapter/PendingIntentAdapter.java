/*
 * Shows Res163001.Result records in a RecyclerView with rows inflated from item_pending_intent.
 * Each row shows the project name, patient name, age, sex and update time. A tap is forwarded to
 * itemClickListener when one is set. As a divider VisibilityProvider, the adapter hides the
 * divider at the first position and one past the last.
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
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class PendingIntentAdapter extends BaseListAdapter<Res163001.Result, PendingIntentAdapter.PendingIntentViewHolder>
        implements FlexibleDividerDecoration.VisibilityProvider {


    public PendingIntentAdapter(Context context) {
        super(context);
    }

    @Override
    public PendingIntentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PendingIntentViewHolder(inflater.inflate(R.layout.item_pending_intent, parent, false));
    }

    @Override
    public void onBindViewHolder(final PendingIntentViewHolder holder, final int position) {
        final Res163001.Result result = items.get(position);
        // A null result is skipped, leaving the recycled holder's previous text and click listener
        // in place.
        if (result!=null){
            // The listener captures the bound position and result, so a later tap reports the
            // values from this bind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null)
                    {
                        itemClickListener.onItemClick(holder.itemView, position, result);
                    }
                }
            });

            holder.tvProjectName.setText(result.projectName);
            holder.tvPatientName.setText(result.realName);
            // format_age_sex receives " . " and the age as its two arguments; how they are
            // arranged depends on the string resource.
            holder.tvPatientAge.setText(context.getString(R.string.format_age_sex," . ",result.age));
            holder.tvPatientDate.setText(result.updateTime);
            // sex 0 gives 女 (female), 1 gives 男 (male), and any other value gives an empty string,
            // all passed through the same format as the age.
            holder.tvPatientSex.setText(context.getString(R.string.format_age_sex," . ",result.sex==0?"女":result.sex==1?"男":""));

        }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // With 4 items, the divider is hidden at positions 0 and 4.
        return position==0 || position == items.size();
    }

    public static class PendingIntentViewHolder extends BaseViewHolder {

        @BindView(R.id.tvPatientDate)
        TextView tvPatientDate;

        @BindView(R.id.tvPatientAge)
        TextView tvPatientAge;

        @BindView(R.id.tvPatientSex)
        TextView tvPatientSex;

        @BindView(R.id.tvPatientName)
        TextView tvPatientName;

        @BindView(R.id.tvProcess)
        TextView tvProcess;

        @BindView(R.id.tvProjectName)
        TextView tvProjectName;

        @BindView(R.id.myImage)
        SimpleDraweeView myImage;



        public PendingIntentViewHolder(View itemView) {
            super(itemView);
        }
    }
}
