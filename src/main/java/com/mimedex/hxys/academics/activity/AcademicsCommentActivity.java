/*
 * Collects a text comment and optional images for the academic item named by the intent extras,
 * and submits them to the server. The toolbar's submit text runs checkData. checkData rejects
 * blank text, builds the request on the main thread, shows the loading dialog and hands the work
 * to the app thread pool. There each selected image is compressed before postData posts the
 * request. The image list is replaced on the main thread by onActivityResult and read by that
 * worker thread. mLoadingDialog is opened in checkData and dismissed by each postData callback.
 */
package com.mimedex.hxys.academics.activity;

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
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.academics.adapter.GridViewCaseAdapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req167011;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ImageCompressor;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.widget.MultiImageGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：   学术评论
 */
public class AcademicsCommentActivity extends ToolBarActivity {


    /**
     * One request code is shared by the chooser and the preview, so onActivityResult treats both
     * results the same way.
     */
    private static final int REQUEST_IMAGE_TEAM_DESC = 1;
    private static final int REQUEST_IMAGE_TITLE_IMAGE = 2;
    /**
     * acadType and id come from intent extras in prepareContentData and are copied into the
     * request unchecked; either is -1 when its extra is absent.
     */
    private int acadType;
    private long id;

    private GridViewCaseAdapter mAdapter;

    @BindView(R.id.gridView)
    MultiImageGridView gridView;
    @BindView(R.id.edit_content)
    EditText mEditContent;

    private ArrayList<String> mSelectTitleCover;            //封面
    /**
     * Current image selection. It is passed to the chooser and the preview, replaced as a whole in
     * onActivityResult and read by the worker in checkData.
     */
    private ArrayList<String> mSelectPathCaseListAll;   //图片


    /**
     * Both lists start empty, so the chooser and checkData have a list to use before any result
     * arrives.
     */
    public AcademicsCommentActivity() {
        mSelectTitleCover = new ArrayList<>();
        mSelectPathCaseListAll = new ArrayList<>();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_aca_comment;
    }

    @Override
    public void prepareContentView() {
        initGridView();
    }

    @Override
    public void prepareContentData() {
         acadType = getIntent().getIntExtra("data_int", -1);
        id=getIntent().getLongExtra("id",-1);
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);

        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView mIBBack = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView mTvTitle = (TextView) toolbar.findViewById(R.id.text_title);
        TextView mTvRight = (TextView) toolbar.findViewById(R.id.bar_right_text);

        mTvTitle.setText(R.string.comment);
        mTvRight.setText(R.string.submit);
        mTvRight.setVisibility(View.VISIBLE);

        // Submit does nothing beyond checkData, which may stop at the empty-text check without any
        // request.
        mTvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkData();
            }
        });
        mIBBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }


    private void initGridView() {

        mAdapter = new GridViewCaseAdapter(this, true, false);
        gridView.setAdapter(mAdapter);
        mAdapter.setmListener(new GridViewCaseAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // Passes the current selection with the shared request code; whatever comes back
                // is handled in onActivityResult.
                DialogUtils.showImageChooser(AcademicsCommentActivity.this, null, mSelectPathCaseListAll, REQUEST_IMAGE_TEAM_DESC);
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The preview opens only when isFastDoubleClick returns false; it gets the tapped
                // position plus one, so the first cell (position 0) passes 1.
                if (!DialogUtils.isFastDoubleClick()) {
                    DialogUtils.showImagePreview(AcademicsCommentActivity.this, null,
                            mSelectPathCaseListAll, position + 1, REQUEST_IMAGE_TEAM_DESC, true);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here, keeping the old selection, and never reach
        // super.onActivityResult.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_IMAGE_TEAM_DESC:
                // The select_result list replaces the previous selection; the picker's holds the
                // photos already chosen, the preview's those kept.
                mSelectPathCaseListAll = data.getStringArrayListExtra("select_result");
                mAdapter.setList(mSelectPathCaseListAll);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }


    private void checkData() {

        // Trimmed before the check, so whitespace-only input such as "  " becomes "" and only
        // shows the toast.
        final String content = mEditContent.getText().toString().trim();

        if (TextUtils.isEmpty(content)) {
            showToast(R.string.empty_content_tips);
            return;
        }
        // Text fields are set here; commentImages is set later on the worker only when images
        // exist, so a text-only comment leaves it unset.
        final Req167011 req167011 =new  Req167011();
        req167011.id=id;
        req167011.acadType=acadType;
        req167011.commentContent=content;

        // Kept in mDialog's field so the postData callbacks, which run later, can dismiss the same
        // dialog.
        mLoadingDialog = DialogUtils.showLoading(this, mLoadingDialog);

        // images are compressed off the main thread before posting
        AppApplication.getThreadPool().execute(new Runnable() {

                                                   @Override
                                                   public void run() {


                                                       if (ListUtils.isNotEmpty(mSelectPathCaseListAll)) {

                                                           List<Req167011.IDoctorCommentImage> iDoctorImageList = new ArrayList<Req167011.IDoctorCommentImage>();

                                                           for (int i = 0; i < mSelectPathCaseListAll.size(); i++) {
                                                               // IDoctorCommentImage is an inner class and needs an
                                                               // outer instance, so a fresh Req167011 is made only
                                                               // for construction; the image list still goes to
                                                               // req167011.
                                                               Req167011.IDoctorCommentImage iDoctorCommentImage = new Req167011().new IDoctorCommentImage();
                                                               // Each path is compressed with the arguments 480,
                                                               // 800 and 60, and the bytes are stored as they are;
                                                               // list order follows the selection order.
                                                               byte[] result = ImageCompressor.compress(mSelectPathCaseListAll.get(i), 480, 800, 60);
                                                               byte[] turnToBase64 = result;
                                                               iDoctorCommentImage.image = turnToBase64;
                                                               iDoctorImageList.add(iDoctorCommentImage);
                                                           }
                                                           req167011.commentImages=iDoctorImageList;
                                                       }

                                                       // Runs once per submit, after every image has been
                                                       // compressed, on the pool thread rather than the
                                                       // main thread.
                                                       postData(req167011);

                                                   }
                                               }

        );


    }

    private void postData(Req167011 req) {

        RequestHelper.getInstance(this).post(ApiUrls.ADD_COMMENT_URL, req, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseresponse) {
                DialogUtils.dismissLoading(mLoadingDialog);
                // setResult comes before finish so the calling screen receives RESULT_OK.
                setResult(RESULT_OK);
                finish();


                showToast(R.string.comment_success);


            }
            @Override
            public void onBusinessError(BaseResponse baseresponse) {
                // Business and network errors only dismiss the loading dialog; the screen stays
                // open with its text and images, so submitting again resends.
                DialogUtils.dismissLoading(mLoadingDialog);

            }
            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissLoading(mLoadingDialog);
            }
        });

    }


}
