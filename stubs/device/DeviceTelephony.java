/*
 * Stand-in for the device's telephony service, which is not rebuilt here: a Robolectric shadow of
 * TelephonyManager whose hidden getITelephony() hands out a phone that keeps what SDSystemBond sets.
 */
package device;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowTelephonyManager;

@Implements(TelephonyManager.class)
public class DeviceTelephony extends ShadowTelephonyManager
{
	public static Phone phone = new Phone();

	@Implementation
	protected static ITelephony getITelephony()
	{
		return phone;
	}

	@Resetter
	public static void reset()
	{
		ShadowTelephonyManager.reset();
		phone = new Phone();
	}

	public static class Phone extends ITelephony.Default
	{
		public boolean dataEnabled;
		public boolean radioOn = true;
		public String pin;
		public String simPin;

		public void enableDataConnectivity()
		{
			dataEnabled = true;
		}

		public void disableDataConnectivity()
		{
			dataEnabled = false;
		}

		@Override
		public boolean setRadio(boolean on)
		{
			radioOn = on;
			// Always reports success, unlike the platform telephony service, which can return
			// false when the radio cannot be switched.
			return true;
		}

		public boolean supplyPin(String pin)
		{
			// The PIN is recorded even when rejected, so pin shows the last attempt rather than an
			// accepted PIN.
			this.pin = pin;
			return pin.equals(simPin);
		}
	}
}
