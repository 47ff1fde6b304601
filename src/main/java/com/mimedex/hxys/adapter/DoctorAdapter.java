/*
 * Lists recommended doctors, one home_doctor_item row per RcmdDoctor. onCreateViewHolder and
 * onBindViewHolder route through createHolder and bindHolder. bindHolder fills the photo, name and
 * department. It makes the header open that doctor's home page, unless the doctor is the signed-in
 * user. context, inflater and items come from BaseListAdapter.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.OtherHomePageActivity;
import com.mimedex.hxys.bean.response.RcmdDoctor;
import com.mimedex.hxys.util.PrefsHelper;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 首页推荐医生
 */
public class DoctorAdapter extends BaseListAdapter<RcmdDoctor, BaseViewHolder> {

    /**
     * Because this class is non-static, each holder keeps a reference to its adapter. Its fields
     * are set by DoctorAdapter$DoctorHolder_ViewBinding.
     */
    public class DoctorHolder extends BaseViewHolder {
        @BindView(R.id.draweeView)
        SimpleDraweeView draweeView;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_dept)
        TextView mTextDept;
        @BindView(R.id.layout_header)
        LinearLayout mLayoutHeader;

        public DoctorHolder(View itemView) {
            super(itemView);
        }
    }

    public DoctorAdapter(Context context) {
        super(context);
    }

    public DoctorHolder createHolder(ViewGroup parent, int viewType) {
        return new DoctorHolder(inflater.inflate(R.layout.home_doctor_item, parent, false));
    }

    public void bindHolder(final DoctorHolder holder, int position) {
        // The base class's binding runs first. This.onBindViewHolder is overridden to call
        // bindHolder, so it must be reached through super.
        super.onBindViewHolder(holder, position);
        final RcmdDoctor doctor = items.get(position);
        holder.draweeView.setImageURI(doctor.certificateImage);
        holder.mTextName.setText(doctor.fullName);
        // When deptOverall is 1, the row shows the fixed text 全科 instead of dept2Name.
        if (doctor.deptOverall == 1) {
            holder.mTextDept.setText("全科");
        } else {
            holder.mTextDept.setText(doctor.dept2Name);
        }
        // Only the header layout reacts to taps; the rest of the row has no listener set here.
        holder.mLayoutHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // opening one's own home page is skipped
                if (PrefsHelper.init(context).getUserId() != doctor.id) {
                    // The user id is read at tap time, so it reflects whoever is signed in then,
                    // not at bind time.
                    OtherHomePageActivity.startOtherHomeActivity(context, doctor.id);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Binding goes through bindHolder. The cast holds only for holders built by
        // createHolder.
        bindHolder((DoctorHolder) holder, position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType yields a DoctorHolder, which keeps the cast in onBindViewHolder valid.
        return createHolder(parent, viewType);
    }
}
