/*
 * Starts SDSystemBond under Robolectric with an intent whose action is the interface descriptor,
 * keeps the binder its onBind returns, and drives each transaction code through hand-built
 * parcels. Each test checks the reply and the state left in the device stubs, which keep what the
 * service sets in static fields. call() writes the token and arguments in the order the service
 * reads them, then transacts and rethrows any exception carried in the reply. text() reads the
 * single string that codes 2 to 8 answer with.
 */
package de.GarviNo.SDSystemBond;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.provider.Settings;

import device.DeviceLocation;
import device.DeviceTelephony;
import device.DeviceWallpaper;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

/**
 * Binds the service as a client does and calls each transaction through the binder it hands out.
 */
@RunWith(RobolectricTestRunner.class)
public class SDSystemBondTest
{
	/**
	 * Used three ways: as the interface token each call writes, as the intent action, and as the
	 * expected answer to INTERFACE_TRANSACTION.
	 */
	private static final String DESCRIPTOR = "de.GarviNo.SDSystemBond.ISystemBond";

	private Context context;
	private Intent intent;
	private IBinder binder;

	@Before
	public void bind()
	{
		context = RuntimeEnvironment.getApplication();
		// Limiting the intent to the app's own package keeps resolution inside it, and the first
		// test resolves this same intent.
		intent = new Intent(DESCRIPTOR).setPackage(context.getPackageName());
		// create() runs onCreate before onBind, as a real bind would, so the binder comes from a
		// service that has been set up.
		binder = Robolectric.buildService(SDSystemBond.class, intent).create().get().onBind(intent);
	}

	/**
	 * Booleans are written as int 1 or 0 and every other argument as a string, so call(3,
	 * DESCRIPTOR, true) writes the token and then 1. Any argument that is neither Boolean nor
	 * String fails the cast.
	 */
	private Parcel call(int code, String token, Object... args) throws RemoteException
	{
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		data.writeInterfaceToken(token);
		for (Object arg : args)
		{
			if (arg instanceof Boolean)
				data.writeInt((Boolean) arg ? 1 : 0);
			else
				data.writeString((String) arg);
		}
		// Flags of 0 make this a two-way call, so the service fills reply.
		binder.transact(code, data, reply, 0);
		// Rewinds so reading starts at the first value the service wrote.
		reply.setDataPosition(0);
		// Throws if the service wrote an exception header, such as the SecurityException the last
		// test expects. Otherwise it steps past the no-exception marker so the result can be read
		// next.
		reply.readException();
		return reply;
	}

	private String text(int code, Object... args) throws RemoteException
	{
		return call(code, DESCRIPTOR, args).readString();
	}

	@Test
	public void bindsByActionAndAnswersDescriptor() throws RemoteException
	{
		// Resolution of the descriptor action must pick SDSystemBond itself.
		assertEquals(SDSystemBond.class.getName(), context.getPackageManager().resolveService(intent, 0).serviceInfo.name);
		Parcel reply = Parcel.obtain();
		// The interface query needs no token, and its answer is the descriptor as a string.
		binder.transact(IBinder.INTERFACE_TRANSACTION, Parcel.obtain(), reply, 0);
		reply.setDataPosition(0);
		assertEquals(DESCRIPTOR, reply.readString());
	}

	@Test
	public void getVersionAnswersVersionCode() throws RemoteException
	{
		// Code 1 answers with an int rather than a string, so it calls call() directly instead of
		// text().
		assertEquals(1, call(1, DESCRIPTOR).readInt());
	}

	@Test
	public void setSecureSettingStoresValue() throws RemoteException
	{
		assertEquals("SDSystemBond:set secure setting 'adb_enabled' to '1'.", text(2, "adb_enabled", "1"));
		assertEquals("1", Settings.Secure.getString(context.getContentResolver(), "adb_enabled"));
	}

	@Test
	public void setDataConnectivityEnablesThenDisables() throws RemoteException
	{
		// Both values are sent so each branch is shown to reach the phone stub, not just the last
		// value.
		assertEquals("SDSystemBond:set data connectivity:true", text(3, true));
		assertTrue(DeviceTelephony.phone.dataEnabled);
		assertEquals("SDSystemBond:set data connectivity:false", text(3, false));
		assertFalse(DeviceTelephony.phone.dataEnabled);
	}

	@Test
	public void setGpsStateSetsGpsProvider() throws RemoteException
	{
		assertEquals("SDSystemBond:setGpsState to true", text(4, true));
		assertEquals(Boolean.TRUE, DeviceLocation.providers.get("gps"));
	}

	@Test
	public void setRadioStateSwitchesRadio() throws RemoteException
	{
		assertEquals("SDSystemBond:set Radio state to false", text(5, false));
		assertFalse(DeviceTelephony.phone.radioOn);
	}

	@Test
	public void killProcessKillsOnlyMatchingProcess() throws RemoteException
	{
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo("com.other", 41, null);
		ActivityManager.RunningAppProcessInfo target = new ActivityManager.RunningAppProcessInfo("com.target", 42, null);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(other, target));

		// Processes are matched by name. An unknown name kills nothing. Only pid 42, whose name
		// equals "com.target", is killed. The two outcomes reply in different formats.
		assertEquals("SDSystemBond:Did not find process of 'com.missing'.", text(6, "com.missing"));
		assertFalse(ShadowProcess.wasKilled(41) || ShadowProcess.wasKilled(42));
		assertEquals("killed pid 42", text(6, "com.target"));
		assertTrue(ShadowProcess.wasKilled(42));
		assertFalse(ShadowProcess.wasKilled(41));
	}

	@Test
	public void setLiveWallpaperSetsComponent() throws RemoteException
	{
		assertEquals("SDSystemBond:set live wallpaper to com.paper/com.paper.Live", text(7, "com.paper/com.paper.Live"));
		assertEquals(new ComponentName("com.paper", "com.paper.Live"), DeviceWallpaper.service.component);
	}

	@Test
	public void setSimPinSuppliesPin() throws RemoteException
	{
		// The stub accepts a PIN only when it equals simPin, so "0000" is rejected and "1234"
		// accepted.
		DeviceTelephony.phone.simPin = "1234";
		assertEquals("SDSystemBond:Error:PIN was rejected", text(8, "0000"));
		assertEquals("SDSystemBond:Set PIN to 1234", text(8, "1234"));
		assertEquals("1234", DeviceTelephony.phone.pin);
	}

	@Test
	public void wrongInterfaceTokenIsRefused()
	{
		// A wrong token must come back as a SecurityException and leave the setting unwritten.
		assertThrows(SecurityException.class, () -> call(2, "other.Interface", "adb_enabled", "1"));
		assertNull(Settings.Secure.getString(context.getContentResolver(), "adb_enabled"));
	}
}
