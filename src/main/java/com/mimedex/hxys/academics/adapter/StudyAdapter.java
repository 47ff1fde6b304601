/*
 * Lists Res167009.IDoctorBasicInfo entries in dept_doctor_item rows, showing an avatar, a name
 * line, an optional info line and an optional count line. The adapter's viewType field, fixed at
 * construction, decides whether the count line appears. Each item's isIdentified value decides
 * whether the row shows only the full name or also the department, hospital and job. Every branch
 * sets visibility both ways, because rows are reused and would otherwise keep the state of an
 * earlier item.
 */
package com.mimedex.hxys.academics.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.BaseViewHolder;
import com.mimedex.hxys.bean.response.Res167009;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.facebook.drawee.view.SimpleDraweeView;

public class StudyAdapter extends BaseListAdapter<Res167009.IDoctorBasicInfo, StudyAdapter.StudyHolder> {

    public StudyAdapter(Context context) {
        super(context);
    }

    /**
     * Set only by the two-argument constructor. The one-argument constructor leaves it at 0, so
     * those rows never show the count.
     */
    private int viewType;

    public StudyAdapter(Context context, int viewType) {
        super(context);
        this.viewType = viewType;
    }

    @Override
    public StudyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType parameter shadows the field and is not used, so every row gets
        // dept_doctor_item.
        return new StudyHolder(inflater.inflate(R.layout.dept_doctor_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StudyHolder holder, int position) {
        Res167009.IDoctorBasicInfo bean = items.get(position);
        holder.draweeView.setImageURI(bean.headImage);
        String name;
        // Only isIdentified == 1 adds the department to the name and shows the hospital and job
        // line. Any other value shows fullName alone and hides mTextInfo.
        if (bean.isIdentified == 1) {
            // When deptOverall is 1, the fixed label "全科" is used instead of the dictionary.
            // Otherwise dept2Id is looked up under category 2; for example, dept2Id 5 looks up key
            // "5".
            String name2 = bean.deptOverall == 1 ? "全科" : DictDatasModel.getDataName(2, String.valueOf(bean.dept2Id));
            // jobId is looked up under dictionary category 4 and fills the second slot of
            // format_hospital_job, after hospitalName.
            String name3 = DictDatasModel.getDataName(4, String.valueOf(bean.jobId));
            name = String.format(context.getString(R.string.format_name_dept), bean.fullName, name2);
            String hos = String.format(context.getString(R.string.format_hospital_job), bean.hospitalName, name3);
            holder.mTextInfo.setText(hos);
            holder.mTextInfo.setVisibility(View.VISIBLE);
        } else {
            name = bean.fullName;
            holder.mTextInfo.setVisibility(View.GONE);
        }
        holder.mTextname.setText(name);
        // Only an adapter built with viewType 101 shows loveValue through format_con_num. All
        // others hide the count view.
        if (viewType == 101) {
            holder.mTextNum.setVisibility(View.VISIBLE);
            holder.mTextNum.setText(String.format(context.getString(R.string.format_con_num), bean.loveValue));
        } else {
            holder.mTextNum.setVisibility(View.GONE);
        }
    }

    public class StudyHolder extends BaseViewHolder {
        @BindView(R.id.draweeView)
        SimpleDraweeView draweeView;
        @BindView(R.id.text_name)
        TextView mTextname;
        @BindView(R.id.text_info)
        TextView mTextInfo;
        @BindView(R.id.text_num)
        TextView mTextNum;

        public StudyHolder(View itemView) {
            super(itemView);
        }
    }
}
