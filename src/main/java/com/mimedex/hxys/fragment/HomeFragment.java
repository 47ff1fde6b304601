/*
 * Shows the home screen: a pull-to-refresh list whose header holds an image banner and three
 * recommendation sections (departments, doctors, knowledge items), with the selected city shown in
 * the title bar. prepareContentView reads the saved city, builds the header, wires up the list and
 * then starts a refresh. Each refresh fetches the message items into HomeAdapter, and fetches the
 * home data for the current cityId into the banner and the section adapters. Taps open detail or
 * list screens, passing cityId where the screen filters by city. The banner auto-cycles between
 * onStart and onStop, and refreshCityLocation switches the city and reloads.
 */
package com.mimedex.hxys.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.tormevo.xrecyclerview.XRecyclerView;
import com.mimedex.hxys.ApiUrls;
import com.mimedex.hxys.R;
import com.mimedex.hxys.academics.activity.CaseActivity;
import com.mimedex.hxys.academics.activity.DeptActivity;
import com.mimedex.hxys.academics.activity.DeptDoctorActivity;
import com.mimedex.hxys.academics.activity.KnowledgeActivity;
import com.mimedex.hxys.academics.activity.MoreDoctorActivity;
import com.mimedex.hxys.academics.activity.MoreKnowledgeActivity;
import com.mimedex.hxys.academics.activity.QAActivity;
import com.mimedex.hxys.academics.adapter.KnowledgeMoreAdapter;
import com.mimedex.hxys.activity.CityListActivity;
import com.mimedex.hxys.activity.DocRankActivity;
import com.mimedex.hxys.activity.MessageActivity;
import com.mimedex.hxys.adapter.BaseListAdapter;
import com.mimedex.hxys.adapter.DeptAdapter;
import com.mimedex.hxys.adapter.DoctorAdapter;
import com.mimedex.hxys.adapter.HomeAdapter;
import com.mimedex.hxys.bean.response.BaseResponse;
import com.mimedex.hxys.bean.response.RcmdAcad;
import com.mimedex.hxys.bean.response.RcmdDept;
import com.mimedex.hxys.bean.response.RcmdDoctor;
import com.mimedex.hxys.bean.response.Res162002;
import com.mimedex.hxys.bean.response.Res162004;
import com.mimedex.hxys.bean.response.RollImageInfo;
import com.mimedex.hxys.network.RequestHelper;
import com.mimedex.hxys.network.ResponseCallback;
import com.mimedex.hxys.util.DialogUtils;
import com.mimedex.hxys.util.ListUtils;
import com.mimedex.hxys.util.PrefsHelper;
import com.mimedex.hxys.widget.HorRecyclerView;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:首页fragment
 */
public class HomeFragment extends BaseListFragment implements BaseSliderView.OnSliderClickListener {

    /**
     * Rows of the main list, filled by getMessageData; it also acts as the divider's visibility
     * provider for those rows.
     */
    private HomeAdapter mAdapter;
    /**
     * Set in initFlipperView; its slides are rebuilt by setFliperImage on every successful
     * home-data load.
     */
    private SliderLayout slider;
    private PrefsHelper preferencesUtil;
    private LayoutInflater inflater;
    /**
     * Header added to xRecyclerView; the banner and all three section containers are looked up
     * inside this view, not in the fragment's own layout.
     */
    private View flipperView;
    private PagerIndicator custom_indicator;
    private View deptView;
    /**
     * deptLayout, doctorLayout and knowLayout are section containers that getData shows or hides
     * depending on whether the matching list came back with items.
     */
    LinearLayout deptLayout;
    private DeptAdapter deptAdapter;
    LinearLayout doctorLayout;
    LinearLayout knowLayout;
    private DoctorAdapter doctorAdapter;
    private View doctorView;
    private KnowledgeMoreAdapter knowledgeMoreAdapter;
    private View knowledgeView;
    @BindView(R.id.xRecyclerView)
    XRecyclerView xRecyclerView;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_back)
    TextView mTextBack;
    /**
     * Read from preferences at setup and replaced by refreshCityLocation. getData sends it as a
     * query parameter, and the department and doctor screens receive it as an extra; null or empty
     * means no city filter.
     */
    private String cityId;
    /**
     * onRefresh sends two independent requests, and only the home-data request ends the refresh
     * spinner, so the spinner stops when that reply arrives whatever the message request does.
     * getData reads the cityId field at each refresh, so a city set by refreshCityLocation applies
     * from the next refresh on.
     */
    XRecyclerView.LoadingListener loadingListener = new XRecyclerView.LoadingListener() {
        @Override
        public void onRefresh() {
            getMessageData();
            getData(cityId);
        }

        // Loading more is switched off in prepareContentView, and this handler does nothing.
        @Override
        public void onLoadMore() {

        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }


    /**
     * Order matters here. initFlipperView creates deptAdapter, doctorAdapter and
     * knowledgeMoreAdapter, which getData writes to. The loading listener must also be set before
     * setRefreshing(true), which starts the first load through onRefresh.
     */
    @Override
    protected void prepareContentView() {
        preferencesUtil = PrefsHelper.init(getActivity());
        //初始化标题栏
        textTitle.setText(R.string.app_name);
        mTextBack.setText(R.string.city_all);
        // A missing or blank saved city leaves the label on the "all cities" text.
        String city = preferencesUtil.getString("city");
        cityId = preferencesUtil.getString("cityId");
        //定位到位，标题显示为定位到的城市
        if (ListUtils.isBlank(city)) {
            mTextBack.setText(R.string.city_all);
        } else {
            mTextBack.setText(city);
        }
        mTextBack.setVisibility(View.VISIBLE);
        //初始化recyclerView
        inflater = LayoutInflater.from(getActivity());
        // Inflating against the activity's container with attachToRoot false gives the header
        // layout params from that parent without adding it there; initFlipperView adds it to the
        // list as a header.
        flipperView = inflater.inflate(R.layout.home_fippler, (ViewGroup) getActivity().findViewById(R.id.layout), false);
        deptView = inflater.inflate(R.layout.home_dept_view, null);
        doctorView = inflater.inflate(R.layout.home_doctor_view, null);
        knowledgeView = inflater.inflate(R.layout.home_knowledge_view, null);
        initFlipperView();
        initCityList();
        xRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        xRecyclerView.setPullRefreshEnabled(true);
        xRecyclerView.setLoadingMoreEnabled(false);
        xRecyclerView.setLoadingListener(loadingListener);
        xRecyclerView.setArrowImageView(R.mipmap.iconfont_downgrey);
        xRecyclerView.setRefreshProgressStyle(22);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        xRecyclerView.setStatusTextColor(R.color.color_898989);
        //设置适配数据
        mAdapter = new HomeAdapter(getContext());
        xRecyclerView.setAdapter(mAdapter);
        // Draws a 10dp band in the background colour between rows; mAdapter, as the visibility
        // provider, decides which positions skip it.
        xRecyclerView.addItemDecoration(
                new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                        .visibilityProvider(mAdapter)
                        .sizeResId(R.dimen.margin_10)
                        .color(getResources().getColor(R.color.color_f0))
                        .build()
        );
        xRecyclerView.setItemAnimator(new DefaultItemAnimator());

        // With pull refresh enabled and the listener already set, this shows the refresh header
        // and calls onRefresh, which performs the first load.
        xRecyclerView.setRefreshing(true);
    }

    private void initCityList() {
        // Request code 10 is sent through the host activity, so the chosen city comes back to the
        // activity's onActivityResult rather than to this fragment; refreshCityLocation is the
        // fragment's entry point for a new city.
        mTextBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), CityListActivity.class);
                //回调
                getActivity().startActivityForResult(intent, 10);
            }
        });
    }

    @OnClick(R.id.right_layout)
    public void onMessageClick() {
        Intent intent = new Intent(getContext(), MessageActivity.class);
        startActivity(intent);
    }


    /**
     * Sends the request with no parameters and replaces mAdapter's rows on success. Business and
     * network errors are ignored, so the previous rows stay in place.
     */
    private void getMessageData() {
        RequestHelper.getInstance(getActivity()).get(ApiUrls.GET_HOME_PAGE_MESSAGE_INFO_URL, Res162002.class, null,
                new ResponseCallback<Res162002>() {
                    @Override
                    public void onSuccess(Res162002 response) {
                        mAdapter.setItems(response.data);
                    }

                    @Override
                    public void onBusinessError(BaseResponse response) {

                    }

                    @Override
                    public void onError(VolleyError error) {

                    }
                });
    }


    /**
     * Fetches banner images and the three recommendation lists. cityId becomes a query parameter
     * only when it is non-empty: "12" sends cityId=12, while null or "" requests data with no city
     * filter.
     */
    private void getData(String cityId) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(cityId)) {
            params.put("cityId", cityId);
        }
        RequestHelper.getInstance(getActivity()).get(ApiUrls.GET_NEW_HOME_PAGE_INFO_URL, Res162004.class, params,
                new ResponseCallback<Res162004>() {
                    @Override
                    public void onSuccess(Res162004 response) {
                        // Each of the three callbacks first ends the refresh and load-more state,
                        // so the spinner closes on any reply.
                        xRecyclerView.loadMoreComplete();
                        xRecyclerView.refreshComplete();

                        // Assumes response.data is present whenever the request succeeds.
                        List<RollImageInfo> rollImageLsit = response.data.rollImageLsit;
                        List<RcmdDept> rcmdDeptList = response.data.rcmdDeptList;
                        List<RcmdDoctor> rcmdDoctorList = response.data.rcmdDoctorList;
                        List<RcmdAcad> rcmdAcadList = response.data.rcmdAcadList;
                        // The banner is rebuilt even when the list is empty, in which case it
                        // falls back to the default local image.
                        setFliperImage(rollImageLsit);
                        // Each section is shown only when its list has items and hidden otherwise;
                        // a hidden section's adapter keeps its previous items.
                        if (ListUtils.isNotEmpty(rcmdDeptList)) {
                            deptLayout.setVisibility(View.VISIBLE);
                            deptAdapter.setItems(rcmdDeptList);
                        } else {
                            deptLayout.setVisibility(View.GONE);
                        }
                        if (ListUtils.isNotEmpty(rcmdDoctorList)) {
                            doctorLayout.setVisibility(View.VISIBLE);
                            doctorAdapter.setItems(rcmdDoctorList);
                        } else {
                            doctorLayout.setVisibility(View.GONE);
                        }
                        if (ListUtils.isNotEmpty(rcmdAcadList)) {
                            knowledgeMoreAdapter.setItems(rcmdAcadList);
                            knowLayout.setVisibility(View.VISIBLE);
                        } else {
                            knowLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBusinessError(BaseResponse baseResponse) {
                        xRecyclerView.loadMoreComplete();
                        xRecyclerView.refreshComplete();
                    }

                    @Override
                    public void onError(VolleyError volleyError) {
                        xRecyclerView.loadMoreComplete();
                        xRecyclerView.refreshComplete();
                    }
                });
    }


    /**
     * description:设置banner条
     */
    public void initFlipperView() {
        // Runs once during setup. It adds the header and shows the default banner image
        // immediately, so the banner is not blank before the first reply, then wires up the three
        // sections.
        slider = (SliderLayout) flipperView.findViewById(R.id.slider);
        custom_indicator = (PagerIndicator) flipperView.findViewById(R.id.custom_indicator);
        xRecyclerView.addHeaderView(flipperView);
        setFliperImage(null);
        initHeaders();
    }

    private void initHeaders() {
        // All three containers and their lists live inside flipperView, so this depends on
        // flipperView having been inflated.
        deptLayout = (LinearLayout) flipperView.findViewById(R.id.dept_layout);
        doctorLayout = (LinearLayout) flipperView.findViewById(R.id.doc_layout);
        knowLayout = (LinearLayout) flipperView.findViewById(R.id.know_layout);
        initDeptView();
        initDoctorView();
        initKnowledgeView();
    }

    public void initDeptView() {
        // "All" opens the department list for the current city. Tapping an item opens that
        // department's doctors, passing its dept2Id as "id" and dept2Name as "data_string"; cityId
        // is read at click time.
        HorRecyclerView recyclerViewHor = (HorRecyclerView) flipperView.findViewById(R.id.dept_recyclerViewHor);
        TextView textAll = (TextView) flipperView.findViewById(R.id.dept_text_all);
        textAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DeptActivity.class);
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            }
        });
        recyclerViewHor.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerViewHor.setItemAnimator(new DefaultItemAnimator());
        deptAdapter = new DeptAdapter(getActivity());
        recyclerViewHor.setAdapter(deptAdapter);
        deptAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener<RcmdDept>() {
            @Override
            public void onItemClick(View v, int position, RcmdDept RcmdDept) {
                Intent intent = new Intent(getActivity(), DeptDoctorActivity.class);
                intent.putExtra("id", RcmdDept.dept2Id);
                intent.putExtra("data_string", RcmdDept.dept2Name);
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            }
        });
    }

    public void initDoctorView() {
        // "All" opens more doctors for the current city; items in this section get no click
        // handler here.
        HorRecyclerView doctorRecyclerView = ((HorRecyclerView) flipperView.findViewById(R.id.doc_recyclerViewHor));
        TextView textAll = (TextView) flipperView.findViewById(R.id.doc_text_all);
        textAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), MoreDoctorActivity.class);
                intent.putExtra("cityId", cityId);
                startActivity(intent);
            }
        });
        doctorRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        doctorRecyclerView.setItemAnimator(new DefaultItemAnimator());
        doctorAdapter = new DoctorAdapter(getActivity());
        doctorRecyclerView.setAdapter(doctorAdapter);
    }

    public void initKnowledgeView() {
        // Lists items vertically, with thin inset dividers whose visibility knowledgeMoreAdapter
        // controls. Its "All" link opens the knowledge list without passing cityId.
        RecyclerView knowledgeRecyclerView = (RecyclerView) flipperView.findViewById(R.id.recyclerView);
        TextView textAll = (TextView) flipperView.findViewById(R.id.know_text_all);
        textAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtils.openActivity(getActivity(), MoreKnowledgeActivity.class);
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        knowledgeRecyclerView.setLayoutManager(layoutManager);
        knowledgeMoreAdapter = new KnowledgeMoreAdapter(getActivity());
        knowledgeRecyclerView.setAdapter(knowledgeMoreAdapter);
        knowledgeRecyclerView.addItemDecoration(new com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration.Builder(getActivity())
                .sizeResId(R.dimen.line_height)
                .visibilityProvider(knowledgeMoreAdapter)
                .color(ContextCompat.getColor(getActivity(), R.color.color_d9d9d9))
                .marginResId(R.dimen.left_right_margin)
                .build());
    }


    /**
     * description:设置banner内容，没内容设置默认本地图片
     */
    public void setFliperImage(List<RollImageInfo> rollImageLsit) {
        // Old slides are cleared first, so repeated refreshes do not pile up duplicates. Each
        // slide from data carries its RollImageInfo in its bundle under "extra" and uses this
        // fragment as its click listener, and onSliderClick reads that value back. When slides
        // come from data, the cycling state is left as it was.
        slider.removeAllSliders();
        if (ListUtils.isNotEmpty(rollImageLsit)) {            //数据不为空，动态添加图片
            int size = rollImageLsit.size();
            for (int i = 0; i < size; i++) {
                RollImageInfo rollImageInfo = rollImageLsit.get(i);
                DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
                textSliderView
                        .image(rollImageInfo.coverImage)
                        .setScaleType(BaseSliderView.ScaleType.Fit)
                        .setOnSliderClickListener(this);
                // The bundle must exist before getBundle() is written to on the next line.
                textSliderView.bundle(new Bundle());
                textSliderView.getBundle().putSerializable("extra", rollImageInfo);
                slider.addSlider(textSliderView);
            }
            //禁止切换效果
            slider.setPresetTransformer(SliderLayout.Transformer.Default);
            //set custom indicator
            slider.setCustomIndicator(custom_indicator);
        } else {                            //没有数据时，使用默认本地图片
            // The fallback slide has no bundle and no click listener, so it can never reach
            // onSliderClick.
            DefaultSliderView textSliderView = new DefaultSliderView(getActivity());
            textSliderView
                    .image(R.mipmap.flipper_default)
                    .setScaleType(BaseSliderView.ScaleType.Fit);
            slider.addSlider(textSliderView);
            //禁止切换效果
            slider.setPresetTransformer(SliderLayout.Transformer.Default);
            //set custom indicator
            slider.setCustomIndicator(custom_indicator);
            // There is a single slide, so cycling is stopped; onStart restarts it the next time
            // the fragment starts.
            slider.stopAutoCycle();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d("MainActivity", "onStart");
        // The first switch comes after 1000 ms, then one every 5000 ms, and cycling resumes after
        // the user touches the banner.
        slider.startAutoCycle(1000, 5000, true);

    }

    @Override
    public void onStop() {
        // Stopping here as well as in onDestroy halts cycling while the fragment is not visible;
        // the null check covers the case where view setup never ran.
        if (slider != null)
            slider.stopAutoCycle();
        super.onStop();
        Log.d("MainActivity", "onStop");
    }

    @Override
    public void onDestroy() {
        if (slider != null)
            slider.stopAutoCycle();
        super.onDestroy();
    }

    @Override
    public void onSliderClick(BaseSliderView slider) {
        RollImageInfo rollImageInfo = (RollImageInfo) slider.getBundle().get("extra");
        Intent i = new Intent();
        if (rollImageInfo.acadType == 1) {       //知识
            i.setClass(getActivity(), KnowledgeActivity.class);
            i.putExtra("id", rollImageInfo.dataId);
        } else if (rollImageInfo.acadType == 2) {       //病例
            i.setClass(getActivity(), CaseActivity.class);
            i.putExtra("id", rollImageInfo.dataId);
        } else if (rollImageInfo.acadType == 3) {       //问答
            i.setClass(getActivity(), QAActivity.class);
            i.putExtra("id", rollImageInfo.dataId);
        } else if (rollImageInfo.acadType == 4) {       //榜单
            i.setClass(getActivity(), DocRankActivity.class);
        } else {
            return;
        }
        startActivity(i);
    }

    //刷新定位城市
    public void refreshCityLocation(String city, String cityId) {
        // Updates the label and cityId, then setRefreshing(true) reloads the home data for the new
        // city. Preferences are not written here, so the next prepareContentView reads the saved
        // values again.
        mTextBack.setText(city);
        this.cityId = cityId;
        xRecyclerView.setRefreshing(true);
    }

}
