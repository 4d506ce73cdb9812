/*
 * Stand-in for the device's wallpaper service, which is not rebuilt here: a Robolectric shadow of
 * WallpaperManager, in place of the built-in one that cannot load at SDK 35, whose hidden
 * getIWallpaperManager() hands out a service that keeps the live wallpaper component.
 */
package device;

import android.app.IWallpaperManager;
import android.app.WallpaperManager;
import android.content.ComponentName;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(WallpaperManager.class)
public class DeviceWallpaper
{
	public static Service service = new Service();

	@Implementation
	protected IWallpaperManager getIWallpaperManager()
	{
		return service;
	}

	@Resetter
	public static void reset()
	{
		service = new Service();
	}

	public static class Service extends IWallpaperManager.Default
	{
		public ComponentName component;

		@Override
		public void setWallpaperComponent(ComponentName name)
		{
			// Stores the component with no permission check, unlike the system wallpaper service,
			// which requires SET_WALLPAPER_COMPONENT.
			component = name;
		}
	}
}
