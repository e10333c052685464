package drabeVan.view;

import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Extends JFileChooser, restricting the file selection to one specific
 * extension
 */
public class FilteredFileChooser extends JFileChooser 
{
	private String ext;
	/**
	 * Equals ext when the single-extension constructor is used.
	 */
	private String extOld;
	private String desc;
	private Frame owner;
	
	/**
	 * Constructs a FilteredFileChooser instance.
	 * 
	 * @param owner The Frame to center the file chooser window on
	 * @param dir The starting directory to open the file chooser to
	 * @param desc The short description of the file types for the filter
	 * @param ext The extension to limit the file chooser to
	 */
	public FilteredFileChooser(Frame owner, String dir, String desc, String ext) 
	{
		// Only one filter is offered, because the accept-all filter is turned off below.
		super(dir);					
		
		this.owner = owner;
		this.ext = ext;
		extOld = ext;
		this.desc = desc;
		
		setAcceptAllFileFilterUsed(false);
	    addChoosableFileFilter(new Filter());
	}
	
	/**
	 * Constructs a FilteredFileChooser instance that allows the file chooser to look 
	 * for two extensions.
	 * 
	 * @param owner The Frame to center the file chooser window on
	 * @param dir The starting directory to open the file chooser to
	 * @param desc The short description of the file types for the filter 
	 * @param ext The first extension to limit the file chooser to
	 * @param extOld The second (old) extension to limit the file chooser to
	 */
	public FilteredFileChooser(Frame owner, String dir, String desc, String ext, String extOld) 
	{
		super(dir);					
		
		this.owner = owner;
		this.ext = ext;
		this.extOld = extOld;
		this.desc = desc;
		
		setAcceptAllFileFilterUsed(false);
	    addChoosableFileFilter(new Filter());
	}
	
	/**
	 * Opens the open file dialog. If the file exists it returns 
	 * the File instance, otherwise null is returned.
	 * 
	 * @return The selected File
	 */
	public File openFile()
	{
		// Returns null both when the dialog is cancelled and when the chosen file does not exist.
		int returnVal = showOpenDialog(owner);
		
		if(returnVal == JFileChooser.APPROVE_OPTION) 
		{
			if(getSelectedFile().exists())
				return getSelectedFile();
		} 
		
		return null;
	}
	
	/**
	 * Opens the save file dialog. When approved it returns the
	 * File instance, otherwise null is returned.
	 * 
	 * @return The selected File
	 */
	public File saveFile()
	{
		int returnVal = showSaveDialog(owner);
		String name;
		
		if(returnVal == JFileChooser.APPROVE_OPTION)
		{
			File f = getSelectedFile();
			name = f.getPath();
			
			// A dot counts as an extension only if it follows the last separator, so a dot in a
			// directory name is kept. "/tmp/map.old" becomes "/tmp/map", while "/tmp/a.b/map"
			// stays unchanged.
			int dotIndex = name.lastIndexOf('.'); 
			int sepIndex = name.lastIndexOf(System.getProperty("file.separator"));
			
			if(dotIndex > sepIndex)
				name = name.substring(0, dotIndex);
			
			// Saving always uses ext, never extOld, whatever extension was typed.
			return new File(name + "." + ext);
		} 
		
		return null;
	}
	
	/**
	 * Defines the inner Filter class that is used to only allow a
	 * single or pair of extensions to select.
	 * 
	 */
	private class Filter extends FileFilter 
	{
		/**
		 * Determines if the file is of the proper extension
		 * 
		 * @return True if of correct extension, otherwise false
		 */
		public boolean accept(File f) 
		{
			// Directories are accepted so the user can navigate into them.
			if (f.isDirectory()) 
				return true;

			// The name is lower-cased before the comparison, so an ext containing upper-case
			// letters never matches.
			if (f.getName().toLowerCase().endsWith("." + ext))
				return true;
			else if(f.getName().toLowerCase().endsWith("." + extOld))
				return true;
			else
				return false;
		}

		/**
		 * Gets the description of the extension
		 * 
		 * @return The description
		 */
		public String getDescription() 
		{
			// Reference comparison: the single-extension constructor stores the same String in
			// both fields, which selects the one-extension description.
			if(extOld == ext)		
				return desc + " (*." + ext + ")";
			else
				return desc + " (*." + ext + ", *." + extOld + ")";
		}
	}
}
