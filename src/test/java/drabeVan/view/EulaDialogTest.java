package drabeVan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/**
 * Only Accept hands the acceptance to the controller; Decline leaves the EULA unaccepted. The
 * dialog is never shown, so its buttons are clicked without blocking.
 */
public class EulaDialogTest {

	@Test
	public void onlyAcceptAcceptsTheEula() {
		List<String> calls = new ArrayList<String>();
		EulaDialog dialog = new EulaDialog(null, RecordingController.create(calls), null);

		RecordingController.find(dialog.getContentPane(), "Decline").doClick();
		assertTrue(calls.isEmpty());

		RecordingController.find(dialog.getContentPane(), "Accept").doClick();
		assertEquals(Arrays.asList("acceptEula"), calls);
		dialog.dispose();
	}
}
