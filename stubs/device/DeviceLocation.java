/*
 * Stand-in for the device's location providers, which are not rebuilt here: a Robolectric shadow of
 * Settings.Secure that keeps secure settings as Robolectric does and keeps each provider's state.
 */
package device;

import android.content.ContentResolver;
import android.provider.Settings;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowSettings;

@Implements(Settings.Secure.class)
public class DeviceLocation extends ShadowSettings.ShadowSecure
{
	public static final Map<String, Boolean> providers = new HashMap<>();

	@Implementation
	protected static void setLocationProviderEnabled(ContentResolver resolver, String provider, boolean enabled)
	{
		providers.put(provider, enabled);
	}

	@Resetter
	public static void reset()
	{
		ShadowSettings.ShadowSecure.reset();
		providers.clear();
	}
}
