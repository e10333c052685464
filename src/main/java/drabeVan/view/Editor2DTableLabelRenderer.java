package drabeVan.view;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renderer of the row names in column 0: draws them with the table header's renderer, so they
 * look like the column names.
 */
@SuppressWarnings("serial")
public class Editor2DTableLabelRenderer extends DefaultTableCellRenderer {

	private DefaultTableCellRenderer header;

	/**
	 * @param header - the table header's renderer
	 */
	public Editor2DTableLabelRenderer(DefaultTableCellRenderer header) {
		this.header = header;
	}

	/**
	 * Returns the header renderer's component for the row name, never selected.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return header.getTableCellRendererComponent(table, value, false, false, row, column);
	}
}
