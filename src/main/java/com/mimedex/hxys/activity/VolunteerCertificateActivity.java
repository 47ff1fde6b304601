/*
 * Shows a volunteer's certificate images and profile details loaded from the server. When the base
 * class calls prepareContentData, getNetData shows a loading dialog and issues a GET for
 * Res136009. On success the callback fills the bound views and stores the upright and horizontal
 * image URLs in fields. The image click handlers later send the stored URL and the tapped view's
 * rect to CertificateActivity, and onChangeClick toggles which image is visible.
 */
package com.mimedex.hxys.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.activity.toolbar.ToolBarActivity;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.Res136009;
import com.mimedex.hxys.db.region.CityData;
import com.mimedex.hxys.db.region.CountyData;
import com.mimedex.hxys.db.region.ProvinceData;
import com.mimedex.hxys.db.region.RegionsResultDao;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ImageCompressor;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 功能：志愿者证书
 */

public class VolunteerCertificateActivity extends ToolBarActivity {

    /**
     * Upright certificate image, loaded from certificateUprightImage and opened by onImageClick.
     */
    @BindView(R.id.iv_certificate)
    SimpleDraweeView mImagePhoto;
    /**
     * Horizontal certificate image, loaded from certificateHorizontalImage and opened by
     * onImageClickH.
     */
    @BindView(R.id.iv_certificate_h)
    SimpleDraweeView mImagePhoto_h;

    @BindView(R.id.volunteer_sex)
    TextView mTextSex;

    @BindView(R.id.volunteer_birth)
    TextView mTextBirth;

    @BindView(R.id.volunteer_region)
    TextView mTextRegion;

    @BindView(R.id.text_good_at)
    TextView mTextGoodAt;

    @BindView(R.id.text_intro)
    TextView mTextIntro;

    /**
     * Written only by a successful response; until then the click handlers send this empty value
     * as the url extra.
     */
    String photoUrl = "";
    String photoUrl_h = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_volunteer_certificate;
    }

    @Override
    public void prepareContentView() {

    }

    @Override
    public void prepareContentData() {
        getNetData();
    }

    @Override
    public void onCreateCustomToolBar(Toolbar toolbar) {
        // Zero insets let the inflated layout span the whole toolbar width.
        toolbar.setContentInsetsRelative(0, 0);
        // Inflating with the toolbar as root attaches the layout to it, so the back button and
        // title are then looked up through toolbar.findViewById.
        getLayoutInflater().inflate(R.layout.toolbar_normal_back, toolbar);

        ImageView btnBack = (ImageView) toolbar.findViewById(R.id.bar_back);
        TextView barName = (TextView) toolbar.findViewById(R.id.text_title);
        barName.setText(getResources().getString(R.string.volunteer_title));
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    public void getNetData() {
        // The helper receives the current dialog and returns the one to keep; each of the three
        // callbacks dismisses it.
        mLoadingDialog = DialogUtils.showLoadingDialog(this, mLoadingDialog);
        RequestHelper.getInstance(this)
            .get(ApiUrls.GET_CERTIFICATE_URL, Res136009.class, null, new ResponseCallback<Res136009>() {

                @Override
                public void onSuccess(Res136009 res) {
                    DialogUtils.dismissLoadingDialog(mLoadingDialog);
                    // A null response or null data leaves every view at its layout default.
                    if (res != null && res.data != null) {
                        photoUrl_h = res.data.certificateHorizontalImage;
                        photoUrl = res.data.certificateUprightImage;
                        mImagePhoto.setImageURI(photoUrl);
                        mImagePhoto_h.setImageURI(photoUrl_h);
                        // Sex 0 shows the woman string; any other value, such as 1, shows the man
                        // string.
                        mTextSex.setText(res.data.sex == 0 ? getString(R.string.woman) : getString(R.string.man));
                        mTextGoodAt.setText(res.data.speciality);
                        mTextIntro.setText(res.data.introduce);
                        mTextBirth.setText(res.data.birthday);

                        // Names are appended in the order province, city, county, with no
                        // separator. A null id, or an id the DAO cannot resolve, skips that part.
                        // For example, if only the province and county resolve, the text is those
                        // two names joined; if none resolve, it is empty.
                        StringBuilder sb = new StringBuilder("");
                        if (res.data.provinceId != null) {
                            ProvinceData proviceData = RegionsResultDao.getProvinceById(res.data.provinceId);
                            if (proviceData != null) {
                                sb.append(proviceData.name);
                            }
                        }
                        if (res.data.cityId != null) {
                            CityData cityData = RegionsResultDao.getCityById(res.data.cityId);
                            if (cityData != null) {
                                sb.append(cityData.name);
                            }
                        }
                        if (res.data.countyId != null) {
                            CountyData countyData = RegionsResultDao.getCountyById(res.data.countyId);
                            if (countyData != null) {
                                sb.append(countyData.name);
                            }
                        }
                        mTextRegion.setText(sb.toString().trim());
                    }
                }

                @Override
                public void onBusinessError(BaseResponse res) {
                    DialogUtils.dismissLoadingDialog(mLoadingDialog);
                }

                @Override
                public void onError(VolleyError error) {
                    DialogUtils.dismissLoadingDialog(mLoadingDialog);
                }
            });

    }

    /**
     * Blank input, null, or the literal text "null" clears the view; anything else is shown
     * trimmed, so "  abc " becomes "abc".
     */
    public void setTextJudgeEmptyText(String s, TextView text) {
        if (!TextUtils.isEmpty(s) && !"null".equals(s)) {
            text.setText(s.trim());
        } else {
            text.setText("");
        }
    }

    /**
     * v must be an ImageView. Its rect travels under the "rect" extra next to the URL, and
     * overridePendingTransition(0, 0) turns off the default activity animation.
     */
    public void onImageClick(View v) {
        Rect rect = ImageCompressor.getViewRect((ImageView) v);
        Intent mIntent = new Intent(this, CertificateActivity.class);
        mIntent.putExtra("url", photoUrl);
        mIntent.putExtra("rect", rect);
        startActivity(mIntent);
        overridePendingTransition(0, 0);
    }

    public void onImageClickH(View v) {
        Rect rect = ImageCompressor.getViewRect((ImageView) v);
        Intent mIntent = new Intent(this, CertificateActivity.class);
        mIntent.putExtra("url", photoUrl_h);
        mIntent.putExtra("rect", rect);
        startActivity(mIntent);
        overridePendingTransition(0, 0);
    }

    /**
     * Each view's visibility is flipped on its own, so the two swap only when exactly one of them
     * starts visible.
     */
    public void onChangeClick(View v) {
        mImagePhoto.setVisibility(mImagePhoto.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        mImagePhoto_h.setVisibility(mImagePhoto_h.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
