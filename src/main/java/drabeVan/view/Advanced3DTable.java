package drabeVan.view;

import javax.swing.JPanel;

/**
 * Skeleton: its issue gives it its behaviour.
 */
public class Advanced3DTable extends JPanel {
	public Advanced3DTable(boolean fix) {}
	public void create3DTable(double[][] values, int xDivisions, int yDivisions, int zDivisions, float zMax, float colorMax, String title) {}
	public void erase3DTable() {}
	public void setFix3DRenderingEnabled(boolean fix) {}
}
