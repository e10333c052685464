/*
 * Callback interface for display-side listeners, registered through registerDeviceCOMViewObserver,
 * covering connection and port-list changes, operation progress, firmware frame counts and error
 * reports.
 */
package drabeVan.deviceCOM;

import drabeVan.Defs;

public interface DeviceCOMViewObserver {
	
	public void fireConnectionStatusChanged();
	public void firePortListChanged();
	public void firePortUnavailable();
	/**
	 * Takes an operation name and a packet count; progress is then reported separately through
	 * fireCOMProgress.
	 */
	public void fireOperationStarted(String operation, int packets);
	public void fireCOMProgress(int progress);
	public void fireDeviceFirmwareFramesLoaded(int numFrames);
	public void fireDisplayFirmwareFramesLoaded(int numFrames);
	public void fireMemoryFirmwareFramesLoaded(int numFrames);
	public void fireFirmwareFileError();
	public void fireIncompatibleDeviceMap();
	public void fireDeviceInfoLoaded();
	public void fireCOMError(Defs.COM_MODE comMode);
	public void fireV4UpdateRequired();
}
