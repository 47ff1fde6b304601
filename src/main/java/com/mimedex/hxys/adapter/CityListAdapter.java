/*
 * Shows a list of provinces, one name per row. A tapped row is reported to the inherited item
 * click listener together with its position and province. Rows use the shared city list item
 * layout, and the holder's text view is filled in by its binding class.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res162010;

/**
 * 功    能:最外层城市和省份
 */

public class CityListAdapter extends BaseListAdapter<Res162010.ProvinceInfo, CityListAdapter.CityListHolder> {

    public CityListAdapter(Context context) {
        super(context);
    }

    @Override
    public Res162010.ProvinceInfo getLastItem() {
        return super.getLastItem();
    }

    @Override
    public CityListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CityListHolder(inflater.inflate(R.layout.item_citylist, parent, false));
    }


    @Override
    public void onBindViewHolder(final CityListHolder holder, final int position) {
        final Res162010.ProvinceInfo provinceInfo = items.get(position);

        // Null entries are skipped, so neither the row text nor the click listener is set for
        // them.
        if (provinceInfo != null) {
            holder.mTv_city_list.setText(provinceInfo.provinceName);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so a listener set after binding
                    // still receives taps. When no listener is set, the tap is ignored.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.itemView, position, provinceInfo);
                    }
                }
            });
        }
    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        return position == items.size();
    }

    static class CityListHolder extends BaseViewHolder {
        @BindView(R.id.tv_city_list)
        TextView mTv_city_list;

        public CityListHolder(View itemView) {
            super(itemView);
        }
    }

}
