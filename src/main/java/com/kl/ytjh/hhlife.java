/*
 * Hosts the Cocos2d-x game activity and bridges its native code to a platform game SDK for init,
 * login, payment and logout. Static entry points such as SDKLogin, SDKPay and SDKLoginOut reach
 * the single live activity through s_activity and turn each request into a Handler message, so
 * every SDK call runs on the activity's thread. Results return to native code through
 * SDKLoginCallBack and SDKLogout, and the SDK listeners call SDKCallIsEnterGame to choose between
 * logging out and logging in again. Initialization is queued from onCreate, and login keeps
 * retrying until init has succeeded. A screen-bright wake lock is held while the activity is in
 * the foreground.
 */
package com.kl.ytjh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.platformsdk.PayOrderInfo;
import com.yaowan.bzwl.baidu.R;

import java.util.UUID;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint("HandlerLeak")
public class hhlife extends Cocos2dxActivity{

	/**
	 * Set in onCreate; every static bridge and the init callback go through it, so none of them
	 * may run before onCreate.
	 */
	private static hhlife s_activity;
	private boolean backPressedOnce;
	private Context mContext = this;
	private ActivityAdPage mActivityAdPage;
	private ActivityAnalytics mActivityAnalytics;
	
	/**
	 * Only the successful init callback sets this; while it is false, Msg_Login retries and
	 * Msg_Logout does nothing.
	 */
	public boolean m_isInitSDKOK = false;
	public boolean isload = true;
	
	private static final String TAG = hhlife.class.getName();
	
	/**
	 * Null means released; onResume uses that to decide whether to take a new lock.
	 */
	private PowerManager.WakeLock wakelock;
	
	public String m_roleId;
	public String m_roleName;
	public String m_roleLevel;
	public int m_zoneId;
	public String m_zoneName;
	
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        s_activity = this;
	        
	        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
	        wakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
	        // onResume acquires again only when the field is null, so the first onResume after
	        // onCreate does not take a second lock.
	        wakelock.acquire();
	        
	        mActivityAnalytics = new ActivityAnalytics(this);
	        mActivityAdPage = new ActivityAdPage(this, new ActivityAdPage.Listener() {

	            @Override
	            public void onClose() {
	                Log.d("onClose", "继续游戏");
	            }

	        });
	        
	        // Posting the init instead of calling it means it runs after onCreate has returned.
	        Message message = new Message();
			message.what = Msg_initSDK;
			myHandler.sendMessage(message);
	    }
	 
	 private void initSdk() {

		 BDGameSDKSetting setting = new BDGameSDKSetting();
	        
        setting.setAppID(0);
        setting.setAppKey("YOUR_APP_KEY");

        setting.setDomain(BDGameSDKSetting.Domain.RELEASE);
        setting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
        
        BDGameSDK.init(this, setting, new IResponse<Void>() {

			/**
			 * 初始化回调
			 */
			@Override
			public void onResponse(int resultCode, String resultDesc,
					Void extraData) {
				// The account-switch and session listeners are registered only after a successful
				// init; any nonzero code shows a toast and finishes the activity.
				switch (resultCode) {

					case 0: // 初始化成功
						s_activity.m_isInitSDKOK = true;
						Log.e("INIT_SUCCESS","INIT_SUCCESS ==================INIT_SUCCESS");
						setSuspendWindowChangeAccountListener();
						setSessionInvalidListener();
						break;
					
					default:
						Toast.makeText(hhlife.this, "启动失败平台失败 ，退出游戏", Toast.LENGTH_LONG).show();
						finish();
						myHandler.sendEmptyMessageDelayed(1000,10000);
						break;
				}
			
			}
		});
	
	 
	}
	 
	 
	/**
	 * Registers the SDK's account-switch handler, which reports to native code differently
	 * depending on whether play has started.
	 */
	private void setSuspendWindowChangeAccountListener(){
		 BDGameSDK.setSuspendWindowChangeAccountListener(new IResponse<Void>() {
				
				@Override
				public void onResponse(int resultCode, String resultDesc, Void extraData) {
					switch(resultCode){				
					case 0:
						//切换账号成功
						Toast.makeText(getApplicationContext(), "登录成功", Toast.LENGTH_LONG).show();
						// Once play has started, a switch logs the native side out; before that it
						// is reported like a fresh login, with the uid as both uid and username,
						// the token as session id, and status and userId both 1.
						if(SDKCallIsEnterGame()){
							//已进入游戏，切换账号时注销
							SDKLogout();
						}
						else{
							String strname = BDGameSDK.getLoginUid();
							String strToken = BDGameSDK.getLoginAccessToken();
							SDKLoginCallBack(strname,strname,strToken,1,1,"");
						}
						break;
		                // A failed switch (-21) also forces a native logout; any other code is
		                // ignored.
		                case -21:
		                	//切换账号失败
		                    Toast.makeText(getApplicationContext(), "登录失败", Toast.LENGTH_LONG).show();
		                    SDKLogout();
		                    break;
		                default:
		                    break;
					}
				}
			});
	 }
	 
	 /**
	  * An expired session (code 0) logs out if play has started, otherwise starts a new login;
	  * other codes are ignored.
	  */
	 private void setSessionInvalidListener(){
		 BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {
				
				@Override
				public void onResponse(int resultCode, String resultDesc, Void extraData) {
					if(resultCode == 0){
						if(SDKCallIsEnterGame()){
							//已进入游戏则注销，否则重新登录
							SDKLogout();
						}
						else{
							LoginInClass();
						}
					}
				}
			});
	 }
	 
	/**
	 * 生命周期函数
	 */
	@Override
	protected void onStop() {
		super.onStop();
		mActivityAdPage.onStop();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if (wakelock != null) {
			// Nulling the field after release is what lets onResume know it must acquire a new
			// lock.
			wakelock.release();
			wakelock = null;
		}
		mActivityAdPage.onPause();
		mActivityAnalytics.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (wakelock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			wakelock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "XYTEST");
			wakelock.acquire();
		}
		mActivityAdPage.onResume();
		mActivityAnalytics.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mActivityAdPage.onDestroy();
	}
	
	 @Override
	 public boolean onKeyDown(int keyCode, KeyEvent event) {
			if (keyCode == KeyEvent.KEYCODE_BACK){
				// A first Back press shows a hint and sets backPressedOnce. Message 100
				// clears it after 2 s, so only a second press inside that window exits.
				if(!backPressedOnce){
					backPressedOnce=true;
					Toast.makeText(this, R.string.excitnotion, Toast.LENGTH_SHORT).show();
					myHandler.sendEmptyMessageDelayed(100, 2000);
				}else{
					System.exit(0);
					finish();//退出程序
				}
				return true;
			}
			return super.onKeyDown(keyCode, event);
		}
	    
	    /**
	     * Built during field setup on the thread that creates the activity, so the messages it
	     * dispatches run there in the order they were sent.
	     */
	    Handler myHandler = new Handler() {		
			@Override
			public void handleMessage(Message msg) {  
		        switch (msg.what) {  
		        case Msg_initSDK:
		        	initSdk();
		        	break;
		        case Msg_Login:
		        	
		        	if(m_isInitSDKOK){
		        		
		        		BDGameSDK.login(new IResponse<Void>(){

		        			/**
		        			 * 登陆回调
		        			 */
		        			@Override
		        			public void onResponse(int resultCode, String resultDesc,
		        					Void extraData) {
		        				Log.d("login", "this resultCode is " + resultCode);
		        				// Every outcome reaches native code: success passes uid, token and
		        				// status 1, while cancel (-20) and any other code pass empty
		        				// strings with status 0.
		        				switch (resultCode) {
		        				case 0: // 登录成功
		        					String strname = BDGameSDK.getLoginUid();
		        					String strToken = BDGameSDK.getLoginAccessToken();
		        					SDKLoginCallBack(strname,strname,strToken,1,1,"");
		        					break;
		        				case -20: // 取消登录
		        					SDKLoginCallBack("","","",0,0,"");
		        					Log.d("login", "取消登录");
		        					break;

		        				default:
		        					SDKLoginCallBack("","","",0,0,"");
		        					Log.d("login", "登录失败");
		        					break;
		        				}
		        			}

		        		});
		        	}
		        	else{
		        		// SDK尚未初始化完成，稍后重试登录
		        		new Handler().postDelayed(new Runnable() {
		        			@Override
		        			public void run() {
		        				// SDKLogin sends Msg_Login again, so this repeats every 250 ms for
		        				// as long as the init flag stays false.
		        				SDKLogin();
		        			}
		        		}, 250);
		        		
		        	}
		        	break;		        
		        		      		        	
		        case Msg_Pay:
		        	// With no logged-in account, the order is dropped and nothing is reported
		        	// back.
		        	if(BDGameSDK.isLogined()){
						PayOrderInfo payOrderInfo = (PayOrderInfo) msg.obj;
						
						 BDGameSDK.pay(payOrderInfo, null,  new IResponse<PayOrderInfo>(){

					            @Override
					            public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {
					                String resultStr = "";
					                // The outcome is only logged; a code other than 0, -31, -30 or
					                // -32 logs an empty string.
					                switch (resultCode) {
					                    case 0:
					                        resultStr = "支付成功:" + resultDesc;
					                        break;
					                    case -31:
					                        resultStr = "支付失败：" + resultDesc;
					                        break;
					                    case -30:
					                        resultStr = "取消支付";
					                        break;
					                    case -32:
					                        resultStr = "订单已经提交，支付结果未知";
					                        break;
					                }
					                Log.d("pay", resultStr);
					            }
					        });
									
								
					}
		        	break;
		        case Msg_Logout:
		        	if(m_isInitSDKOK && BDGameSDK.isLogined())
		        		BDGameSDK.logout();
		        	break;
		        case 100:  
		        	backPressedOnce = false;
		         break;
		        }  
		        super.handleMessage(msg);  
		    }  
		};
	
	static{
		// Runs once when the class loads, so the native methods below are bound before any
		// activity instance exists.
		System.loadLibrary("game");
	}
	
	//通过JNI接口调用c++代码
	public static native void SDKLoginCallBack(String uid,String username, String sessionid, int statusCode,int userId,String other);
	public static native void SDKPayCallBack(String orderID,float money,String ext);
	public static native void SDKInitCallBack(int resu);
	public static native boolean SDKCallIsEnterGame();
	public static native void SDKLogout();
	
	/**
	 * Message codes for myHandler; 100 is used for the Back-press reset, so new codes must not
	 * reuse it.
	 */
	private final int Msg_Login = 3;
	private final int Msg_Pay = 4;
	private final int Msg_Logout = 5;
	private final int Msg_initSDK = 1;
	
	//UUID
	public static String getUUID(){
		// Builds an id from hashes: the ANDROID_ID hash fills the high 64 bits, and the device-id
		// hash shifted into the top 32 bits, ORed with the SIM serial hash, fills the low 64.
		final String androidid = Settings.Secure.getString(s_activity.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		final TelephonyManager tm = (TelephonyManager) s_activity.getBaseContext()
				.getSystemService(Context.TELEPHONY_SERVICE);
		final String tmDevice, tmSerial;
		// Prefixing with "" turns a null value into the text "null", so the hashCode calls below
		// do not throw on it.
		tmDevice = "" + tm.getDeviceId();
		tmSerial = "" + tm.getSimSerialNumber();
		UUID deviceUuid = new UUID(androidid.hashCode(),
				((long) tmDevice.hashCode() << 32) | tmSerial.hashCode());
		String uuid = deviceUuid.toString();
		Log.e("UCLoginInClass log------", "uuid+"+uuid);
		return uuid;
	}
	
	//android device model and version
	public static String getAndroidModel(){
		return Build.MODEL;
	}
	public static String getAndroidVersion(){
		return Build.VERSION.RELEASE;
	}
	
	class payInfor{
		public int sid;
		public int free;
		public String extStr;
	}
	
	public void LoginInClass()
	{
		Log.e("UCLoginInClass log------", "UCLoginInClass");
		Message msg = new Message();
		msg.what = Msg_Login;
		myHandler.sendMessage(msg);
	}
	
	public void PayInClass(String orderId,String roleId,String roleName,float amount,int serverId,String ex)
	{ 
		int ratio = 1;
		PayOrderInfo payOrderInfo = new PayOrderInfo();
		
		payOrderInfo.setCooperatorOrderSerial(orderId);
		payOrderInfo.setProductName(roleId);
		// Converts the amount to hundredths, rounding to nearest: 6.0 gives 600, and 0.99, which a
		// float holds as about 0.9899999, still gives 99.
		payOrderInfo.setTotalPriceCent(Math.round(amount * 100));//分为单位
		payOrderInfo.setRatio(ratio);
		payOrderInfo.setExtInfo(ex);	
		
		Message msg = new Message();
		msg.what = Msg_Pay;
		// The order travels to the handler in msg.obj and is cast back in the Msg_Pay case.
		msg.obj = payOrderInfo;
		myHandler.sendMessage(msg);
	}
	public void Logout(){
		 Message msg = new Message();
         msg.what = Msg_Logout;
         myHandler.sendMessage(msg);
	}
	
	public void Exit()
	{
		finish();
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);		
	}
	
	/**
	 * Like the other static bridges, this returns an empty string at once; the real result arrives
	 * later through the native callbacks.
	 */
	public static String SDKLogin(){
		s_activity.LoginInClass();
		return "";
	}
	
	public static String SDKPay(String orderId,String roleId,String roleName,float amount,int serverId,String ex){
		
		Log.e("SDKPay log------", "amount::"+amount+"----------------  "+orderId
				+"  "+roleId+"  "+roleName+"  "+serverId+" "+ex);
		
		// Hands the request to the activity, which builds the order and queues it as Msg_Pay.
		s_activity.PayInClass(orderId, roleId, roleName, amount, serverId, ex);
		return "";
	}    
	
	public static String SDKLoginOut(){
		// The handler calls the SDK's logout only when init has succeeded and an account is logged
		// in.
		s_activity.Logout();
		return "";
	}
	public static String UCExitStatic(){
		// Only finishes the activity, unlike the second Back press, which also ends the process
		// with System.exit.
		s_activity.Exit();
		return "";
	}
	
	   /* zoneId 区服ID   */
	public static String SDKSubmitExtendData(String roleId, String roleName,String roleLevel,int zoneId, String zoneName,String ex){
		
		s_activity.m_roleId = roleId;
		s_activity.m_roleName =  roleName;
		s_activity.m_roleLevel = roleLevel;
		s_activity.m_zoneId = zoneId;
		s_activity.m_zoneName = zoneName;
		
		Log.e("UCSdkSubmitExtendDataStatic log------", "amount::----------------");
		return "";
	}
}
