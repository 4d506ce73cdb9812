/*
 * Binder implementation that serves each interface call through the bound SDSystemBond service.
 * Telephony, GPS, wallpaper and PIN requests go to that class's static helpers with the
 * application context. Version, secure-setting and process-kill requests are handled here
 * directly.
 */
package de.GarviNo.SDSystemBond;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.provider.Settings;

import java.util.List;

final class SystemBondImpl extends SystemBondStub {
	
	private SDSystemBond service;
	
	SystemBondImpl(SDSystemBond sdSystemBond)
	{
		this.service = sdSystemBond;
	}

	@Override
	public final int getVersion()
	{
		try
		{
			// Reports this package's own versionCode; any lookup failure yields -1, so a caller
			// can tell a failed lookup from a real version.
			return this.service.getPackageManager().getPackageInfo(this.service.getPackageName(), PackageManager.GET_META_DATA).versionCode;
		}
		catch(Exception e)
		{
			return -1;
		}
	}
	
	@Override
	public final String setSecureSetting(String name, String value)
	{
		// Unlike the other calls, nothing is caught here, so a failure in putString is not turned
		// into a status string.
		Settings.Secure.putString(service.getApplicationContext().getContentResolver(), name, value); 
		return "SDSystemBond:set secure setting '" + name + "' to '" + value + "'.";
	}
	
	@Override
	public final String setDataConnectivity(boolean state)
	{
		return SDSystemBond.setDataConnectivity(service.getApplicationContext(), state);
	}
	
	@Override
	public final String setGpsState(boolean state)
	{
		return SDSystemBond.setGpsState(service.getApplicationContext(), state);
	}
	
	@Override
	public final String setRadioState(boolean state)
	{
		return SDSystemBond.setRadioState(service.getApplicationContext(), state);
	}
	
	@Override
	public final String killProcess(String packageName)
	{
		ActivityManager activityManager = (ActivityManager)service.getSystemService( Context.ACTIVITY_SERVICE );
		List<ActivityManager.RunningAppProcessInfo> procs = activityManager.getRunningAppProcesses();
		// Only an exact match of the process name against the given name counts, and only the
		// first matching process is killed; processes whose names differ from the package name are
		// not found.
		for(int i = 0; i < procs.size(); i++)
		{
			ActivityManager.RunningAppProcessInfo appProcessInfo = procs.get( i );
			if(appProcessInfo.processName.equals(packageName))
			{
				Process.killProcess(appProcessInfo.pid);
				// This success text lacks the "SDSystemBond:" prefix that the other results carry.
				return "killed pid " + appProcessInfo.pid;
			}
		}
		return "SDSystemBond:Did not find process of '" + packageName + "'.";
	}
	
	@Override
	public final String setLiveWallpaper(final String componentName)
	{
		return SDSystemBond.setLiveWallpaper(service.getApplicationContext(), componentName);
	}
	
	@Override
	public final String setSimPin(final String value)
	{
		return SDSystemBond.setSimPin(service.getApplicationContext(), value);		
	}
}
