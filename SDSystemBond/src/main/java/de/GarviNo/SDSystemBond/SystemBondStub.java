/*
 * Binder base that decodes incoming transactions by numeric code and calls the matching
 * ISystemBond method, which a subclass implements. It then writes a no-exception marker followed
 * by the result into the reply. Callers must use the same codes, argument order and interface
 * token.
 */
package de.GarviNo.SDSystemBond;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SystemBondStub extends Binder implements ISystemBond
{	
	private static final String DESCRIPTOR = "de.GarviNo.SDSystemBond.ISystemBond";
	
	public SystemBondStub()
	{
		// Registering the descriptor lets queryLocalInterface return this object for in-process
		// callers.
		this.attachInterface(this, DESCRIPTOR);
	}
	
	@Override
	public IBinder asBinder() {
		return this;
	}
	
	@Override
	public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
		switch (code)
		{
		// Answers the standard interface query with the descriptor, without a token check.
		case INTERFACE_TRANSACTION:
		{
			reply.writeString(DESCRIPTOR);
			return true;
		}
		// get version
		case 1:
		{
			// Each call first checks that the caller wrote this descriptor as its interface token;
			// a mismatch throws before the method runs.
			data.enforceInterface(DESCRIPTOR);
			int result = this.getVersion();
			reply.writeNoException();
			reply.writeInt(result);
			return true;
		}
		// set secure setting
		case 2:
		{
			data.enforceInterface(DESCRIPTOR);
			// Arguments are read in order, so the caller must write the name before the value.
			String res = this.setSecureSetting(data.readString(), data.readString());
			reply.writeNoException();
			reply.writeString(res);
			return true;
		}
		// set data connectivity
		case 3:
		{
			data.enforceInterface(DESCRIPTOR);
			// Booleans travel as ints, and any nonzero value means true.
			String res = this.setDataConnectivity(data.readInt() != 0);
			reply.writeNoException();
			reply.writeString(res);
			return true;
		}
		// set gps state
		case 4:
		{
			data.enforceInterface(DESCRIPTOR);
			String res = this.setGpsState(data.readInt() != 0);
			reply.writeNoException();
			reply.writeString(res);
			return true;
		}
		// set radio state
		case 5:
		{
			data.enforceInterface(DESCRIPTOR);
			String res = this.setRadioState(data.readInt() != 0);
			reply.writeNoException();
			reply.writeString(res);
			return true;
		}
		// kill process
		case 6:
		{
			data.enforceInterface(DESCRIPTOR);
			String res = this.killProcess(data.readString());
			reply.writeNoException();
			reply.writeString(res);
			return true;
		}
		// set live wallpaper
		case 7:
		{
			data.enforceInterface(DESCRIPTOR);
			String res = this.setLiveWallpaper(data.readString());
			reply.writeNoException();
			reply.writeString(res);
			return true;
		}
		// set sim pin
		case 8:
		{
			data.enforceInterface(DESCRIPTOR);
			String res = this.setSimPin(data.readString());
			reply.writeNoException();
			reply.writeString(res);
			return true;
		}
		}
		// Unknown codes fall back to Binder's default handling.
		return super.onTransact(code, data, reply, flags);
	}
}
