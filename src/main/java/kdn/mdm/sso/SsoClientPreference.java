package kdn.mdm.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * KDN MDM SSO를 연동하기 위한 라이브러리 입니다.
 * 
 * Preference 방식으로 MDM-외부 앱간 간 통신 처리해야 될 경우 사용 합니다.
 * 
 * 단 Root 권한 획득시 자료가 노출 될 수 있으므로 주의 하시기 바랍니다.
 */
public final class SsoClientPreference {
	private SharedPreferences mPref = null;
	public static final String SERVICE_PKG_NAME = "com.kdn.ansempro23";  //KDN MDM - Aidl 패키지 명
	
	/* 함부로 수정 금지 */
	private final String PREFERENCEKEY_NAME = "KdnMdmUserSecurity";
	private final String PREFERENCEKEY_USERID = "mdm_preferencekey_userid";
	private final String PREFERENCEKEY_PASSWORD = "mdm_preferencekey_password";
	private final String PREFERENCEKEY_NETWORK_STATE = "mdm_preferencekey_network_state";
	private final String PREFERENCEKEY_CALL_UI = "mdm_preferencekey_call_ui";
	private final String PREFERENCEKEY_SSO_USE = "mdm_preferencekey_sso";
	/* 함부로 수정 금지 */
	
	private Context mCtx = null;
	
	public SsoClientPreference(Context context) {
		
		mCtx = context;
		
		try {
			// Opens the MDM app's own preference file through its package context. If that package
			// is absent, mPref stays null and isPrefAccessed returns false.
			Context ctx = context.createPackageContext(SERVICE_PKG_NAME, 0);
			mPref = ctx.getSharedPreferences(PREFERENCEKEY_NAME, Context.MODE_PRIVATE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 환경설정 참조 여부 확인
	 */
	public boolean isPrefAccessed() {
		return mPref != null;
	}
	
	
	/**
	 * KDN MDM Preference에 저장된 전체 사용자 정보 가져오기.
	 */
	public SsoInfo getSsoInfoFull() {
		try {
			// Opened again on each call, so a missing package returns null here.
			Context ctx = mCtx.createPackageContext(SERVICE_PKG_NAME, 0);
			mPref = ctx.getSharedPreferences(PREFERENCEKEY_NAME, Context.MODE_PRIVATE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}

		// A missing key counts as SSO in use; only an explicit false returns null.
		boolean isSso = mPref.getBoolean(PREFERENCEKEY_SSO_USE, true);
		if (!isSso) return null;
		
		// Absent values come back as empty strings and 0, never null. Empty credentials are
		// returned as they are, without opening the login screen.
		String id = mPref.getString(PREFERENCEKEY_USERID, "");
		String pwd = mPref.getString(PREFERENCEKEY_PASSWORD, "");
		int netState = mPref.getInt(PREFERENCEKEY_NETWORK_STATE, 0);
		
		SsoInfo ssoInfoFull = new SsoInfo(id, pwd);
		ssoInfoFull.setNetState(netState);
		
		return ssoInfoFull;
	}
	
	
	/**
	 * KDN MDM SSO를 보여주기 위한 메소드 입니다.
	 * 값을 체크 해도 값이 없을 경우에만 사용 하시기 바랍니다.
	 */
	public void showLoginDialog(){
		ComponentName compName =
			      new ComponentName(SERVICE_PKG_NAME, SERVICE_PKG_NAME + ".MdmClient");
	
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
	
		i.setComponent(compName);
		mCtx.startActivity(i);
	}
	
	
	/**
	 * KDN MDM SSO(네트워크) 연결 상태를 확인하는 메소드 입니다.
	 */
	public int getNetworkState() {
		try {
			Context ctx = mCtx.createPackageContext(SERVICE_PKG_NAME, 0);
			mPref = ctx.getSharedPreferences(PREFERENCEKEY_NAME, Context.MODE_PRIVATE);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// A missing package gives 0, the same value as an absent key.
			return 0;
		}
		return mPref.getInt(PREFERENCEKEY_NETWORK_STATE, 0);
	}

}
