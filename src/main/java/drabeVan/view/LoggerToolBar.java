package drabeVan.view;

import drabeVan.controller.ControllerInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JToolBar;

/**
 * Tool bar of the logger window: start a data stream, start a data log, end either. Each button
 * stays disabled until the view enables it.
 */
@SuppressWarnings("serial")
public class LoggerToolBar extends JToolBar {

	private ControllerInterface controller;
	private JButton streamButton, logButton, endButton;

	public LoggerToolBar(ControllerInterface con) {
		controller = con;
		setFloatable(false);

		// false starts a stream and true starts a log, as in the logger menu.
		streamButton = addButton("Stream", "Start New Data Stream", new DataTransferListener(false));
		logButton = addButton("Log", "Start New Data Log", new DataTransferListener(true));
		endButton = addButton("End", "End Data Stream/Log", new EndTransferListener());
	}

	private JButton addButton(String text, String toolTip, ActionListener listener) {
		JButton button = new JButton(text);
		button.setToolTipText(toolTip);
		button.setFocusable(false);
		button.addActionListener(listener);
		button.setEnabled(false);
		add(button);
		return button;
	}

	public void setStreamEnabled(boolean b) {
		streamButton.setEnabled(b);
	}
	public void setLogEnabled(boolean b) {
		logButton.setEnabled(b);
	}
	public void setEndEnabled(boolean b) {
		endButton.setEnabled(b);
	}

	private class DataTransferListener implements ActionListener {
		private boolean isCapture;
		public DataTransferListener(boolean isCapture) {
			this.isCapture = isCapture;
		}
		@Override public void actionPerformed(ActionEvent event) {
			controller.startDataTransfer(isCapture);
		}
	}

	private class EndTransferListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.endDataTransfer();
		}
	}
}
