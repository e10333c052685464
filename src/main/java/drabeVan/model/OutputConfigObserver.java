package drabeVan.model;

/**
 * Told by Model when an output configuration is loaded.
 */
public interface OutputConfigObserver {
	public void fireOutputConfigLoaded();
}
