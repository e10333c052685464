package drabeVan.view;

import javax.swing.JProgressBar;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class COMProgressBar extends JProgressBar {
	private String note = "";
	public void initialize(String name, String note, int max) { this.note = note; setMaximum(max); setValue(0); setString(name); setStringPainted(true); setVisible(true); }
	public String getNote() { return note; }
}
