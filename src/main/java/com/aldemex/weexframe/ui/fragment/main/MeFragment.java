/*
 * Shows the signed-in user's profile tab: name, avatar, certification mark, enterprise name, a
 * horizontally paged row of position cards, and buttons that open Weex pages, a web page or a
 * native activity. On first load, initData draws the user record from UserInfoDBUtils. When no
 * record exists, it starts the pull-to-refresh instead, whose listener calls refreshUserInfo to
 * fetch the user through ApiService. A successful fetch replaces positionList, saves the list as
 * JSON inside the stored user record and redraws the header, so the next initData can rebuild the
 * cards without a request. The sticky RxBus tag REFRESH_USER_INFOS redraws from the stored record,
 * and a non-null result passed to showUserData clears the token, closes the IM connection and
 * posts TOKEN_EXPIRED.
 */
package com.aldemex.weexframe.ui.fragment.main;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.barlibrary.ImmersionBar;
import com.velrario.uikit.widget.imageview.AvatarImageView;
import com.jx.library.RxHttpUtils;
import com.jx.library.bean.BaseData;
import com.jx.library.interceptor.Transformer;
import com.jx.library.observer.CommonObserver;
import com.jx.library.utils.ToastUtils;
import com.library.base.base.java.BaseMvpFragment;
import com.library.base.imageloader.GlideUtils;
import com.library.base.mvp.library.CreatePresenter;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mmkv.MMKV;
import com.aldemex.weex.WeexCoreManager;
import com.aldemex.weex.shell.MccProjectManager;
import com.aldemex.weex.shell.util.WeexConfig;
import com.aldemex.weexframe.R;
import com.aldemex.weexframe.api.ApiService;
import com.aldemex.weexframe.app.MMKVHelper;
import com.aldemex.weexframe.dbhelper.UserInfoDBUtils;
import com.aldemex.weexframe.mvp.presenters.user.MePresenter;
import com.aldemex.weexframe.mvp.view.ViewContracts;
import com.aldemex.weexframe.oksocket.IMMaster;
import com.aldemex.weexframe.ui.activity.chat.CollectionActivity;
import com.aldemex.weexframe.ui.activity.other.CommonWebActivity;
import com.aldemex.weexframe.util.DoubleClickHelper;
import com.aldemex.weexframe.weex.path.WXPagePathConfig;
import com.lornelor.entity.OriginalPositionListBean;
import com.lornelor.entity.user.AldemexUserLoginEntity;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我的tab
 */
@CreatePresenter(presenter = {MePresenter.class})
@NBSInstrumented
public class MeFragment extends BaseMvpFragment<MePresenter> implements ViewContracts.IMeFragView {
    @BindView(R.id.iv_mine_userheader)
    AvatarImageView ivMineUserheader;
    @BindView(R.id.tv_mine_username)
    TextView tvMineUsername;
    @BindView(R.id.tv_mine_toautonym)
    TextView tvMineToautonym;
    @BindView(R.id.tv_mine_jobname)
    TextView tvMineJobname;
    @BindView(R.id.btn_mine_request)
    TextView btnMineRequest;
    @BindView(R.id.btn_mine_draftbox)
    TextView btnMineDraftbox;
    @BindView(R.id.btn_mine_kfonline)
    TextView btnMineKfonline;
    @BindView(R.id.tv_mine_application)
    TextView tvMineApplication;
    @BindView(R.id.tv_mine_setting)
    TextView tvMineSetting;
    @BindView(R.id.tv_mine_dynamic)
    TextView tvMineDynamic;
    @BindView(R.id.tv_mine_editinfo)
    TextView tvMineEditinfo;
    @BindView(R.id.tv_mine_shareinfo)
    TextView tvMineShareinfo;
    @BindView(com.aldemex.velrario.dis.R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    // Not bound through an annotation; it is looked up in initViews from the fragment's root view,
    // so it stays null until initViews has run.
    RecyclerView recyclerView;
    MEnterPriseAdapter adapter;

    // Loaded once in initViews and reused by setAuthenticationState on every redraw of the header.
    Drawable certificationDrawable = null;

    // Cast from whatever header the layout's SmartRefreshLayout holds, so a header of another type
    // makes the cast in initRefreshHeader throw ClassCastException.
    private ClassicsHeader refreshHeader;

    // Captured in doOnSubscribe each time refreshUserInfo subscribes, so it always holds the
    // newest request, which onDestroy disposes if it is still running.
    private Disposable userInfoDisposable;

    // Shared state behind the position cards: filled in initData from the stored user's project
    // list JSON or in refreshUserInfo from originalPositionList, then pushed to the adapter and
    // serialised back in saveAndShowUserInfo. A response without that list leaves it null, which
    // is why every reader checks for null.
    private List<OriginalPositionListBean> positionList = new ArrayList<>();

    @Override
    public void initViews() {
        certificationDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.icon_certification);
        initRefreshHeader();
        // Starts empty; cards appear only once setNewData is called with positionList.
        adapter = new MEnterPriseAdapter(Collections.emptyList());
        // getView() returns null until the fragment's view exists, so this lookup relies on
        // initViews being called after the layout is inflated.
        recyclerView = getView().findViewById(R.id.reyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        // Makes each fling settle on exactly one card, turning the horizontal list into pages.
        new PagerSnapHelper().attachToRecyclerView(recyclerView);
        // Reached both by the user pulling down and by autoRefresh in initData; either way it
        // reloads the user from the server.
        mRefreshLayout.setOnRefreshListener((layout) -> refreshUserInfo());

        // As a sticky subscription, it also receives the last event already posted under this tag,
        // so a change announced before this fragment existed is still drawn. The String payload is
        // ignored and the user is re-read from the database on every event; the subscription is
        // removed in onDestroy.
        RxBus.getDefault().subscribeSticky(this, "REFRESH_USER_INFOS", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String current) {
                AldemexUserLoginEntity loggedInUser = UserInfoDBUtils.getLoggedInUser();
                showUserInfo(loggedInUser);
            }
        });
    }

    private void initRefreshHeader() {
        refreshHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
    }

    @Override
    public void showUserData(BaseData baseData) {
        // A null result does nothing; any non-null result shows its message and then runs the
        // local logout.
        if (baseData != null) {
            ToastUtils.showToast(baseData.getMessage());
            logout();
        }
    }

    // Local logout in three steps: drop the stored value under the key "tocken", close and release
    // the IM connection, then broadcast TOKEN_EXPIRED with an empty payload to whoever listens for
    // that tag.
    private void logout() {
        MMKV.defaultMMKV().remove("tocken");
        IMMaster.getInstance().closeAndRelease();
        RxBus.getDefault().post("", "TOKEN_EXPIRED");

    }


    @Override
    public void showError(int errCode, String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void initImmersionBar() {
        // The bar object is created once and reused; reset() clears earlier settings before these
        // are applied again.
        if (immersionBar == null) {
            immersionBar = ImmersionBar.with(this);
        }
        immersionBar.reset()
                .statusBarDarkFont(true, 0f)
                .keyboardEnable(true)
                .fitsSystemWindows(true)
                .statusBarColor("#f4f6fb")
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initData() {
        AldemexUserLoginEntity loggedInUser = UserInfoDBUtils.getLoggedInUser();
        // No stored user means nothing to draw yet, so the refresh is started from code and its
        // listener calls refreshUserInfo; otherwise the cards are rebuilt from the JSON saved by
        // saveAndShowUserInfo and no request is made.
        if (loggedInUser == null) {
            mRefreshLayout.autoRefresh();
        } else {
            // When the stored project list string is empty, positionList keeps its current value,
            // the empty list on first use.
            if (!TextUtils.isEmpty(loggedInUser.getProjectListString())) {
                positionList = JSONObject.parseArray(loggedInUser.getProjectListString(), OriginalPositionListBean.class);
            }
            showUserInfo(loggedInUser);
        }

    }


    /**
     * 刷新用户信息
     * 请求到最新的userInfo缓存到本地，并解析其中的岗位信息
     */
    public void refreshUserInfo() {
        // The request carries only the stored token and an empty sign value.
        String token = MMKVHelper.getToken();
        ArrayMap<String, String> userInfoparamsMap = new ArrayMap<>();
        userInfoparamsMap.put("token", token);
        userInfoparamsMap.put("sign", "");
        //通过token获取用户基本信息，存到本地MMKV
        RxHttpUtils.createApi(ApiService.class)
                .queryUser(userInfoparamsMap)
                .compose(Transformer.switchSchedulers())
                .flatMap(userInfoJsonStr -> Observable.create(emitter -> {
                    // Any exception thrown in this block, for example from a response without a
                    // data object, is passed to onError by Observable.create instead of crashing
                    // the stream.
                    JSONObject jsonObject = JSONObject.parseObject(userInfoJsonStr);
                    // Only resultCode 200 counts as success; any other code becomes an error
                    // carrying the server's message, which arrives in CommonObserver.onError
                    // below.
                    if (jsonObject.getIntValue("resultCode") == 200) {
                        //基本信息请求成功
                        jsonObject.getJSONObject("data").put("projectList", "");
                        jsonObject.getJSONObject("data").put("businessProjectList", "");
                        MMKVHelper.saveValue("login_user_info_cache", jsonObject.toString());

                        //解析所有岗位信息
                        JSONObject originalPositionListBeans = jsonObject.getJSONObject("data");
                        // Replaces positionList outright; if the response has no
                        // originalPositionList, it becomes null, updateJobList is skipped and the
                        // cards on screen stay as they were.
                        positionList = JSONObject.parseArray(originalPositionListBeans.getString("originalPositionList"), OriginalPositionListBean.class);
                        if (positionList != null) {
                            updateJobList();
                        }
                        // The data object, already stripped of the two lists, becomes the user
                        // entity handed to onSuccess.
                        AldemexUserLoginEntity aldemexUserLoginEntity = JSONObject.parseObject(originalPositionListBeans.toJSONString(), AldemexUserLoginEntity.class);
                        emitter.onNext(aldemexUserLoginEntity);
                    } else {
                        emitter.onError(new Exception(jsonObject.getString("message")));
                    }
                }))
                .compose(Transformer.switchSchedulers())
                .doOnSubscribe(d -> userInfoDisposable = d)
                .subscribe(new CommonObserver() {
                    @Override
                    protected void onSuccess(Object o) {
                        handleUserInfo((AldemexUserLoginEntity) o);
                    }

                    @Override
                    protected void onError(int errCode, String errMsg) {
                        // Error code 1000 is treated as an expired token and only broadcast as
                        // TOKEN_EXPIRED; every other code shows the message and ends the refresh
                        // animation as failed.
                        if (errCode == 1000) {
                            RxBus.getDefault().post("", "TOKEN_EXPIRED");
                        } else {
                            ToastUtils.showToast(errMsg);
                            mRefreshLayout.finishRefresh(false);
                        }
                    }

                    protected void handleUserInfo(AldemexUserLoginEntity aldemexUserLoginEntity) {
                        // The refresh is marked successful before the entity is checked, so a null
                        // entity still stops the spinner but changes nothing else.
                        mRefreshLayout.finishRefresh(true);
                        if (aldemexUserLoginEntity != null) {
                            // The locally stored token is written into the entity, so the record
                            // saved next carries it together with the fresh profile.
                            aldemexUserLoginEntity.setToken(MMKVHelper.getToken());
                            saveAndShowUserInfo(aldemexUserLoginEntity);
                        }
                    }
                });
    }

    private void updateJobList() {
        // A null or empty list is ignored here, so the previous cards stay visible until a
        // non-empty list arrives; showUserInfo, by contrast, pushes even an empty list.
        if (positionList != null && !positionList.isEmpty()) {
            adapter.setNewData(positionList);
        }
    }

    private void showUserInfo(AldemexUserLoginEntity aldemexUserLoginEntity) {
        if (aldemexUserLoginEntity != null) {
            // id is overwritten with userId before display, the same step saveAndShowUserInfo
            // takes before saving.
            aldemexUserLoginEntity.setId(aldemexUserLoginEntity.getUserId());
            if (positionList != null) {
                adapter.setNewData(positionList);
            }
            tvMineUsername.setText(StringUtils.isEmpty(aldemexUserLoginEntity.getUserName()) ? "" : aldemexUserLoginEntity.getUserName());
            GlideUtils.loadImage(getActivity(), StringUtils.isEmpty(aldemexUserLoginEntity.getPhoto()) ? "" : aldemexUserLoginEntity.getPhoto(),
                    R.drawable.icon_person_placeholder_or_error, ivMineUserheader);
            // Only status 2 shows the certification icon in the header; the position cards use
            // status 1 for their certified label.
            setAuthenticationState(aldemexUserLoginEntity.getAuthenticationStatus() == 2);
            tvMineJobname.setText(TextUtils.isEmpty(aldemexUserLoginEntity.getEnterpriseName()) ? "--" : aldemexUserLoginEntity.getEnterpriseName());
        }
    }

    // Same display steps as showUserInfo, but it first serialises positionList into
    // projectListString and saves the record, which is the string initData parses next time.
    // Example: a refresh that returns two positions saves a two-element JSON array, and the next
    // initData rebuilds two cards from it without a request.
    private void saveAndShowUserInfo(AldemexUserLoginEntity aldemexUserLoginEntity) {
        if (aldemexUserLoginEntity != null) {
            aldemexUserLoginEntity.setId(aldemexUserLoginEntity.getUserId());
            if (positionList != null) {
                aldemexUserLoginEntity.setProjectListString(JSONObject.toJSONString(positionList));
            }
            UserInfoDBUtils.saveUserLogin(aldemexUserLoginEntity);
            tvMineUsername.setText(StringUtils.isEmpty(aldemexUserLoginEntity.getUserName()) ? "" : aldemexUserLoginEntity.getUserName());
            GlideUtils.loadImage(getActivity(), StringUtils.isEmpty(aldemexUserLoginEntity.getPhoto()) ? "" : aldemexUserLoginEntity.getPhoto(),
                    R.drawable.icon_person_placeholder_or_error, ivMineUserheader);
            setAuthenticationState(aldemexUserLoginEntity.getAuthenticationStatus() == 2);
            tvMineJobname.setText(TextUtils.isEmpty(aldemexUserLoginEntity.getEnterpriseName()) ? "--" : aldemexUserLoginEntity.getEnterpriseName());
        }
    }

    private void setAuthenticationState(boolean result) {
        // The icon goes on the start (left) side and the text is cleared, so the view shows either
        // the icon alone or nothing.
        tvMineToautonym.setCompoundDrawablesWithIntrinsicBounds(result ? certificationDrawable : null, null, null, null);
        tvMineToautonym.setText("");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me_layout;
    }

    @OnClick({R.id.btn_mine_request, R.id.btn_mine_draftbox, R.id.btn_mine_kfonline,
            R.id.layout_mine_details, R.id.tv_mine_application, R.id.tv_mine_setting, R.id.tv_mine_dynamic,
            R.id.tv_mine_editinfo, R.id.tv_mine_shareinfo})
    public void onClick(View view) {
        // This enter must be paired with onClickEventExit on every way out of the method,
        // including the early return below.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // When DoubleClickHelper.isDoubleClick(500) returns true, the click is ignored after the
        // instrumentation event is closed.
        if (DoubleClickHelper.isDoubleClick(500)) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        switch (view.getId()) {
            // Each Weex case builds a page URL with WeexCoreManager.resolveUrl from a
            // WXPagePathConfig path and opens it through MccProjectManager.
            case R.id.btn_mine_request:
                MccProjectManager.getInstance().openWeexPage(getActivity(),
                        WeexCoreManager.resolveUrl(getActivity(),
                                WXPagePathConfig.Companion.getAPPLY(),
                                "app101828"));
                break;
            case R.id.btn_mine_draftbox:
                //跳转公共草稿
                MccProjectManager.getInstance().openWeexPage(getActivity(),
                        WeexCoreManager.resolveUrl(getActivity(),
                                WXPagePathConfig.Companion.getOUTBOX(),
                                "app101828"));
                break;
            case R.id.btn_mine_kfonline:
                // The support URL is built twice, once for the check and once for the call;
                // nothing opens when it is empty.
                if (!TextUtils.isEmpty(UserInfoDBUtils.buildItsmUrl())) {
                    CommonWebActivity.start(getActivity(), UserInfoDBUtils.buildItsmUrl(), "线上客服");
                }
                break;
            // The details area and tv_mine_editinfo open the same MYINFO page.
            case R.id.layout_mine_details:
                MccProjectManager.getInstance().openWeexPage(getActivity(),
                        WeexCoreManager.resolveUrl(getActivity(),
                                WXPagePathConfig.Companion.getMYINFO(),
                                "app101828"));
                break;
            case R.id.tv_mine_application:
                ActivityUtils.startActivity(CollectionActivity.class);
                break;
            case R.id.tv_mine_setting:

                MccProjectManager.getInstance().openWeexPage(getActivity(),
                        WeexCoreManager.resolveUrl(getActivity(),
                                WXPagePathConfig.Companion.getSETTING(),
                                "app101828"));

                break;
            case R.id.tv_mine_dynamic:
                // Only asks the presenter to log out with the stored token; the local cleanup runs
                // in showUserData when a non-null result arrives there.
                getPresenter().logout(MMKVHelper.getToken());
                break;
            case R.id.tv_mine_editinfo:
                MccProjectManager.getInstance().openWeexPage(getActivity(),
                        WeexCoreManager.resolveUrl(getActivity(),
                                WXPagePathConfig.Companion.getMYINFO(),
                                "app101828"));
                break;
            case R.id.tv_mine_shareinfo:
                // Opens the bundle path from WeexConfig directly, without passing it through
                // resolveUrl.
                MccProjectManager.getInstance().openWeexPage(getActivity(),
                        WeexConfig.getInstance().getProjectBundlePath(getHostActivity()));

                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // Binds each position to one item_mefrag_jobinfo card; it shows whatever list was last passed
    // to setNewData.
    class MEnterPriseAdapter extends BaseQuickAdapter<OriginalPositionListBean, BaseViewHolder> {

        public MEnterPriseAdapter(@Nullable List<OriginalPositionListBean> data) {
            super(R.layout.item_mefrag_jobinfo, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, OriginalPositionListBean item) {
            convertJobItem(helper, item);
        }

        protected void convertJobItem(BaseViewHolder helper, OriginalPositionListBean item) {
            // The current user is read once per bound card. Status 1 counts as certified, giving
            // the yellow colour, the yellow border and "已认证"; any other status, or no user, gives
            // the grey colour, the grey border and "未认证".
            AldemexUserLoginEntity user = UserInfoDBUtils.getCurrentUser();
            boolean isReg = false;//实名认证
            if (user != null) {
                int authenticationStatus = user.getAuthenticationStatus();
                isReg = authenticationStatus == 1;
            }
            //根据条件改变背景颜色
            int color;
            if (isReg) {
                color = ContextCompat.getColor(getActivity(), R.color.color_border_yellow);
            } else {
                color = ContextCompat.getColor(getActivity(), R.color.colorHint);
            }
            int res;
            if (isReg) {
                res = R.drawable.btn_colorborder_yellow_selector;
            } else {
                res = R.drawable.btn_colorborder_grey_selector;
            }
            //item显示什么内容
            String text;
            if (isReg) {
                text = "已认证";
            } else {
                text = "未认证";
            }
            helper.setGone(R.id.tv_mine_authentication, true);
            // "0" fills three rows: project name, project item name and position. "1" hides the
            // middle row and shows the project item name under the organisation title. Empty names
            // show "无", and any other value sets no text, so a recycled card keeps the content of
            // its previous binding.
            if (item.getIsManager().equals("0")) {
                helper.setVisible(R.id.tv_title_b, true)
                        .setVisible(R.id.tv_mine_projectname, true);
                helper.setText(R.id.tv_title_a, "项目：")
                        .setText(R.id.tv_title_c, "岗位：")
                        .setText(R.id.tv_mine_company, TextUtils.isEmpty(item.getProjectName()) ? "无" : item.getProjectName())
                        .setText(R.id.tv_mine_projectname, TextUtils.isEmpty(item.getProjectItemName()) ? "无" : item.getProjectItemName())
                        .setText(R.id.tv_mine_phonenumber, TextUtils.isEmpty(item.getPositionName()) ? "无" : item.getPositionName())
                        .setText(R.id.tv_mine_authentication, text).setTextColor(R.id.tv_mine_authentication, color)
                        .setBackgroundRes(R.id.tv_mine_authentication, res);
            } else if (item.getIsManager().equals("1")) {
                helper.setVisible(R.id.tv_title_b, false)
                        .setVisible(R.id.tv_mine_projectname, false);
                helper.setText(R.id.tv_title_a, "组织：")
                        .setText(R.id.tv_title_c, "岗位：")
                        .setText(R.id.tv_mine_company, TextUtils.isEmpty(item.getProjectItemName()) ? "无" : item.getProjectItemName())
                        .setText(R.id.tv_mine_phonenumber, TextUtils.isEmpty(item.getPositionName()) ? "无" : item.getPositionName())
                        .setText(R.id.tv_mine_authentication, text).setTextColor(R.id.tv_mine_authentication, color)
                        .setBackgroundRes(R.id.tv_mine_authentication, res);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the sticky subscription and every other RxBus registration made with this
        // fragment as subscriber, cancels requests tagged userDetailsInfo, and disposes a refresh
        // still in flight so its callbacks no longer reach the destroyed views.
        RxBus.getDefault().removeSticky(this, "REFRESH_USER_INFOS");
        RxBus.getDefault().unregister(this);
        RxHttpUtils.cancel("userDetailsInfo");
        if (userInfoDisposable != null && !userInfoDisposable.isDisposed()) {
            userInfoDisposable.dispose();
        }
    }


}
