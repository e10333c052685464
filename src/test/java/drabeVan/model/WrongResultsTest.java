/*
 * Runs Model and LogData together through several paths: a log saved and reopened with its device
 * sections, map and output values kept as hundredths, CSV export, clipping the start of a log and
 * pasting into map tables. Samples are 44-byte arrays that set only the interval and the WMI flow.
 * savedLog saves each log as run.cdl4 in the temporary folder, and the export tests read run.csv
 * from that same folder.
 */
package drabeVan.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import drabeVan.Defs;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Wrong results of the existing model code (issue 7, items 1 to 6), each through Model or LogData
 * as the program joins them.
 */
public class WrongResultsTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** A 44-byte log sample with its interval (raw, 125000 per second) and WMI flow. */
	private static byte[] sample(int interval, int wmiFlow) {
		// Both fields are written low byte first, keeping only the low 16 bits of each value.
		byte[] s = new byte[44];
		s[20] = (byte) interval;
		s[21] = (byte) (interval >> 8);
		s[12] = (byte) wmiFlow;
		s[13] = (byte) (wmiFlow >> 8);
		return s;
	}

	/** A log of the given samples, saved as run.cdl4 so that it can be exported. */
	private LogData savedLog(int... intervals) throws Exception {
		// Each call makes its own Model and LogData, and the sections are set before newLog, the
		// order the log round-trip test also follows.
		LogData log = new LogData(new Model(new String[0]));
		log.setDeviceInfoBuffer(new byte[10]);
		log.setDeviceMapBuffer(new byte[16]);
		log.setInputConfigBuffer(new byte[16]);
		log.setOutputConfigBuffer(new byte[16]);
		log.newLog();
		for (int interval : intervals) {
			log.addValues(sample(interval, 1500));
		}
		log.saveFileAs(new File(dir.getRoot(), "run.cdl4"));
		return log;
	}

	@Test
	public void logSavedByTheProgramOpensWithAllSamplesAndSections() throws Exception {
		Model model = new Model(new String[0]);
		model.newMapFile(Defs.DEVICE_MAP_TYPE.RPM_16_STRATEGY);
		model.newInputConfigFile();
		model.newOutputConfigFile();
		byte[] map = model.getDeviceMapBytes().clone();
		byte[] input = model.getInputConfigBytes().clone();
		byte[] output = model.getOutputConfigBytes().clone();
		// As a Log run: the device's sections first, then the samples, then Save As.
		LogData log = new LogData(model);
		log.setDeviceInfoBuffer(new byte[20]);
		log.setDeviceMapBuffer(map);
		log.setInputConfigBuffer(input);
		log.setOutputConfigBuffer(output);
		log.newLog();
		for (int i = 1; i <= 2; i++) {
			log.addValues(sample(12500, 100 * i));
		}
		File f = new File(dir.getRoot(), "Run_01_02_2024_10_11_12.cdl4");
		log.saveFileAs(f);

		Model reader = new Model(new String[0]);
		reader.openLogFile(f);
		assertEquals(2, reader.getLogValueCount());
		// get returns an Object here, so the value must be a Double equal to 200.0, the WMI flow
		// of the second sample (100 × 2).
		assertEquals(200.0, reader.getLogValues(1).get("WMI Flow"));
		reader.loadDeviceMapFromLogData();
		reader.loadInputConfigFromLogData();
		reader.loadOutputConfigFromLogData();
		// Each section loaded from the log must match, byte for byte, the array set before newLog.
		assertArrayEquals(map, reader.getDeviceMapBytes());
		assertArrayEquals(input, reader.getInputConfigBytes());
		assertArrayEquals(output, reader.getOutputConfigBytes());
	}

	@Test
	public void hundredthsAreStoredRounded() throws Exception {
		Model model = new Model(new String[0]);
		model.newMapFile(Defs.DEVICE_MAP_TYPE.RPM_TPS_STRATEGY);
		byte[] map = model.getDeviceMapBytes();
		map[2752 + 2608] = (byte) 230; // profile 1 WBO2 boost limit, 2.30 PSI
		map[2 * 2752 + 3 * 326 + 270] = 29; // profile 2 gear 3 spool throttle limit, 0.29 %
		File mapFile = dir.newFile("map.cdm");
		FileParser.saveToHexFile(map, 16, mapFile);
		// Opening reads these bytes as hundredths; isMapValid being true means turning them into
		// values and back leaves the map unchanged.
		model.openMapFile(mapFile);
		assertTrue("no unsaved changes right after opening", model.isMapValid());

		model.newOutputConfigFile();
		// In double arithmetic 2.3 × 100 is 229.99999999999997 and 0.29 × 100 is
		// 28.999999999999996, so only rounding, not truncation, gives 230 and 29 hundredths and
		// reads back 2.3 and 0.29; -5.5 checks the sign.
		model.getOutputConfigUserData().speedOn[0] = 2.3;
		model.getOutputConfigUserData().tpsOff[1] = 0.29;
		model.getOutputConfigUserData().boostOn[0] = -5.5;
		model.getOutputConfigUserData().boostOff[0] = 3.25;
		File outputFile = dir.newFile("output.cdo");
		model.saveOutputConfigFile(outputFile);
		Model reader = new Model(new String[0]);
		reader.openOutputConfigFile(outputFile);
		assertEquals(2.3, reader.getOutputConfigUserData().speedOn[0], 0);
		assertEquals(0.29, reader.getOutputConfigUserData().tpsOff[1], 0);
		assertEquals(-5.5, reader.getOutputConfigUserData().boostOn[0], 0);
		assertEquals(3.25, reader.getOutputConfigUserData().boostOff[0], 0);
	}

	@Test
	public void csvExportOverwritesTheEarlierExport() throws Exception {
		// Intervals 0 and 12500; clipFileEnd(0) keeps only the first sample, and the second export
		// must replace the first file, leaving one heading row and one data row.
		LogData log = savedLog(0, 12500);
		log.saveFileToCSV();
		log.clipFileEnd(0);
		log.saveFileToCSV();
		List<String> lines = Files.readAllLines(new File(dir.getRoot(), "run.csv").toPath());
		assertEquals("one heading row and the one sample left", 2, lines.size());
	}

	@Test
	public void csvNumbersHaveNoGrouping() throws Exception {
		// Every sample carries a WMI flow of 1500, so a grouping separator would write 1,500.00
		// and splitting on commas would give 31 cells instead of 30.
		LogData log = savedLog(0);
		log.saveFileToCSV();
		List<String> lines = Files.readAllLines(new File(dir.getRoot(), "run.csv").toPath());
		String[] cells = lines.get(1).split(",");
		assertEquals(30, cells.length);
		assertEquals("1500.00", cells[21]);
	}

	@Test
	public void clipAtStartTimesEachSampleByItsOwnInterval() throws Exception {
		// Intervals after the clip: 0.1, 0.5, 0.1, 0.1 s.
		LogData log = savedLog(12500, 12500, 62500, 12500, 12500);
		// Clipping at 1 drops the first sample; the new first sample gets time 0 and each later
		// one adds its own interval: 0.5, 0.5 + 0.1 = 0.6, then 0.7.
		log.clipFileStart(1);
		double[] expected = { 0, 0.5, 0.6, 0.7 };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i], log.getValues(i).get("_timeStamp").doubleValue(), 1e-9);
		}
	}

	@Test
	public void pasteIntoRpm16GearWritesEveryLine() throws Exception {
		Model model = new Model(new String[0]);
		model.newMapFile(Defs.DEVICE_MAP_TYPE.RPM_16_STRATEGY);
		model.prepareDeviceMapTables(0, 2);
		// As Copy writes a column of the table: one value per line.
		setClipboard("1.5\n2.5\n3.5\n");
		// The three lines land in cells 4 to 6 of row 0; cells 3 and 7 staying 0 show the paste
		// starts at the given cell and the trailing newline adds no value.
		model.pasteDeviceMapTableValues(4, 0, Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_BOOST_TABLE);
		double[] row = model.getDeviceMapBoostTable()[0];
		assertArrayEquals(new double[] { 0, 1.5, 2.5, 3.5, 0 }, new double[] { row[3], row[4], row[5], row[6], row[7] }, 0);
		// The gain view stays one row of three cells, pasted by tabs.
		setClipboard("4\t5\t6\n");
		model.pasteDeviceMapTableValues(0, 0, Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_GAIN_TABLE);
		assertArrayEquals(new double[] { 4, 5, 6 }, model.getDeviceMapGainTable()[0], 0);
	}

	@Test
	public void pasteIntoGearStrategyFillsOneGearPerCell() throws Exception {
		Model model = new Model(new String[0]);
		model.newMapFile(Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY);
		model.prepareDeviceMapTables(0, 0);
		// One row copied from a spreadsheet: a gear in each cell.
		setClipboard("5.5\t6.5\t7.5\n");
		// Pasted at cell 1, the three values fill cells 1 to 3 of row 0, leaving cells 0 and 4 at
		// 0.
		model.pasteDeviceMapTableValues(1, 0, Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_BOOST_TABLE);
		assertArrayEquals(new double[] { 0, 5.5, 6.5, 7.5, 0 }, Arrays.copyOf(model.getDeviceMapBoostTable()[0], 5), 0);
	}

	private static void setClipboard(String text) {
		StringSelection s = new StringSelection(text);
		// The system clipboard needs a display; in a headless JVM getSystemClipboard throws
		// HeadlessException, so the paste tests cannot run there.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(s, s);
	}
}
