package drabeVan.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The road dyno configuration through Model, as the dyno dialog's Open, Save and Apply use it.
 */
public class DynoConfigTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	private final Model model = new Model(new String[0]);
	private final Locale locale = Locale.getDefault();
	private File stored;

	@Before
	public void keepTheStoredConfiguration() throws Exception {
		stored = dir.newFile("stored.cdc");
		model.saveDynoConfigFile(stored);
	}

	@After
	public void restoreTheStoredConfiguration() {
		Locale.setDefault(locale);
		model.openDynoConfigFile(stored);
	}

	@Test
	public void savedFileOpensUnderADecimalCommaLocale() throws Exception {
		Locale.setDefault(Locale.GERMANY);
		double[] ratios = { 3.5, 2.25, 1.5, 1.0, 0.8, 0.65, 0, 0 };
		model.setDynoGearRatios(ratios);
		model.setDynoMass(3310.5);
		File file = dir.newFile("car.cdc");
		model.saveDynoConfigFile(file);
		model.setDynoGearRatios(new double[8]);
		model.setDynoMass(1);

		model.openDynoConfigFile(file);

		assertArrayEquals(ratios, model.getDynoGearRatios(), 0);
		assertEquals(3310.5, model.getDynoMass(), 0);
	}

	@Test
	public void appliedSmoothingReachesTheDyno() {
		LogData log = new LogData(model);
		log.newLog();
		log.addValues(sample(1000));
		log.addValues(sample(2000));

		model.setDynoSmoothing(1);
		log.updateDyno();

		// Averaged over one reading, the dyno rpm is the sample's own.
		assertEquals(2000, log.getValues(1).get("Dyno RPM").doubleValue(), 0);
	}

	@Test
	public void gearRatiosSourceTakesTheSpeedFromRpmAndGear() {
		LogData log = new LogData(model);
		log.newLog();
		// Gear byte 0 and a logged speed of 0 mph.
		log.addValues(sample(3000));

		model.setDynoSpeedSource("Gear Ratios");
		model.setDynoGearRatios(new double[] { 3.3, 2.1, 1.4, 1.0, 0.8, 0, 0, 0 });
		model.setDynoFinalRatio(3.9);
		model.setDynoTireW(225);
		model.setDynoTireA(45);
		model.setDynoTireD(17);
		model.setDynoSmoothing(1);
		log.updateDyno();

		// A 0.6343 m tire in first gear: 0.0025806 m/s per rpm, 7.7417 m/s at 3000 rpm.
		assertEquals(17.318, log.getValues(0).get("Dyno Speed").doubleValue(), 0.001);
	}

	/** A 44-byte log sample with its engine speed and an interval of 0.1 s. */
	private static byte[] sample(int rpm) {
		byte[] s = new byte[44];
		s[14] = (byte) rpm;
		s[15] = (byte) (rpm >> 8);
		s[20] = (byte) 12500;
		s[21] = (byte) (12500 >> 8);
		return s;
	}
}
