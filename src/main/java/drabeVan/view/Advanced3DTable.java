package drabeVan.view;

import drabeVan.Defs;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

/**
 * The "3D" view of an RPM + TPS table: the 4 x 16 values drawn as a surface in a fixed oblique
 * projection, engine speed to the right, throttle angle into the depth and the value upwards,
 * inside a box with axes and grid lines. Each patch of the surface is coloured as the 2D table
 * colours the mean of its four corners.
 */
@SuppressWarnings("serial")
public class Advanced3DTable extends JPanel {

	private static final Color GRID = new Color(190, 190, 190);
	private static final Color WALL = new Color(245, 245, 245);

	private double[][] values;
	private int xDivisions, yDivisions, zDivisions;
	private float zMax, colorMax;
	private String title;
	private boolean fix;

	/**
	 * @param fix - draw without antialiasing
	 */
	public Advanced3DTable(boolean fix) {
		this.fix = fix;
		setBackground(Color.WHITE);
	}

	/**
	 * Draws a table.
	 * @param values - rows of throttle angle by columns of engine speed
	 * @param xDivisions - divisions of the engine speed axis
	 * @param yDivisions - divisions of the throttle angle axis
	 * @param zDivisions - divisions of the value axis
	 * @param zMax - top of the value axis; higher values are drawn at the top
	 * @param colorMax - value coloured red
	 * @param title - title above the drawing
	 */
	public void create3DTable(double[][] values, int xDivisions, int yDivisions, int zDivisions, float zMax, float colorMax, String title) {
		this.values = values;
		this.xDivisions = xDivisions;
		this.yDivisions = yDivisions;
		this.zDivisions = zDivisions;
		this.zMax = zMax;
		this.colorMax = colorMax;
		this.title = title;
		repaint();
	}

	/**
	 * Blanks the view.
	 */
	public void erase3DTable() {
		values = null;
		repaint();
	}

	/**
	 * Draws without antialiasing when fix is true.
	 */
	public void setFix3DRenderingEnabled(boolean fix) {
		this.fix = fix;
		repaint();
	}

	/**
	 * Draws the box, the surface, the axes and the title; nothing after erase3DTable.
	 */
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (values == null)
			return;

		Graphics2D g2 = (Graphics2D) g.create();
		Object aa = fix ? RenderingHints.VALUE_ANTIALIAS_OFF : RenderingHints.VALUE_ANTIALIAS_ON;
		Object textAa = fix ? RenderingHints.VALUE_TEXT_ANTIALIAS_OFF : RenderingHints.VALUE_TEXT_ANTIALIAS_ON;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, aa);
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, textAa);
		FontMetrics fm = g2.getFontMetrics();

		// Plot area inside the margins; the depth axis takes 30 % of its width and height.
		int left = 30 + fm.stringWidth("0000.0");
		int top = 20 + 2 * fm.getHeight();
		double w = getWidth() - left - 40 - fm.stringWidth("Throttle Angle (%)");
		double h = getHeight() - top - 30 - 2 * fm.getHeight();
		Box box = new Box(left, top + h, w * 0.7, w * 0.3, h * 0.3, h * 0.7);

		// The axes run from the first row or column one step per row or column, so engine speed
		// spans 1000-9000 RPM and throttle angle 20-100 %.
		int rows = values.length;
		int cols = values[0].length;
		int rpm = Integer.parseInt(Defs.DC_COLUMN_NAMES[0].trim());
		int rpmStep = Integer.parseInt(Defs.DC_COLUMN_NAMES[1].trim()) - rpm;
		int tps = Integer.parseInt(Defs.DC_ROW_NAMES[0].trim());
		int tpsStep = Integer.parseInt(Defs.DC_ROW_NAMES[1].trim()) - tps;

		// Floor, back wall and left wall with their grid lines.
		g2.setColor(WALL);
		g2.fill(box.face(0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1, 0));
		g2.fill(box.face(0, 1, 0, 1, 1, 0, 1, 1, 1, 0, 1, 1));
		g2.fill(box.face(0, 0, 0, 0, 1, 0, 0, 1, 1, 0, 0, 1));
		g2.setColor(GRID);
		for (int k = 0; k <= xDivisions; k++) {
			double x = (double) k / xDivisions;
			box.line(g2, x, 0, 0, x, 1, 0);
			box.line(g2, x, 1, 0, x, 1, 1);
		}
		for (int k = 0; k <= yDivisions; k++) {
			double y = (double) k / yDivisions;
			box.line(g2, 0, y, 0, 1, y, 0);
			box.line(g2, 0, y, 0, 0, y, 1);
		}
		for (int k = 0; k <= zDivisions; k++) {
			double z = (double) k / zDivisions;
			box.line(g2, 0, 1, z, 1, 1, z);
			box.line(g2, 0, 0, z, 0, 1, z);
		}

		// Surface, from the back row to the front one and from left to right, so nearer patches
		// cover farther ones.
		g2.setStroke(new BasicStroke(1f));
		for (int r = rows - 2; r >= 0; r--) {
			for (int c = 0; c < cols - 1; c++) {
				double x0 = (double) c / cols, x1 = (double) (c + 1) / cols;
				double y0 = (double) r / rows, y1 = (double) (r + 1) / rows;
				Path2D patch = box.face(x0, y0, height(r, c), x1, y0, height(r, c + 1),
						x1, y1, height(r + 1, c + 1), x0, y1, height(r + 1, c));
				double mean = (values[r][c] + values[r][c + 1] + values[r + 1][c] + values[r + 1][c + 1]) / 4;
				Color color = Editor2DTableDataRenderer.color(mean, colorMax);
				g2.setColor(new Color(color.getRed(), color.getGreen(), color.getBlue()));
				g2.fill(patch);
				g2.setColor(Color.DARK_GRAY);
				g2.draw(patch);
			}
		}

		// Axes with their labels: engine speed along the front, throttle angle along the right
		// side of the floor, the value up the front left edge.
		g2.setColor(Color.BLACK);
		box.line(g2, 0, 0, 0, 1, 0, 0);
		box.line(g2, 1, 0, 0, 1, 1, 0);
		box.line(g2, 0, 0, 0, 0, 0, 1);
		for (int k = 0; k <= xDivisions; k++) {
			Point2D p = box.point((double) k / xDivisions, 0, 0);
			String s = Integer.toString(rpm + k * rpmStep * cols / xDivisions);
			g2.drawString(s, (float) (p.getX() - fm.stringWidth(s) / 2.0), (float) (p.getY() + fm.getHeight() + 2));
		}
		for (int k = 0; k <= yDivisions; k++) {
			Point2D p = box.point(1, (double) k / yDivisions, 0);
			g2.drawString(Integer.toString(tps + k * tpsStep * rows / yDivisions), (float) p.getX() + 6, (float) p.getY() + fm.getAscent() / 2f);
		}
		for (int k = 0; k <= zDivisions; k++) {
			Point2D p = box.point(0, 0, (double) k / zDivisions);
			String s = Float.toString(zMax * k / zDivisions);
			g2.drawString(s, (float) (p.getX() - fm.stringWidth(s) - 6), (float) p.getY() + fm.getAscent() / 2f);
		}
		Point2D p = box.point(0.5, 0, 0);
		String s = "Engine Speed (RPM)";
		g2.drawString(s, (float) (p.getX() - fm.stringWidth(s) / 2.0), (float) (p.getY() + 2 * fm.getHeight() + 4));
		p = box.point(1, 0.5, 0);
		g2.drawString("Throttle Angle (%)", (float) p.getX() + 12 + fm.stringWidth("100"), (float) p.getY());
		g2.drawString(title, (float) ((getWidth() - fm.stringWidth(title)) / 2.0), 10f + fm.getAscent());
		g2.dispose();
	}

	/**
	 * Height of a cell on the value axis, 0 to 1.
	 */
	private double height(int row, int column) {
		return Math.max(0, Math.min(zMax, values[row][column])) / zMax;
	}

	/**
	 * The oblique projection: x, y and z run from 0 to 1 along engine speed, throttle angle and
	 * value; the origin is the front bottom left corner of the box.
	 */
	private static class Box {
		private double originX, originY, width, depthX, depthY, height;

		Box(double originX, double originY, double width, double depthX, double depthY, double height) {
			this.originX = originX;
			this.originY = originY;
			this.width = width;
			this.depthX = depthX;
			this.depthY = depthY;
			this.height = height;
		}

		Point2D point(double x, double y, double z) {
			return new Point2D.Double(originX + x * width + y * depthX, originY - y * depthY - z * height);
		}

		void line(Graphics2D g2, double x0, double y0, double z0, double x1, double y1, double z1) {
			Path2D path = new Path2D.Double();
			Point2D a = point(x0, y0, z0), b = point(x1, y1, z1);
			path.moveTo(a.getX(), a.getY());
			path.lineTo(b.getX(), b.getY());
			g2.draw(path);
		}

		/** The quadrilateral through four points given as x, y, z triples. */
		Path2D face(double... xyz) {
			Path2D path = new Path2D.Double();
			for (int i = 0; i < xyz.length; i += 3) {
				Point2D q = point(xyz[i], xyz[i + 1], xyz[i + 2]);
				if (i == 0)
					path.moveTo(q.getX(), q.getY());
				else
					path.lineTo(q.getX(), q.getY());
			}
			path.closePath();
			return path;
		}
	}
}
