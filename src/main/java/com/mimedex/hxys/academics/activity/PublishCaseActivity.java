/*
 * Collects a case's title, five text sections and two image grids, checks them, and posts either a
 * new case (Req167013) or an update of an existing one (Req167017). prepareContentData picks the
 * mode: a CottomsInfo extra means update and fills the form; otherwise a create request is
 * prepared and the activity joins AppApplication.registeredActivities. The picker and preview
 * screens report back through onActivityResult, which keeps the grids and the deleted-URL lists
 * current. On submit, checkData validates and builds the request, and a pool thread compresses the
 * newly added images before postData sends it. On success, CaseActivity is opened with the
 * returned id.
 */
package com.mimedex.hxys.academics.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.adapter.GridViewCaseAdapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req167013;
import com.mimedex.hxys.bean.request.Req167017;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167003;
import com.mimedex.hxys.bean.response.Res167012;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ImageCompressor;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.widget.MultiImageGridView;
import com.mimedex.hxys.widget.SimpleScrollEdit;
import com.mimedex.hxys.widget.dialog.LoveDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布病例
 */

public class PublishCaseActivity extends ToolBarActivity {
    /**
     * These view fields are filled by PublishCaseActivity_ViewBinding from the layout and are null
     * again after its unbind.
     */
    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_clinical)
    SimpleScrollEdit mEditClinical;
    @BindView(R.id.edit_exam)
    SimpleScrollEdit mEditExam;
    @BindView(R.id.edit_diagnosis)
    SimpleScrollEdit mEditDia;
    @BindView(R.id.edit_therapeutic)
    SimpleScrollEdit mEditThera;
    @BindView(R.id.edit_discuss)
    SimpleScrollEdit mEditDis;
    @BindView(R.id.text_love)
    TextView mTextLove;
    @BindView(R.id.layout_love)
    RelativeLayout mLayoutLove;
    @BindView(R.id.grid_exam)
    MultiImageGridView gridExam;
    @BindView(R.id.grid_discuss)
    MultiImageGridView gridDis;

    /**
     * The exam adapter is built with 6 and the discussion adapter with 2, the same limits the
     * picker calls derive their counts from; each adapter's getList() is what checkData uploads.
     */
    private GridViewCaseAdapter mExamAdapter;
    private GridViewCaseAdapter mDisAdapter;

    /**
     * Reused for several things: the latest picker or preview result, and at submit time the local
     * paths that still need compressing and uploading.
     */
    private ArrayList<String> mSelectExam = new ArrayList<>();
    private ArrayList<String> mSelectDis = new ArrayList<>();

    private static final int REQUEST_IMAGE_EXAM_DESC = 1;      //请求加载体格的图片
    private static final int REQUEST_IMAGE_DIS_DESC = 2;       //请求加载讨论的图片
    private static final int REQUEST_IMAGE_EXAM_DELETE = 3;    //预览成功后 删除图片
    private static final int REQUEST_IMAGE_DIS_DELETE = 4;     //预览成功后 删除图片

    /**
     * In create mode this is -1 when no parent is given. It is never read in update mode, so there
     * it keeps its default 0.
     */
    private long parentId;

    /**
     * The create request may arrive prefilled under "dataExtra", and onLoveClick writes loveValue
     * into it. It stays null in update mode.
     */
    private Req167013 req167013;

    /**
     * Non-null only in update mode. prepareContentData, checkData and the upload runnable test it
     * to pick the mode, and checkData uses it to map deleted URLs to image ids.
     */
    private Res167003.CottomsInfo info;

    //保存已经有的图片 预览后是否删除了哪些图片
    private ArrayList<String> mDisDeletePath = new ArrayList<>();
    private ArrayList<String> mExamDeletePath = new ArrayList<>();

    /**
     * The update request is built in checkData and gets its image lists on the pool thread before
     * being posted.
     */
    Req167017 req167017;

    /**
     * Opens the form in create mode. Passing -1 means no parent, which also keeps the love-value
     * row visible.
     */
    public static void startPublishCaseActivity(Context cxt, long parentId) {
        Intent intent = new Intent(cxt, PublishCaseActivity.class);
        intent.putExtra("parentId", parentId);
        cxt.startActivity(intent);
    }

    /**
     * Opens the form in update mode for an existing case. The info is read back with
     * getSerializableExtra.
     */
    public static void startPublishCaseActivity(Context cxt, Res167003.CottomsInfo info) {
        Intent intent = new Intent(cxt, PublishCaseActivity.class);
        intent.putExtra("CottomsInfo", info);
        cxt.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_case;
    }

    @Override
    public void prepareContentView() {
        initGridView();
    }

    @Override
    public void prepareContentData() {
        // The presence of this extra alone decides between update and create mode.
        info = (Res167003.CottomsInfo) getIntent().getSerializableExtra("CottomsInfo");
        if (info != null) {
            // The love value is not asked for when editing an existing case.
            mLayoutLove.setVisibility(View.GONE);
            setUpdateInfo(info);
        } else {
            // -1 is the marker for a case without a parent, both here and in checkData.
            parentId = getIntent().getLongExtra("parentId", -1);
            req167013 = (Req167013) getIntent().getSerializableExtra("dataExtra");
            // When no prefilled request was passed, an empty one is used.
            if (req167013 == null) {
                req167013 = new Req167013();
            }
            // A case with a parent needs no love value. checkData skips that check under the same
            // condition.
            if (parentId != -1) {
                mLayoutLove.setVisibility(View.GONE);
            }
            //把当前activity加入集合 发布成功后结束所有相关activity
            AppApplication.registeredActivities.add(this);
        }
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView mBack = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.text_title);
        TextView mRightText = (TextView) toolbar.findViewById(R.id.bar_right_text);
        mTitle.setText(R.string.publish_case);
        mRightText.setText(R.string.submit);
        mRightText.setVisibility(View.VISIBLE);
        //点击完成 提交请求发布病例
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs first; the request is sent only if every check passes.
                checkData();
            }
        });
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initGridView() {
        // The grid of exam images is limited to 6 pictures.
        mExamAdapter = new GridViewCaseAdapter(this, true, false, 6);
        gridExam.setAdapter(mExamAdapter);
        mExamAdapter.setmListener(new GridViewCaseAdapter.OnAddClickListener() {
            // Opens the picker for request code 1. With images already shown it allows 6 -
            // getCount() + 1 more (a count of 4 gives 3); with an empty grid it allows the full 6.
            @Override
            public void onAddClick() {
                //已有图片时只能选择剩余的张数
                if (ListUtils.isNotEmpty(mExamAdapter.getList()))
                    DialogUtils.showImageSelector(PublishCaseActivity.this, null, null, REQUEST_IMAGE_EXAM_DESC, 6 - mExamAdapter.getCount() + 1);
                else {
                    DialogUtils.showImageSelector(PublishCaseActivity.this, null, null, REQUEST_IMAGE_EXAM_DESC, 6);
                }
            }
        });
        //预览图片
        gridExam.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Returns early when DialogUtils.isFastClick() reports a fast click, so repeated
                // taps open one preview.
                if (DialogUtils.isFastClick()) {
                    return;
                }
                // The tapped position plus one is passed. The preview answers under request code 3
                // with the kept and the deleted paths.
                DialogUtils.showImagePreview(PublishCaseActivity.this, null, mExamAdapter.getList(), position + 1, REQUEST_IMAGE_EXAM_DELETE, true);
            }
        });

        // The discussion grid is limited to 2 pictures.
        mDisAdapter = new GridViewCaseAdapter(this, true, false, 2);
        gridDis.setAdapter(mDisAdapter);
        mDisAdapter.setmListener(new GridViewCaseAdapter.OnAddClickListener() {
            // Same scheme with a limit of 2: a count of 2 allows 1 more, and an empty grid allows
            // 2.
            @Override
            public void onAddClick() {
                //已有图片时只能选择剩余的张数
                if (ListUtils.isNotEmpty(mDisAdapter.getList()))
                    DialogUtils.showImageSelector(PublishCaseActivity.this, null, null, REQUEST_IMAGE_DIS_DESC, 2 - mDisAdapter.getCount() + 1);
                else {
                    DialogUtils.showImageSelector(PublishCaseActivity.this, null, null, REQUEST_IMAGE_DIS_DESC, 2);
                }
            }
        });
        //预览图片
        gridDis.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (DialogUtils.isFastClick()) {
                    return;
                }
                // Deletions from this preview come back under request code 4.
                DialogUtils.showImagePreview(PublishCaseActivity.this, null, mDisAdapter.getList(), position + 1, REQUEST_IMAGE_DIS_DELETE, true);
            }
        });
    }

    /**
     * 设置更新的信息
     */
    private void setUpdateInfo(Res167003.CottomsInfo info) {
        // The stored texts map visitInfo to the discussion field and inspectInfo to the exam
        // field. The same mapping is used in reverse when the update is built.
        mEditTitle.setText(info.title);
        mEditClinical.setText(info.clinicInfo);
        mEditDia.setText(info.diagnoseInfo);
        mEditDis.setText(info.visitInfo);
        mEditExam.setText(info.inspectInfo);
        mEditThera.setText(info.cureInfo);
        // Server image URLs fill the grids, so the URLs deleted in a preview name images of
        // info.visitInfoImages and info.inspectInfoImages.
        mDisAdapter.setList(info.getVisitUrl());
        mExamAdapter.setList(info.getInspectUrl());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result changes nothing, so earlier picks and recorded deletions stay.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_IMAGE_EXAM_DESC) {
                // The grid appends this result to what is already shown.
                mSelectExam = data.getStringArrayListExtra("select_result");
                // appendList keeps the earlier picks; setList is used only while the grid is
                // empty.
                if (ListUtils.isNotEmpty(mExamAdapter.getList())) {
                    mExamAdapter.appendList(mSelectExam);
                } else {
                    mExamAdapter.setList(mSelectExam);
                }
            } else if (requestCode == REQUEST_IMAGE_DIS_DESC) {
                // The discussion grid follows the same append-or-set rule as the exam grid.
                mSelectDis = data.getStringArrayListExtra("select_result");
                if (ListUtils.isNotEmpty(mDisAdapter.getList())) {
                    mDisAdapter.appendList(mSelectDis);
                } else {
                    mDisAdapter.setList(mSelectDis);
                }
            } else if (requestCode == REQUEST_IMAGE_EXAM_DELETE) {
                // The preview returns the kept paths and the deleted paths. The kept list replaces
                // the grid content; the deleted paths join those of earlier visits and are later
                // resolved against info.inspectInfoImages when the update request is built.
                mSelectExam = data.getStringArrayListExtra("select_result");
                mExamDeletePath.addAll(data.getStringArrayListExtra("delete"));
                mExamAdapter.setList(mSelectExam);
            } else if (requestCode == REQUEST_IMAGE_DIS_DELETE) {
                mSelectDis = data.getStringArrayListExtra("select_result");
                // The discussion paths are resolved against info.visitInfoImages at submit time.
                mDisDeletePath.addAll(data.getStringArrayListExtra("delete"));
                mDisAdapter.setList(mSelectDis);
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 检查数据 给出友好提示
     */
    private void checkData() {
        // Every value is trimmed, so text of only spaces counts as empty and lengths are counted
        // without outer spaces.
        String title = mEditTitle.getText().toString().trim();
        String dis = mEditDis.getText().toString().trim();
        String clinical = mEditClinical.getText().toString().trim();
        String dia = mEditDia.getText().toString().trim();
        String thera = mEditThera.getText().toString().trim();
        String exam = mEditExam.getText().toString().trim();
        String love = mTextLove.getText().toString().trim();

        // The checks run in the order shown, and only the first failure is shown as a toast.
        // Minimum lengths are 5 for the title, 30 for clinical info and 50 for exam info. For
        // example, a 40-character clinical text passes its check, while a 20-character exam text
        // then stops at the exam check.
        if (TextUtils.isEmpty(title)) {
            showToast(R.string.empty_title_tips);
        } else if (title.length() < 5) {
            showToast(R.string.title_short_tips);
        } else if (TextUtils.isEmpty(dis)) {
            showToast(R.string.empty_dis_tips);
        } else if (TextUtils.isEmpty(dia)) {
            showToast(R.string.empty_dia_tips);
        } else if (TextUtils.isEmpty(clinical)) {
            showToast(R.string.empty_clinical_tips);
        } else if (clinical.length() < 30) {
            showToast(R.string.clinical_short_tips);
        } else if (TextUtils.isEmpty(exam)) {
            showToast(R.string.empty_exam_tips);
        } else if (exam.length() < 50) {
            showToast(R.string.exam_short_tips);
        } else if (TextUtils.isEmpty(thera)) {
            showToast(R.string.empty_thera_tips);
        } else if (parentId == -1 && TextUtils.isEmpty(love)) {
            showToast(R.string.choice_love_value);
        } else {
            // A fresh update request is built on each submit. It carries the case id and the
            // comma-joined ids of deleted server images.
            if (info != null) {
                req167017 = new Req167017();
                req167017.clinicInfo = clinical;
                req167017.cureInfo = thera;
                req167017.diagnoseInfo = dia;
                req167017.title = title;
                req167017.visitInfo = dis;
                req167017.inspectInfo = exam;
                //这个id就是病例id
                req167017.id = info.id;
                //更新时要删除的图片id集合
                List<Res167003.DoctorAcadCottomsInspectImage> examImages = info.inspectInfoImages;
                // No delete ids are sent when the case had no exam images or none were deleted.
                if (ListUtils.isNotEmpty(examImages) && ListUtils.isNotEmpty(mExamDeletePath)) {
                    StringBuffer buffer = new StringBuffer();
                    for (Res167003.DoctorAcadCottomsInspectImage image : examImages) {
                        // The server's inspectInfoImages whose URLs were deleted in the previews;
                        // deleted pictures added in this edit have no id.
                        if (mExamDeletePath.contains(image.imageUrl)) buffer.append(image.id).append(",");
                    }
                    // The trailing comma is cut off. For example, images with ids 11 and 15
                    // build "11,15," and send "11,15".
                    if (buffer.length() > 0) req167017.deleteinspectImageIds = buffer.toString().trim().substring(0, buffer.length() - 1);
                }
                // Discussion images are matched against mDisDeletePath in the same way and joined
                // with the same trailing-comma trim.
                List<Res167003.DoctorAcadCottomsVisitImage> disImages = info.visitInfoImages;
                if (ListUtils.isNotEmpty(disImages) && ListUtils.isNotEmpty(mDisDeletePath)) {
                    StringBuffer buffer = new StringBuffer();
                    for (Res167003.DoctorAcadCottomsVisitImage image : disImages) {
                        if (mDisDeletePath.contains(image.imageUrl)) buffer.append(image.id).append(",");
                    }
                    if (buffer.length() > 0) req167017.deletevisitImageIds = buffer.toString().trim().substring(0, buffer.length() - 1);
                }

            } else {
                // The create request is reused across submits, so each field is overwritten here.
                req167013.cureInfo = thera;
                req167013.clinicInfo = clinical;
                req167013.diagnoseInfo = dia;
                req167013.title = title;
                req167013.visitInfo = dis;
                req167013.inspectInfo = exam;
                // Images are set again below from what the grids show now.
                req167013.inspectImages = null;
                req167013.visitImages = null;
                // A missing parent is sent as null rather than as -1.
                if (parentId == -1)
                    req167013.parentId = null;
                else req167013.parentId = parentId;
            }
            // What the grids show is uploaded, less the entry's own server images.
            mSelectExam = new ArrayList<>(mExamAdapter.getList());
            mSelectDis = new ArrayList<>(mDisAdapter.getList());
            if (info != null) {
                // For example, a grid showing two server URLs and one new local path leaves only
                // the local path to compress and upload.
                mSelectExam.removeAll(info.getInspectUrl());
                mSelectDis.removeAll(info.getVisitUrl());
            }
            // The loading dialog stays open until one of the postData callbacks dismisses it.
            mLoadingDialog = DialogUtils.showLoadingDialog(PublishCaseActivity.this, mLoadingDialog);
            // Compression runs on a pool thread, and postData is called from that same thread.
            AppApplication.getThreadPool().execute(new Runnable() {
                @Override
                public void run() {
                    // An image list is set only when there is something to upload. Otherwise the
                    // create request keeps the null set above, and the update request gets no
                    // images.
                    if (ListUtils.isNotEmpty(PublishCaseActivity.this.mSelectExam) && ListUtils.isNotEmpty(mSelectExam)) {
                        Req167013.IHxysDoctorAcadImage temp;
                        List<Req167013.IHxysDoctorAcadImage> inspectImages = new ArrayList<>();
                        for (int i = 0; i < mSelectExam.size(); i++) {
                            // IHxysDoctorAcadImage is an inner class of Req167013, so each element
                            // needs an enclosing Req167013 instance. The same element type fills
                            // both the create and the update request.
                            temp = new Req167013().new IHxysDoctorAcadImage();
                            //先压缩图片 再传
                            temp.image = ImageCompressor.compress(mSelectExam.get(i), 480, 800, 60);
                            inspectImages.add(temp);
                        }
                        if (info != null) {
                            req167017.inspectImages = inspectImages;
                        } else
                            req167013.inspectImages = inspectImages;
                    }
                    if (ListUtils.isNotEmpty(PublishCaseActivity.this.mSelectDis) && ListUtils.isNotEmpty(mSelectDis)) {
                        Req167013.IHxysDoctorAcadImage temp;
                        List<Req167013.IHxysDoctorAcadImage> visitImages = new ArrayList<>();
                        for (int i = 0; i < mSelectDis.size(); i++) {
                            temp = new Req167013().new IHxysDoctorAcadImage();
                            temp.image = ImageCompressor.compress(mSelectDis.get(i), 480, 800, 60);
                            visitImages.add(temp);
                        }
                        if (info != null) {
                            req167017.visitImages = visitImages;
                        } else
                            req167013.visitImages = visitImages;
                    }
                    // The postData overload is chosen by the request type, which follows the mode.
                    if (info != null) postData(req167017);
                    else postData(req167013);
                }
            });
        }
    }


    /**
     * 发布病例接口
     */
    private void postData(Req167013 req167013) {

        // Posts the new case. On success, response.data is passed to CaseActivity as the "id"
        // extra.
        RequestHelper.getInstance(PublishCaseActivity.this).post(
                ApiUrls.ADD_ACAD_COTTOMS_URL, req167013, Res167012.class, new ResponseCallback<Res167012>() {
                    @Override
                    public void onSuccess(Res167012 response) {
                        PublishCaseActivity.this.showToast(R.string.publish_success);
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        Intent intent = new Intent(PublishCaseActivity.this, CaseActivity.class);
                        intent.putExtra("id", response.data);
                        startActivity(intent);
                        // Finishes every registered form activity, this one included, then empties
                        // the list so none is finished a second time.
                        for (Activity activity : AppApplication.registeredActivities)
                            activity.finish();
                        AppApplication.registeredActivities.clear();
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        // On a business error the server's message is shown. The filled fields
                        // stay, so the form can be submitted again.
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        PublishCaseActivity.this.showToast(response.message);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        PublishCaseActivity.this.showToast(R.string.publish_fail);
                    }
                });

    }

    /**
     * 发布更新需要的信息
     */
    private void postData(Req167017 req167017) {

        // Posts the update. Only this activity is finished on success, since update mode never
        // registers it.
        RequestHelper.getInstance(PublishCaseActivity.this).post(
                ApiUrls.UPDATE_ACAD_COTTOMS_URL, req167017, Res167012.class, new ResponseCallback<Res167012>() {
                    @Override
                    public void onSuccess(Res167012 response) {
                        showToast(R.string.update_success);
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        Intent intent = new Intent(PublishCaseActivity.this, CaseActivity.class);
                        intent.putExtra("id", response.data);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        showToast(response.message);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        DialogUtils.dismissLoadingDialog(mLoadingDialog);
                        showToast(R.string.update_fail);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity so the shared list does not keep a destroyed one when the form is
        // left without publishing.
        AppApplication.registeredActivities.remove(this);
    }

    /**
     * The love row that triggers this is hidden in update mode, where req167013 is null.
     */
    public void onLoveClick(View view) {
        LoveDialog dialog = new LoveDialog(this);
        dialog.setOnPositiveClickListener(new LoveDialog.OnLoveValueListener() {
            @Override
            public void onValueSelected(int value) {
                LogUtil.debug("value = " + value);
                // A value of 0 is shown as the fixed text 自由贡献 instead of a number. The value
                // itself, 0 included, is stored in loveValue, and the non-empty label satisfies
                // the love check in checkData.
                if (value != 0)
                    mTextLove.setText(String.valueOf(value));
                else mTextLove.setText("自由贡献");
                req167013.loveValue = value;
            }
        });
        dialog.show();
    }
}
