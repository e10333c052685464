/*
 * Lays out a 2 by 2 SpringLayout panel of fixed-size labels (40×10, 20×15, 10×25, 30×5) and checks
 * the bounds makeCompactGrid and makeGrid give, and that they hold when the panel grows. It then
 * builds an AdvancedTabbedPane with a uniform boost table and counts pixels of an offscreen paint
 * to see the 3D tab draw and hideVisualTable clear it.
 */
package drabeVan.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import drabeVan.controller.ControllerInterface;
import drabeVan.model.Model;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SpringLayout;

import org.junit.Test;

/**
 * SpringUtilities' grids and the RPM + TPS view (its "Table" and "3D" tabs).
 */
public class LayoutAndViewTest {

	@Test
	public void compactGridSizesEachColumnAndRowToItsLargest() {
		JPanel p = grid();
		// Arguments: 2 rows, 2 columns, first cell at (5, 6), 10 between columns and 20 between
		// rows.
		SpringUtilities.makeCompactGrid(p, 2, 2, 5, 6, 10, 20);
		layOut(p);

		// Column 0 is 40 wide, column 1 is 30; row 0 is 15 high, row 1 is 25.
		assertEquals(new Rectangle(5, 6, 40, 15), p.getComponent(0).getBounds());
		// Column 1 starts at 5 + 40 + 10 = 55 and row 1 at 6 + 15 + 20 = 41; the preferred size
		// also keeps a pad after the last column and row.
		assertEquals(new Rectangle(55, 6, 30, 15), p.getComponent(1).getBounds());
		assertEquals(new Rectangle(5, 41, 40, 25), p.getComponent(2).getBounds());
		assertEquals(new Rectangle(55, 41, 30, 25), p.getComponent(3).getBounds());
		assertEquals(new Dimension(5 + 40 + 10 + 30 + 10, 6 + 15 + 20 + 25 + 20), p.getPreferredSize());
	}

	@Test
	public void gridMakesEveryCellAsLargeAsTheLargestComponent() {
		JPanel p = grid();
		SpringUtilities.makeGrid(p, 2, 2, 5, 6, 10, 20);
		layOut(p);

		// Every cell takes the largest width (40) and height (25) of all four labels, so the last
		// cell starts at 5 + 40 + 10 = 55 and 6 + 25 + 20 = 51.
		assertEquals(new Rectangle(5, 6, 40, 25), p.getComponent(0).getBounds());
		assertEquals(new Rectangle(55, 51, 40, 25), p.getComponent(3).getBounds());
		assertEquals(new Dimension(5 + 2 * (40 + 10), 6 + 2 * (25 + 20)), p.getPreferredSize());
	}

	@Test
	public void aPanelTallerThanItsGridKeepsTheRowsAtTheirHeights() {
		// A text field may grow without bound; the grids keep it one line high all the same.
		for (boolean compact : new boolean[] { false, true }) {
			JPanel p = grid();
			p.remove(0);
			// Inserted at index 0, the field takes the first cell in place of the 40×10 label.
			p.add(new JTextField(6), 0);
			if (compact)
				SpringUtilities.makeCompactGrid(p, 2, 2, 5, 6, 10, 20);
			else
				SpringUtilities.makeGrid(p, 2, 2, 5, 6, 10, 20);
			layOut(p);
			Rectangle field = p.getComponent(0).getBounds();
			Rectangle last = p.getComponent(3).getBounds();
			p.setSize(p.getWidth(), p.getHeight() + 200);
			p.doLayout();

			assertEquals(field, p.getComponent(0).getBounds());
			assertEquals(last, p.getComponent(3).getBounds());
		}
	}

	@Test
	public void tableTabShowsToolbarAndTableAnd3DTabFollowsTheValues() {
		Model model = new Model(new String[0]);
		// 3D drawing is turned on, since the pixel count below needs the surface painted.
		model.set3DSuppressed(false);
		ControllerInterface controller = RecordingController.create(new ArrayList<String>());
		AdvancedTabbedPane pane = new AdvancedTabbedPane(model, controller);
		pane.setSize(900, 500);
		double[][] boost = new double[4][16];
		for (double[] row : boost)
			Arrays.fill(row, 30.0);
		pane.setBoost(boost);
		pane.displayBoost();

		Container table = (Container) pane.getComponentAt(0);
		assertTrue(has(table, TableToolBar.class));
		assertTrue(has(table, Tables.class));

		// Every patch of the surface has the 2D renderer's colour of 30 against the colour max.
		Component view = pane.getComponentAt(1);
		Color c = Editor2DTableDataRenderer.color(30.0, model.getBoostColorMax());
		// The image has no alpha channel, so the colour is rebuilt opaque to match what getRGB
		// returns for its pixels.
		int rgb = new Color(c.getRed(), c.getGreen(), c.getBlue()).getRGB();
		assertTrue(count(view, rgb) > 1000);
		pane.hideVisualTable();
		// After hiding, no pixel has that colour while white pixels remain.
		assertEquals(0, count(view, rgb));
		assertNotEquals(0, count(view, Color.WHITE.getRGB()));
	}

	private static JPanel grid() {
		JPanel p = new JPanel(new SpringLayout());
		p.add(label(40, 10));
		p.add(label(20, 15));
		p.add(label(10, 25));
		p.add(label(30, 5));
		return p;
	}

	private static JLabel label(int width, int height) {
		JLabel l = new JLabel();
		Dimension d = new Dimension(width, height);
		l.setPreferredSize(d);
		l.setMinimumSize(d);
		l.setMaximumSize(d);
		return l;
	}

	private static void layOut(JPanel p) {
		// Sizing the panel to its preferred size and calling doLayout sets the bounds without a
		// window.
		p.setSize(p.getPreferredSize());
		p.doLayout();
	}

	private static boolean has(Container c, Class<?> type) {
		for (Component child : c.getComponents())
			if (type.isInstance(child) || (child instanceof Container && has((Container) child, type)))
				return true;
		return false;
	}

	private static int count(Component view, int rgb) {
		// The view is sized and painted into an 800×450 image, then each pixel equal to rgb is
		// counted.
		view.setSize(800, 450);
		BufferedImage image = new BufferedImage(800, 450, BufferedImage.TYPE_INT_RGB);
		view.paint(image.getGraphics());
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) == rgb)
					n++;
		return n;
	}
}
