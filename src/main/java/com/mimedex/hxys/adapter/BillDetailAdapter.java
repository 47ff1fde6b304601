/*
 * Turns a list of patient fee records into numbered rows of a bill detail list. Each row shows its
 * 1-based index, the service date, the patient name and the fee formatted with thousands grouping
 * and two decimals. Rows alternate between two background colours by position. The holder's views
 * are filled in by the ViewHolder binding class before onBindViewHolder uses them.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res161002;

import java.text.DecimalFormat;

/**
 * 功    能:账单详情适配器
 */
public class BillDetailAdapter extends BaseListAdapter<Res161002.PatientInfoList, BillDetailAdapter.ViewHolder> {
    public BillDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bill_detail_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        final Res161002.PatientInfoList patientInfoList = items.get(position);
        holder.mTextNum.setText(String.valueOf(position + 1));
        // The display keeps only the text before the first space, so a value made of a day part
        // and a time part separated by a space shows just the day part. A value without a space is
        // shown whole. serviceTime must not be null.
        if (patientInfoList.serviceTime.contains(" ")) {
            holder.mTextDate.setText(patientInfoList.serviceTime.split(" ")[0]);
        } else {
            holder.mTextDate.setText(patientInfoList.serviceTime);
        }
        holder.mTextName.setText(patientInfoList.patientName);
        // The pattern groups thousands and always prints two decimals. For example, fee "1234.5"
        // becomes 1,234.50 and "0" becomes 0.00. fee must parse as a double, or parseDouble throws
        // NumberFormatException.
        DecimalFormat df = new DecimalFormat("###,##0.00");
        holder.mTextMoney.setText(df.format(Double.parseDouble(patientInfoList.fee)));
        // Even positions, such as 0 and 2, get the white colour resource and odd positions get the
        // other colour, which gives striped rows.
        if (position % 2 == 0) {
            holder.mLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.mLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.color_f6f7f7));
        }
    }

    class ViewHolder extends BaseViewHolder {

        @BindView(R.id.layout)
        RelativeLayout mLayout;
        @BindView(R.id.text_num)
        TextView mTextNum;
        @BindView(R.id.text_data)
        TextView mTextDate;
        @BindView(R.id.text_name)
        TextView mTextName;
        @BindView(R.id.text_money)
        TextView mTextMoney;


        public ViewHolder(View itemView) {
            super(itemView);
        }

    }
}
