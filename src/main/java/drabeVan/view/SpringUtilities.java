package drabeVan.view;

import java.awt.Component;
import java.awt.Container;

import javax.swing.Spring;
import javax.swing.SpringLayout;

/**
 * Lays out the components of a SpringLayout panel in rows and columns, in the order they were
 * added: component i goes to row i / cols, column i % cols. The panel must hold rows * cols
 * components.
 */
public class SpringUtilities {

	/**
	 * Grid: every cell is as large as the largest component, starting at (initialX, initialY),
	 * each cell followed by xPad to its right and yPad below it.
	 */
	public static void makeGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();
		int count = rows * cols;

		// One spring for the widest and one for the highest component.
		Spring cellWidth = Spring.constant(0);
		Spring cellHeight = Spring.constant(0);
		for (int i = 0; i < count; i++) {
			SpringLayout.Constraints c = layout.getConstraints(parent.getComponent(i));
			cellWidth = Spring.max(cellWidth, c.getWidth());
			cellHeight = Spring.max(cellHeight, c.getHeight());
		}

		for (int i = 0; i < count; i++) {
			SpringLayout.Constraints c = layout.getConstraints(parent.getComponent(i));
			int row = i / cols;
			int col = i % cols;
			c.setX(Spring.sum(Spring.constant(initialX + col * xPad), Spring.scale(cellWidth, col)));
			c.setY(Spring.sum(Spring.constant(initialY + row * yPad), Spring.scale(cellHeight, row)));
			c.setWidth(cellWidth);
			c.setHeight(cellHeight);
		}

		SpringLayout.Constraints pc = layout.getConstraints(parent);
		pc.setConstraint(SpringLayout.EAST, Spring.sum(Spring.constant(initialX + cols * xPad), Spring.scale(cellWidth, cols)));
		pc.setConstraint(SpringLayout.SOUTH, Spring.sum(Spring.sum(Spring.constant(initialY + rows * yPad), Spring.scale(cellHeight, rows)), slack()));
	}

	/**
	 * Compact grid: each column is as wide as its widest component and each row as high as its
	 * highest, starting at (initialX, initialY), each cell followed by xPad to its right and yPad
	 * below it.
	 */
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {
		SpringLayout layout = (SpringLayout) parent.getLayout();

		Spring x = Spring.constant(initialX);
		for (int col = 0; col < cols; col++) {
			Spring width = Spring.constant(0);
			for (int row = 0; row < rows; row++)
				width = Spring.max(width, layout.getConstraints(cell(parent, row, col, cols)).getWidth());
			for (int row = 0; row < rows; row++) {
				SpringLayout.Constraints c = layout.getConstraints(cell(parent, row, col, cols));
				c.setX(x);
				c.setWidth(width);
			}
			x = Spring.sum(x, Spring.sum(width, Spring.constant(xPad)));
		}

		Spring y = Spring.constant(initialY);
		for (int row = 0; row < rows; row++) {
			Spring height = Spring.constant(0);
			for (int col = 0; col < cols; col++)
				height = Spring.max(height, layout.getConstraints(cell(parent, row, col, cols)).getHeight());
			for (int col = 0; col < cols; col++) {
				SpringLayout.Constraints c = layout.getConstraints(cell(parent, row, col, cols));
				c.setY(y);
				c.setHeight(height);
			}
			y = Spring.sum(y, Spring.sum(height, Spring.constant(yPad)));
		}

		SpringLayout.Constraints pc = layout.getConstraints(parent);
		pc.setConstraint(SpringLayout.EAST, x);
		pc.setConstraint(SpringLayout.SOUTH, Spring.sum(y, slack()));
	}

	/**
	 * Room below the last row that takes the height a panel gets beyond its preferred one, so the
	 * rows keep their heights and a text field does not grow taller than a line.
	 */
	private static Spring slack() {
		return Spring.constant(0, 0, Integer.MAX_VALUE / 2);
	}

	private static Component cell(Container parent, int row, int col, int cols) {
		return parent.getComponent(row * cols + col);
	}
}
