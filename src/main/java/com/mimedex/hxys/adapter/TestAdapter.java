/*
 * Fills a list with 20 rows of the platform simple_list_item_1 layout, each showing the same
 * constant text, without reading the item list. Because the count is fixed, setItems and addItem
 * change nothing on screen beyond triggering a rebind.
 */
package com.mimedex.hxys.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

public class TestAdapter extends BaseListAdapter<Object, TestAdapter.TestViewHolder> {

    public TestAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemCount() {
        // Ignores items entirely, so the count is 20 for any list, including a null one.
        return 20;
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the inherited inflater.
        return new TestViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        holder.text1.setText("hahah");
    }

    class TestViewHolder extends BaseViewHolder {

        @BindView(android.R.id.text1)
        TextView text1;

        public TestViewHolder(View itemView) {
            super(itemView);
        }
    }

}
