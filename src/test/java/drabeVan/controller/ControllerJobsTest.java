package drabeVan.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import drabeVan.Defs.DEVICE_MAP_TABLE_EDIT_MODE;
import drabeVan.Defs.DEVICE_MAP_TYPE;
import drabeVan.model.DeviceMapUserData;
import drabeVan.model.InputConfigUserData;
import drabeVan.model.Model;
import drabeVan.model.OutputConfigUserData;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import org.junit.Test;

/**
 * The rules in Model that the controller's jobs rest on, called as the controller calls them.
 */
public class ControllerJobsTest {

	private static final String PARAM = "Actual Boost";

	@Test
	public void tableEditTakesTheSelectionAsRowAndColumnPlusCount()
	{
		Model model = new Model(new String[0]);
		model.newMapFile(DEVICE_MAP_TYPE.RPM_TPS_STRATEGY);
		model.prepareDeviceMapTables(1, 2);

		// A selection of 2 rows from row 1 and 2 columns from column 2
		model.fillDeviceMapTableValues(1, 1 + 2, 2, 2 + 2, 50.0, DEVICE_MAP_TABLE_EDIT_MODE.EDIT_BOOST_TABLE);

		double[][] boost = model.getDeviceMapBoostTable();
		for (int r = 0; r < boost.length; r++)
			for (int c = 0; c < boost[r].length; c++)
				assertEquals("cell " + r + "," + c, (r >= 1 && r < 3 && c >= 2 && c < 4) ? 50.0 : 0.0, boost[r][c], 0.0);
	}

	@Test
	public void pasteIntoAnRpm16TableFillsOneCellPerCopiedLine()
	{
		Model model = new Model(new String[0]);
		model.newMapFile(DEVICE_MAP_TYPE.RPM_16_STRATEGY);
		model.prepareDeviceMapTables(0, 0);

		// The view shows the 16 cells as one column, so a copy of three cells is three lines.
		StringSelection copy = new StringSelection("10.00\n20.00\n30.00\n");
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(copy, copy);
		model.pasteDeviceMapTableValues(14, 0, DEVICE_MAP_TABLE_EDIT_MODE.EDIT_DC_TABLE);

		double[] dc = model.getDeviceMapDCTable()[0];
		assertEquals(0.0, dc[13], 0.0);
		assertEquals(10.0, dc[14], 0.0);
		assertEquals(20.0, dc[15], 0.0);
	}

	@Test
	public void editsOfANewMapAreUnsavedAndItHasNoFileToSaveTo()
	{
		Model model = new Model(new String[0]);
		model.newMapFile(DEVICE_MAP_TYPE.RPM_TPS_STRATEGY);
		assertTrue(model.isMapValid());
		assertFalse(model.isFileOpen());

		model.prepareDeviceMapTables(0, 0);
		model.incrementDeviceMapTableValues(0, 1, 0, 1, 5.0, DEVICE_MAP_TABLE_EDIT_MODE.EDIT_DC_TABLE);
		assertFalse(model.isMapValid());

		// A settings dialog's values, handed over as controlMapSettingsUpdated does
		model.newMapFile(DEVICE_MAP_TYPE.GEAR_STRATEGY);
		DeviceMapUserData data = model.getDeviceMapUserData();
		data.boostLimitArray = new double[6][8];
		data.boostLimitArray[1][2] = 10.0;
		model.setDeviceMapUserData(data);
		assertFalse(model.isMapValid());
	}

	@Test
	public void showingAConfigurationAgainKeepsItsValues()
	{
		Model model = new Model(new String[0]);

		model.prepareInputConfig();
		InputConfigUserData input = new InputConfigUserData();
		input.rpmPulses = 3;
		model.setInputConfigUserData(input);
		model.prepareInputConfig();
		assertEquals(3, model.getInputConfigUserData().rpmPulses);

		model.prepareOutputConfig();
		OutputConfigUserData output = new OutputConfigUserData();
		output.rampFrequency = 7;
		model.setOutputConfigUserData(output);
		model.prepareOutputConfig();
		assertEquals(7, model.getOutputConfigUserData().rampFrequency);
	}

	@Test
	public void resetPreferencesUndoesAppliedLoggerSettings()
	{
		Model model = new Model(new String[0]);
		boolean eulaAccepted = model.isEulaAccepted();
		model.resetPreferences();
		Color color = model.getLoggerParamColor(PARAM);
		int max = model.getLoggerParamMax(PARAM);

		model.setLoggerParamColor(PARAM, new Color(1, 2, 3));
		model.setLoggerParamMax(PARAM, max + 10);
		model.resetPreferences();

		assertEquals(color, model.getLoggerParamColor(PARAM));
		assertEquals(max, model.getLoggerParamMax(PARAM));
		model.setEulaAccepted(eulaAccepted);
	}
}
