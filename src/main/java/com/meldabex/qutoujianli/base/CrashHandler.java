/*
 * Installs one process-wide handler that writes each uncaught exception's stack trace to a
 * timestamped log file, then passes the exception on to the handler it replaced. getInstance
 * returns the single instance, and init must run before a crash for anything to be written.
 */
package com.meldabex.qutoujianli.base;

import android.app.Application;
import android.content.Context;

import com.meldabex.qutoujianli.file.MyPath;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.TimeUtil;

import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 全局异常捕捉: writes an uncaught exception into MyPath's crash folder, then hands it on to the
 * handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Application application) {
        // Guards against a repeated init: saving itself as the previous handler would make
        // uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try (PrintWriter writer = new PrintWriter(new FileWriter(
                MyPath.getSdPathCrash() + "crash-" + TimeUtil.getNowTimeSSS(0) + ".log"))) {
            ex.printStackTrace(writer);
        } catch (Exception e) {
            LogUtils.LOGE("CrashHandler", "崩溃日志写入失败");
        }
        // With no previous handler, the exception stops here once it has been logged.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }
}
