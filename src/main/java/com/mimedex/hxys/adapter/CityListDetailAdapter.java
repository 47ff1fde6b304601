/*
 * Shows the cities of one province as rows, using the same item layout as the province list, and
 * hides that layout's icon on each city row. Tapping a row passes the row view, its position and
 * the city to the inherited item click listener when one is set.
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
import com.mimedex.hxys.bean.response.Res162011;

/**
 * 功    能:内层城市和省份(与最外层城市省份有点联系)
 */

public class CityListDetailAdapter extends BaseListAdapter<Res162011.CityInfo, CityListDetailAdapter.CityListDetailHolder> {

    public CityListDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public Res162011.CityInfo getLastItem() {
        return super.getLastItem();
    }

    @Override
    public CityListDetailHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityListDetailHolder(inflater.inflate(R.layout.item_citylist, parent, false));
    }


    @Override
    public void onBindViewHolder(final CityListDetailHolder holder, final int position) {
        final Res162011.CityInfo cityInfo = items.get(position);
        if (cityInfo != null) {
            // The icon is hidden on every bind, not once per holder. The province list uses the
            // same layout and does not touch the icon there.
            holder.mIv_city_list.setVisibility(View.GONE);
            holder.mTv_city_list.setText(cityInfo.cityName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // position is the adapter position captured at bind time, so together with
                        // cityInfo it identifies the row bound here.
                        itemClickListener.onItemClick(holder.itemView, position, cityInfo);
                    }
                }
            });
        }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return position == items.size();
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
}
