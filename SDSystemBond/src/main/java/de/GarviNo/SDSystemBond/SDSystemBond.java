/*
 * Android service whose binding hands out a SystemBondImpl, plus static helpers that make the
 * actual device changes for it. Each helper reaches hidden platform methods by reflection.
 * Telephony calls go through the object returned by TelephonyManager's getITelephony, GPS through
 * a Settings.Secure method, and wallpaper through the WallpaperManager's internal manager. Every
 * helper catches all exceptions and turns the outcome or the failure into a string prefixed
 * "SDSystemBond:", so callers across the binder receive text to show rather than an exception.
 */
package de.GarviNo.SDSystemBond;

import android.app.Service;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * This class provides a bonding service to be accessed by AIDL, It allows an application to do some actions
 * that require system-rights.
 */
public class SDSystemBond extends Service
{
	@Override
	public IBinder onBind(Intent intent) 
	{
		// A fresh binder object is made on each bind; it keeps this service so its methods can
		// reach the application context and system services.
		return new SystemBondImpl(this);
	}
	
	static protected String setSimPin(Context context, String value)
	{
		String result = "SDSystemBond:";
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			// getITelephony is looked up with getDeclaredMethod and opened with setAccessible
			// because it is not public on TelephonyManager; the data and radio helpers repeat the
			// same three steps.
			Method getITelephony = tm.getClass().getDeclaredMethod(
					"getITelephony");
			getITelephony.setAccessible(true);
			Object itelephony = getITelephony.invoke(tm);
			// supplyPin returns whether the PIN was accepted, so a false result gives the
			// rejection message rather than an error.
			if((Boolean) itelephony.getClass().getMethod("supplyPin", String.class).invoke(itelephony, value))
				result += "Set PIN to " + value;
			else
				result += "Error:PIN was rejected";
		} catch (InvocationTargetException e) {
			// Reflective invocation wraps whatever the invoked method threw, so the inner cause is
			// reported instead of the wrapper.
			result += e.getTargetException();
		} catch (Exception e) {
			result += e;
		}
		return result;
	}
	
	/**
	 * Enables or disables an data connection
	 * @param context the context
	 * @param state the desired state
	 * @return a status message, do not check for string (different implementations), just show it
	 */
	static String setDataConnectivity(Context context, boolean state)
	{
		try
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Method getITelephony = tm.getClass().getDeclaredMethod("getITelephony");
			getITelephony.setAccessible(true);
			Object itelephony = getITelephony.invoke(tm);
			Class itelephonyClass = itelephony.getClass();
			try
			{
				Method invokable;
				// The state picks one of two no-argument methods rather than passing a flag.
				if(state)
					invokable = itelephonyClass.getMethod("enableDataConnectivity");
				else
					invokable = itelephonyClass.getMethod("disableDataConnectivity");
				invokable.invoke(itelephony);
			}
			catch(Exception ex)
			{
				// Both catch blocks produce the same message form with a full stack trace, so a
				// failed lookup and a failed invocation read alike to the caller.
				return "SDSystemBond:Error:" + ex + "\n" + Log.getStackTraceString(ex);
			}
		}
		catch(Exception e)
		{
			return "SDSystemBond:Error:" + e + "\n" + Log.getStackTraceString(e);
		}
		return "SDSystemBond:set data connectivity:" + state;		
	}
	
	/**
	 * Enables or disables gps
	 * @param context the context
	 * @param state the desired state
	 * @return a status message, do not check for string (different implementations), just show it
	 */
	static String setGpsState(Context context, boolean state)
	{
		try
		{
			ContentResolver resolver = context.getContentResolver();
			Method setLocationProviderEnabled = Settings.Secure.class.getDeclaredMethod("setLocationProviderEnabled", ContentResolver.class, String.class, boolean.class);
			setLocationProviderEnabled.setAccessible(true);
			// The method is static, so the receiver is null; "gps" names the location provider to
			// switch.
			setLocationProviderEnabled.invoke(null, resolver, "gps", state);
		}
		catch(Exception e)
		{
			return "SDSystemBond:Error:" + e + "\n" + Log.getStackTraceString(e);
		}
		return "SDSystemBond:setGpsState to " + state;
	}
	
	/**
	 * Enables or disables the radio
	 * @param context the context
	 * @param state the desired state
	 * @return a status message, do not check for string (different implementations), just show it
	 */
	static String setRadioState(Context context, boolean state)
	{
		try
		{
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			Method getITelephony = tm.getClass().getDeclaredMethod("getITelephony");
			getITelephony.setAccessible(true);
			Object itelephony = getITelephony.invoke(tm);
			Class itelephonyClass = itelephony.getClass();
			Method method = itelephonyClass.getMethod("setRadio", boolean.class);
			method.invoke(itelephony, state);
		}
		catch(InvocationTargetException ex)
		{
			return "SDSystemBond:Error:" + ex.getTargetException() + "\n" + Log.getStackTraceString(ex);
		}
		catch(Exception e)
		{
			return "SDSystemBond:Error:" + e + "\n" + Log.getStackTraceString(e);
		}
		return "SDSystemBond:set Radio state to " + state;		
	}
	
	/**
	 * This method sets a live wallpaper.
	 * @param context the context
	 * @param componentName the component name, as "package/class"
	 * @return a description of what was done
	 */
	static String setLiveWallpaper(Context context, String componentName)
	{
		try
		{
			// Splits "package/class" at the first slash, so "a.b/c.D" gives package "a.b" and
			// class "c.D". Without a slash, indexOf gives -1 and substring throws, which the
			// generic catch reports as an error string; a null name fails the same way.
			int index = componentName.indexOf('/');
			String packageName = componentName.substring(0, index);
			String name = componentName.substring(index+1);
			Log.d("Test", "try to set live wallpaper:" + packageName + "*" + name);
			WallpaperManager manager = WallpaperManager.getInstance(context);
			Method getWM = WallpaperManager.class.getDeclaredMethod("getIWallpaperManager");
			Object wm = getWM.invoke(manager);
			Method setWallpaperComponent = wm.getClass().getMethod("setWallpaperComponent", ComponentName.class);
			setWallpaperComponent.invoke(wm, new ComponentName(packageName, name));
		}
		catch(InvocationTargetException ex)
		{
			// Unlike the telephony helpers, wallpaper errors carry no stack trace.
			return "SDSystemBond:Error:" + ex.getTargetException();
		}
		catch(Exception e)
		{
			return "SDSystemBond:Error:" + e;
		}
		return "SDSystemBond:set live wallpaper to " + componentName;
	}
}
