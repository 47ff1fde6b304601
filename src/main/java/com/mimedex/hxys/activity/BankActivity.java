/*
 * Shows a list of banks fetched from the server and hands the picked bank back to the calling
 * screen. The server sends a map of key to name, and onSuccess turns each entry into a
 * Res00045Detail shown by the adapter. A click puts the item's id (as a long) and name into the
 * result intent and finishes. The base class calls prepareContentView before prepareContentData,
 * so the adapter exists before any response can arrive. The activity sits in
 * AppApplication.registeredActivities from setup until onDestroy.
 */
package com.mimedex.hxys.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.HospAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res00045;
import com.mimedex.hxys.bean.response.Res00045Detail;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BankActivity extends ToolBarActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    private HospAdapter mAdapter;
    /**
     * Created in prepareContentData and reused for every response, so each success refills the
     * same list.
     */
    private List datas;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_dept;
    }

    @Override
    public void prepareContentView() {
        // Paired with the removal in onDestroy; the registration lasts only while this screen is
        // alive.
        AppApplication.registeredActivities.add(this);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new HospAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Divider lines are inset by the side margin and drawn one line-height thick between rows.
        RecyclerView.ItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(this)
                .marginResId(R.dimen.left_right_margin)
                .sizeResId(R.dimen.line_height)
                .colorResId(R.color.color_d9d9d9)
                .build();
        recyclerView.addItemDecoration(itemDecoration);
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<Res00045Detail>() {
            @Override
            public void onItemClick(View v, int position, Res00045Detail item) {
                Intent intent = new Intent();
                // The map key is kept as a string and parsed here; a key such as "3" becomes the
                // long 3, while a non-numeric key throws NumberFormatException.
                intent.putExtra("id", Long.valueOf(item.id));
                intent.putExtra("name", item.name);
                // The caller gets RESULT_OK with both extras only through a click; leaving by the
                // back button sets no result here.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        AppApplication.registeredActivities.remove(this);
        super.onDestroy();
    }

    @Override
    public void prepareContentData() {
        datas = new ArrayList<>();
        getData00045();
    }

    private void getData00045() {
        RequestHelper.getInstance().get(ApiUrls.BANK_LIST_URL, Res00045.class, null, new ResponseCallback<Res00045>() {

            @Override
            public void onSuccess(Res00045 response) {
                // Cleared first so a repeated response replaces rather than duplicates the rows.
                datas.clear();
                if (response != null) {
                    // Each key becomes an id and its value the name; for example {"1":"A","2":"B"}
                    // gives two items. Row order follows the map's key iteration order.
                    Map<String, String> map = response.data;
                    Iterator iterator = map.keySet().iterator();
                    String key;
                    while (iterator.hasNext()) {
                        key = (String) iterator.next();
                        Res00045Detail res00045Detail = new Res00045Detail();
                        res00045Detail.id = key;
                        res00045Detail.name = map.get(key);
                        datas.add(res00045Detail);
                    }
                }
                // Runs even when the response is null, which leaves the adapter showing an empty
                // list.
                mAdapter.setItems(datas);
            }

            @Override
            public void onBusinessError(BaseResponse baseResponse) {
                // A business error only shows the server message; the rows already shown stay as
                // they were.
                showToast(baseResponse.message);
            }

            @Override
            public void onError(VolleyError error) {

            }
        });
    }


    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // The inflated toolbar layout supplies the bar_back and text_title views looked up next.
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        final ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.text_title);
        mTitle.setText(R.string.ident_charity_doc);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
