/*
 * Screen for writing an academic article with a title, a body and images. It either publishes a
 * new article, optionally under a parent article, or edits an existing one passed in the intent.
 * prepareContentData picks the mode from the intent extras, and onActivityResult fills the image
 * grid from the picker and preview screens. The toolbar's submit button runs checkData, which
 * validates the text, compresses the images on the app thread pool and posts either a publish or
 * an update request. After a successful publish every activity in the shared registeredActivities
 * list is finished; after an update only this one is.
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
import com.mimedex.hxys.bean.request.Req167012;
import com.mimedex.hxys.bean.request.Req167016;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res167002;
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

public class PublishArticleActivity extends ToolBarActivity {

    @BindView(R.id.edit_title)
    EditText mEditTitle;
    @BindView(R.id.edit_content)
    SimpleScrollEdit mEditContent;

    @BindView(R.id.gridView)
    MultiImageGridView gridView;

    @BindView(R.id.text_love)
    TextView mTextLove;
    @BindView(R.id.layout_love)
    RelativeLayout mLayoutLove;
    // 选择图片返回码
    private static final int REQUEST_IMAGE_TEAM_DESC = 1;
    private static final int REQUEST_IMAGE_TITLE_IMAGE = 2;
    /**
     * Request code for the image preview, which returns both the images that remain and the paths
     * that were deleted.
     */
    private static final int REQUEST_IMAGE_DELETE = 3;

    private ArrayList<String> mSelectTitleCover = new ArrayList<String>();
    // 多图选择返回的图片
    private ArrayList<String> mSelectPathCaseListAll = new ArrayList<String>();
    // 删除图片的路径
    private ArrayList<String> mDeletePath = new ArrayList<String>();

    private GridViewCaseAdapter mAdapter;
    /**
     * Publish-mode request, taken from the "dataExtra" extra or created empty; onLoveClick stores
     * the love value here and checkData fills in the rest before posting. In edit mode it holds
     * only what that extra carried, possibly null.
     */
    private Req167012 req167012;
    /**
     * Parent article id from the "parentId" extra, -1 when absent. In edit mode the intent is not
     * read for it, so it keeps 0, which also means checkData skips the love value check.
     */
    private long parentId;
    /**
     * Article being edited; a non-null value selects edit mode in prepareContentData and
     * checkData.
     */
    private Res167002.ArticleInfo updateInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_publish_article;
    }

    @Override
    public void prepareContentView() {
        initGridView();

    }

    @Override
    public void prepareContentData() {

        req167012 = (Req167012) getIntent().getSerializableExtra("dataExtra");
        updateInfo = (Res167002.ArticleInfo) getIntent().getSerializableExtra("ArticleInfo");
        // Edit mode hides the love value row, prefills the form and does not add this activity to
        // registeredActivities.
        if (updateInfo != null){
            mLayoutLove.setVisibility(View.GONE);
            setUpdateInfo(updateInfo);
        } else {

            parentId = getIntent().getLongExtra("parentId", -1);
            if (req167012 == null){
                req167012 = new Req167012();
            }
            if (parentId != -1){
                // 有 parentId 时隐藏爱心值选项
                mLayoutLove.setVisibility(View.GONE);
            }
            // Registered so that a successful publish can finish this screen along with the others
            // in the list; onDestroy removes it again.
            AppApplication.registeredActivities.add(this);
        }

    }

    @Override
    protected void onDestroy() {
        AppApplication.registeredActivities.remove(this);
        super.onDestroy();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);

        ImageView barBack = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView title = (TextView) toolbar.findViewById(R.id.text_title);
        TextView barRight = (TextView) toolbar.findViewById(R.id.bar_right_text);

        title.setText(R.string.publish_article);
        barRight.setText(R.string.submit);
        barRight.setVisibility(View.VISIBLE);

        barRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkData();
            }
        });

        barBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }


    /**
     * 初始化病例组
     */
    private void initGridView() {
        mAdapter = new GridViewCaseAdapter(this, true, false);
        gridView.setAdapter(mAdapter);

        mAdapter.setmListener(new GridViewCaseAdapter.OnAddClickListener() {

            @Override
            public void onAddClick() {
                // When the grid already has images the picker gets a limit: with getCount()
                // returning 4 the limit is 9 - 4 + 1 = 6. When the grid is empty the picker opens
                // without a limit.
                if (ListUtils.isNotEmpty(mAdapter.getList()))
                    DialogUtils.openImageSelectorWithMax(PublishArticleActivity.this, null, null, REQUEST_IMAGE_TEAM_DESC, 9 - mAdapter.getCount() + 1);
                else
                    DialogUtils.openImageSelector(PublishArticleActivity.this, null, null, REQUEST_IMAGE_TEAM_DESC);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // isFastClick filters repeated taps. The preview gets position + 1, so tapping the
                // first image sends 1, and its result returns under REQUEST_IMAGE_DELETE.
                if (!DialogUtils.isFastClick())
                    DialogUtils.previewImages(PublishArticleActivity.this, null, mAdapter.getList(), position + 1, REQUEST_IMAGE_DELETE, true);
            }
        });

    }

    /**
     * The checks run in order and the first failure shows its tip: an empty title or content, then
     * a title under 5 characters, then content under 100 characters (both counted after trim),
     * then a missing love value, which is required only when parentId is -1. Input that passes
     * goes to the edit branch or the publish branch.
     */
    private void checkData() {

        String title = mEditTitle.getText().toString().trim();
        String content = mEditContent.getText().toString().trim();
        String loveStr = mTextLove.getText().toString().trim();

        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(content)){
            showToast(R.string.edit_empty_tips);
        } else if (title.length() < 5){
            showToast(R.string.title_short_tips);
        } else if (content.length() < 100){
            showToast(R.string.content_short_tips);
        } else if (parentId == -1 && TextUtils.isEmpty(loveStr)){

            showToast(R.string.choice_love_value);
        } else {

            // 修改情况下

            if (updateInfo != null){

                final Req167016 request = new Req167016();
                request.content = content;
                request.title = title;
                request.id = updateInfo.id;

                updateInfo.content = content;
                updateInfo.title = title;

                // 删除的照片
                List<Res167002.DoctorAcadArticleImage> mList = updateInfo.doctorAcadArticleImage;
                // Deleted paths matter only when the article has server images to match them
                // against.
                if (ListUtils.isNotEmpty(mDeletePath) && ListUtils.isNotEmpty(mList)){
                    StringBuffer sb = new StringBuffer();
                    // The article's own images whose URLs were deleted in the previews are
                    // mapped to server image ids; deleted pictures added in this edit have none.
                    for (Res167002.DoctorAcadArticleImage image : mList){
                        if (mDeletePath.contains(image.imageUrl)) sb.append(image.id).append(",");
                    }
                    // The trailing comma is cut off: ids 12 and 15 build "12,15," of length 6, and
                    // substring(0, 5) gives "12,15".
                    if (sb.length() > 0) request.deleteImageIds = sb.toString().trim().substring(0, sb.length() - 1);
                }
                // The new images are those the grid shows less the article's own.
                mSelectPathCaseListAll = new ArrayList<>(mAdapter.getList());
                // For example, a grid of [a, b, x] with article URLs [a, b, c] leaves [x] to
                // upload; removeAll drops every copy of a matching URL.
                mSelectPathCaseListAll.removeAll(updateInfo.getUrls());

                // The dialog stays open until a callback of update dismisses it.
                mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);

                // Compression runs on the app's thread pool instead of the UI thread, and update
                // is called from that worker once every new image is compressed. With no new
                // images, articleImages is never assigned.
                AppApplication.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {

                        final List<Req167012.IHxysDoctorAcadImage> mCaseImage = new ArrayList<>();
                        if (ListUtils.isNotEmpty(mSelectPathCaseListAll)) {
                            // 用户有更换图片的情况下(新添加)
                            if (ListUtils.isNotEmpty(mSelectPathCaseListAll)) {

                                for (int i = 0; i < mSelectPathCaseListAll.size(); i++) {
                                    Req167012.IHxysDoctorAcadImage mInfo = new Req167012().new IHxysDoctorAcadImage();
                                    mInfo.image = ImageCompressor.compressImage(mSelectPathCaseListAll.get(i), 480, 800, 60);
                                    mCaseImage.add(mInfo);
                                }
                                request.articleImages = mCaseImage;
                            }
                        }

                        update(request);
                    }
                });


            } else {

                // 发表文章

                req167012.title = title;
                req167012.content = content;
                if (parentId != -1){
                    req167012.parentId = parentId;
                } else {
                    req167012.parentId = null;
                }
                // Images are set again below from what the grid shows now.
                req167012.articleImages = null;

                // The grid's list is captured here on the UI thread and read by the worker below.
                final List<String> selectedImages = mAdapter.getList();
                LogUtil.debug("mAdapter.size() = " + selectedImages.size());

                mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);

                AppApplication.getThreadPool().execute(new Runnable() {
                    @Override
                    public void run() {
                        final List<Req167012.IHxysDoctorAcadImage> mCaseImage = new ArrayList<>();
                        // With an empty grid, articleImages stays null from above, so the request
                        // carries no images.
                        if (ListUtils.isNotEmpty(selectedImages)) {
                            // 用户有更换图片的情况下(新添加)
                            if (ListUtils.isNotEmpty(selectedImages)) {

                                for (int i = 0; i < selectedImages.size(); i++) {
                                    Req167012.IHxysDoctorAcadImage mInfo = new Req167012().new IHxysDoctorAcadImage();
                                    mInfo.image = ImageCompressor.compressImage(selectedImages.get(i), 480, 800, 60);
                                    mCaseImage.add(mInfo);
                                }
                                req167012.articleImages = mCaseImage;
                            }
                        }

                        // Posted from the worker thread after all images are compressed.
                        postData(req167012);
                    }
                });
            }
        }

    }

    /**
     * Posts a new article. On success it opens KnowledgeActivity with the returned id, finishes
     * every registered activity (this one included, since publish mode registers it) and empties
     * the list. Either error only closes the loading dialog and leaves the form as it was.
     */
    private void postData(Req167012 req167012) {
        RequestHelper.getInstance(this).post(ApiUrls.ADD_ACAD_ARTICLE_URL, req167012, Res167012.class, new ResponseCallback<Res167012>() {
            @Override
            public void onSuccess(Res167012 response) {

                DialogUtils.dismissDialog(mLoadingDialog);
                showToast(R.string.publish_success);

                Intent i = new Intent(PublishArticleActivity.this, KnowledgeActivity.class);
                i.putExtra("id", response.data);
                startActivity(i);

                for (Activity a : AppApplication.registeredActivities){
                    a.finish();
                }
                AppApplication.registeredActivities.clear();

            }

            @Override
            public void onBusinessError(BaseResponse baseResponse) {
                DialogUtils.dismissDialog(mLoadingDialog);
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissDialog(mLoadingDialog);
            }
        });

    }


    /**
     * Posts the edit. Unlike postData, it finishes only this activity after opening
     * KnowledgeActivity with the returned id.
     */
    private void update(Req167016 req){
        RequestHelper.getInstance(this).post(ApiUrls.UPDATE_ACAD_ARTICLE_URL, req, Res167012.class, new ResponseCallback<Res167012>() {
            @Override
            public void onSuccess(Res167012 response) {

                DialogUtils.dismissDialog(mLoadingDialog);
                showToast(R.string.publish_success);

                Intent i = new Intent(PublishArticleActivity.this, KnowledgeActivity.class);
                i.putExtra("id", response.data);
                startActivity(i);

                finish();

            }

            @Override
            public void onBusinessError(BaseResponse baseResponse) {
                DialogUtils.dismissDialog(mLoadingDialog);
            }

            @Override
            public void onError(VolleyError error) {
                DialogUtils.dismissDialog(mLoadingDialog);
            }
        });
    }

    /**
     * 填充要修改的文章信息
     */
    private void setUpdateInfo(Res167002.ArticleInfo updateInfo) {

        mEditTitle.setText(updateInfo.title);
        mEditContent.setText(updateInfo.content);
        // The grid starts with the article's own image URLs, which checkData later subtracts to
        // find the new images.
        mAdapter.setList(updateInfo.getUrls());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // super is reached only for RESULT_OK, so results of any other code are not passed on.
        if (resultCode == RESULT_OK) {

            // Both request codes replace this field with the returned list. Other codes (the
            // picker's camera or gallery) may come without data.
            if (requestCode == REQUEST_IMAGE_TEAM_DESC) {
                mSelectPathCaseListAll = data.getStringArrayListExtra("select_result");
                if (ListUtils.isNotEmpty(mAdapter.getList())) {
                    // Picked images are added after those already shown instead of replacing them.
                    mAdapter.appendList(mSelectPathCaseListAll);
                } else {
                    mAdapter.setList(mSelectPathCaseListAll);
                }
            } else if (requestCode == REQUEST_IMAGE_DELETE) {
                mSelectPathCaseListAll = data.getStringArrayListExtra("select_result");
                // The preview returns the remaining images, which replace the grid. It also
                // returns the deleted paths, kept with those of earlier visits.
                mAdapter.setList(mSelectPathCaseListAll);

                mDeletePath.addAll(data.getStringArrayListExtra("delete"));
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Opens LoveDialog. A chosen value of 0 is shown as fixed text and any other value as its
     * number, and the value is stored in req167012 for the publish request. checkData tests the
     * text set here for emptiness.
     */
    public void onLoveClick(View view) {
        LoveDialog dialog = new LoveDialog(this);
        dialog.setOnPositiveClickListener(new LoveDialog.OnLoveValueListener() {
            @Override
            public void onValueSelected(int value) {

                LogUtil.debug("value = " + value);
                if (value == 0){
                    mTextLove.setText("自由贡献");
                } else {
                    mTextLove.setText(String.valueOf(value));
                }
                req167012.loveValue = value;
            }
        });
        dialog.show();
    }


    /**
     * 修改文章跳转
     * @param context 上下文环境
     * @param info 文章对象
     */
    public static void startPublishArticleActivity(Context context, Res167002.ArticleInfo info){
        // Only the "ArticleInfo" extra is set, which makes prepareContentData take the edit
        // branch.
        Intent i = new Intent(context, PublishArticleActivity.class);
        i.putExtra("ArticleInfo", info);
        context.startActivity(i);
    }

    /**
     * 带父文章id跳转
     * @param context 上下文环境
     * @param id 父文章id
     */
    public static void startPublishArticleActivity(Context context, long id){
        Intent i = new Intent(context, PublishArticleActivity.class);
        // No "ArticleInfo" extra is set, so this opens publish mode with the love value row
        // hidden.
        i.putExtra("parentId", id);
        context.startActivity(i);
    }
}
