package drabeVan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The bar View drives for device operations: shown by initialize, hidden at its maximum, keeping
 * the note View reads when the maximum is reached.
 */
public class COMProgressBarTest {

	@Test
	public void hidesAtItsMaximumAndKeepsTheNote() {
		COMProgressBar bar = new COMProgressBar();
		bar.setVisible(false);

		bar.initialize("Updating", "Firmware Updating", 3);
		bar.setValue(2);
		assertTrue(bar.isVisible());
		assertEquals("Updating", bar.getString());

		bar.setValue(bar.getMaximum());
		assertFalse(bar.isVisible());
		assertEquals("Firmware Updating", bar.getNote());

		// A new operation shows the bar again.
		bar.initialize("Reading", "", 5);
		assertTrue(bar.isVisible());
		assertEquals(0, bar.getValue());
	}
}
