/*
 * Lists recommended doctors. Each row shows an avatar loaded from its URL, a name line formatted
 * with the doctor's department, and a line with hospital and job title. Tapping a row opens that
 * doctor's home page unless the doctor's id matches the logged-in user's id.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.OtherHomePageActivity;
import com.mimedex.hxys.bean.response.RcmdDoctor;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.facebook.drawee.view.SimpleDraweeView;

public class DeptDoctorAdapter extends BaseListAdapter<RcmdDoctor, DeptDoctorAdapter.ViewHolder> {

    public DeptDoctorAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.dept_doctor_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final RcmdDoctor info = items.get(position);

        holder.draweeView.setImageURI(info.headImage);
        String infoName;
        // When deptOverall is 1, the fixed label "全科" replaces the department name; any other
        // value uses dept2Name. In both branches, a fullName that ListUtils.isEmpty reports as
        // empty shows as "--".
        if (info.deptOverall == 1) {
            infoName = String.format(context.getString(R.string.format_name_dept), ListUtils.isEmpty(info.fullName) ? "--" : info.fullName, "全科");
        } else {
            infoName = String.format(context.getString(R.string.format_name_dept), ListUtils.isEmpty(info.fullName) ? "--" : info.fullName, info.dept2Name);
        }
        // Hospital and job fall back to "--" in the same way, so the format string always receives
        // two values.
        String haspitalText = String.format(context.getString(R.string.format_hospital_job), ListUtils.isEmpty(info.hospitalName) ? "--" : info.hospitalName, ListUtils.isEmpty(info.jobName) ? "--" : info.jobName);
        holder.mTextInfo.setText(haspitalText);
        // Setting VISIBLE on every bind keeps the info line shown, whatever state the recycled
        // holder's view was in before.
        holder.mTextInfo.setVisibility(View.VISIBLE);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored user id is read when the tap happens, not at bind time. A tap on the
                // logged-in user's own row opens nothing.
                if (PrefsHelper.init(context).getUserId() != info.id) {
                    OtherHomePageActivity.startOtherHomeActivity(context, info.id);
                }
            }
        });

        holder.mTextname.setText(infoName);
    }

    public class ViewHolder extends BaseViewHolder {

        @BindView(R.id.draweeView)
        SimpleDraweeView draweeView;
        @BindView(R.id.text_name)
        TextView mTextname;
        @BindView(R.id.text_info)
        TextView mTextInfo;

        public ViewHolder(View view) {
            super(view);
        }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Position 0 always hides its divider. Other positions use the base rule.
        return position == 0 ? true : super.shouldHideDivider(position, parent);
    }
}
