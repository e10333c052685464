package drabeVan.view;

import javax.swing.table.AbstractTableModel;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class Editor2DTableIntModel extends AbstractTableModel {
	public Editor2DTableIntModel(String[] rowNames, String[] columnNames, int max) {}
	public int[][] getTableValues() { return null; }
	public void setTableValues(int[][] values) {}
	public void setRowNames(String[] rowNames) {}
	@Override public int getRowCount() { return 0; }
	@Override public int getColumnCount() { return 0; }
	@Override public Object getValueAt(int row, int column) { return null; }
}
