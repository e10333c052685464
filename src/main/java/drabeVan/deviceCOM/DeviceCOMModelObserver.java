/*
 * Callback interface for model-side listeners, registered through registerDeviceCOMModelObserver,
 * with fireConnectionComplete plus one method per result kind, each paired with a getter on
 * DeviceCOMInterface, such as fireDeviceMapAvailable with getDeviceMap.
 */
package drabeVan.deviceCOM;

public interface DeviceCOMModelObserver {
	
	public void fireConnectionComplete();
	public void fireDeviceMapAvailable();
	public void fireInputConfigAvailable();
	public void fireOutputConfigAvailable();
	public void fireLogDataAvailable();
	public void fireSingleDataSampleAvailable();
	public void fireValveLatenciesAvailable();
	public void fireValveOnLatencyAvailable();
	public void fireValveOffLatencyAvailable();
	public void fireValveFrequencyAvailable();
	public void fireAnalogScalingAvailable();
	public void fireMAPZeroAvailable();
	public void fireMAPSlopeAvailable();
	public void fireTPSZeroAvailable();
	public void fireTPSSlopeAvailable();
	public void fireVacZeroAvailable();
	public void fireVacSlopeAvailable();
	public void fireWBO2ZeroAvailable();
	public void fireWBO2SlopeAvailable();
}
