package drabeVan.view;

import drabeVan.controller.ControllerInterface;

import java.awt.event.KeyAdapter;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class TableKeyAdapter extends KeyAdapter {
	public TableKeyAdapter(ControllerInterface controller) {}
}
