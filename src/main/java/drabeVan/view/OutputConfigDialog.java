/*
 * Builds a modal Swing dialog for editing per-output settings: boost, engine speed, throttle and
 * vehicle speed windows, activation limits, gear enables, and progressive PWM control with one 3D
 * table per output. The constructor allocates one slot per output in each component array. init
 * then fills those slots through the create* panel builders, which store each control they make by
 * output index. setOutputConfigUserData copies an OutputConfigUserData into the controls and keeps
 * that object, and getOutputConfigUserData writes the controls back into the same object. Combo
 * listeners and the *SelectionSwing helpers enable dependent fields, while buttons, key bindings
 * and the table* methods pass work to the controller or to the 3D table on the selected tab.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.VerticalLabelUI;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;
import drabeVan.model.OutputConfigUserData;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SpringLayout;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Suppresses the serialVersionUID warning that JDialog's Serializable ancestry would otherwise
 * raise for this subclass.
 */
@SuppressWarnings("serial")
public class OutputConfigDialog 
extends JDialog
{

	/* Component References */
	private ControllerInterface controller;
	/**
	 * Read by init and the builders only for getProjectNine, which picks unit labels, boost field
	 * bounds and whether output indices 2 and up get a window tab; it is also handed to each
	 * Output3DTable.
	 */
	private ModelInterface model;
	/**
	 * Kept so setVisible can re-centre the dialog over its owner each time it is shown.
	 */
	private Frame owner;

	/**
	 * Top-level tabs: one "Output n Window Config" tab per shown output, followed by the "PWM
	 * Config" tab that holds advancedTP.
	 */
	private JTabbedPane tabbedPane; 

	/**
	 * Each of these arrays is indexed by output, and the same index selects the matching combo
	 * box, text field and units label in the arrays declared below.
	 */
	private JLabel useBoostLabel[], boostOnLabel[], boostOffLabel[], useRPMLabel[], rpmOnLabel[], rpmOffLabel[], useSpeedLabel[], speedOnLabel[], speedOffLabel[], useTPSLabel[], tpsOnLabel[], tpsOffLabel[];
	private JLabel startDCLabel[], finalDCLabel[], rampRateLabel[], progressiveFreqLabel, timeRampGearResetLabel[];
	private JLabel useLimitLabel[], limitSingleLabel[], limitSecondsLabel[], limitMinutesLabel[];
	/**
	 * Option index 1 of each of these combo boxes means enabled; getOutputConfigUserData compares
	 * getSelectedIndex() against 1, while useLimitComboBox's index is used directly as a limit
	 * mode.
	 */
	private JComboBox<?> useBoostComboBox[], useRPMComboBox[], useTPSComboBox[], useSpeedComboBox[], useLimitComboBox[]; 
	private JComboBox<?> timeRampGearResetComboBox[];
	private JLabel useBoostUnits[], boostOnUnits[], boostOffUnits[], useRPMUnits[], rpmOnUnits[], rpmOffUnits[], useSpeedUnits[], speedOnUnits[], speedOffUnits[], useTPSUnits[], tpsOnUnits[], tpsOffUnits[],
	useLimitUnits[], limitSingleUnits[], limitSecondsUnits[], limitMinutesUnits[];
	private JLabel progressiveFreqUnits;
	/**
	 * Decimal fields hold boost, throttle and speed thresholds, which getOutputConfigUserData
	 * reads as doubles; the integer fields below are read as ints.
	 */
	private EditorDecimalTextField boostOnFTF[], boostOffFTF[], tpsOnFTF[], tpsOffFTF[], speedOnFTF[], speedOffFTF[];
	private EditorIntegerTextField rpmOnFTF[], rpmOffFTF[], startDCFTF[], finalDCFTF[], rampRateFTF[], limitSingleFTF[], limitSecondsFTF[], limitMinutesFTF[];
	/**
	 * A single field shared by all outputs; its enabled state follows whether any output has a
	 * progressive type other than NONE.
	 */
	private EditorIntegerTextField progressiveFreqFTF;

	/**
	 * The four buttons for one output share a ButtonGroup from rampRadioGroup, so at most one of
	 * them is selected at a time.
	 */
	private JRadioButton[] useBoostRampButton, useRPMRampButton, useTimeRampButton, useSpeedRampButton;
	private ButtonGroup rampRadioGroup[];

	private JComboBox<?> progressiveTypeComboBox[];
	private JCheckBox invertCheckBox[];
	/**
	 * Indexed [output][gear]; the constructor sizes it OUTPUT_COUNT by GEAR_COUNT.
	 */
	private JCheckBox gearEnabledCheckBox[][];

	/**
	 * One 3D table and toolbar per output; tab i+1 of advancedTP shows table i, so the table*
	 * methods subtract one from the selected tab index.
	 */
	private Output3DTable advanced3DTable[];
	private TableToolBar advanced3DToolBar[];

	private JButton newButton, openButton, saveButton, readButton, writeButton, doneButton;

	/**
	 * Left-placed tabs: index 0 is the general settings panel and indices 1 and up are the output
	 * 3D tables.
	 */
	private JTabbedPane advancedTP;
	
	/**
	 * Set only by setOutputConfigUserData and then filled in place by getOutputConfigUserData, so
	 * it stays null until the first set call.
	 */
	private OutputConfigUserData ocud;

	/* Component Configuration Options */
	private static final String[] SELECTION_OPTIONS = {"NO", "YES"};
	/**
	 * Indices match the mode codes doLimitSelectionSwing takes: 0 no limit, 1 single only, 2 total
	 * only, 3 both.
	 */
	private static final String[] LIMIT_OPTIONS = {"NO", "SINGLE ONLY", "TOTAL ONLY", "BOTH"};
	/**
	 * Index 0 disables progressive control, 1 enables the basic ramp fields, and 2 to 5 select the
	 * 3D table; doProgressiveSelectionSwing turns those indices into table resolutions of 0.5,
	 * 1.0, 1.5 and 2.0.
	 */
	private static final String[] PROGRESSIVE_OPTIONS = {"NONE", "BASIC RAMP", "3D TABLE: 0.5 PSI RES | 12.0 PSI MAX",
			"3D TABLE: 1.0 PSI RES | 24.0 PSI MAX", "3D TABLE: 1.5 PSI RES | 36.0 PSI MAX",
			"3D TABLE: 2.0 PSI RES | 48.0 PSI MAX"};

	/* Class Constructor */
	public OutputConfigDialog(ModelInterface model, ControllerInterface controller, Frame owner) 
	{ 
		// The third argument makes the dialog modal, so setVisible(true) blocks the caller until
		// the dialog is hidden, for example by the Done button.
		super(owner,"Output Configuration",true); 

		this.model = model;
		this.controller = controller;
		this.owner = owner;

		/**
		 *  Array Initialization
		 */
		tabbedPane = new JTabbedPane();

		// Every per-output array holds two entries, index 0 for output 1 and 1 for output 2. The
		// loops throughout use OUTPUT_COUNT for that count.
		useBoostLabel = new JLabel[Defs.OUTPUT_COUNT];
		// Every array is allocated before init runs, because the create* builders write into these
		// slots by index and the listeners read them back later.
		useBoostComboBox = new JComboBox[Defs.OUTPUT_COUNT];
		useBoostUnits = new JLabel[Defs.OUTPUT_COUNT];
		boostOnLabel = new JLabel[Defs.OUTPUT_COUNT];
		boostOnFTF = new EditorDecimalTextField[Defs.OUTPUT_COUNT];
		boostOnUnits = new JLabel[Defs.OUTPUT_COUNT];
		boostOffLabel = new JLabel[Defs.OUTPUT_COUNT];
		boostOffFTF = new EditorDecimalTextField[Defs.OUTPUT_COUNT];
		boostOffUnits = new JLabel[Defs.OUTPUT_COUNT];
		useRPMLabel = new JLabel[Defs.OUTPUT_COUNT];
		useRPMComboBox = new JComboBox[Defs.OUTPUT_COUNT];
		useRPMUnits = new JLabel[Defs.OUTPUT_COUNT];
		rpmOnLabel = new JLabel[Defs.OUTPUT_COUNT];
		rpmOnFTF = new EditorIntegerTextField[Defs.OUTPUT_COUNT];
		rpmOnUnits = new JLabel[Defs.OUTPUT_COUNT];
		rpmOffLabel = new JLabel[Defs.OUTPUT_COUNT];
		rpmOffFTF = new EditorIntegerTextField[Defs.OUTPUT_COUNT];
		rpmOffUnits = new JLabel[Defs.OUTPUT_COUNT];
		useTPSLabel = new JLabel[Defs.OUTPUT_COUNT];
		useTPSComboBox = new JComboBox[Defs.OUTPUT_COUNT];
		useTPSUnits = new JLabel[Defs.OUTPUT_COUNT];
		tpsOnLabel = new JLabel[Defs.OUTPUT_COUNT];
		tpsOnUnits = new JLabel[Defs.OUTPUT_COUNT];
		tpsOnFTF = new EditorDecimalTextField[Defs.OUTPUT_COUNT];
		tpsOffLabel = new JLabel[Defs.OUTPUT_COUNT];
		tpsOffFTF = new EditorDecimalTextField[Defs.OUTPUT_COUNT];
		tpsOffUnits = new JLabel[Defs.OUTPUT_COUNT];
		useSpeedLabel = new JLabel[Defs.OUTPUT_COUNT];
		useSpeedComboBox = new JComboBox[Defs.OUTPUT_COUNT];
		useSpeedUnits = new JLabel[Defs.OUTPUT_COUNT];
		speedOnLabel = new JLabel[Defs.OUTPUT_COUNT];
		speedOnUnits = new JLabel[Defs.OUTPUT_COUNT];
		speedOnFTF = new EditorDecimalTextField[Defs.OUTPUT_COUNT];
		speedOffLabel = new JLabel[Defs.OUTPUT_COUNT];
		speedOffFTF = new EditorDecimalTextField[Defs.OUTPUT_COUNT];
		speedOffUnits = new JLabel[Defs.OUTPUT_COUNT];
		startDCLabel = new JLabel[Defs.OUTPUT_COUNT];
		startDCFTF = new EditorIntegerTextField[Defs.OUTPUT_COUNT];
		finalDCLabel = new JLabel[Defs.OUTPUT_COUNT];
		finalDCFTF = new EditorIntegerTextField[Defs.OUTPUT_COUNT];
		rampRateLabel = new JLabel[Defs.OUTPUT_COUNT];
		rampRateFTF = new EditorIntegerTextField[Defs.OUTPUT_COUNT];
		timeRampGearResetComboBox = new JComboBox[Defs.OUTPUT_COUNT];
		timeRampGearResetLabel = new JLabel[Defs.OUTPUT_COUNT];
		useBoostRampButton = new JRadioButton[Defs.OUTPUT_COUNT];
		useRPMRampButton = new JRadioButton[Defs.OUTPUT_COUNT];
		useTimeRampButton = new JRadioButton[Defs.OUTPUT_COUNT];
		useSpeedRampButton = new JRadioButton[Defs.OUTPUT_COUNT];
		rampRadioGroup = new ButtonGroup[Defs.OUTPUT_COUNT];
		progressiveTypeComboBox = new JComboBox[Defs.OUTPUT_COUNT];
		invertCheckBox = new JCheckBox[Defs.OUTPUT_COUNT];
		// Each inner array has GEAR_COUNT slots, which createGearEnabledPanel fills in its loop.
		gearEnabledCheckBox = new JCheckBox[Defs.OUTPUT_COUNT][Defs.GEAR_COUNT];
		useLimitLabel = new JLabel[Defs.OUTPUT_COUNT];
		useLimitComboBox = new JComboBox[Defs.OUTPUT_COUNT];
		useLimitUnits = new JLabel[Defs.OUTPUT_COUNT];
		limitSingleLabel = new JLabel[Defs.OUTPUT_COUNT];
		limitSingleFTF = new EditorIntegerTextField[Defs.OUTPUT_COUNT];
		limitSingleUnits = new JLabel[Defs.OUTPUT_COUNT];
		limitSecondsLabel = new JLabel[Defs.OUTPUT_COUNT];
		limitSecondsFTF = new EditorIntegerTextField[Defs.OUTPUT_COUNT];
		limitSecondsUnits = new JLabel[Defs.OUTPUT_COUNT];
		limitMinutesLabel = new JLabel[Defs.OUTPUT_COUNT];
		limitMinutesFTF = new EditorIntegerTextField[Defs.OUTPUT_COUNT];
		limitMinutesUnits = new JLabel[Defs.OUTPUT_COUNT];
		advanced3DTable = new Output3DTable[Defs.OUTPUT_COUNT];
		advanced3DToolBar = new TableToolBar[Defs.OUTPUT_COUNT];

		/**
		 *  Build GUI Interface
		 */
		init(); // Initialize the GUI Interface
	}

	/**
	 * Overrides JDialog.setVisible so each showing is centred on the owner frame; hiding goes
	 * straight to the superclass.
	 */
	public void setVisible(boolean b)
	{
		if(b == true)
			this.setLocationRelativeTo(owner);
		super.setVisible(b);
	}

	/**
	 * Builds the whole component tree in one pass: per-output labels, window tabs, the PWM tab,
	 * then the button row, and finally pack() sizes the dialog to its preferred size.
	 */
	private void init()
	{
		/* Set Window Icon */
		ImageIcon icon = new ImageIcon("img" + System.getProperty("file.separator") + "NexusIcon.png");	
		// The icon path is relative to the working directory, joined with the platform's file
		// separator.
		this.setIconImage(icon.getImage());		

		/* Set Window Attributes & Layout */
		this.setResizable(false);
		// A vertical BoxLayout stacks the tabs, a strut, a separator, another strut and the button
		// row in that order.
		this.getContentPane().setLayout(new BoxLayout(this.getContentPane(),BoxLayout.Y_AXIS));

		// Labels and unit labels are created here, before createContentPanel, because the panel
		// builders add these existing label objects instead of making their own.
		for(int i = 0; i < Defs.OUTPUT_COUNT; i++)
		{
			useBoostLabel[i] = new JLabel("Enable Boost Window:",SwingConstants.LEADING);
			boostOnLabel[i] = new JLabel("Boost Turn-on Threshold:",SwingConstants.LEADING);
			boostOffLabel[i] = new JLabel("Boost Turn-off Threshold:",SwingConstants.LEADING);

			useRPMLabel[i] = new JLabel("Enable RPM Window:",SwingConstants.LEADING);
			rpmOnLabel[i] = new JLabel("Engine Speed Turn-on Threshold:",SwingConstants.LEADING);
			rpmOffLabel[i] = new JLabel("Engine Speed Turn-off Threshold:",SwingConstants.LEADING);

			useTPSLabel[i] = new JLabel("Enable TPS Window:",SwingConstants.LEADING);
			tpsOnLabel[i] = new JLabel("Throttle Angle Turn-on Threshold:",SwingConstants.LEADING);
			tpsOffLabel[i] = new JLabel("Throttle Angle Turn-off Threshold:",SwingConstants.LEADING);

			useSpeedLabel[i] = new JLabel("Enable Speed Window:",SwingConstants.LEADING);
			speedOnLabel[i] = new JLabel("Speed Turn-on Threshold:");
			speedOffLabel[i] = new JLabel("Speed Turn-off Threshold:");

			useLimitLabel[i] = new JLabel("Enable Activation Limits:",SwingConstants.LEADING);
			limitSingleLabel[i] = new JLabel("Single Activation Limit:",SwingConstants.LEADING);
			limitSecondsLabel[i] = new JLabel("Total Activation Limit:",SwingConstants.LEADING);
			limitMinutesLabel[i] = new JLabel("Total Activation Period:",SwingConstants.LEADING);

			// Giving each left-hand label the preferred size of rpmOnLabel makes the label columns
			// of the stacked window panels the same width, so their fields line up.
			useBoostLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());
			boostOnLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());
			boostOffLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());
			useRPMLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());
			rpmOffLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());
			useTPSLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());
			tpsOnLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());
			tpsOffLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());
			useSpeedLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());
			speedOnLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());
			speedOffLabel[i].setPreferredSize(rpmOnLabel[i].getPreferredSize());

			useBoostUnits[i] = new JLabel(" ",SwingConstants.LEADING);
			// With getProjectNine true the boost unit text reads "PSI / IN HG", matching the boost
			// fields createBoostPanel builds with -100.0 as an extra argument; otherwise the
			// device's own boost unit string is used.
			if(model.getProjectNine())
			{
				boostOnUnits[i] = new JLabel("PSI / IN HG", SwingConstants.LEADING);
				boostOffUnits[i] = new JLabel("PSI / IN HG",SwingConstants.LEADING);
			}
			else {
				boostOnUnits[i] = new JLabel(Defs.DEVICE_BOOST_UNITS,SwingConstants.LEADING);
				boostOffUnits[i] = new JLabel(Defs.DEVICE_BOOST_UNITS,SwingConstants.LEADING);
			}
			useRPMUnits[i] = new JLabel(" ",SwingConstants.LEADING);
			rpmOnUnits[i] = new JLabel("RPM",SwingConstants.LEADING);
			rpmOffUnits[i] = new JLabel("RPM",SwingConstants.LEADING);
			useTPSUnits[i] = new JLabel(" ",SwingConstants.LEADING);
			tpsOnUnits[i] = new JLabel("% Open",SwingConstants.LEADING);
			tpsOffUnits[i] = new JLabel("% Open",SwingConstants.LEADING);
			useSpeedUnits[i] = new JLabel(" ",SwingConstants.LEADING);
			speedOnUnits[i] = new JLabel("MPH");
			speedOffUnits[i] = new JLabel("MPH");
			useLimitUnits[i] = new JLabel(" ",SwingConstants.LEADING);
			limitSingleUnits[i] = new JLabel("Seconds",SwingConstants.LEADING);
			limitSecondsUnits[i] = new JLabel("Seconds",SwingConstants.LEADING);
			limitMinutesUnits[i] = new JLabel("Minutes",SwingConstants.LEADING);

			// The units column is sized the same way: to the "PSI / IN HG" label when
			// getProjectNine is true, else to the "% Open" label, so each units column has a
			// single width.
			if(model.getProjectNine())
			{

				useBoostUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				// Setting a label's preferred size to its own current value fixes that size so
				// later text changes cannot alter it.
				boostOnUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				boostOffUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				useRPMUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				rpmOnUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				rpmOffUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				useTPSUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				tpsOnUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				tpsOffUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				useSpeedUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				speedOnUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				speedOffUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				useLimitUnits[i].setPreferredSize(boostOnUnits[i].getPreferredSize());
				// The three limit unit labels share limitSingleUnits' size, separate from the
				// width used by the threshold unit labels.
				limitSingleUnits[i].setPreferredSize(limitSingleUnits[i].getPreferredSize());
				limitSecondsUnits[i].setPreferredSize(limitSingleUnits[i].getPreferredSize());
				limitMinutesUnits[i].setPreferredSize(limitSingleUnits[i].getPreferredSize());

			}
			else
			{
				useBoostUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				boostOnUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				boostOffUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				useRPMUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				rpmOnUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				rpmOffUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				useTPSUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				tpsOnUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				tpsOffUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				useSpeedUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				speedOnUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				speedOffUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				useLimitUnits[i].setPreferredSize(tpsOnUnits[i].getPreferredSize());
				limitSingleUnits[i].setPreferredSize(limitSingleUnits[i].getPreferredSize());
				limitSecondsUnits[i].setPreferredSize(limitSingleUnits[i].getPreferredSize());
				limitMinutesUnits[i].setPreferredSize(limitSingleUnits[i].getPreferredSize());

			}

			/* Add to overall panel to tabbed pane */
			if(i >= 2 && !model.getProjectNine() )
			{
				// For output indices 2 and up while getProjectNine is false, the panel is still
				// built, which fills that index in every window-control array, but no tab is
				// added; the else branch adds the tab for all other cases.
				createContentPanel(i);
			}
			else
				tabbedPane.add(createContentPanel(i),"Output " + (i+1) +" Window Config");
		}

		/* Create Progressive Panel and Add to primary tab */
		tabbedPane.add(createProgressivePanel(),"PWM Config");

		// The PWM Config tab was added just above, so the main tabbed pane already holds every tab
		// when it is placed here.
		this.getContentPane().add(tabbedPane);
		this.getContentPane().add(Box.createVerticalStrut(5));
		this.getContentPane().add(new JSeparator());
		this.getContentPane().add(Box.createVerticalStrut(5));

		/* Create Button Panel */
		JPanel buttonPanel = new JPanel();

		// Each main button calls a listener that forwards to one controller method, apart from
		// Done, which only hides the dialog.
		newButton = new JButton("New");
		newButton.setToolTipText("Create New Output Configuration File");
		newButton.addActionListener(new NewFileListener());
		openButton = new JButton("Open");
		openButton.setToolTipText("Open Output Configuration File From Computer");
		openButton.addActionListener(new OpenListener());
		saveButton = new JButton("Save");
		saveButton.setToolTipText("Save Output Configuration File To Computer");
		saveButton.addActionListener(new SaveListener());
		readButton = new JButton("Read");
		readButton.setToolTipText("Read Output Configuration File from Cortex EBC Device");
		readButton.addActionListener(new ReadListener());
		// Read and Write start disabled and stay that way until setReadEnabled or setWriteEnabled
		// turns them on.
		readButton.setEnabled(false);
		writeButton = new JButton("Write");
		writeButton.setToolTipText("Write Output Configuration File to Cortex EBC Device");
		writeButton.addActionListener(new WriteListener());
		writeButton.setEnabled(false);
		doneButton = new JButton("Done");
		doneButton.setToolTipText("Close Output Configuration Window");
		doneButton.addActionListener(new DoneListener());
		
		buttonPanel.add(newButton);
		buttonPanel.add(openButton);
		buttonPanel.add(saveButton);
		buttonPanel.add(readButton);
		buttonPanel.add(writeButton);
		buttonPanel.add(doneButton);

		this.getContentPane().add(buttonPanel);

		/* Pack into Dialog */
		pack();
	}

	/**
	 * Lays out six panels in a 3-row, 2-column grid, filled row by row: boost and engine speed,
	 * throttle and vehicle speed, then activation limits and gears.
	 */
	private JPanel createContentPanel(int index)
	{
		JPanel pm = new JPanel(new SpringLayout());

		pm.add(createBoostPanel(index));
		pm.add(createRPMPanel(index));
		pm.add(createTPSPanel(index));
		pm.add(createSpeedPanel(index));
		pm.add(createLimitPanel(index));		
		pm.add(createGearEnabledPanel(index));
		// This call fills invertCheckBox[index] even though its panel is not added to pm.
		createInvertPanel(index);

		// The row and column counts must match the six components added above; makeCompactGrid
		// lays out exactly rows × cols children.
		SpringUtilities.makeCompactGrid(pm,3,2, //rows, cols
				5,0,5,0); //init-x, init-y, x-pad, y-pad

		return pm;
	}

	/**
	 * Builds the PWM Config content: a general tab holding the frequency panel and the progressive
	 * panels for outputs 0 and 1, followed by one tab per output with its 3D table and toolbar.
	 */
	private JTabbedPane createProgressivePanel()
	{
		advancedTP = new JTabbedPane(); 
		// Tabs on the left side get rotated text labels through VerticalLabelUI, set on each tab
		// component below.
		advancedTP.setTabPlacement(SwingConstants.LEFT);
		
		JPanel p = new JPanel(new SpringLayout());

		/* General Progressive Panel */
		p.add(createFrequencyPanel());
		// Only output indices 0 and 1 get a progressive settings panel, so startDCFTF,
		// progressiveTypeComboBox and the other arrays that createOutputPanel fills hold
		// components at those two indices.
		p.add(createOutputPanel(0));
		p.add(createOutputPanel(1));

		/* ADD Panels to Tab */
		advancedTP.addTab(null,p);
		JLabel l = new JLabel("GENERAL SETTINGS");
		l.setUI(new VerticalLabelUI(false));
		// setTabComponentAt replaces the null title given to addTab with the vertical label; the
		// index must match the tab just added.
		advancedTP.setTabComponentAt(0, l);

		// Three rows in one column: frequency first, then output 1 and output 2 progressive
		// settings.
		SpringUtilities.makeCompactGrid(p,3,1,0,0,0,0); //rows, cols, init-x, init-y, x-pad, y-pad


		for(int i = 0; i < Defs.OUTPUT_COUNT; i++) {
		
			p = new JPanel(new SpringLayout());
			
			// Each table gets the model and controller, and a KeyBindingListener registers its
			// shortcuts on that table; the listener is reached only through those registrations.
			advanced3DTable[i] = new Output3DTable(model, controller);
			new KeyBindingListener(advanced3DTable[i]);
			
			// The toolbar is tied to this table; the table* methods read its text field value as
			// the operand for increment, decrement, multiply and fill.
			advanced3DToolBar[i] = new TableToolBar(controller, advanced3DTable[i], true);
			p.add(advanced3DToolBar[i]);
			p.add(new JScrollPane(advanced3DTable[i]));
			
			SpringUtilities.makeCompactGrid(p,2,1,5,5,5,5); //rows, cols, init-x, init-y, x-pad, y-pad
			
			// Tab i+1 holds table i because tab 0 is the general settings tab.
			advancedTP.addTab(null,p);
			l = new JLabel("OUTPUT " + (i+1) + " 3D");
			l.setUI(new VerticalLabelUI(false));
			advancedTP.setTabComponentAt(i+1, l);

		}
		
		/* Clear All 3D Table Selections on Tab Change */
		advancedTP.addChangeListener(new ChangeListener() {
			
			// On any tab change every output table's selection is cleared, so a selection left on
			// one table is not still set when another tab is shown.
			public void stateChanged(ChangeEvent e) 
			{
				for(int i = 0; i < advanced3DTable.length; i++)
					advanced3DTable[i].clearSelection();				
			}
			
		});
		
		return advancedTP;
	}
	
	/**
	 * Builds one output's progressive panel: a top row with the type combo, a separator row, then
	 * the duty-cycle fields on the left and the four ramp-source radio buttons on the right.
	 */
	private JPanel createOutputPanel(int index)
	{
		JPanel p = new JPanel(new SpringLayout());

		/* Create Label and Field for Output Base Duty Cycle */
		startDCLabel[index] = new JLabel("Base Duty Cycle:");
		// The base duty cycle, final duty cycle and ramp rate fields are all built with 100 and
		// all use DEVICE_DC_UNITS as their units text.
		startDCFTF[index] = new EditorIntegerTextField(100);
		startDCFTF[index].setToolTipText(Defs.OUTPUT_BASE_DUTY_CYCLE_TOOLTIP);
		JLabel units = new JLabel(Defs.DEVICE_DC_UNITS);

		p.add(startDCLabel[index]);
		p.add(startDCFTF[index]);
		p.add(units);

		/* Create Label and Field for Output Final Duty Cycle */
		finalDCLabel[index] = new JLabel("Final Duty Cycle:");
		finalDCFTF[index] = new EditorIntegerTextField(100);
		finalDCFTF[index].setToolTipText(Defs.OUTPUT_FINAL_DUTY_CYCLE_TOOLTIP);
		units = new JLabel(Defs.DEVICE_DC_UNITS);

		p.add(finalDCLabel[index]);
		p.add(finalDCFTF[index]);
		p.add(units);

		/* Create Label and Field for Output Ramp Rate */
		rampRateLabel[index] = new JLabel("Ramp Rate:");
		rampRateFTF[index] = new EditorIntegerTextField(100);
		rampRateFTF[index].setToolTipText(Defs.OUTPUT_RAMP_RATE_TOOLTIP);
		units = new JLabel(Defs.DEVICE_DC_UNITS);

		p.add(rampRateLabel[index]);
		p.add(rampRateFTF[index]);
		p.add(units);

		/* Create Label and Field for Reset Time Ramp on Gear Change */
		timeRampGearResetLabel[index] = new JLabel("Reset Time Ramp on Gear Change:");
		// Index 1 (YES) is read back as timeRampGearReset being true.
		timeRampGearResetComboBox[index] = new JComboBox(SELECTION_OPTIONS);
		units = new JLabel(" ");

		p.add(timeRampGearResetLabel[index]);
		p.add(timeRampGearResetComboBox[index]);
		p.add(units);
		
		
		/* Create Panel for Progressive Type Buttons */
		JPanel p1 = new JPanel(new SpringLayout());

		useBoostRampButton[index] = new JRadioButton("Boost Based Ramp (Rate : 1 PSI)");
		useBoostRampButton[index].setToolTipText(Defs.OUTPUT_BOOST_RAMP_TOOLTIP);
		useRPMRampButton[index] = new JRadioButton("Engine Speed Based Ramp (Rate : 100 RPM)");
		useRPMRampButton[index].setToolTipText(Defs.OUTPUT_ENGINE_SPEED_RAMP_TOOLTIP);
		useTimeRampButton[index] = new JRadioButton("Time Based Ramp (Rate : 1 Second)");
		useTimeRampButton[index].setToolTipText(Defs.OUTPUT_TIME_RAMP_TOOLTIP);
		useSpeedRampButton[index] = new JRadioButton("Speed Based Ramp (Rate : 1 MPH)");
		// Grouping the four buttons makes them mutually exclusive; none is selected until
		// setOutputConfigUserData selects one from rampType.
		rampRadioGroup[index] = new ButtonGroup();

		rampRadioGroup[index].add(useBoostRampButton[index]);
		rampRadioGroup[index].add(useRPMRampButton[index]);
		rampRadioGroup[index].add(useTimeRampButton[index]);
		rampRadioGroup[index].add(useSpeedRampButton[index]);

		/* Create Label and Field for Progressive Type */
		progressiveTypeComboBox[index] = new JComboBox(PROGRESSIVE_OPTIONS);
		JPanel p2 = new JPanel(new SpringLayout());
		progressiveTypeComboBox[index].setToolTipText(Defs.OUTPUT_ENABLE_PROGRESSIVE_CONTROL_TOOLTIP);


		// The listener calls doProgressiveSelectionSwing with the newly selected index, which
		// enables the ramp fields or shows the 3D table.
		progressiveTypeComboBox[index].addActionListener(new ProgressiveComboBoxListener(index));

		p2.add(new JLabel("Progressive Control Type:"));
		p2.add(progressiveTypeComboBox[index]);
		// Two rows in one column put the caption above the combo box.
		SpringUtilities.makeCompactGrid(p2,2,1,0,0,0,0); //rows, cols, init-x, init-y, x-pad, y-pad

		// Two empty panels go before each radio button so that, in a 4-by-3 grid, the buttons fill
		// the third column; the buttons appear in the order boost, engine speed, speed, time.
		p1.add(new JPanel());
		p1.add(new JPanel());
		p1.add(useBoostRampButton[index]);
		p1.add(new JPanel());
		p1.add(new JPanel());
		p1.add(useRPMRampButton[index]);	
		p1.add(new JPanel());
		p1.add(new JPanel());
		p1.add(useSpeedRampButton[index]);
		p1.add(new JPanel());
		p1.add(new JPanel());
		p1.add(useTimeRampButton[index]);

		// p holds twelve components (four rows of label, field and units) and p1 holds twelve, so
		// both use a 4-by-3 grid.
		SpringUtilities.makeCompactGrid(p,4,3,0,0,5,5); //rows, cols, init-x, init-y, x-pad, y-pad
		SpringUtilities.makeCompactGrid(p1,4,3,0,0,5,5); //rows, cols, init-x, init-y, x-pad, y-pad

		JPanel pfinal = new JPanel(new SpringLayout());

		pfinal.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), 
				BorderFactory.createTitledBorder("Output " + (index+1) + " Progressive Settings")));

		// Six children for a 3-by-2 grid: the type panel with an empty filler, two separators,
		// then the duty-cycle grid and the ramp button grid.
		pfinal.add(p2);
		pfinal.add(new JPanel());
		pfinal.add(new JSeparator());
		pfinal.add(new JSeparator());
		pfinal.add(p);
		pfinal.add(p1);

		SpringUtilities.makeCompactGrid(pfinal,3,2,5,5,5,5); //rows, cols, init-x, init-y, x-pad, y-pad

		return pfinal;
	}

	/**
	 * Builds the single PWM frequency row shared by all outputs.
	 */
	private JPanel createFrequencyPanel()
	{
		JPanel p = new JPanel(new SpringLayout());

		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), 
				BorderFactory.createTitledBorder("PWM Frequency Settings")));

		/* Create Label and Field for Progressive Output Frequency */
		progressiveFreqLabel = new JLabel("PWM Frequency:");
		// The frequency field is built with 1000 and is read as an int into rampFrequency.
		progressiveFreqFTF = new EditorIntegerTextField(1000);
		progressiveFreqFTF.setToolTipText(Defs.OUTPUT_FREQUENCY_TOOLTIP);

		// This renderer is configured here but not attached to any component in this method.
		DefaultListCellRenderer dlcr = new DefaultListCellRenderer();
		dlcr.setHorizontalAlignment(SwingConstants.CENTER);

		progressiveFreqUnits = new JLabel("Hz");

		p.add(progressiveFreqLabel);
		p.add(progressiveFreqFTF);
		p.add(progressiveFreqUnits);

		// One row of three: label, field and the "Hz" units label.
		SpringUtilities.makeCompactGrid(p,1,3,0,0,5,0); //rows, cols, init-x, init-y, x-pad, y-pad

		return p;

	}

	/**
	 * Applies a progressive type index to one output: mode 1 enables the basic ramp fields, any
	 * other mode disables them, and modes 2 and up show and enable the 3D table with a resolution
	 * taken from the mode.
	 */
	private void doProgressiveSelectionSwing(int index, int mode)
	{
		// Clearing the table selection first means a selection made at one resolution does not
		// carry over when the table is reconfigured below.
		advanced3DTable[index].clearSelection();
		
		boolean selected = false;
		// Only BASIC RAMP (index 1) enables the duty-cycle, ramp rate, ramp source and gear-reset
		// controls; NONE and the 3D table modes leave them disabled.
		if(mode == 1)
			selected = true;
		
		startDCLabel[index].setEnabled(selected);
		startDCFTF[index].setEnabled(selected);
		finalDCLabel[index].setEnabled(selected);
		finalDCFTF[index].setEnabled(selected);
		rampRateLabel[index].setEnabled(selected);
		rampRateFTF[index].setEnabled(selected);
		useBoostRampButton[index].setEnabled(selected);
		useRPMRampButton[index].setEnabled(selected);
		useTimeRampButton[index].setEnabled(selected);
		useSpeedRampButton[index].setEnabled(selected);

		timeRampGearResetComboBox[index].setEnabled(selected);
		timeRampGearResetLabel[index].setEnabled(selected);

		// The shared frequency field is enabled when either output 0 or output 1 has a type other
		// than NONE, whichever output triggered this call.
		selected = progressiveTypeComboBox[0].getSelectedIndex() > 0 || progressiveTypeComboBox[1].getSelectedIndex() > 0;

		progressiveFreqLabel.setEnabled(selected);
		progressiveFreqFTF.setEnabled(selected);
		progressiveFreqUnits.setEnabled(selected);
		
		// Modes 2 to 5 are the four 3D TABLE choices in PROGRESSIVE_OPTIONS.
		if(mode >= 2) {
		
			advanced3DToolBar[index].setVisible(true);
			// Resolution = (mode−2)×0.5+0.5, so mode 2 gives 0.5, 3 gives 1.0, 4 gives 1.5 and 5
			// gives 2.0, the PSI resolutions shown in the combo text; displayTable then redraws at
			// that resolution.
			advanced3DTable[index].setResolution(((mode-2) * 5.0/10) + 0.5);
			advanced3DTable[index].displayTable();
			advanced3DTable[index].setEnabled(true);
			
		}
		else {

			// For NONE and BASIC RAMP the toolbar is hidden and the table disabled, but the table
			// keeps its values, which getOutputConfigUserData still reads.
			advanced3DToolBar[index].setVisible(false);
			advanced3DTable[index].setEnabled(false);
			
		}
		
	}

	/**
	 * Builds the boost window panel for one output from the labels init made plus new on and off
	 * fields and the enable combo.
	 */
	private JPanel createBoostPanel (int index) 
	{ 	
		/* Create Panel */
		JPanel p = new JPanel(new SpringLayout());

		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), 
				BorderFactory.createTitledBorder("Boost Window Settings")));

		/* Create Label and Field for Boost On Value */
		if(model.getProjectNine())
			boostOnFTF[index] = new EditorDecimalTextField(-100.0,Defs.DEVICE_BOOST_MAX);
		else
			boostOnFTF[index] = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);

		// The field is built with a max of Defs.DEVICE_BOOST_MAX in both branches above; only the
		// getProjectNine branch also passes -100.0.
		boostOnFTF[index].setToolTipText(Defs.OUTPUT_BOOST_TURN_ON_TOOLTIP);

		p.add(boostOnLabel[index]);
		p.add(boostOnFTF[index]);
		p.add(this.boostOnUnits[index]);

		/* Create Label and Field for Boost Off Value */
		if(model.getProjectNine())
			boostOffFTF[index] = new EditorDecimalTextField(-100.0,Defs.DEVICE_BOOST_MAX);
		else
			boostOffFTF[index] = new EditorDecimalTextField(Defs.DEVICE_BOOST_MAX);

		boostOffFTF[index].setToolTipText(Defs.OUTPUT_BOOST_TURN_OFF_TOOLTIP);

		p.add(boostOffLabel[index]);
		p.add(boostOffFTF[index]);
		p.add(this.boostOffUnits[index]);

		/* Create Label and Combo Box for Use Boost */
		useBoostComboBox[index] = new JComboBox(SELECTION_OPTIONS);

		// Picking NO or YES calls doBoostSelectionSwing, enabling the threshold fields only for
		// YES (index 1).
		useBoostComboBox[index].addActionListener(new BoostComboBoxListener(index));
		useBoostComboBox[index].setToolTipText(Defs.OUTPUT_ENABLE_BOOST_WINDOW_TOOLTIP);
		// Caps the combo size so SpringLayout cannot stretch it to the width of the threshold
		// column.
		useBoostComboBox[index].setMaximumSize(new Dimension(100,20));

		DefaultListCellRenderer dlcr = new DefaultListCellRenderer();
		dlcr.setHorizontalAlignment(SwingConstants.CENTER);

		useBoostComboBox[index].setRenderer(dlcr);

		// The threshold fields start enabled although the combo starts on NO;
		// setOutputConfigUserData later sets them from the loaded boostEnabled flag.
		doBoostSelectionSwing(index,true);

		p.add(useBoostLabel[index]);
		p.add(useBoostComboBox[index]);
		p.add(this.useBoostUnits[index]);

		/* Arrange the Panel Contents */
		SpringUtilities.makeCompactGrid(p,3,3, //rows, cols
				5,0,5,0); //init-x, init-y, x-pad, y-pad

		return p; 
	} 

	/**
	 * Enables or disables the boost thresholds and their labels together; the units labels and the
	 * combo itself stay enabled.
	 */
	private void doBoostSelectionSwing(int index, boolean selected)
	{

		this.boostOnLabel[index].setEnabled(selected);
		boostOnFTF[index].setEnabled(selected);
		boostOffLabel[index].setEnabled(selected);
		boostOffFTF[index].setEnabled(selected);

	}

	/**
	 * Same structure as createBoostPanel for engine speed, with integer fields capped by
	 * Defs.DEVICE_RPM_MAX.
	 */
	private JPanel createRPMPanel (int index)
	{
		/* Create Panel */
		JPanel p = new JPanel(new SpringLayout());
		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), 
				BorderFactory.createTitledBorder("Engine Speed Window Settings")));

		/* Create Label and Field for RPM On Value */
		rpmOnFTF[index] = new EditorIntegerTextField(Defs.DEVICE_RPM_MAX);

		rpmOnFTF[index].setToolTipText(Defs.OUTPUT_ENGINE_SPEED_TURN_ON_TOOLTIP);

		p.add(rpmOnLabel[index]);
		p.add(rpmOnFTF[index]);
		p.add(rpmOnUnits[index]);

		/* Create Label and Field for RPM Off Value */
		rpmOffFTF[index] = new EditorIntegerTextField(Defs.DEVICE_RPM_MAX);
		rpmOffFTF[index].setToolTipText(Defs.OUTPUT_ENGINE_SPEED_TURN_OFF_TOOLTIP);

		p.add(rpmOffLabel[index]);
		p.add(rpmOffFTF[index]);
		p.add(rpmOffUnits[index]);

		/* Create Label and Combo Box for Use RPM */
		useRPMComboBox[index] = new JComboBox(SELECTION_OPTIONS);

		useRPMComboBox[index].addActionListener(new RPMComboBoxListener(index));
		useRPMComboBox[index].setToolTipText(Defs.OUTPUT_ENABLE_ENGINE_SPEED_WINDOW_TOOLTIP);
		useRPMComboBox[index].setMaximumSize(new Dimension(100,20));

		DefaultListCellRenderer dlcr = new DefaultListCellRenderer();
		dlcr.setHorizontalAlignment(SwingConstants.CENTER);

		useRPMComboBox[index].setRenderer(dlcr);

		// Starts enabled, like the boost fields; the loaded rpmEnabled flag decides their state
		// once data is set.
		doRPMSelectionSwing(index,true);

		p.add(useRPMLabel[index]);
		p.add(useRPMComboBox[index]);
		p.add(this.useRPMUnits[index]);

		/* Arrange the Panel Contents */
		SpringUtilities.makeCompactGrid(p,3,3, //rows, cols
				5,0,5,0); //init-x, init-y, x-pad, y-pad

		return p; 
	} 

	/**
	 * Toggles only the engine speed thresholds and their labels, leaving the enable combo usable.
	 */
	private void doRPMSelectionSwing(int index, boolean selected)
	{

		this.rpmOnLabel[index].setEnabled(selected);
		rpmOnFTF[index].setEnabled(selected);
		rpmOffLabel[index].setEnabled(selected);
		rpmOffFTF[index].setEnabled(selected);

	}

	/**
	 * Same structure as the boost panel for throttle position, with decimal fields built with
	 * 100.0 and "% Open" units.
	 */
	private JPanel createTPSPanel (int index)
	{
		/* Create Panel */
		JPanel p = new JPanel(new SpringLayout());
		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), 
				BorderFactory.createTitledBorder("Throttle Position Window Settings")));

		/* Create Label and Field for TPS On Value */
		tpsOnFTF[index] = new EditorDecimalTextField(100.0);
		tpsOnFTF[index].setToolTipText(Defs.OUTPUT_THROTTLE_ANGLE_TURN_ON_TOOLTIP);

		p.add(tpsOnLabel[index]);
		p.add(tpsOnFTF[index]);
		p.add(tpsOnUnits[index]);

		/* Create Label and Field for TPS Off Value */
		tpsOffFTF[index] = new EditorDecimalTextField(100.0);
		tpsOffFTF[index].setToolTipText(Defs.OUTPUT_THROTTLE_ANGLE_TURN_OFF_TOOLTIP);

		p.add(tpsOffLabel[index]);
		p.add(tpsOffFTF[index]);
		p.add(tpsOffUnits[index]);

		/* Create Label and Combo Box for Use TPS */
		useTPSComboBox[index] = new JComboBox(SELECTION_OPTIONS);

		useTPSComboBox[index].addActionListener(new TPSComboBoxListener(index));
		useTPSComboBox[index].setToolTipText(Defs.OUTPUT_ENABLE_THROTTLE_ANGLE_WINDOW_TOOLTIP);
		useTPSComboBox[index].setMaximumSize(new Dimension(100,20));

		DefaultListCellRenderer dlcr = new DefaultListCellRenderer();
		dlcr.setHorizontalAlignment(SwingConstants.CENTER);

		useTPSComboBox[index].setRenderer(dlcr);

		// The throttle thresholds start enabled until setOutputConfigUserData applies tpsEnabled.
		doTPSSelectionSwing(index,true);

		p.add(useTPSLabel[index]);
		p.add(useTPSComboBox[index]);
		p.add(this.useTPSUnits[index]);

		/* Arrange the Panel Contents */
		SpringUtilities.makeCompactGrid(p,3,3, //rows, cols
				5,0,5,0); //init-x, init-y, x-pad, y-pad

		return p; 
	} 

	/**
	 * Enables the throttle thresholds only when the TPS combo is on YES.
	 */
	private void doTPSSelectionSwing(int index, boolean selected)
	{
		this.tpsOnLabel[index].setEnabled(selected);
		tpsOnFTF[index].setEnabled(selected);
		tpsOffLabel[index].setEnabled(selected);
		tpsOffFTF[index].setEnabled(selected);
	}

	/**
	 * Same structure as the other window panels for vehicle speed, with decimal fields built with
	 * 200.0 and MPH units.
	 */
	private JPanel createSpeedPanel (int index)
	{
		/* Create Panel */
		JPanel p = new JPanel(new SpringLayout());
		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), 
				BorderFactory.createTitledBorder("Vehicle Speed Window Settings")));

		/* Create Label and Field for Speed On Value */
		speedOnFTF[index] = new EditorDecimalTextField(200.0);

		p.add(speedOnLabel[index]);
		p.add(speedOnFTF[index]);
		p.add(speedOnUnits[index]);

		/* Create Label and Field for Speed Off Value */
		speedOffFTF[index] = new EditorDecimalTextField(200.0);

		p.add(speedOffLabel[index]);
		p.add(speedOffFTF[index]);
		p.add(speedOffUnits[index]);

		/* Create Label and Combo Box for Use Speed */
		useSpeedComboBox[index] = new JComboBox(SELECTION_OPTIONS);

		useSpeedComboBox[index].addActionListener(new SpeedComboBoxListener(index));
		useSpeedComboBox[index].setToolTipText("<html>Selecting this option will include throttle angle in activation logic for the output.<br><br>" +
				"<strong>NOTE:</strong><br>" +
				"This setting will be ignored unless the <i>Analog Voltage Type</i> setting for the Vehicle Configuration file programmed to the Cortex EBC is set to <b>TPS</b>.</html>");
		useSpeedComboBox[index].setMaximumSize(new Dimension(100,20));

		DefaultListCellRenderer dlcr = new DefaultListCellRenderer();
		dlcr.setHorizontalAlignment(SwingConstants.CENTER);

		useSpeedComboBox[index].setRenderer(dlcr);

		// The speed thresholds start enabled until the loaded speedEnabled flag is applied.
		doSpeedSelectionSwing(index,true);

		p.add(useSpeedLabel[index]);
		p.add(useSpeedComboBox[index]);
		p.add(this.useSpeedUnits[index]);

		/* Arrange the Panel Contents */
		SpringUtilities.makeCompactGrid(p,3,3, //rows, cols
				5,0,5,0); //init-x, init-y, x-pad, y-pad

		return p; 
	} 

	/**
	 * Enables or disables only the vehicle speed thresholds and their labels.
	 */
	private void doSpeedSelectionSwing(int index, boolean selected)
	{
		this.speedOnLabel[index].setEnabled(selected);
		speedOnFTF[index].setEnabled(selected);
		speedOffLabel[index].setEnabled(selected);
		speedOffFTF[index].setEnabled(selected);
	}

	/**
	 * Builds a one-checkbox panel and stores the checkbox in invertCheckBox[index].
	 */
	private JPanel createInvertPanel(int index)
	{
		JPanel p = new JPanel(new SpringLayout());

		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), 
				BorderFactory.createTitledBorder("Output Inversion Settings")));

		invertCheckBox[index] = new JCheckBox("Invert Output:  ");
		// Text on the left of the box matches the layout of the gear checkboxes.
		invertCheckBox[index].setHorizontalTextPosition(SwingConstants.LEFT);
		invertCheckBox[index].setHorizontalAlignment(SwingConstants.LEADING);
		invertCheckBox[index].setToolTipText(Defs.OUTPUT_INVERT_TOOLTIP);

		p.add(invertCheckBox[index]);

		SpringUtilities.makeCompactGrid(p,1,1, //rows, cols
				5,5,5,8); //init-x, init-y, x-pad, y-pad

		return p; 
	}

	/**
	 * Builds the activation limit panel: single limit, total limit and total period fields above
	 * the limit-type combo, in a 4-by-3 grid.
	 */
	private JPanel createLimitPanel(int index)
	{
		/* Create Panel */
		JPanel p = new JPanel(new SpringLayout());
		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), 
				BorderFactory.createTitledBorder("Activation Limit Settings")));

		/* Create Label and Field for Activation Single Limit Value */
		limitSingleFTF[index] = new EditorIntegerTextField(60);

		limitSingleFTF[index].setToolTipText(Defs.OUTPUT_LIMIT_SINGLE_TOOLTIP);

		p.add(limitSingleLabel[index]);
		p.add(limitSingleFTF[index]);
		p.add(limitSingleUnits[index]);

		/* Create Label and Field for Activation Total Limit Value */
		limitSecondsFTF[index] = new EditorIntegerTextField(60);
		limitSecondsFTF[index].setToolTipText(Defs.OUTPUT_LIMIT_SECONDS_TOOLTIP);

		p.add(limitSecondsLabel[index]);
		p.add(limitSecondsFTF[index]);
		p.add(limitSecondsUnits[index]);

		/* Create Label and Field for Activation Limit Period Value */
		limitMinutesFTF[index] = new EditorIntegerTextField(60);
		limitMinutesFTF[index].setToolTipText(Defs.OUTPUT_LIMIT_MINUTES_TOOLTIP);

		p.add(limitMinutesLabel[index]);
		p.add(limitMinutesFTF[index]);
		p.add(limitMinutesUnits[index]);

		/* Create Label and Combo Box for Limit Type */
		useLimitComboBox[index] = new JComboBox(LIMIT_OPTIONS);

		// The listener passes the selected index straight through as the limit mode, so option
		// order in LIMIT_OPTIONS must match the mode codes.
		useLimitComboBox[index].addActionListener(new LimitComboBoxListener(index));
		useLimitComboBox[index].setMaximumSize(new Dimension(100,20));
		useLimitComboBox[index].setToolTipText(Defs.OUTPUT_LIMIT_ENABLE_TOOLTIP);

		DefaultListCellRenderer dlcr = new DefaultListCellRenderer();

		useLimitComboBox[index].setRenderer(dlcr);

		// Mode 0 matches the combo's initial NO selection, so every limit field starts disabled.
		doLimitSelectionSwing(index,0);

		p.add(useLimitLabel[index]);
		p.add(useLimitComboBox[index]);
		p.add(useLimitUnits[index]);

		/* Arrange the Panel Contents */
		SpringUtilities.makeCompactGrid(p,4,3, //rows, cols
				5,0,5,0); //init-x, init-y, x-pad, y-pad

		return p; 
	}

	/* mode: 0 = no limit, 1 = single only, 2 = total only, 3 = both */
	private void doLimitSelectionSwing(int index, int mode)
	{

		// The single limit depends on modes 1 and 3; the total limit and period go together on
		// modes 2 and 3. For example, TOTAL ONLY (2) enables seconds and minutes but not single.
		limitSingleLabel[index].setEnabled(mode == 1 || mode == 3);
		limitSingleFTF[index].setEnabled(mode == 1 || mode == 3);

		limitSecondsLabel[index].setEnabled(mode == 2 || mode == 3);
		limitSecondsFTF[index].setEnabled(mode == 2 || mode == 3);

		limitMinutesLabel[index].setEnabled(mode == 2 || mode == 3);
		limitMinutesFTF[index].setEnabled(mode == 2 || mode == 3);

	}

	/**
	 * Builds the gear panel as three columns: gears 1 to 4 on the left, a spacer column, and gears
	 * 5 to 8 on the right.
	 */
	private JPanel createGearEnabledPanel(int index)
	{
		/* Create Panels */
		JPanel p = new JPanel(new SpringLayout());
		JPanel pl = new JPanel(new SpringLayout());
		JPanel pm = new JPanel(new SpringLayout());
		JPanel pr = new JPanel(new SpringLayout());

		p.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5,5,5,5), 
				BorderFactory.createTitledBorder("Gear Based Settings")));

		/* Create Check Boxes */
		for(int i = 0; i < Defs.GEAR_COUNT; i++)
		{
			// Labels count from 1, so gearEnabledCheckBox[index][0] shows "Enable Gear 1".
			gearEnabledCheckBox[index][i] = new JCheckBox("Enable Gear " + (i+1) + ":");
			gearEnabledCheckBox[index][i].setHorizontalTextPosition(SwingConstants.LEFT);
			gearEnabledCheckBox[index][i].setHorizontalAlignment(SwingConstants.LEADING);
			gearEnabledCheckBox[index][i].setToolTipText(Defs.OUTPUT_GEAR_TOOLTIP);
		}
		/* Add Items to Sub-Panels */
		pl.add(gearEnabledCheckBox[index][0]);
		// Indices 0 to 7 are placed directly, so this layout needs GEAR_COUNT of at least 8.
		pr.add(gearEnabledCheckBox[index][4]);

		pl.add(gearEnabledCheckBox[index][1]);
		pr.add(gearEnabledCheckBox[index][5]);

		pl.add(gearEnabledCheckBox[index][2]);
		pr.add(gearEnabledCheckBox[index][6]);

		pl.add(gearEnabledCheckBox[index][3]);
		pr.add(gearEnabledCheckBox[index][7]);

		// The middle column holds four placeholder rows, three hidden labels and one blank label,
		// so it has the same row count as the side columns.
		JLabel l = new JLabel("FILL");
		l.setVisible(false);
		pm.add(l);
		l = new JLabel("FILL");
		l.setVisible(false);
		pm.add(new JLabel(" "));
		l = new JLabel("FILL");
		l.setVisible(false);
		pm.add(l);
		l = new JLabel("FILL");
		l.setVisible(false);
		pm.add(l);

		/* Arrange Panels & Add To Main Panel */
		SpringUtilities.makeCompactGrid(pl,4,1,5,5,5,8); //rows, cols, init-x, init-y, x-pad, y-pad
		// The 50-pixel x-pad in the spacer column sets the gap between the two checkbox columns.
		SpringUtilities.makeCompactGrid(pm,4,1,15,5,50,8); //rows, cols, init-x, init-y, x-pad, y-pad
		SpringUtilities.makeCompactGrid(pr,4,1,5,5,5,8); //rows, cols, init-x, init-y, x-pad, y-pad
		p.add(pl);
		p.add(pm);
		p.add(pr);
		// One row of three columns: left checkboxes, spacer, right checkboxes.
		SpringUtilities.makeCompactGrid(p,1,3,0,0,0,0); //rows, cols, init-x, init-y, x-pad, y-pad

		return p; 

	}

	/**
	 * Copies every control's value into the ocud object kept by setOutputConfigUserData and
	 * returns that same instance. It must be called after a set call, since ocud is null until
	 * then; each field's getValue is cast to Number and narrowed to int or double.
	 */
	public OutputConfigUserData getOutputConfigUserData()
	{
		/*
		 * Frequency
		 */
		ocud.rampFrequency = ((Number) progressiveFreqFTF.getValue()).intValue();

		// Each pass fills array slot i of every per-output field in ocud, so those arrays must
		// have at least OUTPUT_COUNT entries.
		for(int i = 0; i < Defs.OUTPUT_COUNT; i++)
		{	
            /* Advanced Boost Table */
			ocud.advBoostTable[i] = advanced3DTable[i].getTableValues();
			
			/* Progressive Parameters */	
			ocud.rampEnabled[i] = progressiveTypeComboBox[i].getSelectedIndex();
			
			/* Ramp type: 0 = boost, 1 = RPM, 2 = time, 3 = speed */
			if(this.useBoostRampButton[i].isSelected())
				ocud.rampType[i] = 0;
			else if(this.useRPMRampButton[i].isSelected())
				ocud.rampType[i] = 1;
			else if(this.useTimeRampButton[i].isSelected())
				ocud.rampType[i] = 2;
			else if(this.useSpeedRampButton[i].isSelected())
				ocud.rampType[i] = 3;
			else
				ocud.rampType[i] = 0; //NO RAMP IS SELECTED

			// Ramp rate, start and end are read even when progressive control is NONE or a 3D
			// table, so disabled fields still carry their last values.
			ocud.rampRate[i] = ((Number) rampRateFTF[i].getValue()).intValue();
			ocud.rampStart[i] = ((Number) startDCFTF[i].getValue()).intValue();
			ocud.rampEnd[i] = ((Number) finalDCFTF[i].getValue()).intValue();

			// Window flags are true only for option index 1 (YES), and the threshold values are
			// read regardless of the flag.
			ocud.boostEnabled[i] = (useBoostComboBox[i].getSelectedIndex() == 1);					
			ocud.boostOn[i] = ((Number) boostOnFTF[i].getValue()).doubleValue();	
			ocud.boostOff[i] = ((Number) boostOffFTF[i].getValue()).doubleValue();

			ocud.rpmEnabled[i] = (useRPMComboBox[i].getSelectedIndex() == 1);							
			ocud.rpmOn[i] = ((Number) rpmOnFTF[i].getValue()).intValue();	
			ocud.rpmOff[i] = ((Number) rpmOffFTF[i].getValue()).intValue();	

			ocud.speedEnabled[i] = (useSpeedComboBox[i].getSelectedIndex() == 1);						
			ocud.speedOn[i] = ((Number) speedOnFTF[i].getValue()).doubleValue();	
			ocud.speedOff[i] = ((Number) speedOffFTF[i].getValue()).doubleValue();

			ocud.tpsEnabled[i] = (useTPSComboBox[i].getSelectedIndex() == 1);							
			ocud.tpsOn[i] = ((Number) tpsOnFTF[i].getValue()).doubleValue();	
			ocud.tpsOff[i] = ((Number) tpsOffFTF[i].getValue()).doubleValue();

			// The limit mode is stored as the raw combo index, 0 to 3, not as a boolean.
			ocud.limitEnabled[i] = useLimitComboBox[i].getSelectedIndex();
			ocud.limitSingle[i] = ((Number) limitSingleFTF[i].getValue()).intValue();	
			ocud.limitSeconds[i] = ((Number) limitSecondsFTF[i].getValue()).intValue();	
			ocud.limitMinutes[i] = ((Number) limitMinutesFTF[i].getValue()).intValue();	

			// One boolean per gear, taken straight from each checkbox.
			for(int j = 0; j < Defs.GEAR_COUNT; j++)
				ocud.gearEnabled[i][j] = gearEnabledCheckBox[i][j].isSelected();

			// YES, index 1, maps to true; NO maps to false.
			ocud.timeRampGearReset[i] = timeRampGearResetComboBox[i].getSelectedIndex() == 1;
		}

		// The returned object is the one held in ocud, so later set or get calls change what the
		// caller holds.
		return ocud;
	}

	/**
	 * Loads an OutputConfigUserData into the controls and keeps the reference in ocud for
	 * getOutputConfigUserData to refill. Combo indices come straight from the data, so rampEnabled
	 * must be 0 to 5 and limitEnabled 0 to 3; JComboBox.setSelectedIndex throws
	 * IllegalArgumentException for indices outside its list.
	 */
	public void setOutputConfigUserData(OutputConfigUserData ocud)
	{
		this.ocud = ocud;
		
		/*
		 * Frequency
		 */
		progressiveFreqFTF.setValue(ocud.rampFrequency);
		
		// Within each output the table values go in before the progressive mode is applied, so
		// when doProgressiveSelectionSwing redisplays a 3D table it shows the loaded values.
		for(int i = 0; i < Defs.OUTPUT_COUNT; i++) 
		{	
            /* Advanced Boost Table */
			advanced3DTable[i].setTableValues(ocud.advBoostTable[i]);
			advanced3DTable[i].displayTable();
			
			/* Progressive Parameters */	
			progressiveTypeComboBox[i].setSelectedIndex(ocud.rampEnabled[i]);
			
			// Called directly so the enabled fields, frequency state, toolbar visibility and table
			// resolution follow the loaded mode.
			doProgressiveSelectionSwing(i,ocud.rampEnabled[i]);

			// Maps rampType codes 0 to 3 to the boost, RPM, time and speed buttons; any other
			// value selects the boost button, just as getOutputConfigUserData returns 0 when no
			// button is selected.
			switch(ocud.rampType[i])
			{
			case 0:
				useBoostRampButton[i].setSelected(true);
				break;
			case 1:
				useRPMRampButton[i].setSelected(true);
				break;
			case 2:
				useTimeRampButton[i].setSelected(true);
				break;
			case 3:
				useSpeedRampButton[i].setSelected(true);
				break;
			default:
				useBoostRampButton[i].setSelected(true);
				break;	
			}

			// The values are set whether or not the ramp fields were just disabled, so switching
			// to BASIC RAMP later shows the loaded numbers.
			rampRateFTF[i].setValue(ocud.rampRate[i]);
			startDCFTF[i].setValue(ocud.rampStart[i]);
			finalDCFTF[i].setValue(ocud.rampEnd[i]);

			/* Boost, RPM, Speed, & TPS Parameters */
			this.useBoostComboBox[i].setSelectedIndex((ocud.boostEnabled[i]) ? 1 : 0);
			// The enabled state is set from the loaded flag itself, which brings the fields back
			// in step with the combo after the builders left them enabled.
			doBoostSelectionSwing(i,ocud.boostEnabled[i]);
			this.boostOnFTF[i].setValue(ocud.boostOn[i]);
			this.boostOffFTF[i].setValue(ocud.boostOff[i]);

			// Engine speed, speed and throttle follow the same order: combo index, enabled state,
			// then threshold values.
			this.useRPMComboBox[i].setSelectedIndex((ocud.rpmEnabled[i]) ? 1 : 0);
			doRPMSelectionSwing(i,ocud.rpmEnabled[i]);

			this.rpmOnFTF[i].setValue(ocud.rpmOn[i]);
			this.rpmOffFTF[i].setValue(ocud.rpmOff[i]);

			this.useSpeedComboBox[i].setSelectedIndex((ocud.speedEnabled[i]) ? 1 : 0);
			doSpeedSelectionSwing(i,ocud.speedEnabled[i]);

			this.speedOnFTF[i].setValue(ocud.speedOn[i]);
			this.speedOffFTF[i].setValue(ocud.speedOff[i]);

			this.useTPSComboBox[i].setSelectedIndex((ocud.tpsEnabled[i]) ? 1 : 0);
			doTPSSelectionSwing(i,ocud.tpsEnabled[i]);

			this.tpsOnFTF[i].setValue(ocud.tpsOn[i]);
			this.tpsOffFTF[i].setValue(ocud.tpsOff[i]);

			/* Activation Limit Parameters*/
			useLimitComboBox[i].setSelectedIndex(ocud.limitEnabled[i]);
			// Applies the loaded limit mode to the field states the same way LimitComboBoxListener
			// does on a user change.
			doLimitSelectionSwing(i,ocud.limitEnabled[i]);

			// The limit values are loaded even for fields that the mode has just disabled.
			limitSingleFTF[i].setValue(ocud.limitSingle[i]);
			limitSecondsFTF[i].setValue(ocud.limitSeconds[i]);
			limitMinutesFTF[i].setValue(ocud.limitMinutes[i]);

			/* Gear Based Activation Parameters */
			for(int j = 0; j < Defs.GEAR_COUNT; j++)
				gearEnabledCheckBox[i][j].setSelected(ocud.gearEnabled[i][j]);

			/* Time Ramp Reset On Gear Parameters */
			timeRampGearResetComboBox[i].setSelectedIndex(ocud.timeRampGearReset[i] ? 1 : 0);
			
		}
		
	}

	/**
	 * The set*Enabled methods let outside callers turn each main button on or off, for example
	 * enabling Read and Write, which init creates disabled.
	 */
	public void setNewEnabled(boolean b)
	{
		newButton.setEnabled(b);
	}
	
	public void setOpenEnabled(boolean b)
	{
		openButton.setEnabled(b);
	}

	public void setSaveEnabled(boolean b)
	{
		saveButton.setEnabled(b);
	}

	public void setReadEnabled(boolean b)
	{
		readButton.setEnabled(b);
	}

	public void setWriteEnabled(boolean b)
	{
		writeButton.setEnabled(b);
	}

	public void setDoneEnabled(boolean b)
	{
		doneButton.setEnabled(b);
	}
	
	/**
	 * Forwards a typed character to the toolbar of the selected 3D tab. The selected tab index
	 * minus one gives the output index, so this and the table* methods below must only be called
	 * while an output table tab is selected, not the general tab at index 0.
	 */
	public void editTextFieldValue(char c) 
	{
		// Tab 1 maps to output 0, tab 2 to output 1.
		int index = advancedTP.getSelectedIndex() - 1;
		advanced3DToolBar[index].editTextFieldValue(c); 
	}

	/**
	 * Uses the toolbar's current text field value as the amount; the table applies it to its own
	 * cells.
	 */
	public void tableIncrement() 
	{
		int index = advancedTP.getSelectedIndex() - 1;
		advanced3DTable[index].tableIncrement(advanced3DToolBar[index].getTextFieldValue()); 
	}

	/**
	 * Same tab-to-output mapping as tableIncrement, with the toolbar value passed to
	 * tableDecrement.
	 */
	public void tableDecrement() 
	{
		int index = advancedTP.getSelectedIndex() - 1;
		advanced3DTable[index].tableDecrement(advanced3DToolBar[index].getTextFieldValue()); 
	}

	/**
	 * The toolbar value is the multiplier handed to the selected table.
	 */
	public void tableMultiply() 
	{
		int index = advancedTP.getSelectedIndex() - 1;
		advanced3DTable[index].tableMultiply(advanced3DToolBar[index].getTextFieldValue());
	}

	/**
	 * The toolbar value is the fill value handed to the selected table.
	 */
	public void tableFill() 
	{
		int index = advancedTP.getSelectedIndex() - 1;
		advanced3DTable[index].tableFill(advanced3DToolBar[index].getTextFieldValue()); 
	}

	/**
	 * Copy and paste take no operand; the selected tab's table does the work.
	 */
	public void tableCopy() 
	{
		int index = advancedTP.getSelectedIndex() - 1;
		advanced3DTable[index].tableCopy(); 
	}

	public void tablePaste() 
	{
		int index = advancedTP.getSelectedIndex() - 1;
		advanced3DTable[index].tablePaste(); 
	}

	/**
	 * Each combo listener records which output it serves, so one class handles every output's
	 * combo of that kind.
	 */
	private class BoostComboBoxListener 
	implements ActionListener
	{
		private int index;

		public BoostComboBoxListener(int index)
		{
			this.index = index;
		}

		public void actionPerformed(ActionEvent e) 
		{
			// Converts the combo choice to a boolean (index 1 means YES) and applies it to that
			// output's boost fields.
			doBoostSelectionSwing(index,useBoostComboBox[index].getSelectedIndex() == 1);
		}

	}

	private class RPMComboBoxListener 
	implements ActionListener
	{
		private int index;

		public RPMComboBoxListener(int index)
		{
			this.index = index;
		}

		public void actionPerformed(ActionEvent e) 
		{
			// Applies the RPM combo's YES or NO choice to that output's engine speed fields.
			doRPMSelectionSwing(index,useRPMComboBox[index].getSelectedIndex() == 1);
		}

	}

	private class TPSComboBoxListener 
	implements ActionListener
	{
		private int index;

		public TPSComboBoxListener(int index)
		{
			this.index = index;
		}

		public void actionPerformed(ActionEvent e) 
		{
			// Applies the TPS combo's YES or NO choice to that output's throttle fields.
			doTPSSelectionSwing(index,useTPSComboBox[index].getSelectedIndex() == 1);
		}

	}

	private class SpeedComboBoxListener 
	implements ActionListener
	{
		private int index;

		public SpeedComboBoxListener(int index)
		{
			this.index = index;
		}

		public void actionPerformed(ActionEvent e) 
		{
			// Applies the speed combo's YES or NO choice to that output's vehicle speed fields.
			doSpeedSelectionSwing(index,useSpeedComboBox[index].getSelectedIndex() == 1);
		}

	}

	private class LimitComboBoxListener 
	implements ActionListener
	{
		private int index;

		public LimitComboBoxListener(int index)
		{
			this.index = index;
		}

		public void actionPerformed(ActionEvent e) 
		{
			// Passes the limit combo index, 0 to 3, straight through as the limit mode.
			doLimitSelectionSwing(index,useLimitComboBox[index].getSelectedIndex());
		}

	}

	private class ProgressiveComboBoxListener 
	implements ActionListener
	{
		private int index;

		public ProgressiveComboBoxListener(int index)
		{
			this.index = index;
		}

		public void actionPerformed(ActionEvent e) 
		{
			// The raw combo index is the mode doProgressiveSelectionSwing expects: 0 NONE, 1 BASIC
			// RAMP, 2 to 5 table resolutions.
			int mode = progressiveTypeComboBox[index].getSelectedIndex();
			doProgressiveSelectionSwing(index,mode);					
		}

	}


	/* Main Button Listeners */
	private class NewFileListener implements ActionListener
	{
		public void actionPerformed(ActionEvent arg0) 
		{
			// New, Open, Save, Read and Write each call one controller method; loading results
			// back into the dialog is left to the controller.
			controller.newOutputConfigFile();
			
		}
	}
	
	private class OpenListener implements ActionListener
	{
		public void actionPerformed(ActionEvent arg0) 
		{
			controller.openOutputConfigFile();
			
		}
	}
	
	private class SaveListener implements ActionListener
	{
		public void actionPerformed(ActionEvent arg0) 
		{
			controller.saveOutputConfigFile();
			
		}
	}
	
	private class ReadListener implements ActionListener
	{
		public void actionPerformed(ActionEvent arg0) 
		{
			// Read and Write can only fire once setReadEnabled or setWriteEnabled has enabled
			// their buttons.
			controller.readOutputConfig();

		}
	}

	private class WriteListener implements ActionListener
	{
		public void actionPerformed(ActionEvent arg0) 
		{
			controller.writeOutputConfig();
		}
	}
	
	private class DoneListener implements ActionListener
	{
		public void actionPerformed(ActionEvent arg0) 
		{
			// Calls this class's setVisible override, which simply delegates to the superclass
			// when hiding; since the dialog is modal, this returns control to whoever showed it.
			setVisible(false);
		}
	}

	/**
	 * Registers table-editing shortcuts on one 3D table and turns their action commands into calls
	 * to this dialog's table* methods, which act on the table of the selected tab.
	 */
	private class KeyBindingListener 
	implements ActionListener
	{

		public KeyBindingListener(JTable table) 
		{ 
			// Ctrl combinations are matched on key press, because the false argument means not on
			// release.
			KeyStroke add = KeyStroke.getKeyStroke(KeyEvent.VK_I,KeyEvent.CTRL_MASK, false); 
			KeyStroke sub = KeyStroke.getKeyStroke(KeyEvent.VK_D,KeyEvent.CTRL_MASK, false); 
			KeyStroke mul = KeyStroke.getKeyStroke(KeyEvent.VK_M,KeyEvent.CTRL_MASK, false); 
			KeyStroke fill = KeyStroke.getKeyStroke(KeyEvent.VK_F,KeyEvent.CTRL_MASK, false); 
			KeyStroke copy = KeyStroke.getKeyStroke(KeyEvent.VK_C,KeyEvent.CTRL_MASK, false); 
			KeyStroke paste = KeyStroke.getKeyStroke(KeyEvent.VK_V,KeyEvent.CTRL_MASK, false); 
			KeyStroke selectAll = KeyStroke.getKeyStroke(KeyEvent.VK_A,KeyEvent.CTRL_MASK, false); 
			KeyStroke plus = KeyStroke.getKeyStroke('+'); 
			KeyStroke minus = KeyStroke.getKeyStroke('-'); 
			KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE,0); 
			KeyStroke enter = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER,0); 
			
			// WHEN_FOCUSED means a shortcut fires only while this table has keyboard focus, so the
			// selected tab's table is the one receiving the key. These keystrokes go into the
			// table's own input map, which takes precedence over the table's built-in bindings for
			// the same keys.
			table.registerKeyboardAction(this, "Add", add,JComponent.WHEN_FOCUSED); 
			table.registerKeyboardAction(this, "Sub", sub,JComponent.WHEN_FOCUSED); 
			table.registerKeyboardAction(this, "Mul", mul,JComponent.WHEN_FOCUSED); 
			table.registerKeyboardAction(this, "Fill", fill,JComponent.WHEN_FOCUSED); 
			table.registerKeyboardAction(this, "Copy", copy,JComponent.WHEN_FOCUSED); 
			table.registerKeyboardAction(this, "Paste", paste,JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Select All", selectAll,JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Plus", plus,JComponent.WHEN_FOCUSED); 
			table.registerKeyboardAction(this, "Minus", minus,JComponent.WHEN_FOCUSED); 
			table.registerKeyboardAction(this, "Escape", escape,JComponent.WHEN_FOCUSED);
			table.registerKeyboardAction(this, "Enter", enter,JComponent.WHEN_FOCUSED);
		}

		/**
		 * Compares the action command against each registered name, where compareTo == 0 means the
		 * strings are equal. Select All, Plus, Minus and Enter match empty branches, so those keys
		 * run no action here.
		 */
		public void actionPerformed(ActionEvent e) 
		{ 
			/*-------------Ctrl+I-------------*/
			if(e.getActionCommand().compareTo("Add") == 0)
				tableIncrement();
			/*-------------Ctrl+D-------------*/
			if(e.getActionCommand().compareTo("Sub") == 0)
				tableDecrement();
			/*-------------Ctrl+M-------------*/
			if(e.getActionCommand().compareTo("Mul") == 0)
				tableMultiply();
			/*-------------Ctrl+F-------------*/
			if(e.getActionCommand().compareTo("Fill") == 0)
				tableFill();
			/*-------------Ctrl+C-------------*/
			if(e.getActionCommand().compareTo("Copy") == 0)
				tableCopy();
			/*-------------Ctrl+V-------------*/
			if(e.getActionCommand().compareTo("Paste") == 0)
				tablePaste();
			
			/*-------------Ctrl+A-------------*/
			if(e.getActionCommand().compareTo("Select All") == 0)
			{
			}
			
			/*-------------  +  -------------*/
			if(e.getActionCommand().compareTo("Plus") == 0)
			{
			}
			/*-------------  -  -------------*/
			if(e.getActionCommand().compareTo("Minus") == 0)
			{
			}
			/*-------------ESC-------------*/
			if(e.getActionCommand().compareTo("Escape") == 0)
			{
				// Escape clears the selection of the table on the selected tab, using the same
				// tab-minus-one mapping as the table* methods.
				advanced3DTable[advancedTP.getSelectedIndex()-1].clearSelection();
			}
			/*-------------ENTER-------------*/
			if(e.getActionCommand().compareTo("Enter") == 0)
			{
				
			}

		} 
	}



}
