/*
 * Main editor window of a desktop tool that edits device control maps and configurations over a
 * COM port, with a second frame for a data logger. It observes the model through six observer
 * interfaces and copies each model change into Swing widgets. The constructor registers with the
 * model, builds the editor and logger components, lays out both frames and shows the window only
 * once the model reports the EULA accepted. Five strategy views, each a tree plus a table pane in
 * a split pane, exist at once; the model's current device map type decides which one sits in the
 * centre and receives every table query, edit and copy. operationStarted/operationFinished and
 * enableCOMActions lock and unlock menus, toolbar buttons and dialog buttons around COM
 * operations, progress updates and log capture.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.Defs.COM_MODE;
import drabeVan.Defs.DEVICE_MAP_SETTING_EDIT_MODE;
import drabeVan.Defs.DEVICE_MAP_TABLE_EDIT_MODE;
import drabeVan.Defs.DEVICE_MAP_TYPE;
import drabeVan.controller.ControllerInterface;
import drabeVan.deviceCOM.DeviceCOMViewObserver;
import drabeVan.logger.Logger;
import drabeVan.model.DeviceMapObserver;
import drabeVan.model.DeviceMapUserData;
import drabeVan.model.InputConfigObserver;
import drabeVan.model.InputConfigUserData;
import drabeVan.model.LogDataObserver;
import drabeVan.model.ModelInterface;
import drabeVan.model.OutputConfigObserver;
import drabeVan.model.OutputConfigUserData;
import drabeVan.model.ValveTuningObserver;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.WindowConstants;
import javax.swing.border.EtchedBorder;

/**
 * Most fire* callbacks take no arguments and read fresh values back from the model.
 * fireOperationStarted, fireCOMProgress, the three fire*FirmwareFramesLoaded methods, fireCOMError
 * and fireControlMapSettingsRequested are the exceptions and get their input as parameters.
 */
public class View extends JFrame implements 
DeviceMapObserver, 
InputConfigObserver, 
OutputConfigObserver, 
DeviceCOMViewObserver,
LogDataObserver,
ValveTuningObserver
{
/*************************************************************************
 * Public Constants
 ************************************************************************/
	
	public static final Dimension 		TABLE_SCROLL_PANE_SIZE		= new Dimension(800, 600);

/*************************************************************************
 * Private Members
 ************************************************************************/
	
	private ModelInterface 				model;
	/**
	 * This class calls the controller directly only for disconnect, firmware update and
	 * single-sample requests. It is also handed to the menus, toolbars and dialogs built below.
	 */
	private ControllerInterface 		controller;
	
	//Editor components	
	private EditorMenuBar 				editorMenuBar;
	private EditorToolBar 				toolBar;
	private COMProgressBar 				comProgressBar;
	
	private JPanel 						statusPanel; 
	private JLabel						statusLabel;
	
	/**
	 * Six choosers, one per file kind. The firmware, control map and input/output config choosers
	 * are parented to this frame; the log and dyno choosers are parented to the logger frame.
	 */
	private FilteredFileChooser 		deviceFirmwareFileChooser;
	private FilteredFileChooser 		deviceMapFileChooser;
	private FilteredFileChooser 		inputConfigFileChooser;
	private FilteredFileChooser 		outputConfigFileChooser;
	private FilteredFileChooser			loggerFileChooser;
	private FilteredFileChooser			dynoFileChooser;
	
	/**
	 * Each dialog is built once at construction and reused. The fire* callbacks load model data
	 * into a dialog before showing it, and the getters below read the user's entries back out of
	 * the same instance.
	 */
	private FeedbackDialog 				feedbackDialog;
	private SpoolDialog 				spoolDialog;
	private LaunchDialog 				launchDialog;
	private OverboostFSDialog			overboostFSDialog;
	private WidebandFSDialog			widebandFSDialog;
	private FlexFuelFSDialog			flexFuelFSDialog;
	private WmiFSDialog					wmiFSDialog;
	private GearChangeDialog			gearChangeDialog;
	private InputConfigDialog			inputConfigDialog;
	private OutputConfigDialog			outputConfigDialog;
	private DynoConfigDialog			dynoConfigDialog;
	private PreferencesDialog			preferencesDialog;
	private ValveTuningDialog	 	valveTuningDialog;
	private AnalogScalingDialog		analogScalingDialog;
	
	/**
	 * Whichever split pane currently occupies the centre of the content pane; fireDeviceMapLoaded
	 * swaps it for the pane matching the model's map type.
	 */
	private JSplitPane 					activeViewPane;
	
	/**
	 * Each strategy has a tree, a table pane and a split pane holding both. All five sets stay
	 * alive, and only the active one is attached to the window.
	 */
	private DeviceMapTree				mbMapTree;
	private HiResStrategyPanel			mbPane;
	private JSplitPane					mbViewPane;
	
	private DeviceMapTree				miMapTree;
	private HiResStrategyPanel			miPane;
	private JSplitPane					miViewPane;
	
	private DeviceMapTree				maMapTree;
	private AdvancedTabbedPane			maPane;
	private JSplitPane					maViewPane;
	
	private DeviceMapTree				rpm64MapTree;
	private HiResStrategyPanel			rpm64Panel;
	private JSplitPane					rpm64ViewPane;
	
	private DeviceMapTree				speedMapTree;
	private HiResStrategyPanel			speedPanel;
	private JSplitPane					speedViewPane;
	
	
	// Logger components
	private JFrame 						loggerFrame;
	private LoggerMenuBar 				loggerMenuBar;
	private LoggerToolBar 				loggerToolBar;
	private Logger 						logger;

	
/*************************************************************************
 * Constructor
 *************************************************************************/

	public View(ModelInterface model, ControllerInterface controller)
	{	
		// All six registrations use this same object, so every model notification lands in one of
		// the fire* methods below.
		this.model = model;
		this.model.registerDeviceCOMViewObserver(this);
		this.model.registerDeviceMapObserver(this);
		this.model.registerInputConfigObserver(this);
		this.model.registerOutputConfigObserver(this);
		this.model.registerLogDataObserver(this);
		this.model.registerValveTuningObserver(this);
		
		
		this.controller = controller;
		
		// Editor components must be built first. initEditorComponents calls firePortListChanged,
		// which needs toolBar and editorMenuBar, and the layout just below adds toolBar,
		// activeViewPane and statusPanel.
		initEditorComponents(controller);
		// Creates loggerFrame, which the logger file choosers and dyno dialog use as parent and
		// which is filled with menus, toolbar and tabs further down.
		initLoggerComponents(controller);
		
		 // The icon path is relative to the process working directory.
		 ImageIcon icon = new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png");
		 setIconImage(icon.getImage());	
		 
		 setTitle(Defs.EDITOR_TITLE);
		 setJMenuBar(editorMenuBar);
		 getContentPane().add(toolBar, BorderLayout.NORTH);
		 getContentPane().add(activeViewPane, BorderLayout.CENTER);
		 getContentPane().add(statusPanel, BorderLayout.SOUTH);
		 // The content gets a preferred size of 640x640 and the frame a minimum of 800x640; the
		 // frame is then asked to open maximized and is packed.
		 getContentPane().setPreferredSize(new Dimension(640, 640));	
		 setMinimumSize(new Dimension(800, 640));
		 setExtendedState(JFrame.MAXIMIZED_BOTH);
		 pack();		 
	
	
		 // Configure the logger window
		 icon = new ImageIcon("img/NexusIcon.png");
		 loggerFrame.setIconImage(icon.getImage());		 	
		 loggerFrame.setJMenuBar(loggerMenuBar);
		 loggerFrame.getContentPane().setLayout(new BorderLayout());
		 loggerFrame.getContentPane().add(loggerToolBar, BorderLayout.NORTH);
		 // The logger window has two tabs, a graph view and a chart panel, and the Logger instance
		 // supplies both.
		 JTabbedPane loggerTP = new JTabbedPane();
		 loggerTP.add( logger.getDefaultView(), "Graph View");
		 loggerTP.add( logger.getChartPanel(), "Chart View");
		 loggerFrame.getContentPane().add(loggerTP, BorderLayout.CENTER);
		 loggerFrame.setPreferredSize(new Dimension(800, 640));
		 loggerFrame.pack();

		 	        
	    // When EXIT_ON_CLOSE this calls System.exit and the program ends
		setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
			    
	    // windowClosing runs exit(), which records logger parameter visibility and calls
	    // System.exit. Window listeners are notified before the EXIT_ON_CLOSE default operation is
	    // handled, so exit() runs first.
	    addWindowListener(new EditorWindowListener());
		
	    
	    // The model is asked twice. An unaccepted EULA opens the EULA dialog; afterwards, unless
	    // the model now reports acceptance, the process exits with status 0, so the editor is
	    // never shown without it.
	    if(!model.isEulaAccepted())
	    {
	    	 EulaDialog eulaDialog = new EulaDialog(model, controller, this);
	    	 eulaDialog.setVisible(true);
	    }
	    
	    if(model.isEulaAccepted())
	    {
	    	setVisible(true);
	    }
	    else
	    {
	    	System.exit(0);
	    }
	}

/*************************************************************************
 * Private Methods
 ************************************************************************/
		
	private void initEditorComponents(ControllerInterface controller)
	{

		// Create the mouse listener for the tree and toolbar to catch clicks for keyboard focus
		EditorTableSelectionMouseListener etsml = new EditorTableSelectionMouseListener();
			
			
		// Create the file choosers
        deviceFirmwareFileChooser 	= new FilteredFileChooser(this, model.getFirmwareDirectory(), "Cortex EBC Firmware Files", "cfw");
        // Each chooser opens in a directory supplied by the model and filters by extension; the
        // control map chooser accepts both ccm4 and ccm3.
        inputConfigFileChooser	  	= new FilteredFileChooser(this, model.getInputDirectory(),  "Cortex EBC Vehicle Configuration Files", "cvc4");
		outputConfigFileChooser	  	= new FilteredFileChooser(this, model.getOutputDirectory(), "Cortex EBC Output Configuration Files", "coc4");
		deviceMapFileChooser 		= new FilteredFileChooser(this, model.getDeviceDirectory(), "Cortex EBC Control Map Files", "ccm4", "ccm3");			        
				
		// Create the dialogs. 
        feedbackDialog 			= new FeedbackDialog(model, controller, this);
        // PreferencesDialog takes controller and model in the reverse order from the other
        // dialogs.
        spoolDialog 			= new SpoolDialog(model, controller, this);
        launchDialog 			= new LaunchDialog(model, controller, this);
        overboostFSDialog		= new OverboostFSDialog(model, controller, this);
        widebandFSDialog		= new WidebandFSDialog(model, controller, this);
        flexFuelFSDialog		= new FlexFuelFSDialog(model, controller, this);
        wmiFSDialog				= new WmiFSDialog(model, controller, this);
        gearChangeDialog		= new GearChangeDialog(model, controller, this);
        inputConfigDialog		= new InputConfigDialog(model, controller, this);
        outputConfigDialog		= new OutputConfigDialog(model, controller, this);
		preferencesDialog		= new PreferencesDialog(controller, model, this);
        valveTuningDialog 		= new ValveTuningDialog(model, controller, this);
        analogScalingDialog 	= new AnalogScalingDialog(model, controller, this);
        
        
        // Create the Editor Menu Bar
		editorMenuBar = new EditorMenuBar(model, controller);
		// One shared listener is attached to the menu bar, toolbar and all five trees. Pressing
		// any of them clears every table selection.
		editorMenuBar.addMouseListener(etsml);
		
		
		// Create the Editor Tool Bar
		toolBar = new EditorToolBar(controller);
		toolBar.addMouseListener(etsml);
		
		// Enables the firmware-write item when at least one port is listed. firePortListChanged,
		// right below, derives the same item from the same condition and also fills the port list.
		if(model.getCOMPortList().size() != 0) editorMenuBar.setAdvancedWriteFirmwareItemEnabled(true);
		
		// Called directly to seed the toolbar's port list and connect controls. It must stay after
		// editorMenuBar and toolBar are created.
		firePortListChanged();
		
    	
    	// Create the status label
    	statusPanel = new JPanel(new BorderLayout());
    	statusPanel.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
    	statusLabel =new JLabel();
    	ImageIcon icon = new ImageIcon("img/network-idle.png");
    	statusLabel.setIcon(icon);
    	// The status icon starts disabled. fireConnectionStatusChanged enables it while a
    	// connection is open.
    	statusLabel.setEnabled(false);
    	statusPanel.add(statusLabel, BorderLayout.WEST);
    	
    	
    	// Create the progress bar 
    	comProgressBar = new COMProgressBar();
    	// The bar starts hidden and sits in the centre of the status bar next to the status label;
    	// fireCOMError hides it again.
    	comProgressBar.setVisible(false);
    	statusPanel.add(comProgressBar, BorderLayout.CENTER);
    	
 
    	// Configure the Master View
    	mbPane = new HiResStrategyPanel(model, controller, DEVICE_MAP_TYPE.GEAR_STRATEGY);
    	// The tree and the table pane are built for the same DEVICE_MAP_TYPE, here the gear
    	// strategy.
    	mbMapTree = new DeviceMapTree(controller, DEVICE_MAP_TYPE.GEAR_STRATEGY); 	
		mbMapTree.addMouseListener(etsml);
		
	    // The tree goes on the left inside a scroll pane and the table pane on the right. The
	    // divider starts 275 pixels in and collapses with one click; all five strategies repeat
	    // this layout.
	    mbViewPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(mbMapTree), mbPane);
	    mbViewPane.setDividerLocation(275);
	    mbViewPane.setOneTouchExpandable(true);
	  	
	    
	    // Configure the MI View
	    miPane = new HiResStrategyPanel(model, controller, DEVICE_MAP_TYPE.RPM_16_STRATEGY);
    	// Same tree/pane pairing for the RPM x 16 strategy.
    	miMapTree = new DeviceMapTree(controller, DEVICE_MAP_TYPE.RPM_16_STRATEGY);		
	    miMapTree.addMouseListener(etsml);
		
	    miViewPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(miMapTree), miPane);
	    miViewPane.setDividerLocation(275);
	    miViewPane.setOneTouchExpandable(true);
	   
	    
	    // Configure the MA View
		maPane = new AdvancedTabbedPane(model, controller);
		// The RPM_TPS strategy uses AdvancedTabbedPane instead of HiResStrategyPanel. It is the
		// only pane setFix3DRenderingEnabled reaches, and it receives profile and gear shifted by
		// one in fireDeviceMapTablesReady.
		maMapTree = new DeviceMapTree(controller, DEVICE_MAP_TYPE.RPM_TPS_STRATEGY);
		maMapTree.addMouseListener(etsml);
		
		maViewPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(maMapTree), maPane);
		maViewPane.setDividerLocation(275);
		maViewPane.setOneTouchExpandable(true);

		
		// Configure the RPM x 64 View
		rpm64Panel = new HiResStrategyPanel(model, controller, DEVICE_MAP_TYPE.RPM_64_STRATEGY);
    	// Same pairing for the RPM x 64 strategy.
    	rpm64MapTree = new DeviceMapTree(controller, DEVICE_MAP_TYPE.RPM_64_STRATEGY);
		rpm64MapTree.addMouseListener(etsml);
    
    	rpm64ViewPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(rpm64MapTree), rpm64Panel);
    	rpm64ViewPane.setDividerLocation(275);
    	rpm64ViewPane.setOneTouchExpandable(true);
		
    	// Configure the SPEED x 64 View
		speedPanel = new HiResStrategyPanel(model, controller, DEVICE_MAP_TYPE.SPEED_STRATEGY);
    	// Same pairing for the speed strategy.
    	speedMapTree = new DeviceMapTree(controller, DEVICE_MAP_TYPE.SPEED_STRATEGY);
		speedMapTree.addMouseListener(etsml);
    
    	speedViewPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(speedMapTree), speedPanel);
    	speedViewPane.setDividerLocation(275);
    	speedViewPane.setOneTouchExpandable(true);
		
    	
    	// Starts as a split pane of two empty panels and is what the constructor places in the
    	// centre. fireDeviceMapLoaded removes it and puts one of the five strategy split panes
    	// there instead.
    	activeViewPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JPanel(), new JPanel());
	    activeViewPane.setDividerLocation(275);
	    activeViewPane.setOneTouchExpandable(true);
	   
	    
	}
	
	private void initLoggerComponents(ControllerInterface controller)
	{
		// The logger is a separate top-level JFrame. No close operation is set on it here, so
		// closing it uses JFrame's default of hiding the window.
		loggerFrame = new JFrame(Defs.LOGGER_TITLE); 
		loggerFileChooser = new FilteredFileChooser(loggerFrame, model.getLogsDirectory(), "Cortex EBC Data Log Files", "cdl4");
		dynoFileChooser = new FilteredFileChooser(loggerFrame, model.getDynoDirectory(), "Cortex EBC Dyno Configuration Files", "cdc4");
		// The dyno dialog is parented to the logger frame. showDynoConfigDialog and
		// fireLogDataUpdated fill its fields from the model.
		dynoConfigDialog = new DynoConfigDialog(controller, loggerFrame);
		loggerMenuBar = new LoggerMenuBar(controller);
		loggerToolBar = new LoggerToolBar(controller);
	       
		
        
		// Only the label font size comes from the model; the other constructor arguments are
		// fixed.
		logger = new Logger(30, 18, model.getLoggerLabelFontSize(), "s", new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png"));
		
		// Registers every parameter the model lists, in model order, with its units, colour,
		// displayed flag, signedness, maximum and stroke width. An empty list leaves the logger
		// with no parameters.
		String[] params = model.getLoggerParameters();
		for(int i=0; i< params.length; i++)
		{
			String paramName = params[i];
			String paramUnits = model.getLoggerParamUnits(paramName);
			Color paramColor = model.getLoggerParamColor(paramName);
			boolean paramDisplayed = model.getLoggerParamDisplayed(paramName);
			boolean paramSigned= model.getLoggerParamSigned(paramName);
			int paramMax= model.getLoggerParamMax(paramName);
			int paramWidth = model.getLoggerParamStrokeWidth(paramName);
			
			logger.addLoggerParam(paramName,paramUnits, paramColor, paramDisplayed, paramSigned, paramMax, paramWidth);
		}

		
	}
	

/*************************************************************************
 * Public Methods
 ************************************************************************/
	
	
	public void exit()
	{
		// The logger's displayed and idle lists are copied back into the model as displayed true
		// or false, so changes the user made in the logger are recorded in the model before the
		// process ends.
		Vector<String> displayList = logger.getDisplayList();
		Vector<String> idleList = logger.getIdleList();
		
		for(int i=0; i< displayList.size(); i++) model.setLoggerParamDisplayed(displayList.get(i), true);
		for(int i=0; i< idleList.size(); i++) model.setLoggerParamDisplayed(idleList.get(i), false);
		
		// System.exit ends the JVM here, so code after any call to exit() never runs.
		System.exit(0);
	}
	
	 /**
	  * Each open/save method returns whatever its chooser's openFile or saveFile returns. The map,
	  * firmware and config choosers were built with this frame as parent, and the log and dyno
	  * choosers with the logger frame.
	  */
	 public File openDeviceFirmwareFile()
	 {
		 return deviceFirmwareFileChooser.openFile();	
	 }     
	    
	 public File openDeviceMapFile()
	 {
		 return deviceMapFileChooser.openFile();	
	 }
	    
	 public File saveDeviceMapFileAs()
	 {
		 return deviceMapFileChooser.saveFile();
	 } 
	    
	 public File openInputConfigFile()
	 {
		 return inputConfigFileChooser.openFile();
	 }
	    
	 public File saveInputConfigFile()
	 {
		 return inputConfigFileChooser.saveFile();
	 }
	    
	 public File openOutputConfigFile()
	 {
		 return outputConfigFileChooser.openFile();
	 }
	    
	 public File saveOutputConfigFile()
	 {
		 return outputConfigFileChooser.saveFile();
	 }
	    
	public  File openLoggerFile()
	 {
		 return loggerFileChooser.openFile();
	 }
	    
	 public File saveLoggerFileAs()
	 {
		 return loggerFileChooser.saveFile();
	 }
	    
	 public  File openDynoConfigFile()
	 {
		 return dynoFileChooser.openFile();
	 }
	    
	 public File saveDynoConfigFile()
	 {
		 return dynoFileChooser.saveFile();
	 }
	  
	 /**
	  * Returns the port name currently selected in the toolbar's port list.
	  */
	 public String getCOMPort()
	 {
		 return toolBar.getSelectedPort();
	 }

	
	 /**
	  * Maps a settings edit mode to the dialog that edits it and returns that dialog's current
	  * user data; any mode not listed returns null. fireControlMapSettingsRequested uses the same
	  * mode-to-dialog pairing to fill and show the dialogs.
	  */
	 public DeviceMapUserData getUserData(DEVICE_MAP_SETTING_EDIT_MODE mode)
	 {
		 switch(mode)
		 {	
			 case EDIT_SPOOL:
				 return spoolDialog.getDeviceMapUserData();
		
			 case EDIT_LAUNCH:
				 return launchDialog.getDeviceMapUserData();
		
			 case EDIT_FEEDBACK:
				 return feedbackDialog.getDeviceMapUserData();
		
			 case EDIT_OVERBOOST:
				 return overboostFSDialog.getDeviceMapUserData();
		
			 case EDIT_WIDEBAND:
				 return widebandFSDialog.getDeviceMapUserData();

			 case EDIT_FLEX_FUEL:
				 return flexFuelFSDialog.getDeviceMapUserData();

			 case EDIT_WMI:
				 return wmiFSDialog.getDeviceMapUserData();
	 
			 case EDIT_GEAR_CHANGE:
				 return gearChangeDialog.getDeviceMapUserData();
		
			 default:
				 return null;
		 }
	 }
	 
		 
	/**
	 * Reads the table from the pane that matches the model's current map type, not from the model
	 * itself; an unmatched type returns null. The DC, selection, text-field and edit-type getters
	 * below use the same dispatch.
	 */
	public double[][] getBoostTable()
	{
		switch(model.getDeviceMapType())
		{
		case GEAR_STRATEGY:
			return mbPane.getBoost();
			
		case RPM_16_STRATEGY:
			return miPane.getBoost();
		
		case RPM_TPS_STRATEGY:
			return maPane.getBoost();
			
		case RPM_64_STRATEGY:
			return rpm64Panel.getBoost();
	
		case SPEED_STRATEGY:
			return speedPanel.getBoost();
		
		default:
			return null;
		}
	}	
	
	/**
	 * Same dispatch as getBoostTable for the DC table; an unmatched type returns null.
	 */
	public double[][] getDCTable()
	{
		switch(model.getDeviceMapType())
		{
		case GEAR_STRATEGY:
			return mbPane.getDC();
			
		case RPM_16_STRATEGY:
			return miPane.getDC();
		
		case RPM_TPS_STRATEGY:
			return maPane.getDC();
			
		case RPM_64_STRATEGY:
			return rpm64Panel.getDC();

		case SPEED_STRATEGY:
			return speedPanel.getDC();
			
		default:
			return null;
		}
	}
	
	
	 /**
	  * The selection getters return 0 when the map type matches none of the five cases, so a
	  * caller cannot tell that apart from a real selection at index 0.
	  */
	 public int getSelectedColumn()
	 {
		 switch(model.getDeviceMapType())
		 {
		 	 case GEAR_STRATEGY:
		 		 return mbPane.getTableSelectedColumn();
		 		
		 	 case RPM_16_STRATEGY:
		 		 return miPane.getTableSelectedColumn();
		 
		 	 case RPM_TPS_STRATEGY:
		 		 return maPane.getTableSelectedColumn();
		 		
		 	 case RPM_64_STRATEGY:
		 		 return rpm64Panel.getTableSelectedColumn();
	
		 	 case SPEED_STRATEGY:
		 		 return speedPanel.getTableSelectedColumn();
		 	
		 	 default:
		 		 return 0;
		 }	 
	 }
	 
	 
	 public int getSelectedColumnCount()
	 {
		 switch(model.getDeviceMapType())
		 {
		 	 case GEAR_STRATEGY:
		 		 return mbPane.getTableSelectedColumnCount();
		 		
		 	 case RPM_16_STRATEGY:
		 		 return miPane.getTableSelectedColumnCount();
		 
		 	 case RPM_TPS_STRATEGY:
		 		 return maPane.getTableSelectedColumnCount();
		 		
		 	 case RPM_64_STRATEGY:
		 		 return rpm64Panel.getTableSelectedColumnCount();

		 	 case SPEED_STRATEGY:
		 		 return speedPanel.getTableSelectedColumnCount();
		 		
		 	 default:
		 		 return 0;
		 }	 
	 }	
	
	
	 public int getSelectedRow()
	 {
		 switch(model.getDeviceMapType())
		 {
		 	 case GEAR_STRATEGY:
		 		 return mbPane.getTableSelectedRow();
		 		
		 	 case RPM_16_STRATEGY:
		 		 return miPane.getTableSelectedRow();
		 
		 	 case RPM_TPS_STRATEGY:
		 		 return maPane.getTableSelectedRow();
		 		
		 	 case RPM_64_STRATEGY:
		 		 return rpm64Panel.getTableSelectedRow();
	
		 	 case SPEED_STRATEGY:
		 		 return speedPanel.getTableSelectedRow();
		 
		 	 default:
		 		 return 0;
		 }
	 }
	 
	 
	 public int getSelectedRowCount()
	 {
		 switch(model.getDeviceMapType())
		 {
		 	 case GEAR_STRATEGY:
		 		 return mbPane.getTableSelectedRowCount();
		 		
		 	 case RPM_16_STRATEGY:
		 		 return miPane.getTableSelectedRowCount();
		 
		 	 case RPM_TPS_STRATEGY:
		 		 return maPane.getTableSelectedRowCount();
		 		
		 	 case RPM_64_STRATEGY:
		 		 return rpm64Panel.getTableSelectedRowCount();

		 	 case SPEED_STRATEGY:
		 		 return speedPanel.getTableSelectedRowCount();
		 
		 	 default:
		 		 return 0;
		 }	
	 }
	 
	 
	 /**
	  * Returns 0.0 when the map type matches no pane.
	  */
	 public double getTextFieldValue()
	 {
		 switch(model.getDeviceMapType())
		 {
		 	 case GEAR_STRATEGY:
		 		 return mbPane.getTextFieldValue();
		 		
		 	 case RPM_16_STRATEGY:
		 		 return miPane.getTextFieldValue();
		 
		 	 case RPM_TPS_STRATEGY:
		 		 return maPane.getTextFieldValue();
		 		
		 	 case RPM_64_STRATEGY:
		 		 return rpm64Panel.getTextFieldValue();

		 	 case SPEED_STRATEGY:
		 		 return speedPanel.getTextFieldValue();
		 
		 	 default:
		 		 return 0.0;
		 }
	 }

		 
	 /**
	  * Returns null when the map type matches no pane.
	  */
	 public DEVICE_MAP_TABLE_EDIT_MODE getEditType()
	 {
		 switch(model.getDeviceMapType())
		 {
		 	 case GEAR_STRATEGY:
		 		 return mbPane.getEditType();
		 		
		 	 case RPM_16_STRATEGY:
		 		 return miPane.getEditType();
		 
		 	 case RPM_TPS_STRATEGY:
		 		 return maPane.getEditType();
		 
		 	 case RPM_64_STRATEGY:
		 		 return rpm64Panel.getEditType();

		 	 case SPEED_STRATEGY:
		 		 return speedPanel.getEditType();
		 
		 	 default:
		 		 return null;
		 }	
	 }
	
	 
	 /**
	  * A typed character goes to the output config dialog if it is showing, otherwise to the WMI
	  * dialog if that is showing, and only otherwise to the active strategy pane. If both dialogs
	  * are open, the output dialog gets it.
	  */
	 public void editTextFieldValue(char c)
	 {
		 if (outputConfigDialog.isVisible()) 
		 {
			 outputConfigDialog.editTextFieldValue(c);
		 } 
		 else if (wmiFSDialog.isVisible())
		 {
			 wmiFSDialog.editTextFieldValue(c);
		 } 
		 else
		 {
			 switch(model.getDeviceMapType())
			 {
			 	 case GEAR_STRATEGY:
			 		 mbPane.editTextFieldValue(c);
			 		 break;
			 		
			 	 case RPM_16_STRATEGY:
			 		 miPane.editTextFieldValue(c);
			 		 break;
			 
			 	 case RPM_TPS_STRATEGY:
			 		 maPane.editTextFieldValue(c);
			 		 break;
			 
			 	 case RPM_64_STRATEGY:
			 		 rpm64Panel.editTextFieldValue(c);
			 		 break;
			 		 
			 	 case SPEED_STRATEGY:
			 		 speedPanel.editTextFieldValue(c);
			 		 break;

			 	 default:
			 		 break;
			 }	
		 }
	 }

	 /**
	  * Copy is handled by the active pane; an unmatched type does nothing.
	  */
	 public void tableCopy()
	 {
		 switch(model.getDeviceMapType())
		 {
		 	 case GEAR_STRATEGY:
		 		 mbPane.tableCopy();
		 		 break;
		 		
		 	 case RPM_16_STRATEGY:
		 		 miPane.tableCopy();
		 		 break;
		 
		 	 case RPM_TPS_STRATEGY:
		 		 maPane.tableCopy();
		 		 break;
		 
		 	 case RPM_64_STRATEGY:
		 		 rpm64Panel.tableCopy();
		 		 break;
		 		 
		 	 case SPEED_STRATEGY:
		 		 speedPanel.tableCopy();
		 		 break;

		 	 default:
		 		 break;
		 }	
	 }

	 /**
	  * Returns the values currently entered in the input config dialog, not the model's copy.
	  */
	 public InputConfigUserData getInputConfigUserData()
	 {
		return inputConfigDialog.getInputConfigUserData();
	 }
	 

	 /**
	  * Returns the values currently entered in the output config dialog.
	  */
	 public OutputConfigUserData getOutputConfigUserData()
	 {
		return outputConfigDialog.getOutputConfigUserData();
	 }

	 
	 /**
	  * Passes the scale straight to the logger graph.
	  */
	 public void setGraphScale(int scale)
	 {
		 logger.setScale(scale);
	 }
	 
	
	 public int getLoggerCursorPos()
	 {
		 return logger.getCursorPos();
	 }
	
	 
	 /**
	  * Builds an array of Defs.GEAR_COUNT entries, with entry i taken from the dyno dialog's gear
	  * i field; if the count were 6, gears 0 to 5 would be read.
	  */
	 public double[] getDynoGearRatios()
	 {
		 double[] gearRatios = new double[Defs.GEAR_COUNT];
		 
		 for(int i=0; i<gearRatios.length; i++) gearRatios[i] = dynoConfigDialog.getGearRatio(i);
	
		 return gearRatios;
	 }	 
	
	 /**
	  * The dyno getters return the dialog's current fields, which showDynoConfigDialog and
	  * fireLogDataUpdated fill from the model.
	  */
	 public double getDynoFinalRatio() { return dynoConfigDialog.getFinalRatio(); } 
	 
	 public int getDynoTireW() { return dynoConfigDialog.getTireW(); }
	 public int getDynoTireA() { return dynoConfigDialog.getTireA(); }
	 public int getDynoTireD() { return dynoConfigDialog.getTireD(); }
	 public double getDynoMass() { return dynoConfigDialog.getMass(); }
	 public double getDynoArea() { return dynoConfigDialog.getArea(); }
	 public double getDynoDrag() { return dynoConfigDialog.getDrag(); }
	 public double getDynoTemp() { return dynoConfigDialog.getTemp(); }
	 public double getDynoPressure() { return dynoConfigDialog.getPressure(); }
	 public String getDynoSpeedSource() { return dynoConfigDialog.getSpeedSource(); }
	 public int getDynoSmoothing() { return dynoConfigDialog.getSmoothing(); }
	 
	 
	 /**
	  * Directory and display preferences come from the preferences dialog's fields, not from the
	  * model.
	  */
	 public String getDeviceDirectory() 	{ return preferencesDialog.getDeviceDirectory();  }
	 public String getInputDirectory() 		{ return preferencesDialog.getInputDirectory(); }
	 public String getOutputDirectory() 	{ return preferencesDialog.getOutputDirectory(); }
	 public String getLogsDirectory() 		{ return preferencesDialog.getLogsDirectory(); }
	 public String getDynoDirectory() 		{ return preferencesDialog.getDynoDirectory(); }
	 public String getFirmwareDirectory() 	{ return preferencesDialog.getFirmwareDirectory(); }
		 
	 public Color getLoggerParamColorPreference(String paramName)
	 {
		 return preferencesDialog.getParamColor(paramName);
	 }
	
	
	 public int getLoggerParamMaxPreference(String paramName)
	 {
		 return preferencesDialog.getParamMax(paramName);
	 }
	
	
	 public int getLoggerParamWidthPreference(String paramName)
	 {
		 return preferencesDialog.getParamWidth(paramName);
	 }
	 
		
	 public double getBoost3DDisplayMax()
	 {
		 return preferencesDialog.getBoost3DDisplayMax();
	 }
	 
	 
	 public double getBoostColorMax()
	 {
		 return preferencesDialog.getBoostColorMax();
	 }
	 
	 public boolean get3DSuppressed()
	 {
		 return preferencesDialog.get3DSuppressed();
	 }
	 
	 /**
	  * Only the RPM_TPS pane receives this toggle; the other four panes are left unchanged.
	  */
	 public void setFix3DRenderingEnabled(boolean enabled) 
	 {
		 maPane.setFix3DRenderingEnabled(enabled);
	 }
	 
	 /**
	  * Clears the selection in all five panes, not just the active one, then moves keyboard focus
	  * from its current owner to the next component.
	  */
	 public void clearTableSelections()
	 {
		 mbPane.clearDataTableSelection();
		 miPane.clearDataTableSelection();
		 maPane.clearDataTableSelection();
		 rpm64Panel.clearDataTableSelection();
		 speedPanel.clearDataTableSelection();
	
		 KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
	 }
	 
	 /**
	  * Starts a progress display. A maximum of 1 makes the bar indeterminate:
	  * createCOMProgressMonitor("Reading", 1) spins until fireCOMProgress reports 1. COM actions
	  * are disabled and the UI is locked until fireCOMProgress, fireCOMError or one of the error
	  * handlers unlocks it.
	  */
	 public void createCOMProgressMonitor(String name, int max)
	 {
		 comProgressBar.initialize(name, "", max);
		 comProgressBar.setIndeterminate(max == 1);	
		 enableCOMActions(false);
		 operationStarted();
	 }

	 
	 /**
	  * Locks every editor menu, the main toolbar controls and the New/Open/Save/Done buttons of
	  * the input and output dialogs. Read, write and stream controls are handled separately by
	  * enableCOMActions, and every lock needs a matching operationFinished.
	  */
	 private void operationStarted()
	 {	
		 editorMenuBar.setFileMenuEnabled(false);
		 editorMenuBar.setDeviceMenuEnabled(false);
		 editorMenuBar.setLoggerMenuEnabled(false);
		 editorMenuBar.setAdvancedMenuEnabled(false);
		 editorMenuBar.setHelpMenuEnabled(false);
		 
		 toolBar.setPortListEnabled(false);
		 toolBar.setConnectButtonEnabled(false);
		 toolBar.setRefreshButtonEnabled(false);
		 toolBar.setOpenButtonEnabled(false);
		 toolBar.setSaveButtonEnabled(false);
		 toolBar.setSaveAsButtonEnabled(false);
		 toolBar.setInputButtonEnabled(false);
		 toolBar.setOutputButtonEnabled(false);
		 toolBar.setLoggerButtonEnabled(false);
		 
		 inputConfigDialog.setNewEnabled(false);
		 inputConfigDialog.setOpenEnabled(false);
		 inputConfigDialog.setSaveEnabled(false);
		 inputConfigDialog.setDoneEnabled(false);
		 
		 outputConfigDialog.setNewEnabled(false);
		 outputConfigDialog.setOpenEnabled(false);
		 outputConfigDialog.setSaveEnabled(false);
		 outputConfigDialog.setDoneEnabled(false);
	 }
	 
	 /**
	  * Reverses operationStarted, but not every control simply returns to true. The port list and
	  * refresh button stay off while connected, and the save buttons depend on whether a map
	  * exists.
	  */
	 private void operationFinished()
	 {
		 editorMenuBar.setFileMenuEnabled(true);
		 editorMenuBar.setDeviceMenuEnabled(true);
		 editorMenuBar.setLoggerMenuEnabled(true);
		 editorMenuBar.setAdvancedMenuEnabled(true);
		 editorMenuBar.setHelpMenuEnabled(true);
		 
		 toolBar.setPortListEnabled(!model.getConnectionStatus());
		 toolBar.setConnectButtonEnabled(true);
		 toolBar.setRefreshButtonEnabled(!model.getConnectionStatus());
		 toolBar.setOpenButtonEnabled(true);
		 toolBar.setSaveButtonEnabled(model.doesMapExist());
		 toolBar.setSaveAsButtonEnabled(model.doesMapExist());
		 toolBar.setInputButtonEnabled(true);
		 toolBar.setOutputButtonEnabled(true);
		 toolBar.setLoggerButtonEnabled(true);
		 
		 inputConfigDialog.setNewEnabled(true);
		 inputConfigDialog.setOpenEnabled(true);
		 inputConfigDialog.setSaveEnabled(true);
		 inputConfigDialog.setDoneEnabled(true); 

		 outputConfigDialog.setNewEnabled(true);
		 outputConfigDialog.setOpenEnabled(true);
		 outputConfigDialog.setSaveEnabled(true);
		 outputConfigDialog.setDoneEnabled(true); 
	 }
	 
	 /**
	  * Toggles every control that needs a live device. Device write and the toolbar read and write
	  * buttons also need a loaded map, so without one they are forced off even when enabled is
	  * true.
	  */
	 private void enableCOMActions(boolean enabled)
	 {
		 loggerMenuBar.setOptionsLogItemEnabled(enabled);
		 loggerMenuBar.setOptionsStreamItemEnabled(enabled);
	  
		 loggerToolBar.setStreamEnabled(enabled);
		 loggerToolBar.setLogEnabled(enabled); 
	 
		 editorMenuBar.setDeviceReadMapItemEnabled(enabled);
		 editorMenuBar.setAdvancedValveTuningItemEnabled(enabled);
		 editorMenuBar.setAdvancedAnalogScalingItemEnabled(enabled);
		 editorMenuBar.setAdvancedInitMemoryItemEnabled(enabled);
		 
		 if(model.doesMapExist())
		 {
			 editorMenuBar.setDeviceWriteMapItemEnabled(enabled);
			 toolBar.setReadButtonEnabled(enabled);
			 toolBar.setWriteButtonEnabled(enabled);
		 }
		 else
		 {
			 editorMenuBar.setDeviceWriteMapItemEnabled(false);
			 toolBar.setReadButtonEnabled(false);
			 toolBar.setWriteButtonEnabled(false);
		 }
		 
		 inputConfigDialog.setReadEnabled(enabled);
		 inputConfigDialog.setWriteEnabled(enabled);
	
		 outputConfigDialog.setReadEnabled(enabled);
		 outputConfigDialog.setWriteEnabled(enabled);
	 }
	 
	 /**
	  * Shows the logger frame centred on the editor when it is hidden; if it is already showing,
	  * it only requests focus.
	  */
	 public void setLoggerFrameVisible(boolean visible)
	 {
		 if(!loggerFrame.isVisible())
		 {
			 loggerFrame.setLocationRelativeTo(this);
			 loggerFrame.setVisible(true);
		 }
		 else loggerFrame.requestFocus();
	 }

	 /**
	  * Pushes colour, maximum and stroke width from the model into the logger for every parameter.
	  * Units, signedness and displayed state keep the values registered at start-up.
	  */
	 public void updateLogger()
	 {	
		 String 	params[] = model.getLoggerParameters();
		
		 for(int i=0; i< params.length; i++)
		 { 	
			 logger.setLoggerParamColor(params[i], model.getLoggerParamColor(params[i]));
			 logger.setLoggerParamMax(params[i], model.getLoggerParamMax(params[i]));
			 logger.setLoggerParamWidth(params[i], model.getLoggerParamStrokeWidth(params[i]));
		 }

	 }
	 
	 public void showLoggerDisplayValuesDialog()
	 {
		 logger.showDisplayValuesDialog();
	 }
	 
	 public void setLoggerFileSaveItemEnabled(boolean enabled)
	 {
		 loggerMenuBar.setFileSaveItemEnabled(enabled);
	 }
	 
	 /**
	  * Copies the dyno settings from the model into the dialog one field at a time, then shows it.
	  * The number of gear ratios written equals the length of the model's array.
	  */
	 public void showDynoConfigDialog()
	 {
		 double[] gearRatios = model.getDynoGearRatios();

		 for(int i=0; i<gearRatios.length; i++) dynoConfigDialog.setGearRatio(i, gearRatios[i]);

		 dynoConfigDialog.setFinalRatio(model.getDynoFinalRatio());
	
		 dynoConfigDialog.setTireW(model.getDynoTireW());
		 dynoConfigDialog.setTireA(model.getDynoTireA());
		 dynoConfigDialog.setTireD(model.getDynoTireD());
	
		 dynoConfigDialog.setMass(model.getDynoMass());
		 dynoConfigDialog.setArea(model.getDynoArea());
		 dynoConfigDialog.setDrag(model.getDynoDrag());
		 dynoConfigDialog.setTemp(model.getDynoTemp());
		 dynoConfigDialog.setPressure(model.getDynoPressure());
		 dynoConfigDialog.setSmoothing(model.getDynoSmoothing());
	
		 dynoConfigDialog.setSpeedSource(model.getDynoSpeedSource());

		 dynoConfigDialog.setVisible(true);
	 }
	 
	 
	 public void showPreferencesDialog()
	 {
		 preferencesDialog.setVisible(true);
	 }
	 
	 
	 
	 /**
	  * The confirm dialog is parented to the logger frame when that frame has focus, otherwise to
	  * the editor. Only YES returns true, so NO or closing the dialog returns false.
	  */
	 public boolean getUserSaveMapInput()
	 {
		 JFrame frame;
		 if(loggerFrame.isFocused())
		 {
			 frame = loggerFrame;
		 }
		 else frame = View.this;
	
		 int response = JOptionPane.showConfirmDialog(frame, "Control Map settings have not been saved.\r\nWould you like to continue without saving?", null, JOptionPane.YES_NO_OPTION);
	
		 if(response == JOptionPane.YES_OPTION)
		 {
			 return true;
		 }
		 return false; 
	 }
	 
	 
	 /**
	  * Same as the message form, with the fixed prompt "Are you sure?".
	  */
	 public boolean getUserProceedInput()
	 {
		 return getUserProceedInput("Are you sure?");
	 }
	 
	 public boolean getUserProceedInput(String msg)
	 {
		 JFrame frame;
		 if(loggerFrame.isFocused())
		 {
			 frame = loggerFrame;
		 }
		 else frame = View.this;
	
		 int response = JOptionPane.showConfirmDialog(frame, msg, null, JOptionPane.YES_NO_OPTION);
	
		 if(response == JOptionPane.YES_OPTION)
		 {
			 return true;
		 }
		 return false;
	 }
	 
	 /**
	  * The prompt includes the file's absolute path, with the same choice of parent and the same
	  * YES-only rule.
	  */
	 public boolean getUserOverwriteInput(File f)
	 {	
		 JFrame frame;
		 if(loggerFrame.isFocused())
		 {
			 frame = loggerFrame;
		 }
		 else frame = View.this;
		 
		 int response = JOptionPane.showConfirmDialog(frame, "File " + f.getAbsolutePath() + " already exists. Overwrite?", null, JOptionPane.YES_NO_OPTION);

		 if(response == JOptionPane.YES_OPTION)
		 {
			 return true;
		 }
		 return false;
	 }
	 
/*************************************************************************
 * Observer Methods
 ************************************************************************/
	     
	@Override
	public void fireConnectionStatusChanged()
	{
		// One connection flag drives everything. When connected is true, the status icon lights,
		// Disconnect is enabled and Connect disabled, the port list and refresh button lock, and
		// COM actions are enabled; false reverses each of these.
		boolean connected = model.getConnectionStatus();
		
		statusLabel.setEnabled(connected);
		
		editorMenuBar.setDeviceConnectItemEnabled(!connected);
		editorMenuBar.setDeviceDisconnectItemEnabled(connected);

		toolBar.setConnected(connected);
		toolBar.setPortListEnabled(!connected);
		toolBar.setRefreshButtonEnabled(!connected);
		
		enableCOMActions(connected);
	}

	@Override
	public void firePortListChanged()
	{
		// The port list is pushed first. With a non-empty list, the Connect and Disconnect items
		// follow the connection state; with an empty list, connecting and firmware writing are all
		// disabled.
		toolBar.setPortList(model.getCOMPortList());
		
		if(model.getCOMPortList().size() != 0)
		{
			toolBar.setConnectButtonEnabled(true);
			editorMenuBar.setDeviceConnectItemEnabled(!model.getConnectionStatus());
			editorMenuBar.setDeviceDisconnectItemEnabled(model.getConnectionStatus());
			editorMenuBar.setAdvancedWriteFirmwareItemEnabled(true);	
		}
		else
		{
			editorMenuBar.setDeviceConnectItemEnabled(false);
			editorMenuBar.setDeviceDisconnectItemEnabled(false);
			editorMenuBar.setAdvancedWriteFirmwareItemEnabled(false);	
			toolBar.setConnectButtonEnabled(false);
		}
		
	}

	@Override
	public void firePortUnavailable()
	{
		JOptionPane.showMessageDialog(this, "The selected COM Port is no longer available.", "Error", JOptionPane.ERROR_MESSAGE);
	}


	@Override
	public void fireOperationStarted(String msg, int steps)
	{
		// Delegates to createCOMProgressMonitor, so steps of 1 gives an indeterminate bar.
		createCOMProgressMonitor(msg, steps);
	}


	@Override
	public void fireCOMProgress(int progress)
	{
		// Progress at or past the maximum ends an operation, and what happens next depends on the
		// note the bar was initialized with. The primary and display firmware callbacks use
		// "Firmware Updating", which keeps the UI locked. The memory callback uses "Firmware
		// Done", which disconnects, informs the user and unlocks. Any other note, such as the
		// empty note from createCOMProgressMonitor, unlocks and restores COM actions to match the
		// connection state.
		comProgressBar.setValue(progress);
		
		if(progress >= comProgressBar.getMaximum() && comProgressBar.getNote().compareTo("Firmware Updating") != 0)
		{	
			if(comProgressBar.getNote().compareTo("Firmware Done") == 0)
			{
				// The disconnect request is made before the completion message box appears.
				controller.disconnect();
				
				JOptionPane.showMessageDialog(this, 
						"Firmware successfully updated.\r\n" + 
						"Cortex EBC Control Map Profile and outputs have been set to OFF.\r\n" +
						"The USB connection with the Cortex EBC device has been closed.", "Firmware Update Complete", JOptionPane.INFORMATION_MESSAGE);
				operationFinished();
			}
			else
			{
				// Unlocks first; enableCOMActions then overrides the COM controls using the live
				// connection state.
				operationFinished();
				enableCOMActions(model.getConnectionStatus());
				toolBar.setConnectButtonEnabled(true);
			}
		}
		
	}

	@Override
	public void fireDeviceFirmwareFramesLoaded(int frames)
	{
		// Primary firmware: the bar is reinitialized with the frame count as its maximum and the
		// note "Firmware Updating", so reaching the maximum does not unlock the UI.
		comProgressBar.initialize("Updating Cortex EBC: Updating Primary Firmware", "Firmware Updating", frames);
		enableCOMActions(false);
		operationStarted();
	}
	
	@Override
	public void fireDisplayFirmwareFramesLoaded(int frames)
	{
		// Display firmware uses the same note, so it also stays locked when it completes.
		comProgressBar.initialize("Updating Cortex EBC: Updating Display Firmware", "Firmware Updating", frames);
		enableCOMActions(false);
		operationStarted();
	}

	@Override
	public void fireMemoryFirmwareFramesLoaded(int frames)
	{
		// Memory initialization uses the note "Firmware Done", so its completion is the step that
		// finishes the sequence in fireCOMProgress.
		comProgressBar.initialize("Updating Cortex EBC: Initializing Memory", "Firmware Done", frames);
		enableCOMActions(false);
		operationStarted();
	}


	@Override
	public void fireFirmwareFileError()
	{	
		// Fills the bar and unlocks directly, without going through fireCOMProgress. COM actions
		// are re-enabled whatever the connection state, although enableCOMActions still keeps the
		// map-dependent controls off when no map exists.
		comProgressBar.setValue(comProgressBar.getMaximum());

		enableCOMActions(true);
		operationFinished();
		
		JOptionPane.showMessageDialog(this, "Error opening firmware file.", "Error", JOptionPane.ERROR_MESSAGE);
	}
	
	@Override
	public void fireIncompatibleDeviceMap()
	{
		// Same unlock as a firmware file error, followed by its own message.
		comProgressBar.setValue(comProgressBar.getMaximum());
	
		enableCOMActions(true);
		operationFinished();
	
		JOptionPane.showMessageDialog(this, "Control Map Level Not Supported.", "Error", JOptionPane.ERROR_MESSAGE);
	}

	@Override
	public void fireDeviceInfoLoaded()
	{
		// The serial comes from the first DEVICE_INFO_SERIAL_NUMBER_SIZE bytes, the hardware
		// version from bytes 0 to 2, the firmware version from bytes 6 to 8 and the strategy from
		// DEVICE_INFO_MAP_TYPE_OFFSET.
		byte [] deviceInfo = model.getDeviceInfo();
		
		StringBuilder serialBuilder	= new StringBuilder();
		for(int i=0; i<Defs.DEVICE_INFO_SERIAL_NUMBER_SIZE;i++)
		{
			StringBuilder sb = new StringBuilder();
			// Masking with 0xFF turns the signed byte into 0 to 255 before hex conversion: byte -1
			// becomes 255 and "ff", and a lone digit such as "5" is padded to "05". A dash follows
			// the third byte, so bytes 01 0A FF 20 give "010aff-20", shown uppercased.
			sb.append(Integer.toHexString(deviceInfo[i] & 0x000000FF));
			
			if(sb.length() < 2)
			{
				sb.insert(0, '0');
			}
				
			String hex = sb.toString();
			
			serialBuilder.append(hex);
			if(i==2) serialBuilder.append("-");
		}
		String serialStr 	 = serialBuilder.toString();
		// Hardware and firmware versions are three bytes joined with dots: bytes 4, 0, 3 give
		// "4.0.3".
		String hardwareStr	 = Integer.toString(((int)deviceInfo[0])) + "." + ((int)deviceInfo[1]) + "." + ((int)deviceInfo[2]);
		String firmwareStr   = Integer.toString(((int)deviceInfo[6])) + "." + ((int)deviceInfo[7]) + "." + ((int)deviceInfo[8]);
		// Major, minor and patch in one number, one byte each, so 4.0.10 (0x04000A) ranks above
		// 4.0.3 (0x040003).
		int firmwareVersion	 = (deviceInfo[6] & 0xFF) << 16 | (deviceInfo[7] & 0xFF) << 8 | (deviceInfo[8] & 0xFF);
		String controlStr;
		
		// Strategy byte values 0 to 4 map to Basic, RPM x 16, RPM + TPS, RPM x 64 and MPH x 64 in
		// that order; any other value shows "Unknown.".
		int mapType = (int)deviceInfo[Defs.DEVICE_INFO_MAP_TYPE_OFFSET];
		switch(mapType)
		{
			case 0:
				controlStr = "Basic";
				break;
				
			case 1:
				controlStr = "RPM x 16";
				break;
				
			case 2:
				controlStr = "RPM + TPS";
				break;
				
			case 3:
				controlStr = "RPM x 64";
				break;
				
			case 4:
				controlStr = "MPH x 64";
				break;
				
			default:
				controlStr = "Unknown.";
				break;
		}

		// The version is compared by number against the minimum supported version. Below it, the
		// user either updates or is disconnected, and the info dialog is not shown.
		if(firmwareVersion < 0x040003) 
		{
			// YES starts a firmware update from Defs.FIRMWARE_MIN_FILENAME in the relative
			// firmware directory; NO disconnects. Both actions are queued with invokeLater, so
			// they run after this callback has returned.
			int response = JOptionPane.showConfirmDialog(this, "The Cortex EBC device detected requires a firmware update to use this software version.\r\nUpdate Cortex EBC device firmware to minimum required version for this software?", null, JOptionPane.YES_NO_OPTION);
			
			if(response == JOptionPane.YES_OPTION)
			{
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run()
					{
						controller.doFirmwareUpdate(new File("firmware" + System.getProperty("file.separator") + Defs.FIRMWARE_MIN_FILENAME));
					}
				});
			}
			else
			{
				SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run()
					{
						controller.disconnect();
					}
				});
			}
			// Returning here skips both the update notice and the device info dialog.
			return;
		}
		
		// Firmware at or above 4.0.4 still connects. It only adds an informational notice before
		// the device info.
		if(firmwareVersion >= 0x040004){
			
			// Shown before the device info dialog, so at these firmware levels the user dismisses
			// two messages.
			JOptionPane.showMessageDialog(this, "This software version may not support all features available on current device hardware.\r\nPlease download the latest software from https://software-vendor.example/downloads to ensure correct operation.", "Software Update Suggested", JOptionPane.INFORMATION_MESSAGE);
		
		}
		
		// Each label and its value sit on separate lines.
		JOptionPane.showMessageDialog(this, "Control Strategy: \r\n" + controlStr + "\r\n" + "Hardware Version: \r\n" + hardwareStr + "\r\n" + "Firmware Version: \r\n" + firmwareStr + "\r\n" + "Serial Number: \r\n" + serialStr.toUpperCase(), "Device Info", JOptionPane.INFORMATION_MESSAGE);
	}
	
	@Override
	public void fireV4UpdateRequired()
	{
		// YES/NO handling matches the outdated-firmware branch of fireDeviceInfoLoaded: both the
		// update and the disconnect are deferred with invokeLater.
		int response = JOptionPane.showConfirmDialog(this, "The Cortex EBC device detected requires a firmware update to use this software version.\r\nPerforming this update will initialize all Control Map, Vehicle Configuration, and Output Configuration settings.\r\nYou will be required to create and transfer new files to your Cortex EBC after the update is complete.\r\nAre you sure you would like to update at this time?", null, JOptionPane.YES_NO_OPTION);
		
		if(response == JOptionPane.YES_OPTION)
		{
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run()
				{
					controller.doFirmwareUpdate(new File("firmware" + System.getProperty("file.separator") + Defs.FIRMWARE_MIN_FILENAME));
				}
			});
		}
		else
		{
			SwingUtilities.invokeLater(new Runnable(){
				@Override
				public void run()
				{
					controller.disconnect();
				}
			});
		}
	}

	@Override
	public void fireCOMError(COM_MODE mode)
	{
		// Every COM error first hides the bar and unlocks the UI, then the mode selects the
		// message. Firmware write failures also disable COM actions, log start and end failures
		// turn off the logger's End controls, and unlisted modes show nothing.
		comProgressBar.setVisible(false);
		operationFinished();
		
		switch(mode)
		{
			case CONNECT:	
				JOptionPane.showMessageDialog(this, "Unable to connect to Cortex EBC device.  Please check COM Port selection and ensure the Cortex EBC is powered.", "Connection Error", JOptionPane.ERROR_MESSAGE);		
				break;

			case WRITE_DEVICE_FIRMWARE:
				enableCOMActions(false);
				JOptionPane.showMessageDialog(this, "Error writing firmware.  Check COM Port selection and verify Cortex EBC device is powered.", "Error", JOptionPane.ERROR_MESSAGE);
				break;
			
			case WRITE_DISPLAY_FIRMWARE:
				enableCOMActions(false);
				JOptionPane.showMessageDialog(this, "Error writing firmware.  Check COM Port selection and verify Cortex EBC device is powered.", "Error", JOptionPane.ERROR_MESSAGE);	
				break;
				
			case READ_DEVICE_MAP:
				JOptionPane.showMessageDialog(this, "Error Reading Control Map.", "Read Error", JOptionPane.ERROR_MESSAGE);
				break;
				
			case WRITE_DEVICE_MAP:
				JOptionPane.showMessageDialog(this, "Error Writing Control Map.", "Write Error", JOptionPane.ERROR_MESSAGE);
				break;
				
			case READ_INPUT_CONFIG:
				JOptionPane.showMessageDialog(this, "Error Reading Input Config.", "Read Error", JOptionPane.ERROR_MESSAGE);
				break;
				
			case WRITE_INPUT_CONFIG:
				JOptionPane.showMessageDialog(this, "Error Writing Input Config.", "Write Error", JOptionPane.ERROR_MESSAGE);
				break;

			case READ_OUTPUT_CONFIG:
				JOptionPane.showMessageDialog(this, "Error Reading Output Config.", "Read Error", JOptionPane.ERROR_MESSAGE);
				break;
			
			case WRITE_OUTPUT_CONFIG:
				JOptionPane.showMessageDialog(this, "Error Writing Output Config.", "Write Error", JOptionPane.ERROR_MESSAGE);
				break;

			case START_LOG: 
				loggerMenuBar.setOptionsEndItemEnabled(false);
				loggerToolBar.setEndEnabled(false);
				JOptionPane.showMessageDialog(this, "The device seems to be unresponsive.", "Logger Error", JOptionPane.ERROR_MESSAGE);
				 break;
				
			case END_LOG: 
				loggerMenuBar.setOptionsEndItemEnabled(false);
				loggerToolBar.setEndEnabled(false);
				JOptionPane.showMessageDialog(this, "The device seems to be unresponsive.", "Logger Error", JOptionPane.ERROR_MESSAGE);
				 break;
 
			default:
				break;
		}
	}
	
	@Override
	public void fireDeviceMapLoaded()
	{	
		requestFocus();
		
		// Map writing is enabled only when a device is connected at the moment a map loads.
		if(model.getConnectionStatus())
		{
			editorMenuBar.setDeviceWriteMapItemEnabled(true);
			toolBar.setReadButtonEnabled(true);
			toolBar.setWriteButtonEnabled(true);	
		}
		
		// The title is the plain editor title when no file backs the map, otherwise it has the
		// file name appended.
		if(!model.isFileOpen())
		{
			setTitle(Defs.EDITOR_TITLE);
		}
		else
		{
			setTitle("Cortex Config 4.0.3 - " + model.getDeviceFileName());
		}
		
		// The content pane is hidden during the swap, and the current pane is removed through the
		// old reference before it is reassigned below. Removing after reassignment would target
		// the new pane and leave the old one in the container.
		getContentPane().setVisible(false);
		getContentPane().remove(activeViewPane);
		getContentPane().validate();
		
		// Each case hides its pane's tables, makes its split pane the active one and resets its
		// tree: selection cleared, tree collapsed, top node named after the file. An unmatched
		// type leaves activeViewPane unchanged, so the previous pane is added back.
		switch(model.getDeviceMapType()){
			
			case GEAR_STRATEGY:
				
				mbPane.hideDataTable();
				mbPane.hideVisualTable();
				
				activeViewPane = mbViewPane;
				
				mbMapTree.clearSelection();
				mbMapTree.collapseTree();
				mbMapTree.setTopNodeName(model.getDeviceFileName());
				mbMapTree.setVisible(true);
				
				break;
				
			case RPM_16_STRATEGY:
				
				miPane.hideDataTable();
				miPane.hideVisualTable();
				
				activeViewPane = miViewPane;
				
				miMapTree.clearSelection();
				miMapTree.collapseTree();
				miMapTree.setTopNodeName(model.getDeviceFileName());
				miMapTree.setVisible(true);
	    		
				break;
				
			case RPM_TPS_STRATEGY:
			
				maPane.hideDataTable();
				maPane.hideVisualTable();
				
				activeViewPane = maViewPane;
				
				maMapTree.clearSelection();
				maMapTree.collapseTree();
				maMapTree.setTopNodeName(model.getDeviceFileName());
				maMapTree.setVisible(true);
	    		
				break;
			
			case RPM_64_STRATEGY:
				
				rpm64Panel.hideDataTable();
				rpm64Panel.hideVisualTable();
				
				activeViewPane = rpm64ViewPane;
				
				rpm64MapTree.clearSelection();
				rpm64MapTree.collapseTree();
				rpm64MapTree.setTopNodeName(model.getDeviceFileName());
				rpm64MapTree.setVisible(true);
	    		
				break;
				
			case SPEED_STRATEGY:
				
				speedPanel.hideDataTable();
				speedPanel.hideVisualTable();
				
				activeViewPane = speedViewPane;
				
				speedMapTree.clearSelection();
				speedMapTree.collapseTree();
				speedMapTree.setTopNodeName(model.getDeviceFileName());
				speedMapTree.setVisible(true);
	    		
				break;
				
				
			default:
				break;
		}
		
		// Save and Save As become available after any map load, whatever its type.
		editorMenuBar.setFileSaveItemEnabled(true);
		editorMenuBar.setFileSaveAsItemEnabled(true);
		
		toolBar.setSaveButtonEnabled(true);
		toolBar.setSaveAsButtonEnabled(true);
		
		// Adding to CENTER and validating lays out the new pane before the content pane becomes
		// visible again.
		getContentPane().add(activeViewPane, BorderLayout.CENTER);
		getContentPane().validate();
		getContentPane().setVisible(true);
	}


	@Override
	public void fireDeviceMapNameChanged()
	{
        setTitle("Cortex Config 4.0.3 - " + model.getDeviceFileName());
	}



/***********************************************************
 * All DATA strategies.
 ***********************************************************/
	
	@Override
	public void fireDeviceMapTablesReady()
	{
		// Loads fresh tables from the model into the active pane and redisplays the table that
		// pane's tree last selected; if no last-edit case matches, nothing is redisplayed. The
		// gear pane gets neither gain nor gear, RPM x 16 gets gear but no gain, and the other
		// three get both.
		switch(model.getDeviceMapType())
		{

		case GEAR_STRATEGY:
			mbPane.setBoost(model.getDeviceMapBoostTable());
			mbPane.setDC(model.getDeviceMapDCTable());
			mbPane.setProfile(model.getDeviceMapTableProfile());
			
			switch (mbMapTree.getLastEditType()){
				
				case EDIT_BOOST_TABLE:
					mbPane.displayBoost();
					break;
					
				case EDIT_DC_TABLE:
					mbPane.displayDC();
					break;
					
				case EDIT_GAIN_TABLE:
					mbPane.displayGain();
					break;
					
				default:
					break;
			}
			
			break;
			
		case RPM_16_STRATEGY:
			miPane.setBoost(model.getDeviceMapBoostTable());
			miPane.setDC(model.getDeviceMapDCTable());
			miPane.setProfile(model.getDeviceMapTableProfile());	
			miPane.setGear(model.getDeviceMapGear());
			
			switch (miMapTree.getLastEditType()){
			
				case EDIT_BOOST_TABLE:
					miPane.displayBoost();
					break;
					
				case EDIT_DC_TABLE:
					miPane.displayDC();
					break;
					
				case EDIT_GAIN_TABLE:
					miPane.displayGain();
					break;
					
				default:
					break;
			}
			
			break;
			
		case RPM_TPS_STRATEGY:
			
			maPane.setBoost(model.getDeviceMapBoostTable());
			maPane.setDC(model.getDeviceMapDCTable());
			maPane.setGain(model.getDeviceMapGainTable());
			// Only this pane receives profile and gear incremented by one: model profile 0 and
			// gear 2 arrive as 1 and 3, while the other panes get the model values unchanged.
			maPane.setProfile(model.getDeviceMapTableProfile() + 1);
			maPane.setGear(model.getDeviceMapGear() + 1);
			
			switch (maMapTree.getLastEditType()){
			
				case EDIT_BOOST_TABLE:
					maPane.displayBoost();
					break;
					
				case EDIT_DC_TABLE:
					maPane.displayDC();
					break;
					
				case EDIT_GAIN_TABLE:
					maPane.displayGain();
					break;
					
				default:
					break;
			}
			
			break;
		
		case RPM_64_STRATEGY:
			
			rpm64Panel.setBoost(model.getDeviceMapBoostTable());
			rpm64Panel.setDC(model.getDeviceMapDCTable());
			rpm64Panel.setGain(model.getDeviceMapGainTable());
			rpm64Panel.setProfile(model.getDeviceMapTableProfile());
			rpm64Panel.setGear(model.getDeviceMapGear());
			
			switch (rpm64MapTree.getLastEditType()){
			
				case EDIT_BOOST_TABLE:
					rpm64Panel.displayBoost();
					break;
					
				case EDIT_DC_TABLE:
					rpm64Panel.displayDC();
					break;
					
				case EDIT_GAIN_TABLE:
					rpm64Panel.displayGain();
					break;
					
				default:
					break;
			}
			
			break;
			
		case SPEED_STRATEGY:
			
			speedPanel.setBoost(model.getDeviceMapBoostTable());
			speedPanel.setDC(model.getDeviceMapDCTable());
			speedPanel.setGain(model.getDeviceMapGainTable());
			speedPanel.setProfile(model.getDeviceMapTableProfile());
			speedPanel.setGear(model.getDeviceMapGear());
			
			switch (speedMapTree.getLastEditType()){
			
				case EDIT_BOOST_TABLE:
					speedPanel.displayBoost();
					break;
					
				case EDIT_DC_TABLE:
					speedPanel.displayDC();
					break;
					
				case EDIT_GAIN_TABLE:
					speedPanel.displayGain();
					break;
					
				default:
					break;
			}
			
			break;
			
		default:
			
			break;
			
		}
	}

	@Override
	public void fireDeviceMapTablesEdited()
	{
		
		// A file-backed map the model reports as not valid gets " *" appended to the title; with
		// no open file the title is left as it is.
		if(model.isFileOpen() && model.isMapValid())
		{
			setTitle("Cortex Config 4.0.3 - " + model.getDeviceFileName());
		}
		
		if(model.isFileOpen() && !model.isMapValid())
		{
			setTitle("Cortex Config 4.0.3 - " + model.getDeviceFileName() + " *");
		}
		
		// Pushes the edited tables into the active pane, then refreshes the table the pane itself
		// reports editing; fireDeviceMapTablesReady asks the tree instead. The gear case only sets
		// boost and DC and calls no update method.
		switch(model.getDeviceMapType())
		{

		case GEAR_STRATEGY:
			
			mbPane.setBoost(model.getDeviceMapBoostTable());
			mbPane.setDC(model.getDeviceMapDCTable());
			
			break;
			
		case RPM_16_STRATEGY:
			
			miPane.setBoost(model.getDeviceMapBoostTable());
			miPane.setDC(model.getDeviceMapDCTable());
			
			switch (miPane.getEditType()){
			
				case EDIT_BOOST_TABLE:
					miPane.updateBoost();
					break;
					
				case EDIT_DC_TABLE:
					miPane.updateDC();
					break;
					
				case EDIT_GAIN_TABLE:
					miPane.updateGain();
					break;
					
				default:
					break;
			}
			
			break;
		
		case RPM_TPS_STRATEGY:
			
			maPane.setBoost(model.getDeviceMapBoostTable());
			maPane.setDC(model.getDeviceMapDCTable());
			maPane.setGain(model.getDeviceMapGainTable());
			
			switch (maPane.getEditType()){
			
				case EDIT_BOOST_TABLE:
					maPane.updateBoost();
					break;
					
				case EDIT_DC_TABLE:
					maPane.updateDC();
					break;
					
				case EDIT_GAIN_TABLE:
					maPane.updateGain();
					break;
					
				default:
					break;
			}
			
			break;
		
		case RPM_64_STRATEGY:
			
			rpm64Panel.setBoost(model.getDeviceMapBoostTable());
			rpm64Panel.setDC(model.getDeviceMapDCTable());
			rpm64Panel.setGain(model.getDeviceMapGainTable());

			
			switch (rpm64Panel.getEditType()){
			
				case EDIT_BOOST_TABLE:
					rpm64Panel.updateBoost();
					break;
					
				case EDIT_DC_TABLE:
					rpm64Panel.updateDC();
					break;
					
				case EDIT_GAIN_TABLE:
					rpm64Panel.updateGain();
					break;
					
				default:
					break;
			}
			
			break;
		case SPEED_STRATEGY:
			
			speedPanel.setBoost(model.getDeviceMapBoostTable());
			speedPanel.setDC(model.getDeviceMapDCTable());
			speedPanel.setGain(model.getDeviceMapGainTable());

			
			switch (speedPanel.getEditType()){
			
			case EDIT_BOOST_TABLE:
				speedPanel.updateBoost();
				break;
				
			case EDIT_DC_TABLE:
				speedPanel.updateDC();
				break;
				
			case EDIT_GAIN_TABLE:
				speedPanel.updateGain();
				break;
				
			default:
				break;
		}
			
			break;
			
		default:
			
			break;
		}
			
	}



	@Override
	public void fireControlMapSettingsRequested(DEVICE_MAP_SETTING_EDIT_MODE mode)
	{	
		// Each mode loads the model's current map user data into its dialog and then shows it;
		// getUserData later reads the user's values back from that same dialog.
		switch(mode)
		{
			case EDIT_SPOOL:
				spoolDialog.setDeviceMapUserData(model.getDeviceMapUserData());
				spoolDialog.setVisible(true);
				break;
				
			case EDIT_LAUNCH:		
				launchDialog.setDeviceMapUserData(model.getDeviceMapUserData());
				launchDialog.setVisible(true);
				break;
				
			case EDIT_FEEDBACK:	
				feedbackDialog.setDeviceMapUserData(model.getDeviceMapUserData());
				feedbackDialog.setVisible(true);
				break;
				
			case EDIT_OVERBOOST:
				overboostFSDialog.setDeviceMapUserData(model.getDeviceMapUserData());
				overboostFSDialog.setVisible(true);
				break;
				
			case EDIT_WIDEBAND:
				widebandFSDialog.setDeviceMapUserData(model.getDeviceMapUserData());
				widebandFSDialog.setVisible(true);
				break;

			case EDIT_FLEX_FUEL:
				flexFuelFSDialog.setDeviceMapUserData(model.getDeviceMapUserData());
				flexFuelFSDialog.setVisible(true);
				break;

			case EDIT_WMI:
				wmiFSDialog.setDeviceMapUserData(model.getDeviceMapUserData());
				wmiFSDialog.setVisible(true);
				break;

			case EDIT_GEAR_CHANGE:
				gearChangeDialog.setDeviceMapUserData(model.getDeviceMapUserData());
				gearChangeDialog.setVisible(true);
				break;
				
			default:
				break;
		}
	}

	@Override
	public void fireControlMapEdited()
	{	
		// Applies the same title rule as fireDeviceMapTablesEdited without touching any table.
		if(model.isFileOpen() && model.isMapValid())
		{
			setTitle("Cortex Config 4.0.3 - " + model.getDeviceFileName());
		}
		
		if(model.isFileOpen() && !model.isMapValid())
		{
			setTitle("Cortex Config 4.0.3 - " + model.getDeviceFileName() + " *");
		}
	}

	
	@Override
	public void fireInputConfigLoaded()
	{
		// The data is reloaded even when the dialog is already open; the dialog is shown only if
		// it is hidden.
		inputConfigDialog.setInputConfigUserData( model.getInputConfigUserData());
		
		if(!inputConfigDialog.isVisible()) inputConfigDialog.setVisible(true);
	}

	@Override
	public void fireOutputConfigLoaded()
	{
		// The output dialog is shown every time data loads.
		outputConfigDialog.setOutputConfigUserData(model.getOutputConfigUserData());
		outputConfigDialog.setVisible(true);
	}
	

	@Override
	public void fireLogDataUpdated()
	{	
		// Refreshes the dyno dialog from the model, without setting the speed source as
		// showDynoConfigDialog does. It then rebuilds the graph: startLog, every stored sample in
		// index order, endLog.
		double[] gearRatios = model.getDynoGearRatios();
		
		for(int i=0; i<gearRatios.length; i++) dynoConfigDialog.setGearRatio(i, gearRatios[i]);
	
		
		dynoConfigDialog.setFinalRatio(model.getDynoFinalRatio());
		
		dynoConfigDialog.setTireW(model.getDynoTireW());
		dynoConfigDialog.setTireA(model.getDynoTireA());
		dynoConfigDialog.setTireD(model.getDynoTireD());
		
		dynoConfigDialog.setMass(model.getDynoMass());
		dynoConfigDialog.setArea(model.getDynoArea());
		dynoConfigDialog.setDrag(model.getDynoDrag());
		dynoConfigDialog.setTemp(model.getDynoTemp());
		dynoConfigDialog.setPressure(model.getDynoPressure());
		dynoConfigDialog.setSmoothing(model.getDynoSmoothing());
		
		logger.startLog();
		
		for(int i=0; i< model.getLogValueCount(); i++)
		{
			logger.addLoggerValues(model.getLogValues(i));
		}
		
		logger.endLog();
		 
		 
		// A null log file name gives the plain logger title; a named log gets its name plus " *".
		if(model.getLogFileName() == null)
		{
			loggerFrame.setTitle(Defs.LOGGER_TITLE);
		}
		else
		{
			loggerFrame.setTitle("Logger - " + model.getLogFileName() + " *");
		}
	}


	@Override
	public void fireLogFileNameChanged()
	{
		// Shows the new file name without the " *" marker.
		loggerFrame.setTitle("Logger - " + model.getLogFileName());	
	}


	@Override
	public void fireLogOpened()
	{
		// Replays an opened log through the live-capture path. fireStreamStarted resets the logger
		// and locks the UI, every stored sample is added in order, and fireLogEnded unlocks with
		// the log-only save items enabled.
		fireStreamStarted();

		for(int i=0; i< model.getLogValueCount(); i++)
		{
			logger.addLoggerValues(model.getLogValues(i));
		} 
 
		fireLogEnded();

		loggerMenuBar.setFileSaveItemEnabled(true);
		loggerMenuBar.setFileSaveAsItemEnabled(true);
		loggerMenuBar.setFileSaveToCSVItemEnabled(true);
		
		loggerMenuBar.setToolsEnabled(true);
	}
	 
	@Override
	public void fireStreamStarted()
	{	
		// Resets the logger and locks the editor's File, Device and Advanced menus and file
		// buttons. Unlike operationStarted, the Logger and Help menus stay usable.
		logger.startLog();
		
		loggerFrame.setTitle(Defs.LOGGER_TITLE);
		
		editorMenuBar.setFileMenuEnabled(false);
		editorMenuBar.setDeviceMenuEnabled(false);
		editorMenuBar.setAdvancedMenuEnabled(false);
		
		toolBar.setOpenButtonEnabled(false);
		toolBar.setSaveButtonEnabled(false);
		toolBar.setSaveAsButtonEnabled(false);
		toolBar.setInputButtonEnabled(false);
		toolBar.setOutputButtonEnabled(false);
		 
		// The bar is indeterminate with a maximum of 1; endCapture sets it to 1 when capture ends.
		comProgressBar.initialize("Data Stream/Log In Progress...", "", 1);
		comProgressBar.setIndeterminate(true);	
	
		// COM actions and Connect are enabled only when not connected. During a connected stream,
		// reads, writes and new stream or log starts are disabled while the End controls are on.
		enableCOMActions(!model.getConnectionStatus());
		toolBar.setConnectButtonEnabled(!model.getConnectionStatus());
		loggerMenuBar.setOptionsEndItemEnabled(true);
		loggerToolBar.setEndEnabled(true);
		
		// Display options, file open/save and the tools stay off until endCapture turns them back
		// on.
		loggerMenuBar.setDisplayDisplayValuesEnabled(false);
		loggerMenuBar.setDisplayScalingEnabled(false);
		loggerMenuBar.setDisplayDynoConfigItemEnabled(false);
		
		loggerMenuBar.setFileOpenItemEnabled(false);
		loggerMenuBar.setFileSaveItemEnabled(false);
		loggerMenuBar.setFileSaveAsItemEnabled(false);
		
		loggerMenuBar.setToolsEnabled(false);
	}

	@Override
	public void fireStreamEnded()
	{
		// A stream ends with Save and Save-to-CSV disabled.
		endCapture(false);
	}


	@Override
	public void fireLogEnded()
	{
		// A log ends with Save and Save-to-CSV enabled and the log file name in the title.
		endCapture(true);
	}


	/**
	 * Shared unlock that undoes fireStreamStarted: COM actions follow the connection state again
	 * and the End controls turn off. isLog decides whether Save and Save-to-CSV are enabled and
	 * whether the title shows the log file name; Save As is enabled in both cases.
	 */
	private void endCapture(boolean isLog)
	{
		logger.endLog();
	
		editorMenuBar.setFileMenuEnabled(true);
		editorMenuBar.setDeviceMenuEnabled(true);
		editorMenuBar.setAdvancedMenuEnabled(true);
	
		toolBar.setOpenButtonEnabled(true);
		toolBar.setSaveButtonEnabled(model.doesMapExist());
		toolBar.setSaveAsButtonEnabled(model.doesMapExist());
		toolBar.setInputButtonEnabled(true);
		toolBar.setOutputButtonEnabled(true);

		// Sets the bar to its maximum of 1 directly; this does not go through fireCOMProgress.
		comProgressBar.setValue(1);
	
		enableCOMActions(model.getConnectionStatus());
		toolBar.setConnectButtonEnabled(true);
		loggerMenuBar.setOptionsEndItemEnabled(false);
		loggerToolBar.setEndEnabled(false);
	
		loggerMenuBar.setDisplayDisplayValuesEnabled(true);
		loggerMenuBar.setDisplayScalingEnabled(true);
		loggerMenuBar.setDisplayDynoConfigItemEnabled(true);
		
		loggerMenuBar.setFileOpenItemEnabled(true);
		
		loggerMenuBar.setFileSaveItemEnabled(isLog);
		loggerMenuBar.setFileSaveToCSVItemEnabled(isLog);
		loggerMenuBar.setFileSaveAsItemEnabled(true);

		loggerMenuBar.setToolsEnabled(true);
	
		if(isLog)
		{
			loggerFrame.setTitle("Logger - " + model.getLogFileName());
		}
	}
	


	@Override
	public void fireNewLogValues()
	{
		// Appends only the newest sample, at index count minus one, so the model must have stored
		// it before firing.
		logger.addLoggerValues(model.getLogValues(model.getLogValueCount()-1));
	}
	

	@Override
	public void fireNewSingleSample()
	{
		 // Copies four named values from the sample map into the analog scaling dialog, two as
		 // doubles and the two raw ones as ints. Every key must be present: a missing key makes
		 // get return null, and the call then throws NullPointerException.
		 HashMap<String, Number> hash = model.getSingleSampleValues();
		 
           analogScalingDialog.setMAPPressure(hash.get("Actual Boost").doubleValue());
           analogScalingDialog.setTPSVoltage(hash.get("GPI").doubleValue());
           
           analogScalingDialog.setMAPRaw(hash.get("Boost Raw").intValue());
           analogScalingDialog.setTPSRaw(hash.get("GPI Raw").intValue());
   
	}


	@Override
	public void fireValveTuningAvailable()
	{
		// The fields are filled at once; showing the dialog is queued with invokeLater, so it
		// happens after this callback returns.
		valveTuningDialog.setOnLatency(model.getValveOnLatency());		
		valveTuningDialog.setOffLatency(model.getValveOffLatency());
		valveTuningDialog.setFrequency(model.getValveFrequency());
		SwingUtilities.invokeLater(new Runnable(){
			public void run()
			{
				valveTuningDialog.setVisible(true);
			}
		});
		
	}

	@Override
	public void fireValveOnLatencyUpdated()
	{
		// Each single-value callback refreshes one field of the tuning dialog from the model.
		valveTuningDialog.setOnLatency(model.getValveOnLatency());
	}


	@Override
	public void fireValveOffLatencyUpdated()
	{
		valveTuningDialog.setOffLatency(model.getValveOffLatency());
	}


	@Override
	public void fireValveFrequencyUpdated()
	{
		valveTuningDialog.setFrequency(model.getValveFrequency());
	}


	@Override
	public void fireAnalogScalingUpdated()
	{
		// Loads all eight scaling values, a zero and a slope for each of MAP, TPS, Vac and WBO2,
		// before the dialog is shown.
		analogScalingDialog.setMAPZero(model.getMAPZero());
		analogScalingDialog.setMAPSlope(model.getMAPSlope());
		analogScalingDialog.setTPSZero(model.getTPSZero());
		analogScalingDialog.setTPSSlope(model.getTPSSlope());
		analogScalingDialog.setVacZero(model.getVacZero());
		analogScalingDialog.setVacSlope(model.getVacSlope());
		analogScalingDialog.setWBO2Zero(model.getWBO2Zero());
		analogScalingDialog.setWBO2Slope(model.getWBO2Slope());
		
		SwingUtilities.invokeLater(new Runnable(){
			
			public void run()
			{
				// A repeating Swing timer fires SingleSampleListener every 500 ms from before the
				// dialog is shown, asking the controller for a sample each time. The timer is
				// stopped once the dialog reports it is no longer visible.
				Timer timer = new Timer(500, new SingleSampleListener());
		        timer.setRepeats(true); 
		        timer.start();
		        analogScalingDialog.setVisible(true);
		        
		        while(analogScalingDialog.isVisible());
		        
		        timer.stop();
			}
		});
	}


	@Override
	public void fireMAPZeroUpdated()
	{
		// Each zero or slope callback refreshes one field of the scaling dialog from the model.
		analogScalingDialog.setMAPZero(model.getMAPZero());
	}

	@Override
	public void fireMAPSlopeUpdated()
	{
		analogScalingDialog.setMAPSlope(model.getMAPSlope());
	}

	@Override
	public void fireTPSZeroUpdated()
	{
		analogScalingDialog.setTPSZero(model.getTPSZero());
	}


	@Override
	public void fireTPSSlopeUpdated()
	{
		analogScalingDialog.setTPSSlope(model.getTPSSlope());
	}


	@Override
	public void fireVacZeroUpdated()
	{
		analogScalingDialog.setVacZero(model.getVacZero());
	}


	@Override
	public void fireVacSlopeUpdated()
	{
		analogScalingDialog.setVacSlope(model.getVacSlope());
	}

	@Override
	public void fireWBO2ZeroUpdated()
	{
		analogScalingDialog.setWBO2Zero(model.getWBO2Zero());
	}

	@Override
	public void fireWBO2SlopeUpdated()
	{
		analogScalingDialog.setWBO2Slope(model.getWBO2Slope());
	}



/*************************************************************************
 * Inner Classes
 ************************************************************************/
	
	private class EditorWindowListener extends WindowAdapter
	{

		@Override
		public void windowClosing(WindowEvent e)
		{
			// exit() records logger parameter visibility in the model before the JVM ends.
			exit();	
		}
	
		@Override
		public void windowDeactivated(WindowEvent e)
		{
			// Deactivating the editor window clears every table selection.
			clearTableSelections();
		}
	
		@Override
		public void windowLostFocus(WindowEvent e)
		{
			// Losing focus also clears every table selection.
			clearTableSelections();
		}
	}
	
	/**
	 * Of the five mouse events, only a press does anything: it clears table selections in all
	 * panes.
	 */
	private class EditorTableSelectionMouseListener implements MouseListener
	{

		@Override
		public void mouseClicked(MouseEvent e)
		{
			
		}

		@Override
		public void mouseEntered(MouseEvent e)
		{
			
		}

		@Override
		public void mouseExited(MouseEvent e)
		{
			
		}

		@Override
		public void mousePressed(MouseEvent e)
		{
			clearTableSelections();	
		}

		@Override
		public void mouseReleased(MouseEvent e)
		{
			
		}
		
	}
	
	/**
	 * Inner class to handle request for single value sample
	 */
	private class SingleSampleListener implements ActionListener
	{

		public void actionPerformed(ActionEvent event)
		{
			// Each timer tick asks the controller for one data sample.
			controller.readSingleDataSample();
		}
	}

}
