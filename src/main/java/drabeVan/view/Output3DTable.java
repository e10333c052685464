/*
 * Shows and edits a grid of integer values that the fill, increment, decrement and multiply
 * methods clamp to 0–100, with column 0 holding row labels that selection never reaches. The
 * constructor builds its own Editor2DTableIntModel sized from Defs.OUTPUT_ROW_COUNT and
 * Defs.DC_COLUMN_NAMES but does not install it. displayTable installs it, and getTableValues reads
 * the installed model, so displayTable must run first. The arithmetic methods read the values,
 * change the selected block and write back through setTableValues, which skips identical data.
 * Copy and paste move tab- and newline-separated text through the system clipboard.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.controller.ControllerInterface;
import drabeVan.model.ModelInterface;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.util.Arrays;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableModel;

public class Output3DTable extends JTable {
	private Editor2DTableIntModel tableModel;	
	private String rowstring;
	private String value;
	private Clipboard system;
	private StringSelection stsel;
	
	public Output3DTable(ModelInterface model, ControllerInterface controller){
		
		super();

		getTableHeader().setReorderingAllowed(false);
		getTableHeader().setResizingAllowed(false);
		int i;
		// The count is taken once and index 0 is removed on each pass, so every listener present
		// at the start is removed, leaving a header that ignores clicks and drags.
		int j = getTableHeader().getMouseListeners().length;
		for(i = 0; i < j; i++){
			getTableHeader().removeMouseListener(getTableHeader().getMouseListeners()[0]);
		}
		j = getTableHeader().getMouseMotionListeners().length;
		for(i = 0; i < j; i++){
			getTableHeader().removeMouseMotionListener(getTableHeader().getMouseMotionListeners()[0]);
		}
		
		Font font = new Font(getTableHeader().getFont().getName(),Font.BOLD, model.getTableLabelFontSize());
		getTableHeader().setFont(font);
		DefaultTableCellRenderer r = (DefaultTableCellRenderer) getTableHeader().getDefaultRenderer();
		r.setHorizontalAlignment(SwingConstants.CENTER);
		setDefaultRenderer(String.class,new Editor2DTableLabelRenderer(r)); 

		setDefaultRenderer(Integer.class,new Editor2DTableIntDataRenderer(model));

		setCellSelectionEnabled(true);
		this.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		this.addKeyListener(new TableKeyAdapter(controller));
		
		this.setDefaultRenderer(Integer.class, new Editor2DTableIntDataRenderer(model,100));

		tableModel = new Editor2DTableIntModel(new String[Defs.OUTPUT_ROW_COUNT], Defs.DC_COLUMN_NAMES,100);		
	}

	@Override
	public void setEnabled(boolean b){
		if(b == false){
			// Disabling blanks the row labels by giving the model an array of nulls; enabling
			// again does not restore them, so setResolution must be called afterwards.
			tableModel.setRowNames(new String[Defs.OUTPUT_ROW_COUNT]);
		}
		super.setEnabled(b);
	}
	
    @Override
    public void changeSelection(int rowIndex, int columnIndex, boolean toggle, boolean extend) {
    	// Ignoring column 0 keeps the label column out of every selection, which lets the edit
    	// methods subtract 1 from the view column to get a value index.
    	if(columnIndex == 0){
    		return;
    	}
    	super.changeSelection(rowIndex, columnIndex, toggle, extend);
    }
	@Override
	public void selectAll(){
		super.selectAll();
		// As in changeSelection, the label column stays out of the selection.
		if(getColumnCount() > 0) removeColumnSelectionInterval(0, 0);
	}
    @Override
    public int getRowHeight(){
    	/*
    	 * Overridden to row header height.
    	 */
    	return getTableHeader().getPreferredSize().height;
    }  
	@Override
	public Dimension getPreferredScrollableViewportSize() {
		int width = 250;
		// Sized so every row fits without scrolling; with a 20-pixel header and 10 rows the
		// viewport is 250 by 200.
		int height = getTableHeader().getPreferredSize().height * getRowCount();
		return new Dimension(width, height);
	}
	
	@Override
	public void setModel(TableModel dataModel){
		super.setModel(dataModel);
	}
	
	public int[][] getTableValues(){
		return ((Editor2DTableIntModel)getModel()).getTableValues();
	}
	
	public void setTableValues(int[][] tableValues){
		// When the values already match, the model update and the focus request are both skipped.
		if(compareTable(tableModel, tableValues)){
			return;
		}
		tableModel.setTableValues(tableValues);
		requestFocusInWindow();
	}
	
	public void displayTable(){
		setModel(tableModel);
		clearSelection();
	}
	
	public void setResolution(double resolution){
		String[] rowStrings = new String[Defs.OUTPUT_ROW_COUNT];
		for(int i=0; i < rowStrings.length; i++){
			// Row i is labelled (i+1) times the step, so a resolution of 0.5 gives "0.5", "1.0",
			// "1.5" and so on.
			rowStrings[i] = Double.toString((i+1) * resolution);
		}
		tableModel.setRowNames(rowStrings);
	}

	public void tableFill(double value){
		int rowMin = this.getSelectedRow();
		int rowMax = rowMin + this.getSelectedRowCount();
		// View column 1 is value column 0; selecting view columns 2–3 gives colMin 1 and colMax 3,
		// so value columns 1 and 2 change. With nothing selected the row count is 0 and the loops
		// do nothing.
		int colMin = this.getSelectedColumn() - 1;
		int colMax = colMin + this.getSelectedColumnCount();
		
		int[][] tableValues = tableModel.getTableValues();
		for(int i=rowMin; i < rowMax; i++){
			for(int j=colMin; j < colMax; j++){
				// The cast truncates toward zero before the clamp, so 42.9 stores 42 and 130
				// stores 100.
				tableValues[i][j] = (int) value;
				if(tableValues[i][j] > 100){
					tableValues[i][j] = 100;
				}
				if(tableValues[i][j] < 0){
					tableValues[i][j] = 0;
				}
			}
		}		
		setTableValues(tableValues);
	}
	public void tableIncrement(double value){
		int rowMin = this.getSelectedRow();
		int rowMax = rowMin + this.getSelectedRowCount();
		int colMin = this.getSelectedColumn() - 1;
		int colMax = colMin + this.getSelectedColumnCount();
		
		int[][] tableValues = tableModel.getTableValues();
		for(int i=rowMin; i < rowMax; i++){
			for(int j=colMin; j < colMax; j++){
				// The compound assignment adds in double and truncates back to int, so 50 plus 2.7
				// stores 52 before the 0–100 clamp.
				tableValues[i][j] += value;
				if(tableValues[i][j] > 100){
					tableValues[i][j] = 100;
				}
				if(tableValues[i][j] < 0){
					tableValues[i][j] = 0;
				}
			}
		}		
		setTableValues(tableValues);
	}
	public void tableDecrement(double value){
		int rowMin = this.getSelectedRow();
		int rowMax = rowMin + this.getSelectedRowCount();
		int colMin = this.getSelectedColumn() - 1;
		int colMax = colMin + this.getSelectedColumnCount();
		
		int[][] tableValues = tableModel.getTableValues();
		for(int i=rowMin; i < rowMax; i++){
			for(int j=colMin; j < colMax; j++){
				// 3 minus 5 gives −2, which the clamp below turns into 0.
				tableValues[i][j] -= value;
				if(tableValues[i][j] > 100){
					tableValues[i][j] = 100;
				}
				if(tableValues[i][j] < 0){
					tableValues[i][j] = 0;
				}
			}
		}		
		setTableValues(tableValues);		
	}
	public void tableMultiply(double value){
		int rowMin = this.getSelectedRow();
		int rowMax = rowMin + this.getSelectedRowCount();
		int colMin = this.getSelectedColumn() - 1;
		int colMax = colMin + this.getSelectedColumnCount();
		
		int[][] tableValues = tableModel.getTableValues();
		for(int i=rowMin; i < rowMax; i++){
			for(int j=colMin; j < colMax; j++){
				// Truncates after multiplying, so 50 times 1.15 gives 57.5 and stores 57.
				tableValues[i][j] *= value;
				if(tableValues[i][j] > 100){
					tableValues[i][j] = 100;
				}
				if(tableValues[i][j] < 0){
					tableValues[i][j] = 0;
				}				
			}
		}				
		setTableValues(tableValues);
	}

	public void tableCopy(){
		StringBuffer sbf=new StringBuffer();
		if(getSelectedColumns().length == 0){
			return;
		}
		int numcols = getSelectedColumnCount();
		int numrows = getSelectedRowCount();
		int[] rowsselected = getSelectedRows();
		int[] colsselected = getSelectedColumns();
		for (int i=0; i<numrows; i++)
		{
			for (int j=0; j<numcols; j++){
				// Cells are tab-separated and each row ends in a newline, the layout tablePaste
				// splits on. The label column is never selected, so it is never copied.
				sbf.append(getValueAt(rowsselected[i],colsselected[j]));
	          if (j<numcols-1) sbf.append("\t");
			}
			sbf.append("\n");
		}
		stsel  = new StringSelection(sbf.toString());
		system = Toolkit.getDefaultToolkit().getSystemClipboard();
		system.setContents(stsel,stsel);	
		requestFocusInWindow();
   }	
	
	public void tablePaste(){
		if(getSelectedColumns().length == 0){
			return;
		}
		// Pasting starts at the selected block's top-left cell and may write past the selection;
		// cells beyond the last row or column are dropped.
		int startRow = getSelectedRows()[0];
		int startCol = getSelectedColumns()[0];
		try{
			// Reads the system clipboard, fetched here when no tableCopy has fetched it yet.
			// Unreadable data ends in the error dialog.
			if(system == null) system = Toolkit.getDefaultToolkit().getSystemClipboard();
			String trstring= (String)(system.getContents(this)).getTransferData(DataFlavor.stringFlavor);
			// StringTokenizer skips empty tokens, so a blank cell or blank line in the pasted text
			// is dropped, and later values shift left or up.
			StringTokenizer st1=new StringTokenizer(trstring,"\n");
				for(int i=0;st1.hasMoreTokens();i++){
					rowstring=st1.nextToken();
					StringTokenizer st2=new StringTokenizer(rowstring,"\t");
					for(int j=0;st2.hasMoreTokens();j++){
						value=st2.nextToken();
						if ((startRow + i)<getRowCount() &&  (startCol+ j)<getColumnCount()){
							setValueAt(value,startRow + i,startCol + j);
							}
					}    	
				}
		}catch(Exception ex){
			JOptionPane.showMessageDialog(getParent(),
					"No valid paste data.",
					"Paste Error.",
					JOptionPane.ERROR_MESSAGE
					);		
		}	
		requestFocusInWindow();
	}	
		
	// Returns true if the model already holds the given values
	private boolean compareTable(Editor2DTableIntModel model, int[][] tableValues){
		boolean areSame = true;
		
		// Only rows up to tableValues.length are compared, and a null model array counts as
		// different.
		for(int i=0; i<tableValues.length; i++){
			if(model.getTableValues() == null){
				areSame = false;
				break;
			}
			if(Arrays.equals(model.getTableValues()[i],tableValues[i]) == false){
				areSame = false;
			}
		}
		return areSame;
	}
}
