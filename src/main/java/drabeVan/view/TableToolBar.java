/*
 * Toolbar of arithmetic and clipboard buttons for a table, sharing one numeric operand field. Each
 * button does nothing unless the table has a selected column, then dispatches by two flags. An
 * Output3DTable or WmiTable receives the operand directly, checked in that order, while any other
 * table is routed through the controller with no operand argument. The operand field cannot take
 * focus, so keystrokes reach it through editTextFieldValue, which builds the text, and commitEdit
 * turns that text into the field's value. getTextFieldValue commits before reading, so an operand
 * read through it includes any pending typing.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.border.Border;

public class TableToolBar extends JToolBar {

	// MVC Stuff
	private ControllerInterface controller;

	private JButton incrementButton;
	private JButton decrementButton;
	private JButton multiplyButton;
	private JButton fillButton;
	private JButton copyButton;
	private JButton pasteButton;
	/**
	 * Operand for increment, decrement, multiply and fill; it starts at 1.0.
	 */
	private EditorDecimalTextField textField;

	private JTable table;
	/**
	 * Border saved when typing starts a new entry and restored by commitEdit; it is non-null only
	 * while an entry is pending.
	 */
	private Border textBorder;

	/**
	 * Checked before wmiTable, so if both flags are true the table is treated as an Output3DTable.
	 */
	private boolean outputTable;
	private boolean wmiTable;

	public TableToolBar(ControllerInterface controller, JTable table, boolean outputTable) {

		this.controller = controller;
		this.table = table;
		this.outputTable = outputTable;
		// Tables built with the three-argument constructor are never treated as WMI tables.
		wmiTable = false;

		this.init();
	}

	public TableToolBar(ControllerInterface controller, JTable table, boolean outputTable, boolean wmiTable) {

		this.controller = controller;
		this.table = table;
		this.outputTable = outputTable;
		this.wmiTable = wmiTable;

		this.init();
	}

	private void init() {

		// Toolbar setup
		this.setFloatable(false);
		this.setRollover(true);

		this.setLayout(new BorderLayout());

		JToolBar rightToolBar = new JToolBar();
		// Buttons go in an inner toolbar pinned to the right end of this one; its fully
		// transparent background lets the outer toolbar show through.
		rightToolBar.setLayout(new FlowLayout(FlowLayout.TRAILING));
		rightToolBar.setFloatable(false);
		rightToolBar.setRequestFocusEnabled(true);
		rightToolBar.setBorder(BorderFactory.createEmptyBorder());
		rightToolBar.setBackground(new Color(0, 0, 0, 0));

		// Button setup
		incrementButton = new JButton(new ImageIcon("img" + System.getProperty("file.separator") + "plus.png"));
		incrementButton.setToolTipText(Defs.TABLE_ADD_TOOLTIP);
		incrementButton.addActionListener(new IncrementListener());
		incrementButton.setFocusPainted(false);
		rightToolBar.add(incrementButton);

		decrementButton = new JButton(new ImageIcon("img" + System.getProperty("file.separator") + "minus.png"));
		decrementButton.setToolTipText(Defs.TABLE_SUB_TOOLTIP);
		decrementButton.addActionListener(new DecrementListener());
		decrementButton.setFocusPainted(false);
		rightToolBar.add(decrementButton);

		multiplyButton = new JButton(new ImageIcon("img" + System.getProperty("file.separator") + "multiply.png"));
		multiplyButton.setToolTipText(Defs.TABLE_MUL_TOOLTIP);
		multiplyButton.addActionListener(new MultiplyListener());
		multiplyButton.setFocusPainted(false);
		rightToolBar.add(multiplyButton);

		fillButton = new JButton(new ImageIcon("img" + System.getProperty("file.separator") + "equals.png"));
		fillButton.setToolTipText(Defs.TABLE_FILL_TOOLTIP);
		fillButton.addActionListener(new FillListener());
		fillButton.setFocusPainted(false);
		rightToolBar.add(fillButton);

		if (wmiTable) {
			// For WMI tables the operand field's constructor gets 2000; other tables use its
			// no-argument form.
			textField = new EditorDecimalTextField(2000d);
		} else {
			textField = new EditorDecimalTextField();
		}
		textField.setMaximumSize(new Dimension(textField.getPreferredSize().width, 100));
		textField.setValue(1d);
		// Not focusable, so typing reaches the field only through editTextFieldValue.
		textField.setFocusable(false);
		rightToolBar.add(textField);

		rightToolBar.addSeparator();

		copyButton = new JButton("Copy");
		copyButton.setToolTipText(Defs.TABLE_COPY_TOOLTIP);
		copyButton.addActionListener(new CopyListener());
		copyButton.setFocusPainted(false);
		rightToolBar.add(copyButton);

		pasteButton = new JButton("Paste");
		pasteButton.setToolTipText(Defs.TABLE_PASTE_TOOLTIP);
		pasteButton.addActionListener(new PasteListener());
		pasteButton.setFocusPainted(false);
		rightToolBar.add(pasteButton);

		this.add(rightToolBar, BorderLayout.LINE_END);
	}

	public double getTextFieldValue() {

		// Committing first makes typed text become the value; for example, typing 2.5 over 1.0
		// returns 2.5 rather than 1.0.
		this.commitEdit();

		return ((Number) textField.getValue()).doubleValue();
	}

	public void editTextFieldValue(char key) {

		// Text equal to the stored value once commas are removed means no entry is in progress,
		// for example 1,250.5 against 1250.5. The first non-Enter key then clears the field and
		// marks it blue and bold until commitEdit.
		if (textField.getText().replaceAll(",", "").equals(textField.getValue().toString()) && key != KeyEvent.VK_ENTER) {
			textField.setText("");

			textBorder = textField.getBorder();
			textField.setBorder(BorderFactory.createLineBorder(Color.BLUE));

			Font font = textField.getFont();
			textField.setFont(new Font(font.getName(), Font.BOLD, font.getSize()));
		}

		if (key == KeyEvent.VK_BACK_SPACE) {
			// Backspace clears the whole entry, not one character.
			textField.setText("");
		} else if (key == KeyEvent.VK_ENTER) {

			// Enter fills the same way the Fill button does, but without its selected-column
			// check.
			if (outputTable) {
				((Output3DTable) table).tableFill(this.getTextFieldValue());
			} else if (wmiTable) {
				((WmiTable) table).tableFill(this.getTextFieldValue());
			} else {
				controller.fillDeviceMapTableValues();
			}

		} else if (key == KeyEvent.VK_PERIOD) {

			// A leading period gets a 0 in front, so typing .5 produces 0.5.
			if (textField.getText().equals("")) {
				textField.setText("0");
			}

			// The period is appended only if the text has none yet, so a second period is ignored.
			if (textField.getText().indexOf(46) < 0) {
				textField.setText(textField.getText() + Character.toString(key));
			}

		} else {
			// Other keys are appended as typed; commitEdit later parses the whole text as a Double
			// after dropping commas.
			textField.setText(textField.getText() + Character.toString(key));
		}
	}

	public void commitEdit() {

		// Clearing the saved border after restoring it means a second commit with no new typing
		// leaves the border alone.
		if (textBorder != null) {
			textField.setBorder(textBorder);
		}
		textBorder = null;

		Font font = textField.getFont();
		textField.setFont(new Font(font.getName(), Font.PLAIN, font.getSize()));

		// Parsing happens only when the text differs from the value; empty text, or text starting
		// with the backspace character, becomes 0.0.
		if (!textField.getText().replaceAll(",", "").equals(textField.getValue().toString())) {
			if (textField.getText().isEmpty() || textField.getText().charAt(0) == KeyEvent.VK_BACK_SPACE) {
				textField.setValue(0d);
			} else {
				textField.setValue(new Double(textField.getText().replaceAll(",", "")).doubleValue());
			}
		}

		// Passes the new value on through the field's own commitEdit.
		textField.commitEdit();
	}

	private class IncrementListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			// With no selected column there is nothing to act on, so the button does nothing; the
			// same guard opens every button listener below.
			if (table.getSelectedColumn() < 0) {
				return;
			}

			if (outputTable) {
				((Output3DTable) table).tableIncrement(getTextFieldValue());
			} else if (wmiTable) {
				((WmiTable) table).tableIncrement(getTextFieldValue());
			} else {
				// The controller path receives no operand from this toolbar.
				controller.incrementDeviceMapTableValues();
			}
		}
	}

	private class DecrementListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (table.getSelectedColumn() < 0) {
				return;
			}

			if (outputTable) {
				((Output3DTable) table).tableDecrement(getTextFieldValue());
			} else if (wmiTable) {
				((WmiTable) table).tableDecrement(getTextFieldValue());
			} else {
				controller.decrementDeviceMapTableValues();
			}
		}
	}

	private class MultiplyListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (table.getSelectedColumn() < 0) {
				return;
			}

			if (outputTable) {
				((Output3DTable) table).tableMultiply(getTextFieldValue());
			} else if (wmiTable) {
				((WmiTable) table).tableMultiply(getTextFieldValue());
			} else {
				controller.multiplyDeviceMapTableValues();
			}
		}
	}

	private class FillListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (table.getSelectedColumn() < 0) {
				return;
			}

			if (outputTable) {
				((Output3DTable) table).tableFill(getTextFieldValue());
			} else if (wmiTable) {
				((WmiTable) table).tableFill(getTextFieldValue());
			} else {
				controller.fillDeviceMapTableValues();
			}
		}
	}

	private class CopyListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (table.getSelectedColumn() < 0) {
				return;
			}

			if (outputTable) {
				((Output3DTable) table).tableCopy();
			} else if (wmiTable) {
				((WmiTable) table).tableCopy();
			} else {
				controller.tableCopy();
			}
		}
	}

	private class PasteListener implements ActionListener {

		@Override
		public void actionPerformed(ActionEvent e) {

			if (table.getSelectedColumn() < 0) {
				return;
			}

			if (outputTable) {
				((Output3DTable) table).tablePaste();
			} else if (wmiTable) {
				((WmiTable) table).tablePaste();
			} else {
				controller.tablePaste();
			}
		}
	}
}
