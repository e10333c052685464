package drabeVan.model;

/**
 * Base of the classes that hold device images. Device words carry boost (PSI), duty cycle and
 * gains (%), AFR and volts in hundredths; each conversion rounds to the nearest word, so a word
 * converted and converted back is the same word. The two static helpers convert single ASCII hex
 * digits for the Intel-HEX files of FileParser.
 */
public class CalcRoutines {

	private static final byte[] HEX_DIGITS = "0123456789ABCDEF".getBytes();

	/**
	 * Returns the value, 0 to 15, of one ASCII hex digit.
	 */
	public static byte asciiToHex(byte c) {
		return (byte) Character.digit((char) c, 16);
	}

	/**
	 * Returns the two upper-case ASCII hex digits of a byte, high nibble first.
	 */
	public static byte[] hexToAscii(byte b) {
		return new byte[] { HEX_DIGITS[(b >> 4) & 0x0F], HEX_DIGITS[b & 0x0F] };
	}

	/**
	 * Returns the boost of a word read as a signed 16-bit number of hundredths of PSI, so that
	 * vacuum comes back below zero: 0xFDDA is -5.5.
	 */
	public double doADCToBoost(int adc) {
		return doIntToDouble((short) adc);
	}

	public int doBoostToADC(double boost) {
		return doDoubleToInt(boost);
	}

	public double doTCCRtoDC(int tccr) {
		return doIntToDouble(tccr);
	}

	public int doDCtoTCCR(double dc) {
		return doDoubleToInt(dc);
	}

	public double doADCtoWBO2(int adc) {
		return doIntToDouble(adc);
	}

	public int doWBO2toADC(double afr) {
		return doDoubleToInt(afr);
	}

	public double doADCtoTPS(int adc) {
		return doIntToDouble(adc);
	}

	/**
	 * Returns the value in hundredths as a double: 1525 is 15.25.
	 */
	public double doIntToDouble(int value) {
		return value / 100.0;
	}

	/**
	 * Returns the nearest word in hundredths: 15.25 is 1525.
	 */
	public int doDoubleToInt(double value) {
		return (int) Math.round(value * 100.0);
	}
}
