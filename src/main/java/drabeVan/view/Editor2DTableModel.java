package drabeVan.view;

import javax.swing.table.AbstractTableModel;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class Editor2DTableModel extends AbstractTableModel {
	public Editor2DTableModel(String[] rowNames, String[] columnNames, double max) {}
	public double[][] getTableValues() { return null; }
	public void setTableValues(double[][] values) {}
	@Override public int getRowCount() { return 0; }
	@Override public int getColumnCount() { return 0; }
	@Override public Object getValueAt(int row, int column) { return null; }
}
