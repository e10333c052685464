/*
 * Holds the editable settings for every output as public parallel arrays indexed by output number,
 * plus one shared rampFrequency; OutputConfig fills these from its byte map and writes them back.
 * The fields are exposed directly, so every holder of this object shares and changes the same
 * arrays.
 */
package drabeVan.model;

import drabeVan.Defs;

public class OutputConfigUserData {

	public int rampFrequency; // Boost Ramp Frequency

	public int[] rampEnabled;

	public boolean[] boostEnabled;

	public boolean[] rpmEnabled;

	public boolean[] tpsEnabled;

	public boolean[] speedEnabled;

	public int[] rampRate;

	public int[] rampStart;

	public int[] rampEnd;

	public double[] boostOn;

	public double[] boostOff;

	public double[] tpsOn;

	public double[] tpsOff;

	public double[] speedOn;

	public double[] speedOff;

	public int[] rampType;

	public int[] rpmOn;

	public int[] rpmOff;

	/**
	 * Indexed [output][gear], with Defs.GEAR_COUNT gears per output.
	 */
	public boolean[][] gearEnabled;

	public int[] limitEnabled;

	public int[] limitSingle;

	public int[] limitSeconds;

	public int[] limitMinutes;

	public boolean[] timeRampGearReset;

	public int[][][] advBoostTable;

	public OutputConfigUserData() {
		// Allocating in the constructor ensures no array field is null on a new object.
		init();
	}

	/**
	 * Replaces every array with a fresh one, discarding all stored settings since Java fills new
	 * arrays with 0, 0.0 and false; rampFrequency is left as it was.
	 */
	public void init() {

		rampEnabled = new int[ Defs.OUTPUT_COUNT ];
		rampType = new int[ Defs.OUTPUT_COUNT ];
		rampRate = new int[ Defs.OUTPUT_COUNT ];
		rampStart = new int[ Defs.OUTPUT_COUNT ];
		rampEnd = new int[ Defs.OUTPUT_COUNT ];
		boostEnabled = new boolean[ Defs.OUTPUT_COUNT ];
		boostOn = new double[ Defs.OUTPUT_COUNT ];
		boostOff = new double[ Defs.OUTPUT_COUNT ];
		rpmEnabled = new boolean[ Defs.OUTPUT_COUNT ];
		rpmOn = new int[ Defs.OUTPUT_COUNT ];
		rpmOff = new int[ Defs.OUTPUT_COUNT ];
		tpsEnabled = new boolean[ Defs.OUTPUT_COUNT ];
		tpsOn = new double[ Defs.OUTPUT_COUNT ];
		tpsOff = new double[ Defs.OUTPUT_COUNT ];
		speedEnabled = new boolean[ Defs.OUTPUT_COUNT ];
		speedOn = new double[ Defs.OUTPUT_COUNT ];
		speedOff = new double[ Defs.OUTPUT_COUNT ];
		gearEnabled = new boolean[ Defs.OUTPUT_COUNT ][ Defs.GEAR_COUNT ];
		limitEnabled = new int[ Defs.OUTPUT_COUNT ];
		limitSingle = new int[ Defs.OUTPUT_COUNT ];
		limitSeconds = new int[ Defs.OUTPUT_COUNT ];
		limitMinutes = new int[ Defs.OUTPUT_COUNT ];
		timeRampGearReset = new boolean[ Defs.OUTPUT_COUNT ];
		advBoostTable = new int[ Defs.OUTPUT_COUNT ][ Defs.OUTPUT_ROW_COUNT ][ Defs.OUTPUT_COLUMN_COUNT ]; // init with zeros

	}

}
