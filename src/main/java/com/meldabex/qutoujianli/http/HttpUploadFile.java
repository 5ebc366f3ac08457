/*
 * Uploads one local file with xUtils and reports the outcome through a single callback: on success
 * the callback gets the path the server returned, on failure an empty string. The request is
 * asynchronous, so the callback runs after uploadFileSD has returned.
 */
package com.meldabex.qutoujianli.http;

import android.app.Activity;

import com.meldabex.qutoujianli.file.HttpPath;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.JsonUtils;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.RuleUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.File;

/**
 * 上传文件: posts the file as multipart to the base address with the tokenId header; the reply's bodyData is the
 * relative path that HttpPath.getmHeader turns into the file's address.
 */
public class HttpUploadFile {

    public interface CallBackInterface {
        void callBackFunction(boolean fileSuccess, String path);
    }

    public static String getPathName(String path) {
        return RuleUtils.getPathName(path);
    }

    public static void uploadFileSD(Activity activity, String localPath, String fileName, String type,
                                    final CallBackInterface callBackInterface) {
        RequestParams params = new RequestParams(HttpPath.getBasePath());
        params.addHeader("tokenId", HttpBase.getTokenIdStr());
        params.setMultipart(true);
        // The file goes under the part name "file" with fileName as its file name; the null
        // argument gives no explicit content type.
        params.addBodyParameter("file", new File(localPath), null, fileName);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BaseMode baseMode = JsonUtils.fromJson(result, BaseMode.class);
                // Success needs a reply that parses, a status code of "1000" and a non-empty
                // bodyData. A reply that does not parse gives null from JsonUtils and counts as a
                // failure.
                boolean ok = CommonUtil.objNotEmpty(baseMode) && "1000".equals(baseMode.getStatusCode())
                        && CommonUtil.objNotEmpty(baseMode.getBodyData());
                callBackInterface.callBackFunction(ok, ok ? baseMode.getBodyData().toString() : "");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LogUtils.LOGE("uploadOnError", ex.getMessage() + "");
                callBackInterface.callBackFunction(false, "");
            }

            // A cancelled upload reaches neither branch above, so the callback is never called for
            // it.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
