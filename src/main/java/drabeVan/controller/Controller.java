package drabeVan.controller;

import drabeVan.Defs;
import drabeVan.model.Model;
import drabeVan.view.View;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Carries out every action of the views: reads what it needs from the view, calls the model, and
 * asks the view where the choice is the user's. The model then tells the view through its
 * observers.
 */
public class Controller implements ControllerInterface {

	private Model model;
	private View view;

	/**
	 * Creates the view on the Swing event thread.
	 */
	public Controller(Model model)
	{
		this.model = model;
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				view = new View(Controller.this.model, Controller.this);
			}
		});
	}

	/**
	 * True when the map has no unsaved changes, or the user chooses to go on without saving them.
	 */
	private boolean mapMayBeReplaced()
	{
		return model.isMapValid() || view.getUserSaveMapInput();
	}

	/**
	 * Starts a new map of the given strategy.
	 */
	@Override
	public void newMapFile(Defs.DEVICE_MAP_TYPE mapType)
	{
		if (!mapMayBeReplaced()) return;

		model.newMapFile(mapType);
	}

	/**
	 * Opens a map file the user chooses.
	 */
	@Override
	public void openMapFile()
	{
		if (!mapMayBeReplaced()) return;

		File file = view.openDeviceMapFile();
		if (file != null) model.openMapFile(file);
	}

	/**
	 * Saves the map to its file, or asks for one when it was never saved.
	 */
	@Override
	public void saveMapFile()
	{
		if (!model.isFileOpen())
		{
			saveMapFileAs();
			return;
		}

		model.saveMapFile();
	}

	/**
	 * Saves the map to a file the user chooses, asking before an existing file is overwritten.
	 */
	@Override
	public void saveMapFileAs()
	{
		File file = view.saveDeviceMapFileAs();
		if (file == null) return;
		if (file.exists() && !view.getUserOverwriteInput(file)) return;

		model.saveMapFileAs(file);
	}

	/**
	 * Ends the program, asking first when the map has unsaved changes.
	 */
	@Override
	public void exit()
	{
		if (!mapMayBeReplaced()) return;

		view.exit();
	}

	/**
	 * Shows the tables of a profile's gear.
	 */
	@Override
	public void prepareDeviceMapTables(int profile, int gear)
	{
		model.prepareDeviceMapTables(profile, gear);
	}

	/**
	 * Shows the settings dialog of a profile.
	 */
	@Override
	public void prepareControlMapSettings(int profile, Defs.DEVICE_MAP_SETTING_EDIT_MODE mode)
	{
		model.prepareControlMapSettings(profile, mode);
	}

	/**
	 * Hands a settings dialog's values to the map.
	 */
	@Override
	public void controlMapSettingsUpdated(Defs.DEVICE_MAP_SETTING_EDIT_MODE mode)
	{
		model.setDeviceMapUserData(view.getUserData(mode));
	}

	/**
	 * Sets the selected cells to the value field's value.
	 */
	@Override
	public void fillDeviceMapTableValues()
	{
		int row = view.getSelectedRow();
		int column = view.getSelectedColumn();

		model.fillDeviceMapTableValues(row, row + view.getSelectedRowCount(), column, column + view.getSelectedColumnCount(), view.getTextFieldValue(), view.getEditType());
	}

	/**
	 * Adds the value field's value to the selected cells.
	 */
	@Override
	public void incrementDeviceMapTableValues()
	{
		int row = view.getSelectedRow();
		int column = view.getSelectedColumn();

		model.incrementDeviceMapTableValues(row, row + view.getSelectedRowCount(), column, column + view.getSelectedColumnCount(), view.getTextFieldValue(), view.getEditType());
	}

	/**
	 * Subtracts the value field's value from the selected cells.
	 */
	@Override
	public void decrementDeviceMapTableValues()
	{
		int row = view.getSelectedRow();
		int column = view.getSelectedColumn();

		model.decrementDeviceMapTableValues(row, row + view.getSelectedRowCount(), column, column + view.getSelectedColumnCount(), view.getTextFieldValue(), view.getEditType());
	}

	/**
	 * Multiplies the selected cells by the value field's value.
	 */
	@Override
	public void multiplyDeviceMapTableValues()
	{
		int row = view.getSelectedRow();
		int column = view.getSelectedColumn();

		model.multiplyDeviceMapTableValues(row, row + view.getSelectedRowCount(), column, column + view.getSelectedColumnCount(), view.getTextFieldValue(), view.getEditType());
	}

	/**
	 * Copies the selected cells to the clipboard.
	 */
	@Override
	public void tableCopy()
	{
		view.tableCopy();
	}

	/**
	 * Pastes the clipboard from the first selected cell on.
	 */
	@Override
	public void tablePaste()
	{
		model.pasteDeviceMapTableValues(view.getSelectedRow(), view.getSelectedColumn(), view.getEditType());
	}

	/**
	 * Hands a typed key to the active value field.
	 */
	@Override
	public void editTextFieldValue(char c)
	{
		view.editTextFieldValue(c);
	}

	/**
	 * Shows the vehicle configuration, a new one when none is loaded.
	 */
	@Override
	public void showInputConfig()
	{
		model.prepareInputConfig();
	}

	/**
	 * Starts a new vehicle configuration.
	 */
	@Override
	public void newInputConfigFile()
	{
		model.newInputConfigFile();
	}

	/**
	 * Opens a vehicle configuration file the user chooses.
	 */
	@Override
	public void openInputConfigFile()
	{
		File file = view.openInputConfigFile();
		if (file != null) model.openInputConfigFile(file);
	}

	/**
	 * Saves the dialog's vehicle configuration to a file the user chooses, asking before an
	 * existing file is overwritten.
	 */
	@Override
	public void saveInputConfigFile()
	{
		model.setInputConfigUserData(view.getInputConfigUserData());

		File file = view.saveInputConfigFile();
		if (file == null) return;
		if (file.exists() && !view.getUserOverwriteInput(file)) return;

		model.saveInputConfigFile(file);
	}

	/**
	 * Reads the vehicle configuration from the device.
	 */
	@Override
	public void readInputConfig()
	{
		model.readInputConfig();
	}

	/**
	 * Writes the dialog's vehicle configuration to the device.
	 */
	@Override
	public void writeInputConfig()
	{
		model.setInputConfigUserData(view.getInputConfigUserData());
		model.writeInputConfig();
	}

	/**
	 * Shows the output configuration, a new one when none is loaded.
	 */
	@Override
	public void showOutputConfig()
	{
		model.prepareOutputConfig();
	}

	/**
	 * Starts a new output configuration.
	 */
	@Override
	public void newOutputConfigFile()
	{
		model.newOutputConfigFile();
	}

	/**
	 * Opens an output configuration file the user chooses.
	 */
	@Override
	public void openOutputConfigFile()
	{
		File file = view.openOutputConfigFile();
		if (file != null) model.openOutputConfigFile(file);
	}

	/**
	 * Saves the dialog's output configuration to a file the user chooses, asking before an
	 * existing file is overwritten.
	 */
	@Override
	public void saveOutputConfigFile()
	{
		model.setOutputConfigUserData(view.getOutputConfigUserData());

		File file = view.saveOutputConfigFile();
		if (file == null) return;
		if (file.exists() && !view.getUserOverwriteInput(file)) return;

		model.saveOutputConfigFile(file);
	}

	/**
	 * Reads the output configuration from the device.
	 */
	@Override
	public void readOutputConfig()
	{
		model.readOutputConfig();
	}

	/**
	 * Writes the dialog's output configuration to the device.
	 */
	@Override
	public void writeOutputConfig()
	{
		model.setOutputConfigUserData(view.getOutputConfigUserData());
		model.writeOutputConfig();
	}

	/**
	 * Shows the logger window.
	 */
	@Override
	public void showLogger()
	{
		view.setLoggerFrameVisible(true);
	}

	/**
	 * Opens a log file the user chooses.
	 */
	@Override
	public void openLogDataFile()
	{
		File file = view.openLoggerFile();
		if (file != null) model.openLogFile(file);
	}

	/**
	 * Saves the log to its file.
	 */
	@Override
	public void saveLogDataFile()
	{
		model.saveLogFile();
	}

	/**
	 * Saves the log to a file the user chooses, asking before an existing file is overwritten;
	 * Save then writes to that file.
	 */
	@Override
	public void saveLogDataFileAs()
	{
		File file = view.saveLoggerFileAs();
		if (file == null) return;
		if (file.exists() && !view.getUserOverwriteInput(file)) return;

		model.saveLogFileAs(file);
		view.setLoggerFileSaveItemEnabled(true);
	}

	/**
	 * Writes the log beside its file as CSV.
	 */
	@Override
	public void saveLogDataFileToCSV()
	{
		model.saveLogFileToCSV();
	}

	/**
	 * Shows the dialog of displayed and hidden logger values.
	 */
	@Override
	public void showLoggerDisplayValuesDialog()
	{
		view.showLoggerDisplayValuesDialog();
	}

	/**
	 * Sets the number of samples across the graph.
	 */
	@Override
	public void setGraphScale(int scale)
	{
		view.setGraphScale(scale);
	}

	/**
	 * Shows the dyno configuration dialog.
	 */
	@Override
	public void showDynoConfigDialog()
	{
		view.showDynoConfigDialog();
	}

	/**
	 * Opens a dyno configuration file the user chooses and applies it.
	 */
	@Override
	public void openDynoConfigFile()
	{
		File file = view.openDynoConfigFile();
		if (file != null) model.openDynoConfigFile(file);
	}

	/**
	 * Saves the dialog's dyno configuration to a file the user chooses, asking before an existing
	 * file is overwritten.
	 */
	@Override
	public void saveDynoConfigFile()
	{
		setDynoConfig();

		File file = view.saveDynoConfigFile();
		if (file == null) return;
		if (file.exists() && !view.getUserOverwriteInput(file)) return;

		model.saveDynoConfigFile(file);
	}

	/**
	 * Applies the dialog's dyno configuration to the log.
	 */
	@Override
	public void applyDynoConfig()
	{
		setDynoConfig();

		model.applyDynoConfig();
	}

	/**
	 * Hands the dyno dialog's values to the model.
	 */
	private void setDynoConfig()
	{
		model.setDynoGearRatios(view.getDynoGearRatios());
		model.setDynoFinalRatio(view.getDynoFinalRatio());
		model.setDynoTireW(view.getDynoTireW());
		model.setDynoTireA(view.getDynoTireA());
		model.setDynoTireD(view.getDynoTireD());
		model.setDynoMass(view.getDynoMass());
		model.setDynoArea(view.getDynoArea());
		model.setDynoDrag(view.getDynoDrag());
		model.setDynoTemp(view.getDynoTemp());
		model.setDynoPressure(view.getDynoPressure());
		model.setDynoSpeedSource(view.getDynoSpeedSource());
		model.setDynoSmoothing(view.getDynoSmoothing());
	}

	/**
	 * Drops the log before the logger cursor.
	 */
	@Override
	public void clipLogDataStart()
	{
		model.clipLogDataStart(view.getLoggerCursorPos());
	}

	/**
	 * Drops the log after the logger cursor.
	 */
	@Override
	public void clipLogDataEnd()
	{
		model.clipLogDataEnd(view.getLoggerCursorPos());
	}

	/**
	 * Loads the log's map into the editor, asking first when the map has unsaved changes.
	 */
	@Override
	public void loadDeviceMapFromLogData()
	{
		if (!mapMayBeReplaced()) return;

		model.loadDeviceMapFromLogData();
	}

	/**
	 * Loads the log's vehicle configuration.
	 */
	@Override
	public void loadInputConfigFromLogData()
	{
		model.loadInputConfigFromLogData();
	}

	/**
	 * Loads the log's output configuration.
	 */
	@Override
	public void loadOutputConfigFromLogData()
	{
		model.loadOutputConfigFromLogData();
	}

	/**
	 * Starts a stream, or a log when saveLogToDisk is true.
	 */
	@Override
	public void startDataTransfer(boolean saveLogToDisk)
	{
		model.startDataTransfer(saveLogToDisk);
	}

	/**
	 * Ends the stream or log.
	 */
	@Override
	public void endDataTransfer()
	{
		model.endDataTransfer();
	}

	/**
	 * Asks the device for one sample.
	 */
	@Override
	public void readSingleDataSample()
	{
		model.readSingleDataSample();
	}

	/**
	 * Shows the preferences dialog.
	 */
	@Override
	public void showPreferencesDialog()
	{
		view.showPreferencesDialog();
	}

	/**
	 * Hands the preferences dialog's values to the model and redraws the logger with them.
	 */
	@Override
	public void applyPreferences()
	{
		model.setDefaultDeviceDirectory(view.getDeviceDirectory());
		model.setDefaultInputDirectory(view.getInputDirectory());
		model.setDefaultOutputDirectory(view.getOutputDirectory());
		model.setDefaultLogsDirectory(view.getLogsDirectory());
		model.setDefaultDynoDirectory(view.getDynoDirectory());
		model.setDefaultFirmwareDirectory(view.getFirmwareDirectory());

		String[] params = model.getLoggerParameters();
		for (int i = 0; i < params.length; i++)
		{
			model.setLoggerParamColor(params[i], view.getLoggerParamColorPreference(params[i]));
			model.setLoggerParamMax(params[i], view.getLoggerParamMaxPreference(params[i]));
			model.setLoggerParamStrokeWidth(params[i], view.getLoggerParamWidthPreference(params[i]));
		}

		model.setBoost3DDisplayMax(view.getBoost3DDisplayMax());
		model.setBoostColorMax(view.getBoostColorMax());
		model.set3DSuppressed(view.get3DSuppressed());

		view.updateLogger();
	}

	/**
	 * Turns the 3D rendering fix on or off, and keeps the choice.
	 */
	@Override
	public void setFix3DRenderingEnabled(boolean enabled)
	{
		model.setFix3DRenderingEnabled(enabled);
		view.setFix3DRenderingEnabled(enabled);
	}

	/**
	 * Resets the preferences to their defaults when the user agrees, then restarts an .exe start
	 * so that its windows show them.
	 */
	@Override
	public void resetPreferences()
	{
		if (view.getUserProceedInput())
		{
			model.resetPreferences();
			model.restartApplication();
		}
	}

	/**
	 * Keeps the user's acceptance of the licence agreement.
	 */
	@Override
	public void acceptEula()
	{
		model.setEulaAccepted(true);
	}

	/**
	 * Lists the serial ports again.
	 */
	@Override
	public void refreshCOMPortList()
	{
		model.refreshCOMPortList();
	}

	/**
	 * Connects to the device on the selected port, asking first when the map has unsaved changes,
	 * since the device's map replaces it.
	 */
	@Override
	public void connect()
	{
		if (!mapMayBeReplaced()) return;

		model.setCOMPort(view.getCOMPort());
		model.connect();
	}

	/**
	 * Disconnects from the device.
	 */
	@Override
	public void disconnect()
	{
		model.disconnect();
	}

	/**
	 * Reads the device's map into the editor, asking first when the map has unsaved changes.
	 */
	@Override
	public void readDeviceMap()
	{
		if (!mapMayBeReplaced()) return;

		model.readDeviceMap();
	}

	/**
	 * Writes the map to the device when the user agrees.
	 */
	@Override
	public void writeDeviceMap()
	{
		if (view.getUserProceedInput()) model.writeDeviceMap();
	}

	/**
	 * Writes a firmware file the user chooses to the device on the selected port, when the user
	 * agrees.
	 */
	@Override
	public void writeFirmware()
	{
		File file = view.openDeviceFirmwareFile();
		if (file == null) return;
		if (!view.getUserProceedInput()) return;

		model.setCOMPort(view.getCOMPort());
		doFirmwareUpdate(file);
	}

	/**
	 * Writes the firmware file once the device answers on the selected port.
	 */
	@Override
	public void doFirmwareUpdate(File file)
	{
		if (model.firmwareConnect()) model.doFirmwareUpdate(file);
	}

	/**
	 * Initializes the device's memory when the user agrees.
	 */
	@Override
	public void zeroMemory()
	{
		if (view.getUserProceedInput()) model.zeroMemory();
	}

	/**
	 * Reads the valve values; the view shows them in the valve tuning dialog.
	 */
	@Override
	public void showValveTuning()
	{
		model.readValveLatencies();
	}

	// The valve tuning and analog scaling buttons below each hand their step to the device.

	@Override public void valveOnLatencyIncrement() { model.valveOnLatencyIncrement(); }
	@Override public void valveOnLatencyDecrement() { model.valveOnLatencyDecrement(); }
	@Override public void valveOnLatencySetDefault() { model.valveOnLatencySetDefault(); }
	@Override public void valveOffLatencyIncrement() { model.valveOffLatencyIncrement(); }
	@Override public void valveOffLatencyDecrement() { model.valveOffLatencyDecrement(); }
	@Override public void valveOffLatencySetDefault() { model.valveOffLatencySetDefault(); }
	@Override public void valveFrequencyIncrement() { model.valveFrequencyIncrement(); }
	@Override public void valveFrequencyDecrement() { model.valveFrequencyDecrement(); }
	@Override public void valveFrequencySetDefault() { model.valveFrequencySetDefault(); }

	/**
	 * Reads the sensor scaling; the view shows it in the analog scaling dialog.
	 */
	@Override
	public void showAnalogScaling()
	{
		model.readAnalogScaling();
	}

	@Override public void mapZeroIncrement() { model.mapZeroIncrement(); }
	@Override public void mapZeroDecrement() { model.mapZeroDecrement(); }
	@Override public void mapZeroSetDefault() { model.mapZeroSetDefault(); }
	@Override public void mapSlopeIncrement() { model.mapSlopeIncrement(); }
	@Override public void mapSlopeDecrement() { model.mapSlopeDecrement(); }
	@Override public void mapSlopeSetDefault() { model.mapSlopeSetDefault(); }
	@Override public void tpsZeroIncrement() { model.tpsZeroIncrement(); }
	@Override public void tpsZeroDecrement() { model.tpsZeroDecrement(); }
	@Override public void tpsZeroSetDefault() { model.tpsZeroSetDefault(); }
	@Override public void tpsSlopeIncrement() { model.tpsSlopeIncrement(); }
	@Override public void tpsSlopeDecrement() { model.tpsSlopeDecrement(); }
	@Override public void tpsSlopeSetDefault() { model.tpsSlopeSetDefault(); }
	@Override public void vacZeroIncrement() { model.vacZeroIncrement(); }
	@Override public void vacZeroDecrement() { model.vacZeroDecrement(); }
	@Override public void vacZeroSetDefault() { model.vacZeroSetDefault(); }
	@Override public void vacSlopeIncrement() { model.vacSlopeIncrement(); }
	@Override public void vacSlopeDecrement() { model.vacSlopeDecrement(); }
	@Override public void vacSlopeSetDefault() { model.vacSlopeSetDefault(); }
	@Override public void wbo2ZeroIncrement() { model.wbo2ZeroIncrement(); }
	@Override public void wbo2ZeroDecrement() { model.wbo2ZeroDecrement(); }
	@Override public void wbo2ZeroSetDefault() { model.wbo2ZeroSetDefault(); }
	@Override public void wbo2SlopeIncrement() { model.wbo2SlopeIncrement(); }
	@Override public void wbo2SlopeDecrement() { model.wbo2SlopeDecrement(); }
	@Override public void wbo2SlopeSetDefault() { model.wbo2SlopeSetDefault(); }
}
