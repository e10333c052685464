package drabeVan.logger;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dialog.ModalityType;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Builds the logger's panels on a LoggerModel: the graph, the slider, the value labels and the
 * chart, and the displayed-values dialog. The panels observe the model and pass the user's clicks,
 * drags and slider moves to it.
 */
public class LoggerController {

	private static final Color GRAPH_BACKGROUND = Color.BLACK;
	private static final Color GRID_COLOR = new Color(64, 64, 64);
	private static final Color CURSOR_COLOR = Color.WHITE;
	private static final Color TIME_COLOR = Color.LIGHT_GRAY;
	private static final int GRID_DIVISIONS = 10;

	private LoggerModel loggerModel;
	private GraphPanel graphPanel;
	private SliderPanel sliderPanel;
	private ParamLabelPanel paramLabelPanel;
	private LoggerChartPanel chartPanel;

	/** Builds the panels and registers them as observers of the model. */
	public LoggerController(LoggerModel _loggerModel) {

		this.loggerModel = _loggerModel;

		graphPanel = new GraphPanel();
		sliderPanel = new SliderPanel();
		paramLabelPanel = new ParamLabelPanel();
		chartPanel = new LoggerChartPanel(loggerModel);

		loggerModel.registerLoggerObserver(graphPanel);
		loggerModel.registerLoggerObserver(sliderPanel);
		loggerModel.registerLoggerObserver(paramLabelPanel);
		loggerModel.registerLoggerObserver(new ChartObserver());
	}

	/** Returns the graph of the displayed params over the visible window. */
	public JPanel getGraphPanel() { return graphPanel; }

	/** Returns the slider that moves the window over a finished log. */
	public JPanel getSliderPanel() { return sliderPanel; }

	/** Returns the labels of the displayed params' values at the cursor. */
	public JPanel getParamLabelPanel() { return paramLabelPanel; }

	/** Returns the chart of a finished log. */
	public JPanel getChartPanel() { return chartPanel; }

	/**
	 * Shows the modal dialog that moves params between the displayed and the hidden list.
	 */
	public void showDisplayValuesDialog() {

		DisplayValuesDialog dialog = new DisplayValuesDialog();
		dialog.setVisible(true);
	}

	// Moves the cursor to the sample under x on the graph.
	private void moveCursorTo(int x) {

		int width = graphPanel.getWidth();
		int scale = loggerModel.getScale();

		loggerModel.setCursorPos(loggerModel.getWindowStart() + (int) Math.round(x * (scale - 1) / (double) (width - 1)));
	}

	private static String format(Number value) {

		return value == null ? "-" : new DecimalFormat("0.##").format(value);
	}

	//--- Panels ----------------------------------------------------------------

	/**
	 * A panel that refreshes itself on the event thread when the model changes. Changes fired in
	 * a burst (a log being read) give one refresh.
	 */
	private abstract class ObserverPanel extends JPanel implements LoggerModel.LoggerObserver {

		private AtomicBoolean refreshPending = new AtomicBoolean(false);

		@Override
		public void fireLoggerUpdated() {

			if (refreshPending.getAndSet(true)) return;

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					refreshPending.set(false);
					refresh();
				}
			});
		}

		@Override
		public void fireLoggerLogEnded() {}

		abstract void refresh();
	}

	/**
	 * The dark graph: a grid, each displayed param as a line in its colour and width scaled to
	 * its maximum, and the cursor line. A press or drag moves the cursor of a finished log.
	 */
	private class GraphPanel extends ObserverPanel {

		GraphPanel() {

			setBackground(GRAPH_BACKGROUND);
			setPreferredSize(new Dimension(400, 300));

			MouseAdapter mouse = new MouseAdapter() {
				public void mousePressed(MouseEvent e) { moveCursorTo(e.getX()); }
				public void mouseDragged(MouseEvent e) { moveCursorTo(e.getX()); }
			};
			addMouseListener(mouse);
			addMouseMotionListener(mouse);
		}

		@Override
		void refresh() {

			repaint();
		}

		@Override
		protected void paintComponent(Graphics g) {

			super.paintComponent(g);

			Graphics2D g2 = (Graphics2D) g.create();
			int w = getWidth();
			int h = getHeight();

			g2.setColor(GRID_COLOR);
			for (int i = 1; i < GRID_DIVISIONS; i++) {
				int x = i * (w - 1) / GRID_DIVISIONS;
				int y = i * (h - 1) / GRID_DIVISIONS;
				g2.drawLine(x, 0, x, h - 1);
				g2.drawLine(0, y, w - 1, y);
			}

			g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

			synchronized (loggerModel) {

				int count = loggerModel.getSampleCount();
				int start = loggerModel.getWindowStart();
				int end = Math.min(count, start + loggerModel.getScale());
				double dx = (w - 1) / (double) (loggerModel.getScale() - 1);

				for (String name : loggerModel.getDisplayList()) {

					LoggerParam param = loggerModel.getParam(name);
					Path2D.Double line = new Path2D.Double();
					boolean joined = false;

					for (int i = start; i < end; i++) {

						Number value = param.getValue(i);
						if (value == null) {
							joined = false;
							continue;
						}

						// A signed param spans -max/2 to max/2 about the middle, an unsigned
						// one 0 to max.
						double fraction = param.isSigned()
								? (value.doubleValue() + param.getMax() / 2.0) / param.getMax()
								: value.doubleValue() / param.getMax();
						double x = (i - start) * dx;
						double y = (h - 1) * (1 - fraction);

						if (joined) line.lineTo(x, y);
						else line.moveTo(x, y);
						joined = true;
					}

					g2.setColor(param.getColor());
					g2.setStroke(new BasicStroke(param.getWidth()));
					g2.draw(line);
				}

				if (count > 0) {
					double x = (loggerModel.getCursorPos() - start) * dx;
					g2.setColor(CURSOR_COLOR);
					g2.setStroke(new BasicStroke(1));
					g2.draw(new Line2D.Double(x, 0, x, h - 1));
				}
			}

			g2.dispose();
		}
	}

	/**
	 * A slider over a finished log that moves the window; the cursor moves with it.
	 */
	private class SliderPanel extends ObserverPanel implements ChangeListener {

		private JSlider slider;
		private boolean adjusting = false;

		SliderPanel() {

			setLayout(new BorderLayout());
			slider = new JSlider(0, 0, 0);
			slider.setEnabled(false);
			slider.addChangeListener(this);
			add(slider, BorderLayout.CENTER);
		}

		@Override
		void refresh() {

			adjusting = true;
			slider.setMaximum(loggerModel.getMaxWindowStart());
			slider.setValue(loggerModel.getWindowStart());
			slider.setEnabled(loggerModel.isCursorScrollable() && slider.getMaximum() > 0);
			adjusting = false;
		}

		@Override
		public void stateChanged(ChangeEvent e) {

			if (!adjusting) loggerModel.setWindowStart(slider.getValue());
		}
	}

	/**
	 * For each displayed param its name, value at the cursor and units, in its colour at the
	 * label font size, after the time of the sample at the cursor.
	 */
	private class ParamLabelPanel extends ObserverPanel {

		private Vector<String> shownNames = null;
		private JLabel timeLabel;
		private Vector<JLabel> labels = new Vector<JLabel>();

		ParamLabelPanel() {

			setLayout(new GridLayout(0, 3, 10, 2));
			setBackground(GRAPH_BACKGROUND);
			setBorder(BorderFactory.createEmptyBorder(4, 6, 4, 6));
			refresh();
		}

		@Override
		void refresh() {

			synchronized (loggerModel) {

				Vector<String> names = loggerModel.getDisplayList();
				if (!names.equals(shownNames)) {

					removeAll();
					labels.clear();
					timeLabel = newLabel(TIME_COLOR);
					add(timeLabel);
					for (int i = 0; i < names.size(); i++) {
						labels.add(newLabel(null));
						add(labels.get(i));
					}
					shownNames = names;
					revalidate();
					repaint();
				}

				boolean hasSamples = loggerModel.getSampleCount() > 0;
				int cursor = loggerModel.getCursorPos();

				timeLabel.setText("Time: " + (hasSamples ? format(loggerModel.getTimeStamp(cursor)) : "-") + " " + loggerModel.getRefUnits());

				for (int i = 0; i < names.size(); i++) {
					LoggerParam param = loggerModel.getParam(names.get(i));
					labels.get(i).setForeground(param.getColor());
					labels.get(i).setText(names.get(i) + ": " + (hasSamples ? format(param.getValue(cursor)) : "-") + " " + param.getUnits());
				}
			}
		}

		private JLabel newLabel(Color color) {

			JLabel label = new JLabel();
			label.setFont(label.getFont().deriveFont(Font.BOLD, (float) loggerModel.getLabelFontSize()));
			label.setForeground(color);
			return label;
		}
	}

	/**
	 * Gives a finished log to the chart panel.
	 */
	private class ChartObserver implements LoggerModel.LoggerObserver {

		@Override
		public void fireLoggerUpdated() {}

		@Override
		public void fireLoggerLogEnded() {

			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					chartPanel.logEnded();
					chartPanel.revalidate();
					chartPanel.repaint();
				}
			});
		}
	}

	//--- Dialog ----------------------------------------------------------------

	/**
	 * The modal dialog with the displayed and the hidden params and buttons to move the selected
	 * ones between the two.
	 */
	private class DisplayValuesDialog extends JDialog implements ActionListener {

		private JList<String> displayedList = new JList<String>();
		private JList<String> hiddenList = new JList<String>();
		private JButton hideButton = new JButton("Hide >");
		private JButton displayButton = new JButton("< Display");
		private JButton closeButton = new JButton("Close");

		DisplayValuesDialog() {

			super(SwingUtilities.getWindowAncestor(graphPanel), "Displayed Values", ModalityType.APPLICATION_MODAL);

			if (loggerModel.getIcon() != null) setIconImage(loggerModel.getIcon().getImage());

			JPanel buttons = new JPanel();
			buttons.setLayout(new BoxLayout(buttons, BoxLayout.Y_AXIS));
			buttons.add(Box.createVerticalGlue());
			buttons.add(hideButton);
			buttons.add(Box.createVerticalStrut(8));
			buttons.add(displayButton);
			buttons.add(Box.createVerticalGlue());
			hideButton.setMaximumSize(displayButton.getPreferredSize());

			JPanel lists = new JPanel(new BorderLayout(8, 8));
			lists.add(listPane("Displayed", displayedList), BorderLayout.WEST);
			lists.add(buttons, BorderLayout.CENTER);
			lists.add(listPane("Hidden", hiddenList), BorderLayout.EAST);
			lists.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

			JPanel south = new JPanel();
			south.add(closeButton);

			getContentPane().add(lists, BorderLayout.CENTER);
			getContentPane().add(south, BorderLayout.SOUTH);

			hideButton.addActionListener(this);
			displayButton.addActionListener(this);
			closeButton.addActionListener(this);

			fillLists();
			pack();
			setLocationRelativeTo(getOwner());
		}

		private JPanel listPane(String title, JList<String> list) {

			JPanel pane = new JPanel(new BorderLayout());
			JScrollPane scrollPane = new JScrollPane(list);
			scrollPane.setPreferredSize(new Dimension(180, 300));
			pane.add(new JLabel(title), BorderLayout.NORTH);
			pane.add(scrollPane, BorderLayout.CENTER);
			return pane;
		}

		private void fillLists() {

			displayedList.setListData(loggerModel.getDisplayList());
			hiddenList.setListData(loggerModel.getIdleList());
		}

		@Override
		public void actionPerformed(ActionEvent e) {

			if (e.getSource() == closeButton) {
				dispose();
				return;
			}

			boolean display = e.getSource() == displayButton;
			List<String> selected = (display ? hiddenList : displayedList).getSelectedValuesList();
			for (String name : selected) loggerModel.setParamDisplayed(name, display);
			fillLists();
		}
	}
}
