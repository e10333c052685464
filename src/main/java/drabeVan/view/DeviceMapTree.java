/*
 * Builds a Swing tree of per-profile map settings for one control strategy and turns a click on a
 * leaf into a controller call. The constructor fills the root with one subtree per profile, with
 * the layout chosen by the strategy type. It also installs a renderer that picks each leaf's icon
 * from the leaf and parent labels. TreeListener reads the selected leaf's NodeInfo and its
 * parent's, then, on a later event-queue turn, asks the controller to prepare either a settings
 * editor or a device map table, recording which table kind was opened in lastEditType.
 * collapseTree folds every node, working from the leaves upward.
 */
package drabeVan.view;

import drabeVan.Defs;
import drabeVan.Defs.DEVICE_MAP_SETTING_EDIT_MODE;
import drabeVan.Defs.DEVICE_MAP_TABLE_EDIT_MODE;
import drabeVan.Defs.DEVICE_MAP_TYPE;
import drabeVan.controller.ControllerInterface;

import java.awt.Color;
import java.awt.Component;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

public class DeviceMapTree extends JTree
{
	/**
	 * Fixes both the root title and which subtree layout the constructor builds.
	 */
	private DEVICE_MAP_TYPE							type;
	private ControllerInterface 						controller;
	private DefaultTreeModel 							mapTreeModel;
	private DeviceMapTreeCellRenderer			renderer;
	private DefaultMutableTreeNode 				mapTreeTopNode;			
	/**
	 * Written only by the selection listener: the table kind of the latest table leaf, or null
	 * after an Open Loop settings leaf, while other settings leaves leave it unchanged.
	 */
	private DEVICE_MAP_TABLE_EDIT_MODE	lastEditType;
	
	public DeviceMapTree(ControllerInterface controller,DEVICE_MAP_TYPE type)
	{
		super();
		
		this.controller = controller;
		this.type = type;		
		
		// create the tree root node
		mapTreeTopNode = new DefaultMutableTreeNode();
		// The root title comes from type alone, so type must already be assigned here; the
		// argument is not read.
		setTopNodeName(null);
		
		// create the tree model
		mapTreeModel = new DefaultTreeModel(mapTreeTopNode);
		
		// create a custom cell renderer
		renderer = new DeviceMapTreeCellRenderer();

		// and apply it
		setCellRenderer(renderer);
		// Together with the renderer's transparent non-selected background, this lets whatever is
		// behind the tree show through.
		setOpaque(false);
		
		// Single selection guarantees that getLastSelectedPathComponent in the listener is the one
		// node the user clicked.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);	
		
		// initially turned off
		setVisible(false);
		
		// add a custom selection listener
		addTreeSelectionListener(new TreeListener());
		
		// RPM_TPS, RPM_64 and SPEED share the advanced layout, which is the intermediate one; a
		// type not listed here adds no profiles.
		switch(type)
		{
			case GEAR_STRATEGY:
				createBasicProfiles();
			break;
			case RPM_16_STRATEGY:
				createIntermediateProfiles();
			break;
			case RPM_TPS_STRATEGY:
				createAdvancedProfiles();
			break;
			case RPM_64_STRATEGY:
				createAdvancedProfiles();
			break;
			case SPEED_STRATEGY:
				createAdvancedProfiles();
			break;
		}
		
		// The model is installed only after all nodes are added, so the tree shows the full
		// structure without needing insert events.
		setModel(mapTreeModel);
	}
	
	/**
	 * Per profile, the children appear in the order they are added at the end: Fail-Safes, Open
	 * Loop, Closed Loop. Every node carries the profile index p as its nodeID; for example, p=0
	 * gives "Profile 1" with nodeID 0.
	 */
	private void createBasicProfiles()
	{
		for(int p=0;p<Defs.PROFILE_COUNT;p++)
		{
			DefaultMutableTreeNode profileParentNode = new DefaultMutableTreeNode(new NodeInfo("Profile " + (p + 1),p));
			DefaultMutableTreeNode olParentNode = new DefaultMutableTreeNode(new NodeInfo("Open Loop",p));			
			DefaultMutableTreeNode leafNode = new DefaultMutableTreeNode(new NodeInfo("Start Duty Cycle",p));
			olParentNode.add(leafNode);
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Spool",p));
			olParentNode.add(leafNode);	
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Launch",p));
			olParentNode.add(leafNode);	
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Gear Change",p));
			olParentNode.add(leafNode);			
			
			DefaultMutableTreeNode clParentNode = new DefaultMutableTreeNode(new NodeInfo("Closed Loop",p));	
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Desired Boost",p));			
			clParentNode.add(leafNode);		
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Feedback",p));			
			clParentNode.add(leafNode);		
			
			DefaultMutableTreeNode fsParentNode = new DefaultMutableTreeNode(new NodeInfo("Fail-Safes",p));	
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Overboost",p));	
			fsParentNode.add(leafNode);		
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Wideband",p));	
			fsParentNode.add(leafNode);	
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Flex Fuel",p));	
			fsParentNode.add(leafNode);		
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Water/Meth Injection",p));	
			fsParentNode.add(leafNode);		
					
			profileParentNode.add(fsParentNode);	
			profileParentNode.add(olParentNode);			
			profileParentNode.add(clParentNode);			
			mapTreeTopNode.add(profileParentNode);
		}	
	}
	
	/**
	 * Like the basic layout, except that Start Duty Cycle and Desired Boost become folders with
	 * one leaf per gear. Gear leaves carry the gear index while the folder keeps the profile
	 * index; for example, g=2 gives "Start Duty Cycle - Gear 3" with nodeID 2. The listener
	 * therefore takes the profile from the parent and the gear from the leaf.
	 */
	private void createIntermediateProfiles()
	{
		for(int p=0;p<Defs.PROFILE_COUNT;p++)
		{
			DefaultMutableTreeNode profileParentNode = new DefaultMutableTreeNode(new NodeInfo("Profile " + (p + 1),p));
			DefaultMutableTreeNode olParentNode = new DefaultMutableTreeNode(new NodeInfo("Open Loop",p));
			DefaultMutableTreeNode clParentNode = new DefaultMutableTreeNode(new NodeInfo("Closed Loop",p));	
			
			// Start Duty Cycle Settings
			DefaultMutableTreeNode dcParentNode = new DefaultMutableTreeNode(new NodeInfo("Start Duty Cycle",p));				
			
			for(int g=0;g<Defs.GEAR_COUNT;g++)
			{
				DefaultMutableTreeNode leafNode = new DefaultMutableTreeNode(new NodeInfo("Start Duty Cycle - Gear " + (g + 1),g));
				dcParentNode.add(leafNode);
			}

			olParentNode.add(dcParentNode);
			
			DefaultMutableTreeNode leafNode = new DefaultMutableTreeNode(new NodeInfo("Spool",p));
			olParentNode.add(leafNode);	
			
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Launch",p));
			olParentNode.add(leafNode);	
			
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Gear Change",p));
			olParentNode.add(leafNode);	
			
			// Desired Boost Settings
			DefaultMutableTreeNode dbParentNode = new DefaultMutableTreeNode(new NodeInfo("Desired Boost",p));	
			
			for(int g=0;g<Defs.GEAR_COUNT;g++)
			{
				leafNode = new DefaultMutableTreeNode(new NodeInfo("Desired Boost - Gear " + (g + 1),g));			
				dbParentNode.add(leafNode);	
			}
			
			clParentNode.add(dbParentNode);	
			
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Feedback",p));			
			clParentNode.add(leafNode);		
			
			DefaultMutableTreeNode fsParentNode = new DefaultMutableTreeNode(new NodeInfo("Fail-Safes",p));	
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Overboost",p));	
			fsParentNode.add(leafNode);		
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Wideband",p));	
			fsParentNode.add(leafNode);	
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Flex Fuel",p));	
			fsParentNode.add(leafNode);		
			leafNode = new DefaultMutableTreeNode(new NodeInfo("Water/Meth Injection",p));	
			fsParentNode.add(leafNode);		

			profileParentNode.add(fsParentNode);			
			profileParentNode.add(olParentNode);			
			profileParentNode.add(clParentNode);			
			mapTreeTopNode.add(profileParentNode);
		}	
	}
	
	private void createAdvancedProfiles()
	{
		// same settings as the intermediate settings
		createIntermediateProfiles();
	}
	
	public void collapseTree()
	{
		collapseTree(new TreePath(mapTreeTopNode));
	}
	
	/**
	 * Depth-first recursion collapses each path only after its subtree. JTree remembers the
	 * expanded state of hidden descendants, so folding children first means a reopened profile
	 * shows its folders closed.
	 */
	private void collapseTree(TreePath parent)
	{
		// Traverse children
		TreeNode node = (TreeNode)parent.getLastPathComponent();
		
		if(node.getChildCount() >= 0)
		{
			for(Enumeration<?> e = node.children(); e.hasMoreElements(); )
			{
				TreeNode n = (TreeNode)e.nextElement();
				TreePath path = parent.pathByAddingChild(n);
				collapseTree(path);
			}
		}

		// Collapsing must be done bottom-up!
		collapsePath(parent);
	}
	
	/**
	 * Labels the root from type only; for a type outside the five cases, the root keeps its
	 * current user object.
	 */
	public void setTopNodeName(String name)
	{
		switch(type)
		{
			case GEAR_STRATEGY:
				mapTreeTopNode.setUserObject("Control Strategy: Basic");
			break;
			case RPM_16_STRATEGY:
				mapTreeTopNode.setUserObject("Control Strategy: RPM x 16 ");
			break;
			case RPM_TPS_STRATEGY:
				mapTreeTopNode.setUserObject("Control Strategy: RPM + TPS");
			break;
			case RPM_64_STRATEGY:
				mapTreeTopNode.setUserObject("Control Strategy: RPM x 64");
			break;
			case SPEED_STRATEGY:
				mapTreeTopNode.setUserObject("Control Strategy: MPH x 64");
			break;
		}
	}
	
	public DEVICE_MAP_TABLE_EDIT_MODE getLastEditType()
	{
		return(lastEditType);
	}

	// inner class for a custom renderer
	private class DeviceMapTreeCellRenderer extends DefaultTreeCellRenderer
	{
		/**
		 * Icons load from an "img" folder relative to the working directory, with the path built
		 * using the platform's file separator.
		 */
		ImageIcon tableIcon = new ImageIcon( "img" + System.getProperty("file.separator") + "table.png");
		ImageIcon limitIcon = new ImageIcon( "img" + System.getProperty("file.separator") + "limit.png");
		ImageIcon windowIcon = new ImageIcon( "img" + System.getProperty("file.separator") + "list-on-window.png");
		
		public DeviceMapTreeCellRenderer()
		{
			// An alpha of 0 makes unselected rows transparent.
			setBackgroundNonSelectionColor(new Color(0,0,0,0));
			setClosedIcon(new ImageIcon( "img" + System.getProperty("file.separator") + "folderClosed.png"));
			setOpenIcon(new ImageIcon( "img" + System.getProperty("file.separator") + "folderOpen.png"));
		}
				
		@Override
		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
		{
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			
			// Only leaves get custom icons; folders keep the open and closed icons set above. The
			// casts rely on every leaf and its parent holding a NodeInfo, which holds for every
			// leaf the create methods build.
			if(leaf)
			{
				Object nodeObject;
				
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;				
				
				nodeObject = node.getUserObject();
				
				NodeInfo leafInfo = (NodeInfo)nodeObject;
				String leafName = leafInfo.toString();
			
				node = (DefaultMutableTreeNode)node.getParent();
				nodeObject = node.getUserObject();
				
				NodeInfo parentInfo = (NodeInfo)nodeObject;
				String parentName = parentInfo.toString();
								
				// contains() matches both the single basic leaf and per-gear leaves such as
				// "Desired Boost - Gear 4". Table leaves get the table icon, Fail-Safes children
				// the limit icon, and all other leaves the window icon.
				if((leafName.contains("Desired Boost")) || (leafName.contains("Start Duty Cycle")))
				{
					setIcon(tableIcon);
				}
				else if(parentName == "Fail-Safes")
				{
					setIcon(limitIcon);
				}
				else
				{
					setIcon(windowIcon);
				}		
			}
			
			return(this);
		}
	}
	
	/**
	 * Carries a label and an index. nodeID is the profile index, except on per-gear leaves, where
	 * it is the gear index; toString supplies the label that the renderer shows and the listener
	 * matches.
	 */
	private class NodeInfo
	{
		public String		str;
		public int			nodeID;
		
		public NodeInfo(String str,int nodeID)
		{
			this.str = str;
			this.nodeID = nodeID;
		}
		
		@Override
		public String toString()
		{
			return(str);
		}
	}
	
	private class TreeListener implements TreeSelectionListener 
	{			
		public void valueChanged(TreeSelectionEvent event)
		{
			Object nodeObject;
			// This is null when nothing is selected, including after the clearSelection calls
			// below, which re-enter this listener.
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)getLastSelectedPathComponent();
	
			if(node == null) return;
	
			nodeObject = node.getUserObject();
			
			// Folders are ignored; only leaves open editors.
			if(node.isLeaf() == false) return;
			
			NodeInfo leafInfo = (NodeInfo)nodeObject;
			String leafName = leafInfo.toString();
		
			node = (DefaultMutableTreeNode)node.getParent();
			nodeObject = node.getUserObject();
			
			NodeInfo parentInfo = (NodeInfo)nodeObject;
			String parentName = parentInfo.toString();
		
			// Deferring the dispatch makes the controller calls and clearSelection run after this
			// selection event has finished dispatching, not inside it.
			SwingUtilities.invokeLater(new Runnable()
			{							
					public void run()
					{  
						// Dispatch keys on the parent label, then the leaf label. Settings leaves
						// pass the leaf's nodeID, which is the profile index; table leaves pass
						// the parent's nodeID and then the leaf's nodeID.
						if(parentName == "Open Loop")
						{
							lastEditType = null;
							
							if(leafName == "Spool")
							{	
								controller.prepareControlMapSettings(leafInfo.nodeID,DEVICE_MAP_SETTING_EDIT_MODE.EDIT_SPOOL);	
								// Deselecting after a settings leaf means that clicking the same
								// leaf again raises a fresh selection event.
								clearSelection();
							}
							else if(leafName == "Launch")
							{	
								controller.prepareControlMapSettings(leafInfo.nodeID,DEVICE_MAP_SETTING_EDIT_MODE.EDIT_LAUNCH);			
								clearSelection();
							}
							else if(leafName == "Gear Change")
							{	
								controller.prepareControlMapSettings(leafInfo.nodeID,DEVICE_MAP_SETTING_EDIT_MODE.EDIT_GEAR_CHANGE);	
								clearSelection();
							}
							else if(leafName == "Start Duty Cycle")
							{	
								// Only the basic layout has this leaf under Open Loop; here the
								// leaf and parent both carry the profile index, so both arguments
								// equal p.
								lastEditType = DEVICE_MAP_TABLE_EDIT_MODE.EDIT_DC_TABLE;
								controller.prepareDeviceMapTables(parentInfo.nodeID,leafInfo.nodeID);
							}
						}	
						else if(parentName == "Closed Loop")
						{
							// Unlike the Open Loop branch, Feedback leaves lastEditType unchanged.
							if(leafName == "Feedback")
							{	
								controller.prepareControlMapSettings(leafInfo.nodeID,DEVICE_MAP_SETTING_EDIT_MODE.EDIT_FEEDBACK);						
								clearSelection();
							}	
							else if(leafName == "Desired Boost")
							{	
								lastEditType = DEVICE_MAP_TABLE_EDIT_MODE.EDIT_BOOST_TABLE;
								controller.prepareDeviceMapTables(parentInfo.nodeID,leafInfo.nodeID);
							}
						}	
						else if(parentName == "Start Duty Cycle")
						{
							// For a gear leaf, the parent gives the profile and the leaf gives the
							// gear; for example, Profile 2, Gear 3 passes (1, 2). Table leaves are
							// not deselected, so the leaf stays highlighted.
							if(leafInfo.nodeID < Defs.GEAR_COUNT)
							{
								lastEditType = DEVICE_MAP_TABLE_EDIT_MODE.EDIT_DC_TABLE;
								controller.prepareDeviceMapTables(parentInfo.nodeID,leafInfo.nodeID);
							}
						}	
						else if(parentName == "Desired Boost")
						{
							if(leafInfo.nodeID < Defs.GEAR_COUNT)
							{
								lastEditType = DEVICE_MAP_TABLE_EDIT_MODE.EDIT_BOOST_TABLE;
								controller.prepareDeviceMapTables(parentInfo.nodeID,leafInfo.nodeID);
							}
						}		
						else if(parentName == "Fail-Safes")
						{
							// These are separate ifs rather than else-ifs; each label matches at
							// most one of them.
							if(leafName == "Overboost")
							{	
								controller.prepareControlMapSettings(leafInfo.nodeID,DEVICE_MAP_SETTING_EDIT_MODE.EDIT_OVERBOOST);	
							}
							if(leafName == "Wideband")
							{	
								controller.prepareControlMapSettings(leafInfo.nodeID,DEVICE_MAP_SETTING_EDIT_MODE.EDIT_WIDEBAND);	
							}
							if(leafName == "Flex Fuel")
							{	
								controller.prepareControlMapSettings(leafInfo.nodeID,DEVICE_MAP_SETTING_EDIT_MODE.EDIT_FLEX_FUEL);	
							}
							if(leafName == "Water/Meth Injection")
							{								
								controller.prepareControlMapSettings(leafInfo.nodeID,DEVICE_MAP_SETTING_EDIT_MODE.EDIT_WMI);	
							}
								
								// The selection is cleared for every Fail-Safes leaf, matched or
								// not, so the same leaf can be chosen again.
								clearSelection();
							}	
						}
			});			
		}	
	}
}
