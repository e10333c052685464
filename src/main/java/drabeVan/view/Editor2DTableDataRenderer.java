package drabeVan.view;

import drabeVan.model.ModelInterface;

import javax.swing.table.DefaultTableCellRenderer;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class Editor2DTableDataRenderer extends DefaultTableCellRenderer {
	public Editor2DTableDataRenderer(ModelInterface model) {}
	public Editor2DTableDataRenderer(ModelInterface model, double max) {}
}
