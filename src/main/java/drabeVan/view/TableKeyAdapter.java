package drabeVan.view;

import drabeVan.controller.ControllerInterface;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Hands the keys typed on a table that edit the toolbar's value field (digits, '.', Backspace and
 * Enter) to the controller; Enter fills the selected cells with the value.
 */
public class TableKeyAdapter extends KeyAdapter {

	private ControllerInterface controller;

	/**
	 * @param controller - Controller
	 */
	public TableKeyAdapter(ControllerInterface controller) {
		this.controller = controller;
	}

	/**
	 * Passes digits, '.', Backspace and Enter on; other keys are left to the table.
	 */
	@Override
	public void keyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		if ((c >= '0' && c <= '9') || c == '.' || c == KeyEvent.VK_BACK_SPACE || c == KeyEvent.VK_ENTER) {
			controller.editTextFieldValue(c);
		}
	}
}
