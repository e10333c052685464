package drabeVan.deviceCOM;

import drabeVan.Defs;
import drabeVan.model.Model;

import java.io.File;
import java.util.Vector;

/**
 * Skeleton: the device-link issue gives it its behaviour.
 */
public class DeviceCOM implements DeviceCOMInterface {

	public DeviceCOM(Model model) {
	}

	@Override public void refreshCOMPortList() {  }
	@Override public void setCOMPort(String portName) {  }
	@Override public void connect() {  }
	@Override public boolean firmwareConnect() { return false; }
	@Override public void disconnect() {  }
	@Override public void doFirmwareUpdate(File imageFile) {  }
	@Override public void startLog() {  }
	@Override public void endLog() {  }
	@Override public void readSingleDataSample() {  }
	@Override public void zeroMemory() {  }
	@Override public void readDeviceMap() {  }
	@Override public void writeDeviceMap(byte[] s) {  }
	@Override public void readInputConfig() {  }
	@Override public void writeInputConfig(byte[] s) {  }
	@Override public void readOutputConfig() {  }
	@Override public void writeOutputConfig(byte[] s) {  }
	@Override public void readValveLatencySettings() {  }
	@Override public void valveOnLatencyIncrement() {  }
	@Override public void valveOnLatencyDecrement() {  }
	@Override public void valveOnLatencySetDefault() {  }
	@Override public void valveOffLatencyIncrement() {  }
	@Override public void valveOffLatencyDecrement() {  }
	@Override public void valveOffLatencySetDefault() {  }
	@Override public void valveFrequencyIncrement() {  }
	@Override public void valveFrequencyDecrement() {  }
	@Override public void setValveFrequencyDefault() {  }
	@Override public void readAnalogScaling() {  }
	@Override public void mapZeroIncrement() {  }
	@Override public void mapZeroDecrement() {  }
	@Override public void mapZeroSetDefault() {  }
	@Override public void mapSlopeIncrement() {  }
	@Override public void mapSlopeDecrement() {  }
	@Override public void mapSlopeSetDefault() {  }
	@Override public void tpsZeroIncrement() {  }
	@Override public void tpsZeroDecrement() {  }
	@Override public void tpsZeroSetDefault() {  }
	@Override public void tpsSlopeIncrement() {  }
	@Override public void tpsSlopeDecrement() {  }
	@Override public void tpsSlopeSetDefault() {  }
	@Override public void vacZeroIncrement() {  }
	@Override public void vacZeroDecrement() {  }
	@Override public void vacZeroSetDefault() {  }
	@Override public void vacSlopeIncrement() {  }
	@Override public void vacSlopeDecrement() {  }
	@Override public void vacSlopeSetDefault() {  }
	@Override public void wbo2ZeroIncrement() {  }
	@Override public void wbo2ZeroDecrement() {  }
	@Override public void wbo2ZeroSetDefault() {  }
	@Override public void wbo2SlopeIncrement() {  }
	@Override public void wbo2SlopeDecrement() {  }
	@Override public void wbo2SlopeSetDefault() {  }
	@Override public Vector<String> getCOMPortList() { return new Vector<String>(); }
	@Override public boolean getConnectionStatus() { return false; }
	@Override public Defs.COM_MODE getCOMMode() { return Defs.COM_MODE.IDLE; }
	@Override public byte[] getLogData() { return null; }
	@Override public byte[] getSingleSample() { return null; }
	@Override public byte[] getDeviceMap() { return null; }
	@Override public byte[] getDeviceMapOld() { return null; }
	@Override public byte[] getInputConfig() { return null; }
	@Override public byte[] getOutputConfig() { return null; }
	@Override public byte[] getOutputConfigOld() { return null; }
	@Override public byte[] getDeviceInfo() { return null; }
	@Override public int getValveOnLatency() { return 0; }
	@Override public int getValveOffLatency() { return 0; }
	@Override public int getValveFrequency() { return 0; }
	@Override public int getMAPZero() { return 0; }
	@Override public int getMAPSlope() { return 0; }
	@Override public int getTPSZero() { return 0; }
	@Override public int getTPSSlope() { return 0; }
	@Override public int getVacZero() { return 0; }
	@Override public int getVacSlope() { return 0; }
	@Override public int getWBO2Zero() { return 0; }
	@Override public int getWBO2Slope() { return 0; }
	@Override public void setDeviceMap(byte[] data) {  }
	@Override public void setInputConfig(byte[] data) {  }
	@Override public void setOutputConfig(byte[] data) {  }
	@Override public void registerDeviceCOMModelObserver(DeviceCOMModelObserver observer) {  }
	@Override public void removeDeviceCOMModelObserver(DeviceCOMModelObserver observer) {  }
	@Override public void registerDeviceCOMViewObserver(DeviceCOMViewObserver observer) {  }
	@Override public void removeDeviceCOMViewObserver(DeviceCOMViewObserver observer) {  }
}
