package drabeVan.view;

import java.awt.Container;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class SpringUtilities {
	public static void makeGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {}
	public static void makeCompactGrid(Container parent, int rows, int cols, int initialX, int initialY, int xPad, int yPad) {}
}
