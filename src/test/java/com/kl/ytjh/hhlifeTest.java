/*
 * Robolectric tests drive the hhlife activity through its static SDK methods against BDGameSDK,
 * whose public static fields choose the init, login and pay result codes, record the last order
 * and expose the listeners the activity registers. Setup resets those fields and the SDK session,
 * starts a fresh activity, and clears the log. Work the activity posts runs only when the main
 * looper is idled, so most tests idle before checking the "game" and "pay" log tags, toasts or SDK
 * state.
 */
package com.kl.ytjh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import com.baidu.gamesdk.BDGameSDK;
import com.yaowan.bzwl.baidu.R;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class hhlifeTest {

	private ActivityController<hhlife> controller;
	private hhlife activity;

	/**
	 * BDGameSDK state is static and outlives each test, so it is reset before the activity is
	 * built; init reads initCode during setup, payCode -31 makes pay answer unpaid, and logout
	 * clears uid so isLogined starts false.
	 */
	@Before
	public void start() {
		BDGameSDK.initCode = 0;
		BDGameSDK.loginCode = 0;
		BDGameSDK.payCode = -31;
		BDGameSDK.lastOrder = null;
		BDGameSDK.logout();
		controller = Robolectric.buildActivity(hhlife.class).setup();
		activity = controller.get();
		// SDKCallIsEnterGame is static, so a session from an earlier test can still show here; it
		// is ended before the log is cleared so its output stays out of the checks.
		if (hhlife.SDKCallIsEnterGame())
			hhlife.SDKLogout();
		ShadowLog.clear();
	}

	/**
	 * Runs only the tasks already due; delayed tasks need idleFor.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Keeps only message text, in logged order.
	 */
	private static List<String> logs(String tag) {
		return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
	}

	/**
	 * For example, loginLine("", "", 0) gives "login uid= token= status=0", the line expected
	 * after a cancelled login.
	 */
	private static String loginLine(String uid, String token, int status) {
		return "login uid=" + uid + " token=" + token + " status=" + status;
	}

	/**
	 * Used as a precondition; clearing the log leaves only the test's own lines to compare.
	 */
	private static void login() {
		hhlife.SDKLogin();
		idle();
		assertTrue(hhlife.SDKCallIsEnterGame());
		ShadowLog.clear();
	}

	@Test
	public void startHoldsWakeLockAndInitsSdk() {
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(activity.m_isInitSDKOK);
	}

	@Test
	public void failedInitToastsAndFinishes() {
		BDGameSDK.initCode = -1;
		hhlife failed = Robolectric.buildActivity(hhlife.class).setup().get();
		assertEquals("启动失败平台失败 ，退出游戏", ShadowToast.getTextOfLatestToast());
		assertTrue(failed.isFinishing());
	}

	@Test
	public void loginHandsAccountToGame() {
		hhlife.SDKLogin();
		idle();
		// BDGameSDK.login generates a new uid and token on success, so they are read back after
		// the call to build the expected line.
		assertEquals(List.of(loginLine(BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken(), 1)), logs("game"));
		assertTrue(hhlife.SDKCallIsEnterGame());
	}

	@Test
	public void cancelledLoginReachesGameEmpty() {
		// A non-zero code leaves uid null, so no session exists.
		BDGameSDK.loginCode = -20;
		hhlife.SDKLogin();
		idle();
		assertEquals(List.of(loginLine("", "", 0)), logs("game"));
		assertFalse(hhlife.SDKCallIsEnterGame());
	}

	@Test
	public void loginWaitsForInit() {
		activity.m_isInitSDKOK = false;
		hhlife.SDKLogin();
		idle();
		activity.m_isInitSDKOK = true;
		// The login asked for while init was pending is expected to retry after 250 ms: still no
		// session at 249 ms, entered at 250 ms.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(249));
		assertFalse(BDGameSDK.isLogined());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertTrue(hhlife.SDKCallIsEnterGame());
	}

	@Test
	public void payHandsOrderToSdk() {
		login();
		hhlife.SDKPay("order1", "role1", "name1", 9.99f, 2, "ext1");
		idle();
		assertEquals("order1", BDGameSDK.lastOrder.getCooperatorOrderSerial());
		assertEquals("role1", BDGameSDK.lastOrder.getProductName());
		assertEquals("ext1", BDGameSDK.lastOrder.getExtInfo());
		// 9.99f times 100 is just under 999 in float, so 999 shows the price is rounded, not
		// truncated, into cents.
		assertEquals(999, BDGameSDK.lastOrder.getTotalPriceCent());
		BDGameSDK.payCode = 0;
		hhlife.SDKPay("order2", "role1", "name1", 0.01f, 2, "ext1");
		idle();
		assertEquals(1, BDGameSDK.lastOrder.getTotalPriceCent());
		// With payCode -31 the description "unpaid" goes to the failure line; with 0, "paid" goes
		// to the success line.
		assertEquals(List.of("支付失败：unpaid", "支付成功:paid"), logs("pay"));
	}

	@Test
	public void payWithoutLoginReachesNothing() {
		hhlife.SDKPay("order1", "role1", "name1", 6f, 2, "ext1");
		idle();
		// Without a session, BDGameSDK.pay is never called, so lastOrder keeps the null set in
		// setup.
		assertNull(BDGameSDK.lastOrder);
	}

	@Test
	public void logoutLogsOutOfSdk() {
		login();
		hhlife.SDKLoginOut();
		idle();
		assertFalse(BDGameSDK.isLogined());
	}

	@Test
	public void accountSwitch() {
		login();
		// Fires the listener the activity registered, as the platform would: code 0 while logged
		// in should log out, the next 0 should log in again, and -21 should toast and log out.
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		assertEquals(List.of("logout"), logs("game"));
		ShadowLog.clear();
		BDGameSDK.changeAccountListener.onResponse(0, "", null);
		assertEquals(List.of(loginLine(BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken(), 1)), logs("game"));
		ShadowLog.clear();
		BDGameSDK.changeAccountListener.onResponse(-21, "", null);
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("logout"), logs("game"));
	}

	@Test
	public void sessionInvalid() {
		login();
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		assertEquals(List.of("logout"), logs("game"));
		// A second invalid-session call after logout is expected to log in again once the looper
		// runs.
		BDGameSDK.sessionInvalidListener.onResponse(0, "", null);
		idle();
		assertTrue(hhlife.SDKCallIsEnterGame());
	}

	@Test
	public void roleDataIsStored() {
		hhlife.SDKSubmitExtendData("r1", "n1", "9", 3, "z1", "");
		assertEquals(List.of("r1", "n1", "9", 3, "z1"), List.of(activity.m_roleId, activity.m_roleName,
				activity.m_roleLevel, activity.m_zoneId, activity.m_zoneName));
	}

	@Test
	public void uuidFollowsAndroidId() {
		// The UUID should stay the same for one ANDROID_ID and change when it changes.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1");
		String first = hhlife.getUUID();
		assertEquals(first, hhlife.getUUID());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "b2");
		assertNotEquals(first, hhlife.getUUID());
	}

	@Test
	public void backShowsHintAgainAfterTwoSeconds() {
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertEquals(activity.getString(R.string.excitnotion), ShadowToast.getTextOfLatestToast());
		// After two seconds the first press no longer counts, so the hint is shown a second time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(2, ShadowToast.shownToastCount());
	}

	@Test
	public void exitFinishesActivity() {
		hhlife.UCExitStatic();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseReleasesAndResumeHoldsWakeLock() {
		controller.pause();
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		controller.resume();
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
