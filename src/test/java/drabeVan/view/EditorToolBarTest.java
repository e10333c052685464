/*
 * Drives EditorToolBar with a RecordingController that records each controller call by name,
 * checking the Connect button's two roles and how setPortList picks the selected port.
 */
package drabeVan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;

import org.junit.Test;

/**
 * The Connect button connects, and once View reports a connection it reads Disconnect and
 * disconnects. Refreshing the port list keeps the port the user chose while it is
 * still listed.
 */
public class EditorToolBarTest {

	@Test
	public void connectButtonBecomesDisconnectWhileConnected() {
		List<String> calls = new ArrayList<String>();
		EditorToolBar toolBar = new EditorToolBar(RecordingController.create(calls));
		AbstractButton button = RecordingController.find(toolBar, "Connect");
		// Enabled by hand, since doClick on a disabled button fires no action.
		button.setEnabled(true);

		button.doClick();
		// The label follows setConnected, not the click, so each click is followed by the state
		// View would report.
		toolBar.setConnected(true);
		assertEquals("Disconnect", button.getText());
		button.doClick();
		toolBar.setConnected(false);
		assertEquals("Connect", button.getText());
		assertEquals(Arrays.asList("connect", "disconnect"), calls);
	}

	@Test
	public void portListKeepsTheSelectedPort() {
		EditorToolBar toolBar = new EditorToolBar(RecordingController.create(new ArrayList<String>()));
		assertNull(toolBar.getSelectedPort());

		toolBar.setPortList(new Vector<String>(Arrays.asList("ttyS0", "ttyUSB0")));
		// A list arriving with no earlier choice selects its first port.
		assertEquals("ttyS0", toolBar.getSelectedPort());
		((JComboBox<?>) toolBar.getComponent(0)).setSelectedItem("ttyUSB0");

		toolBar.setPortList(new Vector<String>(Arrays.asList("ttyS0", "ttyS1", "ttyUSB0")));
		// A chosen port still in the new list stays selected; once it is gone, the first port is
		// selected instead.
		assertEquals("ttyUSB0", toolBar.getSelectedPort());
		toolBar.setPortList(new Vector<String>(Arrays.asList("ttyS0")));
		assertEquals("ttyS0", toolBar.getSelectedPort());
	}
}
