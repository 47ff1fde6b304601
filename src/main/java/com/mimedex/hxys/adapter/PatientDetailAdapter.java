/*
 * Feeds a BaseAdapter-backed list view with one SimpleDraweeView row per string, each string
 * passed to setImageURI. setList swaps the list and calls notifyDataSetChanged so the view
 * redraws. getView reuses convertView through a CaseViewHolder kept in the view's tag.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mimedex.hxys.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PatientDetailAdapter extends BaseAdapter {

    private Context mContext;


    private List<String> data=new ArrayList<>();
    private static final int ITEM_VIEW_TYPE_HEADER = 0;
    private static final int ITEM_VIEW_TYPE_ITEM = 1;
    private static final int ITEM_VIEW_TYPE_FOOTER = 2;
    public PatientDetailAdapter(Context context){
        this.mContext=context;
    }

    public void setList(List<String> list){
        // The caller's list is kept by reference, so later changes to it appear on the next
        // redraw. A null list is allowed, and getCount then reports 0.
        this.data=list;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return data==null?0:data.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem and getItemId return null and 0 for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CaseViewHolder caseViewHolder;
        // A new row is inflated once and its image view cached in the tag; recycled rows read the
        // cached holder and skip findViewById.
        if (convertView==null){
            caseViewHolder=new CaseViewHolder();
            convertView= LayoutInflater.from(mContext).inflate(R.layout.item_patient_detail_case,null);
            caseViewHolder.caseImage= (SimpleDraweeView) convertView.findViewById(R.id.caseImage);
            convertView.setTag(caseViewHolder);
        }else {
            caseViewHolder= (CaseViewHolder) convertView.getTag();
        }
        // Every call resets the image from data, so a recycled row never shows the previous row's
        // image.
        caseViewHolder.caseImage.setImageURI(data.get(position));

        return convertView;
    }

    static class CaseViewHolder{
        SimpleDraweeView caseImage;
    }
}
