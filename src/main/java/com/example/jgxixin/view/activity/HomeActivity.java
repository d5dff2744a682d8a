/*
 * Runs the main screen: a two-page pager (sign center, then messages) driven by a bottom
 * navigation bar, plus a navigation drawer whose header shows the logged-in user. init builds the
 * bar, fills fragmentList, picks the starting page from an intent extra, and wires listeners so a
 * tab choice moves the pager and a page change updates the toolbar title and buttons. User data
 * flows from getUserInfo into the SPUtils cache, and initvalue reads it back to fill the header.
 * onActivityResult repeats that fetch, and the back key asks for confirmation before exiting
 * through ActivityManager.
 */
package com.example.jgxixin.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.ShapeBadgeItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.dzzd.base.lib.adapter.my.MyFragmentPagerAdapter;
import com.dzzd.base.lib.utils.ActivityManager;
import com.dzzd.base.lib.widgets.NoScrollViewPager;
import com.example.jgxixin.R;
import com.example.jgxixin.bean.user.LoginUserInfoBean;
import com.example.jgxixin.constant.ConstantIntent;
import com.example.jgxixin.http.BaseTask;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.http.requestbase.RequestBean;
import com.example.jgxixin.utils.GetSignUtil;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SPUtils;
import com.example.jgxixin.view.activity.base.BaseActivity;
import com.example.jgxixin.view.activity.setting.SignSettingActivity;
import com.example.jgxixin.view.activity.user.IdentityCardInfoActivity;
import com.example.jgxixin.view.activity.user.RealNameInfoActivity;
import com.example.jgxixin.view.activity.user.SettingActivity;
import com.example.jgxixin.view.activity.user.SignLogActivity;
import com.example.jgxixin.view.activity.user.UserInfoActivity;
import com.example.jgxixin.view.fragment.home.MesgFragment;
import com.example.jgxixin.view.fragment.home.SignCenterFragment;
import com.example.jgxixin.widgets.dialog.ThemeDialogUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BaseActivity{

    /**
     * Order matters: index 0 is the sign center and index 1 the message fragment. Tab positions,
     * page positions and the bottom bar item order all assume this layout.
     */
    public List<Fragment> fragmentList = new ArrayList<>();

    @BindView(R.id.bottom_navigation_bar)
    BottomNavigationBar bottom_navigation_bar;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.img_search)
    ImageView img_search;

    @BindView(R.id.tv_setting)
    TextView tv_setting;

    @BindView(R.id.viewPager_main)
    NoScrollViewPager viewPager_main;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Stays -1 when the launching intent carries no FROM_ONLY_CENTRE_KEY extra; it is only
     * compared with FROM_ONLY_SET_VIEWPAGER.
     */
    private int type_set_viewpager = -1;

    @Override
    public void init(Bundle savedInstanceState) {
        // The title must be set by hand for the first page, because the page change listener is
        // added only after the initial setCurrentItem and so does not fire for it.
        tv_title.setText("企业注册");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        initBottomNavigationBar();
        // Kept in a field so the tab listener refreshes the same instance the pager shows.
        mesgFragment = new MesgFragment();
        fragmentList.add(new SignCenterFragment());
        fragmentList.add(mesgFragment);
        type_set_viewpager = getIntent().getIntExtra(ConstantIntent.FROM_ONLY_CENTRE_KEY, -1);
        viewPager_main.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        // The limit equals the list size (2), so both fragments stay alive while either page is
        // shown.
        viewPager_main.setOffscreenPageLimit(fragmentList.size());
        // Opening on messages needs the title, the pager and the bar all set to index 1 so they
        // agree. The call at 94 re-initialises the bar already built by initBottomNavigationBar.
        // Otherwise the bar keeps INDEX_HOME from that method.
        if (type_set_viewpager == ConstantIntent.FROM_ONLY_SET_VIEWPAGER) {
            tv_title.setText("消息");
            viewPager_main.setCurrentItem(1);
            bottom_navigation_bar.setFirstSelectedPosition(1).initialise();
        } else {
            viewPager_main.setCurrentItem(0);
        }
        // A tab position maps straight to a pager index. Selecting or reselecting tab 1 refreshes
        // the message fragment, so tapping it again reloads it.
        bottom_navigation_bar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                if (position == 1){
                    mesgFragment.refresh();
                }
                viewPager_main.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
                if (position == 1){
                    mesgFragment.refresh();
                }
            }
        });


        // Page 0 shows the settings text button and page 1 removes it with GONE; the search icon
        // is invisible on both pages.
        viewPager_main.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0){
                    tv_title.setText("企业注册");
                    img_search.setVisibility(View.INVISIBLE);
                    tv_setting.setVisibility(View.VISIBLE);
                }else if(position == 1){
                    tv_title.setText("消息");
                    img_search.setVisibility(View.INVISIBLE);
                    tv_setting.setVisibility(View.GONE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tv_setting.setOnClickListener(new View.OnClickListener() {//设置
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, NewSettingActivity.class));

            }
        });

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.setVisibility(View.GONE);


        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // The toggle links the drawer to the toolbar's navigation button. syncState makes the
        // indicator match the drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        // The header is inflated at runtime, so its views are looked up from headerView instead of
        // bound with @BindView. They must be assigned before initvalue and the click listeners
        // below use them.
        View headerView = navigationView.inflateHeaderView(R.layout.nav_header_home);
        ly_userinfo = (RelativeLayout) headerView.findViewById(R.id.ly_userinfo);
        img_head = (ImageView) headerView.findViewById(R.id.img_head);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_phone = (TextView) headerView.findViewById(R.id.tv_phone);
        ly_sign_set = (LinearLayout) headerView.findViewById(R.id.ly_sign_set);
        ly_sign_count = (LinearLayout) headerView.findViewById(R.id.ly_sign_count);
        ly_sign_jilu = (LinearLayout) headerView.findViewById(R.id.ly_sign_jilu);
        ly_setting = (LinearLayout) headerView.findViewById(R.id.ly_setting);
        img_next = (ImageView) headerView.findViewById(R.id.img_next);
        iv_status_real = (ImageView) headerView.findViewById(R.id.iv_status_real);

        // Fills the header from the cache straight away; getUserInfo later replaces it with fresh
        // server data.
        initvalue();

        img_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1. onActivityResult checks only the result code, so the profile is
                // refetched when this screen returns result 1.
                startActivityForResult(new Intent(mActivity, UserInfoActivity.class), 1);
            }
        });
        ly_sign_jilu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SignLogActivity.class));
            }
        });
        ly_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SettingActivity.class));
            }
        });
        ly_sign_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SignSettingActivity.class));
            }
        });
        iv_status_real.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginUserInfoBean bean = (LoginUserInfoBean) SPUtils.readObject(mActivity);
                // "0", a missing value or no cached user opens identity card entry, as the header
                // shows them. Any other value opens the existing real-name info.
                if (bean == null || bean.getRealNameCertification() == null || bean.getRealNameCertification().equals("0")) {//未实名
                    startActivityForResult(new Intent(mActivity, IdentityCardInfoActivity.class), 1);
                } else {//进已实名
                    startActivity(new Intent(mActivity, RealNameInfoActivity.class));
                }
            }
        });

        // Both requests start only after every header view is assigned, because getUserInfo's
        // success path calls initvalue, which writes to them.
        getUserInfo();
        getTUserPrivacy();

    }
    //初始化头像，姓名……
    private void initvalue() {
        // Does nothing when no user is cached. A null certification leaves the status icon
        // unchanged; "0" shows the not-verified icon and any other value the verified one. Name
        // and phone are always set from the bean, while the avatar loads only when a picture value
        // exists.
        LoginUserInfoBean bean = (LoginUserInfoBean) SPUtils.readObject(mActivity);
        if (bean != null) {
            if (bean.getRealNameCertification() != null) {
                if (bean.getRealNameCertification().equals("0")) {//未实名
                    iv_status_real.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_no_real_name));
                } else {//进已实名
                    iv_status_real.setImageDrawable(mActivity.getResources().getDrawable(R.mipmap.ic_real_status));
                }
            }

            tv_name.setText(bean.getUserName());
            tv_phone.setText(bean.getMobile());
            if (bean.getUserPic() != null) {
                LoadImgAddHeadUtils.showCircleImageView(mActivity, bean.getUserPic(), img_head);
            }
        }

    }


    @Override
    public View getReplaceView() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returns true) whether or not the user confirms. Only the positive
        // button exits, and the negative one leaves the activity open. Other keys go to the
        // default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ThemeDialogUtils.showDialog(mActivity, "提示", "是否退出玺签宝", new ThemeDialogUtils.ButtonClickListener() {
                @Override
                public void positiveButton() {
                    ActivityManager.getManager().exit();
                }

                @Override
                public void negativeButton() {
                }
            });
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Assigned in init before the tab listener that dereferences it is installed.
     */
    MesgFragment mesgFragment = null;
    /**
     * Starting tab for the bottom bar; it matches the sign center's index in fragmentList.
     */
    private static final int INDEX_HOME = 0;

    /**
     * 初始化 底部导航栏
     */
    private void initBottomNavigationBar() {
        // Static background and auto-hide off keep the bar fixed in place at the bottom during
        // scrolling.
        bottom_navigation_bar.setMode(BottomNavigationBar.MODE_DEFAULT);// 一旦大于3个tab的时候，模式就会自动变成shift
        bottom_navigation_bar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        bottom_navigation_bar.setAutoHideEnabled(false);
        bottom_navigation_bar.setActiveColor(R.color.ic_hometab_pre);
        bottom_navigation_bar.setInActiveColor(R.color.ic_hometab);


        TextBadgeItem textBadge = new TextBadgeItem()
                .setBorderWidth(2)
                .setBackgroundColorResource(R.color._ff5722)
                .setText("99+")
                .setHideOnSelect(true);
        ShapeBadgeItem shapeBadge = new ShapeBadgeItem()
                .setShape(ShapeBadgeItem.SHAPE_OVAL)
                .setShapeColorResource(R.color._ff5722)
                .setGravity(Gravity.END | Gravity.TOP)
                .setHideOnSelect(true);

        // Items must be added before initialise, and their order must match fragmentList: item 0
        // is the sign center and item 1 is messages.
        bottom_navigation_bar.addItem(new BottomNavigationItem(R.mipmap.home_tab_sign, "企业注册").setActiveColorResource(R.color.ic_hometab_pre))
                .addItem(new BottomNavigationItem(R.mipmap.home_tab_mes, "消息").setActiveColorResource(R.color.ic_hometab_pre))
                .setFirstSelectedPosition(INDEX_HOME)
                .initialise();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1 triggers a refetch, whatever the request code. Cancel (0) or
        // RESULT_OK (-1) from a launched screen leaves the header as it is.
        if (resultCode == 1) {
            getUserInfo();
        }

    }

    /**
     * Header views from the drawer, assigned by hand in init rather than by ButterKnife.
     */
    LinearLayout ly_sign_set, ly_sign_count, ly_sign_jilu, ly_setting;
    RelativeLayout ly_userinfo;
    ImageView img_head, img_next;
    TextView tv_name, tv_phone;
    ImageView iv_status_real;

    /**
     * 获取用户信息接口
     **/
    public void getUserInfo() {
        // The request carries version "1.0.0", the user-by-token method name and the saved token.
        // The map passes through GetSignUtil.getRequestMap before RServices sends it, and both
        // outcomes dismiss the loading dialog.
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.getUserByToken");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<LoginUserInfoBean>(mActivity, RServices.get(mActivity).getLoginUserInfo(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<LoginUserInfoBean>() {
                    @Override
                    public void onSuccess(LoginUserInfoBean loginBean) {
                        dismissDialog();
                        // The bean is saved first because initvalue reads the cache, not
                        // loginBean.
                        SPUtils.saveObject(mActivity, loginBean);
                        initvalue();
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }
    public void getTUserPrivacy() {
        // Builds the same kind of request for the privacy method. The returned string is only
        // stored through SPUtils.setHasSignPsd, and no view changes.
        RequestBean request = new RequestBean("1.0.0", true);
        request.map.put("method", "com.shuige.signature.user.getTUserPrivacy");
        request.map.put("token", SPUtils.getToken());
        new BaseTask<String>(mActivity, RServices.get(mActivity).getTUserPrivacy(GetSignUtil.getRequestMap(request.map)))
                .handleResponse(new BaseTask.ResponseListener<String>() {
                    @Override
                    public void onSuccess(String  bean) {
                        dismissDialog();
                        SPUtils.setHasSignPsd(bean);
                    }

                    @Override
                    public void onFail() {
                        dismissDialog();
                    }
                });
    }
}
