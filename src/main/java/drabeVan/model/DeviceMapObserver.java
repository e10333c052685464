package drabeVan.model;

import drabeVan.Defs;

/**
 * Told by Model when the control map is loaded or renamed, when its tables are ready or edited,
 * and when a settings dialog is requested.
 */
public interface DeviceMapObserver {
	public void fireDeviceMapLoaded();
	public void fireDeviceMapNameChanged();
	public void fireDeviceMapTablesReady();
	public void fireDeviceMapTablesEdited();
	public void fireControlMapEdited();
	public void fireControlMapSettingsRequested(Defs.DEVICE_MAP_SETTING_EDIT_MODE mode);
}
