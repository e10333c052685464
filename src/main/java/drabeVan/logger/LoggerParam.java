package drabeVan.logger;

import java.awt.Color;

/**
 * Skeleton: the logger issue gives it its behaviour.
 */
public class LoggerParam {
	public LoggerParam(String name, String units, Color color, boolean displayed, boolean signed, int max, int width) {}
	public Color getColor() { return null; }
	public void setColor(Color color) {}
	public int getMax() { return 0; }
	public void setMax(int max) {}
	public int getWidth() { return 0; }
	public void setWidth(int width) {}
	public String getUnits() { return null; }
	public Number getValue(int index) { return null; }
}
