/*
 * Shows one map table, desired boost, starting duty cycle or gain, for a profile in a Tables
 * component under a TableToolBar. It converts between the 4 by 16 arrays that callers pass and the
 * single-column arrays that Tables takes and returns. The map type given to the constructor fixes
 * how many rows setBoost and setDC build and whether the boost and duty-cycle titles show a gear.
 * Each display method picks a table, records the edit mode that getEditType returns and sets a
 * border title from the one-based profile and gear. tableCopy puts the selected cells on the
 * system clipboard as tab-separated text.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.VerticalLabelUI;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

@SuppressWarnings("serial")
public class HiResStrategyPanel extends JPanel {

	private TableToolBar tableToolBar;
	private Tables dataTable;
	private JLabel rowLabel, columnLabel, unitsLabel;
	private int profile, gear;
	private Clipboard system;
	private StringSelection stsel;
	private Defs.DEVICE_MAP_TABLE_EDIT_MODE editType;
	private Defs.DEVICE_MAP_TYPE mapType;

	public HiResStrategyPanel(ModelInterface model, ControllerInterface controller, Defs.DEVICE_MAP_TYPE type) {
		
		mapType = type;
		dataTable = new Tables(model, controller, type);
		tableToolBar = new TableToolBar(controller, dataTable, false);

		rowLabel = new JLabel(" ");
		rowLabel.setHorizontalAlignment(JLabel.CENTER);
		rowLabel.setUI(new VerticalLabelUI());

		columnLabel = new JLabel(" ");
		columnLabel.setHorizontalAlignment(JLabel.CENTER);

		unitsLabel = new JLabel(" ");
		unitsLabel.setHorizontalAlignment(JLabel.CENTER);

		JScrollPane tsp = new JScrollPane(dataTable);
		tsp.setBorder(BorderFactory.createEmptyBorder());

		this.setLayout(new BorderLayout());
		this.add(tableToolBar, BorderLayout.NORTH);
		this.add(tsp, BorderLayout.CENTER);
	}

	/**
	 * Swaps in an empty DefaultTableModel and drops the title border; editType keeps its last
	 * value, so getEditType still reports the table shown before.
	 */
	public void hideDataTable() {

		dataTable.setModel(new DefaultTableModel());
		rowLabel.setText(" ");
		columnLabel.setText(" ");
		unitsLabel.setText(" ");

		tableToolBar.setVisible(false);		
		this.setBorder(BorderFactory.createEmptyBorder());
	}

	public void hideVisualTable() {
		
		return;
	}

	public void setProfile(int profile) {
		
		// Stored one-based for the border titles, so setProfile(0) makes them read PROFILE: 1;
		// until this is called the titles show 0.
		this.profile = profile + 1;
	}
	
	public void setGear(int gear) {
		
		// Same one-based shift as setProfile; it is only shown in boost and duty-cycle titles when
		// the map type is not GEAR_STRATEGY.
		this.gear = gear + 1;
	}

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

	public int getTableSelectedColumn() {

		// Shifts the view column down by one: view column 1 gives 0, and view column 0 gives -1.
		return dataTable.getSelectedColumn() - 1;
	}

	public int getTableSelectedColumnCount() {

		return dataTable.getSelectedColumnCount();
	}

	public double[][] getBoost() {

        // Flattened row i lands at ret[i/16][i%16], so row 37 goes to ret[2][5]; up to 64 rows
        // fit, and a shorter table leaves the remaining entries at 0.
        double[][] ret = new double[4][16];
        double[][] ref = dataTable.getBoostTableValues();
        
        for(int i=0; i<ref.length; i++){
            ret[i/16][i%16] = ref[i][0];
        }
        return ret;
	}

	public double[][] getDC() {
		
        // Same reshaping into 4 rows of 16 as getBoost, applied to the duty-cycle values.
        double[][] ret = new double[4][16];
        double[][] ref = dataTable.getDCTableValues();
        
        for(int i=0; i<ref.length; i++){
            ret[i/16][i%16] = ref[i][0];
        }
        return ret;
	}

	public double[][] getGain() {
		
		// Returned as Tables gives it, with no reshaping.
		return dataTable.getGainTableValues();
	}

	public void setBoost(double[][] tableValues){
		
		double[][] temp;
        
        // Row count follows the map type: GEAR_COUNT for GEAR_STRATEGY, 16 for RPM_16_STRATEGY and
        // 64 otherwise. Row i reads tableValues[i/16][i%16], so the 16-row case uses only
        // tableValues[0] and the 64-row case needs four rows of 16.
        if(mapType == Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY)
        	temp = new double[Defs.GEAR_COUNT][1];
        else if(mapType == Defs.DEVICE_MAP_TYPE.RPM_16_STRATEGY)
        	temp = new double[16][1];
        else
        	temp = new double[64][1];
        
        for(int i=0; i<temp.length; i++)
            temp[i][0] = tableValues[i/16][i%16];
        
		dataTable.setBoostTableValues(temp);
	}

	public void setDC(double[][] tableValues){
		
		double[][] temp;
        
        // Same row count per map type and the same flat indexing as setBoost.
        if(mapType == Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY)
        	temp = new double[Defs.GEAR_COUNT][1];
        else if(mapType == Defs.DEVICE_MAP_TYPE.RPM_16_STRATEGY)
        	temp = new double[16][1];
        else
        	temp = new double[64][1];
        
        for(int i=0; i<temp.length; i++)
            temp[i][0] = tableValues[i/16][i%16];
        
		dataTable.setDCTableValues(temp);
	}

	public void setGain(double[][] tableValues){
		
		dataTable.setGainTableValues(tableValues);
	}

	public void displayBoost() {

		editType = Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_BOOST_TABLE;
		tableToolBar.setVisible(true);
		rowLabel.setText("Throttle Angle (%)");
		columnLabel.setText("Engine Speed (RPM)");
		dataTable.displayBoostTable();
		
		// GEAR_STRATEGY titles leave out the gear number; other map types add the one-based gear
		// stored by setGear.
		if(mapType == Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY)
			this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), 
					"PROFILE: " + profile + " | DESIRED BOOST [ PSI ]"));
		else
			this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), 
					"PROFILE: " + profile + " | GEAR: " + gear + " | DESIRED BOOST [ PSI ]"));
	}

	public void updateBoost() {
		
		// Passes the table's current boost values back through setBoostTableValues without
		// changing them.
		dataTable.setBoostTableValues(dataTable.getBoostTableValues());
	}
	
	public void displayDC() {

		editType = Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_DC_TABLE;
		tableToolBar.setVisible(true);
		rowLabel.setText("Throttle Angle (%)");
		columnLabel.setText("Engine Speed (RPM)");
		dataTable.displayDCTable();
		
		if(mapType == Defs.DEVICE_MAP_TYPE.GEAR_STRATEGY)
			this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), 
					"PROFILE: " + profile + " | START DUTY CYCLE [ % ]"));
		else
			this.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEmptyBorder(), 
					"PROFILE: " + profile + " | GEAR: " + gear + " | START DUTY CYCLE [ % ]"));
	}

	public void updateDC() {
		
		dataTable.setDCTableValues(dataTable.getDCTableValues());
	}
	
	public void displayGain() {
		
		editType = Defs.DEVICE_MAP_TABLE_EDIT_MODE.EDIT_GAIN_TABLE;
		tableToolBar.setVisible(true);
		rowLabel.setText("Control Type");
		columnLabel.setText("Gear");
		dataTable.displayGainTable();
		// The gain title always names gears 1-6, whatever setGear stored.
		this.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder("PROFILE: " + profile + " | GEAR: 1-6"), 
				BorderFactory.createTitledBorder("GAIN [ % : PSI ]")));
	}

	public void updateGain() {
		
		dataTable.setGainTableValues(dataTable.getGainTableValues());
	}
	
	public Defs.DEVICE_MAP_TABLE_EDIT_MODE getEditType(){
		
		return editType;
	}
	
	public void tableCopy(){
		
		StringBuffer sbf=new StringBuffer();
		// Nothing to copy when no cells are selected
		if(dataTable.getSelectedColumns().length == 0)
			return;

		// Only the selected rows and columns are read, so a split selection copies just the cells
		// where they cross.
		int numcols=dataTable.getSelectedColumnCount();
		int numrows=dataTable.getSelectedRowCount();
		int[] rowsselected=dataTable.getSelectedRows();
		int[] colsselected=dataTable.getSelectedColumns();

		// Selected cells as tab-separated rows
		for (int i=0;i<numrows;i++){
			// Tabs go between cells and a newline ends every row, the last one included, so a 2 by
			// 3 selection gives a TAB b TAB c NEWLINE d TAB e TAB f NEWLINE; null cells are
			// appended as the text null.
			for (int j=0;j<numcols;j++){
				sbf.append(dataTable.getValueAt(rowsselected[i],colsselected[j]));
				if (j<numcols-1) sbf.append("\t");
			}
			sbf.append("\n");
		}

		stsel  = new StringSelection(sbf.toString());
		system = Toolkit.getDefaultToolkit().getSystemClipboard();
		// The StringSelection is passed as both the contents and the clipboard owner, and focus
		// then returns to the table.
		system.setContents(stsel,stsel);
		dataTable.requestFocusInWindow();
	}
}
