package kdn.mdm.sso;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.kdn.ansempro23.MdmService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library's example: mvn test -Dtest=SsoExample -Did=<id> -Dpwd=<password>
 * 
 * The MDM app's stand-in signs the user in; then the app reads the user both ways and prints it.
 */
@RunWith(RobolectricTestRunner.class)
public class SsoExample {
	@Test
	public void run() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		// The id and pwd properties default to user and pass, so the example also runs without
		// them.
		MdmService.install(app).edit().putString("mdm_preferencekey_userid", System.getProperty("id", "user"))
				.putString("mdm_preferencekey_password", System.getProperty("pwd", "pass")).commit();

		SsoClientAidl aidl = new SsoClientAidl(app);
		aidl.bindService();
		// Idling the main looper delivers the binder; without this getSsoInfo finds no service.
		shadowOf(Looper.getMainLooper()).idle();
		SsoInfo info = aidl.getSsoInfo();
		// The info is non-null only because an id was stored above.
		System.out.println("AIDL: " + info.getId() + " / " + info.getPwd() + ", network " + aidl.getNetworkState());
		aidl.unBindService();

		SsoClientPreference pref = new SsoClientPreference(app);
		info = pref.getSsoInfoFull();
		System.out.println("Preference: " + info.getId() + " / " + info.getPwd() + ", network " + pref.getNetworkState());
	}
}
