package drabeVan.model;

import drabeVan.Defs;

import java.awt.Color;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.Scanner;
import java.util.prefs.Preferences;

import javax.swing.JOptionPane;

/**
 * The Preferences for this application
 */
public class CortexConfigPreferences {

	private Preferences prefs;
	
	/**
	 * These strings are the stored key names. Changing one orphans the value saved under the old
	 * name, and the getter returns its fallback until the key is written again.
	 */
	private final String EULA_ACCEPTED = "EULA Accepted";
	private final boolean EULA_ACCEPTED_DEFAULT = false;

	private final String BOOST_3D_DISPLAY_MAX = "Boost 3D Display Max";
	/**
	 * This is stored under its own key, apart from the per-parameter Max values, although its
	 * default equals the 36 given to Actual Boost and Desired Boost.
	 */
	private final double BOOST_3D_DISPLAY_MAX_DEFAULT = 36;

	private final String BOOST_COLOR_MAX = "Boost Color Max";
	private final double BOOST_COLOR_MAX_DEFAULT = 36;

	private final String SUPPRESS_3D_RENDERING = "Suppress 3D Rendering";
	private final boolean SUPPRESS_3D_RENDERING_DEFAULT = false;
	
	private final String FIRMWARE_DIRECTORY = "Firmware Directory";
	private final String DEVICE_DIRECTORY = "Device Directory";
	private final String INPUT_DIRECTORY = "Input Directory";
	private final String OUTPUT_DIRECTORY = "Output Directory";
	private final String LOGS_DIRECTORY = "Logs Directory";
	private final String DYNO_DIRECTORY = "Dyno Directory";
	/**
	 * The user.home system property is read once per instance. That value is both the first-run
	 * value of every directory key and the fallback in their getters.
	 */
	private final String DEFAULT_DIRECTORY = System.getProperty("user.home");
	
	private final String ACTUAL_BOOST = "Actual Boost";
	private final String DESIRED_BOOST = "Desired Boost";
	private final String BOOST_ERROR = "Boost Error";
	private final String BOOST_RATE = "Boost Rate";
	private final String START_DUTY_CYCLE = "Start Duty Cycle";
	private final String END_DUTY_CYCLE = "End Duty Cycle";
	private final String TOTAL_CONTROL = "Total Control";
	private final String DIRECT_CONTROL = "Direct Control";
	private final String CUMULATIVE_CONTROL = "Cumulative Control";
	private final String RATE_CONTROL = "Rate Control";
	private final String ENGINE_SPEED = "Engine Speed";
	private final String VEHICLE_SPEED_SENSOR = "VSS";
	private final String VEHICLE_SPEED = "Speed";
	private final String EVS_RATIO = "EVS Ratio";
	private final String GEAR = "Gear";
	private final String GPI_RAW = "GPI Raw";
	private final String THROTTLE_ANGLE = "Throttle Angle";
	private final String WBO2 = "WBO2";
	private final String FUEL_CONTENT = "Flex Fuel";
	private final String FUEL_TEMP = "Fuel Temp";
	private final String WMI_FLOW = "WMI Flow";
	private final String OUTPUT_ONE = "Output One";
	private final String OUTPUT_TWO = "Output Two";
	private final String DYNO_POWER = "Dyno Power";
	private final String DYNO_TORQUE = "Dyno Torque";
	private final String DYNO_RPM = "Dyno RPM";
	private final String DYNO_SPEED = "Dyno Speed";
	private final String DYNO_ACCEL = "Dyno Accel";
	private final String PROFILE = "Profile";
	private final String PSI_UNITS = Defs.DEVICE_BOOST_UNITS;
	private final String RATE_UNITS = "PSI / SEC";
	private final String RPM_UNITS = "RPM";
	private final String PERCENT_UNITS = "%";
	private final String POWER_UNITS = "HP";
	private final String TORQUE_UNITS = "FT LBS";
	private final String WBO2_UNITS = "AFR";
	private final String NO_UNITS = "";
	
	private final String DYNO_GEAR_1_RATIO = "Dyno Gear 1 Ratio";
	private final String DYNO_GEAR_2_RATIO = "Dyno Gear 2 Ratio";
	private final String DYNO_GEAR_3_RATIO = "Dyno Gear 3 Ratio";
	private final String DYNO_GEAR_4_RATIO = "Dyno Gear 4 Ratio";
	private final String DYNO_GEAR_5_RATIO = "Dyno Gear 5 Ratio";
	private final String DYNO_GEAR_6_RATIO = "Dyno Gear 6 Ratio";
	private final String DYNO_GEAR_7_RATIO = "Dyno Gear 7 Ratio";
	private final String DYNO_GEAR_8_RATIO = "Dyno Gear 8 Ratio";
	private final String DYNO_FINAL_RATIO = "Dyno Final Ratio";
	private final String DYNO_TIRE_WIDTH = "Dyno Tire Width";
	private final String DYNO_TIRE_ASPECT = "Dyno Tire Aspect";
	private final String DYNO_TIRE_DIAMETER = "Dyno Tire Diameter";
	private final String DYNO_MASS = "Dyno Mass";
	private final String DYNO_AREA = "Dyno Area";
	private final String DYNO_DRAG = "Dyno Drag";
	private final String DYNO_TEMP = "Dyno Temp";
	private final String DYNO_PRESSURE = "Dyno Pressure";
	private final String DYNO_SMOOTHING = "Dyno Smoothing";
	private final String DYNO_SPEED_SOURCE = "Dyno Speed Source";
	
	private final String FIX_3D_RENDERING = "Fix3DRendering";
	private final String INITIALIZED = "Initialized";

	private final int DEFAULT_STROKE_WIDTH = 2;
	
	/**
	 * The parameter names are listed in the same order initLoggerParameters writes them. Every
	 * name here needs a matching initParameter call. Without one, its getters return the
	 * fallbacks: units "", color black, not displayed, unsigned, max 0.
	 */
	private String[] defaultParameters = {
			ACTUAL_BOOST,
			DESIRED_BOOST,
			BOOST_ERROR,
			BOOST_RATE,
			START_DUTY_CYCLE,
			END_DUTY_CYCLE,
			TOTAL_CONTROL,
			DIRECT_CONTROL,
			CUMULATIVE_CONTROL,
			RATE_CONTROL,
			ENGINE_SPEED,
			VEHICLE_SPEED_SENSOR,
			VEHICLE_SPEED,
			EVS_RATIO,
			GEAR,
			GPI_RAW,
			THROTTLE_ANGLE,
			WBO2,
			FUEL_CONTENT,
			FUEL_TEMP,
			WMI_FLOW,
			OUTPUT_ONE,
			OUTPUT_TWO,
			DYNO_POWER,
			DYNO_TORQUE,
			DYNO_RPM,
			DYNO_SPEED,
			DYNO_ACCEL,
			PROFILE};

	/**
	 * Builds the CortexConfigPreferences, writing the defaults on first use
	 * @param projectNine
	 */
	public CortexConfigPreferences(boolean projectNine) {
		// The node path is the fully qualified class name. Moving or renaming this class points at
		// an empty node, which leaves the saved settings behind and writes the defaults again.
		prefs = Preferences.userRoot().node(this.getClass().getName());
		
		// INITIALIZED is the last key initPrefs writes. If a run stops before initialization
		// finishes, the whole initialization repeats on the next start.
		if (!prefs.getBoolean(INITIALIZED, false))
			initPrefs();
			
	}
	
	// initializes preferences to default values
	public void initPrefs() {
		prefs.putBoolean(EULA_ACCEPTED, EULA_ACCEPTED_DEFAULT);
		prefs.put(FIRMWARE_DIRECTORY, DEFAULT_DIRECTORY);
		prefs.put(DEVICE_DIRECTORY, DEFAULT_DIRECTORY);
		prefs.put(INPUT_DIRECTORY, DEFAULT_DIRECTORY);
		prefs.put(OUTPUT_DIRECTORY, DEFAULT_DIRECTORY);
		prefs.put(LOGS_DIRECTORY, DEFAULT_DIRECTORY);
		prefs.put(DYNO_DIRECTORY, DEFAULT_DIRECTORY);
		prefs.putBoolean(FIX_3D_RENDERING, false);
		prefs.putDouble(BOOST_3D_DISPLAY_MAX, BOOST_3D_DISPLAY_MAX_DEFAULT);
		prefs.putDouble(BOOST_COLOR_MAX, BOOST_COLOR_MAX_DEFAULT);
		
		initLoggerParameters();
		
		prefs.putDouble(DYNO_GEAR_1_RATIO, 3.636);
		prefs.putDouble(DYNO_GEAR_2_RATIO, 2.375);
		prefs.putDouble(DYNO_GEAR_3_RATIO, 1.761);
		prefs.putDouble(DYNO_GEAR_4_RATIO, 1.346);
		prefs.putDouble(DYNO_GEAR_5_RATIO, 0.971);
		prefs.putDouble(DYNO_GEAR_6_RATIO, 0.756);
		// Gears 7 and 8 default to 0, and storeDynoPropertiesToFile still writes both, so a saved
		// file always carries eight gear entries.
		prefs.putDouble(DYNO_GEAR_7_RATIO, 0);
		prefs.putDouble(DYNO_GEAR_8_RATIO, 0);
		prefs.putDouble(DYNO_FINAL_RATIO, 3.9);
		prefs.putInt(DYNO_TIRE_WIDTH, 225);
		prefs.putInt(DYNO_TIRE_ASPECT, 45);
		prefs.putInt(DYNO_TIRE_DIAMETER, 17);
		prefs.putDouble(DYNO_MASS, 3310);
		prefs.putDouble(DYNO_AREA, 22);
		prefs.putDouble(DYNO_DRAG, 0.33);
		prefs.putDouble(DYNO_TEMP, 90);
		prefs.putDouble(DYNO_PRESSURE, 14.7);
		prefs.putInt(DYNO_SMOOTHING, 8);
		// The same literal is the fallback in getDynoSpeedSource, so keep the two identical.
		prefs.put(DYNO_SPEED_SOURCE, "Gear Ratios");
		
		prefs.putBoolean(INITIALIZED, true);
	}
	
	private void initLoggerParameters() {
		//initParameter(parameterName, units, red, green, blue, isDisplayed, isSigned, max)
		initParameter(ACTUAL_BOOST, PSI_UNITS, 252, 53, 76, true, false, 36);
		initParameter(DESIRED_BOOST, PSI_UNITS, 255, 202, 27, false, false, 36);
		initParameter(BOOST_ERROR, PSI_UNITS, 182, 255, 0, false, true, 72);
		initParameter(BOOST_RATE, RATE_UNITS, 255, 0, 255, false, true, 60);
		initParameter(START_DUTY_CYCLE, PERCENT_UNITS, 34, 141, 255, false, false, 100);
		initParameter(END_DUTY_CYCLE, PERCENT_UNITS, 186, 1, 255, true, false, 100);
		initParameter(TOTAL_CONTROL, PERCENT_UNITS, 255, 0, 146, false, true, 200);
		initParameter(DIRECT_CONTROL, PERCENT_UNITS, 128, 0, 0, false, true, 200);
		initParameter(CUMULATIVE_CONTROL, PERCENT_UNITS, 0, 128, 0, false, true, 200);
		initParameter(RATE_CONTROL, PERCENT_UNITS, 0, 0, 128, false, true, 200);
		initParameter(ENGINE_SPEED, RPM_UNITS, 0, 128, 128, true, false, 8500);
		initParameter(VEHICLE_SPEED_SENSOR, "Hz", 128, 128, 128, true, false, 500);
		initParameter(VEHICLE_SPEED, "MPH", 192, 192, 192, true, false, 150);
		initParameter(EVS_RATIO, NO_UNITS, 255, 128, 0, true, false, 500);
		initParameter(GEAR, NO_UNITS, 0, 128, 255, true, false, 6);
		initParameter(GPI_RAW, "V/Hz", 128, 128, 0, true, false, 12);
		initParameter(THROTTLE_ANGLE, PERCENT_UNITS, 128, 0, 128, false, false, 100);
		initParameter(WBO2, WBO2_UNITS, 250, 2, 60, false, false, 25);
		initParameter(FUEL_CONTENT, PERCENT_UNITS, 255, 0, 0, false, false, 100);
		initParameter(FUEL_TEMP, "\u00B0F", 0, 255, 0, false, false, 257);
		initParameter(WMI_FLOW, "CC / MIN", 0, 0, 255, false, false, 2500);
		initParameter(OUTPUT_ONE, PERCENT_UNITS, 255, 128, 255, false, false, 100);
		initParameter(OUTPUT_TWO, PERCENT_UNITS, 255, 0, 128, false, false, 100);
		initParameter(DYNO_POWER, POWER_UNITS, 0, 255, 128, false, false, 600);
		initParameter(DYNO_TORQUE, TORQUE_UNITS, 128, 255, 128, false, false, 600);
		initParameter(DYNO_RPM, RPM_UNITS, 0, 0, 128, false, false, 8500);
		initParameter(DYNO_SPEED, "MPH", 255, 0, 0, false, false, 150);
		initParameter(DYNO_ACCEL, "G", 0, 128, 0, false, false, 1);
		initParameter(PROFILE, NO_UNITS, 255, 255, 255, false, false, 6);
	}
	
	/**
	 * Initializes all of the fields for a given parameter
	 * @param prefix
	 * @param units
	 * @param red
	 * @param green
	 * @param blue
	 * @param displayed
	 * @param signed
	 * @param max
	 */
	private void initParameter(String prefix, String units, int red, int green, int blue, boolean displayed, boolean signed, int max) {
		// Each parameter is stored as eight flat keys, each made of the name plus a suffix. For
		// example, ACTUAL_BOOST gives "Actual Boost Red" = 252 and "Actual Boost Max" = 36. The
		// getters below build the same suffixes, so a suffix changed here must change there too.
		// Preferences limits keys to 80 characters, and that limit applies to name plus suffix.
		prefs.put(prefix + " Units", units);
		prefs.putInt(prefix + " Red", red);
		prefs.putInt(prefix + " Green", green);
		prefs.putInt(prefix + " Blue", blue);
		prefs.putBoolean(prefix + " Displayed", displayed);
		prefs.putBoolean(prefix + " Signed", signed);
		prefs.putInt(prefix + " Max", max);
		prefs.putInt(prefix + " Width", DEFAULT_STROKE_WIDTH);
	}
	
	/**
	 * Loads the dyno properties from the specified file
	 * @param f The file to load
	 */
	public void loadDynoPropertiesFromFile(File f) {
		// The file is read as line pairs: a line holding the preference key, then a line holding
		// its number. The key comes from the file itself, so whatever name is written there is
		// stored as is. The order is fixed and matches storeDynoPropertiesToFile: eight gear
		// ratios, final ratio, tire width, aspect, diameter, mass, area, drag, temperature,
		// pressure, smoothing. The tire fields and smoothing are read with nextInt, so a decimal
		// value there throws. The speed source is not part of the file. Numbers are read in the
		// US locale, as storeDynoPropertiesToFile writes them with a dot, whatever the system's.
		try (Scanner scanner = new Scanner(f).useLocale(Locale.US)) {
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Gear 1
			// After nextDouble or nextInt the scanner still sits before the line break. This
			// nextLine consumes that break, so the next nextLine returns the following key and not
			// an empty string.
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Gear 2
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Gear 3
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Gear 4
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Gear 5
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Gear 6
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Gear 7
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Gear 8
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Final Ratio
			scanner.nextLine();
			prefs.putInt(scanner.nextLine(), scanner.nextInt());		//Tire Width
			scanner.nextLine();
			prefs.putInt(scanner.nextLine(), scanner.nextInt());		//Tire Aspect
			scanner.nextLine();
			prefs.putInt(scanner.nextLine(), scanner.nextInt());		//Tire Diameter
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Mass
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Area
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Drag
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Temperature
			scanner.nextLine();
			prefs.putDouble(scanner.nextLine(), scanner.nextDouble());	//Pressure
			scanner.nextLine();
			prefs.putInt(scanner.nextLine(), scanner.nextInt());		//Smoothing
		} catch (FileNotFoundException e) {
			// Only a file that cannot be opened ends up here. A short or malformed file throws an
			// unchecked Scanner exception out of the method instead, once the scanner is closed,
			// and the entries read before the failure stay stored.
			JOptionPane.showMessageDialog(null, "Error Opening File: " + f.getAbsolutePath() +
					"\r\n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Stores the dyno properties to the specified file
	 * @param f - The file to save
	 */
	public void storeDynoPropertiesToFile(File f) {
		try {
			// Each value goes on the line after its key so that loadDynoPropertiesFromFile can
			// read the file back. The field order here must stay in step with that method. Int
			// fields are written through getInt so they parse with nextInt on load.
			PrintWriter pw = new PrintWriter(f);
			for (int i = 0; i < Defs.GEAR_COUNT; ++i) {
				// The key is made by replacing "1" in the gear 1 key: i = 0 gives "Dyno Gear 1
				// Ratio" and i = 4 gives "Dyno Gear 5 Ratio". This only works while the template
				// holds exactly one "1". getDynoGearRatios and setDynoGearRatios use the same
				// scheme.
				pw.println(DYNO_GEAR_1_RATIO.replace("1", String.valueOf(i + 1)));
				pw.println(prefs.getDouble(DYNO_GEAR_1_RATIO.replace("1", String.valueOf(i + 1)), 0));
			}
			pw.println(DYNO_FINAL_RATIO);
			pw.println(prefs.getDouble(DYNO_FINAL_RATIO, 0));
			pw.println(DYNO_TIRE_WIDTH);
			pw.println(prefs.getInt(DYNO_TIRE_WIDTH, 0));
			pw.println(DYNO_TIRE_ASPECT);
			pw.println(prefs.getInt(DYNO_TIRE_ASPECT, 0));
			pw.println(DYNO_TIRE_DIAMETER);
			pw.println(prefs.getInt(DYNO_TIRE_DIAMETER, 0));
			pw.println(DYNO_MASS);
			pw.println(prefs.getDouble(DYNO_MASS, 0));
			pw.println(DYNO_AREA);
			pw.println(prefs.getDouble(DYNO_AREA, 0));
			pw.println(DYNO_DRAG);
			pw.println(prefs.getDouble(DYNO_DRAG, 0));
			pw.println(DYNO_TEMP);
			pw.println(prefs.getDouble(DYNO_TEMP, 0));
			pw.println(DYNO_PRESSURE);
			pw.println(prefs.getDouble(DYNO_PRESSURE, 0));
			pw.println(DYNO_SMOOTHING);
			pw.println(prefs.getInt(DYNO_SMOOTHING, 0));
			pw.close();
			// PrintWriter does not throw on write errors, so its error flag is read once closed.
			if (pw.checkError()) throw new IOException("Write error");
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "Error Saving File: " + f.getAbsolutePath() +
					"\r\n" + e.toString(), "Error", JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Returns a boolean regarding the user accepting the EULA
	 * @return A boolean indicating whether the user has accepted the EULA
	 */
	public boolean getEulaAccepted() {
		return prefs.getBoolean(EULA_ACCEPTED, EULA_ACCEPTED_DEFAULT);
	}
	
	/**
	 * Sets the EULA accepted property as a boolean
	 * @param b - Accepted?
	 */
	public void setEulaAccepted(boolean b) {
		prefs.putBoolean(EULA_ACCEPTED, b);
	}

	/**
	 * Returns a String containing the path to the firmware directory
	 * @return The path as a String
	 */
	public String getFirmwareDirectory() {
		return prefs.get(FIRMWARE_DIRECTORY, DEFAULT_DIRECTORY);
	}
	
	/**
	 * Sets the path for the firmware directory
	 * @param dir - The directory absolute path as a String
	 */
	public void setFirmwareDirectory(String dir) {
		// Preferences.put throws NullPointerException for a null value, so a null directory is
		// rejected rather than stored.
		prefs.put(FIRMWARE_DIRECTORY, dir);
	}
	
	/**
	 * Returns a String containing the path to the device directory
	 * @return The path
	 */
	public String getDeviceDirectory() {
		return prefs.get(DEVICE_DIRECTORY, DEFAULT_DIRECTORY);
	}
	
	/**
	 * Sets the path for the device directory
	 * @param dir - The directory absolute path
	 */
	public void setDeviceDirectory(String dir) {
		prefs.put(DEVICE_DIRECTORY,  dir);
	}

	/**
	 * Returns a String containing the path to the input directory
	 * @return The path
	 */
	public String getInputDirectory() {
		return prefs.get(INPUT_DIRECTORY, DEFAULT_DIRECTORY);
	}
	
	/**
	 * Sets the input directory
	 * @param dir - The absolute path
	 */
	public void setInputDirectory(String dir) {
		prefs.put(INPUT_DIRECTORY, dir);
	}

	/**
	 * Returns a String containing the path to the output directory
	 * @return The path
	 */
	public String getOutputDirectory() {
		return prefs.get(OUTPUT_DIRECTORY, DEFAULT_DIRECTORY);
	}
	
	/**
	 * Sets the path for the output directory
	 * @param dir - The path
	 */
	public void setOutputDirectory(String dir) {
		prefs.put(OUTPUT_DIRECTORY, dir);
	}

	/**
	 * Returns a String containing the path to the log directory
	 * @return The path
	 */
	public String getLogsDirectory() {
		return prefs.get(LOGS_DIRECTORY, DEFAULT_DIRECTORY);
	}
	
	/**
	 * Sets the path to the logs directory
	 * @param dir - The path
	 */
	public void setLogsDirectory(String dir) {
		prefs.put(LOGS_DIRECTORY, dir);
	}

	/**
	 * Returns a String containing the path to the directory where we pull open/save files involving dyno runs
	 * @return The path
	 */
	public String getDynoDirectory() {
		return prefs.get(DYNO_DIRECTORY, DEFAULT_DIRECTORY);
	}
	
	/**
	 * Sets the path to the dyno files directory
	 * @param dir - The path
	 */
	public void setDynoDirectory(String dir) {
		prefs.put(DYNO_DIRECTORY, dir);
	}
	
	/**
	 * Returns a boolean indicating whether or not we should suppress 3D rendering
	 * @return
	 */
	public boolean getSuppress3DRendering() {
		return prefs.getBoolean(SUPPRESS_3D_RENDERING, SUPPRESS_3D_RENDERING_DEFAULT);
	}
	
	/**
	 * Sets the prefers for 3D rendering suppression
	 * @param suppress
	 */
	public void setSuppress3DRendering(boolean suppress) {
		prefs.putBoolean(SUPPRESS_3D_RENDERING, suppress);
	}

	/**
	 * @return Gets whether or not to apply a 3D rendering fix
	 */
	public boolean get3DRenderingFix() {
		return prefs.getBoolean(FIX_3D_RENDERING, false);
	}
	
	/**
	 * Sets whether or not to apply the 3D rendering fix
	 * @param fixed
	 */
	public void set3DRenderingFix(boolean fixed) {
		prefs.putBoolean(FIX_3D_RENDERING, fixed);
	}
	
	/**
	 * Returns a String list of parameter names
	 * @return A String array of parameter names
	 */
	public String[] getParameters() {
		// This returns the field itself, not a copy, so a caller that changes an element changes
		// the list for every caller.
		return defaultParameters;
	}
	
	/**
	 * Returns the units for a given logger parameter
	 * @param paramName - The parameter to get units for
	 * @return String describing the units for a given parameter
	 */
	public String getLoggerParamUnits(String paramName) {
		return prefs.get(paramName + " Units", "");
	}
	
	/**
	 * Returns the color for a given logger parameter
	 * @param paramName - The parameter to get color for
	 * @return The color's AWT object
	 */
	public Color getLoggerParamColor(String paramName) {
		int r = prefs.getInt(paramName + " Red", 0);
		int g = prefs.getInt(paramName + " Green", 0);
		int b = prefs.getInt(paramName + " Blue", 0);
		// A name with no stored color yields black. Any stored component outside 0 to 255 makes
		// the Color constructor throw IllegalArgumentException.
		return new Color(r, g, b);
	}
	
	/**
	 * Sets the color for a given logger parameter
	 * @param paramName - The parameter to set the color for
	 * @param color - The new color as an AWT object
	 */
	public void setLoggerParamColor(String paramName, Color color) {
		// Only the red, green and blue components are kept, and the alpha of the passed color is
		// dropped.
		prefs.putInt(paramName + " Red", color.getRed());
		prefs.putInt(paramName + " Green", color.getGreen());
		prefs.putInt(paramName + " Blue", color.getBlue());
	}
	
	/**
	 * Whether a given logger parameter is being displayed
	 * @param paramName - The parameter to query
	 * @return A boolean indicating whether the given parameter is displayed
	 */
	public boolean getLoggerParamDisplayed(String paramName) {
		return prefs.getBoolean(paramName + " Displayed", false);
	}
	
	/**
	 * Sets whether a given parameter is displayed
	 * @param paramName - The parameter to set values for
	 * @param displayed - Is it displayed?
	 */
	public void setLoggerParamDisplayed(String paramName, boolean displayed) {
		prefs.putBoolean(paramName + " Displayed",  displayed);
	}
	
	/**
	 * Whether a parameter is signed
	 * @param paramName - The parameter to query
	 * @return
	 */
	public boolean getLoggerParamSigned(String paramName) {
		return prefs.getBoolean(paramName + " Signed", false);
	}
	
	/**
	 * Retrieves the maximum value to display for a given parameter
	 * @param paramName - The parameter to query
	 * @return The maximum displayed value
	 */
	public int getLoggerParamMax(String paramName) {
		return prefs.getInt(paramName + " Max", 0);
	}
	
	/**
	 * Sets the maximum displayed value for a given parameter
	 * @param paramName - The parameter to set
	 * @param max - The new maximum
	 */
	public void setLoggerParamMax(String paramName, int max) {
		prefs.putInt(paramName + " Max", max);
	}
	
	/**
	 * Retrieves the stroke width for the specified parameter
	 * @param paramName - The parameter to query
	 * @return The stroke width in pixels
	 */
	public int getLoggerParamStrokeWidth(String paramName) {
		// The fallback is the same DEFAULT_STROKE_WIDTH that initParameter writes, so a missing
		// key and a fresh install give the same width.
		return prefs.getInt(paramName + " Width", DEFAULT_STROKE_WIDTH);
	}

	/**
	 * Sets the stroke width for this parameter
	 * @param paramName - The parameter to set
	 * @param width - The new width in pixels
	 */
	public void setLoggerParamStrokeWidth(String paramName, int width) {
		prefs.putInt(paramName + " Width", width);
	}
	
	/*
	 * Dyno Properties
	 */
	/**
	 * Returns an array of 8 gear ratios from the Preferences
	 * @return An array of 8 doubles
	 */
	public double[] getDynoGearRatios() {
		// The result always has eight entries. A gear with no stored key reads as 0, which is also
		// the default stored for gears 7 and 8.
		double[] gearRatios = new double[Defs.GEAR_COUNT];
		for (int i = 0; i < gearRatios.length; ++i)
			gearRatios[i] = prefs.getDouble(DYNO_GEAR_1_RATIO.replace("1", String.valueOf(i + 1)), 0);
		return gearRatios;
	}
	
	/**
	 * Sets the gear ratios in the Preferences
	 * @param gearRatios - An array of 8 doubles describing gear ratios
	 */
	public void setDynoGearRatios(double[] gearRatios) {
		// This writes as many gears as the array holds. A shorter array leaves the remaining
		// stored gears unchanged. A longer one writes keys such as "Dyno Gear 9 Ratio" that
		// getDynoGearRatios never reads.
		for (int i = 0; i < gearRatios.length; ++i)
			prefs.putDouble(DYNO_GEAR_1_RATIO.replace("1", String.valueOf(i + 1)), gearRatios[i]);
	}
	
	/**
	 * Returns the final gear ratio from the Preferences
	 * @return A double containing the ratio for the final gear
	 */
	public double getDynoFinalRatio() {
		return prefs.getDouble(DYNO_FINAL_RATIO, 0);
	}
	
	/**
	 * Writes the final gear ratio in Preferences
	 * @param finalRatio - A double describing the ratio of the final gear
	 */
	public void setDynoFinalRatio(double finalRatio) {
		prefs.putDouble(DYNO_FINAL_RATIO, finalRatio);
	}
	
	/**
	 * Returns the vehicle tire width in millimeters
	 * @return An integer containing the vehicle tire width in millimeters
	 */
	public int getDynoTireW() {
		return prefs.getInt(DYNO_TIRE_WIDTH, 0);
	}
	
	/**
	 * Sets the vehicle tire width in millimeters
	 * @param tireW - An integer containing the new tire width
	 */
	public void setDynoTireW(int tireW) {
		prefs.putInt(DYNO_TIRE_WIDTH, tireW);
	}
	
	/**
	 * Returns the tire aspect ratio as a percentage
	 * @return An integer containing the tire aspect ratio
	 */
	public int getDynoTireA() {
		return prefs.getInt(DYNO_TIRE_ASPECT, 0);
	}
	
	/**
	 * Sets this vehicle's tire aspect ratio
	 * @param tireA An integer describing the aspect ratio
	 */
	public void setDynoTireA(int tireA) {
		prefs.putInt(DYNO_TIRE_ASPECT, tireA);
	}
	
	/**
	 * Returns the tire diameter in inches
	 * @return An integer representing the tire diameter in inches
	 */
	public int getDynoTireD() {
		return prefs.getInt(DYNO_TIRE_DIAMETER, 0);
	}
	
	/**
	 * Sets this vehicle's tire diameter in inches
	 * @param tireD - An integer representing the tire diameter
	 */
	public void setDynoTireD(int tireD) {
		prefs.putInt(DYNO_TIRE_DIAMETER, tireD);
	}
	
	/**
	 * Returns this vehicle's mass in pounds
	 * @return A double representing this vehicle's mass in pounds
	 */
	public double getDynoMass() {
		return prefs.getDouble(DYNO_MASS, 0);
	}
	
	/**
	 * Sets this vehicle's mass in pounds
	 * @param mass - A double containing the new mass
	 */
	public void setDynoMass(double mass) {
		prefs.putDouble(DYNO_MASS, mass);
	}
	
	/**
	 * Returns this vehicle's cross sectional area in square feet
	 * @return A double representing this vehicle's area in square feet
	 */
	public double getDynoArea() {
		return prefs.getDouble(DYNO_AREA, 0);
	}
	
	/**
	 * Sets this vehicle's cross sectional area in square feet
	 * @param area - A double representing the vehicle's area in square feet
	 */
	public void setDynoArea(double area) {
		prefs.putDouble(DYNO_AREA, area);
	}
	
	/**
	 * Returns this vehicle's coefficient of drag
	 * @return A double representing this vehicle's Cd
	 */
	public double getDynoDrag() {
		return prefs.getDouble(DYNO_DRAG, 0);
	}
	
	/**
	 * Sets this vehicle's coefficient of drag
	 * @param drag - The new Cd as a double
	 */
	public void setDynoDrag(double drag) {
		prefs.putDouble(DYNO_DRAG, drag);
	}
	
	/**
	 * Returns the ambient air temperature in degrees Fahrenheit
	 * @return A double represneting the air temperature in degrees Fahrenheit
	 */
	public double getDynoTemp() {
		return prefs.getDouble(DYNO_TEMP, 0);
	}
	
	/**
	 * Sets the ambient air temperature in degrees Fahrenheit
	 * @param temp - A double representing the air temperature in degrees Fahrenheit
	 */
	public void setDynoTemp(double temp) {
		prefs.putDouble(DYNO_TEMP, temp);
	}
	
	/**
	 * Returns the ambient air pressure in pounds per square inch
	 * @return A double representing the air pressure in pounds per square inch
	 */
	public double getDynoPressure() {
		return prefs.getDouble(DYNO_PRESSURE, 0);
	}
	
	/**
	 * Sets the ambient air pressure in pounds per square inch
	 * @param pressure - A double representing the air pressure in pounds per square inch
	 */
	public void setDynoPressure(double pressure) {
		prefs.putDouble(DYNO_PRESSURE, pressure);
	}
	
	/**
	 * Returns the number of points to include for average calculation
	 * @return An integer representing the number of samples to be included in our average
	 */
	public int getDynoSmoothing() {
		return prefs.getInt(DYNO_SMOOTHING, 0);
	}
	
	/**
	 * Sets the number of points to use for averaging function smoothing
	 * @param smoothing - The number of points to use in our smoothing function
	 */
	public void setDynoSmoothing(int smoothing) {
		prefs.putInt(DYNO_SMOOTHING, smoothing);
	}
	

	/**
	 * Returns the source of speed data
	 * @return A String indicating the source for dyno speed data
	 */
	public String getDynoSpeedSource() {
		return prefs.get(DYNO_SPEED_SOURCE, "Gear Ratios");
	}
	
	/**
	 * Sets the source for dyno speed data
	 * @param source - The new source for speed data
	 */
	public void setDynoSpeedSource(String source) {
		prefs.put(DYNO_SPEED_SOURCE, source);
	}

	/**
	 * Gets the max boost to display on the 3D visualization
	 */
	public double getBoost3DDisplayMax() {
		return prefs.getDouble(BOOST_3D_DISPLAY_MAX, BOOST_3D_DISPLAY_MAX_DEFAULT);
	}

	/**
	 * Sets the max boost to display on the 3D visualization
	 */
	public void setBoost3DDisplayMax(double max) {
		prefs.putDouble(BOOST_3D_DISPLAY_MAX, max);
	}

	/**
	 * @return Max color to display on the 3D visualization
	 */
	public double getBoostColorMax() {
		return prefs.getDouble(BOOST_COLOR_MAX, BOOST_COLOR_MAX_DEFAULT);
	}

	/**
	 * Sets max color to display on the 3D visualization
	 */
	public void setBoostColorMax(double max) {
		prefs.putDouble(BOOST_COLOR_MAX, max);
	}
}
