package drabeVan.model;

/**
 * Every per-index array has length 2, matching OutputConfig's two blocks. The gearEnabled 2×8 and
 * advBoostTable 2×24×16 sizes must match the loops there.
 */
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

	public boolean[][] gearEnabled;

	public int[] limitEnabled;

	public int[] limitSingle;

	public int[] limitSeconds;

	public int[] limitMinutes;

	public boolean[] timeRampGearReset;

	public int[][][] advBoostTable;

	public OutputConfigUserData() {
		init();
	}

	/**
	 * Replaces every array, so arrays fetched earlier no longer belong to this object.
	 */
	public void init() {

		rampEnabled = new int[ 2 ];
		rampType = new int[ 2 ];
		rampRate = new int[ 2 ];
		rampStart = new int[ 2 ];
		rampEnd = new int[ 2 ];
		boostEnabled = new boolean[ 2 ];
		boostOn = new double[ 2 ];
		boostOff = new double[ 2 ];
		rpmEnabled = new boolean[ 2 ];
		rpmOn = new int[ 2 ];
		rpmOff = new int[ 2 ];
		tpsEnabled = new boolean[ 2 ];
		tpsOn = new double[ 2 ];
		tpsOff = new double[ 2 ];
		speedEnabled = new boolean[ 2 ];
		speedOn = new double[ 2 ];
		speedOff = new double[ 2 ];
		gearEnabled = new boolean[ 2 ][ 8 ];
		limitEnabled = new int[ 2 ];
		limitSingle = new int[ 2 ];
		limitSeconds = new int[ 2 ];
		limitMinutes = new int[ 2 ];
		timeRampGearReset = new boolean[ 2 ];
		advBoostTable = new int[ 2 ][ 24 ][ 16 ]; // init with zeros

	}

}
