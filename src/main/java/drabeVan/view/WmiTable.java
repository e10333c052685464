/*
 * Shows and edits a two-dimensional integer table for WMI flow limits. The view's first column
 * holds labels and cannot be selected, so data column indices are one lower than view column
 * indices. Fill, increment, decrement and multiply work on the selected block and clamp each cell
 * to 0..2000. Copy and paste move tab- and newline-separated text through the system clipboard.
 * setTableValues stores values in the private model, and displayTable installs that model on the
 * view.
 */
package drabeVan.view;

import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

@SuppressWarnings("serial")
public class WmiTable extends JTable {

	private Editor2DTableIntModel tableModel;
	/**
	 * Scratch fields for tablePaste holding the current clipboard line and cell.
	 */
	private String rowstring, value;
	/**
	 * The clipboard is stored by tableCopy and looked up on demand by tablePaste when still null.
	 */
	private Clipboard system;
	private StringSelection stsel;

	public WmiTable(ModelInterface model, ControllerInterface controller) {

		super();

		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(false);

		// The listener count is taken before the loop, and element 0 is removed each time because
		// the array shrinks, so every header mouse and motion listener is removed and header
		// clicks and drags do nothing.
		int listeners = getTableHeader().getMouseListeners().length;
		for (int i = 0; i < listeners; i++) {
			getTableHeader().removeMouseListener(getTableHeader().getMouseListeners()[0]);;
		}
		listeners = getTableHeader().getMouseMotionListeners().length;
		for (int i = 0; i < listeners; i++) {
			getTableHeader().removeMouseMotionListener(getTableHeader().getMouseMotionListeners()[0]);;
		}

		Font font = new Font(getTableHeader().getFont().getName(), Font.BOLD, model.getTableLabelFontSize());
		getTableHeader().setFont(font);

		DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) getTableHeader().getDefaultRenderer();
		renderer.setHorizontalAlignment(JLabel.CENTER);
		this.setDefaultRenderer(String.class, new Editor2DTableLabelRenderer(renderer));
		this.setDefaultRenderer(Integer.class, new Editor2DTableIntDataRenderer(model));
		this.setCellSelectionEnabled(true);
		this.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		this.addKeyListener(new TableKeyAdapter(controller));

		setDefaultRenderer(Integer.class, new Editor2DTableIntDataRenderer(model, 2000));

		tableModel = new Editor2DTableIntModel(
				new String[] { "Min Flow", "Max Flow" },
			    new String[] { "0%", "10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%", "100%"},
				2000);

	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
	}

	@Override
	public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
		// Clicks on column 0, the label column, are ignored, so a selection can never start there.
		if (columnIndex == 0) return;
		super.changeSelection(rowIndex, columnIndex, toggle, extend);
	}

	@Override
	public void selectAll() {
		super.selectAll();
		// As in changeSelection, the label column stays out of the selection.
		if (getColumnCount() > 0) removeColumnSelectionInterval(0, 0);
	}

	@Override
	public int getRowHeight() {
		// Rows use the header's height, so the header and body rows are the same size.
		return getTableHeader().getPreferredSize().height;
	}

	@Override
	public Dimension getPreferredScrollableViewportSize() {
		int width = 10;
		// The viewport is exactly tall enough for all rows: header height times row count.
		int height = getTableHeader().getPreferredSize().height * getRowCount();
		return new Dimension(width, height);
	}

	@Override
	public void setModel(TableModel model) {
		super.setModel(model);
		// Column 0 is fixed at 75 pixels so the label column does not stretch.
		if (model.getColumnCount() > 0) {
			getColumnModel().getColumn(0).setMinWidth(75);
			getColumnModel().getColumn(0).setMaxWidth(75);
			getColumnModel().getColumn(0).setPreferredWidth(75);
		}
	}

	public int[][] getTableValues() {
		// Reads from whatever model the view has, which is tableModel only after displayTable has
		// run.
		return ((Editor2DTableIntModel) getModel()).getTableValues();
	}

	public void setTableValues(int[][] tableValues) {
		// Values equal to the current ones are skipped; focus is requested so the table's
		// focus-only key bindings keep working after a toolbar action.
		if (compareTable(tableModel, tableValues)) return;
		tableModel.setTableValues(tableValues);
		requestFocusInWindow();
	}

	public void displayTable() {
		setModel(tableModel);
		clearSelection();
	}

	public void tableFill(double value) {

		int rowMin, rowMax, colMin, colMax;
		// The selection spans rows rowMin up to rowMax, not including rowMax, and columns shifted
		// down by one to data indices. For example, selecting view columns 1 to 3 gives
		// getSelectedColumn 1 and a count of 3, so j runs over data columns 0, 1 and 2. With no
		// selection the counts are 0, so the loops do not run.
		rowMin = this.getSelectedRow();
		rowMax = rowMin + this.getSelectedRowCount();
		colMin = this.getSelectedColumn() - 1;
		colMax = colMin + this.getSelectedColumnCount();

		int tableValues[][] = tableModel.getTableValues();
		for (int i = rowMin; i < rowMax; i++) {
			for (int j = colMin; j < colMax; j++) {
				// The fill value is truncated toward zero and then clamped, so 2500.9 stores 2000
				// and -5 stores 0.
				tableValues[i][j] = (int) value;
				if (tableValues[i][j] > 2000) { tableValues[i][j] = 2000; }
				if (tableValues[i][j] < 0) { tableValues[i][j] = 0; }
			}
		}

		setTableValues(tableValues);
	}

	public void tableIncrement(double value) {

		int rowMin, rowMax, colMin, colMax;
		rowMin = this.getSelectedRow();
		rowMax = rowMin + this.getSelectedRowCount();
		colMin = this.getSelectedColumn() - 1;
		colMax = colMin + this.getSelectedColumnCount();

		int tableValues[][] = tableModel.getTableValues();
		for (int i = rowMin; i < rowMax; i++) {
			for (int j = colMin; j < colMax; j++) {
				// The compound assignment truncates the double result back to int, so 1500 + 2.7
				// becomes 1502; results are then clamped to 0..2000.
				tableValues[i][j] += value;
				if (tableValues[i][j] > 2000) { tableValues[i][j] = 2000; }
				if (tableValues[i][j] < 0) { tableValues[i][j] = 0; }
			}
		}

		setTableValues(tableValues);
	}

	public void tableDecrement(double value) {

		int rowMin, rowMax, colMin, colMax;
		rowMin = this.getSelectedRow();
		rowMax = rowMin + this.getSelectedRowCount();
		colMin = this.getSelectedColumn() - 1;
		colMax = colMin + this.getSelectedColumnCount();

		int tableValues[][] = tableModel.getTableValues();
		for (int i = rowMin; i < rowMax; i++) {
			for (int j = colMin; j < colMax; j++) {
				// As with increment, the result is truncated and then clamped, so 30 - 50 stores
				// 0.
				tableValues[i][j] -= value;
				if (tableValues[i][j] > 2000) { tableValues[i][j] = 2000; }
				if (tableValues[i][j] < 0) { tableValues[i][j] = 0; }
			}
		}

		setTableValues(tableValues);
	}

	public void tableMultiply(double value) {

		int rowMin, rowMax, colMin, colMax;
		rowMin = this.getSelectedRow();
		rowMax = rowMin + this.getSelectedRowCount();
		colMin = this.getSelectedColumn() - 1;
		colMax = colMin + this.getSelectedColumnCount();

		int tableValues[][] = tableModel.getTableValues();
		for (int i = rowMin; i < rowMax; i++) {
			for (int j = colMin; j < colMax; j++) {
				// The product is truncated and then clamped, so 1500 x 1.5 = 2250 stores 2000 and
				// a negative factor stores 0.
				tableValues[i][j] *= value;
				if (tableValues[i][j] > 2000) { tableValues[i][j] = 2000; }
				if (tableValues[i][j] < 0) { tableValues[i][j] = 0; }
			}
		}

		setTableValues(tableValues);
	}

	public void tableCopy() {

		StringBuffer sbf = new StringBuffer();

		// Cells are joined with tabs and every row, the last one too, ends with a newline; for
		// example, a 2 x 2 block gives "a\tb\nc\td\n".
		if (this.getSelectedColumns().length == 0) return;

		//make string selection
		int numcols = this.getSelectedColumnCount();
		int numrows = this.getSelectedRowCount();
		int[] rowsselected = this.getSelectedRows();
		int[] colsselected = this.getSelectedColumns();
		for (int i = 0; i < numrows; i++) {
			for (int j = 0; j < numcols; j++) {
				sbf.append(getValueAt(rowsselected[i], colsselected[j]));
				if (j < numcols-1) {
					sbf.append("\t");
				}
			}
			sbf.append("\n");
		}
		//make stringselection and put in in clipboard
		stsel = new StringSelection(sbf.toString());
		system = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The StringSelection serves as both the contents and the ownership callback.
		system.setContents(stsel, stsel);

		requestFocusInWindow();

	}

	public void tablePaste() {

		if (this.getSelectedColumns().length == 0) return;

		// Pasting starts at the top-left selected cell; cells that fall past the last row or
		// column are dropped.
		int startRow = (this.getSelectedRows())[0];
		int startCol = (this.getSelectedColumns())[0];

		try {
			if (system == null) system = Toolkit.getDefaultToolkit().getSystemClipboard();
			String trstring = (String) (system.getContents(this).getTransferData(DataFlavor.stringFlavor));  // the text from the clipboard

			// StringTokenizer merges neighbouring delimiters, so an empty cell in the clipboard
			// text moves the values after it one column left.
			StringTokenizer st1 = new StringTokenizer(trstring, "\n");
			for (int i = 0; st1.hasMoreTokens(); i++) {
				rowstring = st1.nextToken();
				StringTokenizer st2 = new StringTokenizer(rowstring, "\t");
				for (int j = 0; st2.hasMoreTokens(); j++) {
					value = st2.nextToken();
					if (startRow + i < this.getRowCount()) {
						if (startCol + j < this.getColumnCount()) {
							setValueAt(value, startRow + i, startCol + j);
						}
					}
				}
			}
		}
		catch (Exception ex) {
			JOptionPane.showMessageDialog(getParent(), "No valid paste data.", "Paste Error.", JOptionPane.ERROR_MESSAGE);
		};

		requestFocusInWindow();
	}

	/**
	 * Returns true when each row of tableValues equals the model's row at the same index, so an
	 * empty tableValues counts as equal; if the model has no values yet, the result is false.
	 */
	private boolean compareTable(Editor2DTableIntModel model, int[][] tableValues) {
		boolean areSame = true;
		for (int i = 0; i < tableValues.length; i++) {
			if (model.getTableValues() == null) {
				areSame = false;
				break;
			}
			if (!Arrays.equals(model.getTableValues()[i], tableValues[i])) {
				areSame = false;
			}
		}
		return areSame;
	}

}
