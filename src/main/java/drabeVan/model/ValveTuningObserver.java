package drabeVan.model;

/**
 * Told by Model when the device's valve and analog scaling values have been read or changed; the
 * values are read back through the model's getters.
 */
public interface ValveTuningObserver {
	public void fireValveTuningAvailable();
	public void fireValveOnLatencyUpdated();
	public void fireValveOffLatencyUpdated();
	public void fireValveFrequencyUpdated();
	public void fireAnalogScalingUpdated();
	public void fireMAPZeroUpdated();
	public void fireMAPSlopeUpdated();
	public void fireTPSZeroUpdated();
	public void fireTPSSlopeUpdated();
	public void fireVacZeroUpdated();
	public void fireVacSlopeUpdated();
	public void fireWBO2ZeroUpdated();
	public void fireWBO2SlopeUpdated();
}
