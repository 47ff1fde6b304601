/*
 * Lets the user write an answer with optional pictures and posts it to the doctor-question
 * endpoint. The caller's values arrive as extras from startAnswerActivity and are read in
 * prepareContentData. Submit checks the text: it must be non-empty and at least 10 characters
 * after trimming. Submit then builds a Req165001 and, on the app thread pool, compresses every
 * selected picture into the request before postData sends it. mSelectPathCaseListAll is the
 * selection shared by the picker, the preview, the grid adapter and the upload; a successful post
 * sets RESULT_OK and closes the screen.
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
import com.mimedex.hxys.util.ImageCompressor;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.widget.MultiImageGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 回答
 */

public class AnswerActivity extends ToolBarActivity {
    /**
     * Read from "data_int" with a default of 0 and sent as questionType.
     */
    private int type;

    /**
     * The extra keys written here must match the keys read in prepareContentData.
     */
    public static void startAnswerActivity(Context context, int type,long parentId,long toDoctorId,long questionId) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("data_int", type);
        intent.putExtra("parentId",parentId);
        intent.putExtra("toDoctorId",toDoctorId);
        intent.putExtra("questionId",questionId);
        context.startActivity(intent);

    }

    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.gridView)
    MultiImageGridView gridView;
    //添加图片
    private GridViewCaseAdapter mAdapter;
    /**
     * The picker and the preview both use this code, so changes from either come back through the
     * same branch of onActivityResult.
     */
    private static final int REQUEST_IMAGE_TEAM_DESC = 1;
    private static final int REQUEST_IMAGE_TITLE_IMAGE = 2;
    private ArrayList<String> mSelectTitleCover = new ArrayList<>();
    /**
     * Current selection of picture paths; it is replaced, not merged, each time the picker or
     * preview returns.
     */
    private ArrayList<String> mSelectPathCaseListAll = new ArrayList<>();
    private long parentId;
    /**
     * Boxed Long fields hold -1 when the extra is missing, because getLongExtra never returns
     * null.
     */
    private Long toDoctorId;
    private Long questionId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_answer;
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
        centerText.setText(R.string.answer);
        rightText.setText(R.string.submit);
        rightText.setVisibility(View.VISIBLE);
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData();
            }
        });
        leftBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The text is trimmed before both checks; for example, "  short  " becomes 5 characters and
     * gets the too-short toast, and no request is built.
     */
    private void checkData() {
        String title = mEditContent.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            showToast("请输入内容");

        } else {
            if (title.length() < 10) {
                showToast(R.string.ask_answer_short_tips);
            } else {
                final Req165001 request = new Req165001();
                request.questionType = type;
                request.toDoctorId = toDoctorId;
                request.content = title;
                request.parentId = parentId;
                // An answer is linked only through parentId, so questionId is always sent as null.
                request.questionId = null;


                if (type == 3) {

                }
                // The loading dialog stays up through compression and upload, and each of the
                // three callbacks in postData dismisses it.
                mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
                // Picture compression runs on the thread pool rather than on the UI thread.
                AppApplication.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        if (ListUtils.isNotEmpty(mSelectPathCaseListAll) && ListUtils.isNotEmpty(mSelectPathCaseListAll)) {
                            List<QuestionImage> mList = new ArrayList<>();
                            // Each selected path becomes one QuestionImage holding the compressed
                            // bytes, in selection order; with no selection, questionImages is left
                            // unset.
                            for (int i = 0; i < mSelectPathCaseListAll.size(); i++) {
                                QuestionImage mDegreeInfo = new QuestionImage();
                                byte[] path = ImageCompressor.compress(mSelectPathCaseListAll.get(i), 480, 800, 60);
                                mDegreeInfo.image = path;
                                mList.add(mDegreeInfo);
                            }
                            request.questionImages = mList;
                        }
                        // The request is posted whether or not it has pictures.
                        postData(request);
                    }
                });
            }
        }
    }

    private void postData(Req165001 request) {
        RequestHelper.getInstance(this).post(ApiUrls.ADD_DOCTOR_QUESTION_URL, request, BaseResponse.class,
                new ResponseCallback<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        // RESULT_OK is set before finish so the result is in place when the screen
                        // closes.
                        setResult(RESULT_OK);
                        finish();
                        showToast(R.string.answer_success);

                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        // On a business error, the server's message is shown and the screen stays
                        // open with its text and pictures, so the user can submit again.
                        showToast(response.message);
                    }

                    @Override
                    public void onError(VolleyError e) {
                        DialogUtils.dismissDialog(mLoadingDialog);
                        showToast(R.string.ask_fail);
                    }
                });
    }


    private void initGridView() {
        mAdapter = new GridViewCaseAdapter(this, true, false);
        gridView.setAdapter(mAdapter);
        mAdapter.setmListener(new GridViewCaseAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // The current selection is handed to the picker so it opens with those pictures
                // already chosen.
                DialogUtils.openImageSelector(AnswerActivity.this, null, mSelectPathCaseListAll, REQUEST_IMAGE_TEAM_DESC);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!DialogUtils.isFastClick()) {
                    // Quick repeat taps are ignored, so only one preview opens; edits made in the
                    // preview return under REQUEST_IMAGE_TEAM_DESC.
                    DialogUtils.openImagePreview(AnswerActivity.this, null, mSelectPathCaseListAll, position + 1, REQUEST_IMAGE_TEAM_DESC, true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped, and the current selection is kept.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_TEAM_DESC) {
                // The returned list replaces the previous selection; the picker's holds the photos
                // already chosen. The adapter gets the same list that upload reads.
                mSelectPathCaseListAll = data.getStringArrayListExtra("select_result");
                mAdapter.setList(mSelectPathCaseListAll);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
