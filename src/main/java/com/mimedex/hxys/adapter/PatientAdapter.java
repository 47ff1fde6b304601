/*
 * Lists Res163001.Result records in a RecyclerView. Each row shows the project name, a formatted
 * line of name, age and sex, and the update time. It also shows either a pending action label or a
 * pass/reject label with an icon, chosen from the status code. The base class's onBindViewHolder
 * runs before the row is filled, and a tap is forwarded to itemClickListener. getLastUpdateTime
 * exposes the last item's updateTime.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res163001;
import com.mimedex.hxys.util.ListUtils;

public class PatientAdapter extends BaseListAdapter<Res163001.Result, PatientAdapter.ViewHolder> {

    public PatientAdapter(Context context) {
        super(context);
    }


    @Override
    protected int[] getSectionBounds() {
        return new int[]{0};
    }

    public String getLastUpdateTime() {
        // When items is empty, this returns "" instead of indexing at size() - 1 = -1.
        return ListUtils.isNotEmpty(items) ? items.get(items.size() - 1).updateTime : "";
    }



    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_patient)
        TextView mTextPatientName;
        @BindView(R.id.text_status)
        TextView mTextStatus;
        @BindView(R.id.text_time)
        TextView mTextTime;
        @BindView(R.id.text_deal)
        TextView mTextDeal;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.patient_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The base binding runs first, so anything it sets on the holder can be overwritten by the
        // fields filled below.
        super.onBindViewHolder(holder, position);
        final Res163001.Result data = items.get(position);
        holder.mTextName.setText(data.projectName);
        // The format resource receives name, age and sex in that order. sex 1 maps to the man
        // string, and any other value, including 0 or an unknown code, maps to the woman string.
        holder.mTextPatientName.setText(
                String.format(context.getString(R.string.patient_content_format),
                        data.realName, data.age,
                        data.sex == 1 ? context.getString(R.string.man) : context.getString(R.string.woman)));
        holder.mTextTime.setText(data.updateTime);
        //处理状态区别
        if (data.status == 1 || data.status == 4) {//待处理
            // Status 1 and 4 are both pending: the status label is hidden and the deal label shown
            // instead.
            holder.mTextStatus.setVisibility(View.GONE);
            holder.mTextDeal.setVisibility(View.VISIBLE);
        } else if (data.status == 2) {//通过
            // Status 2 shows the pass text with the pass icon on the left of the label and hides
            // the deal label.
            holder.mTextStatus.setVisibility(View.VISIBLE);
            holder.mTextStatus.setText(context.getString(R.string.patient_pass));
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.icon_pass);
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds are taken
            // from the drawable's own minimum width and height.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            holder.mTextStatus.setCompoundDrawables(drawable, null, null, null);
            holder.mTextDeal.setVisibility(View.GONE);
        } else if (data.status == 3 || data.status == 5) {//驳回
            // Status 3 and 5 are both rejected and use the reject text and icon.
            holder.mTextStatus.setVisibility(View.VISIBLE);
            holder.mTextStatus.setText(context.getString(R.string.patient_reject));
            Drawable drawable = ContextCompat.getDrawable(context, R.mipmap.bohui);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());//非常必要，否则图片无法显示
            holder.mTextStatus.setCompoundDrawables(drawable, null, null, null);
            holder.mTextDeal.setVisibility(View.GONE);
        }
        // Any other status leaves both labels as the recycled holder last had them.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(v, position, data);
            }
        });
    }
}
