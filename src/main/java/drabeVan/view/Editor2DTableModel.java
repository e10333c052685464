package drabeVan.view;

import java.math.BigDecimal;
import java.math.RoundingMode;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a map table: column 0 holds the row names, the other columns the values, shown
 * as BigDecimal with two decimals. Cells are not edited in place: keys go to the toolbar's value
 * field.
 */
@SuppressWarnings("serial")
public class Editor2DTableModel extends AbstractTableModel {

	private String[] rowNames;
	private String[] columnNames;
	private double max;
	private double[][] values;

	/**
	 * @param rowNames - names shown in column 0, one per row
	 * @param columnNames - names of the value columns
	 * @param max - largest value setValueAt takes
	 */
	public Editor2DTableModel(String[] rowNames, String[] columnNames, double max) {
		this.rowNames = rowNames;
		this.columnNames = columnNames;
		this.max = max;
	}

	/**
	 * Returns a copy of the values, rows by value columns; null before the first setTableValues.
	 */
	public double[][] getTableValues() {
		if (values == null)
			return null;
		double[][] copy = new double[values.length][];
		for (int i = 0; i < values.length; i++)
			copy[i] = values[i].clone();
		return copy;
	}

	/**
	 * Takes a copy of the values and tells the table, keeping its selection.
	 */
	public void setTableValues(double[][] tableValues) {
		values = new double[tableValues.length][];
		for (int i = 0; i < tableValues.length; i++)
			values[i] = tableValues[i].clone();
		fireTableRowsUpdated(0, getRowCount() - 1);
	}

	/**
	 * One row per row name.
	 */
	@Override
	public int getRowCount() {
		return rowNames.length;
	}

	/**
	 * The row name column and one per value column.
	 */
	@Override
	public int getColumnCount() {
		return columnNames.length + 1;
	}

	/**
	 * No name over the row names.
	 */
	@Override
	public String getColumnName(int column) {
		return column == 0 ? "" : columnNames[column - 1];
	}

	/**
	 * String for the row names, else the value class (the renderers are chosen by it).
	 */
	@Override
	public Class<?> getColumnClass(int column) {
		return column == 0 ? String.class : BigDecimal.class;
	}

	/**
	 * The row name in column 0, else the value with two decimals (0.00 before any values are
	 * set).
	 */
	@Override
	public Object getValueAt(int row, int column) {
		if (column == 0)
			return rowNames[row];
		double value = values == null ? 0.0 : values[row][column - 1];
		return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * Sets a value from text (as pasted) or a number, clamped to 0..max. Text that is not a
	 * number throws NumberFormatException.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		double v = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
		values[row][column - 1] = Math.max(0.0, Math.min(max, v));
		fireTableCellUpdated(row, column);
	}
}
