/*
 * Shows the signed-in user's profile page, reloading it from the server each time the fragment
 * resumes. The response sorts the user into one of three roles: charity doctor, identified doctor
 * or plain user. That role then decides how the labels look, which links open their pages and
 * which ones show an identification prompt instead. Tapping the avatar starts a photo flow. A
 * camera or album image goes through CropImageActivity, is decoded, compressed on a worker thread
 * and uploaded, and the returned image URL is stored in prefs and shown.
 */
package com.mimedex.hxys.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.AppApplication;
import com.mimedex.hxys.R;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.academics.activity.MyQuestionActivity;
import com.mimedex.hxys.academics.activity.MyShareActivity;
import com.mimedex.hxys.activity.CropImageActivity;
import com.mimedex.hxys.activity.EditActivity;
import com.mimedex.hxys.activity.HeartActivity;
import com.mimedex.hxys.activity.IdentDocActivity;
import com.mimedex.hxys.activity.MyAttentionActivity;
import com.mimedex.hxys.activity.SetLockActivity;
import com.mimedex.hxys.activity.SettingActivity;
import com.mimedex.hxys.activity.SuggestFeedBackActivity;
import com.mimedex.hxys.activity.VolunteerCertificateActivity;
import com.mimedex.hxys.bean.Avatar;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res160007;
import com.mimedex.hxys.bean.response.Res162012;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.FileUtils;
import com.mimedex.hxys.util.ImageCaptureHelper;
import com.mimedex.hxys.util.ImageCompressor;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.ItemCanPressView;
import com.mimedex.hxys.widget.dialog.BottomDialog;
import com.mimedex.hxys.widget.dialog.OneButtonAndLongDialog;
import com.mimedex.hxys.widget.inter.DialogListeners;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;

/**
 * 我的
 */
public class MyFragment extends BaseListFragment {

    /**
     * Last profile received from the server. It is assigned only when a response carries non-null
     * data, and initView and the edit-introduction click read it.
     */
    private Res162012.DoctorInfo doctorInfo;
    /**
     * Role flags are set by handleUserRole and read by initMyItem, getDocLevel and every gated
     * click. The charity check runs first, so a user flagged both charity and identified counts as
     * a charity doctor.
     */
    private boolean isChartDoc;//慈善医生
    private boolean isNormalDoc;//认证医生
    private boolean isNormal;//普通用户
    /**
     * Meaningful only for charity doctors. It is true when cashSettlementType is 0, which greys
     * the balance label and makes its row unclickable.
     */
    private boolean isNoCharge;//没有收费标准
    /**
     * Created in prepareContentView, so it is ready before onResume triggers the first profile
     * request that writes to it.
     */
    private PrefsHelper preferencesUtil;
    @BindView(R.id.rl_my_balance)
    RelativeLayout mRl_my_balance;
    @BindView(R.id.tv_my_doc_level)
    TextView myDocLevel;
    @BindView(R.id.my_head_img)
    SimpleDraweeView myImage;
    @BindView(R.id.myName)
    TextView myName;
    @BindView(R.id.tv_my_dept)
    TextView myDepartment;
    @BindView(R.id.tv_my_dept_position)
    TextView myPosition;
    @BindView(R.id.itemMyCertificate)
    ItemCanPressView itemMyCertificate;
    @BindView(R.id.myNotLogin)
    TextView myNotLogin;
    @BindView(R.id.itemMyAsk)
    ItemCanPressView itemMyAsk;
    @BindView(R.id.itemMyAnswer)
    ItemCanPressView itemMyAnswer;
    @BindView(R.id.itemMyShare)
    ItemCanPressView itemMyShare;
    @BindView(R.id.ll_need_login)
    LinearLayout ll_need_login;
    @BindView(R.id.tv_my_hospital)
    TextView myHospital;
    @BindView(R.id.tv_my_edit)
    TextView myEdit;
    @BindView(R.id.iv_my_point)
    ImageView myPoint;
    @BindView(R.id.tv_my_introduce)
    TextView myIntroduce;
    @BindView(R.id.tv_my_balance_num)
    TextView myMoney;
    @BindView(R.id.tv_my_balance)
    TextView myBalance;
    @BindView(R.id.tv_my_heart)
    TextView myHeart;
    @BindView(R.id.tv_my_follow)
    TextView myFollow;
    @BindView(R.id.tv_my_followed)
    TextView myFollowed;
    /**
     * Created on the first camera request and kept afterwards, so onActivityResult can later ask
     * the same instance for the file the photo was written to.
     */
    private ImageCaptureHelper mCapturePhotoHelper;
    /**
     * Request code for the album picker; the value 0x100 is 256.
     */
    private static final int REQUEST_CODE_ALBUM = 0x100;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void prepareContentView() {
        // Runs before any request or click that uses the prefs helper.
        preferencesUtil = PrefsHelper.init(getContext());
    }

    @Override
    protected void prepareContentData() {
        super.prepareContentData();
    }

    //获取个人数据
    private void getInfos162012() {
        // Fetches the profile with no request body. On success with data, the role is worked out
        // before the views are filled, because initView and initMyItem depend on the role flags.
        RequestHelper.getInstance().get(ApiUrls.GET_DOCTOR_INFO_URL, Res162012.class,
                null, new ResponseCallback<Res162012>() {
                    @Override
                    public void onSuccess(Res162012 res) {
                        // An empty payload leaves the previous profile and the current views
                        // untouched.
                        if (res.data == null) {
                            return;
                        }
                        doctorInfo = res.data;
                        handleUserRole();
                        initView();
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        // Server-side rejections are shown to the user as a message dialog
                        // carrying the server's text. Transport errors fall through to the empty
                        // onError below and show nothing.
                        DialogUtils.showMessage(getActivity(), response.message);
                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }

    //处理用户角色
    private void handleUserRole() {
        // Example: isCharity=1 with cashSettlementType=0 gives isChartDoc=true, isNoCharge=true
        // and an unclickable balance row. isCharity=0 with isIdentified=1 gives isNormalDoc=true.
        // Any other combination makes the user a plain user.
        if (1 == doctorInfo.isCharity) {//慈善医生
            isChartDoc = true;
            if (doctorInfo.cashSettlementType == 0) {//无收费标准
                isNoCharge = true;
                mRl_my_balance.setClickable(false);
            } else {
                isNoCharge = false;
                mRl_my_balance.setClickable(true);
            }
            // Stores the "isNormalUser" preference so code outside this fragment can read the
            // role. It is false for both kinds of doctor and true only in the plain-user branch.
            preferencesUtil.setBoolean("isNormalUser", false);
        } else if (1 == doctorInfo.isIdentified) {//已认证
            isNormalDoc = true;
            isChartDoc = false;
            preferencesUtil.setBoolean("isNormalUser", false);
        } else {//普通用户
            isNormal = true;
            isChartDoc = false;
            isNormalDoc = false;
            preferencesUtil.setBoolean("isNormalUser", isNormal);
        }
    }

    /**
     * Copies profile fields into the header views and then restyles the menu items for the current
     * role. It does nothing until a profile has arrived.
     */
    private void initView() {
        if (doctorInfo != null) {
            myImage.setImageURI(doctorInfo.headImage);
            myName.setText(doctorInfo.fullName);
            // A deptOverall value of 1 shows the fixed general-practice label "全科"; any other
            // value shows the second-level department name.
            myDepartment.setText(1 == doctorInfo.deptOverall ? "全科" : doctorInfo.dept2Name);
            myPosition.setText(doctorInfo.jobName);
            myHospital.setText(doctorInfo.hospitalName);
            myIntroduce.setText(doctorInfo.introduce);
            // The counts go through String.valueOf because TextView.setText(int) would treat a
            // number as a string resource id rather than as text.
            myHeart.setText(String.valueOf(doctorInfo.restLove));
            myFollow.setText(String.valueOf(doctorInfo.followNum));
            myFollowed.setText(String.valueOf(doctorInfo.fans));
            myDocLevel.setText(getDocLevel());
            myMoney.setText(doctorInfo.money);
            initMyItem();
        }
    }

    /**
     * Charity doctors get the darker label color on all four items, and their balance label
     * follows isNoCharge. Identified doctors keep only the certificate item and the balance label
     * in the lighter color. Plain users get the lighter color everywhere, and the edit link and
     * point marker are hidden.
     */
    private void initMyItem() {
        if (isChartDoc) {
            itemMyCertificate.setTvColor(R.color.color_3e3a39);
            itemMyAsk.setTvColor(R.color.color_3e3a39);
            itemMyAnswer.setTvColor(R.color.color_3e3a39);
            itemMyShare.setTvColor(R.color.color_3e3a39);
            if (isNoCharge) {//无收费标准
                myBalance.setTextColor(getResources().getColor(R.color.color_727171));
            } else {
                myBalance.setTextColor(getResources().getColor(R.color.color_3e3a39));
            }
            myEdit.setVisibility(View.VISIBLE);
            myPoint.setVisibility(View.VISIBLE);
        } else if (isNormalDoc) {
            itemMyCertificate.setTvColor(R.color.color_727171);
            myBalance.setTextColor(getResources().getColor(R.color.color_727171));
            itemMyAsk.setTvColor(R.color.color_3e3a39);
            itemMyAnswer.setTvColor(R.color.color_3e3a39);
            itemMyShare.setTvColor(R.color.color_3e3a39);
            myEdit.setVisibility(View.VISIBLE);
            myPoint.setVisibility(View.VISIBLE);
        } else {
            itemMyCertificate.setTvColor(R.color.color_727171);
            itemMyAsk.setTvColor(R.color.color_727171);
            itemMyAnswer.setTvColor(R.color.color_727171);
            itemMyShare.setTvColor(R.color.color_727171);
            myBalance.setTextColor(getResources().getColor(R.color.color_727171));
            // INVISIBLE, rather than GONE, keeps the space these views take up, so the header
            // layout does not shift between roles.
            myEdit.setVisibility(View.INVISIBLE);
            myPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The ternary follows the same precedence as handleUserRole: charity first, then identified,
     * then plain.
     */
    private String getDocLevel() {
        return isChartDoc ? getResources().getString(R.string.my_doc_level_chart) :
                isNormalDoc ? getResources().getString(R.string.my_doc_level_identied) :
                        getResources().getString(R.string.my_doc_level_normal);
    }

    @OnClick({R.id.rl_my_doc, R.id.itemMyCertificate, R.id.rl_my_balance,
            R.id.itemMyAsk, R.id.itemMyAnswer, R.id.itemMyShare, R.id.itemMySee,
            R.id.itemMyCollection, R.id.itemSetting, R.id.itemFeedback, R.id.my_head_img,
            R.id.tv_my_edit, R.id.ll_my_heart, R.id.ll_my_follow, R.id.ll_my_followed
    })
    public void onButtonClick(View view) {
        // A single Intent is built per click. Each case gives it its own target class and extras,
        // and gated cases that show a dialog leave it unused.
        Intent intent = new Intent();
      switch (view.getId()) {
          //申请成为认证医生
          case R.id.rl_my_doc:
              intent.setClass(getActivity(), IdentDocActivity.class);
              startActivity(intent);
              break;
          //我的资格证
          case R.id.itemMyCertificate:
              // Only charity doctors reach the certificate page. Identified doctors are prompted
              // with the charity-identification texts, and plain users with the
              // doctor-identification texts.
              if (isChartDoc) {
                  intent.setClass(getActivity(), VolunteerCertificateActivity.class);
                  startActivity(intent);
              } else if (isNormalDoc) {
                  showDialogIdent(R.string.dialog_ident_chart, R.string.dialog_go_ident_chart);
              } else {
                  showDialogIdent(R.string.dialog_ident_doc, R.string.dialog_go_ident);
              }
              break;
          //我的余额
          case R.id.rl_my_balance:
              // The balance page opens through SetLockActivity and only for charity doctors, with
              // the same two-level prompt as the certificate item. For charity doctors without a
              // charge standard, handleUserRole has already made this row unclickable.
              if (isChartDoc) {
                  intent.setClass(getActivity(), SetLockActivity.class);
                  startActivity(intent);
              } else if (isNormalDoc) {
                  showDialogIdent(R.string.dialog_ident_chart, R.string.dialog_go_ident_chart);
              } else {
                  showDialogIdent(R.string.dialog_ident_doc, R.string.dialog_go_ident);
              }
              break;
          //我的提问
          case R.id.itemMyAsk:
              // Asking, answering and sharing are open to either kind of doctor; plain users get
              // the doctor-identification prompt.
              if (isChartDoc || isNormalDoc) {
                  intent.setClass(getActivity(), MyQuestionActivity.class);
                  // MyQuestionActivity serves both lists: data_int 0 here and 1 for answers.
                  intent.putExtra("data_int", 0);
                  startActivity(intent);
              } else {
                  showDialogIdent(R.string.dialog_ident_doc, R.string.dialog_go_ident);

              }
              break;
          //我的解答
          case R.id.itemMyAnswer:
              if (isChartDoc || isNormalDoc) {
                  intent.setClass(getActivity(), MyQuestionActivity.class);
                  intent.putExtra("data_int", 1);
                  startActivity(intent);
              } else {
                  showDialogIdent(R.string.dialog_ident_doc, R.string.dialog_go_ident);
              }
              break;
          //我的分享
          case R.id.itemMyShare:
              if (isChartDoc || isNormalDoc) {
                  intent.setClass(getActivity(), MyShareActivity.class);
                  // MyShareActivity is shared by three pages, selected by data_int: 1001 for
                  // shares, 1002 for who viewed me and 1003 for collections. The last two are not
                  // role-gated.
                  intent.putExtra("data_int", 1001);
                  startActivity(intent);
              } else {
                  showDialogIdent(R.string.dialog_ident_doc, R.string.dialog_go_ident);
              }
              break;
          //谁看过我
          case R.id.itemMySee:
              intent.setClass(getActivity(), MyShareActivity.class);
              intent.putExtra("data_int", 1002);
              startActivity(intent);
              break;
          //我的收藏
          case R.id.itemMyCollection:
              intent.setClass(getActivity(), MyShareActivity.class);
              intent.putExtra("data_int", 1003);
              startActivity(intent);
              break;
          //设置
          case R.id.itemSetting:
              intent.setClass(getActivity(), SettingActivity.class);
              startActivity(intent);
              break;
          //意见反馈
          case R.id.itemFeedback:
              intent.setClass(getActivity(), SuggestFeedBackActivity.class);
              startActivity(intent);
              break;
          //更换头像：拍照或从相册选择
          case R.id.my_head_img:
              // The bottom sheet offers camera, album and cancel in that order. Each handler
              // dismisses the sheet, so it never stays open behind the camera or picker.
              final BottomDialog bottomDialog = new BottomDialog(getActivity());
              bottomDialog.setTips(R.string.take_photo, R.string.select_photo, R.string.cancel_photo);
              bottomDialog.setOnFirstClickListener(new DialogListeners.OnFirstClickListener() {
                  @Override
                  public void onFirstClick(View view) {
                      bottomDialog.dismiss();
                      turnOnCamera();
                  }
              });
              bottomDialog.setOnSecondClickListener(new DialogListeners.OnSecondClickListener() {
                  @Override
                  public void onSecondClick(View view) {
                      turnOnAlbum();
                      bottomDialog.dismiss();
                  }
              });
              bottomDialog.setOnCancelClickListener(new DialogListeners.OnCancelClickListener() {
                  @Override
                  public void onCancelClick(View view) {
                      bottomDialog.dismiss();
                  }
              });
              bottomDialog.show();
              break;
          //编辑个人简介
          case R.id.tv_my_edit:
              intent.setClass(getActivity(), EditActivity.class);
              // Passes the current introduction text so the edit page starts from it. This relies
              // on doctorInfo having been loaded.
              intent.putExtra("data_string", doctorInfo.introduce);
              startActivity(intent);
              break;
          //我的爱心
          case R.id.ll_my_heart:
              intent.setClass(getActivity(), HeartActivity.class);
              startActivity(intent);
              break;
          //我关注的人
          case R.id.ll_my_follow:
              intent.putExtra("pageTitle", "我关注的人");
              intent.putExtra("pageType", 2);
              intent.setClass(getActivity(), MyAttentionActivity.class);
              startActivity(intent);
              break;
          //关注我的人
          case R.id.ll_my_followed:
              intent.putExtra("pageTitle", "关注我的人");
              intent.putExtra("pageType", 1);
              intent.setClass(getActivity(), MyAttentionActivity.class);
              startActivity(intent);
              break;
        default:
            break;
      }
    }

    //资质认证
    private void showDialogIdent(int resource, int positive) {
        OneButtonAndLongDialog dialog = new OneButtonAndLongDialog(getActivity());
        dialog.setMessage(resource);
        dialog.setButtonText(positive);
        dialog.setOnPositiveClickListener(new DialogListeners.PositiveClickListener() {
            @Override
            public void onPositiveClick(View view) {
                Intent intent = new Intent(getActivity(), IdentDocActivity.class);
                startActivity(intent);
            }
        });
        dialog.show();
    }

    private void turnOnCamera() {//拍照
        if (mCapturePhotoHelper == null) {
            // Photos are written under FileUtils.getPhotoDir().
            mCapturePhotoHelper = new ImageCaptureHelper(getActivity(), this, FileUtils.getPhotoDir());
        }
        mCapturePhotoHelper.takePhoto();
    }

    private void turnOnAlbum() {//相册
        Intent intent1 = new Intent(Intent.ACTION_PICK, null);
        intent1.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent1, REQUEST_CODE_ALBUM);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 4369 is handled as the camera result. The helper's output file is looked up whether
        // or not the user confirmed, so that a cancelled capture can be cleaned up.
        if (requestCode == 4369) {//拍照
            File photo = mCapturePhotoHelper == null ? null : mCapturePhotoHelper.getOutputFile();
            if (photo != null) {
                if (resultCode == Activity.RESULT_OK) {
                    Intent crop = new Intent(getActivity(), CropImageActivity.class);
                    crop.putExtra("path", photo.getAbsolutePath());
                    // Both the camera and album branches send the chosen file path to
                    // CropImageActivity under request code 4370, so the crop result below is the
                    // single entry point for the upload.
                    startActivityForResult(crop, 4370);
                } else {
                    if (photo.exists()) {
                        // When the capture did not return RESULT_OK, any file already created for
                        // it is deleted so no partial photo is left behind.
                        photo.delete();
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_ALBUM && resultCode == Activity.RESULT_OK) {
            if (data != null && data.getData() != null) {
                Uri u = data.getData();
                // Converts the picker's content Uri to a file-system path, because
                // CropImageActivity is given a "path" extra rather than a Uri.
                String filePath = UriUtil.getRealPathFromUri(getActivity().getContentResolver(), u);
                LogUtil.debug("filePath=" + filePath);
                // An unresolved path shows "选择图片不存在" (the image does not exist). A missing Uri in
                // the result shows "选择图片文件出错" (error reading the image file).
                if (!ListUtils.isEmpty(filePath)) {
                    //裁剪图片
                    Intent i = new Intent(getActivity(), CropImageActivity.class);
                    i.putExtra("path", filePath);
                    startActivityForResult(i, 4370);
                } else {
                    showToast("选择图片不存在");
                }
            } else {
                showToast("选择图片文件出错");
            }
        } else if (requestCode == 4370) {
            if (resultCode == Activity.RESULT_OK) {
                // The cropped image comes back as a path in the "path" extra. It is decoded into a
                // Bitmap here on the main thread, and compression is left to handleBitmap.
                String path = data.getStringExtra("path");
                final Bitmap bm = ImageCompressor.decodeBitmap(path);
                handleBitmap(bm);
            }
        } else {
            // Request codes not handled above go to the base class again.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void handleBitmap(final Bitmap bitmap) {
        // The loading dialog is shown on the calling thread before the work is queued, so it is
        // already visible while compression and upload run.
        mLoadingDialog = DialogUtils.showLoading(getActivity(), mLoadingDialog);
        AppApplication.getThreadPool().submit(new Runnable() {
            @Override
            public void run() {
                // Compression at quality 100 runs on the application thread pool to keep it off
                // the UI thread. The resulting bytes are sent as the Avatar's headImage.
                byte[] imgBytes = ImageCompressor.compressToBytes(bitmap, 100);
                Avatar avatar = new Avatar();
                avatar.headImage = imgBytes;
                uploadImage(avatar);
            }
        });
    }

    private void uploadImage(Avatar avatar) {
        // Posts the avatar and parses a Res160007. Each of the three outcomes dismisses the
        // loading dialog, so it cannot be left showing.
        RequestHelper.getInstance().post(ApiUrls.UPDATE_HEAD_IMAGE_URL, avatar, Res160007.class,
                new ResponseCallback<Res160007>() {
                    @Override
                    public void onSuccess(Res160007 res) {
                        DialogUtils.dismiss(mLoadingDialog);
                        showToast(R.string.uploadSuccess);
                        // The new image URL from the server goes into prefs for later reads and is
                        // shown in the header at once, without waiting for the next profile
                        // reload.
                        if (res.data != null) {
                            preferencesUtil.setHeadImage(res.data.headImage);
                            myImage.setImageURI(res.data.headImage);
                        }
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {
                        showToast(R.string.uploadFail);
                        DialogUtils.dismiss(mLoadingDialog);
                    }

                    @Override
                    public void onError(VolleyError error) {
                        showToast(R.string.uploadFail);
                        DialogUtils.dismiss(mLoadingDialog);
                    }
                });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The profile is reloaded on every resume, including the return from pages opened here, so
        // changes made there show up without a manual refresh.
        getInfos162012();
    }

    /**
     * Fills the avatar and name from values cached in prefs, leaving each view unchanged when its
     * cached value is empty.
     */
    private void showPersonInfo() {
        String headPic = preferencesUtil.getHeadImage();
        String name = preferencesUtil.getFullName();
        if (!TextUtils.isEmpty(headPic)) {
            myImage.setImageURI(headPic);
        }
        if (!TextUtils.isEmpty(name)) {
            myName.setText(name);
        }
    }
}
