package drabeVan.view;

import javax.swing.JFormattedTextField;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class EditorDecimalTextField extends JFormattedTextField {
	public EditorDecimalTextField() {}
	public EditorDecimalTextField(double max) {}
	public EditorDecimalTextField(double min, double max) {}
	public EditorDecimalTextField(double max, int integerDigits, int fractionDigits) {}
	@Override public void commitEdit() {}
}
