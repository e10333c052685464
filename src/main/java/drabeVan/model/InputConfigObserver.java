package drabeVan.model;

/**
 * Told by Model when a vehicle (input) configuration is loaded.
 */
public interface InputConfigObserver {
	public void fireInputConfigLoaded();
}
