/*
 * Modal dialog that adjusts three valve settings of the connected device: on latency, off latency
 * and frequency. Each of the three rows is built by AnalogScalingDialog.addRow, which is given the
 * row's listener and returns the label that shows the setting's value. A listener maps the row's
 * action command to the controller's increment, decrement or set-default call for its setting. The
 * dialog keeps no values of its own: the labels change only when something calls the three
 * setters, and Done only hides the dialog, so one instance can be shown again and again.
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

/**
 * Tunes the valve of the connected device: on latency, off latency and frequency. Each button
 * sends its change to the device through the controller; the view shows the value the device
 * returns through the setters below.
 */
@SuppressWarnings("serial")
public class ValveTuningDialog extends JDialog {

	/**
	 * Receives every button press; the dialog never changes a value itself.
	 */
	private ControllerInterface controller;
	/**
	 * Kept so that setVisible can re-centre on it; may be null, in which case the dialog is not
	 * moved.
	 */
	private Frame owner;
	/**
	 * Labels returned by AnalogScalingDialog.addRow, one per row, written only by the setters
	 * below.
	 */
	private JLabel onLatencyValue, offLatencyValue, frequencyValue;

	/**
	 * Modal on the owner; Done hides it.
	 */
	public ValveTuningDialog(ModelInterface model, ControllerInterface controller, Frame owner) {
		super(owner, "Valve Tuning", true);
		this.controller = controller;
		this.owner = owner;

		// The icon path is relative to the working directory, built with the platform's file
		// separator.
		setIconImage(new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png").getImage());
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());

		// Three rows, one per setting, filled in the order of the addRow calls below.
		JPanel panel = new JPanel(new GridLayout(3, 5, 5, 5));
		panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		onLatencyValue = AnalogScalingDialog.addRow(panel, "On Latency:", new OnLatencyListener());
		offLatencyValue = AnalogScalingDialog.addRow(panel, "Off Latency:", new OffLatencyListener());
		frequencyValue = AnalogScalingDialog.addRow(panel, "Frequency:", new FrequencyListener());
		getContentPane().add(panel, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton doneButton = new JButton("Done");
		doneButton.addActionListener(new DoneListener());
		buttonPanel.add(doneButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		// Sizes the dialog before it is first shown, so setLocationRelativeTo has a real size to
		// centre.
		pack();
	}

	/**
	 * Centres the dialog on its owner each time it is shown.
	 */
	@Override
	public void setVisible(boolean visible) {
		// Runs before super.setVisible because for a modal dialog that call blocks until the
		// dialog is hidden.
		if(visible && owner != null) setLocationRelativeTo(owner);
		super.setVisible(visible);
	}

	/**
	 * Shows the number as given, with no unit or range check.
	 */
	public void setOnLatency(int v) {
		onLatencyValue.setText(Integer.toString(v));
	}
	public void setOffLatency(int v) {
		offLatencyValue.setText(Integer.toString(v));
	}
	public void setFrequency(int v) {
		frequencyValue.setText(Integer.toString(v));
	}

	private class OnLatencyListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			// Any command other than INCREMENT or DECREMENT resets the setting to its default.
			switch(event.getActionCommand()) {
				case AnalogScalingDialog.INCREMENT: controller.valveOnLatencyIncrement(); break;
				case AnalogScalingDialog.DECREMENT: controller.valveOnLatencyDecrement(); break;
				default: controller.valveOnLatencySetDefault(); break;
			}
		}
	}

	private class OffLatencyListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			switch(event.getActionCommand()) {
				case AnalogScalingDialog.INCREMENT: controller.valveOffLatencyIncrement(); break;
				case AnalogScalingDialog.DECREMENT: controller.valveOffLatencyDecrement(); break;
				default: controller.valveOffLatencySetDefault(); break;
			}
		}
	}

	private class FrequencyListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			switch(event.getActionCommand()) {
				case AnalogScalingDialog.INCREMENT: controller.valveFrequencyIncrement(); break;
				case AnalogScalingDialog.DECREMENT: controller.valveFrequencyDecrement(); break;
				default: controller.valveFrequencySetDefault(); break;
			}
		}
	}

	private class DoneListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			// Hiding ends the modal wait of whoever showed the dialog; the dialog is not disposed.
			setVisible(false);
		}
	}
}
