/*
 * Registers dynamic broadcast receivers, each listening for one action and forwarding matching
 * broadcasts to a caller-supplied callback, and later unregisters them all together. The three
 * register methods differ only in what the callback receives: the extras' "content" string, an
 * empty string, or the whole Intent. Every receiver they create goes into mList, as does any
 * receiver passed to addBroadcastForList. clearnBroadCast unregisters each entry in mList with the
 * Context it is given. sendBroadCast is the sending side and fires a bare action.
 */
package com.meldabex.qutoujianli.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.meldabex.qutoujianli.utils.CommonUtil;
import com.meldabex.qutoujianli.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class BaseRegisterBroadcast {

	/**
	 * Receivers that clearnBroadCast will unregister; a register method assigns a fresh list here
	 * before adding whenever CommonUtil.listNotEmpty reports this one empty.
	 */
	private List<BroadcastReceiver> mList = new ArrayList<BroadcastReceiver>();

	/**
	 * Static, so every instance shares it: each content receiver overwrites it with the extras of
	 * the broadcast it has just handled.
	 */
	private static Bundle bundle;

	// 回调接口
	public interface CallBackInterface {
		public void callBackFunction(String buttonString);
	}
	
	// 回调接口
	public interface CallBackInterfaceForIntent {
		public void callBackFunctionForIntent(Intent intent);
	}

	public void addBroadcastForList(BroadcastReceiver broadcastReceiver) {
		// A null receiver is skipped, so clearnBroadCast never hands null to unregisterReceiver.
		if (broadcastReceiver != null)
			mList.add(broadcastReceiver);
	}

	public void registerBoradcastReceiverForContent(Context context,
			final String strAction,final CallBackInterface callBackInterface) {
		
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(strAction);
		
		// 注册广播
		BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				try {
					// The filter already limits delivery to strAction; this check guards the
					// action string a second time.
					if (strAction.equals(action)) {

						// With no extras this is null and the containsKey call throws, which the
						// catch below logs.
						bundle = intent.getExtras();
						
						// Broadcasts whose extras lack the "content" key are ignored without
						// calling back.
						if(bundle.containsKey("content")){
							LogUtils.LOGE("收到广播"+bundle.getString("content"));
							callBackInterface.callBackFunction(bundle.getString("content"));
						}
					}
				} catch (Exception e) {
					LogUtils.LOGE("广播解析导致崩掉");
					e.printStackTrace();
				}
			}
		};
		
		context.registerReceiver(broadcastReceiver, myIntentFilter);
		if(!CommonUtil.listNotEmpty(mList)){
			mList = new ArrayList<BroadcastReceiver>();
		}
		mList.add(broadcastReceiver);
	}
	
	public void registerBoradcastReceiver(Context context,
			final String strAction,final CallBackInterface callBackInterface) {
		// Unlike the other two register methods, this one prints registration failures instead of
		// passing them on to the caller.
		try {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(strAction);
		
		// 注册广播
		BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				try {
					if (strAction.equals(action)) {

						// The callback only learns that the action arrived; it is always given an
						// empty string and never any extras.
						callBackInterface.callBackFunction("");
					}
				} catch (Exception e) {
					LogUtils.LOGE("广播解析导致崩掉");
					e.printStackTrace();
				}
			}
		};
		
		context.registerReceiver(broadcastReceiver, myIntentFilter);
		if(!CommonUtil.listNotEmpty(mList)){
			mList = new ArrayList<BroadcastReceiver>();
		}
		mList.add(broadcastReceiver);
		}catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void registerBoradcastReceiverForIntent(Context context,
			final String strAction,final CallBackInterfaceForIntent callBackInterfaceForIntent) {
		
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(strAction);
		
		// 注册广播
		BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				try {
					if (strAction.equals(action)) {

						// The whole Intent is passed on, so the callback can read any extras
						// itself.
						callBackInterfaceForIntent.callBackFunctionForIntent(intent);
					}
				} catch (Exception e) {
					LogUtils.LOGE("广播解析导致崩掉");
					e.printStackTrace();
				}
			}
		};
		
		context.registerReceiver(broadcastReceiver, myIntentFilter);
		if(!CommonUtil.listNotEmpty(mList)){
			mList = new ArrayList<BroadcastReceiver>();
		}
		mList.add(broadcastReceiver);
	}
	
	

	/**
	 * unbind广播
	 */
	public void clearnBroadCast(Context context) {
		LogUtils.LOGE("销毁广播");
		// 解除广播绑定
		if (CommonUtil.listNotEmpty(mList)) {
			// Each receiver is unregistered through the Context passed here, so it must be the
			// Context they were registered on.
			for (int i = 0; i < mList.size(); i++) {
				context.unregisterReceiver(mList.get(i));
			}
		}
	}
	/**
	 * 发布广播
	 */
	public static void sendBroadCast(Context mContext, String strAction) {
		// The intent carries only an action, so receivers from registerBoradcastReceiverForContent
		// find no "content" extra, while the other two register methods call back normally.
		Intent intent = new Intent();
		intent.setAction(strAction);
		mContext.sendBroadcast(intent);
	}
}
