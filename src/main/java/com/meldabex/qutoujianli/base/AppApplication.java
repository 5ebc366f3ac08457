/*
 * Application entry that sets up global state in onCreate and exposes it through static getters:
 * the instance itself, an AES helper, the image loader with its display options, resources, and a
 * list of live activities. _context is assigned first, so getInstance already returns this object
 * during the init steps that follow.
 */
package com.meldabex.qutoujianli.base;

import android.app.Activity;
import android.app.Application;
import android.content.res.Resources;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.meldabex.qutoujianli.http.aes.recode.AES;
import com.meldabex.qutoujianli.utils.ImgLoadUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

/**
 * 初始化应用参数
 */
public class AppApplication extends Application {
    private static AES mAes;//加密类
    private static AppApplication _context;//application
    private static ImageLoader imageLoader = null;//初始化imageLoader
    private static DisplayImageOptions options = null;
    private static Resources resources =null;
    private String strRegistrationID = "";
    /**
     * The top-activity getters treat the last element as the top of the stack.
     */
    public static List<Activity> aliveActivitys = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        _context = this;
        //捕捉全局异常
        initYiChang();
        //MYOP配置初始化
        initForMYOP();
        //初始化工具类参数
        initParameter();
    }

    private void initForMYOP() {

    }

    /**
     * Initializes xUtils, then builds the AES helper. The image loader, options and resources are
     * built in one try block, so a failure leaves that field and the ones after it unassigned,
     * which is null on first start.
     */
    private void initParameter() {
        x.Ext.init(this);
        mAes = new AES();
        try {
            imageLoader = ImgLoadUtil.initImageLoader(imageLoader, _context);
            options = ImgLoadUtil.initDisplayImageOptions(options, _context);
            resources = ImgLoadUtil.initResources(resources, _context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initYiChang() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext(), this);

    }

    /**
     * Calls finish on each non-null entry; the entries stay in the list afterwards.
     */
    public static void finishAllActivity() {
        for (int i = 0; i < aliveActivitys.size(); i++) {
            if (aliveActivitys.get(i) != null) {
                aliveActivitys.get(i).finish();
            }
        }
    }

    /**
     * 获取界面栈中，位于栈顶的Activity
     */
    public static Activity getTopActivity() {
        // Returns the last entry; an empty list throws IndexOutOfBoundsException.
        return aliveActivitys.get(aliveActivitys.size() - 1);
    }
    /**
     * 获取界面栈中，位于栈顶下一层的Activity
     */
    public static Activity getTopReduceActivity() {
        // Returns the second-to-last entry, so the list needs at least two entries or this throws
        // IndexOutOfBoundsException.
        return aliveActivitys.get(aliveActivitys.size() - 2);
    }

    /**
     * 获取全局的Context
     */
    public static AppApplication getInstance() {
        return _context;
    }

    public static ImageLoader getImageLoader() {
        return imageLoader;
    }

    public static Resources getAppResources() {
        return resources;
    }

    public static DisplayImageOptions getOptions() {
        return options;
    }

    public static AES getmAes() {
        return mAes;
    }


}
