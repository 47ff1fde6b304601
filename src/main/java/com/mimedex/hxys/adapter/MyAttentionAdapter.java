/*
 * Binds Res168002.DataBean entries into RecyclerView rows showing a header image, a name line with
 * a department, and a hospital/title line. Department and job ids are resolved to names through
 * DictDatasModel lookups, using category 2 for department and 4 for job. The name line depends on
 * the deptOverall and isIdentified flags. Taps go to itemClickListener with the row's position and
 * item.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res168002;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.db.dictdata.DictDatasModelBean;
import com.mimedex.hxys.util.ListUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class MyAttentionAdapter extends BaseListAdapter<Res168002.DataBean, MyAttentionAdapter.MyAttentionHolder> {


    public MyAttentionAdapter(Context context) {
        super(context);
    }

    public Res168002.DataBean getAttentionData()
    {
        return super.getLastItem();
    }

    @Override
    public MyAttentionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyAttentionHolder(inflater.inflate(R.layout.item_attention, parent, false));
    }

    @Override
    public void onBindViewHolder(final MyAttentionHolder holder, final int position) {
        final  Res168002.DataBean msg = items.get(position);
       if (null!=msg){
           holder.iv_header.setImageURI(msg.headImage);
           final DictDatasModelBean dept;
           final DictDatasModelBean job;

           if (!ListUtils.isEmpty(String.valueOf(msg.dept2Id))) {
                // A lookup that yields null is handled below by falling back to an empty name, so
                // the row text never shows a missing entry.
                dept= DictDatasModel.getItem(2, String.valueOf(msg.dept2Id));
           } else {
               dept=null;
           }

           if (!ListUtils.isEmpty(String.valueOf(msg.jobId))) {
               job= DictDatasModel.getItem(4, String.valueOf(msg.jobId));
           } else {
               job=null;
           }

           // Empty fallbacks keep String.format from printing "null" and let the ListUtils.isEmpty
           // checks below pick the shorter layouts.
           String deptName=dept!=null?dept.name:"";
           String jobName=job!=null?job.name:"";

           //设置医生相关的机构和科室
           if(1==msg.deptOverall) {//全科
               // deptOverall equal to 1 wins over every other check: fullName "A" becomes "A_全科"
               // (general practice), whatever the department lookup returned.
               holder.tv_doc_dept.setText(String.format("%s_%s", msg.fullName,"全科"));
           }
           else if(msg.isIdentified==0)//未认证不显示科室
           {
               // isIdentified 0 shows only fullName, even when a department name was found.
               holder.tv_doc_dept.setText(msg.fullName);
            }
           else if (ListUtils.isEmpty(deptName))
           {
               holder.tv_doc_dept.setText(msg.fullName);
           }
           else {
               // With a department name, fullName and deptName are joined by an underscore, so "A"
               // and "B" give "A_B".
               holder.tv_doc_dept.setText(String.format("%s_%s", msg.fullName,deptName));
           }

           if (ListUtils.isEmpty(msg.hospitalName))
           {
               // The empty string is written back onto the item itself, so the bound data object
               // keeps "" after this bind.
               msg.hospitalName="";
           }

           //职称
           if (ListUtils.isEmpty(jobName))
           {
               // Three cases follow: no job name shows only the hospital (possibly empty), no
               // hospital shows only the job, and both give "hospital/job", so "H" and "J" give
               // "H/J".
               holder.tv_hospital_position.setText(msg.hospitalName);
           } else if (ListUtils.isEmpty(msg.hospitalName)){
               holder.tv_hospital_position.setText(jobName);
           }else {
               holder.tv_hospital_position.setText(String.format("%s/%s", msg.hospitalName,jobName));
           }

           holder.itemView.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   if (itemClickListener != null)
                   {
                       itemClickListener.onItemClick(holder.itemView, position, msg);
                   }
               }
           });

       }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Same rule as the other list adapters: with 3 items the divider is hidden at positions 0
        // and 3.
        return position == 0 || position == items.size();
    }

     static  class MyAttentionHolder extends BaseViewHolder {

        @BindView(R.id.iv_header)
        SimpleDraweeView iv_header;

        @BindView(R.id.tv_doc_dept)
        TextView tv_doc_dept;

        @BindView(R.id.tv_hospital_position)
        TextView tv_hospital_position;

        public MyAttentionHolder(View itemView) {
            super(itemView);
        }

    }
}
