/*
 * Downloads an app update package over HTTP to a fixed APK path, shows the progress in a modal
 * dialog, and opens the package installer when the download completes. Each dialog method builds
 * the dialog, resets the shared static download state, starts httpDownFile with the instance's
 * download URL, and then installs the Handler that receives progress. Progress flows from the
 * onLoading callback through the static filesize and downLoadFileSize fields into Handler messages
 * 0 and 1, which update the bar and the percentage text. The static bAppDownFinish flag and
 * cancelable handle are shared by both dialog paths. setmDownUrl must be called before a dialog
 * method, because the URL is read when the download starts.
 */
package com.meldabex.qutoujianli.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meldabex.qutoujianli.R;
import com.meldabex.qutoujianli.base.AppApplication;
import com.meldabex.qutoujianli.file.MyPath;
import com.meldabex.qutoujianli.utils.LogUtils;
import com.meldabex.qutoujianli.utils.SystemUtil;
import com.meldabex.qutoujianli.utils.ToastUtils;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class HttpDownApp {
    /**
     * Replaced on each dialog call, so progress messages reach the views of the dialog opened most
     * recently.
     */
    private static Handler handler;
    /**
     * Set true on cancel, back, error or completion; onSuccess installs only while it is still
     * false.
     */
    private static boolean bAppDownFinish=false;
    /**
     * Zero means the total is not known yet; onLoading records the total only while this is zero.
     */
    private static long filesize = 0L; // 文件总大小
    private static long  downLoadFileSize = 0L;// 已下载的文件大小
    /**
     * Handle of the latest download started by httpDownFile, which the cancel button and the back
     * key use to stop it.
     */
    private static Callback.Cancelable cancelable = null;
    private String mDownUrl="";//下载地址
	public static String httpSaveName(String url){
		return url.substring(url.lastIndexOf("/")+1,url.length()-4);
	}

	public String getmDownUrl() {
		return mDownUrl;
	}

	public void setmDownUrl(String mDownUrl) {
		this.mDownUrl = mDownUrl;
	}

	/**
	 * Forced variant: touching outside does not close the dialog, and a cancel, a back press or a
	 * finished download each dismisses the dialog and then calls SystemUtil.exitSystem.
	 */
	public final void dialogAppDownForce(final Activity mActivity){
        final Dialog proDialog = new Dialog(mActivity,R.style.dialog_style);
        proDialog.setContentView(R.layout.dialog_appdown);
        Window win=proDialog.getWindow();
        win.setGravity(Gravity.CENTER_VERTICAL);
        win.setWindowAnimations(R.style.UpdateTravelAnim);
        win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.setOnKeyListener(new DialogInterface.OnKeyListener()  {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Only a released back key is handled here; every other key event returns false
				// and is passed on.
				if(keyCode!=KeyEvent.KEYCODE_BACK||event.getAction()!=KeyEvent.ACTION_UP){
					return false;
				}
				LogUtils.LOGE("\u6309\u4e86\u8fd4\u56de\u952e");
				try{  
					// The flag is raised before cancelling, so an onSuccess that arrives during
					// cancellation does not start the installer.
					bAppDownFinish=true;
					if(cancelable!=null){
    					cancelable.cancel();
    				}
                }catch(Exception e){
                	e.printStackTrace();
                }
				// Deletes the package at the fixed save path, so no file from the cancelled
				// download is left for installation.
				MyPath.deleteFile(MyPath.getSDCardAppPath()+ "qutou.apk");
				ToastUtils.toastMsg("\u66f4\u65b0\u5df2\u53d6\u6d88");
				proDialog.dismiss();
				SystemUtil.exitSystem();
				return true;
			}
		});

    	final TextView txt_Prg=(TextView)proDialog.findViewById(R.id.txt_progress);
        final ProgressBar is_prg=(ProgressBar)proDialog.findViewById(R.id.down_progress);
        is_prg.setProgress(0);
        txt_Prg.setText("\u5f53\u524d\u8fdb\u5ea6:0");
        // These fields are static, so they must be reset here; otherwise a non-zero filesize from
        // an earlier download would block recording the new total.
        bAppDownFinish=false;
        filesize = 0L; // 文件总大小
        downLoadFileSize = 0L;// 已下载的文件大小
        try{  
        	// The completion callback installs from the same fixed path that httpDownFile saves
        	// to, then dismisses the dialog and exits.
        	httpDownFile(mDownUrl,MyPath.getSDCardAppPath()+ "qutou.apk",new CallBackInterface(){
            	@Override
            	public void callBackFunction(){
            		Log.e("\u5b8c\u6210...","\u5b8c\u6210...");
            		ToastUtils.toastMsg("\u5347\u7ea7\u5305\u4e0b\u8f7d\u5b8c\u6210");
            		bAppDownFinish=true;
            		installApk(MyPath.getSDCardAppPath()+ "qutou.apk",AppApplication.getInstance());
            		proDialog.dismiss();
            		SystemUtil.exitSystem();
            	}
            });
        }catch(Exception e){
        	e.printStackTrace();
        }
        
		// Message 0 is posted when the total first becomes known, and message 1 is posted on each
		// progress step.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Case 0 has no break, so after setting the maximum it falls through to case 1 and
				// also draws the current progress.
				case 0: // 获得文件的总长度
					// The bar's maximum is the byte count cast to int, so its progress is measured
					// in bytes, not percent.
					is_prg.setMax((int) filesize);
				case 1: // 更新文件下载进度
	                    is_prg.setProgress((int) downLoadFileSize);
	                    // Uses long arithmetic before the int cast: with filesize 2,000,000 and
	                    // 500,000 bytes loaded, 500000*100/2000000 gives 25.
	                    int result = (int) (downLoadFileSize * 100L / filesize);
	                    Log.e("\u767e\u5206\u6bd4", String.valueOf(result));
	                    txt_Prg.setText("\u5f53\u524d\u8fdb\u5ea6:"+result+"%");
					break;
				}
			}
		};
		
        // Does the same as the back key: sets the flag, cancels, deletes the file, dismisses the
        // dialog, then exits the app.
        proDialog.findViewById(R.id.btn_canceldown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try{
            		bAppDownFinish=true;
            		if(cancelable!=null){
            			cancelable.cancel();
            		}
                }catch(Exception e){
                	e.printStackTrace();
                }
            	MyPath.deleteFile(MyPath.getSDCardAppPath()+ "qutou.apk");
        		ToastUtils.toastMsg("\u66f4\u65b0\u5df2\u53d6\u6d88");
        		proDialog.dismiss();
        		SystemUtil.exitSystem();
            }
        });
        proDialog.show();
    }
	
	/**
	 * Optional variant: the same dialog and download as dialogAppDownForce, but cancelling or
	 * finishing only dismisses the dialog, and SystemUtil.exitSystem is not called.
	 */
	public final void dialogAppDown(final Activity mActivity){
        final Dialog proDialog = new Dialog(mActivity,R.style.dialog_style);
        proDialog.setContentView(R.layout.dialog_appdown);
        Window win=proDialog.getWindow();
        win.setGravity(Gravity.CENTER_VERTICAL);
        win.setWindowAnimations(R.style.UpdateTravelAnim);
        win.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        proDialog.setCanceledOnTouchOutside(false);
        proDialog.setOnKeyListener(new DialogInterface.OnKeyListener()  {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if(keyCode!=KeyEvent.KEYCODE_BACK||event.getAction()!=KeyEvent.ACTION_UP){
					return false;
				}
				LogUtils.LOGE("\u6309\u4e86\u8fd4\u56de\u952e");
				try{  
					bAppDownFinish=true;
					if(cancelable!=null){
    					cancelable.cancel();
    				}
                }catch(Exception e){
                	e.printStackTrace();
                }
				MyPath.deleteFile(MyPath.getSDCardAppPath()+ "qutou.apk");
				ToastUtils.toastMsg("\u66f4\u65b0\u5df2\u53d6\u6d88");
				proDialog.dismiss();
				// Returns false even after handling the back release, so this listener does not
				// mark the event as consumed.
				return false;
			}
		});

    	final TextView txt_Prg=(TextView)proDialog.findViewById(R.id.txt_progress);
        final ProgressBar is_prg=(ProgressBar)proDialog.findViewById(R.id.down_progress);
        is_prg.setProgress(0);
        txt_Prg.setText("\u5f53\u524d\u8fdb\u5ea6:0");
        bAppDownFinish=false;
        filesize = 0L; // 文件总大小
        downLoadFileSize = 0L;// 已下载的文件大小
        try{  
        	httpDownFile(mDownUrl,MyPath.getSDCardAppPath()+ "qutou.apk",new CallBackInterface(){
            	@Override
            	public void callBackFunction(){
            		Log.e("\u5b8c\u6210...","\u5b8c\u6210...");
            		ToastUtils.toastMsg("\u5347\u7ea7\u5305\u4e0b\u8f7d\u5b8c\u6210");
            		bAppDownFinish=true;
            		installApk(MyPath.getSDCardAppPath()+ "qutou.apk",AppApplication.getInstance());
            		proDialog.dismiss();
            	}
            });
        }catch(Exception e){
        	e.printStackTrace();
        }
        
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0: // 获得文件的总长度
					is_prg.setMax((int) filesize);
				case 1: // 更新文件下载进度
	                    is_prg.setProgress((int) downLoadFileSize);
	                    int result = (int) (downLoadFileSize * 100L / filesize);
	                    Log.e("\u767e\u5206\u6bd4", String.valueOf(result));
	                    txt_Prg.setText("\u5f53\u524d\u8fdb\u5ea6:"+result+"%");
					break;
				}
			}
		};
		
        proDialog.findViewById(R.id.btn_canceldown).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	try{ 
            		bAppDownFinish=true;
            		if(cancelable!=null){
            			cancelable.cancel();
            		}
                }catch(Exception e){
                	e.printStackTrace();
                }
            	MyPath.deleteFile(MyPath.getSDCardAppPath()+ "qutou.apk");
        		ToastUtils.toastMsg("\u66f4\u65b0\u5df2\u53d6\u6d88");
        		proDialog.dismiss();
            }
        });
        proDialog.show();
    }
	
	/**
	 * Starts an asynchronous GET that saves the response to savePath and stores its handle in
	 * cancelable. Progress goes through the static handler, so a dialog method must have set
	 * handler before onLoading posts. callBackInterface runs only on success, and only while
	 * bAppDownFinish is false.
	 */
	public static void httpDownFile(String path,final String savePath,final CallBackInterface callBackInterface) {
		RequestParams params = new RequestParams(path);
		// Auto-resume lets xUtils continue a partly downloaded file; turning auto-rename off keeps
		// the exact savePath that the installer later opens.
		params.setAutoResume(true);
		params.setAutoRename(false);//不自动为文件重命名
		params.setSaveFilePath(savePath);//设置保存路径
		// Runs the download on its own executor with two threads and FIFO ordering.
		params.setExecutor(new PriorityExecutor(2,true));
		params.setCancelFast(true);//是否可以被立即停止.
		
		cancelable=x.http().get(params, new Callback.ProgressCallback<File>() {
			@Override
			public void onCancelled(Callback.CancelledException cex) {
				System.out.println("onCancelled");
			}
			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				System.out.println("onError"+ex);
				// Marks the download finished and deletes the save file; this callback does not
				// dismiss the dialog.
				bAppDownFinish=true;
				ToastUtils.toastMsg("\u66f4\u65b0\u5305\u4e0b\u8f7d\u5931\u8d25");
				MyPath.deleteFile(savePath);
			}
			
			@Override
			public void onFinished() {
				System.out.println("onFinished");
			}
			
			@Override
			public void onSuccess(File file) {
				System.out.println("onSuccess");
				// Skips the completion callback when the user has already cancelled, so a
				// cancelled download is not installed.
				if(!bAppDownFinish){
					callBackInterface.callBackFunction();
				}
			}
			@Override
			public void onWaiting() {
			}
			@Override
			public void onStarted() {
				
			}
			@Override
			public void onLoading(long totalSize, long current, boolean isDownloading) {
				// Only actual download progress is counted; callbacks with isDownloading false are
				// ignored.
				if (isDownloading) {
					 // Records the total and posts message 0 once it is non-zero; after that,
					 // filesize is no longer zero and this block is skipped.
					 if (filesize == 0L) {
                         filesize = totalSize;
                         handler.sendEmptyMessage(0);
                     }
					 // Posts message 1 with the current byte count until the recorded count equals
					 // the total; once they match, later callbacks post nothing.
					 if (filesize != 0L&&filesize!=downLoadFileSize) {
                         downLoadFileSize = current;
                         handler.sendEmptyMessage(1);
                     }
				}
			}
		});
	}

	/**
	 * Opens the system installer by sending an ACTION_VIEW intent for the file with the APK MIME
	 * type. Any exception, such as having no matching activity, is only printed.
	 */
	private static void installApk(String filename,AppApplication context){
		try{ 
			File file = new File(filename);  
		    Intent intent = new Intent();  
		    // NEW_TASK is required because the intent is started from the application context
		    // rather than from an Activity.
		    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
		    intent.setAction(Intent.ACTION_VIEW);  
		    String type = "application/vnd.android.package-archive";
		    intent.setDataAndType(Uri.fromFile(file), type);  
		    context.startActivity(intent);
        }catch(Exception e){
        	e.printStackTrace();
        }
	}

	/**
	 * Called with no arguments when a download succeeds and was not cancelled.
	 */
	public interface CallBackInterface{
		public abstract void callBackFunction();
	}
}
