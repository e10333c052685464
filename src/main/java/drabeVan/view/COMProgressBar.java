package drabeVan.view;

import javax.swing.JProgressBar;

/**
 * Progress bar of the editor's status panel for device operations. initialize shows it; it hides
 * itself when its value reaches the maximum. The note tells the view which firmware phase runs.
 */
@SuppressWarnings("serial")
public class COMProgressBar extends JProgressBar {
	private String note = "";

	/**
	 * Shows the bar at 0 of max, with name as its text, and keeps note for getNote. The bar starts
	 * determinate; the caller sets it indeterminate where it wants.
	 */
	public void initialize(String name, String note, int max) {
		this.note = note;
		setIndeterminate(false);
		setMaximum(max);
		setValue(0);
		setString(name);
		setStringPainted(true);
		setVisible(true);
	}

	/**
	 * The note given to the last initialize.
	 */
	public String getNote() {
		return note;
	}

	/**
	 * Sets the value and hides the bar once the value reaches the maximum.
	 */
	@Override
	public void setValue(int n) {
		super.setValue(n);
		if(n >= getMaximum()) setVisible(false);
	}
}
