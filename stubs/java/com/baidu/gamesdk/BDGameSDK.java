// Stand-in for the Baidu game SDK. Its sign-in and pay services are not here: it answers in this
// process. Login gives a fresh uid and token each time; pay answers unpaid unless a test's own call
// sets payCode to 0. The public fields let a test choose the answers, read the order that reached
// pay, and fire the listeners as the platform would.
package com.baidu.gamesdk;

import android.app.Activity;

import com.baidu.platformsdk.PayOrderInfo;

import java.util.UUID;

public class BDGameSDK {

	public static int initCode = 0;
	public static int loginCode = 0;
	public static int payCode = -31;
	public static PayOrderInfo lastOrder;
	public static IResponse<Void> changeAccountListener;
	public static IResponse<Void> sessionInvalidListener;

	private static String uid;
	private static String accessToken;

	public static void init(Activity activity, BDGameSDKSetting setting, IResponse<Void> response) {
		response.onResponse(initCode, initCode == 0 ? "init ok" : "init failed", null);
	}

	public static void login(IResponse<Void> response) {
		if (loginCode == 0) {
			uid = UUID.randomUUID().toString();
			accessToken = UUID.randomUUID().toString();
		}
		response.onResponse(loginCode, loginCode == 0 ? "login ok" : "no login", null);
	}

	public static boolean isLogined() {
		return uid != null;
	}

	public static String getLoginUid() {
		return uid;
	}

	public static String getLoginAccessToken() {
		return accessToken;
	}

	public static void logout() {
		uid = null;
		accessToken = null;
	}

	public static void pay(PayOrderInfo order, String notifyUrl, IResponse<PayOrderInfo> response) {
		lastOrder = order;
		response.onResponse(payCode, payCode == 0 ? "paid" : "unpaid", order);
	}

	public static void setSuspendWindowChangeAccountListener(IResponse<Void> listener) {
		changeAccountListener = listener;
	}

	public static void setSessionInvalidListener(IResponse<Void> listener) {
		sessionInvalidListener = listener;
	}
}
