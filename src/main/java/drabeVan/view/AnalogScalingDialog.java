/*
 * Builds a modal calibration dialog: a grid of eight scaling rows above a panel of four live
 * readings and a Done button. Each scaled quantity has its own listener, shared by the Increment,
 * Decrement and Default buttons of its row. The listener picks the controller call from the
 * button's action command. Values flow back only through the setters, which just replace label
 * text, so the dialog keeps no calibration state of its own. All labels are created in the
 * constructor, so the setters work only on a constructed dialog.
 */
package drabeVan.view;

import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Calibrates the analog inputs of the connected device: MAP, TPS, VAC and WBO2 zero and slope.
 * Each button sends its change to the device through the controller; the view shows the value the
 * device returns, and the live MAP and TPS readings, through the setters below.
 */
@SuppressWarnings("serial")
public class AnalogScalingDialog extends JDialog {

	/**
	 * These strings are both the button labels and their action commands, so the listeners' switch
	 * cases depend on them; renaming one changes what the listeners receive.
	 */
	static final String INCREMENT = "Increment";
	static final String DECREMENT = "Decrement";
	static final String DEFAULT = "Default";

	private ControllerInterface controller;
	private Frame owner;
	/**
	 * Kept so the setters can replace the text later; each label is created once in the
	 * constructor and then only its text changes.
	 */
	private JLabel mapZeroValue, mapSlopeValue, tpsZeroValue, tpsSlopeValue,
				   vacZeroValue, vacSlopeValue, wbo2ZeroValue, wbo2SlopeValue,
				   mapPressureValue, mapRawValue, tpsVoltageValue, tpsRawValue;

	/**
	 * Modal on the owner, so setVisible(true) blocks until Done hides it: View asks for live
	 * samples only while it waits on the dialog.
	 */
	public AnalogScalingDialog(ModelInterface model, ControllerInterface controller, Frame owner) {
		super(owner, "Analog Scaling", true);
		this.controller = controller;
		this.owner = owner;

		// The icon path is relative, so it is resolved against the working directory the program
		// runs from.
		setIconImage(new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png").getImage());
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());

		// With a nonzero row count, GridLayout derives the columns from the component count: eight
		// addRow calls add 40 components, giving 5 columns (name, value and three buttons). A
		// ninth row with the count left at 8 would make 45/8, rounded up to 6 columns, and break
		// the alignment.
		JPanel scalingPanel = new JPanel(new GridLayout(8, 5, 5, 5));
		scalingPanel.setBorder(BorderFactory.createTitledBorder("Scaling"));
		mapZeroValue = addRow(scalingPanel, "MAP Zero:", new MAPZeroListener());
		mapSlopeValue = addRow(scalingPanel, "MAP Slope:", new MAPSlopeListener());
		tpsZeroValue = addRow(scalingPanel, "TPS Zero:", new TPSZeroListener());
		tpsSlopeValue = addRow(scalingPanel, "TPS Slope:", new TPSSlopeListener());
		vacZeroValue = addRow(scalingPanel, "VAC Zero:", new VacZeroListener());
		vacSlopeValue = addRow(scalingPanel, "VAC Slope:", new VacSlopeListener());
		wbo2ZeroValue = addRow(scalingPanel, "WBO2 Zero:", new WBO2ZeroListener());
		wbo2SlopeValue = addRow(scalingPanel, "WBO2 Slope:", new WBO2SlopeListener());
		getContentPane().add(scalingPanel, BorderLayout.CENTER);

		JPanel southPanel = new JPanel(new BorderLayout());
		// Four addValue calls add 8 components, giving 2 rows of 4: MAP pressure and raw on the
		// first row, TPS voltage and raw on the second.
		JPanel livePanel = new JPanel(new GridLayout(2, 4, 20, 5));
		livePanel.setBorder(BorderFactory.createTitledBorder("Live Values"));
		// The initial texts use the same formats as the setters: two decimals for the doubles, a
		// plain integer for the raw values.
		mapPressureValue = addValue(livePanel, "MAP Pressure (PSI):", "0.00");
		mapRawValue = addValue(livePanel, "MAP Raw:", "0");
		tpsVoltageValue = addValue(livePanel, "TPS Voltage (V):", "0.00");
		tpsRawValue = addValue(livePanel, "TPS Raw:", "0");
		southPanel.add(livePanel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton doneButton = new JButton("Done");
		doneButton.addActionListener(new DoneListener());
		buttonPanel.add(doneButton);
		southPanel.add(buttonPanel, BorderLayout.SOUTH);
		getContentPane().add(southPanel, BorderLayout.SOUTH);

		// Resizing is off, so the size that pack computes here is the dialog's fixed size.
		pack();
	}

	/**
	 * Adds a name and its value, and returns the value label.
	 */
	static JLabel addValue(JPanel panel, String name, String text) {
		// Right alignment lines up the numbers of different widths in the column.
		JLabel value = new JLabel(text, SwingConstants.RIGHT);
		panel.add(new JLabel(name));
		panel.add(value);
		return value;
	}

	/**
	 * Adds a row of name, value and the Increment, Decrement and Default buttons, all three sent to
	 * listener with their label as action command. Returns the value label. ValveTuningDialog builds
	 * its rows with it too.
	 */
	static JLabel addRow(JPanel panel, String name, ActionListener listener) {
		JLabel value = addValue(panel, name, "0");
		// The loop order fixes the button order within each row.
		for(String command : new String[] {INCREMENT, DECREMENT, DEFAULT}) {
			JButton button = new JButton(command);
			button.addActionListener(listener);
			panel.add(button);
		}
		return value;
	}

	/**
	 * Centres the dialog on its owner each time it is shown.
	 */
	@Override
	public void setVisible(boolean visible) {
		// The dialog is modal, so super.setVisible(true) blocks until the dialog is hidden;
		// positioning has to happen before that call.
		if(visible && owner != null) setLocationRelativeTo(owner);
		super.setVisible(visible);
	}

	/**
	 * Each int setter shows the value in plain decimal, for example -12 as "-12", with no scaling
	 * applied.
	 */
	public void setMAPZero(int v) {
		mapZeroValue.setText(Integer.toString(v));
	}
	public void setMAPSlope(int v) {
		mapSlopeValue.setText(Integer.toString(v));
	}
	public void setTPSZero(int v) {
		tpsZeroValue.setText(Integer.toString(v));
	}
	public void setTPSSlope(int v) {
		tpsSlopeValue.setText(Integer.toString(v));
	}
	public void setVacZero(int v) {
		vacZeroValue.setText(Integer.toString(v));
	}
	public void setVacSlope(int v) {
		vacSlopeValue.setText(Integer.toString(v));
	}
	public void setWBO2Zero(int v) {
		wbo2ZeroValue.setText(Integer.toString(v));
	}
	public void setWBO2Slope(int v) {
		wbo2SlopeValue.setText(Integer.toString(v));
	}
	public void setMAPRaw(int v) {
		mapRawValue.setText(Integer.toString(v));
	}
	public void setTPSRaw(int v) {
		tpsRawValue.setText(Integer.toString(v));
	}
	/**
	 * String.format uses the default locale, so the decimal separator can be a comma; 14.696 shows
	 * as "14.70".
	 */
	public void setMAPPressure(double v) {
		mapPressureValue.setText(String.format("%.2f", v));
	}
	public void setTPSVoltage(double v) {
		tpsVoltageValue.setText(String.format("%.2f", v));
	}

	private class MAPZeroListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			// Any command other than Increment or Decrement falls to the default case, which is
			// the Default button; the seven listeners below follow the same dispatch.
			switch(event.getActionCommand()) {
				case INCREMENT: controller.mapZeroIncrement(); break;
				case DECREMENT: controller.mapZeroDecrement(); break;
				default: controller.mapZeroSetDefault(); break;
			}
		}
	}

	private class MAPSlopeListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			switch(event.getActionCommand()) {
				case INCREMENT: controller.mapSlopeIncrement(); break;
				case DECREMENT: controller.mapSlopeDecrement(); break;
				default: controller.mapSlopeSetDefault(); break;
			}
		}
	}

	private class TPSZeroListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			switch(event.getActionCommand()) {
				case INCREMENT: controller.tpsZeroIncrement(); break;
				case DECREMENT: controller.tpsZeroDecrement(); break;
				default: controller.tpsZeroSetDefault(); break;
			}
		}
	}

	private class TPSSlopeListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			switch(event.getActionCommand()) {
				case INCREMENT: controller.tpsSlopeIncrement(); break;
				case DECREMENT: controller.tpsSlopeDecrement(); break;
				default: controller.tpsSlopeSetDefault(); break;
			}
		}
	}

	private class VacZeroListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			switch(event.getActionCommand()) {
				case INCREMENT: controller.vacZeroIncrement(); break;
				case DECREMENT: controller.vacZeroDecrement(); break;
				default: controller.vacZeroSetDefault(); break;
			}
		}
	}

	private class VacSlopeListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			switch(event.getActionCommand()) {
				case INCREMENT: controller.vacSlopeIncrement(); break;
				case DECREMENT: controller.vacSlopeDecrement(); break;
				default: controller.vacSlopeSetDefault(); break;
			}
		}
	}

	private class WBO2ZeroListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			switch(event.getActionCommand()) {
				case INCREMENT: controller.wbo2ZeroIncrement(); break;
				case DECREMENT: controller.wbo2ZeroDecrement(); break;
				default: controller.wbo2ZeroSetDefault(); break;
			}
		}
	}

	private class WBO2SlopeListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			switch(event.getActionCommand()) {
				case INCREMENT: controller.wbo2SlopeIncrement(); break;
				case DECREMENT: controller.wbo2SlopeDecrement(); break;
				default: controller.wbo2SlopeSetDefault(); break;
			}
		}
	}

	private class DoneListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			// Done hides the dialog rather than disposing it. This unblocks the caller waiting in
			// setVisible(true), and the same dialog can be shown again with its labels as they
			// were.
			setVisible(false);
		}
	}
}
