/*
 * Lets the user write a question, or a follow-up when type is 2, with optional pictures, and posts
 * it to the doctor-question endpoint. The extras from startAskActivity are read in
 * prepareContentData; type picks the toolbar title and decides whether parentId is sent. On submit
 * the text is trimmed and must have at least 10 characters. Selected pictures are then compressed
 * on the thread pool into the request, and postData sends it. A successful post returns RESULT_OK
 * with the server's data under "id" and closes the screen.
 */
package com.mimedex.hxys.academics.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.academics.adapter.GridViewCaseAdapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.QuestionImage;
import com.mimedex.hxys.bean.request.Req165001;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167012;
import com.mimedex.hxys.util.ImageCompressor;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.widget.MultiImageGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 提问
 */

public class AskActivity extends ToolBarActivity {
    /**
     * Read from "data_int" with a default of 0. Type 0 shows the ask title and type 2 the
     * follow-up title; type 2 also sends parentId.
     */
    private int type;

    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.text_count)
    TextView mTextCount;
    @BindView(R.id.gvTeamDesc)
    MultiImageGridView gvTeamDesc;

    //添加图片
    private GridViewCaseAdapter mAdapter;
    private ArrayList<String> mSelectTitleCover = new ArrayList<>();
    /**
     * Paths of the chosen pictures, shared by the grid adapter, picker, preview and upload; a
     * picker result replaces the whole list.
     */
    private ArrayList<String> mSelectPathCaseListAll = new ArrayList<>();
    /**
     * The picker and the preview both return under this code, so onActivityResult handles them in
     * one branch.
     */
    private static final int REQUEST_IMAGE_TEAM_DESC = 1;
    private static final int REQUEST_IMAGE_TITLE_IMAGE = 2;
    private long parentId;
    /**
     * Boxed Long fields get -1 when the extra is absent, because getLongExtra never returns null.
     */
    private Long toDoctorId;
    private Long questionId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ask;
    }

    @Override
    public void prepareContentView() {
        initGridView();
    }

    @Override
    public void prepareContentData() {
        type = getIntent().getIntExtra("data_int", 0);
        parentId = getIntent().getLongExtra("parentId", -1);
        toDoctorId = getIntent().getLongExtra("toDoctorId", -1);
        questionId = getIntent().getLongExtra("questionId", -1);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView leftBack = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView centerText = (TextView) toolbar.findViewById(R.id.text_title);
        TextView rightText = (TextView) toolbar.findViewById(R.id.bar_right_text);
        // Only types 0 and 2 set a title; any other type leaves the layout's default title text.
        if (type == 0) {
            centerText.setText(R.string.ask_title);
        } else if (type == 2) {
            centerText.setText(R.string.ask_after_title);
        }
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(R.string.submit);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                prepareData();
            }
        });
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initGridView() {
        mAdapter = new GridViewCaseAdapter(this, true, false);
        gvTeamDesc.setAdapter(mAdapter);
        mAdapter.setmListener(new GridViewCaseAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The picker receives the current selection so those pictures start out already
                // chosen.
                DialogUtils.openImageSelector(AskActivity.this, null, mSelectPathCaseListAll, REQUEST_IMAGE_TEAM_DESC);
            }
        });
        gvTeamDesc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fast repeat taps are ignored; whatever the user changes in the preview comes
                // back under REQUEST_IMAGE_TEAM_DESC.
                if (!DialogUtils.isFastClick()) {
                    DialogUtils.openImagePreview(AskActivity.this, null, mSelectPathCaseListAll, position + 1, REQUEST_IMAGE_TEAM_DESC, true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with RESULT_OK are handled; anything else leaves the current selection
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_TEAM_DESC) {
                // The returned list (the picker's holds the photos already chosen) replaces the
                // previous selection. The adapter and the upload both read this same list.
                mSelectPathCaseListAll = data.getStringArrayListExtra("select_result");
                mAdapter.setList(mSelectPathCaseListAll);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void prepareData() {
        // The text is trimmed before both checks; for example, "  ok  " is 2 characters and is
        // rejected with the too-short toast.
        String title = mEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入内容");

        } else {
            if (title.length() < 10) {
                showToast("请输入大于10字内容");
            } else {
                final Req165001 request = new Req165001();
                request.questionType = type;
                request.toDoctorId = toDoctorId;
                request.content = title;
                // A follow-up (type 2) attaches to its parent through parentId; every other type
                // sends no parent. questionId is null in both branches.
                if (type == 2) {
                    request.questionId = null;
                    request.parentId = parentId;
                } else {
                    request.parentId = null;
                    request.questionId = null;
                }

                // The dialog covers compression and upload, and each callback in postData
                // dismisses it.
                mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
                AppApplication.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtils.isNotEmpty(mSelectPathCaseListAll) && ListUtils.isNotEmpty(mSelectPathCaseListAll)) {
                            List<QuestionImage> mList = new ArrayList<>();
                            // Each selected path is compressed into one QuestionImage, in
                            // selection order; with no selection, questionImages stays unset.
                            for (int i = 0; i < mSelectPathCaseListAll.size(); i++) {
                                QuestionImage mDegreeInfo = new QuestionImage();
                                byte[] path = ImageCompressor.compress(mSelectPathCaseListAll.get(i), 480, 800, 60);
                                mDegreeInfo.image = path;
                                mList.add(mDegreeInfo);
                            }
                            request.questionImages = mList;
                        }
                        postData(request);
                    }
                });

            }
        }

    }

    private void postData(Req165001 request) {
        RequestHelper.getInstance(this).post(ApiUrls.ADD_DOCTOR_QUESTION_URL, request, Res167012.class,
                new ResponseCallback<Res167012>() {
                    @Override
                    public void onSuccess(Res167012 response) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        Intent intent=new Intent();
                        // The server's data is handed back to the caller as the "id" extra
                        // together with RESULT_OK.
                        intent.putExtra("id",response.data);
                        setResult(RESULT_OK,intent);
                        finish();
                        showToast(R.string.ask_success);

                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        // On a business error the screen stays open, keeping the text and pictures
                        // so the user can submit again.
                        showToast(response.message);
                    }

                    @Override
                    public void onError(VolleyError e) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        showToast(R.string.ask_fail);
                    }
                });
    }

    /**
     * The extra keys written here must match the keys read in prepareContentData.
     */
    public static void startAskActivity(Context context, int type, long parentId, long toDoctorId, long questionId) {
        Intent intent = new Intent(context, AskActivity.class);
        intent.putExtra("data_int", type);
        intent.putExtra("parentId", parentId);
        intent.putExtra("toDoctorId", toDoctorId);
        intent.putExtra("questionId", questionId);
        context.startActivity(intent);
    }
}
