/*
 * Lists bill entries in two row kinds chosen by each item's payStatus. getItemViewType returns
 * payStatus, onCreateViewHolder maps 0, 1 and 2 to the bill_item ViewHolder and any other value to
 * the bill_cash_item CashHolder, and onBindViewHolder branches on the holder's class. Amounts are
 * formatted with grouping and two decimals. Cash rows can be highlighted through setSelectedId,
 * and getLastTime exposes the last item's time.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res161001;
import com.mimedex.hxys.util.ListUtils;

import java.text.DecimalFormat;

/**
 * 功能：账单适配器
 */
public class BillAdapter extends BaseListAdapter<Res161001.BillInfo, BaseViewHolder> {

    /**
     * -1 means no cash row is highlighted. setSelectedId only stores the value, so a row shows the
     * change when it is next bound.
     */
    private long selectedId = -1;

    public BillAdapter(Context context) {
        super(context);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
            case 1:
            case 2:
                return new ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bill_item, parent, false));
            default:
                return new CashHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.bill_cash_item, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        final Res161001.BillInfo data = items.get(position);
        // For example, 1234.5 gives "1,234.50", 0.5 gives "0.50" and -3 gives "-3.00".
        DecimalFormat formatter = new DecimalFormat("###,##0.00");
        // money arrives as a string; null throws NullPointerException and non-numeric text throws
        // NumberFormatException.
        Double moneyD = Double.parseDouble(data.money);
        if (holder instanceof ViewHolder) {
            // payType 1 shows a bold red dash placeholder instead of the amount. Both branches set
            // the typeface because recycled holders keep the style of their last item.
            if (data.payType == 1) {
                ((ViewHolder) holder).mTextMoney
                    .setTextColor(ContextCompat.getColor(context, R.color.color_e60012));
                ((ViewHolder) holder).mTextMoney.setText("－－");
                ((ViewHolder) holder).mTextMoney.setTypeface(Typeface.DEFAULT_BOLD);
            } else {
                ((ViewHolder) holder).mTextMoney.setTypeface(Typeface.DEFAULT);
                String str;
                // Positive amounts are red and wrapped in bill_format, e.g. 12.5 becomes "12.50"
                // inside that format. Zero or negative amounts are dark and shown bare, e.g. -8
                // becomes "-8.00".
                if (moneyD > 0) {
                    ((ViewHolder) holder).mTextMoney
                        .setTextColor(ContextCompat.getColor(context, R.color.color_e60012));
                    str = String.format(context.getString(R.string.bill_format), formatter.format(moneyD));
                } else {
                    ((ViewHolder) holder).mTextMoney
                        .setTextColor(ContextCompat.getColor(context, R.color.color_3e3a39));
                    str = formatter.format(moneyD);
                }
                ((ViewHolder) holder).mTextMoney.setText(str);
            }

            ((ViewHolder) holder).mTextDate.setText(data.time);

            // isBalance 0 is a project row showing the patient name. Any other value is a tax row
            // that hides the name and fills tax_differential with balanceTaxMonth. Visibility is
            // set in both branches for recycled rows.
            if (data.isBalance == 0) {
                ((ViewHolder) holder).mTextProjectName.setText(data.projectName);
                ((ViewHolder) holder).mTextName.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).mTextName.setText(data.patientName);

                ((ViewHolder) holder).mImageIcon.setImageResource(R.mipmap.icon_project);
            } else {
                ((ViewHolder) holder).mTextName.setVisibility(View.GONE);
                ((ViewHolder) holder).mTextProjectName
                    .setText(String.format(context.getString(R.string.tax_differential), data.balanceTaxMonth));
                ((ViewHolder) holder).mImageIcon.setImageResource(R.mipmap.icon_money);
            }
        } else if (holder instanceof CashHolder) {
            String str;
            // Positive cash amounts use minus_bill_format; zero or negative ones are shown bare,
            // and no text color is set here.
            if (moneyD > 0) {
                str = String.format(context.getString(R.string.minus_bill_format), formatter.format(moneyD));
            } else {
                str = formatter.format(moneyD);
            }

            // The -1 check keeps an item whose id is -1 from being highlighted by default. The
            // else branch restores the selector background on recycled rows.
            if (selectedId != -1 && selectedId == data.id) {
                ((CashHolder) holder).itemView
                    .setBackgroundColor(ContextCompat.getColor(context, R.color.color_f0f8fd));
            } else {
                ((CashHolder) holder).itemView
                    .setBackgroundResource(R.drawable.bg_white_f7_selector);
            }

            ((CashHolder) holder).mTextDate.setText(data.time);
            // Status 0 shows the dealing text in red; any other value shows complete in grey.
            if (data.status == 0) {
                ((CashHolder) holder).mTextStatus.setText(context.getString(R.string.dealing));
                ((CashHolder) holder).mTextStatus
                    .setTextColor(ContextCompat.getColor(context, R.color.color_e60012));
            } else {
                ((CashHolder) holder).mTextStatus.setText(context.getString(R.string.complete));
                ((CashHolder) holder).mTextStatus
                    .setTextColor(ContextCompat.getColor(context, R.color.color_727171));
            }
            ((CashHolder) holder).mTextMoney.setText(str);
        }

        // The listener is replaced on every bind and reports the position and item from that bind;
        // with no itemClickListener set, a tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, data);
                }
            }
        });
    }

    class ViewHolder extends BaseViewHolder {
        @BindView(R.id.icon)
        ImageView mImageIcon;

        @BindView(R.id.text_project_name)
        TextView mTextProjectName;

        @BindView(R.id.text_name)
        TextView mTextName;

        @BindView(R.id.text_money)
        TextView mTextMoney;

        @BindView(R.id.text_date)
        TextView mTextDate;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    class CashHolder extends BaseViewHolder {

        @BindView(R.id.text_date)
        TextView mTextDate;

        @BindView(R.id.text_money)
        TextView mTextMoney;

        @BindView(R.id.text_status)
        TextView mTextStatus;

        public CashHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The raw payStatus is the view type, so onCreateViewHolder's switch must cover the same
     * values.
     */
    @Override
    public int getItemViewType(int position) {
        return items.get(position).payStatus;
    }

    public void setSelectedId(long selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Returns the time of the list's last item, or an empty string when the list is empty.
     */
    public String getLastTime() {
        if (ListUtils.isNotEmpty(items)) {
            return items.get(items.size() - 1).time;
        } else {
            return "";
        }
    }
}
