package drabeVan.view;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Locale;

import javax.swing.JFormattedTextField;
import javax.swing.text.NumberFormatter;

/**
 * Text field holding a Double between a minimum and a maximum (0..max unless given). Text that
 * does not parse as a whole, or lies outside the range, is not committed: the last good value
 * stays and is shown again. The value shows with comma grouping and one to the given number of
 * fraction digits (two by default), so a committed value reads as its Double.toString text once
 * the commas are taken out.
 */
@SuppressWarnings("serial")
public class EditorDecimalTextField extends JFormattedTextField {

	/**
	 * A field from 0 with no upper bound.
	 */
	public EditorDecimalTextField() {
		this(0.0, Double.MAX_VALUE, 5, 2);
	}

	/**
	 * A field from 0 to max.
	 */
	public EditorDecimalTextField(double max) {
		this(0.0, max, 5, 2);
	}

	/**
	 * A field from min to max.
	 */
	public EditorDecimalTextField(double min, double max) {
		this(min, max, 5, 2);
	}

	/**
	 * A field from 0 to max, sized for integerDigits + fractionDigits digits and showing at most
	 * fractionDigits fraction digits.
	 */
	public EditorDecimalTextField(double max, int integerDigits, int fractionDigits) {
		this(0.0, max, integerDigits + fractionDigits, fractionDigits);
	}

	private EditorDecimalTextField(double min, double max, int digits, int fractionDigits) {
		super(new BoundedFormatter(format(fractionDigits), min, max));
		setColumns(digits + 1);
		setValue(0.0);
	}

	/**
	 * Commits the text if it is a number within the range, then shows the value held. Throws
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

	private static DecimalFormat format(int fractionDigits) {
		DecimalFormat format = new DecimalFormat("#,##0.0", DecimalFormatSymbols.getInstance(Locale.US));
		format.setMaximumFractionDigits(fractionDigits);
		return format;
	}

	/**
	 * Formatter that takes only text that parses as a whole into a number from min to max, rounds
	 * it to the fraction digits shown and gives it as a Double (or an Integer when built with an
	 * integer format).
	 */
	static class BoundedFormatter extends NumberFormatter {

		private double min, max;

		BoundedFormatter(DecimalFormat format, double min, double max) {
			super(format);
			this.min = min;
			this.max = max;
			setAllowsInvalid(true);
			setCommitsOnValidEdit(false);
		}

		@Override
		public Object stringToValue(String text) throws ParseException {
			DecimalFormat format = (DecimalFormat) getFormat();
			ParsePosition position = new ParsePosition(0);
			Number number = format.parse(text.trim(), position);
			if (number == null || position.getIndex() != text.trim().length())
				throw new ParseException(text, position.getIndex());
			// Rounded to the digits shown, so the value is what the field shows.
			double value = new BigDecimal(number.toString()).setScale(format.getMaximumFractionDigits(), format.getRoundingMode()).doubleValue();
			if (value < min || value > max)
				throw new ParseException(text, 0);
			if (format.isParseIntegerOnly())
				return Integer.valueOf((int) value);
			return Double.valueOf(value);
		}
	}
}
