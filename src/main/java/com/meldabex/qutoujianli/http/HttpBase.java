/*
 * Sends JSON POST and plain GET requests through xUtils and hands the outcome to a HttpInterface
 * callback. Each request carries a tokenId header built by getTokenIdStr and, when present, a
 * messageType header. getTokenIdStr reads the stored tokenId and encrypts it together with a
 * timestamp on every call. On success the callback gets true with the raw response text; on error
 * it gets false with an empty string; on cancellation it is not called.
 */
package com.meldabex.qutoujianli.http;

import android.util.Log;

import com.meldabex.qutoujianli.base.AppApplication;
import com.meldabex.qutoujianli.http.aes.BackAES;
import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SPUtils;
import com.meldabex.qutoujianli.utils.TimeUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;
import com.meldabex.qutoujianli.view.ProgressDialog;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpBase {
	/**
	 * Key passed to BackAES.encrypt when the token header is built.
	 */
	public static final String skey = "AES_KEY_16_BYTES";
	public interface HttpInterface{    //定义接口
		public abstract void callBackFunction(boolean bSuccess,String result);
	}
	
	/**
	 * Builds "<stored tokenId>#<current time>", encrypts it, and turns the encrypted bytes back
	 * into a String using the platform default charset. If encryption throws, the unencrypted text
	 * is returned instead. A missing stored token still yields "#" followed by the time.
	 */
	public static String getTokenIdStr(){
		String strRecode="";
		String tokenId=SPUtils.get(AppApplication.getInstance(), "tokenId","").toString();
		strRecode=tokenId+"#"+ TimeUtil.getNowTimeSSS(0);
		try {
			byte[] encryptResult = BackAES.encrypt(strRecode, skey, 0);
			strRecode = new String(encryptResult);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strRecode;
	}
	
	public static void httpBasePost(final String messageType,RequestParams params,final HttpInterface httpInterface){
		String strTokenId=getTokenIdStr();
		if(CommonUtil.strNotEmpty(strTokenId)){
        	params.addHeader("tokenId", strTokenId);
        }
		if(CommonUtil.strNotEmpty(messageType)){
        	params.addHeader("messageType", messageType);
        }
		// Sends the params as a JSON body rather than as form fields; the GET variant does not set
		// this.
		params.setAsJsonContent(true);
		x.http().post(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						LogUtils.LOGE("messageType"+messageType+":      ",result);
						httpInterface.callBackFunction(true,result);
					}
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						LogUtils.LOGE("httpOnError",ex.getMessage()+"");
						httpInterface.callBackFunction(false,"");
					}
					@Override
					public void onCancelled(Callback.CancelledException cex) {
						LogUtils.LOGE("httpOnCancelled","onCancelled");
					}
					@Override
					public void onFinished() {
						LogUtils.LOGE("onFinished","onFinished");
					}
		});
	}
	
	public static void httpBaseGet(final String messageType,RequestParams params,final HttpInterface httpInterface){
		String strTokenId=getTokenIdStr();
		if(CommonUtil.strNotEmpty(strTokenId)){
        	params.addHeader("tokenId", strTokenId);
        }
		if(CommonUtil.strNotEmpty(messageType)){
        	params.addHeader("messageType", messageType);
        }
		x.http().get(params, new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String result) {
						Log.e("\u8fd4\u56de:",result);
						LogUtils.LOGE("messageType"+messageType+":      ",result);
						httpInterface.callBackFunction(true,result);
					}
					@Override
					public void onError(Throwable ex, boolean isOnCallback) {
						Log.e("onError:","onError");
						httpInterface.callBackFunction(false,"");
						// Unlike the POST error path, a GET error also shows a toast after the
						// callback has run.
						ToastUtils.toastMsg("\u8fde\u63a5\u8d85\u65f6");
					}
					@Override
					public void onCancelled(Callback.CancelledException cex) {
						Log.e("onCancelled:","onCancelled");
					}
					@Override
					public void onFinished() {
						Log.e("onFinished:","onFinished");
					}
		
		});
	}

	/**
	 * Dismisses only a dialog that is still showing, and logs any exception from dismiss instead
	 * of passing it on.
	 */
	private static void dismissDialog(ProgressDialog dialog) {
		if(dialog.isShowing()){
			try{  
				dialog.dismiss();  
            }catch(Exception e){  
            	LogUtils.LOGE(e.getMessage());
            }
		}
	}
	
}
