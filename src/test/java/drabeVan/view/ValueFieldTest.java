/*
 * Checks value entry: keys fed one at a time to the toolbar's field, and the commit rules by which
 * the decimal and integer fields accept typed text or fall back to their last accepted value.
 */
package drabeVan.view;

import static org.junit.Assert.assertEquals;

import drabeVan.controller.ControllerInterface;
import drabeVan.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/**
 * The value fields: the toolbar's field fed by typed keys, and the commit rules of the decimal
 * and integer fields of the dialogs.
 */
public class ValueFieldTest {

	@Test
	public void typedNumberThenEnterFillsTheSelectedCells() {
		ControllerInterface controller = RecordingController.create(new ArrayList<String>());
		Output3DTable table = new Output3DTable(new Model(new String[0]), controller);
		TableToolBar toolBar = new TableToolBar(controller, table, true);
		table.setTableValues(new int[24][16]);
		table.displayTable();
		table.changeSelection(0, 1, false, false);

		// The newline acts as Enter and commits 42.5 to the selected cell, display column 1 and so
		// array column 0, where the integer table holds 42.
		for (char c : "42.5\n".toCharArray())
			toolBar.editTextFieldValue(c);

		assertEquals(42, table.getTableValues()[0][0]);
		assertEquals(42.5, toolBar.getTextFieldValue(), 0);
		// The next key starts a new number; Backspace empties it, which commits as 0.
		toolBar.editTextFieldValue('7');
		assertEquals(7.0, toolBar.getTextFieldValue(), 0);
		toolBar.editTextFieldValue('\b');
		assertEquals(0.0, toolBar.getTextFieldValue(), 0);
	}

	@Test
	public void decimalFieldKeepsTheLastGoodValue() {
		EditorDecimalTextField field = new EditorDecimalTextField(100.0);
		field.setValue(12.5);

		// Each text is rejected: 150 is above the maximum of 100, 12.5abc has trailing letters,
		// the empty text has no number and -1 is below the field's lower bound, so value and text
		// both go back to 12.5.
		for (String text : new String[] { "150", "12.5abc", "", "-1" }) {
			field.setText(text);
			field.commitEdit();
			assertEquals(text, 12.5, field.getValue());
			assertEquals(text, "12.5", field.getText());
		}

		// An accepted value is kept to two decimals: 33.333 becomes 33.33.
		field.setText("33.333");
		field.commitEdit();
		assertEquals(33.33, field.getValue());
		assertEquals("33.33", field.getText());
	}

	@Test
	public void decimalFieldRangesAndGrouping() {
		EditorDecimalTextField signed = new EditorDecimalTextField(-100.0, 100.0);
		signed.setText("-5");
		signed.commitEdit();
		assertEquals(-5.0, signed.getValue());

		EditorDecimalTextField unbounded = new EditorDecimalTextField();
		// Grouping commas are parsed, and the text keeps them after the commit.
		unbounded.setText("1,250.5");
		unbounded.commitEdit();
		assertEquals(1250.5, unbounded.getValue());
		assertEquals("1,250.5", unbounded.getText());
	}

	@Test
	public void integerFieldTakesOnlyWholeNumbersInRange() {
		EditorIntegerTextField field = new EditorIntegerTextField(60);
		field.setValue(30);

		// 1.5 is not whole, 61 is above the maximum of 60 and x is no number, so 30 stays.
		for (String text : new String[] { "1.5", "61", "x" }) {
			field.setText(text);
			field.commitEdit();
			assertEquals(text, 30, field.getValue());
		}

		field.setText("45");
		field.commitEdit();
		assertEquals(45, field.getValue());
	}
}
