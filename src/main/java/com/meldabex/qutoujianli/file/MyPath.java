/*
 * Builds folder paths under an app directory on external storage, creates those folders, and
 * deletes single files or whole folder trees. Each getter creates the app root and its subfolder
 * if they are missing, then returns the subfolder path ending in a separator. The two deleteFile
 * overloads call each other to empty a directory before removing it.
 */
package com.meldabex.qutoujianli.file;

import android.os.Environment;

import com.meldabex.qutoujianli.utils.LogUtils;

import java.io.File;

public class MyPath {

	/**
	 * Resolved once at class load and ending in a separator, so appending a folder name yields a
	 * child path.
	 */
	public static String sd_AppPath = Environment.getExternalStorageDirectory() + File.separator + "qutou" + File.separator;

	public static String strCrash = "crash";

	public static String strImg = "img";

	public static String strCrop = "crop";
	
	public static String strRecord = "record";

	/**
	 * 创建文件夹
	 * 
	 * @param mPath
	 */
	public static final void createPath(String mPath) {
		try {
			File fileName = new File(mPath);
			if (!fileName.exists()) {
				// mkdirs also creates any missing parent folders; its result is not checked, so a
				// failed creation goes unreported.
				fileName.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除文件
	 * 
	 * @param strPath
	 */
	public static void deleteFile(String strPath) {
		File file;
		try {
			// A null path makes the File constructor throw, and the catch returns without deleting
			// anything.
			file = new File(strPath);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		if (file.exists()) {
			if (file.isFile()) {
				file.delete();
			}else if(file.isDirectory()){ // 否则如果它是一个目录   
	            File files[] = file.listFiles(); // 声明目录下所有的文件 files[];   
	            for (int i = 0;i < files.length;i++) { // 遍历目录下所有的文件   
	             // Each child goes to the private overload, which deletes files directly and sends
	             // subdirectories back to this method, so nested trees are emptied from the bottom
	             // up.
	             deleteFile(files[i]); // 删除其中的文件   
	            }   
	        }   
	        file.delete(); // 删除目录本身
		}else {
			LogUtils.LOGE("", "文件不存在！"+"\n");
		}
	}

	// 删除文件，目录连同其内容
	private static void deleteFile(File file){   
	    if(file.exists() && file.isFile()){   
	        file.delete();   
	    }else if(file.isDirectory()){
	        deleteFile(file.getPath());
	    }
	}   



	/**
	 * 获取app存储根目录
	 */
	public static String getSDCardAppPath() {
		createPath(sd_AppPath);
		return sd_AppPath;
	}

	/**
	 * 获取崩溃日志目录
	 * 
	 * @return String
	 */
	public static String getSdPathCrash() {

		createPath(sd_AppPath);
		createPath(sd_AppPath + strCrash);
		return sd_AppPath + strCrash + File.separator;
	}

	public static String getSdPathImg() {

		createPath(sd_AppPath);
		createPath(sd_AppPath + strImg);
		// For strImg this returns the root path followed by "img" and a separator.
		return sd_AppPath + strImg + File.separator;
	}
	
	public static String getSdPathCrop() {

		createPath(sd_AppPath);
		createPath(sd_AppPath + strCrop);
		return sd_AppPath + strCrop + File.separator;
	}
	
	public static String getSdPathRecord() {

		createPath(sd_AppPath);
		createPath(sd_AppPath + strRecord);
		return sd_AppPath + strRecord + File.separator;
	}
}
