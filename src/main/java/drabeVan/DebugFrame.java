package drabeVan;

/**
 * Debug output of the program: each message goes to standard output as one line.
 */
public class DebugFrame {

	public static void println(String message) {
		System.out.println(message);
	}
}
