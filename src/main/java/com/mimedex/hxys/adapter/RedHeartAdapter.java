/*
 * Shows a history list with a summary header at position 0 and one row per log entry after it, so
 * the list index is always the adapter position minus one. The header shows the total passed to
 * setCumulativeLove once it is not -1. Each entry row shows day, month, a signed amount and a
 * reason, plus a year label only where its year differs from the entry above it, so a label
 * appears at each change of year in list order.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res160010;
import com.mimedex.hxys.util.DateUtils;

/**
 * <p>
 * 文件描述：我的荣誉--红心明细
 * <p>
 */

public class RedHeartAdapter extends BaseListAdapter<Res160010.DoctorLoveDetail.DoctorLoveLog, BaseViewHolder> {

    /**
     * Differs from the 0 that the superclass returns by default for every other position.
     */
    private static final int TYPE_TOP = 1;
    /**
     * Both year fields are recomputed at every bind and hold only the last bound row's values;
     * they carry nothing between rows.
     */
    private String previousYear = "";//上一个年份,如2018
    private String currentYear = "";//当前年份
    /**
     * -1 means no total yet; the header text keeps its layout value until a real total arrives.
     */
    private int cumulativeLove = -1;

    public RedHeartAdapter(Context context) {
        super(context);
    }

    public void setCumulativeLove(int cumulativeLove) {
        this.cumulativeLove = cumulativeLove;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, which is shown even when the list is null or empty: two
        // entries give a count of 3.
        return items == null ? 1 : items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : super.getItemViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = null;
        View view = null;
        switch (viewType) {
            case TYPE_TOP:
                view = inflater.inflate(R.layout.item_top_red_heart, parent, false);
                holder = new RedHeartTopViewHolder(view);
                break;
            default:
                view = inflater.inflate(R.layout.item_red_heart, parent, false);
                holder = new RedHeartViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The header text is left untouched while the total is still -1.
        if (holder instanceof RedHeartTopViewHolder && cumulativeLove != -1) {
            ((RedHeartTopViewHolder) holder).tvCumulationLove.setText(String.valueOf(cumulativeLove));
        }

        if (holder instanceof RedHeartViewHolder) {
            // Shift by one for the header: adapter position 1 reads items[0].
            Res160010.DoctorLoveDetail.DoctorLoveLog item = items.get(position - 1);
            if (item != null) {
                // The first entry always shows its year and hides the divider line above it.
                if (position - 1 == 0) {
                    previousYear = DateUtils.convertDateFormat(item.updatedTime, "yyyy-MM-dd", "yyyy");
                    ((RedHeartViewHolder) holder).tvYear.setText(previousYear);
                    ((RedHeartViewHolder) holder).tvYear.setVisibility(View.VISIBLE);
                    ((RedHeartViewHolder) holder).view_divide.setVisibility(View.GONE);
                } else {
                    // At adapter position 3 this compares the years of items[1] and items[2], i.e.
                    // the entry above and the current one.
                    previousYear = DateUtils.convertDateFormat(items.get(position - 2).updatedTime, "yyyy-MM-dd", "yyyy");
                    currentYear = DateUtils.convertDateFormat(item.updatedTime, "yyyy-MM-dd", "yyyy");
                    ((RedHeartViewHolder) holder).tvYear.setText(currentYear);
                    ((RedHeartViewHolder) holder).view_divide.setVisibility(View.VISIBLE);
                    // Visibility is set in both branches because holders are recycled and may
                    // still carry the other state from an earlier row.
                    if (TextUtils.equals(currentYear, previousYear)) {
                        ((RedHeartViewHolder) holder).tvYear.setVisibility(View.GONE);
                    } else {
                        ((RedHeartViewHolder) holder).tvYear.setVisibility(View.VISIBLE);
                    }
                }

                ((RedHeartViewHolder) holder).tvDay.setText(DateUtils.convertDateFormat(item.updatedTime, "yyyy-MM-dd", "dd"));
                ((RedHeartViewHolder) holder).tvMonth.setText(DateUtils.convertDateFormat(item.updatedTime, "yyyy-MM-dd", "M")+"月");
                // recordType 0 prefixes a minus and 1 a plus, so love 5 becomes "-5" or "+5"; any
                // other type leaves the text empty.
                String text_num="";
                if (item.recordType == 0)
                    text_num = String.format("%s%s", "-", item.love);
                else if (1 == item.recordType){
                    text_num = String.format("%s%s", "+", item.love);
                }
                ((RedHeartViewHolder) holder).tvNum.setText(text_num);
                ((RedHeartViewHolder) holder).tvTaskName.setText(item.sourceReason);
            }
        }


    }

    @Override
    protected int[] getSectionBounds() {
        // Hides dividers for the header at 0 and for position items.size(), the last entry row;
        // with 3 entries these are positions 0 and 3.
        return new int[]{0, items.size()};
    }

    public static class RedHeartTopViewHolder extends BaseViewHolder {
        @BindView(R.id.tvCumulationLove)
        TextView tvCumulationLove;

        public RedHeartTopViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class RedHeartViewHolder extends BaseViewHolder {
        @BindView(R.id.tvYear)
        TextView tvYear;
        @BindView(R.id.tvDay)
        TextView tvDay;
        @BindView(R.id.tvMonth)
        TextView tvMonth;
        @BindView(R.id.text_num)
        TextView tvNum;
        @BindView(R.id.tvTaskName)
        TextView tvTaskName;
        @BindView(R.id.view_divide)
        ImageView view_divide;

        public RedHeartViewHolder(View itemView) {
            super(itemView);
        }
    }

}
