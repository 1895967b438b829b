/*
 * Carries one SSO login's id and password, fixed at construction, plus a network state number that
 * can be set afterwards.
 */
package kdn.mdm.sso;

/**
 * SSO 로그인 정보를 가지는 클래스.
 */
public final class SsoInfo {
	private String mId;
	private String mPwd;
	/**
	 * Stays 0 unless setNetState is called; SsoClientPreference fills it from the MDM preferences,
	 * while SsoClientAidl does not set it.
	 */
	private int mNetState;
	
	public SsoInfo(String id, String pwd)
	{
		mId = id;
		mPwd = pwd;
	}
	
	public void setNetState(int state) 
	{
		mNetState = state;
	}
	
	
	public String getId()
	{
		return mId;
	}
	
	public String getPwd()
	{
		return mPwd;
	}
	
	public int getNetState()
	{
		return mNetState;
	}
}
