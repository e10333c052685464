package drabeVan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import drabeVan.model.Model;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.colorchooser.AbstractColorChooserPanel;

import org.junit.Test;

/**
 * Wrong results of the output tables' paste and of the preferences dialog (issue 7, items 7 and
 * 8), driven through the widgets as a user does. They need the real table model and text fields.
 */
public class OutputPasteAndPreferencesTest {

	@Test
	public void pasteIntoOutputTwoWhatWasCopiedInOutputOne() throws Exception {
		Model model = new Model(new String[0]);
		List<String> errors = new ArrayList<String>();
		// An error dialog is recorded and closed, so that the test never waits on it.
		Timer closer = new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					errors.add(((JDialog) w).getTitle());
					w.dispose();
				}
			}
		});
		int[][] pasted = new int[1][];
		closer.start();
		try {
			SwingUtilities.invokeAndWait(() -> {
				Output3DTable one = new Output3DTable(model, null);
				Output3DTable two = new Output3DTable(model, null);
				int[][] values = new int[24][16];
				values[0][0] = 42;
				values[1][0] = 7;
				// As the output dialog loads both tables from the configuration.
				two.setTableValues(new int[24][16]);
				one.setTableValues(values);
				one.displayTable();
				two.displayTable();
				one.changeSelection(0, 1, false, false);
				one.changeSelection(1, 1, false, true);
				one.tableCopy();
				two.changeSelection(2, 3, false, false);
				two.tablePaste();
				pasted[0] = new int[] { two.getTableValues()[2][2], two.getTableValues()[3][2] };
			});
		} finally {
			closer.stop();
		}
		assertTrue("no paste error: " + errors, errors.isEmpty());
		assertEquals(42, pasted[0][0]);
		assertEquals(7, pasted[0][1]);
	}

	@Test
	public void reopenedPreferencesDropEditsNeverApplied() throws Exception {
		Model model = new Model(new String[0]);
		String key = model.getLoggerParameters()[1];
		Color stored = model.getLoggerParamColor(key);
		Color[] after = new Color[1];
		SwingUtilities.invokeAndWait(() -> {
			PreferencesDialog dialog = new PreferencesDialog(null, model, null);
			dialog.setVisible(true);
			find(dialog, JList.class, null).setSelectedIndex(1);
			find(dialog, AbstractColorChooserPanel.class, null).getColorSelectionModel().setSelectedColor(new Color(1, 2, 3));
			find(dialog, JButton.class, "Done").doClick();
			dialog.setVisible(true);
			after[0] = dialog.getParamColor(key);
			dialog.dispose();
		});
		assertEquals(stored, after[0]);
	}

	/** The first component of the type (and button text, if given) inside the container. */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && (text == null || text.equals(((JButton) child).getText()))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
