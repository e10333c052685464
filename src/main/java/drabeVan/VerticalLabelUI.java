/*
 * Paints a label's icon and text turned by a quarter turn. The preferred and maximum sizes are the
 * horizontal ones with width and height swapped. Paint lays the label out horizontally in a
 * swapped view, then draws it through a rotated copy of the graphics.
 */
package drabeVan;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * Label UI that paints the label's text turned by 90 degrees: counter-clockwise (reading upwards)
 * by default, clockwise when asked.
 */
public class VerticalLabelUI extends BasicLabelUI {

	private boolean clockwise;
	/**
	 * Scratch rectangles kept between paint calls rather than allocated on each one; paint clears
	 * the icon and text rectangles before every layout.
	 */
	private Rectangle paintIconR = new Rectangle();
	private Rectangle paintTextR = new Rectangle();
	private Rectangle paintViewR = new Rectangle();

	public VerticalLabelUI() {
		this(false);
	}

	public VerticalLabelUI(boolean clockwise) {
		this.clockwise = clockwise;
	}

	@Override
	public Dimension getPreferredSize(JComponent c) {
		// A label whose horizontal preferred size is 80 by 16 asks for 16 by 80.
		Dimension d = super.getPreferredSize(c);
		return new Dimension(d.height, d.width);
	}

	@Override
	public Dimension getMinimumSize(JComponent c) {
		return getPreferredSize(c);
	}

	@Override
	public Dimension getMaximumSize(JComponent c) {
		Dimension d = super.getMaximumSize(c);
		return new Dimension(d.height, d.width);
	}

	@Override
	public void paint(Graphics g, JComponent c) {
		JLabel label = (JLabel) c;
		String text = label.getText();
		Icon icon = label.isEnabled() ? label.getIcon() : label.getDisabledIcon();
		if (icon == null && text == null)
			return;

		FontMetrics fm = g.getFontMetrics();
		Insets insets = c.getInsets();
		// The view is laid out as if the label were horizontal, so width and height swap.
		paintViewR.x = insets.left;
		paintViewR.y = insets.top;
		paintViewR.height = c.getWidth() - (insets.left + insets.right);
		paintViewR.width = c.getHeight() - (insets.top + insets.bottom);
		paintIconR.setBounds(0, 0, 0, 0);
		paintTextR.setBounds(0, 0, 0, 0);
		// Text too long for the swapped view's width, which is the label's height, comes back
		// clipped with an ellipsis.
		String clippedText = layoutCL(label, fm, text, icon, paintViewR, paintIconR, paintTextR);

		// Only a copy of the graphics is turned, so the caller's transform is left as it was, and
		// the copy is disposed at the end.
		Graphics2D g2 = (Graphics2D) g.create();
		AffineTransform turn = g2.getTransform();
		if (clockwise) {
			// Turning clockwise sends the horizontal layout into negative x, so shifting by the
			// width first brings it back onto the component; counter-clockwise shifts by the
			// height instead, so the text starts at the bottom.
			turn.translate(c.getWidth(), 0);
			turn.rotate(Math.PI / 2);
		} else {
			turn.translate(0, c.getHeight());
			turn.rotate(-Math.PI / 2);
		}
		g2.setTransform(turn);
		if (icon != null)
			icon.paintIcon(c, g2, paintIconR.x, paintIconR.y);
		if (text != null) {
			int textX = paintTextR.x;
			// Text is drawn on its baseline, so the ascent is added to the top of the text
			// rectangle.
			int textY = paintTextR.y + fm.getAscent();
			if (label.isEnabled())
				paintEnabledText(label, g2, clippedText, textX, textY);
			else
				paintDisabledText(label, g2, clippedText, textX, textY);
		}
		g2.dispose();
	}
}
