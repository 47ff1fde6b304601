/*
 * Collects a doctor's certification form, fills it from the last submitted record, and submits it.
 * At start it creates the form state and fetches the record from the server. The reply is shown in
 * the views and copied into req166001, so unchanged fields go back as they were. Pickers and child
 * screens return their results to onActivityResult by request code, and each result updates both a
 * view and a field such as hospitalId, deptId, dept2Id or code. On commit, handleData checks the
 * fields in order and copies them into req166001, stopping with a toast at the first gap, and only
 * a full pass lets postData166001 send the request.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.mimedex.hxys.academics.adapter.GridViewCaseAdapter;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.request.Req166001;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res00038;
import com.mimedex.hxys.bean.response.Res166003;
import com.mimedex.hxys.db.dictdata.DictDatasModel;
import com.mimedex.hxys.db.region.CityData;
import com.mimedex.hxys.db.region.CountyData;
import com.mimedex.hxys.db.region.ProvinceData;
import com.mimedex.hxys.db.region.RegionsResultDao;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ImageCaptureHelper;
import com.mimedex.hxys.util.ImageCompressor;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.LogUtil;
import com.mimedex.hxys.util.addresschoose.AddressChooseHelper;
import com.mimedex.hxys.util.addresschoose.OptionsPickerView;
import com.mimedex.hxys.util.addresschoose.TimePickerView;
import com.mimedex.hxys.widget.MultiImageGridView;
import com.mimedex.hxys.widget.SimpleScrollEdit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能: 填写并提交医生认证资料
 */
public class IdentDocNormalActivity extends ToolBarActivity {

    @BindView(R.id.btn_ident_commit)
    Button mBtn_ident_commit;
    @BindView(R.id.iv_upload_photo)
    SimpleDraweeView mIv_upload_photo;
    @BindView(R.id.rl_ident_nati)
    RelativeLayout mRl_ident_nati;

    /**
     * Region ids of the native place, set from the server record or the address picker. They go to
     * the hospital list screen and are copied into the request at submit with no emptiness check.
     */
    private String mProvinceId;
    private String mCityId;
    private String mCountryId;
    /**
     * With one int argument this format prints just the number, e.g. 12 gives "12".
     */
    private String mInputPrompt;
    @BindView(R.id.tv_ident_hosp)
    TextView mTv_ident_hosp;
    @BindView(R.id.tv_ident_bir)
    TextView mTv_ident_bir;
    @BindView(R.id.tv_ident_nati)
    TextView mTv_ident_nati;
    @BindView(R.id.tv_ident_first_dept)
    TextView mTv_ident_first_dept;
    @BindView(R.id.tv_ident_second_dept)
    TextView mTv_ident_second_dept;
    @BindView(R.id.tv_ident_title)
    TextView mTv_ident_title;
    @BindView(R.id.et_ident_gra)
    EditText mEt_ident_gra;
    @BindView(R.id.tv_ident_num)
    TextView mTv_ident_num;
    @BindView(R.id.et_ident_profiles)
    SimpleScrollEdit mEt_ident_profiles;
    /**
     * The 21 visit boxes: seven per time slot (forenoon, afternoon, evening), one per weekday.
     */
    @BindView(R.id.cb_forenoon1)
    CheckBox cb_forenoon1;
    @BindView(R.id.cb_forenoon2)
    CheckBox cb_forenoon2;
    @BindView(R.id.cb_forenoon3)
    CheckBox cb_forenoon3;
    @BindView(R.id.cb_forenoon4)
    CheckBox cb_forenoon4;
    @BindView(R.id.cb_forenoon5)
    CheckBox cb_forenoon5;
    @BindView(R.id.cb_forenoon6)
    CheckBox cb_forenoon6;
    @BindView(R.id.cb_forenoon7)
    CheckBox cb_forenoon7;
    @BindView(R.id.cb_afternoon1)
    CheckBox cb_afternoon1;
    @BindView(R.id.cb_afternoon2)
    CheckBox cb_afternoon2;
    @BindView(R.id.cb_afternoon3)
    CheckBox cb_afternoon3;
    @BindView(R.id.cb_afternoon4)
    CheckBox cb_afternoon4;
    @BindView(R.id.cb_afternoon5)
    CheckBox cb_afternoon5;
    @BindView(R.id.cb_afternoon6)
    CheckBox cb_afternoon6;
    @BindView(R.id.cb_afternoon7)
    CheckBox cb_afternoon7;
    @BindView(R.id.cb_evening1)
    CheckBox cb_evening1;
    @BindView(R.id.cb_evening2)
    CheckBox cb_evening2;
    @BindView(R.id.cb_evening3)
    CheckBox cb_evening3;
    @BindView(R.id.cb_evening4)
    CheckBox cb_evening4;
    @BindView(R.id.cb_evening5)
    CheckBox cb_evening5;
    @BindView(R.id.cb_evening6)
    CheckBox cb_evening6;
    @BindView(R.id.cb_evening7)
    CheckBox cb_evening7;
    @BindView(R.id.et_ident_skill)
    SimpleScrollEdit mEt_ident_skill;
    @BindView(R.id.et_ident_name)
    EditText mEt_ident_name;
    @BindView(R.id.tv_ident_sex)
    TextView mTv_ident_sex;

    private ArrayList<String> mPhotoList;//本地证件照集合(本页只允许一张证件照)
    private ArrayList<String> mSelectNVQ;//资格证照片集合
    /**
     * Null means no hospital was picked from the list, so the typed name in mEt_ident_hosp_et is
     * used instead.
     */
    private Long hospitalId = null;//医院id
    /**
     * Null means no second department, which handleData rejects unless deptOverall is 1. It is
     * cleared when the first department changes or the all-departments box is ticked.
     */
    private Long dept2Id;//二级科室id
    /**
     * First department last returned under request code 60, null before that; it is passed as
     * "dataExtra" when DeptSecondActivity opens.
     */
    private Res00038.DataBean res00038;
    private Res00038.DataBean.ChildBean res00038ChildBean;
    private long deptId;//一级科室id
    private String hospital;//医院名称
    /**
     * Request body kept for the screen's life: seeded from the server record, then overwritten
     * field by field in handleData before posting.
     */
    private Req166001 req166001;
    /**
     * Scratch entry for handleWeekInfo, set to null after each use.
     */
    private Req166001.DoctorVisitInfo weekDayInfo;
    /**
     * Visit times sent with the request; after handleWeekInfo it holds one entry per ticked box.
     */
    private List<Req166001.DoctorVisitInfo> weekDayInfos;
    /**
     * Index is slot * 7 + weekday - 1, with slot 0 forenoon, 1 afternoon and 2 evening;
     * handleWeekInfo and setDocWeeksInfos both rely on this order.
     */
    private List<CheckBox> cbs;
    /**
     * 1 while the all-departments box is ticked, 0 otherwise; at 1 the department rows are not
     * required and their ids are not copied at submit.
     */
    private int deptOverall;
    /**
     * Job title id as text, from the server record or TitleActivity, parsed with Integer.valueOf
     * at submit.
     */
    private String code;
    private ImageCaptureHelper mCapturePhotoHelper;
    private GridViewCaseAdapter mNVQAdapter;
    @BindView(R.id.iv_ident_NVQ)
    MultiImageGridView mIv_ident_NVQ;
    /**
     * Last birthday text accepted from the date picker, in yyyy-MM-dd form.
     */
    private String currentChooseData;
    @BindView(R.id.rl_ident_first_dept)
    RelativeLayout mDeptFirst;
    @BindView(R.id.rl_ident_second_dept)
    RelativeLayout mDeptSecond;
    private String name;
    @BindView(R.id.et_ident_hosp_et)
    EditText mEt_ident_hosp_et;

    @Override
    public int getLayoutId() {
        return R.layout.activity_ident_doc_normal;
    }

    /**
     * Builds the box listeners, the checkbox list and the certificate grid; displayUserInfos later
     * uses cbs, weekDayInfos and mNVQAdapter, so they must exist before the server reply arrives.
     */
    @Override
    public void prepareContentView() {
        initListener();
        initCBS();

        initGridView();
    }

    /**
     * Creates the form state, attaches the region picker and starts the fetch whose reply fills
     * the form.
     */
    @Override
    public void prepareContentData() {
        mPhotoList = new ArrayList<>();
        mSelectNVQ = new ArrayList<>();
        req166001 = new Req166001();
        // A blank record until the server replies; the reply replaces it and may be null.
        res166003 = new Res166003().new DataBean();
        initAddressChoose();
        mInputPrompt = "%1$d";
        // The counter starts at "0".
        mTv_ident_num.setText(String.format(mInputPrompt, 0));

        getIdentInfos166003();

    }

    /**
     * Last box that was checked; any uncheck clears it, so it holds a box only while the latest
     * change was a check.
     */
    private CheckBox mCBox;
    /**
     * One listener shared by all 21 visit boxes.
     */
    CheckBox.OnCheckedChangeListener checkListener = new CheckBox.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                mCBox = (CheckBox) buttonView;
                // The box is already checked here, so this call changes nothing and the listener
                // does not run again.
                mCBox.setChecked(true);
            } else {
                mCBox = null;
            }
        }
    };

    /**
     * Each child screen has its own request code so onActivityResult can tell the results apart: 1
     * ID photo, 50 hospital, 60 first department, 70 second department and 80 title.
     */
    @OnClick({R.id.rl_ident_hosp, R.id.rl_ident_first_dept, R.id.rl_ident_second_dept, R.id.rl_ident_title, R.id.iv_upload_photo, R.id.btn_ident_commit})
    public void onButtonClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.iv_upload_photo:
                // Single-image pick whose result comes back under request code 1.
                DialogUtils.pickSingleImage(this, null, mPhotoList, 1);
                break;
            case R.id.btn_ident_commit:
                // Posts only after every field has passed and been copied into req166001.
                if (handleData()) {
                    postData166001();
                }
                break;
            case R.id.rl_ident_hosp://医院列表
                intent.setClass(this, HospitalActivity.class);
                // Any of the three region ids may be null when no region has been set.
                intent.putExtra("provinceId", mProvinceId);
                intent.putExtra("cityId", mCityId);
                intent.putExtra("countryId", mCountryId);
                startActivityForResult(intent, 50);
                break;
            case R.id.rl_ident_first_dept://一级科室
                intent.setClass(this, DeptFirstActivity.class);
                startActivityForResult(intent, 60);
                break;
            case R.id.rl_ident_second_dept://二级科室
                intent.setClass(this, DeptSecondActivity.class);
                // Null if no first department was picked in this session.
                intent.putExtra("dataExtra", res00038);
                startActivityForResult(intent, 70);
                break;
            case R.id.rl_ident_title://职称
                intent.setClass(this, TitleActivity.class);
                startActivityForResult(intent, 80);
                break;
        }
    }

    /**
     * 接口:认证
     */
    private void postData166001() {
        // A loading dialog covers the request, and every callback branch dismisses it.
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        // Sends req166001 as handleData filled it.
        RequestHelper.getInstance(this).post(ApiUrls.AUDIT_DOCTOR_URL, req166001, BaseResponse.class, new ResponseCallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                // On success a blank result screen titled for doctor certification opens, and this
                // activity finishes so back does not return to the form.
                Intent intent = new Intent(IdentDocNormalActivity.this, IdentDocBlankActivity.class);
                intent.putExtra("title", "认证医生");
                startActivity(intent);
                finish();
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
                // The server's message explains the rejection, and the form stays as filled.
                showToast(response.getMessage());
            }

            @Override
            public void onError(VolleyError error) {
                // A network error closes the dialog without a message, so the user can commit
                // again.
                DialogUtils.dismissLoadingDialog(mLoadingDialog);
            }
        });
    }

    /**
     * Last submitted record; its fields are copied into the views and into req166001.
     */
    private Res166003.DataBean res166003;
    private List<Res166003.DataBean.WeekDayInfosBean> weekDayInfosRes;

    /**
     * 接口:获取认证信息(上次的)
     */
    private void getIdentInfos166003() {
        // The call takes no parameters, and the reply is the user's prior certification record.
        RequestHelper.getInstance().get(ApiUrls.GET_AUDIT_DOCTOR_URL, Res166003.class, null, new ResponseCallback<Res166003>() {

            @Override
            public void onSuccess(Res166003 response) {
                // data may be null, in which case displayUserInfos does nothing.
                res166003 = response.data;
                displayUserInfos();
            }

            @Override
            public void onBusinessError(BaseResponse response) {
                DialogUtils.showToast(IdentDocNormalActivity.this, response.message);
            }

            // Network errors are ignored, and the form then stays at its empty defaults.
            @Override
            public void onError(VolleyError error) {
            }
        });
    }

    /**
     * Fills every view from res166003, starts loading the stored images, then seeds req166001
     * through setResDataToReq; does nothing when there is no record.
     */
    private void displayUserInfos() {

        // Clearing the picked photo list makes handleData keep the downloaded photo bytes unless
        // the user picks again.
        if (res166003 != null) {
            //证件照
            mPhotoList.clear();
            // Kept in mTarget because Picasso holds targets only weakly, and a local would be
            // collected before the bitmap arrives.
            mTarget = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    mIv_upload_photo.setImageBitmap(bitmap);
                    try {
                        // The downloaded photo becomes the request bytes at quality 100, so a
                        // resubmit with no new pick still carries it; until it arrives, the photo
                        // check in handleData fails.
                        req166001.certificateImage = ImageCompressor.bitmapToBytes(bitmap, 100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBitmapFailed(Drawable drawable) {
                }

                @Override
                public void onPrepareLoad(Drawable drawable) {
                }
            };
            if (!ListUtils.isNullOrEmpty(res166003.certificateImage)) {
                Picasso.with(this).load(res166003.certificateImage).into(mTarget);
            }
            //姓名
            mEt_ident_name.setText(res166003.fullName);
            //性别
            mTv_ident_sex.setText(res166003.sex == 1 ? "男" : "女");
            //出生年月
            mTv_ident_bir.setText(res166003.birthday);
            //籍贯
            mProvinceId = res166003.provinceId;
            mCityId = res166003.cityId;
            mCountryId = res166003.countyId;
            // Missing region parts become empty strings, e.g. a province alone gives "name--";
            // each DAO lookup runs twice, once to test and once to read.
            String str = String.format("%s-%s-%s",
                    !ListUtils.isNullOrEmpty(mProvinceId) && RegionsResultDao.getProvinceById(mProvinceId) != null ? RegionsResultDao.getProvinceById(mProvinceId).name : "",
                    !ListUtils.isNullOrEmpty(mCityId) && RegionsResultDao.getCityById(mCityId) != null ? RegionsResultDao.getCityById(mCityId).name : "",
                    !ListUtils.isNullOrEmpty(mCountryId) && RegionsResultDao.getCountyById(mCountryId) != null ? RegionsResultDao.getCountyById(mCountryId).name : "");
            mTv_ident_nati.setText(str);
            //医院
            if (res166003.hospitalId != null) {
                // A null id from the server leaves hospitalId unchanged.
                hospitalId = res166003.hospitalId;
            }
            hospital = res166003.hospitalName;
            // No listed hospital, so the name goes into the free-text field instead.
            if (hospitalId == null) {
                mEt_ident_hosp_et.setText(hospital);
            }
            mTv_ident_hosp.setText(res166003.hospitalName);
            //科室
            deptOverall = res166003.deptOverall;
            // At 1 the box is ticked, which also runs deptCheckListener, and the department rows
            // are disabled with their placeholder labels.
            if (1 == deptOverall) {
                mDeptAll.setChecked(true);
                setDeptEnable(false);
                mTv_ident_first_dept.setText("一级科室");
                mTv_ident_second_dept.setText("二级科室");
            } else {
                mDeptAll.setChecked(false);
                setDeptEnable(true);
                // The ids are turned into names through the dictionary, and an id with no entry
                // leaves its label unchanged.
                deptId = res166003.deptId;
                dept2Id = res166003.dept2Id;
                // The emptiness test on the text of a number always passes, so only the dictionary
                // lookup decides whether the label changes.
                if (!ListUtils.isNullOrEmpty(String.valueOf(deptId)) && DictDatasModel.getItem(2, String.valueOf(deptId)) != null) {
                    mTv_ident_first_dept.setText(DictDatasModel.getItem(2, String.valueOf(deptId)).name);
                }
                if (!ListUtils.isNullOrEmpty(String.valueOf(dept2Id)) && DictDatasModel.getItem(2, String.valueOf(dept2Id)) != null) {
                    mTv_ident_second_dept.setText(DictDatasModel.getItem(2, String.valueOf(dept2Id)).name);
                }
            }

            //职称
            code = String.valueOf(res166003.jobId);
            // Same pattern as the departments, using dictionary group 4 for the title name.
            if (!ListUtils.isNullOrEmpty(String.valueOf(res166003.jobId)) && DictDatasModel.getItem(4, String.valueOf(res166003.jobId)) != null) {
                mTv_ident_title.setText(DictDatasModel.getItem(4, String.valueOf(res166003.jobId)).name);
            }
            //毕业院校
            mEt_ident_gra.setText(res166003.school);
            //专业擅长
            mEt_ident_skill.setText(res166003.speciality);
            //个人简介
            mEt_ident_profiles.setText(res166003.introduce);
            //职业资格证
            mSelectNVQ.clear();
            // Only non-empty URLs are listed, so the grid shows zero, one or two stored
            // certificates.
            if (!ListUtils.isNullOrEmpty(res166003.practisingCertificateImage1)) {
                mSelectNVQ.add(res166003.practisingCertificateImage1);
            }
            if (!ListUtils.isNullOrEmpty(res166003.practisingCertificateImage2)) {
                mSelectNVQ.add(res166003.practisingCertificateImage2);
            }
            mNVQAdapter.setList(mSelectNVQ);
            // Starts the downloads that certificateBytes later reads by URL.
            handleBitmapFromNet();
            // Ticks the stored visit boxes; whatever the boxes show at submit is what
            // handleWeekInfo reads.
            setDocWeeksInfos();

            //数据返回参数
            setResDataToReq();
        }
    }

    /**
     * 把获取到的参数设置给req
     */
    private void setResDataToReq() {
        // Seeds every field so an unchanged form resubmits the record; handleData overwrites each
        // field it validates.
        req166001.fullName = res166003.fullName;
        req166001.sex = res166003.sex;
        req166001.birthday = res166003.birthday;
        req166001.hospitalId = res166003.hospitalId;
        req166001.hospitalName = res166003.hospitalName;
        req166001.deptId = res166003.deptId;
        req166001.dept2Id = res166003.dept2Id;
        req166001.jobId = res166003.jobId;
        req166001.school = res166003.school;
        req166001.speciality = res166003.speciality;
        req166001.introduce = res166003.introduce;
        req166001.provinceId = res166003.provinceId;
        req166001.cityId = res166003.cityId;
        req166001.countyId = res166003.countyId;
        req166001.deptOverall = res166003.deptOverall;
        // The visit list is rebuilt only when the record has entries; otherwise the current list
        // is kept.
        if (ListUtils.isNotEmpty(res166003.weekDayInfos)) {
            weekDayInfos.clear();
            for (int i = 0; i < res166003.weekDayInfos.size(); i++) {
                Req166001.DoctorVisitInfo info = new Req166001().new DoctorVisitInfo();
                info.dateType = res166003.weekDayInfos.get(i).dateType;
                info.weekDay = res166003.weekDayInfos.get(i).weekDay;
                weekDayInfos.add(info);
            }
        }
    }

    /**
     * Ticks the box at index weekDay - 1 plus 0, 7 or 14 for dateType "1", "2" or "3". Example:
     * weekDay 3 with dateType "2" ticks index 9, cb_afternoon3. A weekDay outside 1 to 7 or any
     * other dateType ticks nothing.
     */
    private void setDocWeeksInfos() {
        weekDayInfosRes = res166003.weekDayInfos;
        if (ListUtils.isNotEmpty(weekDayInfosRes)) {
            for (int i = 0; i < weekDayInfosRes.size(); i++) {
                Res166003.DataBean.WeekDayInfosBean bean = weekDayInfosRes.get(i);
                // The inner loop only serves to find j equal to weekDay - 1.
                for (int j = 0; j < 7; j++) {
                    if (j == bean.weekDay - 1) {
                        if ("1".equals(bean.dateType)) {
                            cbs.get(j).setChecked(true);
                        } else if ("2".equals(bean.dateType)) {
                            cbs.get(j + 7).setChecked(true);
                        } else if ("3".equals(bean.dateType)) {
                            cbs.get(j + 14).setChecked(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the fields in display order and copies each into req166001; the first failure shows a
     * toast and returns false, and the fields written before it stay written.
     */
    private boolean handleData() {
        //证件照
        if (ListUtils.isNotEmpty(mPhotoList)) {
            // A new pick is compressed with the same settings as the certificates (480, 800, 60);
            // otherwise the bytes from the downloaded photo remain.
            req166001.certificateImage = ImageCompressor.compressFile(mPhotoList.get(0), 480, 800, 60);
        }
        if (req166001.certificateImage == null || req166001.certificateImage.length <= 0) {
            DialogUtils.showToast(this, "证件照不能为空");
            return false;
        }

        //姓名
        req166001.fullName = mEt_ident_name.getText().toString();
        if (ListUtils.isEmpty(req166001.fullName)) {
            DialogUtils.showToast(this, "姓名不能为空");
            return false;
        }

        //性别
        if ("性别".equals(mTv_ident_sex.getText())) {
            DialogUtils.showToast(this, "性别不能为空");
            return false;
        }
        // Any label other than the male one is sent as 0.
        req166001.sex = "男".equals(mTv_ident_sex.getText().toString()) ? 1 : 0;

        //出生年月
        if ("出生年月日".equals(mTv_ident_bir.getText().toString())) {
            DialogUtils.showToast(this, "出生年月不能为空");
            return false;
        }
        // The date text is sent as shown, which is yyyy-MM-dd when it was picked here.
        req166001.birthday = mTv_ident_bir.getText().toString();

        //医院
        if (hospitalId == null && ListUtils.isEmpty(mEt_ident_hosp_et.getText().toString().trim())) {
            DialogUtils.showToast(this, "医院不能为空");
            return false;
        }

        //科室
        if (deptOverall == 0 && dept2Id == null) {
            DialogUtils.showToast(this, "科室不能为空");
            return false;
        }

        // A listed hospital sends its id and label; otherwise the id is null and the typed name is
        // sent.
        if (hospitalId != null) {
            req166001.hospitalId = hospitalId;
            req166001.hospitalName = mTv_ident_hosp.getText().toString();
        } else {
            req166001.hospitalId = null;
            req166001.hospitalName = mEt_ident_hosp_et.getText().toString();
        }

        req166001.deptOverall = deptOverall;
        // The department ids are copied only when not all departments are chosen; with deptOverall
        // 1 the ids seeded from the server record remain in the request.
        if (deptOverall == 0) {
            req166001.deptId = deptId;
            req166001.dept2Id = dept2Id;
        }
        //职称
        if ("职称".equals(mTv_ident_title.getText().toString())) {
            DialogUtils.showToast(this, "职称不能为空");
            return false;
        }

        // code stays null only if neither the record nor TitleActivity set it.
        if (code != null) {
            req166001.jobId = Integer.valueOf(code);
        }

        //毕业院校
        if (ListUtils.isEmpty(mEt_ident_gra.getText().toString())) {
            DialogUtils.showToast(this, "毕业院校不能为空");
            return false;
        }
        req166001.school = mEt_ident_gra.getText().toString();

        //职业资格证
        handleBitmap();
        // handleBitmap has just run, so this checks the first certificate's bytes, which are null
        // while a stored certificate's download is still pending.
        if (req166001.practisingCertificateImage1 == null || req166001.practisingCertificateImage1.length <= 0) {//职业资格证照
            DialogUtils.showToast(this, "职业资格证书不能为空");
            return false;
        }

        //专业擅长
        if (ListUtils.isEmpty(mEt_ident_skill.getText().toString())) {
            DialogUtils.showToast(this, "专业擅长不能为空");
            return false;
        }
        req166001.speciality = mEt_ident_skill.getText().toString();

        //个人简介
        if (ListUtils.isEmpty(mEt_ident_profiles.getText().toString())) {
            DialogUtils.showToast(this, "个人简介不能为空");
            return false;
        }
        req166001.introduce = mEt_ident_profiles.getText().toString();

        //区域
        req166001.provinceId = mProvinceId;
        req166001.cityId = mCityId;
        req166001.countyId = mCountryId;

        //出诊时间
        handleWeekInfo();
        // Rebuilt from the boxes just above, so no ticked box fails here.
        if (!ListUtils.isNotEmpty(weekDayInfos)) {
            DialogUtils.showToast(this, "出诊时间不能为空");
            return false;
        }
        req166001.weekDayInfos = weekDayInfos;
        return true;
    }

    /**
     * Logs each visit entry under the tag "doclog"; it tests cbs but reads weekDayInfos.
     */
    private void logWeekInfo() {
        if (ListUtils.isNotEmpty(cbs)) {
            for (int i = 0; i < weekDayInfos.size(); i++) {
                Log.i("doclog", "周几:  " + weekDayInfos.get(i).weekDay +
                        "上下午:" + weekDayInfos.get(i).dateType);
            }
        }
    }

    /**
     * Public with a View argument, as a click handler; opens the region picker set up in
     * initAddressChoose.
     */
    public void onCityClick(View view) {
        mAddressUtil.show();
    }

    public void onBirthClick(View v) {
        // Years run from 1900 to the current year, the wheels start at today and wrap around.
        TimePickerView pvCustomLunar = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvCustomLunar.setRange(1900, Calendar.getInstance().get(Calendar.YEAR));
        pvCustomLunar.setTime(new Date());
        pvCustomLunar.setCyclic(true);
        pvCustomLunar.setCancelable(true);
        pvCustomLunar.show();
        pvCustomLunar.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // A future date is rejected with a toast, and the label keeps its old text.
                if (date.after(new Date(System.currentTimeMillis()))) {
                    DialogUtils.showToast(IdentDocNormalActivity.this, "选择的日期不能晚于当前日期");
                } else {
                    currentChooseData = getTime(date);
                    mTv_ident_bir.setText(currentChooseData);
                }
            }
        });
    }

    /**
     * Uses the default locale and time zone, e.g. 7 May 1980 gives "1980-05-07".
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Hides the keyboard, then offers the labels from R.array.sex_array in a one-column picker.
     */
    public void onSexClick(View view) {
        DialogUtils.hideKeyboard(this, view);

        final OptionsPickerView pickerView = new OptionsPickerView(this);
        String[] basic_infos = getResources().getStringArray(R.array.sex_array);
        final ArrayList<String> oneOptions = new ArrayList<>();
        for (String item : basic_infos) {
            oneOptions.add(item);
        }
        pickerView.setPicker(oneOptions);
        pickerView.setTitle(getResources().getString(R.string.sex_title));
        pickerView.setCyclic(false);//是否允许循环
        pickerView.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // Out-of-range positions are ignored.
                if (options1 >= 0 && options1 < oneOptions.size()) {
                    mTv_ident_sex.setText(oneOptions.get(options1));
                }
            }
        });
        pickerView.show();
    }

    private AddressChooseHelper mAddressUtil;

    /**
     * The helper is a shared instance; the listener turns the three wheel positions into region
     * ids and a "province-city-county" label.
     */
    private void initAddressChoose() {
        mAddressUtil = AddressChooseHelper.getInstance();
        mAddressUtil.init(new OptionsPickerView(this), new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int position1, int position2, int position3) {
                LogUtil.debug(position1 + "," + position2 + "," + position3);
                StringBuilder builder = new StringBuilder("");
                ArrayList<ProvinceData> provinces = mAddressUtil.getProvinces();
                if (ListUtils.isNotEmpty(provinces)) {
                    // Each level sets its id and adds its name only when its list is non-empty; an
                    // empty city list leaves mCityId unchanged.
                    mProvinceId = provinces.get(position1).id;
                    builder.append(provinces.get(position1).name);
                }

                // Cities are indexed by province position and counties by province then city, so
                // these lists must line up with the wheels.
                ArrayList<CityData> cities = mAddressUtil.getCities().get(position1);
                if (ListUtils.isNotEmpty(cities)) {
                    mCityId = cities.get(position2).id;
                    builder.append("-");
                    builder.append(cities.get(position2).name);
                }

                ArrayList<CountyData> counties = mAddressUtil.getCounties().get(position1).get(position2);
                if (ListUtils.isNotEmpty(counties)) {
                    mCountryId = counties.get(position3).id;
                    builder.append("-");
                    builder.append(counties.get(position3).name);
                }

                mTv_ident_nati.setText(builder.toString());
            }
        });
    }

    /**
     * Clears weekDayInfos and adds one entry per ticked box, with i counted from 1. i from 1 to 7
     * gives forenoon ("1") and weekday i; 8 to 14 gives afternoon ("2") and weekday i - 7; 15 to
     * 21 gives evening ("3") and weekday i - 14. Example: i = 16 gives dateType "3" and weekDay 2.
     */
    private void handleWeekInfo() {
        if (ListUtils.isNotEmpty(cbs)) {
            weekDayInfos.clear();
            for (int i = 1; i <= cbs.size(); i++) {
                if (cbs.get(i - 1).isChecked()) {
                    weekDayInfo = new Req166001().new DoctorVisitInfo();
                    if (i >= 1 && i <= 7) {
                        weekDayInfo.dateType = "1";
                        weekDayInfo.weekDay = i;
                    }
                    if (i >
                            7 && i <= 14) {
                        weekDayInfo.dateType = "2";
                        weekDayInfo.weekDay = i - 7;
                    }
                    if (i > 14 && i <= 21) {
                        weekDayInfo.dateType = "3";
                        weekDayInfo.weekDay = i - 14;
                    }
                    weekDayInfos.add(weekDayInfo);
                    weekDayInfo = null;
                }
            }
        }
    }

    /**
     * Enabled rows use the dark color and take clicks. Disabled rows turn grey, ignore clicks,
     * reset their labels and clear dept2Id, while deptId keeps its value.
     */
    private void setDeptEnable(boolean b) {
        if (b) {
            mTv_ident_first_dept.setTextColor(getResources().getColor(R.color.color_3e3a39));
            mTv_ident_second_dept.setTextColor(getResources().getColor(R.color.color_3e3a39));
            mDeptFirst.setClickable(true);
            mDeptSecond.setClickable(true);
        } else {
            mTv_ident_first_dept.setTextColor(getResources().getColor(R.color.color_727171));
            mTv_ident_second_dept.setTextColor(getResources().getColor(R.color.color_727171));
            mDeptFirst.setClickable(false);
            mDeptSecond.setClickable(false);
            mTv_ident_first_dept.setText("一级科室");
            mTv_ident_second_dept.setText("二级科室");
            dept2Id = null;
        }
    }

    /**
     * Attaches the shared box listener, the introduction counter and the department toggle.
     */
    protected void initListener() {
        cb_forenoon1.setOnCheckedChangeListener(checkListener);
        cb_forenoon2.setOnCheckedChangeListener(checkListener);
        cb_forenoon3.setOnCheckedChangeListener(checkListener);
        cb_forenoon4.setOnCheckedChangeListener(checkListener);
        cb_forenoon5.setOnCheckedChangeListener(checkListener);
        cb_forenoon6.setOnCheckedChangeListener(checkListener);
        cb_forenoon7.setOnCheckedChangeListener(checkListener);

        cb_afternoon1.setOnCheckedChangeListener(checkListener);
        cb_afternoon2.setOnCheckedChangeListener(checkListener);
        cb_afternoon3.setOnCheckedChangeListener(checkListener);
        cb_afternoon4.setOnCheckedChangeListener(checkListener);
        cb_afternoon5.setOnCheckedChangeListener(checkListener);
        cb_afternoon6.setOnCheckedChangeListener(checkListener);
        cb_afternoon7.setOnCheckedChangeListener(checkListener);

        cb_evening1.setOnCheckedChangeListener(checkListener);
        cb_evening2.setOnCheckedChangeListener(checkListener);
        cb_evening3.setOnCheckedChangeListener(checkListener);
        cb_evening4.setOnCheckedChangeListener(checkListener);
        cb_evening5.setOnCheckedChangeListener(checkListener);
        cb_evening6.setOnCheckedChangeListener(checkListener);
        cb_evening7.setOnCheckedChangeListener(checkListener);

        mEt_ident_profiles.addTextChangedListener(mTextWatcher);

        // Set before the listener is attached so this reset does not run setDeptEnable.
        mDeptAll.setChecked(false);
        mDeptAll.setOnCheckedChangeListener(deptCheckListener);
    }

    /**
     * The order must stay forenoon 1 to 7, then afternoon, then evening; the method also creates
     * the visit list that setResDataToReq and handleWeekInfo refill.
     */
    private void initCBS() {
        cbs = new ArrayList<>();
        cbs.add(cb_forenoon1);
        cbs.add(cb_forenoon2);
        cbs.add(cb_forenoon3);
        cbs.add(cb_forenoon4);
        cbs.add(cb_forenoon5);
        cbs.add(cb_forenoon6);
        cbs.add(cb_forenoon7);
        cbs.add(cb_afternoon1);
        cbs.add(cb_afternoon2);
        cbs.add(cb_afternoon3);
        cbs.add(cb_afternoon4);
        cbs.add(cb_afternoon5);
        cbs.add(cb_afternoon6);
        cbs.add(cb_afternoon7);
        cbs.add(cb_evening1);
        cbs.add(cb_evening2);
        cbs.add(cb_evening3);
        cbs.add(cb_evening4);
        cbs.add(cb_evening5);
        cbs.add(cb_evening6);
        cbs.add(cb_evening7);

        weekDayInfos = new ArrayList<>();
        weekDayInfo = new Req166001().new DoctorVisitInfo();
    }

    /**
     * Tapping add starts a multi-pick under request code 2; tapping an image opens a preview under
     * code 3, whose result replaces the list.
     */
    private void initGridView() {
        mNVQAdapter = new GridViewCaseAdapter(this, true, false, 2);
        mIv_ident_NVQ.setAdapter(mNVQAdapter);
        mNVQAdapter.setmListener(new GridViewCaseAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                // With images shown, the pick limit is 2 - getCount() + 1, e.g. a getCount() of 2
                // allows 1 more; with none shown, up to 2.
                if (ListUtils.isNotEmpty(mNVQAdapter.getList())) {
                    DialogUtils.pickImages(IdentDocNormalActivity.this,
                            null,
                            null,
                            2,
                            2 - mNVQAdapter.getCount() + 1);
                } else {
                    DialogUtils.pickImages(IdentDocNormalActivity.this, null, null, 2, 2);
                }
            }
        });

        mIv_ident_NVQ.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!DialogUtils.isFastClick()) {
                    // The preview index is 1-based, and fast repeat taps are ignored.
                    DialogUtils.previewImages(IdentDocNormalActivity.this, null, mNVQAdapter.getList(), position + 1, 3, true);
                }
            }
        });
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled screen leaves the form unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {//证件照
                // The returned list replaces the old one, and handleData compresses its first path
                // at submit.
                mPhotoList = data.getStringArrayListExtra("select_result");
                if (ListUtils.isNotEmpty(mPhotoList)) {
                    // The preview is decoded as RGB_565 and cropped to 100 by 133 dp.
                    Picasso.with(this).load(new File(mPhotoList.get(0))).noFade()
                            .config(Bitmap.Config.RGB_565).placeholder(R.mipmap.add_image)
                            .resize(DialogUtils.dp2px(this, 100), DialogUtils.dp2px(this, 133)).centerCrop().into(mIv_upload_photo);
                } else {
                    // An empty pick shows the add image instead.
                    GenericDraweeHierarchy hierarchy = mIv_upload_photo.getHierarchy();
                    hierarchy.setFailureImage(R.mipmap.add_image);
                    hierarchy.setPlaceholderImage(R.mipmap.add_image);
                }
            } else if (requestCode == 2) {//职业资格证
                mSelectNVQ = data.getStringArrayListExtra("select_result");
                // New picks are appended when images are already shown, and otherwise they replace
                // the list; the certificates are then all that the grid shows.
                if (ListUtils.isNotEmpty(mNVQAdapter.getList())) {
                    mNVQAdapter.appendList(mSelectNVQ);
                } else {
                    mNVQAdapter.setList(mSelectNVQ);
                }
                // Copied from the adapter so handleBitmap sees the old and the new certificates,
                // not only this pick.
                mSelectNVQ = new ArrayList<>(mNVQAdapter.getList());
            } else if (requestCode == 3) {//大图预览返回
                // The preview returns the list left after any removals.
                mSelectNVQ = data.getStringArrayListExtra("select_result");
                mNVQAdapter.setList(mSelectNVQ);
            } else if (requestCode == 50) {
                hospital = data.getStringExtra("hospitalName");
                // The id defaults to -1 when the extra is missing.
                hospitalId = data.getLongExtra("id", -1L);
                mTv_ident_hosp.setText(hospital);
                // "无" means no listed hospital, so the id is cleared and the free-text field
                // enabled again; any other choice locks that field.
                if (!"无".equals(hospital)) {
                    mEt_ident_hosp_et.setEnabled(false);
                } else {
                    hospitalId = null;
                    mEt_ident_hosp_et.setEnabled(true);
                }
            } else if (requestCode == 60) {
                // Kept so it can be passed to DeptSecondActivity under code 70.
                res00038 = (Res00038.DataBean) data.getSerializableExtra("dataExtra");
                // Another first department drops the second one chosen under the old.
                if (deptId != res00038.id) {
                    dept2Id = null;
                    mTv_ident_second_dept.setText("二级科室");
                }
                deptId = res00038.id;
                mTv_ident_first_dept.setText(res00038.name);
            } else if (requestCode == 70) {
                res00038ChildBean = (Res00038.DataBean.ChildBean) data.getSerializableExtra("dataExtra2");
                dept2Id = res00038ChildBean.id;
                mTv_ident_second_dept.setText(res00038ChildBean.name);
            } else if (requestCode == 80) {
                code = data.getStringExtra("code");
                name = data.getStringExtra("name");
                mTv_ident_title.setText(name);
            }
        }
    }

    /**
     * Compresses the certificates at submit, before the check reads them. Only the first two
     * paths are used.
     */
    public void handleBitmap() {
        //有可能是第一次选择 也有可能是再次选择要处理数据保证传过去的是mSelectNVQ
        if (ListUtils.isNotEmpty(mSelectNVQ)) {//执行网络照片和选择的一样
            // mSelectNVQ may mix server URLs and local paths, and a second image is sent only when
            // there are exactly two.
            req166001.practisingCertificateImage1 = certificateBytes(mSelectNVQ.get(0));
            req166001.practisingCertificateImage2 = 2 == mSelectNVQ.size() ? certificateBytes(mSelectNVQ.get(1)) : null;
        } else {
            req166001.practisingCertificateImage1 = null;
            req166001.practisingCertificateImage2 = null;
        }
    }

    /** A picked certificate compressed, or the bytes handleBitmapFromNet made of one from the server. */
    private byte[] certificateBytes(String path) {
        // A URL whose download has not finished gives null.
        return path.startsWith("http") ? mNetNVQ.get(path) : ImageCompressor.compressFile(path, 480, 800, 60);
    }

    /** The previously uploaded certificates as bytes at quality 100, by URL. */
    private final Map<String, byte[]> mNetNVQ = new HashMap<>();

    /**
     * Turns the previously uploaded certificates into request bytes at quality 100, so a form that
     * is resubmitted unchanged still carries them.
     */
    private void handleBitmapFromNet() {
        //网络资格证
        if (!ListUtils.isNullOrEmpty(res166003.practisingCertificateImage1)) {
            final String url = res166003.practisingCertificateImage1;
            // Each finished download stores its bytes under its URL; a failed load stores nothing.
            Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mNetNVQ.put(url, ImageCompressor.bitmapToBytes(resource, 100));
                }
            });
        }
        if (!ListUtils.isNullOrEmpty(res166003.practisingCertificateImage2)) {
            final String url = res166003.practisingCertificateImage2;
            Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    mNetNVQ.put(url, ImageCompressor.bitmapToBytes(resource, 100));
                }
            });
        }
    }

    /**
     * Holds the photo target for as long as the activity lives.
     */
    private Target mTarget;

    /**
     * Updates the counter only while the text is 50 characters or fewer; longer text leaves the
     * last count shown, e.g. pasting up to 60 characters keeps the previous number.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() <= 50)
                mTv_ident_num.setText(String.format(mInputPrompt, s.length()));
        }
    };


    @BindView(R.id.cb_ident_dept_all)
    CheckBox mDeptAll;
    /**
     * Ticking sets deptOverall to 1 and disables the department rows; unticking sets 0 and enables
     * them; displayUserInfos sets this box, which runs this listener too.
     */
    CheckBox.OnCheckedChangeListener deptCheckListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                setDeptEnable(false);
                // The box is already checked here, so this call changes nothing.
                buttonView.setChecked(true);
                deptOverall = 1;
            } else {
                setDeptEnable(true);
                deptOverall = 0;
            }
        }
    };

    /**
     * Back first closes an open region picker, and only otherwise leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (mAddressUtil.isShowing()) {
            mAddressUtil.dismiss();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Inflates the back-and-title toolbar, and its back icon finishes the activity.
     */
    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        super.onCreateCustomToolBar(toolbar);
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);
        ImageView backView = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView textTitle = (TextView) toolbar.findViewById(R.id.text_title);
        textTitle.setText(R.string.ident_doc);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
