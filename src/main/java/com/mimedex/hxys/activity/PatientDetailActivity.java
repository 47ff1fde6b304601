/*
 * Fetches one service application by the "id" extra and fills the project, patient, time, remark
 * and case-picture grid from the reply. prepareContentView wires the views and buttons, and
 * prepareContentData starts the detail request. deal posts the id together with the typed remark
 * to the pass or refuse URL. Because deal reuses the id field, it depends on prepareContentData
 * having read that id first. Each request shows the shared loading dialog, and each of its
 * callbacks dismisses it.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.adapter.PatientDetailAdapter;
import com.mimedex.hxys.bean.request.Req163005;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res163002;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.notify.CallbackHub;
import com.mimedex.hxys.util.DialogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务患者申请详情. Extras: "id" of the application, and "from_pass_patient" its list status; a
 * pending one (1 or 4) can be passed or refused with a remark, after which CallbackHub reloads
 * the patient lists. Opened from SuccessServeActivity ("from_success_serve") there is no status,
 * so it is read only. The project name opens ProjectIntroduceActivity.
 */
public class PatientDetailActivity extends ToolBarActivity {
    /**
     * Read from the "id" extra, or -1 when the extra is absent. It is sent both as the detail
     * query parameter and as Req163005.id in deal.
     */
    private long id;
    /**
     * Set only from the detail reply. Until that reply arrives it stays 0, so tapping the project
     * name early sends 0 as "project_id".
     */
    private long projectId;
    private TextView mTextProject;
    private TextView mTextPatient;
    private TextView mTextTime;
    private TextView mTextRemark;
    private EditText mEditRemark;
    /**
     * Empty until the detail reply arrives, when caseImageList is handed to it.
     */
    private PatientDetailAdapter mAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_patient_detail;
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        // Inflating with the toolbar as root adds the layout into it, so the toolbar.findViewById
        // lookups below can find bar_back and text_title.
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        ((TextView) toolbar.findViewById(R.id.text_title)).setText("申请详情");
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow just closes the screen and returns no result.
                finish();
            }
        });
    }

    @Override
    public void prepareContentView() {
        mTextProject = (TextView) findViewById(R.id.text_name);
        mTextPatient = (TextView) findViewById(R.id.text_patient);
        mTextTime = (TextView) findViewById(R.id.text_time);
        mTextRemark = (TextView) findViewById(R.id.text_remark);
        mEditRemark = (EditText) findViewById(R.id.edit_remark);
        mAdapter = new PatientDetailAdapter(this);
        ((GridView) findViewById(R.id.grid_case)).setAdapter(mAdapter);
        // The value is 0 when the extra is missing, as from SuccessServeActivity, and 0 hides the
        // pass/refuse bar.
        int status = getIntent().getIntExtra("from_pass_patient", 0);
        // Only statuses 1 and 4 count as pending. For example, status 4 gives VISIBLE and status 2
        // gives GONE.
        findViewById(R.id.layout_deal).setVisibility(status == 1 || status == 4 ? View.VISIBLE : View.GONE);
        mTextProject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PatientDetailActivity.this, ProjectIntroduceActivity.class);
                intent.putExtra("project_id", projectId);
                startActivity(intent);
            }
        });
        findViewById(R.id.text_pass).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pass and refuse share deal and differ only in the URL they post to.
                deal(ApiUrls.PASS_SERVE_URL);
            }
        });
        findViewById(R.id.text_refuse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deal(ApiUrls.UN_PASS_SERVE_URL);
            }
        });
    }

    @Override
    public void prepareContentData() {
        id = getIntent().getLongExtra("id", -1L);
        // The dialog from an earlier call is passed back so it is reused rather than stacked.
        // Every callback below dismisses it.
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        Map<String, String> map = new HashMap<>();
        // A missing extra is sent as "-1".
        map.put("id", String.valueOf(id));
        RequestHelper.getInstance(this).get(ApiUrls.GET_SERVICE_PATIENT_DETAIL_URL, Res163002.class, map,
                new ResponseCallback<Res163002>() {
                    @Override
                    public void onSuccess(Res163002 res) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        Res163002.ServicePatientDetail data = res.data;
                        projectId = data.projectId;
                        mTextProject.setText(data.projectName);
                        // The format takes the name, the age and a sex label. Sex 1 gives the man
                        // string, and any other value, 0 included, gives the woman string.
                        mTextPatient.setText(String.format(getString(R.string.patient_content_format), data.realName,
                                data.age, data.sex == 1 ? getString(R.string.man) : getString(R.string.woman)));
                        mTextTime.setText(data.updateTime);
                        mTextRemark.setText(data.remark);
                        // Replaces whatever pictures the grid held with this reply's list.
                        mAdapter.setList(data.caseImageList);
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        // Only the dialog is closed here, and the fields keep their layout
                        // defaults.
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                    }
                });
    }

    /**
     * Posts Req163005 to serve/pass or serve/unPass; on success the lists reload and this closes.
     */
    private void deal(String url) {
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        Req163005 req = new Req163005();
        req.id = id;
        // The remark goes out as typed, so it can be an empty string.
        req.remark = mEditRemark.getText().toString();
        RequestHelper.getInstance(this).post(url, req, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                showToast("操作成功");
                // The list screens are notified before this screen closes, so they reload with the
                // new status.
                CallbackHub.getInstance().notifyCallbacks();
                finish();
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                // On failure the screen stays open, so the user can try pass or refuse again.
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
            }
        });
    }
}
