/*
 * Drives the output tables, the map table and the preferences dialog through their widgets on the
 * Swing event thread, as a user would, and checks the values that come out. Each UI step runs
 * inside SwingUtilities.invokeAndWait, and one-element arrays carry results out of the lambda
 * because its captured locals must be effectively final. The paste tests start a timer from
 * errorCloser before the UI work and stop it in a finally block, so any dialog shown meanwhile is
 * recorded, closed and reported by the assertion on the error list. find locates widgets by type,
 * and also by button text when that is given.
 */
package drabeVan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import drabeVan.model.Model;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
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
 * Wrong results of the tables' paste and of the preferences dialog, driven through the widgets as
 * a user does. They need the real table model and text fields.
 */
public class OutputPasteAndPreferencesTest {

	@Test
	public void pasteIntoOutputTwoWhatWasCopiedInOutputOne() throws Exception {
		Model model = new Model(new String[0]);
		List<String> errors = new ArrayList<String>();
		// An error dialog is recorded and closed, so that the test never waits on it.
		Timer closer = errorCloser(errors);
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
				// The assertions expect display column n to hold array column n - 1, so the copied
				// cells are values[0][0] and values[1][0], and a paste at row 2, column 3 fills
				// [2][2] and [3][2].
				one.changeSelection(0, 1, false, false);
				// With toggle false and extend true, the selection grows from the anchor at (0,1)
				// to the two-row block ending at (1,1).
				one.changeSelection(1, 1, false, true);
				one.tableCopy();
				two.changeSelection(2, 3, false, false);
				two.tablePaste();
				pasted[0] = new int[] { two.getTableValues()[2][2], two.getTableValues()[3][2] };
			});
		} finally {
			// Stopped in finally so the timer cannot go on closing windows after a failed step.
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
			// List index 1 is expected to be the entry for key, the second logger parameter.
			find(dialog, JList.class, null).setSelectedIndex(1);
			find(dialog, AbstractColorChooserPanel.class, null).getColorSelectionModel().setSelectedColor(new Color(1, 2, 3));
			// Done closes the dialog without a controller; on reopening, the test expects the
			// color picked for the parameter to be dropped and the model's stored color shown
			// again.
			find(dialog, JButton.class, "Done").doClick();
			dialog.setVisible(true);
			after[0] = dialog.getParamColor(key);
			dialog.dispose();
		});
		assertEquals(stored, after[0]);
	}

	@Test
	public void pasteIntoTheMapTableBeforeAnyCopy() throws Exception {
		Model model = new Model(new String[] { "-no3D" });
		StringSelection copied = new StringSelection("7.5\t8\n");
		// One row of two tab-separated cells goes straight onto the system clipboard, so no copy
		// in the pane comes before the paste.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(copied, copied);
		List<String> errors = new ArrayList<String>();
		Timer closer = errorCloser(errors);
		double[][] boost = new double[1][];
		closer.start();
		try {
			SwingUtilities.invokeAndWait(() -> {
				AdvancedTabbedPane pane = new AdvancedTabbedPane(model, null);
				pane.setBoost(new double[4][16]);
				pane.displayBoost();
				// As with the output tables, the assertions expect display column 2 at array index
				// 1, so the two pasted cells land in getBoost()[1][1] and [1][2].
				find(pane, Tables.class, null).changeSelection(1, 2, false, false);
				pane.tablePaste();
				boost[0] = pane.getBoost()[1];
			});
		} finally {
			closer.stop();
		}
		assertTrue("no paste error: " + errors, errors.isEmpty());
		assertEquals(7.5, boost[0][1], 0);
		assertEquals(8, boost[0][2], 0);
	}

	@Test
	public void preferencesEditOneParameterAtATime() throws Exception {
		Model model = new Model(new String[0]);
		String[] keys = model.getLoggerParameters();
		int[] max = new int[2];
		SwingUtilities.invokeAndWait(() -> {
			// Built without a model, as the no-argument constructor allows
			new PreferencesDialog().dispose();
			PreferencesDialog dialog = new PreferencesDialog(null, model, null);
			dialog.setVisible(true);
			JList<?> list = find(dialog, JList.class, null);
			list.setSelectedIndex(1);
			// 1234 is typed as the maximum of the parameter at index 1 before the selection moves
			// on.
			find(dialog, EditorIntegerTextField.class, null).setValue(1234);
			// A shift-click on row 3 from row 1
			list.getSelectionModel().setSelectionInterval(1, 3);
			max[0] = dialog.getParamMax(keys[1]);
			max[1] = dialog.getParamMax(keys[2]);
			dialog.dispose();
		});
		// The expected max is 2468, twice the typed 1234, when the parameter is signed; keys[2],
		// never edited, keeps the model's max.
		assertEquals(model.getLoggerParamSigned(keys[1]) ? 2468 : 1234, max[0]);
		assertEquals(model.getLoggerParamMax(keys[2]), max[1]);
	}

	/** A timer that records the title of each dialog shown, and closes it. */
	private static Timer errorCloser(List<String> errors) {
		// Every 100 ms on the event thread, each showing JDialog, whatever it is for, is recorded
		// by title and disposed.
		return new Timer(100, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					errors.add(((JDialog) w).getTitle());
					w.dispose();
				}
			}
		});
	}

	/** The first component of the type (and button text, if given) inside the container. */
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		// Depth-first, so a match nested inside an earlier child wins over a later sibling.
		for (Component child : c.getComponents()) {
			// When text is given, type must be JButton or a subclass, since the match casts the
			// child to JButton.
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
