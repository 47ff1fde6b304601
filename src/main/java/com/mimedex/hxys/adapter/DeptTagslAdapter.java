/*
 * Supplies the department tag views that a FlowLayout lays out, one TextView per second-level
 * department. Data comes either from the two-argument constructor or from setTags/setData. Both
 * setters replace the list and notify observers that it changed. A tag view whose department is
 * not null starts the department doctor screen for that department when tapped.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.DeptDoctorActivity;
import com.mimedex.hxys.bean.response.Res162005;
import com.mimedex.hxys.util.PrefsHelper;

import java.util.List;

/**
 * 功    能:科室的tag
 */
public class DeptTagslAdapter extends BaseAdapter {

    /**
     * This list must be set before the adapter is asked for its count or views. The one-argument
     * constructor leaves it null, and getCount calls size on it.
     */
    private List<Res162005.DataBean.RcmdDept2ListBean> tags;
    private Context context;
    private OnTagClickListener onItemClickListener;

    public DeptTagslAdapter(Context context) {
        this.context = context;
    }

    public DeptTagslAdapter(List<Res162005.DataBean.RcmdDept2ListBean> tags, Context context) {
        this.tags = tags;
        this.context = context;
    }


    public void setTags(List<Res162005.DataBean.RcmdDept2ListBean> tags) {
        this.tags = tags;
        notifyDataSetChanged();
    }

    public void setData(List<Res162005.DataBean.RcmdDept2ListBean> tags){
        this.tags = tags;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tags.size();
    }

    @Override
    public Object getItem(int position) {
        return tags.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as it is; only when none is given is a view inflated
        // from the tag layout.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dept_desc, parent, false);
        }
        final Res162005.DataBean.RcmdDept2ListBean dept2 = tags.get(position);
        TextView textView = (TextView) ViewCache.findView(convertView, R.id.tv_desc);
        // For a null tag, neither the text nor the click listener is set, so a reused view keeps
        // the ones from the tag it showed before.
        if (dept2 != null) {
            textView.setText(tags.get(position).dept2Name);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the department's doctor list, passing the department id as "id", its
                    // name as "data_string" and the chosen city as "cityId", as the home chips do.
                    Intent intent = new Intent(context, DeptDoctorActivity.class);
                    intent.putExtra("id", dept2.dept2Id);
                    intent.putExtra("data_string", dept2.dept2Name);
                    intent.putExtra("cityId", PrefsHelper.init(context).getString("cityId"));
                    context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public void setOnItemClickListener(OnTagClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * This is the callback shape for a tag tap: the tag's position in tags and the tag itself.
     */
    public interface OnTagClickListener {
        void onItemClick(int position, Res162005.DataBean.RcmdDept2ListBean tag);
    }

    private class TagHolder {
        TextView textView;
    }
}
