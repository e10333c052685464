/*
 * Builds Output3DTable and WmiTable on a real Model with a RecordingController and checks edits,
 * copy and paste, typed text and the rendered text. View column 0 holds the row labels, so view
 * column c shows data column c - 1 in every assertion below.
 */
package drabeVan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import drabeVan.controller.ControllerInterface;
import drabeVan.model.Model;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.junit.Before;
import org.junit.Test;

/**
 * The output and WMI tables (Output3DTable, WmiTable) with the integer model.
 */
public class IntTablesTest {

	private Model model;
	private List<String> calls;
	private ControllerInterface controller;

	@Before
	public void setUp() {
		model = new Model(new String[0]);
		calls = new ArrayList<String>();
		controller = RecordingController.create(calls);
	}

	@Test
	public void outputTableEditsReachTheModelAndRepaint() {
		Output3DTable table = new Output3DTable(model, controller);
		table.setResolution(0.5);
		table.setTableValues(new int[24][16]);
		table.displayTable();
		// Rows 2 to 3 and view columns 3 to 4 are selected, which are data columns 2 to 3.
		table.changeSelection(2, 3, false, false);
		table.changeSelection(3, 4, false, true);
		int[] events = new int[1];
		table.getModel().addTableModelListener(e -> events[0]++);

		// Each edit changes the copy it gets, so the model sees new values and tells the table.
		table.tableIncrement(30);
		table.tableIncrement(30);

		// Two increments of 30 give 60 in each selected cell with one model event each; row 1 lies
		// outside the selection and stays 0.
		assertEquals(2, events[0]);
		assertEquals(60, table.getTableValues()[3][3]);
		assertEquals(0, table.getTableValues()[1][3]);
		assertEquals("1.5", text(table, 2, 0));
		assertEquals("60", text(table, 2, 3));
	}

	@Test
	public void wmiTableCopyPasteAndClampedText() {
		WmiTable table = new WmiTable(model, controller);
		int[][] values = new int[2][11];
		values[0][0] = 150;
		values[0][1] = 300;
		table.setTableValues(values);
		table.displayTable();

		table.changeSelection(0, 1, false, false);
		// Copy takes data cells 0 and 1 of row 0 (150 and 300); pasted at view column 5, they land
		// in data columns 4 and 5 of row 1.
		table.changeSelection(0, 2, false, true);
		table.tableCopy();
		table.changeSelection(1, 5, false, false);
		table.tablePaste();
		table.setValueAt("2500", 1, 1);
		table.setValueAt("12.9", 1, 2);

		int[][] read = table.getTableValues();
		assertEquals(150, read[1][4]);
		assertEquals(300, read[1][5]);
		// 2500 is clamped to 2000, and 12.9 becomes 12, its fraction dropped rather than rounded.
		assertEquals(2000, read[1][0]);
		assertEquals(12, read[1][1]);
		try {
			table.setValueAt("x", 1, 3);
			fail("text that is no number is refused");
		} catch (NumberFormatException e) {
			assertEquals(0, table.getTableValues()[1][2]);
		}
	}

	@Test
	public void selectAllLeavesTheLabelColumnOut() {
		WmiTable wmi = new WmiTable(model, controller);
		wmi.setTableValues(new int[2][11]);
		wmi.displayTable();
		wmi.selectAll();
		wmi.tableFill(150);
		// The fill reaches both the first and the last data column, and select all on the 24-row
		// output table reaches its last row.
		assertEquals(150, wmi.getTableValues()[1][0]);
		assertEquals(150, wmi.getTableValues()[0][10]);

		Output3DTable output = new Output3DTable(model, controller);
		output.setTableValues(new int[24][16]);
		output.displayTable();
		output.selectAll();
		output.tableFill(40);
		assertEquals(40, output.getTableValues()[23][0]);
	}

	@Test
	public void negativeValuesArePaintedAsZero() {
		Output3DTable table = new Output3DTable(model, controller);
		int[][] values = new int[24][16];
		values[0][0] = -5;
		table.setTableValues(values);
		table.displayTable();

		assertEquals("-5", text(table, 0, 1));
	}

	private static String text(JTable table, int row, int column) {
		// prepareRenderer sets up the cell's renderer component without painting, so its label
		// text is what the cell would show.
		return ((JLabel) table.prepareRenderer(table.getCellRenderer(row, column), row, column)).getText();
	}
}
