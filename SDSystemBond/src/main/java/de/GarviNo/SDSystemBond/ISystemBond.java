package de.GarviNo.SDSystemBond;

import android.os.IInterface;

/**
 * This class provides the possibility to Bind to an OS-Service by using an AIDL
 * 
 */

public interface ISystemBond extends IInterface
{
	/**
	 * Sets an secure device setting.
	 * 
	 * @param name
	 *            The name of the setting.
	 * @param value
	 *            Its value.
	 * @return a status string, contains also errors.
	 */
	public String setSecureSetting(String name, String value);

	/**
	 * Sets the data connectivity.
	 * 
	 * @param state
	 *            whether or not to enable data connectivity.
	 * @return a status string, contains also errors.
	 */
	public String setDataConnectivity(boolean state);

	/**
	 * Sets the gps state.
	 * 
	 * @param state
	 *            whether or not to enable gps.
	 * @return a status string, contains also errors.
	 */
	public String setGpsState(boolean state);

	/**
	 * Sets the radio state.
	 * 
	 * @param state
	 *            whether or not to enable the radio.
	 * @return a status string, contains also errors.
	 */
	public String setRadioState(boolean state);

	/**
	 * This method kills the process of an application.
	 * 
	 * @param packageName
	 *            The name of the application which process should be killed.
	 * @return a status string, contains also errors.
	 */
	public String killProcess(String packageName);

	/**
	 * This method sets an installed app as live wallpaper.
	 * 
	 * @param component
	 *            The name of the component.
	 * @return a status string, contains also errors.
	 */
	public String setLiveWallpaper(String component);

	/**
	 * This method sets an simpin, if possible.
	 * 
	 * @param pin
	 *            The pin to set.
	 * @return a status string, contains also errors.
	 */
	public String setSimPin(String pin);

	/**
	 * Gets the version
	 * 
	 * @return the version
	 */
	public int getVersion();
}
