/*
 * Declares the operations a device link offers: choosing a serial port and connecting, firmware
 * update, logging, reading and writing the device map and the input and output configuration as
 * byte arrays, and stepping valve and analog-scaling settings. The action methods return nothing,
 * apart from firmwareConnect, so callers read results through the get methods. The two observer
 * kinds registered at the end carry the callbacks: DeviceCOMModelObserver has a fire...Available
 * method for each kind of data the getters return, and DeviceCOMViewObserver carries status,
 * progress and error events.
 */
package drabeVan.deviceCOM;

import drabeVan.Defs;

import java.io.File;
import java.util.Vector;

public interface DeviceCOMInterface {
	
	// Methods that fire COM actions
	public void refreshCOMPortList();
	public void setCOMPort(String portName);
	public void connect();
	/**
	 * The only action that returns a value, a boolean; every other action method is void.
	 */
	public boolean firmwareConnect();
	public void disconnect();
	public void doFirmwareUpdate(File imageFile);
	public void startLog();
	public void endLog();
	public void readSingleDataSample();
	public void zeroMemory();
	public void readDeviceMap();
	public void writeDeviceMap(byte[] s);
	public void readInputConfig();
	public void writeInputConfig(byte[] s);
	public void readOutputConfig();
	public void writeOutputConfig(byte[] s);
	public void readValveLatencySettings();
	/**
	 * Each valve and scaling setting has an increment, a decrement and a set-default action, and
	 * its current value is read as an int through the matching getter further down.
	 */
	public void valveOnLatencyIncrement();
	public void valveOnLatencyDecrement();
	public void valveOnLatencySetDefault();
	public void valveOffLatencyIncrement();
	public void valveOffLatencyDecrement();
	public void valveOffLatencySetDefault();
	public void valveFrequencyIncrement();
	public void valveFrequencyDecrement();
	public void valveFrequencySetDefault();
	public void readAnalogScaling();
	public void mapZeroIncrement();
	public void mapZeroDecrement();
	public void mapZeroSetDefault();
	public void mapSlopeIncrement();
	public void mapSlopeDecrement();
	public void mapSlopeSetDefault();
	public void tpsZeroIncrement();
	public void tpsZeroDecrement();
	public void tpsZeroSetDefault();
	public void tpsSlopeIncrement();
	public void tpsSlopeDecrement();
	public void tpsSlopeSetDefault();
	public void vacZeroIncrement();
	public void vacZeroDecrement();
	public void vacZeroSetDefault();
	public void vacSlopeIncrement();
	public void vacSlopeDecrement();
	public void vacSlopeSetDefault();
	public void wbo2ZeroIncrement();
	public void wbo2ZeroDecrement();
	public void wbo2ZeroSetDefault();
	public void wbo2SlopeIncrement();
	public void wbo2SlopeDecrement();
	public void wbo2SlopeSetDefault();
	
	// get methods for retrieving class data
	public Vector<String> getCOMPortList();
	public boolean getConnectionStatus();
	public Defs.COM_MODE getCOMMode();
	public byte[] getLogData();
	public byte[] getSingleSample();
	public byte[] getDeviceMap();
	/**
	 * The device map and the output configuration each have an Old getter beside the current one;
	 * the input configuration has none.
	 */
	public byte[] getDeviceMapOld();
	public byte[] getInputConfig();
	public byte[] getOutputConfig();
	public byte[] getOutputConfigOld();
	public byte[] getDeviceInfo();
	public int getValveOnLatency();
	public int getValveOffLatency();
	public int getValveFrequency();
	public int getMAPZero();
	public int getMAPSlope();
	public int getTPSZero();
	public int getTPSSlope();
	public int getVacZero();
	public int getVacSlope();
	public int getWBO2Zero();
	public int getWBO2Slope();
	
	// set methods for setting class data
	public void setDeviceMap(byte[] data);
	public void setInputConfig(byte[] data);
	public void setOutputConfig(byte[] data);

	// allow model & view observers to register
	public void registerDeviceCOMModelObserver(DeviceCOMModelObserver observer);
	public void removeDeviceCOMModelObserver(DeviceCOMModelObserver observer);
	public void registerDeviceCOMViewObserver(DeviceCOMViewObserver observer);
	public void removeDeviceCOMViewObserver(DeviceCOMViewObserver observer);
}
