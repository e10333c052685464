/*
 * Drives the logger's panels through the Logger facade: samples are added, a log is ended, the
 * scale, mouse and slider move the window and cursor, and the displayed-values dialog moves
 * parameters between lists. The graph is checked by painting it into an image and averaging the
 * rows of pixels in a parameter's colour, which converts a column back into a sample value. Swing
 * work and synthetic mouse events run on the event dispatch thread, and an empty invokeAndWait
 * lets queued updates finish before labels or the chart are read.
 */
package drabeVan.logger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The logger's panels driven through the Logger facade as the program drives it: a stream of
 * samples, its end, the Graph Scale, clicks, the slider and the displayed-values dialog.
 */
public class LoggerTest {

	private final Logger logger = new Logger(30, 18, 12, "s", null);

	@Test
	public void graphFollowsTheStreamOverTheScale() throws Exception {
		// Shown, unsigned, maximum 1000, so the ramp's value 0..1000 spans the graph's height.
		logger.addLoggerParam("Ramp", "u", Color.RED, true, false, 1000, 3);
		stream(1000);

		// 500 samples across at first: the left edge is sample 500, the right (under the cursor
		// line) the newest.
		assertEquals(999, logger.getCursorPos());
		assertEquals(500, rampAt(0), 5);
		assertEquals(994, rampAt(98), 5);

		logger.setScale(25);
		// With a scale of 25 the window holds 25 samples, 975 to 999.
		assertEquals(975, rampAt(0), 5);
	}

	@Test
	public void clickDragAndSliderMoveTheCursorOfAFinishedLogOnly() throws Exception {
		logger.addLoggerParam("Ramp", "u", Color.RED, true, false, 1000, 3);
		JPanel graph = logger.getGraphPanel();
		// 100 pixels wide, so mouse x runs from 0 to 99 across the window.
		graph.setSize(100, 101);
		stream(1000);

		mouse(graph, MouseEvent.MOUSE_PRESSED, 0);
		// Cursor stays at 999: mouse presses do nothing until the log ends.
		assertEquals("ignored while streaming", 999, logger.getCursorPos());

		logger.endLog();
		mouse(graph, MouseEvent.MOUSE_PRESSED, 0);
		// x = 0 is the window's left edge, sample 500.
		assertEquals(500, logger.getCursorPos());
		mouse(graph, MouseEvent.MOUSE_DRAGGED, 99);
		assertEquals(999, logger.getCursorPos());
		mouse(graph, MouseEvent.MOUSE_PRESSED, 33);
		// x = 33 is a third of 0..99, and a third of the window from 500 to 999 lands on 666.
		assertEquals(666, logger.getCursorPos());

		// A smaller scale keeps the cursor in the window: samples 642 to 666.
		logger.setScale(25);
		assertEquals(666, logger.getCursorPos());
		assertEquals(642, rampAt(0), 5);

		// The slider moves the window; the cursor keeps its place in it.
		final JSlider slider = find(logger.getSliderPanel(), JSlider.class).get(0);
		SwingUtilities.invokeAndWait(() -> slider.setValue(100));
		// The window now starts at 100 and the cursor keeps its offset of 24 from the left edge:
		// 100 + 24 = 124.
		assertEquals(124, logger.getCursorPos());
	}

	@Test
	public void labelsShowTheDisplayedValuesAtTheCursor() throws Exception {
		logger.addLoggerParam("Ramp", "u", Color.RED, true, false, 1000, 3);
		logger.addLoggerParam("Hidden", "v", Color.BLUE, false, false, 1000, 3);
		JPanel graph = logger.getGraphPanel();
		graph.setSize(100, 101);
		stream(1000);
		logger.endLog();
		mouse(graph, MouseEvent.MOUSE_PRESSED, 33);
		// Flushes the event queue so the labels have been updated for the new cursor.
		SwingUtilities.invokeAndWait(() -> {});

		List<JLabel> labels = find(logger.getParamLabelPanel(), JLabel.class);
		// Only time and the shown parameter get a label; Hidden has none.
		assertEquals(2, labels.size());
		// The time stamp equals the sample index, so the cursor at 666 reads 666, with the unit
		// given to the constructor.
		assertEquals("Time: 666 s", labels.get(0).getText());
		assertEquals("Ramp: 666 u", labels.get(1).getText());
		assertEquals(Color.RED, labels.get(1).getForeground());
		assertEquals(12, labels.get(1).getFont().getSize());
	}

	@Test
	public void signedParamIsDrawnAboutTheMiddle() throws Exception {
		logger.addLoggerParam("Signed", "u", Color.RED, true, true, 100, 3);
		logger.addLoggerParam("Unsigned", "u", Color.BLUE, true, false, 100, 3);
		logger.startLog();
		for (int i = 0; i < 500; i++) add(i, 25);

		// On a graph 101 pixels high, the signed 25 of -50..50 is three quarters up, the
		// unsigned 25 of 0..100 one quarter.
		BufferedImage image = draw();
		assertEquals(25, meanRow(image, 50, Color.RED), 1);
		assertEquals(75, meanRow(image, 50, Color.BLUE), 1);
	}

	@Test
	public void displayedValuesDialogMovesParamsBetweenTheLists() throws Exception {
		logger.addLoggerParam("A", "u", Color.RED, true, false, 100, 1);
		logger.addLoggerParam("B", "u", Color.GREEN, false, false, 100, 1);
		logger.addLoggerParam("C", "u", Color.BLUE, true, false, 100, 1);
		assertEquals(Arrays.asList("A", "C"), logger.getDisplayList());
		assertEquals(Arrays.asList("B"), logger.getIdleList());

		// The test thread waits inside invokeAndWait until showDisplayValuesDialog returns, so
		// this second thread has to find the dialog and press its buttons.
		Thread user = new Thread(() -> {
			JDialog dialog = null;
			try {
				// Polls for up to 500 × 20 ms = 10 s for a showing dialog.
				for (int i = 0; i < 500 && dialog == null; i++) {
					for (Window window : Window.getWindows()) {
						if (window instanceof JDialog && window.isShowing()) dialog = (JDialog) window;
					}
					Thread.sleep(20);
				}
				final JDialog shown = dialog;
				SwingUtilities.invokeAndWait(() -> {
					List<JList> lists = find(shown, JList.class);
					// Selects A, the first shown parameter, then moves it to the idle list; B then
					// moves from idle to shown.
					lists.get(0).setSelectedIndex(0);
					button(shown, "Hide >").doClick();
					lists.get(1).setSelectedValue("B", false);
					button(shown, "< Display").doClick();
					button(shown, "Close").doClick();
				});
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Disposes the dialog even if a step above threw before Close was pressed.
				if (dialog != null) SwingUtilities.invokeLater(dialog::dispose);
			}
		});
		user.start();
		SwingUtilities.invokeAndWait(() -> logger.showDisplayValuesDialog());
		user.join();

		assertEquals(Arrays.asList("B", "C"), logger.getDisplayList());
		assertEquals(Arrays.asList("A"), logger.getIdleList());
	}

	@Test
	public void finishedLogFillsTheChart() throws Exception {
		logger.addLoggerParam("Ramp", "u", Color.RED, true, false, 1000, 3);
		stream(10);
		logger.endLog();
		SwingUtilities.invokeAndWait(() -> {});

		List<JComboBox> boxes = find(logger.getChartPanel(), JComboBox.class);
		assertTrue(boxes.size() > 0);
		assertEquals("Ramp", boxes.get(0).getItemAt(1));
	}

	//--- helpers ---------------------------------------------------------------

	// Streams samples 0..count-1 of "Ramp", each value and time stamp its index.
	private void stream(int count) {
		logger.startLog();
		// startLog clears nothing the test relies on; each sample's value and time stamp are both
		// its index i.
		for (int i = 0; i < count; i++) add(i, i);
	}

	private void add(int time, Number value) {
		HashMap<String, Number> values = new HashMap<String, Number>();
		// Every parameter, shown or idle, gets the same value, plus the time stamp under
		// "_timeStamp".
		for (String name : logger.getDisplayList()) values.put(name, value);
		for (String name : logger.getIdleList()) values.put(name, value);
		values.put("_timeStamp", time);
		logger.addLoggerValues(values);
	}

	// The ramp value the graph draws at column x, on a graph 1001 pixels high for 0..1000.
	private double rampAt(int x) throws Exception {
		// A graph 1001 pixels high gives one pixel per unit, so a mean row y stands for the value
		// 1000 − y.
		return 1000 - meanRow(draw(100, 1001), x, Color.RED);
	}

	private BufferedImage draw() throws Exception {
		return draw(100, 101);
	}

	private BufferedImage draw(int width, int height) throws Exception {
		final BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
		final JPanel graph = logger.getGraphPanel();
		SwingUtilities.invokeAndWait(() -> {
			// Resized and painted on the event thread so the paint uses the new size.
			graph.setSize(width, height);
			graph.paint(image.getGraphics());
		});
		return image;
	}

	private static double meanRow(BufferedImage image, int x, Color color) {
		double sum = 0;
		int count = 0;
		for (int y = 0; y < image.getHeight(); y++) {
			// Compares RGB only and ignores the top byte, so the result does not depend on how
			// getRGB fills it.
			if ((image.getRGB(x, y) & 0xFFFFFF) == (color.getRGB() & 0xFFFFFF)) {
				sum += y;
				count++;
			}
		}
		// The mean over all matching rows gives one position for a line drawn several pixels
		// thick.
		assertTrue("no " + color + " in column " + x, count > 0);
		return sum / count;
	}

	private static void mouse(Component component, int id, int x) throws Exception {
		// Pressed at (x, 10) with button 1; a drag also carries BUTTON1_DOWN_MASK, as a real drag
		// with the button held would.
		SwingUtilities.invokeAndWait(() -> component.dispatchEvent(new MouseEvent(component, id, 0,
				id == MouseEvent.MOUSE_DRAGGED ? MouseEvent.BUTTON1_DOWN_MASK : 0, x, 10, 1, false, MouseEvent.BUTTON1)));
	}

	private static AbstractButton button(Container container, String text) {
		for (AbstractButton button : find(container, AbstractButton.class)) {
			if (text.equals(button.getText())) return button;
		}
		// Fails the test when no button in the container shows the text.
		throw new AssertionError("no button " + text);
	}

	private static <T> List<T> find(Container container, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component component : container.getComponents()) {
			if (type.isInstance(component)) found.add(type.cast(component));
			// Depth first and in component order, so the first matches are the ones added first;
			// the label and list checks rely on that order.
			if (component instanceof Container) found.addAll(find((Container) component, type));
		}
		return found;
	}
}
