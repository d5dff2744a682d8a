/*
 * Prepares shared services at startup and holds app-wide static data. onCreate initializes
 * RServices and both preference helpers, and on API 24 and above it sets a StrictMode VM policy.
 * It then routes Glide image loading through an OkHttp client built from a bundled certificate and
 * fills static option lists that screens read directly. The class also keeps a list of open
 * activities, which exit() finishes.
 */
package com.example.jgxixin.view.activity.base;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.StrictMode;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.example.jgxixin.bean.sign.HomeInfo;
import com.example.jgxixin.bean.sign.SignFormBean1;
import com.example.jgxixin.bean.sign.SignFormBean2;
import com.example.jgxixin.http.RServices;
import com.example.jgxixin.onlyrunone.onlybean.RoleBean;
import com.example.jgxixin.onlyrunone.utils.OnlySPUtils;
import com.example.jgxixin.utils.LoadImgAddHeadUtils;
import com.example.jgxixin.utils.SPUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 提供共用App
 *
 */
public class MyApplication extends Application {
    /**
     * Static caches shared across screens; onCreate replaces each of them with an empty list on
     * every process start.
     */
    public static List<List<HomeInfo>> saveFWinfo;
    public static List<List<HomeInfo>> saveLDinfo;
    public static  float imageScale;

    public static List<SignFormBean1> formlist1;
    public static List<SignFormBean2> forml2;

    /**
     * Option lists of RoleBean pairs, each a numeric id and a display label, filled in onCreate.
     * Ids do not follow list order in role, whose first entry has id 2.
     */
    public static  ArrayList<RoleBean> role;
    public static  ArrayList<RoleBean> position;
    public static  ArrayList<RoleBean> bank;
    public static  ArrayList<RoleBean> faren_name;
    private static MyApplication instance;
    private List<Activity> mList = new LinkedList<>();

    // 单例模式获取唯一的MyApplication实例
    public static synchronized MyApplication getInstance() {//设置此方法为静态方法
        // Returns the cached instance, constructing one on the first call; the method is
        // synchronized so that concurrent first calls get the same object.
        if (null == instance) {
            instance = new MyApplication();
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        RServices.get(getApplicationContext());
        SPUtils.init(this);
        OnlySPUtils.init(this);
        // A VmPolicy built with no detect calls turns off VM policy checks.
        if(Build.VERSION.SDK_INT>=24){// Android 7.0 及以上 重置 VmPolicy
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }

        // 添加client 支持 自签名https
        try {
            // If the asset cannot be opened, the IOException is printed and Glide keeps its
            // default URL loader.
            InputStream certificate = getApplicationContext().getAssets().open("ca.cer");// 自签名证书
            Glide.get(getApplicationContext()).register(GlideUrl.class,
                    InputStream.class,
                    new OkHttpUrlLoader.Factory(LoadImgAddHeadUtils.getOkHttpClient(certificate)));

        } catch (IOException e) {
            e.printStackTrace();
        }
        saveLDinfo = new ArrayList<>();
        saveFWinfo= new ArrayList<>();
        formlist1 = new ArrayList<>();
        forml2 = new ArrayList<>();

        //角色
        role = new ArrayList<>();
        role.add(new RoleBean(2, "法定代表人"));
        role.add(new RoleBean(1, "普通股东"));
        position = new ArrayList<>();
        position.add(new RoleBean(1, "董事长"));
        position.add(new RoleBean(2, "总经理"));
        position.add(new RoleBean(3, "董事"));
        position.add(new RoleBean(4, "监事"));
        position.add(new RoleBean(5, "经理"));
        bank = new ArrayList<>();
        bank.add(new RoleBean(1, "浙商银行"));
        bank.add(new RoleBean(2, "上海银行"));
        bank.add(new RoleBean(3, "平安银行"));
        bank.add(new RoleBean(4, "中国银行"));
        bank.add(new RoleBean(5, "BEA东亚银行"));
        bank.add(new RoleBean(6, "渤海银行"));
        faren_name = new ArrayList<>();
        faren_name.add(new RoleBean(1, "李强"));
        faren_name.add(new RoleBean(2, "陈伟"));
        faren_name.add(new RoleBean(3, "赵磊"));
        faren_name.add(new RoleBean(4, "刘洋"));
    }
    /**
     * Activities are appended in call order; removeActivity drops an entry when
     * BaseActivity.onDestroy runs.
     */
    public void addActivity(Activity activity) {
        mList.add(activity);
    }

    public void removeActivity(Activity activity) {
        mList.remove(activity);
    }

    public void exit() {
        // 结束所有已记录的 Activity
        try {
            // Calls finish on each recorded non-null activity; an exception stops the loop and is
            // printed.
            for (Activity activity : mList) {
                if (activity != null) {
                    activity.finish();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
