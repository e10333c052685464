package drabeVan.view;

import javax.swing.table.AbstractTableModel;

/**
 * Integer table model: column 0 holds the row names, the other columns the values as Integer.
 * Cells are not edited in place: keys go to the toolbar's value field.
 */
@SuppressWarnings("serial")
public class Editor2DTableIntModel extends AbstractTableModel {

	private String[] rowNames;
	private String[] columnNames;
	private int max;
	private int[][] values;

	/**
	 * @param rowNames - names shown in column 0, one per row
	 * @param columnNames - names of the value columns
	 * @param max - largest value setValueAt takes
	 */
	public Editor2DTableIntModel(String[] rowNames, String[] columnNames, int max) {
		this.rowNames = rowNames;
		this.columnNames = columnNames;
		this.max = max;
	}

	/**
	 * Returns a copy of the values, rows by value columns, which the caller may change; null
	 * before the first setTableValues.
	 */
	public int[][] getTableValues() {
		if (values == null)
			return null;
		int[][] copy = new int[values.length][];
		for (int i = 0; i < values.length; i++)
			copy[i] = values[i].clone();
		return copy;
	}

	/**
	 * Takes a copy of the values and tells the table, keeping its selection.
	 */
	public void setTableValues(int[][] tableValues) {
		values = new int[tableValues.length][];
		for (int i = 0; i < tableValues.length; i++)
			values[i] = tableValues[i].clone();
		fireTableRowsUpdated(0, getRowCount() - 1);
	}

	/**
	 * Replaces the names shown in column 0.
	 */
	public void setRowNames(String[] rowNames) {
		this.rowNames = rowNames;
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
		return column == 0 ? String.class : Integer.class;
	}

	/**
	 * The row name in column 0, else the value (0 before any values are set).
	 */
	@Override
	public Object getValueAt(int row, int column) {
		if (column == 0)
			return rowNames[row];
		return values == null ? 0 : values[row][column - 1];
	}

	/**
	 * Sets a value from text (as pasted; a fraction is dropped) or a number, clamped to 0..max.
	 * Text that is not a number throws NumberFormatException.
	 */
	@Override
	public void setValueAt(Object value, int row, int column) {
		double v = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble(value.toString().trim());
		values[row][column - 1] = (int) Math.max(0, Math.min(max, v));
		fireTableCellUpdated(row, column);
	}
}
