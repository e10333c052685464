package drabeVan.view;

import drabeVan.controller.ControllerInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;

/**
 * Key bindings of a map table, active while the table has focus: Ctrl+I, Ctrl+D, Ctrl+M and
 * Ctrl+F increment, decrement, multiply and fill the selected cells with the toolbar's value,
 * Ctrl+C and Ctrl+V copy and paste them, Escape clears the selection. Enter is bound to nothing
 * so that it does not move the selection (TableKeyAdapter hands it to the value field).
 */
public class TableKeyListener implements ActionListener {

	private JTable table;
	private ControllerInterface controller;

	/**
	 * Registers the bindings on the table.
	 * @param table - Table
	 * @param controller - Controller
	 */
	public TableKeyListener(JTable table, ControllerInterface controller) {
		this.table = table;
		this.controller = controller;

		table.registerKeyboardAction(this, "Add", KeyStroke.getKeyStroke(KeyEvent.VK_I, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, "Sub", KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, "Mul", KeyStroke.getKeyStroke(KeyEvent.VK_M, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, "Fill", KeyStroke.getKeyStroke(KeyEvent.VK_F, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, "Paste", KeyStroke.getKeyStroke(KeyEvent.VK_V, InputEvent.CTRL_DOWN_MASK), JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, "Escape", KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);
		table.registerKeyboardAction(this, "Enter", KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_FOCUSED);
	}

	/**
	 * Dispatches on the command strings registered above.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		switch (e.getActionCommand()) {
		case "Add":
			controller.incrementDeviceMapTableValues();
			break;
		case "Sub":
			controller.decrementDeviceMapTableValues();
			break;
		case "Mul":
			controller.multiplyDeviceMapTableValues();
			break;
		case "Fill":
			controller.fillDeviceMapTableValues();
			break;
		case "Copy":
			controller.tableCopy();
			break;
		case "Paste":
			controller.tablePaste();
			break;
		case "Escape":
			table.clearSelection();
			break;
		default:
			break;
		}
	}
}
