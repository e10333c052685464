/*
 * Declares the user actions of the views, grouped by the window or dialog they come from. The
 * controller carries out each one by reading the view's current state, calling the model, and
 * asking the user where a choice is needed. The view learns of the outcome later through the
 * model's observers, so a caller raises an action and waits for a notification.
 */
package drabeVan.controller;

import drabeVan.Defs;

import java.io.File;

/**
 * Every action the views hand on. The controller reads what it needs from the view, calls the
 * model, and asks the view where a choice is the user's. No method returns a result.
 */
public interface ControllerInterface {
	// Control map files
	public void newMapFile(Defs.DEVICE_MAP_TYPE mapType);
	/**
	 * In the controller, starting or opening a map, exiting, connecting, reading the device's map
	 * and loading a log's map each check first for unsaved changes, and stop when the user
	 * declines.
	 */
	public void openMapFile();
	public void saveMapFile();
	public void saveMapFileAs();
	public void exit();

	// Map tree and tables
	public void prepareDeviceMapTables(int profile, int gear);
	public void prepareControlMapSettings(int profile, Defs.DEVICE_MAP_SETTING_EDIT_MODE mode);
	public void controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE mode);
	/**
	 * The four table edits read the selection as a start row and column plus counts, and pass end
	 * bounds one past the last cell: selecting rows 2 to 4 gives 2 and 5.
	 */
	public void fillDeviceMapTableValues();
	public void incrementDeviceMapTableValues();
	public void decrementDeviceMapTableValues();
	public void multiplyDeviceMapTableValues();
	public void tableCopy();
	public void tablePaste();
	public void editTextFieldValue(char c);

	// Vehicle (input) configuration
	public void showInputConfig();
	public void newInputConfigFile();
	public void openInputConfigFile();
	/**
	 * Saving a configuration hands the dialog's values to the model before the file chooser opens,
	 * so cancelling the chooser still leaves those values in the model.
	 */
	public void saveInputConfigFile();
	public void readInputConfig();
	public void writeInputConfig();

	// Output configuration
	public void showOutputConfig();
	public void newOutputConfigFile();
	public void openOutputConfigFile();
	public void saveOutputConfigFile();
	public void readOutputConfig();
	public void writeOutputConfig();

	// Logger
	public void showLogger();
	public void openLogDataFile();
	public void saveLogDataFile();
	public void saveLogDataFileAs();
	public void saveLogDataFileToCSV();
	public void showLoggerDisplayValuesDialog();
	public void setGraphScale(int scale);
	public void showDynoConfigDialog();
	public void openDynoConfigFile();
	public void saveDynoConfigFile();
	public void applyDynoConfig();
	public void clipLogDataStart();
	public void clipLogDataEnd();
	public void loadDeviceMapFromLogData();
	public void loadInputConfigFromLogData();
	public void loadOutputConfigFromLogData();
	public void startDataTransfer(boolean saveLogToDisk);
	public void endDataTransfer();
	public void readSingleDataSample();

	// Preferences and EULA
	public void showPreferencesDialog();
	public void applyPreferences();
	public void setFix3DRenderingEnabled(boolean enabled);
	public void resetPreferences();
	public void acceptEula();

	// Device
	public void refreshCOMPortList();
	public void connect();
	public void disconnect();
	public void readDeviceMap();
	public void writeDeviceMap();
	public void writeFirmware();
	/**
	 * Called by writeFirmware once the user has chosen a file and agreed; nothing is written
	 * unless the device answers on the selected port.
	 */
	public void doFirmwareUpdate(File file);
	public void zeroMemory();

	// Valve tuning
	public void showValveTuning();
	/**
	 * Each adjustment has the device move one value by a step or reset it to its default, and the
	 * new value comes back through the model's observers.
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

	// Analog scaling
	public void showAnalogScaling();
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
}
