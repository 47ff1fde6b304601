/*
 * Lists Res00025.CodeItem entries as city rows, each showing the item's name with the row icon
 * hidden. Taps are reported to the item click listener held by the base adapter, together with the
 * row position and the item.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res00025;

/**
 * 功能：市adapter
 */

public class HospitalAdapter extends BaseListAdapter<Res00025.CodeItem, HospitalAdapter.CityListDetailHolder> {

    public HospitalAdapter(Context context) {
        super(context);
    }

    @Override
    public Res00025.CodeItem getLastItem(){
        return super.getLastItem();
    }

    @Override
    public CityListDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityListDetailHolder(inflater.inflate(R.layout.item_citylist, parent, false));
    }

    @Override
    public void onBindViewHolder(final CityListDetailHolder holder, final int position) {
                final Res00025.CodeItem data = items.get(position);


        // A null item skips binding entirely, so a recycled row keeps whatever it showed before.
        if (data != null) {
            holder.mIv_city_list.setVisibility(View.GONE);
            holder.mTv_city_list.setText(data.name);

            // The listener reports the position the row had when it was bound, and does nothing
            // when no itemClickListener is set.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.itemView, position, data);
                    }
                }
            });
        }
    }

    public static class CityListDetailHolder extends BaseViewHolder {
        @BindView(R.id.tv_city_list)
        TextView mTv_city_list;
        @BindView(R.id.iv_city_list)
        ImageView mIv_city_list;

        public CityListDetailHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView recyclerView) {
        // This is true only when position equals the item count; with 3 items, positions 0 to 2
        // all give false, so no listed row hides its divider.
        return position == items.size();
    }

}
