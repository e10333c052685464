/*
 * Declares every operation a model must offer the rest of the program: serial link and firmware,
 * data logging, dyno settings, device maps, input and output configuration, valve tuning, sensor
 * calibration, preferences and display options. Most areas share one shape: new, open and save for
 * files, read and write pairs, getters matched with setters, and a register and remove pair for
 * one observer type. Callers depend only on these signatures, so any concrete class that
 * implements it must supply every method.
 */
package drabeVan.model;

import drabeVan.Defs;
import drabeVan.deviceCOM.DeviceCOMViewObserver;

import java.awt.Color;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

/**
 * All members are implicitly public and abstract, so the explicit public modifiers below change
 * nothing.
 */
public interface ModelInterface {

	// serial port methods
	public void refreshCOMPortList();
	/**
	 * Neither disconnect nor connect takes an argument, so the port they act on comes from state
	 * the implementation keeps rather than from the call.
	 */
	public void disconnect();
	public void connect();
	/**
	 * Unlike connect, which returns nothing, this reports its outcome as a boolean.
	 */
	public boolean firmwareConnect();
	public void doFirmwareUpdate(File file);
	public boolean getConnectionStatus();
	public Vector<String> getCOMPortList();
	public Defs.COM_MODE getCOMMode();
	public String getFirmwareDirectory();
	public void setCOMPort(String portName);
	public void setDefaultFirmwareDirectory(String defaultDir);
	/**
	 * Each of the six observer types used in this interface has exactly one register method and
	 * one remove method.
	 */
	public void registerDeviceCOMViewObserver(DeviceCOMViewObserver o);
	public void removeDeviceCOMViewObserver(DeviceCOMViewObserver o);

	// Data logging methods
	public void openLogFile(File file);
	public void saveLogFile();
	public void saveLogFileAs(File file);
	public void saveLogFileToCSV();
	public void clipLogDataStart(int startPosition);
	public void clipLogDataEnd(int endPosition);
	public void loadDeviceMapFromLogData();
	public void loadInputConfigFromLogData();
	public void loadOutputConfigFromLogData();
	/**
	 * A single boolean is the only input here, and endDataTransfer takes none, so any mode chosen
	 * at the start must be held by the implementation until the end.
	 */
	public void startDataTransfer(boolean spoolMode);
	public void endDataTransfer();
	public void readSingleDataSample();
	public String getLogFileName();
	public String getLogsDirectory();
	public int getLogValueCount();
	/**
	 * The Number values let one map hold integer and floating readings side by side, so callers
	 * convert with intValue or doubleValue as needed.
	 */
	public HashMap<String, Number> getLogValues(int tick);
	public HashMap<String, Number> getSingleSampleValues();
	public String[] getLoggerParameters();
	/**
	 * Display settings are looked up by a String parameter name; color, displayed flag, maximum
	 * and stroke width each have a setter below, while units and signedness are read-only here.
	 */
	public String getLoggerParamUnits(String parameter);
	public Color getLoggerParamColor(String parameter);
	public boolean getLoggerParamDisplayed(String parameter);
	public boolean getLoggerParamSigned(String parameter);
	public int getLoggerParamMax(String parameter);
	public int getLoggerParamStrokeWidth(String parameter);
	public void setLoggerParamColor(String parameter, Color color);
	public void setLoggerParamDisplayed(String parameter, boolean displayed);
	public void setLoggerParamMax(String parameter, int maximum);
	public void setLoggerParamStrokeWidth(String parameter, int strokeWidth);
	public void setDefaultLogsDirectory(String defaultLogsDir);
	public void registerLogDataObserver(LogDataObserver o);
	public void removeLogDataObserver(LogDataObserver o);

	// Dyno methods
	public void openDynoConfigFile(File file);
	public void saveDynoConfigFile(File file);
	public void applyDynoConfig();
	public String getDynoDirectory();
	/**
	 * Gear ratios travel as a whole double array, both here and in setDynoGearRatios, so the gear
	 * count is whatever array length the caller supplies.
	 */
	public double[] getDynoGearRatios();
	public double getDynoFinalRatio();
	/**
	 * Tire size is three separate int values W, A and D, each with its own setter further down.
	 */
	public int getDynoTireW();
	public int getDynoTireA();
	public int getDynoTireD();
	public double getDynoMass();
	public double getDynoArea();
	public double getDynoDrag();
	public double getDynoTemp();
	public double getDynoPressure();
	public int getDynoSmoothing();
	public String getDynoSpeedSource();
	public void setDynoGearRatios(double[] gearRatios);
	public void setDynoFinalRatio(double finalRatio);
	public void setDynoTireW(int tireW);
	public void setDynoTireA(int tireA);
	public void setDynoTireD(int tireD);
	public void setDynoMass(double mass);
	public void setDynoArea(double area);
	public void setDynoDrag(double cd);
	public void setDynoTemp(double temp);
	public void setDynoPressure(double pressure);
	public void setDynoSmoothing(int smoothing);
	public void setDynoSpeedSource(String speedSource);
	public void setDefaultDynoDirectory(String defaultDynoDir);

	// Map methods
	public void newMapFile(Defs.DEVICE_MAP_TYPE mapType);
	public void openMapFile(File file);
	public void saveMapFile();
	public void saveMapFileAs(File file);
	/**
	 * The gear and cellStreamingOption ints select what gets prepared; prepareControlMapSettings
	 * instead pairs a gear with an edit mode from Defs.
	 */
	public void prepareDeviceMapTables(int gear, int cellStreamingOption);
	public void prepareControlMapSettings(int gear, Defs.DEVICE_MAP_SETTING_EDIT_MODE settingType);
	/**
	 * fill, increment, decrement and multiply share one shape: the rows from rowMin up to rowMax and
	 * the columns from colMin up to colMax, one value, and the table it applies to.
	 */
	public void fillDeviceMapTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE tableType);
	public void incrementDeviceMapTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE tableType);
	public void decrementDeviceMapTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE tableType);
	public void multiplyDeviceMapTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE tableType);
	/**
	 * Paste takes one anchor row and column and no value, unlike the range methods above, so the
	 * pasted values come from state held by the implementation.
	 */
	public void pasteDeviceMapTableValues(int row, int column, Defs.DEVICE_MAP_TABLE_EDIT_MODE tableType);
	public void readDeviceMap();
	public void writeDeviceMap();
	public boolean isFileOpen();
	public boolean isMapValid();
	public boolean doesMapExist();
	public Defs.DEVICE_MAP_TYPE getDeviceMapType();
	public String getDeviceDirectory();
	public String getDeviceFileName();
	public int getDeviceMapTableProfile();
	public int getDeviceMapLimitProfile();
	public int getDeviceMapGear();
	/**
	 * The three map tables are exchanged as double[][] grids, each with a matching setter below.
	 */
	public double[][] getDeviceMapBoostTable();
	public double[][] getDeviceMapDCTable();
	public double[][] getDeviceMapGainTable();
	public DeviceMapUserData getDeviceMapUserData();
	/**
	 * The device map, input config, output config and device info each also have a byte[] getter,
	 * alongside the user-data views.
	 */
	public byte [] getDeviceMapBytes();
	public void setDeviceMapBoostTable(double[][] boostTable);
	public void setDeviceMapDCTable(double[][] dcTable);
	public void setDeviceMapGainTable(double[][] gainTable);
	public void setDeviceMapUserData(DeviceMapUserData data);
	public void setDefaultDeviceDirectory(String defaultDeviceDir);
	public void registerDeviceMapObserver(DeviceMapObserver o);
	public void removeDeviceMapObserver(DeviceMapObserver o);

	// Input Config methods
	public void newInputConfigFile();
	public void openInputConfigFile(File file);
	public void saveInputConfigFile(File file);
	public void prepareInputConfig();
	public void readInputConfig();
	public void writeInputConfig();
	public String getInputDirectory();
	public InputConfigUserData getInputConfigUserData();
	public byte[] getInputConfigBytes();
	public void setDefaultInputDirectory(String inputDir);
	public void setInputConfigUserData(InputConfigUserData inputConfig);
	public void registerInputConfigObserver(InputConfigObserver o);
	public void removeInputConfigObserver(InputConfigObserver o);

	// Output config methods
	public void newOutputConfigFile();
	public void openOutputConfigFile(File file);
	public void saveOutputConfigFile(File file);
	public void prepareOutputConfig();
	public void readOutputConfig();
	public void writeOutputConfig();
	public String getOutputDirectory();
	public OutputConfigUserData getOutputConfigUserData();
	public byte[] getOutputConfigBytes();
	public void setOutputConfigUserData(OutputConfigUserData outputConfig);
	public void setDefaultOutputDirectory(String outputDir);
	public void registerOutputConfigObserver(OutputConfigObserver o);
	public void removeOutputConfigObserver(OutputConfigObserver o);

	// valve tuning methods
	public void readValveLatencies();
	/**
	 * Each valve setting has increment, decrement and set-default actions with no arguments, and
	 * its current value is read back as an int through getValveOnLatency, getValveOffLatency or
	 * getValveFrequency.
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
	public int getValveOnLatency();
	public int getValveOffLatency();
	public int getValveFrequency();
	public void registerValveTuningObserver(ValveTuningObserver o);
	public void removeValveTuningObserver(ValveTuningObserver o);

	// sensor calibration methods
	public void readAnalogScaling();
	/**
	 * Calibration repeats one pattern for MAP, TPS, Vac and WBO2: a zero and a slope, each with
	 * increment, decrement and set-default actions and an int getter further down.
	 */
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
	public int getMAPZero();
	public int getMAPSlope();
	public int getTPSZero();
	public int getTPSSlope();
	public int getVacZero();
	public int getVacSlope();
	public int getWBO2Zero();
	public int getWBO2Slope();

	// Preferences
	public boolean isEulaAccepted();
	public void setEulaAccepted(boolean accepted);
	public boolean isFix3DRenderingEnabled();
	public void setFix3DRenderingEnabled(boolean isEnabled);
	public void resetPreferences();

	// misc
	public byte[] getDeviceInfo();
	public void restartApplication();
	public boolean is3DEnabled();
	public boolean get3DSuppressed();
	public void set3DSuppressed(boolean isSuppressed);
	public int getTableWidth();
	public int getTableDataFontSize();
	public int getTableLabelFontSize();
	public int getLoggerLabelFontSize();
	public boolean getValveOptionsEnabled();

	// boost display preferences
	public double getBoost3DDisplayMax();
	/**
	 * Both boost display limits are doubles, each with a getter and a setter.
	 */
	public void setBoost3DDisplayMax(double defaultBoost3DMax);
	public double getBoostColorMax();
	public void setBoostColorMax(double defaultBoostColorMax);

	// device memory, file conversion and firmware variant
	public void zeroMemory();
	public void convertFilesToV3();
	public boolean getProjectNine();

}
