package drabeVan.model;

import com.csvreader.CsvWriter;
import drabeVan.DebugFrame;
import drabeVan.Defs;
import drabeVan.dyno.Dyno;
import drabeVan.dyno.DynoSample;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * LogData is responsible for parsing and storing a
 * drabeVan log file.
 */

public class LogData extends CalcRoutines implements LogDataInterface {

	/**
	 * The model instance
	 */
	private ModelInterface model;
	
	/**
	 * The current log file
	 */
	private File logFile;
		
	/**
	 * Raw 'DeviceInfo' section of the log file
	 */
	private byte[] deviceInfoBuffer;
	
	/**
	 * Raw 'DeviceMap' section of the log file
	 */
	private byte[] deviceMapBuffer;
	
	/**
	 * Raw 'InputConfig' section of the log file
	 */
	private byte[] inputConfigBuffer;

	/**
	 * Raw 'OutputConfig' section of the log file
	 */
	private byte[] outputConfigBuffer;
	
	/**
	 * The most recent single sample, kept outside of the log
	 */
	private byte[] singleSample;
	
	/**
	 * Contains the entire log file. Each entry represents a block of data
	 * that is 44 bytes in length. 
	 */
	private Vector<byte[]> logData;
	
	/**
	 * Vector containing the time stamps of the samples in the logData vector
	 */
	private Vector<Number> timeStamps;
	
	/**
	 * Elapsed time in seconds of the entry being analyzed
	 */
	private double  elapsedTime;
	
	/**
	 * Dyno instance - performs dyno calculations
	 */
	private Dyno dyno;
	
	/**
	 * A dyno sample which is returned by the dyno for every calculation
	 * request
	 */
	private DynoSample dynoSample;
	
	/**
	 * Constructor
	 */
	public LogData( ModelInterface model ) {
		this.model = model;
		logData = new Vector<byte[]>();
        int tireW = model.getDynoTireW();
        int tireA = model.getDynoTireA();
        int tireD = model.getDynoTireD();
        int smooth = model.getDynoSmoothing();
        double finalRatio = model.getDynoFinalRatio();
        double mass = model.getDynoMass();
        double area = model.getDynoArea();
        double drag = model.getDynoDrag();
        double temp = model.getDynoTemp();
        double pressure = model.getDynoPressure();
        String speedSource = model.getDynoSpeedSource();
        double gearRatios[] = model.getDynoGearRatios();
		// The dyno takes the model's settings once, at construction. Later changes reach it only
		// through updateDyno.
		dyno = new Dyno( gearRatios, finalRatio, mass, 
		        tireW, tireA, tireD, area, drag, pressure, temp, smooth, speedSource );
	}
	
	/**
	 * Parses the specified file and stores all samples within
	 * <b>logData</b>
	 * @param logFile The file to open.
	 */
	public void openFile( File logFile ) {
		
		LogDataHashMap hm = FileParser.openLogFile( logFile );
		// An unreadable file leaves the current log, its buffers and logFile untouched.
		if( hm == null ) {
			return;
		}

		// A new log needs to be setup to collect the samples in the open file
		newLog();
		
		byte[] buffer = hm.getLog();
		// Integer division drops a trailing partial entry. For example, 100 bytes give 2 samples
		// and the last 12 bytes are ignored.
		int lines = buffer.length / Defs.LOG_BYTE_COUNT;
		for( int i = 0; i < lines; i++ ) {
			byte[] line = new byte[Defs.LOG_BYTE_COUNT];
			for( int j = 0; j < line.length; j++ ) {
				line[j] = buffer[i*line.length + j];
			}
			addValues( line );
		}

		deviceInfoBuffer = hm.getInfo(); 
		deviceMapBuffer = hm.getMap();
		inputConfigBuffer = hm.getInput();
		outputConfigBuffer = hm.getOutput();
		
		// Set last because newLog clears logFile.
		this.logFile = logFile;
		
	}
	
	/**
	 * Overwrites the most recently opened file using the samples in 
	 * <b>logData</b>
	 */
	public void saveFile() {
		
		// Check to see if a log file has been opened
		if( logFile == null ) {
			DebugFrame.println( "ERROR: No Log File has been opened" );
			return;
		}	
		
	    saveFileAs( logFile );
	    
	}
	
	/**
	 * Packs the byte[] entries in <b>logData</b> into a single byte[].
	 * Calls <code>FileParser.saveLogFile</code> to save the log to a file.
	 * 
	 * @param logFile The file where the log will be saved.
	 */
	public void saveFileAs( File logFile ) {
		
		// Pack all samples into the single byte[] buffer which is
		// required for the file parser
		byte[] buffer = new byte[logData.size() * Defs.LOG_BYTE_COUNT];
		for( int i = 0; i < logData.size(); i++ ) {
			byte[] line = logData.get( i );
			for( int j = 0; j < line.length; j++ ) {
				buffer[i*line.length + j] = line[j];
			}
		}
		
		LogDataHashMap hm = new LogDataHashMap();
		hm.putLog( buffer );
		hm.putInfo( deviceInfoBuffer );
		hm.putMap( deviceMapBuffer );
		hm.putInput( inputConfigBuffer );
		hm.putOutput( outputConfigBuffer );
		FileParser.saveLogFile( logFile, hm );
		
		this.logFile = logFile;
		
	}
	
	public void saveFileToCSV() {
		
	    // Check to see if a log file has been opened
		if( logFile == null ) {
			DebugFrame.println( "ERROR: no LogData file has been opened" );
			return;
		}
		
		CsvWriter csvOutput = null;
		try {
			String csvPath = logFile.getPath();
			int pos = csvPath.lastIndexOf( '.' );
			// The text after the last '.' is replaced with "csv", so "run.log" becomes "run.csv".
			// A path without a '.' gives lastIndexOf -1, and the whole path becomes just "csv".
			csvPath = csvPath.substring( 0, pos+1 );
			csvPath += "csv";
							
			File csvFile = new File( csvPath );
			csvFile.createNewFile();
			
			csvOutput = new CsvWriter( new FileWriter( csvFile ), ',' );
			
		    // Dump the column headings to the *.csv
			csvOutput.write( "Time (s)" );
			csvOutput.write( "Actual Boost (PSI)" );
			csvOutput.write( "Desired Boost (PSI)" );
			csvOutput.write( "Boost Error (PSI)" );
			csvOutput.write( "Boost Rate (PSI / SEC)" );
			csvOutput.write( "Start Duty Cycle (%)" );
			csvOutput.write( "End Duty Cycle (%)" );
			csvOutput.write( "Total Control (%)" );
			csvOutput.write( "Direct Control (%)" );
			csvOutput.write( "Cumulative Control (%)" );
			csvOutput.write( "Rate Control (%)" );
			csvOutput.write( "Engine Speed (RPM)" );
			csvOutput.write( "VSS (Hz)" );
			csvOutput.write( "Speed (MPH)" );
			csvOutput.write( "EVS Ratio" );
			csvOutput.write( "Gear" );
			csvOutput.write( "GPI Raw (V/Hz)" );
			csvOutput.write( "Throttle Angle (%)" );
			csvOutput.write( "WBO2 (AFR)" );
			csvOutput.write( "Flex Fuel (%)" );
			csvOutput.write( "Fuel Temp (°F)" );
			csvOutput.write( "WMI Flow (CC/Min)" );
			csvOutput.write( "Output One (%)" );
			csvOutput.write( "Output Two (%)" );
			csvOutput.write( "Dyno Power (HP)" );
			csvOutput.write( "Dyno Torque (FT LBS)" );
			csvOutput.write( "Dyno RPM (RPM)" );
			csvOutput.write( "Dyno Speed (MPH)" );
			csvOutput.write( "Dyno Accel (G)" );
			csvOutput.write( "Profile" );
				
			csvOutput.endRecord();
			
			// Each row must write values in exactly the same order as the heading columns above.
			for( int i = 0; i < logData.size(); i++ ) {
							
				HashMap<String,Number> values = getValues( i );
				csvOutput.write( getText( values.get( "_timeStamp" ) ) );
				csvOutput.write( getText( values.get( "Actual Boost" ) ) );
				csvOutput.write( getText( values.get( "Desired Boost" ) ) );
				csvOutput.write( getText( values.get( "Boost Error" ) ) );
				csvOutput.write( getText( values.get( "Boost Rate" ) ) );
				csvOutput.write( getText( values.get( "Start Duty Cycle" ) ) );
				csvOutput.write( getText( values.get( "End Duty Cycle" ) ) );
				csvOutput.write( getText( values.get( "Total Control" ) ) );
				csvOutput.write( getText( values.get( "Direct Control" ) ) );
				csvOutput.write( getText( values.get( "Cumulative Control" ) ) );
				csvOutput.write( getText( values.get( "Rate Control" ) ) );
				csvOutput.write( getText( values.get( "Engine Speed" ) ) );
				csvOutput.write( getText( values.get( "VSS" ) ) );
				csvOutput.write( getText( values.get( "Speed" ) ) );
				csvOutput.write( getText( values.get( "EVS Ratio" ) ) );
				csvOutput.write( getText( values.get( "Gear" ) ) );
				csvOutput.write( getText( values.get( "GPI Raw" ) ) );
				csvOutput.write( getText( values.get( "Throttle Angle" ) ) );
				csvOutput.write( getText( values.get( "WBO2" ) ) );
				csvOutput.write( getText( values.get( "Flex Fuel" ) ) );
				csvOutput.write( getText( values.get( "Fuel Temp" ) ) );
				csvOutput.write( getText( values.get( "WMI Flow" ) ) );
				csvOutput.write( getText( values.get( "Output One" ) ) );
				csvOutput.write( getText( values.get( "Output Two" ) ) );
				csvOutput.write( getText( values.get( "Dyno Power" ) ) );
				csvOutput.write( getText( values.get( "Dyno Torque" ) ) );
				csvOutput.write( getText( values.get( "Dyno RPM" ) ) );
				csvOutput.write( getText( values.get( "Dyno Speed" ) ) );
				csvOutput.write( getText( values.get( "Dyno Accel" ) ) );
				csvOutput.write( getText( values.get( "Profile" ) ) );
				
			    csvOutput.endRecord();
			}
									
			// Close the stream writer. The *.csv is ready for opening!
			csvOutput.close();

		} catch( IOException e) {
			// A failed write leaves the writer open, so it is closed here.
			if( csvOutput != null ) csvOutput.close();
			JOptionPane.showMessageDialog( null, "Error Reading File.",
					"Error", JOptionPane.ERROR_MESSAGE );
		}
		
	}
	
	/**
	 * Removes all samples and resets the state of LogData to when it 
	 * was first created
	 */ 
	public void newLog() {
		
		logFile = null;
		logData = new Vector<byte[]>();
		timeStamps = new Vector<Number>();
		elapsedTime = 0;
		dyno.reset();
		
	}
	
	/**
	 * Adds a sample to end of the log file.
	 * @param logValues The values of a 44 byte log entry
	 */
	public void addValues( byte[] logValues ) {
	    		
		double engineSpeed = shift2ByteValue( logValues, Defs.RAW_RPM_OFFSET );
		double vehicleSpeed = shift2ByteValue( logValues, Defs.RAW_MPH_OFFSET );
		vehicleSpeed /= 100;
		int gear = logValues[Defs.RAW_GEAR_OFFSET];
		// The two bytes at offset 20 are the interval before this sample, divided by 125000 to get
		// seconds. For example, a raw 12500 gives 0.1 s.
		double deltaT = (double)shift2ByteValue( logValues, Defs.RAW_TIME_OFFSET ) / 125000;
		
		// The dyno keeps its own per-sample list, which must stay index-aligned with logData.
		// Every add and clip has to reach both.
		dyno.addData( engineSpeed, vehicleSpeed, deltaT, gear );
				
		logData.add( logValues );
			
		// The first sample is pinned at time 0 and its own interval is ignored. Every later sample
		// adds its interval to the running total.
		if( logData.size() == 1 ) {
			elapsedTime = 0;
		} else {
			elapsedTime += deltaT;			
		}
		// timeStamps is created only by newLog, so newLog (or openFile) must run before the first
		// addValues.
		timeStamps.add( elapsedTime );
		
	}
	
	public void addSingleSample( byte[] logValues ) {
		
		singleSample = logValues;
		
	}
	
	public void updateDyno() {
		
		int tireW = model.getDynoTireW();
		int tireA = model.getDynoTireA();
		int tireD = model.getDynoTireD();
		dyno.setGearRatios( model.getDynoGearRatios() );
		dyno.setFinalRatio( model.getDynoFinalRatio() );
		dyno.setTireSize( tireW, tireA, tireD );	     	    
		dyno.setMass( model.getDynoMass() );
		dyno.setArea( model.getDynoArea() );
		dyno.setDrag( model.getDynoDrag() );
		dyno.setTemp( model.getDynoTemp() );
		dyno.setPressure( model.getDynoPressure() );
		dyno.setSpeedSource( model.getDynoSpeedSource() );
		dyno.setSmoothing( model.getDynoSmoothing() );
		// Recalculate runs after every setter so that all stored samples are recomputed with the
		// new parameters together.
		dyno.recalculate();
		
	}
	
	/**
	 * Clips off a portion of the file starting at the beginning
	 * 
	 * @param index the sample to start clipping to
	 */
	public void clipFileStart( int index ) {
		// Each remove(0) shifts the rest down. The index must not exceed getCount(), or Vector
		// throws once it is empty.
		for( int i = 0; i < index; i++ ) {
			logData.remove( 0 );
		}
		

		// Reconstruct timeStamps vector
		timeStamps = new Vector<Number>();
		elapsedTime = 0;
		// Timestamps are rebuilt so that the first remaining sample restarts at time 0.
		for( int i = 0; i < logData.size(); i++ ) {
			elapsedTime += i == 0 ? 0 : (double)shift2ByteValue( logData.get(i), Defs.RAW_TIME_OFFSET ) / 125000;
			timeStamps.add( elapsedTime );
		}
		
		dyno.clipToStart( index );
		
	}
	
	/**
	 * Clips off a portion of the file starting at the end
	 * 
	 * @param index the sample to start clipping to
	 */
	public void clipFileEnd( int index ) {

	    // Remove every sample after index
	    for( int i = logData.size()-1; i > index; i-- ) {
	    	logData.remove( i );
	    	timeStamps.remove( i );
	    }
	    
	    dyno.clipToEnd( index );
		
	}
	
	public String getLogFileName() {
		if( logFile == null ) {
			return null;
		} else {
			return logFile.getName();
		}
	}
	
	public int getCount() {
		return logData.size();
	}
	
	public HashMap<String,Number> getValues( int index ) {
		return createHashMap( logData.get( index ), index );
	}
	
	public HashMap<String,Number> getSingleSampleValues() {
		return createSingleHashMap( singleSample );
	}
	
	public byte[] getDeviceMapBuffer() {
		return deviceMapBuffer;
	}
	
	public byte[] getInputConfigBuffer() {
		return inputConfigBuffer;
	}
	
	public byte[] getOutputConfigBuffer() {
		return outputConfigBuffer;
	}
	
	public void setDeviceInfoBuffer( byte[] deviceInfoBuffer ) {
		this.deviceInfoBuffer = deviceInfoBuffer;
	}
	
	public void setDeviceMapBuffer( byte[] deviceMapBuffer ) {
		this.deviceMapBuffer = deviceMapBuffer;
	}
	
	public void setInputConfigBuffer( byte[] inputConfigBuffer ) {
		this.inputConfigBuffer = inputConfigBuffer;
	}
	
	public void setOutputConfigBuffer( byte[] outputConfigBuffer ) {
		this.outputConfigBuffer = outputConfigBuffer;
	}
	
	/**
	 * The single sample uses its own layout: raw and converted boost at offsets 0 and 2, raw and
	 * converted GPI at offsets 4 and 6.
	 */
	private HashMap<String,Number> createSingleHashMap( byte[] data ) {		
		HashMap<String,Number> valueHash = new HashMap<String,Number>( 30 );
		int value = 0;
		
		value = shift2ByteValue( data, 0 );
		valueHash.put( "Boost Raw", value );
		
		value = shift2ByteValue( data, 2 );
		double boost = doADCToBoost( value );
		valueHash.put( "Actual Boost", boost );
		
		value = shift2ByteValue( data, 4 );		
		valueHash.put( "GPI Raw", value );

		value = shift2ByteValue( data, 6 );
		double tps = doADCtoTPS( value );
		valueHash.put( "GPI", tps );
		
		return valueHash;
	}
	
	private HashMap<String,Number> createHashMap( byte[] data, int index ) {
		
		HashMap<String,Number> valueHash = new HashMap<String,Number>( 30 );
		int value = 0;
		
		value = shift2ByteValue( data, Defs.RAW_ACTUAL_BOOST_OFFSET );
		double actualBoost = doADCToBoost( value );
		valueHash.put( "Actual Boost", actualBoost );
		
		value = shift2ByteValue( data, Defs.RAW_DESIRED_BOOST_OFFSET );
		double desiredBoost = doADCToBoost( value );
		valueHash.put( "Desired Boost", desiredBoost );
		
		valueHash.put( "Boost Error", desiredBoost - actualBoost );
		
		double boostRate;
		// The first sample has no predecessor, so its rate is defined as 0.
		if( index == 0 ) {
			boostRate = 0;
		} else {
			value = shift2ByteValue( logData.get( index - 1 ), Defs.RAW_ACTUAL_BOOST_OFFSET );
			boostRate = actualBoost - doADCToBoost( value );
			// The boost change since the previous sample is divided by this sample's interval. A
			// zero interval gives an infinite or NaN rate instead of an exception.
			boostRate /= (double)shift2ByteValue( logData.get( index ), Defs.RAW_TIME_OFFSET ) / 125000;
		}
		valueHash.put( "Boost Rate", boostRate );
		
		value = shift2ByteValue( data, Defs.RAW_SDC_OFFSET );
		double sdc = doTCCRtoDC( value );
		valueHash.put( "Start Duty Cycle", sdc );
		
		value = shift2ByteValue( data, Defs.RAW_EDC_OFFSET );
		double edc = doTCCRtoDC( value );
		valueHash.put( "End Duty Cycle", edc );
		
		valueHash.put( "Total Control", edc - sdc );

		value = shift2ByteValue( data, Defs.RAW_P_CONTROL_OFFSET );
		valueHash.put( "Direct Control", doTCCRtoDC( value ) );
		
		value = shift2ByteValue( data, Defs.RAW_I_CONTROL_OFFSET );
		valueHash.put( "Cumulative Control", doTCCRtoDC( value ) );
		
		value = shift2ByteValue( data, Defs.RAW_D_CONTROL_OFFSET );		
		valueHash.put( "Rate Control", doTCCRtoDC( value ) );
		
		value = shift2ByteValue( data, Defs.RAW_RPM_OFFSET );		
		double engineSpeed = value;
		// Stored as an Integer, so the CSV prints it without decimals.
		valueHash.put( "Engine Speed", value );
		
		value = shift2ByteValue( data, Defs.RAW_SPEED_OFFSET );
		double vehicleSpeed = (double)value / 10;
		valueHash.put( "VSS", vehicleSpeed );
		
		value = shift2ByteValue( data, Defs.RAW_MPH_OFFSET );
		valueHash.put( "Speed", (double)value / 100 );
		
		// Uses VSS, not Speed, and guards against dividing by zero when the vehicle is stopped.
		valueHash.put( "EVS Ratio", vehicleSpeed > 0 ?
				 engineSpeed / vehicleSpeed : 0 );
		
		value = data[Defs.RAW_GEAR_OFFSET];
		// The gear is stored zero-based in the log and shown one-based.
		valueHash.put( "Gear", value + 1 );
		
		value = shift2ByteValue( data, Defs.RAW_TPS_OFFSET );
		// Values of 10000 and above carry a raw reading offset by 10000, so 10250 is stored as
		// 250. Lower values go through the TPS conversion.
		if( value >= 10000 ) {
			value -= 10000;
			valueHash.put( "GPI Raw", value );
		} else {
			valueHash.put( "GPI Raw", doADCtoTPS( value ) );
		}
		
		value = shift2ByteValue( data, Defs.RAW_THROTTLE_OFFSET );
		valueHash.put( "Throttle Angle", (double)value / 100 );
		
		value = shift2ByteValue( data, Defs.RAW_AFR_OFFSET );
		valueHash.put( "WBO2", (double)value / 100 );
		
		value = shift2ByteValue( data, Defs.RAW_E85_CONTENT_OFFSET );
		valueHash.put( "Flex Fuel", (double)value / 100 );
		
	    value = shift2ByteValue( data, Defs.RAW_E85_TEMP_OFFSET );
		valueHash.put( "Fuel Temp", (double)value / 100 );
		
		value = shift2ByteValue( data, Defs.RAW_WMI_FLOW_OFFSET );
		valueHash.put( "WMI Flow", (double)value );
		
		value = shift2ByteValue( data, Defs.RAW_OUT_ZERO_OFFSET );
		valueHash.put( "Output One", (double)value / 100 );
		
		value = shift2ByteValue( data, Defs.RAW_OUT_ONE_OFFSET );
		valueHash.put( "Output Two", (double)value / 100 );
		
		// This is a reference comparison. The dyno sample and timestamp exist only for entries
		// stored in logData, not for the separate single sample.
		if( data != singleSample ) {
			dynoSample = dyno.getSample( index );
			valueHash.put( "Dyno Power", dynoSample.hp );
			valueHash.put( "Dyno Torque", dynoSample.tq );
			valueHash.put( "Dyno RPM", dynoSample.rpm );
			valueHash.put( "Dyno Speed", dynoSample.velocity );
			valueHash.put( "Dyno Accel", dynoSample.accel );
		}

		// data[43] is a signed byte. Raw values below 6 are shown one higher, so 0 to 5 become 1
		// to 6; 6 and above become 0.
		value = data[Defs.RAW_PROFILE_OFFSET];
		if( value < Defs.PROFILE_COUNT ) {
			value += 1;
		} else {
			value = 0;
		}
		valueHash.put( "Profile", value );

		// timeStamp is only available for samples stored in the log
		if( data != singleSample ) {
			valueHash.put( "_timeStamp", timeStamps.get( index ) );
		}
		
		return valueHash;
	}
	
	/**
	 * Returns the 2 byte value of two adjacent byte locations in the
	 * byte[] argument
	 * @param data The byte[] container to pull the value from
	 * @param index The index of the first byte of the 2 bytes
	 * @return The 2 byte value
	 */
	private int shift2ByteValue( byte[] data, int index ) {
		
		short loByte = data[index];
		short hiByte = data[index+1];
		
		// Bytes are little-endian: the low byte is at index and the high byte at index+1. Masking
		// undoes the sign extension of Java bytes, so the result is always 0 to 65535. For
		// example, bytes 0x34, 0xFF give 0xFF34 = 65332, not a negative number.
		return ( ( ( hiByte << 8 ) & 0xFF00 ) | (loByte & 0xFF) );
		
	}
	
	/**
	 * Private helper method. Converts a sample value to the text used
	 * for output.
	 * 
	 * @param num The number to convert
	 * @return If num is a double returns num in String form rounded to 
	 * 2 decimal places. Otherwise it keeps the original String form of num
	 */
	private String getText( Number num ) {
		
		// Locale.US fixes '.' as the decimal point whatever the platform locale is. Doubles always
		// get two decimals, so 3.14159 becomes "3.14" and 2.0 becomes "2.00".
		NumberFormat formatter = NumberFormat.getInstance( Locale.US );
		formatter.setMaximumFractionDigits( 2 );
		formatter.setMinimumFractionDigits( 2 );
		formatter.setGroupingUsed( false );
		if( num.getClass() == Double.class ) {
			return formatter.format( num );
		} else {
			// Integer values such as Gear and Profile keep their plain form.
			return num.toString();
		}

	}
	

}
