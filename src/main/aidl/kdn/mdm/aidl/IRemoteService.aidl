package kdn.mdm.aidl;

interface IRemoteService {
	int getSso();
	String getUserId();
	String getPassword();
	int getNetworkState();
	void showLoginActivity();
}
