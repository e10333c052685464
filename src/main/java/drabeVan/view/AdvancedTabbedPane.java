/*
 * A Swing tabbed pane that shows one editable 2D map table at a time (desired boost, start duty
 * cycle or gain), framed by axis labels, a titled border and an editing toolbar, next to an
 * optional 3D plot and an empty Graph tab. Each display method sets the edit mode, labels and
 * border title and loads the table. The boost and duty cycle display methods also redraw the 3D
 * plot from the table's values; displayGain erases it instead. Profile and gear must be set before
 * a display call, since they are read only when the border title is built. Copy and paste move
 * tab- and newline-separated text between the selected cells and the system clipboard.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.VerticalLabelUI;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

public class AdvancedTabbedPane extends JTabbedPane {
    private ModelInterface model;
    private TableToolBar tableToolBar;
    private Tables dataTable;
    private Advanced3DTable visualTable;
    private JLabel rowLabel;
    private JLabel columnLabel;
    private JLabel unitsLabel;
    private JPanel contentPanel;
    /**
     * Profile and gear are read only into the border titles, so a change shows after the next
     * display call.
     */
    private int profile;
    private int gear;
    /**
     * Scratch fields written on each token by tablePaste; nothing else reads them.
     */
    private String rowstring;
    private String value;
    /**
     * Fetched lazily by tableCopy or tablePaste; stsel holds the last copied text and acts as its
     * own clipboard owner.
     */
    private Clipboard system;
    private StringSelection stsel;
    /**
     * Stays null until one of the display methods has been called.
     */
    private Defs.DEVICE_MAP_TABLE_EDIT_MODE editType;
    
    /**
     * When the model has 3D disabled, visualTable stays null, every 3D call below is skipped and
     * the 3D tab holds a blank panel.
     */
    public AdvancedTabbedPane(ModelInterface model, ControllerInterface controller) {
        this.model = model;
        dataTable = new Tables(model, controller, Defs.DEVICE_MAP_TYPE.RPM_TPS_STRATEGY);
        tableToolBar = new TableToolBar(controller, dataTable, false);
        if(model.is3DEnabled()) {
            visualTable = new Advanced3DTable(model.isFix3DRenderingEnabled());
        }
        // A single space rather than an empty string keeps each label at text height, so the
        // layout does not jump when the real text is set.
        rowLabel = new JLabel(" ");
        rowLabel.setHorizontalAlignment(SwingConstants.CENTER);
        rowLabel.setUI(new VerticalLabelUI());
        columnLabel = new JLabel(" ");
        columnLabel.setHorizontalAlignment(SwingConstants.CENTER);
        unitsLabel = new JLabel(" ");
        unitsLabel.setHorizontalAlignment(SwingConstants.CENTER);
        
        contentPanel = new JPanel(new BorderLayout());
        
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(columnLabel, BorderLayout.NORTH);
        tablePanel.add(rowLabel, BorderLayout.BEFORE_LINE_BEGINS);
        JScrollPane dsp = new JScrollPane(dataTable);
        dsp.setBorder(BorderFactory.createEmptyBorder());
        tablePanel.add(dsp, BorderLayout.CENTER);
        // Fully transparent text in the same vertical UI reserves a strip on the right that
        // balances the row label on the left.
        JLabel fillLabel = new JLabel("FILL") ;
        fillLabel.setUI(new VerticalLabelUI());
        fillLabel.setHorizontalAlignment(SwingConstants.CENTER);
        fillLabel.setForeground(new Color(0, 0, 0, 0));
        tablePanel.add(fillLabel, BorderLayout.AFTER_LINE_ENDS);
        
        JPanel twoDPanel = new JPanel(new BorderLayout());
        twoDPanel.add(tableToolBar, BorderLayout.NORTH);
        twoDPanel.add(tablePanel, BorderLayout.CENTER);
        twoDPanel.add(unitsLabel, BorderLayout.PAGE_END);
        contentPanel.add(twoDPanel, BorderLayout.NORTH);
        
        addTab("Table", contentPanel);
        if(visualTable == null) {
            addTab("3D", new JPanel());
        }
        else {
            addTab("3D", visualTable);
        }
        addTab("Graph", new JPanel());
    }
    
    public void setFix3DRenderingEnabled(boolean b) {
        if(visualTable != null) {
            visualTable.setFix3DRenderingEnabled(b);
        }
    }
    
    /**
     * Swapping in an empty DefaultTableModel drops all rows and columns; the toolbar is hidden
     * until the next display call shows it again.
     */
    public void hideDataTable() {
        dataTable.setModel(new DefaultTableModel());
        rowLabel.setText(" ");
        columnLabel.setText(" ");
        unitsLabel.setText(" ");
        tableToolBar.setVisible(false);
        contentPanel.setBorder(BorderFactory.createEmptyBorder());
    }
    
    public void hideVisualTable() {
        if(visualTable != null) {
            visualTable.erase3DTable();
        }
    }
    
    public void setProfile(int profile) {
        this.profile = profile;
    }
    
    public void setGear(int gear) {
        this.gear = gear;
    }
    
    /**
     * Selection is cleared before the toolbar commits its pending edit.
     */
    public void clearDataTableSelection() {
        dataTable.clearSelection();
        tableToolBar.commitEdit();
    }
    
    public double getTextFieldValue() {
        return tableToolBar.getTextFieldValue();
    }
    
    public void editTextFieldValue(char c) {
        tableToolBar.editTextFieldValue(c);
    }
    
    public int getTableSelectedRow() {
        return dataTable.getSelectedRow();
    }
    
    public int getTableSelectedRowCount() {
        return dataTable.getSelectedRowCount();
    }
    
    /**
     * With no selection getSelectedColumn gives -1, so this returns -2; selecting the first column
     * returns -1.
     */
    public int getTableSelectedColumn() {
        return dataTable.getSelectedColumn() - 1; //First column does not count
    }
    
    public int getTableSelectedColumnCount() {
        return dataTable.getSelectedColumnCount();
    }
    
    public double[][] getBoost() {
        return dataTable.getBoostTableValues();
    }
    
    public double[][] getDC() {
        return dataTable.getDCTableValues();
    }
    
    public double[][] getGain() {
        return dataTable.getGainTableValues();
    }
    
    public void setBoost(double[][] tableValues) {
        dataTable.setBoostTableValues(tableValues);
    }
    
    public void setDC(double[][] tableValues) {
        dataTable.setDCTableValues(tableValues);
    }
    
    public void setGain(double[][] tableValues) {
        dataTable.setGainTableValues(tableValues);
    }
    
    /**
     * Sets the edit mode, labels and table before building the 3D plot, which is drawn from the
     * boost values the table then holds.
     */
    public void displayBoost() {
        editType = Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_BOOST_TABLE;
        tableToolBar.setVisible(true);
        rowLabel.setText("Throttle Angle (%)");
        columnLabel.setText("Engine Speed (RPM)");
        dataTable.displayBoostTable();
        if(visualTable != null) {
            // Display and color maxima come from the model and are narrowed to float.
            visualTable.create3DTable(dataTable.getBoostTableValues(), 8, 4, 4, (float)model.getBoost3DDisplayMax(), (float)model.getBoostColorMax(), "Desired Boost (PSI)");
        }
        contentPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "PROFILE: " + profile + " | GEAR: " + gear + " | DESIRED BOOST [ PSI ]"));
    }
    
    public void updateBoost() {
        // Passes the table's current boost values back through its own setter, then rebuilds the
        // 3D plot from them.
        dataTable.setBoostTableValues(dataTable.getBoostTableValues());
        if(visualTable != null) {
            visualTable.create3DTable(dataTable.getBoostTableValues(), 8, 4, 4, (float)model.getBoost3DDisplayMax(), (float)model.getBoostColorMax(), "Desired Boost (PSI)");
        }
    }
    
    public void displayDC() {
        editType = Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_DC_TABLE;
        tableToolBar.setVisible(true);
        rowLabel.setText("Throttle Angle (%)");
        columnLabel.setText("Engine Speed (RPM)");
        dataTable.displayDCTable();
        if(visualTable != null) {
            // The duty cycle plot uses a fixed display and color maximum of 100.
            visualTable.create3DTable(dataTable.getDCTableValues(), 8, 4, 4, 100, 100, "Start Duty Cycle (%)");
        }
        contentPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), "PROFILE: " + profile + " | GEAR: " + gear + " | START DUTY CYCLE [ % ]"));
    }
    
    public void updateDC() {
        dataTable.setDCTableValues(dataTable.getDCTableValues());
        if(visualTable != null) {
            visualTable.create3DTable(dataTable.getDCTableValues(), 8, 4, 4, 100, 100, "Start Duty Cycle (%)");
        }
    }
    
    /**
     * The gain table has no 3D plot, so any plot left from boost or duty cycle is erased first.
     */
    public void displayGain() {
        editType = Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_GAIN_TABLE;
        tableToolBar.setVisible(true);
        rowLabel.setText("Control Type");
        columnLabel.setText("Gear");
        if(visualTable != null) {
            visualTable.erase3DTable();
        }
        dataTable.displayGainTable();
        // The gain title names all gears 1-6 and ignores the gear field.
        contentPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder("PROFILE: " + profile + " | GEAR: 1-6"), BorderFactory.createTitledBorder("GAIN [ % : PSI ]")));
    }
    
    public void updateGain() {
        dataTable.setGainTableValues(dataTable.getGainTableValues());
    }
    
    public Defs.DEVICE_MAP_TABLE_EDIT_MODE getEditType() {
        return editType;
    }
    
    /**
     * Copies the selected cells in row order, tabs between cells and a newline after each row;
     * with rows 2,3 and columns 1,2 holding a,b,c,d the text is "a\tb\nc\td\n". Only the selected
     * indices are read, so a selection with gaps copies just those cells.
     */
    public void tableCopy() {
        StringBuffer sbf = new StringBuffer();
        if (dataTable.getSelectedColumns().length == 0) {
            return;
        }
        int numcols = dataTable.getSelectedColumnCount();
        int numrows = dataTable.getSelectedRowCount();
        int[] rowsselected = dataTable.getSelectedRows();
        int[] colsselected = dataTable.getSelectedColumns();
        for (int i = 0; i < numrows; i++) {
            for (int j = 0; j < numcols; j++) {
                // StringBuffer.append(Object) goes through String.valueOf, so a null cell is
                // written as "null".
                sbf.append(dataTable.getValueAt(rowsselected[i], colsselected[j]));
                if (j < numcols - 1) {
                    sbf.append("\t");
                }
            }
            sbf.append("\n");
        }
        stsel = new StringSelection(sbf.toString());
        system = Toolkit.getDefaultToolkit().getSystemClipboard();
        system.setContents(stsel,stsel);
        dataTable.requestFocusInWindow();
    }
    
    /**
     * Pastes with the first selected cell as the top-left corner; from (1,2), "5\t6\n7\t8" sets
     * (1,2)=5, (1,3)=6, (2,2)=7 and (2,3)=8.
     */
    public void tablePaste() {
        if (dataTable.getSelectedColumns().length == 0) {
            return;
        }
        int startRow = dataTable.getSelectedRows()[0];
        int startCol = dataTable.getSelectedColumns()[0];
        try {
            // Reads the system clipboard, fetched here when no tableCopy has fetched it yet.
            // Non-text clipboard content ends in the error dialog below.
            if (system == null) system = Toolkit.getDefaultToolkit().getSystemClipboard();
            String trstring= (String)(system.getContents(this).getTransferData(DataFlavor.stringFlavor));
            // StringTokenizer skips empty tokens, so blank lines and consecutive tabs collapse and
            // later values shift up or left.
            StringTokenizer st1 = new StringTokenizer(trstring, "\n");
            for (int i = 0; st1.hasMoreTokens(); i++) {
                rowstring = st1.nextToken();
                StringTokenizer st2 = new StringTokenizer(rowstring, "\t");
                for (int j = 0; st2.hasMoreTokens(); j++) {
                    value = st2.nextToken();
                    // Values that would fall outside the table are dropped while the remaining
                    // ones are still written.
                    if (startRow + i < dataTable.getRowCount() && startCol + j < dataTable.getColumnCount()) {
                        dataTable.setValueAt(value, startRow + i, startCol + j);
                    }
                }
            }
        }
        catch(Exception ex){
            // Values already written before the failure stay in the table.
            JOptionPane.showMessageDialog(getParent(), "No valid paste data.", "Paste Error.", JOptionPane.ERROR_MESSAGE);
        }
        // Focus returns to the table after both a successful and a failed paste.
        dataTable.requestFocusInWindow();
    }
}
