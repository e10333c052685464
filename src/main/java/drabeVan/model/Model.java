/*
 * Acts as the application model: it parses command-line options into its own fields, then owns one
 * device link (DeviceCOM), the log (LogData), the device map, the input and output configs, and a
 * stored preference set. Calls from the user interface are mostly handed straight to one of these
 * holders; calls that change data then tell the matching observer list, so views refresh. The
 * class also observes DeviceCOM: its fire...Available callbacks copy byte buffers from the device
 * into the matching holder, then notify this model's own observers. The five holders and the
 * observer lists are shared state that every public method works through.
 */
package drabeVan.model;

import drabeVan.CortexConfig;
import drabeVan.Defs;
import drabeVan.deviceCOM.DeviceCOM;
import drabeVan.deviceCOM.DeviceCOMModelObserver;
import drabeVan.deviceCOM.DeviceCOMViewObserver;

import java.awt.Color;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

import org.kohsuke.args4j.Argument;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;
import org.kohsuke.args4j.Option;

public class Model implements ModelInterface, DeviceCOMModelObserver
{
	/**
	 * args4j writes these fields while the constructor parses its arguments; the initializer
	 * values are what remain for any option that is not given.
	 */
	@Option(name="-no3D", usage="Run without 3D tables.")
	private boolean no3D = false;

	@Option(name="-tableWidth", usage="Set the minimum width of tables.")
	private int tableWidth = Defs.TABLE_WIDTH;

	@Option(name="-tableDataFontSize", usage="Set the font size for data entries in tables.")
	private int tableDataFontSize = Defs.TABLE_DATA_FONT_SIZE;

	@Option(name="-tableLabelFontSize", usage="Set the font size for label entries in tables.")
	private int tableLabelFontSize = Defs.TABLE_LABEL_FONT_SIZE;

        @Option(name="-loggerLabelFontSize", usage="Set the font size for logger labels")
        private int loggerLabelFontSize = Defs.LOGGER_LABEL_FONT_SIZE;
        
	@Option(name="-valveOptionsEnabled", usage="Enable valve options.")
	private boolean valveOptionsEnabled = true;
        
        @Option(name="-projectNine", usage="Enable project nine supercharger options.")
        private boolean projectNine = false;

        /**
         * Receives command-line tokens that are not options; args4j appends them here.
         */
        @Argument
	private List<String> arguments = new ArrayList<String>();

	/**
	 * Built after parsing, because its constructor takes the parsed projectNine flag.
	 */
	private CortexConfigPreferences runTimePreferences;

	/**
	 * Device link; commands to the hardware go through it, and its results come back through the
	 * fire...Available callbacks below.
	 */
	private DeviceCOM deviceCOM;
	private LogData logData;
	private DeviceMap deviceMap;
	private InputConfig inputConfig;
	private OutputConfig outputConfig;

	/**
	 * Observer lists, each notified by index in registration order by the private fire methods; an
	 * observer registered twice is notified twice, and ArrayList.remove(Object) drops only its
	 * first entry.
	 */
	private ArrayList<DeviceMapObserver> dmoList;
	private ArrayList<InputConfigObserver> icoList;
	private ArrayList<OutputConfigObserver> ocoList;
	private ArrayList<LogDataObserver> ldoList;
	private ArrayList<ValveTuningObserver> vtoList;

	/**
	 * Set by startDataTransfer and read by endDataTransfer to choose between saving the run to a
	 * file and just ending the stream.
	 */
	private boolean saveLogToDisk;

	public Model(String[] args)
	{
		// The parser binds to the @Option and @Argument fields of this object, so parsing must
		// finish before any field that depends on them is used.
		CmdLineParser parser = new CmdLineParser(this);
		try
		{
			parser.parseArgument(args);
		}
		catch (CmdLineException e)
		{
			// A parse error is only printed; construction goes on with whatever option values were
			// set before the error.
			e.printStackTrace();
		}

		// Must follow parseArgument, since projectNine is only set once parsing is done.
		runTimePreferences = new CortexConfigPreferences(projectNine);

		deviceCOM = new DeviceCOM(this);
		// Registers this model for device callbacks, so data the device returns reaches
		// fireConnectionComplete and the other fire...Available methods.
		deviceCOM.registerDeviceCOMModelObserver(this);
		// LogData is handed this model, so it can reach the model's preference-backed getters.
		logData = new LogData(this);
		deviceMap = new DeviceMap();
		inputConfig = new InputConfig();
		outputConfig = new OutputConfig();

		// The observer lists start empty; a notification sent before any view registers reaches no
		// one.
		dmoList = new ArrayList<DeviceMapObserver>();
		icoList = new ArrayList<InputConfigObserver>();
		ocoList = new ArrayList<OutputConfigObserver>();
		ldoList = new ArrayList<LogDataObserver>();
		vtoList = new ArrayList<ValveTuningObserver>();

		saveLogToDisk = false;
	}

	public void refreshCOMPortList()
	{
		deviceCOM.refreshCOMPortList();
	}

	public void disconnect()
	{
		deviceCOM.disconnect();
	}

	public void connect()
	{
		deviceCOM.connect();
	}

	public boolean firmwareConnect()
	{
		return deviceCOM.firmwareConnect();
	}

 	public void doFirmwareUpdate(File firmware)
 	{
 		deviceCOM.doFirmwareUpdate(firmware);
 	}

	public boolean getConnectionStatus()
	{
		return deviceCOM.getConnectionStatus();
	}

	public Vector<String> getCOMPortList()
	{
		return deviceCOM.getCOMPortList();
	}

	public Defs.COM_MODE getCOMMode()
	{
		return deviceCOM.getCOMMode();
	}

 	public String getFirmwareDirectory()
 	{
 		return runTimePreferences.getFirmwareDirectory();
 	}

	public void setCOMPort(String portName)
	{
		deviceCOM.setCOMPort(portName);
	}

 	public void setDefaultFirmwareDirectory(String dir)
 	{
 		runTimePreferences.setFirmwareDirectory(dir);
 	}

	public void registerDeviceCOMViewObserver(DeviceCOMViewObserver dcvo)
	{
		deviceCOM.registerDeviceCOMViewObserver(dcvo);
	}

	public void removeDeviceCOMViewObserver(DeviceCOMViewObserver dcvo)
	{
		deviceCOM.removeDeviceCOMViewObserver(dcvo);
	}

	/**
	 * Observers are told only after LogData has read the file, so they see the new samples when
	 * they redraw.
	 */
	public void openLogFile(File logFile)
	{
		logData.openFile(logFile);

		fireLogOpened();
	}

	public void saveLogFile()
	{
		logData.saveFile();
	}

	/**
	 * A Save As changes the file name shown by views, so name observers are told; a plain save
	 * keeps the name and sends nothing.
	 */
	public void saveLogFileAs(File logFile)
	{
		logData.saveFileAs(logFile);

		fireLogFileNameChanged();
	}

	public void saveLogFileToCSV()
	{
		logData.saveFileToCSV();
	}

	/**
	 * Both clip methods trim the log at the cursor position inside LogData, then send
	 * fireLogDataUpdated so plots redraw with the shorter data.
	 */
	public void clipLogDataStart(int cursorPos)
	{
		logData.clipFileStart(cursorPos);

		fireLogDataUpdated();
	}

	public void clipLogDataEnd(int cursorPos)
	{
		logData.clipFileEnd(cursorPos);

		fireLogDataUpdated();
	}

	/**
	 * The three load...FromLogData methods copy a configuration snapshot stored in the log into
	 * the editable holder and announce it as freshly loaded, the same as opening a file.
	 */
	public void loadDeviceMapFromLogData()
	{
		deviceMap.setByteMap(logData.getDeviceMapBuffer());

		fireDeviceMapLoaded();
	}

	public void loadInputConfigFromLogData()
	{
		inputConfig.setByteMap(logData.getInputConfigBuffer());

		fireInputConfigLoaded();
	}

	public void loadOutputConfigFromLogData()
	{
		outputConfig.setByteMap(logData.getOutputConfigBuffer());

		fireOutputConfigLoaded();
	}

	/**
	 * Copies the device's info, map, input and output buffers into LogData before newLog, so the
	 * new log carries the configuration it was recorded with. Observers get fireStreamStarted
	 * before deviceCOM.startLog, so they are ready before the first fireLogDataAvailable callback
	 * appends samples.
	 */
	public void startDataTransfer(boolean saveLogToDisk)
	{
		this.saveLogToDisk = saveLogToDisk;

		logData.setDeviceInfoBuffer(deviceCOM.getDeviceInfo());
		logData.setDeviceMapBuffer(deviceCOM.getDeviceMap());
		logData.setInputConfigBuffer(deviceCOM.getInputConfig());
		logData.setOutputConfigBuffer(deviceCOM.getOutputConfig());

		logData.newLog();

		fireStreamStarted();

		deviceCOM.startLog();
	}

	public void endDataTransfer()
	{
		// Both branches stop the device log first; only when saving was asked for at start is the
		// run written to disk.
		if (saveLogToDisk)
		{
			deviceCOM.endLog();

			Calendar cal = Calendar.getInstance();
			// Gives month, day, year, then 24-hour hour, minute and second, each separated by
			// underscores; two runs that end within the same second get the same name.
			SimpleDateFormat sdf = new SimpleDateFormat("MM_dd_yyyy_HH_mm_ss");
			String date = sdf.format(cal.getTime());

			// The path is built as logs directory, platform separator, "Run_", the timestamp, and
			// the ".cdl4" extension; the logs directory comes from the stored preferences.
			logData.saveFileAs(new File(runTimePreferences.getLogsDirectory() + System.getProperty("file.separator") + "Run_" + date + ".cdl4"));

			// A saved run ends with fireLogEnded, an unsaved one with fireStreamEnded, so
			// observers can tell the two endings apart.
			fireLogEnded();
		}
		else
		{
			deviceCOM.endLog();

			fireStreamEnded();
		}
	}

	/**
	 * Only asks the device; the sample reaches LogData through fireSingleDataSampleAvailable,
	 * which stores it and sends fireNewSingleSample.
	 */
	public void readSingleDataSample()
	{
		deviceCOM.readSingleDataSample();
	}

	public String getLogFileName()
	{
		return logData.getLogFileName();
	}

	public String getLogsDirectory()
	{
		return runTimePreferences.getLogsDirectory();
	}

	public int getLogValueCount()
	{
		return logData.getCount();
	}

	public HashMap<String, Number> getLogValues(int index)
	{
		return logData.getValues(index);
	}

	public HashMap<String, Number> getSingleSampleValues()
	{
		return logData.getSingleSampleValues();
	}

	/**
	 * Logger parameter names and their per-parameter settings (units, color, display, sign, max,
	 * stroke width) come from the preference store, not from the log itself.
	 */
	public String[] getLoggerParameters()
	{
		return runTimePreferences.getParameters();
	}

	public String getLoggerParamUnits(String paramName)
	{
		return runTimePreferences.getLoggerParamUnits(paramName);
	}

	public Color getLoggerParamColor(String paramName)
	{
		return runTimePreferences.getLoggerParamColor(paramName);
	}

	public boolean getLoggerParamDisplayed(String paramName)
	{
		return runTimePreferences.getLoggerParamDisplayed(paramName);
	}

	public boolean getLoggerParamSigned(String paramName)
	{
		return runTimePreferences.getLoggerParamSigned(paramName);
	}

	public int getLoggerParamMax(String paramName)
	{
		return runTimePreferences.getLoggerParamMax(paramName);
	}

	public int getLoggerParamStrokeWidth(String paramName)
	{
		return runTimePreferences.getLoggerParamStrokeWidth(paramName);
	}

	public void setLoggerParamColor(String paramName, Color color)
	{
		runTimePreferences.setLoggerParamColor(paramName, color);
	}

	public void setLoggerParamDisplayed(String paramName, boolean displayed)
	{
		runTimePreferences.setLoggerParamDisplayed(paramName, displayed);
	}

	public void setLoggerParamMax(String paramName, int max)
	{
		runTimePreferences.setLoggerParamMax(paramName, max);
	}

	public void setLoggerParamStrokeWidth(String paramName, int width)
	{
		runTimePreferences.setLoggerParamStrokeWidth(paramName, width);
	}

	public void setDefaultLogsDirectory(String dir)
	{
		runTimePreferences.setLogsDirectory(dir);
	}

	public void registerLogDataObserver(LogDataObserver ldo)
	{
		ldoList.add(ldo);
	}

	public void removeLogDataObserver(LogDataObserver ldo)
	{
		ldoList.remove(ldo);
	}

	/**
	 * Loading a dyno file also applies it right away, so values derived from the log are
	 * recomputed with the new settings.
	 */
	public void openDynoConfigFile(File dynoFile)
	{
		runTimePreferences.loadDynoPropertiesFromFile(dynoFile);

		applyDynoConfig();
	}

	public void saveDynoConfigFile(File dynoFile)
	{
		runTimePreferences.storeDynoPropertiesToFile(dynoFile);
	}

	/**
	 * LogData recomputes its dyno values from the current preferences; then fireLogDataUpdated
	 * tells plots to redraw. The dyno setters below only store preferences, so callers use this
	 * method to make changes show.
	 */
	public void applyDynoConfig()
	{
		logData.updateDyno();

		fireLogDataUpdated();
	}

	public String getDynoDirectory()
	{
		return runTimePreferences.getDynoDirectory();
	}

	public double[] getDynoGearRatios()
	{
		return runTimePreferences.getDynoGearRatios();
	}

	public double getDynoFinalRatio()
	{
		return runTimePreferences.getDynoFinalRatio();
	}

	public int getDynoTireW()
	{
		return runTimePreferences.getDynoTireW();
	}

	public int getDynoTireA()
	{
		return runTimePreferences.getDynoTireA();
	}

	public int getDynoTireD()
	{
		return runTimePreferences.getDynoTireD();
	}

	public double getDynoMass()
	{
		return runTimePreferences.getDynoMass();
	}

	public double getDynoArea()
	{
		return runTimePreferences.getDynoArea();
	}

	public double getDynoDrag()
	{
		return runTimePreferences.getDynoDrag();
	}

	public double getDynoTemp()
	{
		return runTimePreferences.getDynoTemp();
	}

	public double getDynoPressure()
	{
		return runTimePreferences.getDynoPressure();
	}

	public int getDynoSmoothing()
	{
		return runTimePreferences.getDynoSmoothing();
	}

	public String getDynoSpeedSource()
	{
		return runTimePreferences.getDynoSpeedSource();
	}

	public void setDynoGearRatios(double[] gearRatios)
	{
		runTimePreferences.setDynoGearRatios(gearRatios);
	}

	public void setDynoFinalRatio(double finalRatio)
	{
		runTimePreferences.setDynoFinalRatio(finalRatio);
	}

	public void setDynoTireW(int tireW)
	{
		runTimePreferences.setDynoTireW(tireW);
	}

	public void setDynoTireA(int tireA)
	{
		runTimePreferences.setDynoTireA(tireA);
	}

	public void setDynoTireD(int tireD)
	{
		runTimePreferences.setDynoTireD(tireD);
	}

	public void setDynoMass(double mass)
	{
		runTimePreferences.setDynoMass(mass);
	}

	public void setDynoArea(double area)
	{
		runTimePreferences.setDynoArea(area);
	}

	public void setDynoDrag(double drag)
	{
		runTimePreferences.setDynoDrag(drag);
	}

	public void setDynoTemp(double temp)
	{
		runTimePreferences.setDynoTemp(temp);
	}

	public void setDynoPressure(double pressure)
	{
		runTimePreferences.setDynoPressure(pressure);
	}

	public void setDynoSmoothing(int smoothing)
	{
		runTimePreferences.setDynoSmoothing(smoothing);
	}

	public void setDynoSpeedSource(String source)
	{
		runTimePreferences.setDynoSpeedSource(source);
	}

	public void setDefaultDynoDirectory(String dir)
	{
		runTimePreferences.setDynoDirectory(dir);
	}

	/**
	 * A new map of the given type is announced with the same event as an opened one, so views
	 * rebuild from scratch.
	 */
	public void newMapFile(Defs.DEVICE_MAP_TYPE type)
	{
		deviceMap.newFile(type);

		fireDeviceMapLoaded();
	}

	/**
	 * Observers are notified only when DeviceMap reports a file open afterward, so an open that
	 * fails leaves views on the map they already show.
	 */
	public void openMapFile(File mapFile)
	{
		deviceMap.openFile(mapFile);

		if (deviceMap.isFileOpen())
			fireDeviceMapLoaded();
	}

	public void saveMapFile()
	{
		deviceMap.saveFile();

		fireDeviceMapNameChanged();
	}

	public void saveMapFileAs(File mapFile)
	{
		deviceMap.saveFileAs(mapFile);

		fireDeviceMapNameChanged();
	}

	/**
	 * Profile and gear are set before the event, so observers reading the tables in
	 * fireDeviceMapTablesReady get the ones for this selection.
	 */
	public void prepareDeviceMapTables(int profile, int gear)
	{
		deviceMap.setTableProfile(profile);
		deviceMap.setGear(gear);

		fireDeviceMapTablesReady();
	}

        /**
         * The limit profile is stored first; observers then receive the edit mode to open settings
         * for that profile.
         */
        public void prepareControlMapSettings(int profile, Defs.DEVICE_MAP_SETTING_EDIT_MODE mode)
        {
            deviceMap.setLimitProfile(profile);
            
            fireControlMapSettingsRequested(mode);
        }
    
	/**
	 * The fill, increment, decrement, multiply and paste methods pass the cell range and mode to
	 * DeviceMap unchanged and then send fireDeviceMapTablesEdited; DeviceMap decides how the range
	 * and mode are read.
	 */
	public void fillDeviceMapTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode)
	{
		deviceMap.fillTableValues(rowMin, rowMax, colMin, colMax, value, mode);

		fireDeviceMapTablesEdited();
	}

	public void incrementDeviceMapTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode)
	{
		deviceMap.incrementTableValues(rowMin, rowMax, colMin, colMax, value, mode);

		fireDeviceMapTablesEdited();
	}

	public void decrementDeviceMapTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode)
	{
		deviceMap.decrementTableValues(rowMin, rowMax, colMin, colMax, value, mode);

		fireDeviceMapTablesEdited();
	}

	public void multiplyDeviceMapTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode)
	{
		deviceMap.multiplyTableValues(rowMin, rowMax, colMin, colMax, value, mode);

		fireDeviceMapTablesEdited();
	}

	public void pasteDeviceMapTableValues(int rowMin, int colMin, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode)
	{
		deviceMap.pasteTableValues(rowMin, colMin, mode);

		fireDeviceMapTablesEdited();
	}

	/**
	 * Only sends the request; deviceMap is replaced only in fireDeviceMapAvailable and
	 * fireConnectionComplete, which copy deviceCOM.getDeviceMap().
	 */
	public void readDeviceMap()
	{
		deviceCOM.readDeviceMap();
	}

	public void writeDeviceMap()
	{
		// Nothing is sent when no map has been loaded or created, so a write with no map in memory
		// does nothing.
		if (deviceMap.getByteMap() != null)
			deviceCOM.writeDeviceMap(deviceMap.getByteMap());
	}

	public boolean isFileOpen()
	{
		return deviceMap.isFileOpen();
	}

	public boolean isMapValid()
	{
		return deviceMap.isMapValid();
	}

	/**
	 * True once any byte map is held, whether it came from a file, from the device, from a log, or
	 * from newMapFile.
	 */
	public boolean doesMapExist()
	{
		return deviceMap.getByteMap() != null;
	}

	public Defs.DEVICE_MAP_TYPE getDeviceMapType()
	{
		return deviceMap.getDeviceMapType();
	}

	public String getDeviceDirectory()
	{
		return runTimePreferences.getDeviceDirectory();
	}

	public String getDeviceFileName()
	{
		return deviceMap.getFileName();
	}

	public int getDeviceMapTableProfile()
	{
		return deviceMap.getTableProfile();
	}

	public int getDeviceMapLimitProfile()
	{
		return deviceMap.getLimitProfile();
	}

	public int getDeviceMapGear()
	{
		return deviceMap.getGear();
	}

	public double[][] getDeviceMapBoostTable()
	{
		return deviceMap.getBoostTable();
	}

	public double[][] getDeviceMapDCTable()
	{
		return deviceMap.getDCTable();
	}

	public double[][] getDeviceMapGainTable()
	{
		return deviceMap.getGainTable();
	}

	public DeviceMapUserData getDeviceMapUserData()
	{
		return deviceMap.getDeviceMapUserData();
	}

        public byte[] getDeviceMapBytes()
        {
            return deviceMap.getByteMap();
        }
        
	/**
	 * The three table setters do not notify observers, unlike setDeviceMapUserData, which sends
	 * fireControlMapEdited.
	 */
	public void setDeviceMapBoostTable(double[][] boostTable)
	{
		this.deviceMap.setBoostTable(boostTable);
	}

	public void setDeviceMapDCTable(double[][] dcTable)
	{
		this.deviceMap.setDCTable(dcTable);
	}

	public void setDeviceMapGainTable(double[][] gainTable)
	{
		this.deviceMap.setGainTable(gainTable);
	}

	public void setDeviceMapUserData(DeviceMapUserData dmud)
	{
		deviceMap.setDeviceMapUserData(dmud);

		fireControlMapEdited();
	}

	public void setDefaultDeviceDirectory(String dir)
	{
		runTimePreferences.setDeviceDirectory(dir);
	}

	public void registerDeviceMapObserver(DeviceMapObserver dmo)
	{
		dmoList.add(dmo);
	}

	public void removeDeviceMapObserver(DeviceMapObserver dmo)
	{
		dmoList.remove(dmo);
	}

	public void newInputConfigFile()
	{
		inputConfig.newFile();

		fireInputConfigLoaded();
	}

	public void openInputConfigFile(File inputFile)
	{
		inputConfig.openFile(inputFile);

		fireInputConfigLoaded();
	}

	public void saveInputConfigFile(File inputFile)
	{
		inputConfig.saveFile(inputFile);
	}

	/**
	 * Creates a blank input config only when none is held, so an existing one is kept; observers
	 * are told in both cases so the editor always has data to show.
	 */
	public void prepareInputConfig()
	{
		if (inputConfig.getByteMap() == null)
			inputConfig.newFile();
		
		fireInputConfigLoaded();
	}

	/**
	 * The reply reaches inputConfig through fireInputConfigAvailable.
	 */
	public void readInputConfig()
	{
		deviceCOM.readInputConfig();
	}

	public void writeInputConfig()
	{
		// Sends the current input bytes as held; a config is in place once it has been opened,
		// created, prepared, or received from the device.
		deviceCOM.writeInputConfig(inputConfig.getByteMap());
	}

	public String getInputDirectory()
	{
		return runTimePreferences.getInputDirectory();
	}

	public InputConfigUserData getInputConfigUserData()
	{
		return inputConfig.getInputConfigUserData();
	}

        public byte[] getInputConfigBytes()
        {
            return inputConfig.getByteMap();
        }
        
	public void setInputConfigUserData(InputConfigUserData icud)
	{
		inputConfig.setInputConfigUserData(icud);
	}

	public void setDefaultInputDirectory(String dir)
	{
		runTimePreferences.setInputDirectory(dir);
	}

	public void registerInputConfigObserver(InputConfigObserver ico)
	{
		icoList.add(ico);
	}

	public void removeInputConfigObserver(InputConfigObserver ico)
	{
		icoList.remove(ico);
	}

	public void newOutputConfigFile()
	{
		outputConfig.newFile();

		fireOutputConfigLoaded();
	}

	public void openOutputConfigFile(File outputFile)
	{
		outputConfig.openFile(outputFile);

		fireOutputConfigLoaded();
	}

	public void saveOutputConfigFile(File outputFile)
	{
		outputConfig.saveFile(outputFile);
	}

	/**
	 * Same rule as prepareInputConfig: a blank output config only when none is held, then a
	 * notification in every case.
	 */
	public void prepareOutputConfig()
	{
		if (outputConfig.getByteMap() == null)
			outputConfig.newFile();
		
		fireOutputConfigLoaded();
	}

	public void readOutputConfig()
	{
		deviceCOM.readOutputConfig();
	}

	public void writeOutputConfig()
	{
		deviceCOM.writeOutputConfig(outputConfig.getByteMap());
	}

	public String getOutputDirectory()
	{
		return runTimePreferences.getOutputDirectory();
	}

	public OutputConfigUserData getOutputConfigUserData()
	{
		return outputConfig.getOutputConfigUserData();
	}

        public byte[] getOutputConfigBytes()
        {
            return outputConfig.getByteMap();
        }

	public void setOutputConfigUserData(OutputConfigUserData ocud)
	{
		outputConfig.setOutputConfigUserData(ocud);
	}

	public void setDefaultOutputDirectory(String dir)
	{
		runTimePreferences.setOutputDirectory(dir);
	}

	public void registerOutputConfigObserver(OutputConfigObserver oco)
	{
		ocoList.add(oco);
	}

	public void removeOutputConfigObserver(OutputConfigObserver oco)
	{
		ocoList.remove(oco);
	}

	/**
	 * Valve requests go only to the device; the updated values come back through the
	 * fireValve...Available callbacks, and the getters below read them from deviceCOM, not from
	 * this model.
	 */
	public void readValveLatencies()
	{
		deviceCOM.readValveLatencySettings();
	}

	public void valveOnLatencyIncrement()
	{
		deviceCOM.valveOnLatencyIncrement();
	}

	public void valveOnLatencyDecrement()
	{
		deviceCOM.valveOnLatencyDecrement();
	}

	public void valveOnLatencySetDefault()
	{
		deviceCOM.valveOnLatencySetDefault();
	}

	public void valveOffLatencyIncrement()
	{
		deviceCOM.valveOffLatencyIncrement();
	}

	public void valveOffLatencyDecrement()
	{
		deviceCOM.valveOffLatencyDecrement();
	}

	public void valveOffLatencySetDefault()
	{
		deviceCOM.valveOffLatencySetDefault();
	}

	public void valveFrequencyIncrement()
	{
		deviceCOM.valveFrequencyIncrement();
	}

	public void valveFrequencyDecrement()
	{
		deviceCOM.valveFrequencyDecrement();
	}

	public void valveFrequencySetDefault()
	{
		deviceCOM.valveFrequencySetDefault();
	}

	public int getValveOnLatency()
	{
		return deviceCOM.getValveOnLatency();
	}

	public int getValveOffLatency()
	{
		return deviceCOM.getValveOffLatency();
	}

	public int getValveFrequency()
	{
		return deviceCOM.getValveFrequency();
	}

	public void registerValveTuningObserver(ValveTuningObserver vto)
	{
		vtoList.add(vto);
	}

	public void removeValveTuningObserver(ValveTuningObserver vto)
	{
		vtoList.remove(vto);
	}

	/**
	 * Analog scaling requests work like the valve ones: the device answers through
	 * fireAnalogScalingAvailable and the per-sensor callbacks, and those events go to the same
	 * vtoList as valve tuning.
	 */
	public void readAnalogScaling()
	{
		deviceCOM.readAnalogScaling();
	}

	public void mapZeroIncrement()
	{
		deviceCOM.mapZeroIncrement();
	}

	public void mapZeroDecrement()
	{
		deviceCOM.mapZeroDecrement();
	}

	public void mapZeroSetDefault()
	{
		deviceCOM.mapZeroSetDefault();
	}

	public void mapSlopeIncrement()
	{
		deviceCOM.mapSlopeIncrement();
	}

	public void mapSlopeDecrement()
	{
		deviceCOM.mapSlopeDecrement();
	}

	public void mapSlopeSetDefault()
	{
		deviceCOM.mapSlopeSetDefault();
	}

	public void tpsZeroIncrement()
	{
		deviceCOM.tpsZeroIncrement();
	}

	public void tpsZeroDecrement()
	{
		deviceCOM.tpsZeroDecrement();
	}

	public void tpsZeroSetDefault()
	{
		deviceCOM.tpsZeroSetDefault();
	}

	public void tpsSlopeIncrement()
	{
		deviceCOM.tpsSlopeIncrement();
	}

	public void tpsSlopeDecrement()
	{
		deviceCOM.tpsSlopeDecrement();
	}

	public void tpsSlopeSetDefault()
	{
		deviceCOM.tpsSlopeSetDefault();
	}

	public void vacZeroIncrement()
	{
		deviceCOM.vacZeroIncrement();
	}

	public void vacZeroDecrement()
	{
		deviceCOM.vacZeroDecrement();
	}

	public void vacZeroSetDefault()
	{
		deviceCOM.vacZeroSetDefault();
	}

	public void vacSlopeIncrement()
	{
		deviceCOM.vacSlopeIncrement();
	}

	public void vacSlopeDecrement()
	{
		deviceCOM.vacSlopeDecrement();
	}

	public void vacSlopeSetDefault()
	{
		deviceCOM.vacSlopeSetDefault();
	}

	public void wbo2ZeroIncrement()
	{
		deviceCOM.wbo2ZeroIncrement();
	}

	public void wbo2ZeroDecrement()
	{
		deviceCOM.wbo2ZeroDecrement();
	}

	public void wbo2ZeroSetDefault()
	{
		deviceCOM.wbo2ZeroSetDefault();
	}

	public void wbo2SlopeIncrement()
	{
		deviceCOM.wbo2SlopeIncrement();
	}

	public void wbo2SlopeDecrement()
	{
		deviceCOM.wbo2SlopeDecrement();
	}

	public void wbo2SlopeSetDefault()
	{
		deviceCOM.wbo2SlopeSetDefault();
	}

	/**
	 * These sensor zero and slope values are read from deviceCOM on each call; this model stores
	 * no copy.
	 */
	public int getMAPZero()
	{
		return deviceCOM.getMAPZero();
	}

	public int getMAPSlope()
	{
		return deviceCOM.getMAPSlope();
	}

	public int getTPSZero()
	{
		return deviceCOM.getTPSZero();
	}

	public int getTPSSlope()
	{
		return deviceCOM.getTPSSlope();
	}

	public int getVacZero()
	{
		return deviceCOM.getVacZero();
	}

	public int getVacSlope()
	{
		return deviceCOM.getVacSlope();
	}

	public int getWBO2Zero()
	{
		return deviceCOM.getWBO2Zero();
	}

	public int getWBO2Slope()
	{
		return deviceCOM.getWBO2Slope();
	}

	public boolean isEulaAccepted()
	{
		return runTimePreferences.getEulaAccepted();
	}

	public void setEulaAccepted(boolean b)
	{
		runTimePreferences.setEulaAccepted(b);
	}

	public boolean isFix3DRenderingEnabled()
	{
		return runTimePreferences.get3DRenderingFix();
	}

	public void setFix3DRenderingEnabled(boolean b)
	{
		runTimePreferences.set3DRenderingFix(b);
	}

	/**
	 * Preferences are reset inside the store only; no observer is told, so open views keep the
	 * values they already show.
	 */
	public void resetPreferences()
	{
		runTimePreferences.initPrefs();
	}

 	public byte[] getDeviceInfo()
 	{
 		return deviceCOM.getDeviceInfo();
 	}
 
 	public void restartApplication()
 	{
 		try
 		{
	 		// Finds the file the CortexConfig class was loaded from; toURI may throw
	 		// URISyntaxException, which is caught below.
	 		File currentExe = new File(CortexConfig.class.getProtectionDomain().getCodeSource().getLocation().toURI());
 	
	 		// only restart when running from an .exe
 			if (!currentExe.getName().endsWith(".exe"))
	 		{
		 		return;
	 		}
	
	 		// Starts a new process on that same file and then ends this JVM with status 0; the new
	 		// process is not waited for.
	 		ArrayList<String> command = new ArrayList<String>();
	 		command.add(currentExe.getPath());
	
	 		ProcessBuilder builder = new ProcessBuilder(command);
	 		builder.start();
	 		System.exit(0);
 		}
 		catch (URISyntaxException e)
 		{
 			// Either failure is only printed, and the application keeps running without a restart.
 			e.printStackTrace();
 		}
 		catch (IOException e)
 		{
 			e.printStackTrace();
 		}
 	}
    
	public boolean is3DEnabled()
	{
		// 3D is on only when the -no3D option was not given and the stored suppress preference is
		// off; either one alone turns it off.
		if(!no3D && !runTimePreferences.getSuppress3DRendering())
			return true;
		else
			return false;
	}

	public boolean get3DSuppressed()
	{
		return runTimePreferences.getSuppress3DRendering();
	}

	public void set3DSuppressed(boolean suppress)
	{
		runTimePreferences.setSuppress3DRendering(suppress);
	}

	/**
	 * Table width, font sizes and the valve option flag are fixed at startup from the command line
	 * or the Defs defaults, and cannot be changed while running.
	 */
	public int getTableWidth()
	{
		return tableWidth;
	}

	public int getTableDataFontSize()
	{
		return tableDataFontSize;
	}

	public int getTableLabelFontSize()
	{
		return tableLabelFontSize;
	}

   	public int getLoggerLabelFontSize()
	{
		return loggerLabelFontSize;
	}
        
	public boolean getValveOptionsEnabled()
	{
		return valveOptionsEnabled;
	}

	public double getBoost3DDisplayMax()
	{
		return runTimePreferences.getBoost3DDisplayMax();
	}

	public void setBoost3DDisplayMax(double max)
	{
		runTimePreferences.setBoost3DDisplayMax(max);
	}

	public double getBoostColorMax()
	{
		return runTimePreferences.getBoostColorMax();
	}

	public void setBoostColorMax(double max)
	{
		runTimePreferences.setBoostColorMax(max);
	}

        public void zeroMemory()
        {
            deviceCOM.zeroMemory();
        }
        
        public void convertFilesToV3()
        {
            // Loads the holders from deviceCOM's older-format map and output buffers and its
            // current input buffer, then writes each holder's bytes back into deviceCOM in the
            // same order. No observer is notified, so views show the new data only after a later
            // load event.
            deviceMap.setByteMap(deviceCOM.getDeviceMapOld());
            inputConfig.setByteMap(deviceCOM.getInputConfig());
            outputConfig.setByteMap(deviceCOM.getOutputConfigOld());

            deviceCOM.setDeviceMap(deviceMap.getByteMap());
            deviceCOM.setInputConfig(inputConfig.getByteMap());
            deviceCOM.setOutputConfig(outputConfig.getByteMap());
        }
        
        public boolean getProjectNine(){
            return projectNine;
        }
    
	@Override
	public void fireConnectionComplete()
	{
		// After a connection, input and output configs are copied silently; only the device map,
		// loaded through fireDeviceMapAvailable, sends an event here.
		inputConfig.setByteMap(deviceCOM.getInputConfig());
		outputConfig.setByteMap(deviceCOM.getOutputConfig());

		fireDeviceMapAvailable();
	}

	@Override
	public void fireDeviceMapAvailable()
	{
		// Replaces whatever map was being edited with the device's copy, so unsaved edits held in
		// deviceMap are overwritten.
		deviceMap.setByteMap(deviceCOM.getDeviceMap());

		fireDeviceMapLoaded();
	}

	@Override
	public void fireInputConfigAvailable()
	{
		inputConfig.setByteMap(deviceCOM.getInputConfig());

		fireInputConfigLoaded();
	}

	@Override
	public void fireOutputConfigAvailable()
	{
		outputConfig.setByteMap(deviceCOM.getOutputConfig());

		fireOutputConfigLoaded();
	}

	@Override
	public void fireLogDataAvailable()
	{
		// Each batch of device samples is appended to the current log before observers are told,
		// so a redraw includes it.
		logData.addValues(deviceCOM.getLogData());

		fireNewLogValues();
	}

	@Override
	public void fireSingleDataSampleAvailable()
	{
		logData.addSingleSample(deviceCOM.getSingleSample());

		fireNewSingleSample();
	}

	@Override
	public void fireValveLatenciesAvailable()
	{
		// The valve and analog callbacks carry no data; they only pass the event on to vtoList,
		// whose observers then read values through the getters above.
		fireValveTuningAvailable();
	}

	@Override
	public void fireValveOnLatencyAvailable()
	{
		fireValveOnLatencyUpdated();
	}

	@Override
	public void fireValveOffLatencyAvailable()
	{
		fireValveOffLatencyUpdated();
	}

	@Override
	public void fireValveFrequencyAvailable()
	{
		fireValveFrequencyUpdated();
	}

	@Override
	public void fireAnalogScalingAvailable()
	{
		fireAnalogScalingUpdated();
	}

	@Override
	public void fireMAPZeroAvailable()
	{
		fireMAPZeroUpdated();
	}

	@Override
	public void fireMAPSlopeAvailable()
	{
		fireMAPSlopeUpdated();
	}

	@Override
	public void fireTPSZeroAvailable()
	{
		fireTPSZeroUpdated();
	}

	@Override
	public void fireTPSSlopeAvailable()
	{
		fireTPSSlopeUpdated();
	}

	@Override
	public void fireVacZeroAvailable()
	{
		fireVacZeroUpdated();
	}

	@Override
	public void fireVacSlopeAvailable()
	{
		fireVacSlopeUpdated();
	}

	@Override
	public void fireWBO2ZeroAvailable()
	{
		fireWBO2ZeroUpdated();
	}

	@Override
	public void fireWBO2SlopeAvailable()
	{
		fireWBO2SlopeUpdated();
	}

	private void fireLogDataUpdated()
	{
		// The list size is read again on each pass, so an observer added during notification is
		// called in the same round, while one removed during it can cause the next observer to be
		// skipped.
		for (int i = 0; i < ldoList.size(); ++i)
		{
			LogDataObserver logDataObserver = ldoList.get(i);

			logDataObserver.fireLogDataUpdated();
		}
	}

	private void fireLogFileNameChanged()
	{
		for (int i = 0; i < ldoList.size(); ++i)
		{
			LogDataObserver logDataObserver = ldoList.get(i);

			logDataObserver.fireLogFileNameChanged();
		}
	}

	private void fireLogOpened()
	{
		for (int i = 0; i < ldoList.size(); ++i)
		{
			LogDataObserver logDataObserver = ldoList.get(i);

			logDataObserver.fireLogOpened();
		}
	}

	private void fireStreamStarted()
	{
		for (int i = 0; i < ldoList.size(); ++i)
		{
			LogDataObserver logDataObserver = ldoList.get(i);

			logDataObserver.fireStreamStarted();
		}
	}

	private void fireStreamEnded()
	{
		for (int i = 0; i < ldoList.size(); ++i)
		{
			LogDataObserver logDataObserver = ldoList.get(i);

			logDataObserver.fireStreamEnded();
		}
	}

	private void fireLogEnded()
	{
		for (int i = 0; i < ldoList.size(); ++i)
		{
			LogDataObserver logDataObserver = ldoList.get(i);

			logDataObserver.fireLogEnded();
		}
	}

	private void fireNewLogValues()
	{
		for (int i = 0; i < ldoList.size(); ++i)
		{
			LogDataObserver logDataObserver = ldoList.get(i);

			logDataObserver.fireNewLogValues();
		}
	}

	private void fireNewSingleSample()
	{
		for (int i = 0; i < ldoList.size(); ++i)
		{
			LogDataObserver logDataObserver = ldoList.get(i);

			logDataObserver.fireNewSingleSample();
		}
	}
	
	/**
	 * Device map events go to dmoList only; input and output config events use their own lists.
	 */
	private void fireDeviceMapLoaded()
	{
		for (int i = 0; i < dmoList.size(); ++i)
		{
			DeviceMapObserver deviceMapObserver = dmoList.get(i);

			deviceMapObserver.fireDeviceMapLoaded();
		}
	}

	private void fireDeviceMapNameChanged()
	{
		for (int i = 0; i < dmoList.size(); ++i)
		{
			DeviceMapObserver deviceMapObserver = dmoList.get(i);

			deviceMapObserver.fireDeviceMapNameChanged();
		}
	}

	private void fireDeviceMapTablesReady()
	{
		for (int i = 0; i < dmoList.size(); ++i)
		{
			DeviceMapObserver deviceMapObserver = dmoList.get(i);

			deviceMapObserver.fireDeviceMapTablesReady();
		}
	}

	private void fireDeviceMapTablesEdited()
	{
		for (int i = 0; i < dmoList.size(); ++i)
		{
			DeviceMapObserver deviceMapObserver = dmoList.get(i);

			deviceMapObserver.fireDeviceMapTablesEdited();
		}
	}
        
        private void fireControlMapSettingsRequested(Defs.DEVICE_MAP_SETTING_EDIT_MODE mode)
        {
            for (int i = 0; i < dmoList.size(); i++)
            {
                DeviceMapObserver deviceMapObserver = dmoList.get(i);
                
                deviceMapObserver.fireControlMapSettingsRequested(mode);
            }
        }
        
        private void fireControlMapEdited()
        {
            for (int i = 0; i < dmoList.size(); i++)
            {
                DeviceMapObserver deviceMapObserver = dmoList.get(i);
                
                deviceMapObserver.fireControlMapEdited();
            }
        }
	private void fireInputConfigLoaded()
	{
		for (int i = 0; i < icoList.size(); ++i)
		{
			InputConfigObserver ico = icoList.get(i);

			ico.fireInputConfigLoaded();
		}
	}

	private void fireOutputConfigLoaded()
	{
		for (int i = 0; i < ocoList.size(); ++i)
		{
			OutputConfigObserver oco = ocoList.get(i);

			oco.fireOutputConfigLoaded();
		}
	}
	
	/**
	 * vtoList serves both the valve tuning and the analog scaling events, so every observer in it
	 * receives both kinds.
	 */
	private void fireValveTuningAvailable()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireValveTuningAvailable();
		}
	}
	
	private void fireValveOnLatencyUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireValveOnLatencyUpdated();
		}
	}
	
	private void fireValveOffLatencyUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireValveOffLatencyUpdated();
		}		
	}
	
	private void fireValveFrequencyUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireValveFrequencyUpdated();
		}		
	}
	
	private void fireAnalogScalingUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireAnalogScalingUpdated();
		}		
	}
	
	private void fireMAPZeroUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireMAPZeroUpdated();
		}		
	}
	
	private void fireMAPSlopeUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireMAPSlopeUpdated();
		}		
	}
	
	private void fireTPSZeroUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireTPSZeroUpdated();
		}		
	}
	
	private void fireTPSSlopeUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireTPSSlopeUpdated();
		}		
	}
	
	private void fireVacZeroUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireVacZeroUpdated();
		}		
	}
	
	private void fireVacSlopeUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireVacSlopeUpdated();
		}		
	}
	
	private void fireWBO2ZeroUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireWBO2ZeroUpdated();
		}		
	}
	
	private void fireWBO2SlopeUpdated()
	{
		for (int i = 0; i < vtoList.size(); ++i)
		{
			ValveTuningObserver vto = vtoList.get(i);
			
			vto.fireWBO2SlopeUpdated();
		}		
	}
}
