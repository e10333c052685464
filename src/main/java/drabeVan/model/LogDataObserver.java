package drabeVan.model;

/**
 * Told by Model about the log: opened, renamed or changed, a stream or log started or ended, and
 * each new sample.
 */
public interface LogDataObserver {
	public void fireLogDataUpdated();
	public void fireLogFileNameChanged();
	public void fireLogOpened();
	public void fireStreamStarted();
	public void fireStreamEnded();
	public void fireLogEnded();
	public void fireNewLogValues();
	public void fireNewSingleSample();
}
