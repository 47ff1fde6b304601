/*
 * Shows message items in a RecyclerView, one row per entry with a creation time and a title. Rows
 * are inflated from item_message and filled from the items list kept by BaseListAdapter. A tap on
 * a row is passed to itemClickListener with its position and item. The adapter also acts as a
 * divider VisibilityProvider, hiding the divider at the first position and one past the last.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.mimedex.hxys.R;
import com.mimedex.hxys.bean.response.Res162002;
import com.yqritc.recyclerviewflexibledivider.FlexibleDividerDecoration;

public class MessageAdapter extends BaseListAdapter<Res162002.BltMessage, MessageAdapter.MessageViewHolder>
        implements FlexibleDividerDecoration.VisibilityProvider {


    public MessageAdapter(Context context) {
        super(context);
    }

    public Res162002.BltMessage getMessage()
    {
        return super.getLastItem();
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageViewHolder(inflater.inflate(R.layout.item_message, parent, false));
    }

    @Override
    public void onBindViewHolder(final MessageViewHolder holder, final int position) {
        // A null entry is skipped entirely, so a recycled holder keeps the text and click listener
        // from its previous item.
        final Res162002.BltMessage bltMessage = items.get(position);
        if (bltMessage !=null)
        {
            holder.tvCreateTime.setText(bltMessage.createTime);
            holder.tvMsgTitle.setText(bltMessage.msgTitle);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // itemClickListener is read at click time, so a listener set after binding
                    // still receives taps; position is the value captured when the row was bound.
                    if (itemClickListener != null)
                    {
                        itemClickListener.onItemClick(holder.itemView, position, bltMessage);
                    }
                }
            });
        }

    }

    @Override
    public boolean shouldHideDivider(int position, RecyclerView parent) {
        // Hides the divider at position 0 and at items.size(), one past the last index; with 5
        // items, positions 0 and 5 have no divider.
        return position == 0 || position == items.size();
    }

    public static class MessageViewHolder extends BaseViewHolder{


        @BindView(R.id.tvMsgTitle)
        TextView tvMsgTitle;

        @BindView(R.id.tvCreateTime)
        TextView tvCreateTime;

        public MessageViewHolder(View itemView) {
            super(itemView);
        }
    }
}
