/*
 * Tests SsoClientAidl against the MDM service that MdmService.install registers on the Robolectric
 * device. Each test writes sign-in and network values into the MDM preference file, binds the
 * client and reads them back through the service. The main looper must be idled after binding,
 * before any query.
 */
package kdn.mdm.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.SharedPreferences;
import android.os.Looper;

import com.kdn.ansempro23.MdmService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SsoClientAidlTest {
	private Application mApp;
	private SharedPreferences mMdm;
	private SsoClientAidl mClient;

	@Before
	public void setUp() throws Exception
	{
		mApp = RuntimeEnvironment.getApplication();
		mMdm = MdmService.install(mApp);
		mClient = new SsoClientAidl(mApp);
	}

	private void bind()
	{
		assertTrue(mClient.bindService());
		// Robolectric delivers the service connection on the main looper, so idling lets it arrive
		// before the test queries the client.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void signIn(String id, String pwd)
	{
		// commit writes synchronously, so the service's next read already sees the new user.
		mMdm.edit().putString("mdm_preferencekey_userid", id).putString("mdm_preferencekey_password", pwd).commit();
	}

	@Test
	public void readsSignedInUserAndNetworkState() throws Exception
	{
		signIn("hong", "pw1");
		mMdm.edit().putInt("mdm_preferencekey_network_state", 1).commit();
		assertFalse(mClient.isBinding());
		bind();
		assertTrue(mClient.isBinding());
		SsoInfo info = mClient.getSsoInfo();
		assertEquals("hong", info.getId());
		assertEquals("pw1", info.getPwd());
		assertEquals(SsoClientAidl.NETWORK_CONNECTED, mClient.getNetworkState());
		mMdm.edit().putInt("mdm_preferencekey_network_state", 0).commit();
		assertEquals(SsoClientAidl.NETWORK_DISCONNECTED, mClient.getNetworkState());
		mClient.unBindService();
	}

	@Test
	public void emptyUserOpensMdmLogin() throws Exception
	{
		bind();
		// With no user stored, the service returns empty strings, and the client answers null and
		// launches the MDM login activity instead.
		assertNull(mClient.getSsoInfo());
		assertEquals(new ComponentName("com.kdn.ansempro23", "com.kdn.ansempro23.MdmClient"),
				shadowOf(mApp).getNextStartedActivity().getComponent());
	}

	@Test
	public void ssoOffOrNotBoundGivesNoUser() throws Exception
	{
		signIn("hong", "pw1");
		assertNull(mClient.getSsoInfo());
		// Before binding, the network state comes back as UNBINDSERVICE rather than being read
		// from the preference.
		assertEquals(SsoClientAidl.UNBINDSERVICE, mClient.getNetworkState());
		// With SSO off, the service's getSso returns 2, so even a bound client with a stored user
		// gets no SsoInfo.
		mMdm.edit().putBoolean("mdm_preferencekey_sso", false).commit();
		bind();
		assertNull(mClient.getSsoInfo());
	}
}
