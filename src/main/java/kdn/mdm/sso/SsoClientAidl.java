package kdn.mdm.sso;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import kdn.mdm.aidl.IRemoteService;

/**
 * KDN MDM SSO를 연동하기 위한 라이브러리 입니다.
 * 
 * AIDL 방식으로 MDM - 외부 앱간 통신을 위해 사용됩니다.
 */
public final class SsoClientAidl {
	public static final int UNBINDSERVICE = -1;
	public static final int NETWORK_CONNECTED  = 0;
	public static final int NETWORK_DISCONNECTED  = 1;
	
	private final String SERVICE_PKG_NAME = "com.kdn.ansempro23";
	
	private IRemoteService mRemoteService = null;
	private boolean mIsBind = false;
	private Context mContext = null;
	
	public SsoClientAidl(Context context)
	{
		mContext = context;
	}
	
	
	/**
	 * KDN MDM AIDL 사용을 위한 서비스 Bind
	 */
	public boolean bindService()
	{
		ComponentName service = new ComponentName(SERVICE_PKG_NAME, SERVICE_PKG_NAME + ".MdmService");
		
		Intent it = new Intent();
		it.setComponent(service);

		
		// Binding is asynchronous: true only means the request was accepted, and mRemoteService
		// stays null until onServiceConnected runs.
		return mContext.bindService(it, mServiceConnection, Context.BIND_AUTO_CREATE);
	}
	
	/**
	 * KDN MDM AIDL 사용을 위한 서비스 언바인드
	 */
	public void unBindService() {
		mContext.unbindService(mServiceConnection);
		// Cleared here too, because onServiceDisconnected is not called for an explicit unbind.
		mRemoteService = null;
		mIsBind = false;
	}
	
	
	/**
	 * 서비스가 연결되었는지 여부
	 */
	public boolean isBinding()
	{
		return mIsBind;
	}
	
	
	/**
	 * KDN MDM에서 로그인된 사용자의 정보를 가져오는 메소드 입니다.
	 * @throws RemoteException 
	 */
	public SsoInfo getSsoInfo() throws RemoteException 
	{
		SsoInfo ssoInfo = null;
		
		// Before the connection arrives, or after a disconnect or unbind, this returns null
		// without calling the service.
		if (mRemoteService != null) {
			if (mRemoteService.getSso() == 2){
				//KDN MDM에서 SSO를 사용하지 않는다고 설정된 경우.
				return null;
			}
			
			String id = mRemoteService.getUserId();
			String pwd = mRemoteService.getPassword();
			
			if (id.equals("") || pwd.equals("")) {
				//아이디, 비밀번호 정보가 비어있으면 SSO 로그인 창 띄운다.
				mRemoteService.showLoginActivity();
				return null;
			}
			
			ssoInfo = new SsoInfo(id, pwd);
		}
			
		return ssoInfo;
	}
	
	
	/**
	 * KDN MDM SSO(네트워크) 연결 상태를 확인하는 메소드 입니다.
	 * @return
	 * 0: Connected, 1: Disconnected, -1: UnbindService
	 * @throws RemoteException 
	 */
	public int getNetworkState() throws RemoteException {
		if (mRemoteService != null) {
			
			// Only a remote value of 1 maps to NETWORK_CONNECTED (0). Any other value maps to
			// NETWORK_DISCONNECTED (1), so the local codes differ from the service's.
			if (mRemoteService.getNetworkState() == 1) {
				return NETWORK_CONNECTED;
			} else {
				return NETWORK_DISCONNECTED;
			}
		}
		
		// -1 covers both never bound and already unbound.
		return UNBINDSERVICE;
	}
	
	/**
	 * bindService 호출 후 서비스 연결 상태 변화를 받는 콜백입니다.
	 * 연결되면 onServiceConnected, 연결이 끊기면 onServiceDisconnected가 호출됩니다.
	 */
	ServiceConnection mServiceConnection = new ServiceConnection() {

		@Override
		public void onServiceDisconnected(ComponentName name) {

			mRemoteService = null;
			mIsBind = false;
		}
		
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {

			mRemoteService = IRemoteService.Stub.asInterface(service);
			
			//KDN MDM Service Check
	    	mIsBind = true;
		}
	};
}
