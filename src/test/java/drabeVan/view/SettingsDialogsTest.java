package drabeVan.view;

import static org.junit.Assert.assertEquals;

import drabeVan.Defs;
import drabeVan.model.DeviceMapUserData;
import drabeVan.model.Model;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComboBox;

import org.junit.Test;

/**
 * The control map settings dialogs and the road dyno dialog, filled and read as the view does.
 */
public class SettingsDialogsTest {

	@Test
	public void settingsDialogsShowTheDataTheyAreGiven() {
		Model model = new Model(new String[0]);
		model.newMapFile(Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY);
		model.prepareControlMapSettings(2, Defs.DEVICE_MAP_SETTING_EDIT_MODE.EDIT_FEEDBACK);
		// A working copy with arrays of its own, holding edits the model does not hold yet
		DeviceMapUserData copy = model.getDeviceMapUserData();
		copy.directGainArray = new double[6][8];
		copy.directGainArray[2][0] = 7.5;
		copy.boostLimitArray = new double[6][8];
		copy.boostLimitArray[2][3] = 18.25;

		FeedbackDialog feedback = new FeedbackDialog(model, null, null);
		feedback.setDeviceMapUserData(copy);
		assertEquals(7.5, feedback.getDeviceMapUserData().directGainArray[2][0], 0);
		OverboostFSDialog overboost = new OverboostFSDialog(model, null, null);
		overboost.setDeviceMapUserData(copy);
		assertEquals(18.25, overboost.getDeviceMapUserData().boostLimitArray[2][3], 0);
	}

	@Test
	public void dynoDialogOffersEverySetting() {
		DynoConfigDialog dialog = new DynoConfigDialog();
		dialog.setSmoothing(5);
		dialog.setTireW(245);

		assertEquals(5, dialog.getSmoothing());
		assertEquals(245, dialog.getTireW());
		// Eight gear ratios, the final drive, mass, area, drag, temperature and pressure; the
		// three tire fields and smoothing; the speed source.
		assertEquals(14, count(dialog, EditorDecimalTextField.class));
		assertEquals(4, count(dialog, EditorIntegerTextField.class));
		assertEquals(1, count(dialog, JComboBox.class));
	}

	private static int count(Container c, Class<?> type) {
		int n = 0;
		for (Component child : c.getComponents()) {
			if (type.isInstance(child))
				n++;
			else if (child instanceof Container)
				n += count((Container) child, type);
		}
		return n;
	}
}
