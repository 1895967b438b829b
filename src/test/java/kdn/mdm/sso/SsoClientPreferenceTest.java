/*
 * Tests SsoClientPreference, which reads the MDM app's preference file directly instead of binding
 * to its service. MdmService.install puts the MDM package on the device and returns that file for
 * the tests to write.
 */
package kdn.mdm.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;

import com.kdn.ansempro23.MdmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SsoClientPreferenceTest {
	private final Application mApp = RuntimeEnvironment.getApplication();

	@Test
	public void readsSignedInUserFromMdmPreference() throws Exception
	{
		SharedPreferences mdm = MdmService.install(mApp);
		mdm.edit().putString("mdm_preferencekey_userid", "hong").putString("mdm_preferencekey_password", "pw1")
				.putInt("mdm_preferencekey_network_state", 1).commit();
		SsoClientPreference client = new SsoClientPreference(mApp);
		// Access succeeds only because the MDM package was installed above; compare the last test.
		assertTrue(client.isPrefAccessed());
		SsoInfo info = client.getSsoInfoFull();
		assertEquals("hong", info.getId());
		assertEquals("pw1", info.getPwd());
		// The stored network value, here 1, is read both inside SsoInfo and through
		// getNetworkState.
		assertEquals(1, info.getNetState());
		assertEquals(1, client.getNetworkState());
		// Turning SSO off makes getSsoInfoFull return null even though the id and password stay
		// stored.
		mdm.edit().putBoolean("mdm_preferencekey_sso", false).commit();
		assertNull(client.getSsoInfoFull());
	}

	@Test
	public void showLoginDialogStartsMdmClient()
	{
		new SsoClientPreference(mApp).showLoginDialog();
		Intent it = shadowOf(mApp).getNextStartedActivity();
		// The login screen is started as a launcher main activity aimed at MdmClient.
		assertEquals(Intent.ACTION_MAIN, it.getAction());
		assertTrue(it.hasCategory(Intent.CATEGORY_LAUNCHER));
		assertEquals(new ComponentName("com.kdn.ansempro23", "com.kdn.ansempro23.MdmClient"), it.getComponent());
	}

	@Test
	public void mdmNotInstalledIsNotAccessed()
	{
		// Without install, the MDM package is missing, so the client reports no access, no user
		// and network state 0.
		SsoClientPreference client = new SsoClientPreference(mApp);
		assertFalse(client.isPrefAccessed());
		assertNull(client.getSsoInfoFull());
		assertEquals(0, client.getNetworkState());
	}
}
