package drabeVan.controller;

import drabeVan.Defs;
import drabeVan.model.Model;
import drabeVan.view.View;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Skeleton: the controller issue gives these actions their behaviour.
 */
public class Controller implements ControllerInterface {

	private Model model;
	private View view;

	public Controller(Model model) {
		this.model = model;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				view = new View(Controller.this.model, Controller.this);
			}
		});
	}

	@Override public void newMapFile(Defs.DEVICE_MAP_TYPE mapType) {  }
	@Override public void openMapFile() {  }
	@Override public void saveMapFile() {  }
	@Override public void saveMapFileAs() {  }
	@Override public void exit() {  }
	@Override public void prepareDeviceMapTables(int profile, int gear) {  }
	@Override public void prepareControlMapSettings(int profile, Defs.DEVICE_MAP_SETTING_EDIT_MODE mode) {  }
	@Override public void controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE mode) {  }
	@Override public void fillDeviceMapTableValues() {  }
	@Override public void incrementDeviceMapTableValues() {  }
	@Override public void decrementDeviceMapTableValues() {  }
	@Override public void multiplyDeviceMapTableValues() {  }
	@Override public void tableCopy() {  }
	@Override public void tablePaste() {  }
	@Override public void editTextFieldValue(char c) {  }
	@Override public void showInputConfig() {  }
	@Override public void newInputConfigFile() {  }
	@Override public void openInputConfigFile() {  }
	@Override public void saveInputConfigFile() {  }
	@Override public void readInputConfig() {  }
	@Override public void writeInputConfig() {  }
	@Override public void showOutputConfig() {  }
	@Override public void newOutputConfigFile() {  }
	@Override public void openOutputConfigFile() {  }
	@Override public void saveOutputConfigFile() {  }
	@Override public void readOutputConfig() {  }
	@Override public void writeOutputConfig() {  }
	@Override public void showLogger() {  }
	@Override public void openLogDataFile() {  }
	@Override public void saveLogDataFile() {  }
	@Override public void saveLogDataFileAs() {  }
	@Override public void saveLogDataFileToCSV() {  }
	@Override public void showLoggerDisplayValuesDialog() {  }
	@Override public void setGraphScale(int scale) {  }
	@Override public void showDynoConfigDialog() {  }
	@Override public void openDynoConfigFile() {  }
	@Override public void saveDynoConfigFile() {  }
	@Override public void applyDynoConfig() {  }
	@Override public void clipLogDataStart() {  }
	@Override public void clipLogDataEnd() {  }
	@Override public void loadDeviceMapFromLogData() {  }
	@Override public void loadInputConfigFromLogData() {  }
	@Override public void loadOutputConfigFromLogData() {  }
	@Override public void startDataTransfer(boolean saveLogToDisk) {  }
	@Override public void endDataTransfer() {  }
	@Override public void readSingleDataSample() {  }
	@Override public void showPreferencesDialog() {  }
	@Override public void applyPreferences() {  }
	@Override public void setFix3DRenderingEnabled(boolean enabled) {  }
	@Override public void resetPreferences() {  }
	@Override public void acceptEula() {  }
	@Override public void refreshCOMPortList() {  }
	@Override public void connect() {  }
	@Override public void disconnect() {  }
	@Override public void readDeviceMap() {  }
	@Override public void writeDeviceMap() {  }
	@Override public void writeFirmware() {  }
	@Override public void doFirmwareUpdate(File file) {  }
	@Override public void zeroMemory() {  }
	@Override public void showValveTuning() {  }
	@Override public void valveOnLatencyIncrement() {  }
	@Override public void valveOnLatencyDecrement() {  }
	@Override public void valveOnLatencySetDefault() {  }
	@Override public void valveOffLatencyIncrement() {  }
	@Override public void valveOffLatencyDecrement() {  }
	@Override public void valveOffLatencySetDefault() {  }
	@Override public void valveFrequencyIncrement() {  }
	@Override public void valveFrequencyDecrement() {  }
	@Override public void valveFrequencySetDefault() {  }
	@Override public void showAnalogScaling() {  }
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
}
