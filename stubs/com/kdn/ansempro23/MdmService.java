package com.kdn.ansempro23;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;

import java.nio.file.Files;

import kdn.mdm.aidl.IRemoteService;

import org.robolectric.Robolectric;

/**
 * A stand-in for the MDM app, not the app: the MDM app is a host program on the device and is not rebuilt.
 * 
 * Its service answers IRemoteService from the MDM's own preference file, the one that SsoClientPreference reads.
 */
public class MdmService extends Service {
	private static final String PKG = "com.kdn.ansempro23";
	private static final String PREF = "KdnMdmUserSecurity";

	/**
	 * Puts the MDM app on the Robolectric device and returns its preference file, through which a user signs in.
	 */
	public static SharedPreferences install(Application app) throws Exception
	{
		PackageInfo info = new PackageInfo();
		info.packageName = PKG;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = PKG;
		info.applicationInfo.dataDir = Files.createTempDirectory("mdm").toString();
		shadowOf(app.getPackageManager()).installPackage(info);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(PKG, PKG + ".MdmService"),
				Robolectric.setupService(MdmService.class).onBind(null));
		return app.createPackageContext(PKG, 0).getSharedPreferences(PREF, MODE_PRIVATE);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return new IRemoteService.Stub() {
			private SharedPreferences pref()
			{
				try {
					return createPackageContext(PKG, 0).getSharedPreferences(PREF, MODE_PRIVATE);
				} catch (PackageManager.NameNotFoundException e) {
					throw new IllegalStateException(e);
				}
			}

			@Override
			public int getSso()
			{
				return pref().getBoolean("mdm_preferencekey_sso", true) ? 1 : 2;
			}

			@Override
			public String getUserId()
			{
				return pref().getString("mdm_preferencekey_userid", "");
			}

			@Override
			public String getPassword()
			{
				return pref().getString("mdm_preferencekey_password", "");
			}

			@Override
			public int getNetworkState()
			{
				return pref().getInt("mdm_preferencekey_network_state", 0);
			}

			@Override
			public void showLoginActivity()
			{
				startActivity(new Intent().setComponent(new ComponentName(PKG, PKG + ".MdmClient"))
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
		};
	}
}
