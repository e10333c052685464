package drabeVan.view;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/**
 * The licence agreement shown before the editor window opens. It is modal, so View reads the
 * acceptance only after Accept or Decline has hidden it.
 */
@SuppressWarnings("serial")
public class EulaDialog extends JDialog {

	private ControllerInterface controller;
	private Frame owner;

	/**
	 * Accept hands the acceptance to the controller; Decline and closing the window leave the
	 * agreement unaccepted.
	 */
	public EulaDialog(ModelInterface model, ControllerInterface controller, Frame owner) {
		super(owner, Defs.EULA_TITLE, true);
		this.controller = controller;
		this.owner = owner;

		setIconImage(new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png").getImage());
		setResizable(false);
		getContentPane().setLayout(new BorderLayout());

		JTextArea text = new JTextArea(
				"Using this software requires your agreement to the end user licence agreement.\n\n" +
				"Choose Accept to agree and continue. Choose Decline to close the program.", 5, 40);
		text.setEditable(false);
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setOpaque(false);
		text.setFocusable(false);
		text.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		getContentPane().add(text, BorderLayout.CENTER);

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		JButton acceptButton = new JButton("Accept");
		acceptButton.addActionListener(new AcceptListener());
		buttonPanel.add(acceptButton);
		JButton declineButton = new JButton("Decline");
		declineButton.addActionListener(new DeclineListener());
		buttonPanel.add(declineButton);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);

		pack();
	}

	/**
	 * Centres the dialog on its owner, or on the screen while the owner is not shown yet.
	 */
	@Override
	public void setVisible(boolean visible) {
		if(visible) setLocationRelativeTo(owner);
		super.setVisible(visible);
	}

	private class AcceptListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			controller.acceptEula();
			setVisible(false);
		}
	}

	private class DeclineListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event) {
			setVisible(false);
		}
	}
}
