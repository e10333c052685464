package drabeVan.view;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.util.Locale;

import javax.swing.JFormattedTextField;

/**
 * Text field holding an Integer from 0 to a maximum. Text that is not a whole number, or lies
 * outside the range, is not committed: the last good value stays and is shown again.
 */
@SuppressWarnings("serial")
public class EditorIntegerTextField extends JFormattedTextField {

	/**
	 * A field from 0 with no upper bound.
	 */
	public EditorIntegerTextField() {
		this(Integer.MAX_VALUE);
	}

	/**
	 * A field from 0 to max.
	 */
	public EditorIntegerTextField(int max) {
		super(new EditorDecimalTextField.BoundedFormatter(format(), 0, max));
		setColumns(6);
		setValue(0);
	}

	/**
	 * Commits the text if it is a whole number within the range, then shows the value held. Throws
	 * nothing.
	 */
	@Override
	public void commitEdit() {
		try {
			super.commitEdit();
		} catch (ParseException e) {
			// Not committed: the last good value stays.
		}
		setValue(getValue());
	}

	private static DecimalFormat format() {
		DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
		format.setParseIntegerOnly(true);
		return format;
	}
}
