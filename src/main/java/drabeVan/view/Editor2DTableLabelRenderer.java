package drabeVan.view;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class Editor2DTableLabelRenderer extends DefaultTableCellRenderer {
	public Editor2DTableLabelRenderer(DefaultTableCellRenderer header) {}
}
