package drabeVan.view;

import drabeVan.controller.ControllerInterface;

import javax.swing.JTable;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class TableKeyListener {
	public TableKeyListener(JTable table, ControllerInterface controller) {}
}
