/*
 * Round-trips each file kind through one Model. The values are edited in memory, saved, replaced
 * with a fresh file, then the saved file is opened and compared. The map test does this for every
 * DEVICE_MAP_TYPE and reads the boost and duty cycle tables through prepareDeviceMapTables before
 * saving and after opening, so both reads use the same view. The vehicle and output configurations
 * are saved, then both are reset with new files before either is opened, so every value read back
 * must come from disk.
 */
package drabeVan.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import drabeVan.Defs.DEVICE_MAP_TABLE_EDIT_MODE;
import drabeVan.Defs.DEVICE_MAP_TYPE;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Control maps of each strategy, and vehicle and output configurations, saved through Model and
 * opened again.
 */
public class ModelFilesTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Shared by every pass of the map loop; each pass starts with newMapFile, so no pass begins
	 * from the previous pass's map.
	 */
	private final Model model = new Model(new String[0]);

	@Test
	public void editedMapOfEachStrategyOpensAgainUnchanged() throws Exception {
		for (DEVICE_MAP_TYPE type : DEVICE_MAP_TYPE.values()) {
			model.newMapFile(type);
			model.prepareDeviceMapTables(2, 3);
			model.fillDeviceMapTableValues(1, 3, 0, 1, 12.5, DEVICE_MAP_TABLE_EDIT_MODE.EDIT_BOOST_TABLE);
			model.fillDeviceMapTableValues(0, 2, 0, 1, 40.25, DEVICE_MAP_TABLE_EDIT_MODE.EDIT_DC_TABLE);
			DeviceMapUserData settings = model.getDeviceMapUserData();
			settings.boostLimitArray[2][3] = 20.5;
			settings.launchRPMLimitArray[2] = 4500;
			model.setDeviceMapUserData(settings);
			// isMapValid is false while the map holds unsaved edits, and it must be true again
			// right after opening the saved file.
			assertFalse(type + " edited", model.isMapValid());
			double[][] boost = model.getDeviceMapBoostTable();
			double[][] dc = model.getDeviceMapDCTable();

			File file = folder.newFile(type + ".ccm4");
			model.saveMapFileAs(file);
			// A new gear strategy map replaces the edited one in memory, so the asserts below can
			// only pass on values read from the file.
			model.newMapFile(DEVICE_MAP_TYPE.GEAR_STRATEGY);
			model.openMapFile(file);
			// Called again with the same arguments, so the tables compared below are taken from
			// the opened map in the same view as the saved ones.
			model.prepareDeviceMapTables(2, 3);

			assertEquals(type, model.getDeviceMapType());
			assertTrue(type + " saved", model.isMapValid());
			assertEquals(file.getName(), model.getDeviceFileName());
			assertArrayEquals(type + " boost", boost, model.getDeviceMapBoostTable());
			assertArrayEquals(type + " duty cycle", dc, model.getDeviceMapDCTable());
			assertEquals(20.5, model.getDeviceMapUserData().boostLimitArray[2][3], 0);
			assertEquals(4500, model.getDeviceMapUserData().launchRPMLimitArray[2]);
		}
	}

	@Test
	public void vehicleAndOutputConfigurationsOpenAgainUnchanged() throws Exception {
		model.newInputConfigFile();
		InputConfigUserData vehicle = model.getInputConfigUserData();
		vehicle.rpmPulses = 3;
		vehicle.gpiTpsMax = 4.5;
		model.setInputConfigUserData(vehicle);
		File vehicleFile = folder.newFile("car.cvc4");
		model.saveInputConfigFile(vehicleFile);

		model.newOutputConfigFile();
		OutputConfigUserData output = model.getOutputConfigUserData();
		output.rpmOn[1] = 3200;
		output.boostOn[1] = 7.5;
		model.setOutputConfigUserData(output);
		File outputFile = folder.newFile("out.coc4");
		model.saveOutputConfigFile(outputFile);

		model.newInputConfigFile();
		model.newOutputConfigFile();
		model.openInputConfigFile(vehicleFile);
		model.openOutputConfigFile(outputFile);

		assertEquals(3, model.getInputConfigUserData().rpmPulses);
		assertEquals(4.5, model.getInputConfigUserData().gpiTpsMax, 0);
		assertEquals(3200, model.getOutputConfigUserData().rpmOn[1]);
		assertEquals(7.5, model.getOutputConfigUserData().boostOn[1], 0);
	}
}
