/*
 * Builds the logger window's menu bar with File, Display, Options and Tools menus. Each menu
 * choice becomes one call on the ControllerInterface given to the constructor, made through small
 * private ActionListener classes that hold at most a flag or a sample count. The save, CSV,
 * stream, log, end and all tools items start disabled, and nothing in this class enables them, so
 * the public setters must be called from outside once those actions make sense. The graph-scale
 * radio items share one ButtonGroup, which keeps only one of them selected at a time.
 */
package drabeVan.view;

import drabeVan.controller.ControllerInterface;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.KeyStroke;

public class LoggerMenuBar extends JMenuBar {
	
	/**
	 * Target of every listener below; it is set once in the constructor and never replaced, so all
	 * menu actions reach the same controller.
	 */
	private ControllerInterface controller;
	private JMenu file;
		private JMenuItem fileOpenItem;
		private JMenuItem fileSaveItem;
		private JMenuItem fileSaveAsItem;
		private JMenuItem fileSaveToCSVItem;
	private JMenu display;
		private JMenuItem displayValuesItem;
		/**
		 * Typed as JMenuItem but holds the "Graph Scale" JMenu, so setDisplayScalingEnabled greys
		 * out the whole submenu at once.
		 */
		private JMenuItem displayScalingSubMenu;
			/**
			 * Ties the five sample-count radio items together, so selecting one deselects the one
			 * chosen before.
			 */
			private ButtonGroup scalingGroup;
			private JRadioButtonMenuItem samples25Button;
			private JRadioButtonMenuItem samples50Button;
			private JRadioButtonMenuItem samples100Button;
			private JRadioButtonMenuItem samples250Button;
			private JRadioButtonMenuItem samples500Button;			
		private JMenuItem displayDynoConfigItem;
	private JMenu options;
		private JMenuItem optionsStreamItem;
		private JMenuItem optionsLogItem;
		private JMenuItem optionsEndItem;
	private JMenu tools;		
		private JMenuItem toolsClipStartItem;		
		private JMenuItem toolsClipEndItem;		
		private JMenuItem toolsLoadDeviceMapItem;		
		private JMenuItem toolsLoadInputConfigItem;		
		private JMenuItem toolsLoadOutputConfigItem;		
	
	/**
	 * Adds the menus in File, Display, Options, Tools order and fills each in turn; the order of
	 * the add calls is the order shown on screen. Only the open, displayed-values, graph-scale and
	 * dyno items are left enabled here.
	 */
	public LoggerMenuBar(ControllerInterface con) {
		controller = con;
		
		file = new JMenu("File");
		file.setMnemonic(KeyEvent.VK_F);
		this.add(file);
		
		fileOpenItem = new JMenuItem("Open Data Log...");
		fileOpenItem.setMnemonic(KeyEvent.VK_O);
		// The accelerator runs the same listener as clicking the item, so Ctrl+O works while the
		// menu is closed.
		fileOpenItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, InputEvent.CTRL_MASK));
		fileOpenItem.addActionListener(new OpenLogListener());
		file.add(fileOpenItem);		
		fileSaveItem = new JMenuItem("Save Data Log");
		fileSaveItem.setMnemonic(KeyEvent.VK_S);		
		fileSaveItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, InputEvent.CTRL_MASK));
		fileSaveItem.addActionListener(new SaveLogListener());
		// Starts disabled, like the next two items; setFileSaveItemEnabled,
		// setFileSaveAsItemEnabled and setFileSaveToCSVItemEnabled must turn them on.
		fileSaveItem.setEnabled(false);
		file.add(fileSaveItem);		
		fileSaveAsItem = new JMenuItem("Save Data Log As...");
		fileSaveAsItem.setMnemonic(KeyEvent.VK_A);		
		fileSaveAsItem.addActionListener(new SaveLogAsListener());
		fileSaveAsItem.setEnabled(false);
		file.add(fileSaveAsItem);		
		fileSaveToCSVItem = new JMenuItem("Save Data Log to .csv");	
		fileSaveToCSVItem.addActionListener(new SaveLogToCSVListener());
		fileSaveToCSVItem.setEnabled(false);
		file.add(fileSaveToCSVItem);		

		display = new JMenu("Display");
		display.setMnemonic(KeyEvent.VK_D);
		this.add(display);
		
		displayValuesItem = new JMenuItem("Displayed Values...");
		displayValuesItem.setMnemonic(KeyEvent.VK_E);
		displayValuesItem.addActionListener(new DisplayValuesListener());
		display.add(displayValuesItem);	
		
		displayScalingSubMenu = new JMenu("Graph Scale");		
			scalingGroup = new ButtonGroup();	
			
			samples25Button = new JRadioButtonMenuItem("25 Samples");
			// Each listener carries its own sample count, so picking "25 Samples" calls
			// setGraphScale(25) on the controller.
			samples25Button.addActionListener(new GraphScaleListener(25));
			scalingGroup.add(samples25Button);			
			displayScalingSubMenu.add(samples25Button);		
			samples50Button = new JRadioButtonMenuItem("50 Samples");
			samples50Button.addActionListener(new GraphScaleListener(50));
			scalingGroup.add(samples50Button);
			displayScalingSubMenu.add(samples50Button);			
		display.add(displayScalingSubMenu);
			samples100Button = new JRadioButtonMenuItem("100 Samples");
			samples100Button.addActionListener(new GraphScaleListener(100));
			scalingGroup.add(samples100Button);
			displayScalingSubMenu.add(samples100Button);
		display.add(displayScalingSubMenu);			
			samples250Button = new JRadioButtonMenuItem("250 Samples");
			samples250Button.addActionListener(new GraphScaleListener(250));
			scalingGroup.add(samples250Button);
			displayScalingSubMenu.add(samples250Button);	
		display.add(displayScalingSubMenu);			
			samples500Button = new JRadioButtonMenuItem("500 Samples");
			samples500Button.addActionListener(new GraphScaleListener(500));
			scalingGroup.add(samples500Button);
			displayScalingSubMenu.add(samples500Button);
		display.add(displayScalingSubMenu);			
		// Marks the 500 entry as the initial choice. setSelected fires no ActionEvent, so the
		// controller is not called here; only a later user selection reaches setGraphScale.
		samples500Button.setSelected(true);
		
		displayDynoConfigItem = new JMenuItem("Road Dyno Configuration...");
		displayDynoConfigItem.addActionListener(new DisplayConfigDynoListener());
		display.add(displayDynoConfigItem);
		
		options = new JMenu("Options");
		options.setMnemonic(KeyEvent.VK_O);
		this.add(options);
		
		optionsStreamItem = new JMenuItem("Start New Data Stream");
		optionsStreamItem.setMnemonic(KeyEvent.VK_D);	
		optionsStreamItem.setAccelerator(KeyStroke.getKeyStroke("F7"));
		// false marks a plain stream, while the log item below passes true; both reach the same
		// startDataTransfer call, so this flag is the only difference between them.
		optionsStreamItem.addActionListener(new DataTransferListener(false));		
		optionsStreamItem.setEnabled(false);
		options.add(optionsStreamItem);		
		
		optionsLogItem = new JMenuItem("Start New Data Log");
		optionsLogItem.setMnemonic(KeyEvent.VK_L);	
		optionsLogItem.setAccelerator(KeyStroke.getKeyStroke("F8"));
		optionsLogItem.addActionListener(new DataTransferListener(true));		
		optionsLogItem.setEnabled(false);
		options.add(optionsLogItem);		
		
		optionsEndItem = new JMenuItem("End Data Stream/Log");
		optionsEndItem.setMnemonic(KeyEvent.VK_E);	
		optionsEndItem.setAccelerator(KeyStroke.getKeyStroke("F9"));
		optionsEndItem.addActionListener(new EndTransferListener());		
		// Enabled only through setOptionsEndItemEnabled, separately from the two start items.
		optionsEndItem.setEnabled(false);
		options.add(optionsEndItem);	
		
		tools = new JMenu("Tools");
		tools.setMnemonic(KeyEvent.VK_T);
		this.add(tools);
		
		toolsClipStartItem = new JMenuItem("Clip Data Stream/Log to Start");
		toolsClipStartItem.setMnemonic(KeyEvent.VK_S);	
		toolsClipStartItem.setAccelerator(KeyStroke.getKeyStroke("F11"));
		toolsClipStartItem.addActionListener(new ClipLogToStartListener());	
		toolsClipStartItem.setEnabled(false);
		tools.add(toolsClipStartItem);		
		toolsClipEndItem = new JMenuItem("Clip Data Stream/Log to End");
		toolsClipEndItem.setMnemonic(KeyEvent.VK_E);	
		toolsClipEndItem.setAccelerator(KeyStroke.getKeyStroke("F12"));
		toolsClipEndItem.addActionListener(new ClipLogToEndListener());	
		toolsClipEndItem.setEnabled(false);
		tools.add(toolsClipEndItem);		
		toolsLoadDeviceMapItem = new JMenuItem("Load Control Map from Stream/Log");
		toolsLoadDeviceMapItem.addActionListener(new LoadDeviceMapListener());
		toolsLoadDeviceMapItem.setEnabled(false);
		tools.add(toolsLoadDeviceMapItem);		
		toolsLoadInputConfigItem = new JMenuItem("Load Vehicle Configuration from Stream/Log");
		toolsLoadInputConfigItem.addActionListener(new LoadInputConfigListener());
		toolsLoadInputConfigItem.setEnabled(false);
		tools.add(toolsLoadInputConfigItem);		
		toolsLoadOutputConfigItem = new JMenuItem("Load Output Configuration from Stream/Log");
		toolsLoadOutputConfigItem.addActionListener(new LoadOutputConfigListener());
		toolsLoadOutputConfigItem.setEnabled(false);
		tools.add(toolsLoadOutputConfigItem);		
	}
	
	public void setFileOpenItemEnabled(boolean b) {
		fileOpenItem.setEnabled(b);
	}
	public void setFileSaveItemEnabled(boolean b) {
		fileSaveItem.setEnabled(b);
	}
	public void setFileSaveAsItemEnabled(boolean b) {
		fileSaveAsItem.setEnabled(b);
	}
	public void setFileSaveToCSVItemEnabled(boolean b) {
		fileSaveToCSVItem.setEnabled(b);
	}
	public void setDisplayDisplayValuesEnabled(boolean b) {
		displayValuesItem.setEnabled(b);
	}
	/**
	 * Disabling the submenu leaves the current radio selection as it is, so re-enabling shows the
	 * same choice again.
	 */
	public void setDisplayScalingEnabled(boolean b) {
		displayScalingSubMenu.setEnabled(b);
	}
	public void setDisplayDynoConfigItemEnabled(boolean b) {
		displayDynoConfigItem.setEnabled(b);
	}
	public void setOptionsStreamItemEnabled(boolean b) {
		optionsStreamItem.setEnabled(b);
	}
	public void setOptionsLogItemEnabled(boolean b) {
		optionsLogItem.setEnabled(b);
	}
	public void setOptionsEndItemEnabled(boolean b) {
		optionsEndItem.setEnabled(b);
	}
	public void setToolsClipStartItemEnabled(boolean b) {
		toolsClipStartItem.setEnabled(b);
	}
	public void setToolsClipEndItemEnabled(boolean b) {
		toolsClipEndItem.setEnabled(b);
	}
	/**
	 * Toggles all five tools items together, including the two clip items that also have their own
	 * setters. Whichever call comes last wins, so calling this after setToolsClipStartItemEnabled
	 * overrides that setter's state.
	 */
	public void setToolsEnabled(boolean b) {
		toolsClipStartItem.setEnabled(b);
		toolsClipEndItem.setEnabled(b);
		toolsLoadDeviceMapItem.setEnabled(b);
		toolsLoadInputConfigItem.setEnabled(b);
		toolsLoadOutputConfigItem.setEnabled(b);
	}

	private class OpenLogListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.openLogDataFile();					
		}	
	}
	
	private class SaveLogListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.saveLogDataFile();
		}
	}
	
	private class SaveLogAsListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.saveLogDataFileAs();
		}
	}
	
	private class SaveLogToCSVListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.saveLogDataFileToCSV();
		}
	}
	
	private class DisplayValuesListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.showLoggerDisplayValuesDialog();
		}
	}
	
	private class DisplayConfigDynoListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.showDynoConfigDialog();
		}
	}	
	
	private class ClipLogToStartListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.clipLogDataStart();
		}
	}	
	
	private class ClipLogToEndListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.clipLogDataEnd();
		}
	}	
	
	private class LoadDeviceMapListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.loadDeviceMapFromLogData();
		}
	}
	
	private class LoadInputConfigListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.loadInputConfigFromLogData();
		}
	}
	
	private class LoadOutputConfigListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.loadOutputConfigFromLogData();
		}
	}	
	
	/**
	 * Shared by the stream and log items; isCapture is fixed per item when it is built and
	 * forwarded unchanged to startDataTransfer on each click or F7/F8 press.
	 */
	private class DataTransferListener implements ActionListener {
		private boolean isCapture;
		public DataTransferListener (boolean isCapture) {
			this.isCapture = isCapture;
		}
		@Override public void actionPerformed(ActionEvent event){
			controller.startDataTransfer(isCapture);
		}
	}
	private class EndTransferListener implements ActionListener {
		@Override public void actionPerformed(ActionEvent event){
			controller.endDataTransfer();
		}
	}	
	
	/**
	 * One instance per radio item; hScale is the sample count written in that item's label (25,
	 * 50, 100, 250 or 500).
	 */
	private class GraphScaleListener implements ActionListener {
		private int hScale;
		public GraphScaleListener(int hScale) {
			this.hScale = hScale;
		}
		@Override public void actionPerformed(ActionEvent event){
			controller.setGraphScale(hScale);
		}	
	}
}
