package drabeVan.view;

import javax.swing.JFormattedTextField;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class EditorIntegerTextField extends JFormattedTextField {
	public EditorIntegerTextField() {}
	public EditorIntegerTextField(int max) {}
	@Override public void commitEdit() {}
}
