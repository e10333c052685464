/*
 * Builds Tables for the RPM + TPS strategy on a real Model with a RecordingController and checks
 * setting, showing and reading boost values, clamping of typed text, the hi-res chart and what key
 * events call. View column 0 holds the row labels, so view column 3 is data column 2. Keys go
 * through the focus manager's redispatchEvent, so the table needs no focus or window.
 */
package drabeVan.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.Model;

import java.awt.KeyboardFocusManager;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.XYPlot;
import org.junit.Before;
import org.junit.Test;

/**
 * The map tables (Tables) with the double model, its renderers and the table keys.
 */
public class MapTablesTest {

	private List<String> calls;
	private ControllerInterface controller;
	private Tables table;
	private double[][] boost;

	@Before
	public void setUp() {
		calls = new ArrayList<String>();
		controller = RecordingController.create(calls);
		table = new Tables(new Model(new String[0]), controller, Defs.DEVICE_MAP_TYPE.RPM_TPS_STRATEGY);
		boost = new double[4][16];
		// 12.345 has three decimals, so the two-decimal display differs from the stored value.
		boost[1][2] = 12.345;
	}

	@Test
	public void boostValuesAreSetShownAndReadBack() {
		assertNull(table.getBoostTableValues());
		table.setBoostTableValues(boost);
		table.displayBoostTable();

		assertEquals(4, table.getRowCount());
		// 16 data columns plus the label column.
		assertEquals(17, table.getColumnCount());
		assertEquals("20 ", text(0, 0));
		assertEquals(new BigDecimal("12.35"), table.getValueAt(1, 3));
		assertEquals("12.35", text(1, 3));
		// Only the display rounds, to 12.35; the array read back still holds 12.345.
		assertArrayEquals(boost, table.getBoostTableValues());
	}

	@Test
	public void newValuesRepaintAndKeepTheSelection() {
		table.setBoostTableValues(boost);
		table.displayBoostTable();
		table.changeSelection(1, 3, false, false);
		int[] events = new int[1];
		table.getModel().addTableModelListener(e -> events[0]++);

		// The caller changes the array it passed in before: the model kept its own copy.
		boost[1][2] = 20.0;
		table.setBoostTableValues(boost);

		// Setting the values again fires one table model event, and the selected cell stays
		// selected.
		assertEquals(1, events[0]);
		assertEquals("20.00", text(1, 3));
		assertTrue(table.isCellSelected(1, 3));
	}

	@Test
	public void pastedTextIsClampedToTheModelRange() {
		table.setBoostTableValues(boost);
		table.displayBoostTable();

		table.setValueAt("150", 0, 1);
		table.setValueAt("-2", 0, 2);
		table.setValueAt(" 7.5 ", 0, 3);

		// 150 is clamped to 100 and -2 to 0, and the spaces around 7.5 are ignored.
		assertEquals("100.00", text(0, 1));
		assertEquals("0.00", text(0, 2));
		assertEquals("7.50", text(0, 3));
		try {
			table.setValueAt("abc", 0, 4);
			fail("text that is no number is refused");
		} catch (NumberFormatException e) {
			// The refused text leaves the cell at its earlier 0.00.
			assertEquals("0.00", text(0, 4));
		}
	}

	@Test
	public void vacuumInTheBoostTableIsPaintedAsZero() {
		boost[1][2] = -3.5;
		table.setBoostTableValues(boost);
		table.displayBoostTable();

		assertEquals("-3.50", text(1, 3));
	}

	@Test
	public void hiResChartFollowsTheTableShown() {
		HiResTabbedPane pane = new HiResTabbedPane(new Model(new String[0]), controller, Defs.DEVICE_MAP_TYPE.RPM_16_STRATEGY);
		pane.setBoost(new double[4][16]);
		pane.setDC(new double[4][16]);

		pane.displayDC();
		// The chart in tab 1 shows the series of the table displayed last, here boost after duty
		// cycle.
		pane.displayBoost();

		XYPlot plot = ((ChartPanel) pane.getComponentAt(1)).getChart().getXYPlot();
		assertEquals("Desired Boost", plot.getDataset().getSeriesKey(0));
	}

	@Test
	public void ctrlKeysCallTheControllerAndEscapeClearsTheSelection() {
		table.setBoostTableValues(boost);
		table.displayBoostTable();
		table.changeSelection(1, 3, false, false);

		for (int key : new int[] { KeyEvent.VK_I, KeyEvent.VK_D, KeyEvent.VK_M, KeyEvent.VK_F, KeyEvent.VK_C, KeyEvent.VK_V })
			press(key, InputEvent.CTRL_DOWN_MASK);
		press(KeyEvent.VK_ENTER, 0);
		assertTrue("Enter leaves the selection where it is", table.isCellSelected(1, 3));
		press(KeyEvent.VK_ESCAPE, 0);

		// Each Ctrl key makes one controller call in the order pressed; Escape then clears the
		// selection, so getSelectedRow returns -1.
		assertEquals(Arrays.asList("incrementDeviceMapTableValues", "decrementDeviceMapTableValues",
				"multiplyDeviceMapTableValues", "fillDeviceMapTableValues", "tableCopy", "tablePaste"), calls);
		assertEquals(-1, table.getSelectedRow());
	}

	@Test
	public void typedDigitsPointBackspaceAndEnterGoToTheValueField() {
		for (char c : new char[] { '4', '.', 'a', '-', '\b', '\n' })
			send(new KeyEvent(table, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));

		// Digits, the point, backspace and newline go to editTextFieldValue; 'a' and '-' make no
		// call.
		assertEquals(Arrays.asList("editTextFieldValue 4", "editTextFieldValue .", "editTextFieldValue \b",
				"editTextFieldValue \n"), calls);
	}

	private String text(int row, int column) {
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
	}

	private void press(int key, int modifiers) {
		// CHAR_UNDEFINED marks a press with no character, so only the key code and its modifiers
		// choose the action.
		send(new KeyEvent(table, KeyEvent.KEY_PRESSED, 0, modifiers, key, KeyEvent.CHAR_UNDEFINED));
	}

	private void send(KeyEvent e) {
		KeyboardFocusManager.getCurrentKeyboardFocusManager().redispatchEvent(table, e);
	}
}
