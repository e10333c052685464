package drabeVan.model;

import drabeVan.Defs;

import java.io.File;

/**
 * This is the contract for one device map tied to a file. It is exposed both as a byte array
 * (getByteMap/setByteMap) and as separate pieces: table and limit profiles, gear, user data, and
 * the boost, DC and gain tables. The fill, increment, decrement and multiply edits share one
 * argument layout of two type selectors, two positions, a value and an edit mode. pasteTableValues
 * takes no data, so the values it pastes come from state outside its arguments. saveFile takes no
 * file and writes to one the implementation already holds, while saveFileAs names the target.
 */
public interface DeviceMapInterface {
	
	/**
	 * Creates a new file of the specified type
	 * @param mapType - The map type
	 */
	void newFile(Defs.DEVICE_MAP_TYPE mapType);
	
	/**
	 * Opens the specified file
	 * @param file - The file to open
	 */
	void openFile(File file);
	
	/**
	 * Saves a map file
	 */
	void saveFile();
	
	/**
	 * Saves the specified map file
	 * @param file - The file to write
	 */
	void saveFileAs(File file);
	
	/**
	 * Fills a 2D table with the specified value
	 * @param rowMin - The first row of the selection
	 * @param rowMax - The row after the last row of the selection
	 * @param colMin - The first column of the selection
	 * @param colMax - The column after the last column of the selection
	 * @param value - The value to fill into the table
	 * @param mode - The method of filling the table (in place / extrapolation)
	 */
	void fillTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode);
	
	/**
	 * Increments a 2D table with the specified value
	 * @param rowMin - The first row of the selection
	 * @param rowMax - The row after the last row of the selection
	 * @param colMin - The first column of the selection
	 * @param colMax - The column after the last column of the selection
	 * @param value - The value to increment into the table
	 * @param mode - The method of incrementing the table (in place / extrapolation)
	 */
	void incrementTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode);
	
	/**
	 * Decrements a 2D table with the specified value
	 * @param rowMin - The first row of the selection
	 * @param rowMax - The row after the last row of the selection
	 * @param colMin - The first column of the selection
	 * @param colMax - The column after the last column of the selection
	 * @param value - The value to decrement into the table
	 * @param mode - The method of decrementing the table (in place / extrapolation)
	 */
	void decrementTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode);
	
	/**
	 * Multiplies a 2D table with the specified value
	 * @param rowMin - The first row of the selection
	 * @param rowMax - The row after the last row of the selection
	 * @param colMin - The first column of the selection
	 * @param colMax - The column after the last column of the selection
	 * @param value - The value to multiply the table by
	 * @param mode - The method of multiplying the table (in place / extrapolation)
	 */
	void multiplyTableValues(int rowMin, int rowMax, int colMin, int colMax, double value, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode);
	
	/**
	 * Pastes a 2D table at the specified X and Y location
	 * @param rowOffset
	 * @param colOffset
	 * @param mode
	 */
	void pasteTableValues(int rowOffset, int colOffset, Defs.DEVICE_MAP_TABLE_EDIT_MODE mode);
	
	/**
	 * @return A boolean describing whether or not the map is open
	 */
	boolean isFileOpen();
	
	/**
	 * Returns a boolean describing whether the device map passed to this object is valid
	 * @return Whether the device map is valid
	 */
	boolean isMapValid();
	
	/**
	 * Returns the filename of the DeviceMap as an absolute file path
	 * @return An absolute file path
	 */
	String getFileName();
	
	/**
	 * Returns the DeviceMap's type
	 * @return The DeviceMap's type
	 */
	Defs.DEVICE_MAP_TYPE getDeviceMapType();
	
	/**
	 * Returns an array of bytes representing the DeviceMap
	 * @return
	 */
	byte[] getByteMap();
	
	/**
	 * Returns the Table Profile used in the DeviceMap
	 * @return
	 */
	int getTableProfile();
	
	/**
	 * Returns the Limit Profile used in the DeviceMap
	 * @return
	 */
	int getLimitProfile();
	
	/**
	 * Returns the Gear used in the DeviceMap
	 * @return
	 */
	int getGear();
	
	/**
	 * Returns an object representing the UserData attached to the DeviceMap
	 * @return
	 */
	DeviceMapUserData getDeviceMapUserData();
	
	/**
	 * Returns the Boost Table from the DeviceMap
	 * @return
	 */
	double[][] getBoostTable();
	
	/**
	 * Returns the DC Table from the DeviceMap
	 * @return
	 */
	double[][] getDCTable();
	
	/**
	 * Returns the Gain Table from the DeviceMap
	 * @return
	 */
	double[][] getGainTable();
	
	/**
	 * Sets the DeviceMap to be represented by the specified byte array
	 * @param byteMap - A byte array to replace the DeviceMap's data array
	 */
	void setByteMap(byte[] byteMap);
	
	/**
	 * Sets the Table Profile used in this DeviceMap
	 * @param tableProfile - The new Table Profile
	 */
	void setTableProfile(int tableProfile);
	
	/**
	 * Sets the Limit Profile used in this DeviceMap
	 * @param limitProfile - The new Limit Profile
	 */
	void setLimitProfile(int limitProfile);
	
	/**
	 * Sets the Gear used in this DeviceMap
	 * @param gear - The new Gear
	 */
	void setGear(int gear);
	
	/**
	 * Sets the DeviceMap userData to be the specified object
	 * @param userData - An object to represent the user data
	 */
	void setDeviceMapUserData(DeviceMapUserData userData);
	
	/**
	 * Sets the Boost Table for this DeviceMap
	 * @param boostTable - A two-dimensional double which represents the boost table
	 */
	void setBoostTable(double[][] boostTable);
	
	/**
	 * Sets the DC Table for this DeviceMap
	 * @param dcTable - A two-dimensional double which represents the DC table
	 */
	void setDCTable(double[][] dcTable);
	
	/**
	 * Sets the Gain Table for this DeviceMap
	 * @param gainTable - A two-dimensional double which represents the gain table
	 */
	void setGainTable(double[][] gainTable);
}
