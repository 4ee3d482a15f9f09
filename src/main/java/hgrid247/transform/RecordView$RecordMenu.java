package hgrid247.transform;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Builds the three popup menus for the record view: one for record nodes, one for blank space, and
 * one for transform nodes. Each item's listener reads view.selectedObject when it fires, not when
 * the menu is built, so the view must set the selection before showing a menu.
 */
class RecordView$RecordMenu {
        /**
         * Items are added in display order, so reordering the add calls changes the on-screen
         * menu.
         */
        JPopupMenu  recordPopupMenu;
        private JMenuItem addOutputFieldItem, insertOutputFieldItem,
                          deleteAllFieldItem, identityAllItem, identityByNameItem,
                          partialIdentityItem, addFieldsFromFileItem;
        JPopupMenu  blankPopupMenu;
        JPopupMenu  transformPopupMenu;
        JMenuItem   linkToAllOutputItem;
        private JMenuItem linkFromAllInputItem;
        JMenuItem linkToOutputFieldsItem;
        private JMenuItem passFieldIndexesItem, inputOutputInfoItem, copyParamItem;
        JMenuItem pasteParamItem;
        private JMenuItem copyLabelItem;
        JMenuItem copyExpressionItem;
        JMenuItem pasteExpressionItem;
        /**
         * Listeners reach the view through this field, so it must be set before any listener can
         * fire.
         */
        final RecordView view;
            
        public RecordView$RecordMenu(RecordView view) {
            this.view= view;
                    
            //add init record menu
            recordPopupMenu= new JPopupMenu();
            addOutputFieldItem= new JMenuItem("Add Output Field(s)");
            recordPopupMenu.add(addOutputFieldItem);
            recordPopupMenu.addSeparator();
            deleteAllFieldItem= new JMenuItem("Delete all Field");
            recordPopupMenu.add(deleteAllFieldItem);
            recordPopupMenu.addSeparator();
            // The label text shows to the user as it is.
            identityAllItem = new JMenuItem("Indetity All");
            recordPopupMenu.add(identityAllItem);
            recordPopupMenu.addSeparator();
            partialIdentityItem= new JMenuItem("Partial Indetity");
            recordPopupMenu.add(partialIdentityItem);
            recordPopupMenu.addSeparator();
            passFieldIndexesItem = new JMenuItem("Pass Field Indexes to Output");
            recordPopupMenu.add(passFieldIndexesItem);
            recordPopupMenu.addSeparator();
            insertOutputFieldItem= new JMenuItem("Insert Output Field(s)");
            recordPopupMenu.add(insertOutputFieldItem);
            recordPopupMenu.addSeparator();
            identityByNameItem = new JMenuItem("Identity By Field Name");
            recordPopupMenu.add(identityByNameItem);
            recordPopupMenu.addSeparator();
            addFieldsFromFileItem = new JMenuItem("Add Fields From File");
            recordPopupMenu.add(addFieldsFromFileItem);
                    
            //add blank menu
            blankPopupMenu= new JPopupMenu();
        
            //add menu transform
            transformPopupMenu= new JPopupMenu();
            linkToAllOutputItem = new JMenuItem("Link to All Output Fields");
            transformPopupMenu.add(linkToAllOutputItem);
            transformPopupMenu.addSeparator();
            
            
			linkFromAllInputItem = new JMenuItem("Link From All Input Fields");
			transformPopupMenu.add(linkFromAllInputItem);
			transformPopupMenu.addSeparator();
            
            linkToOutputFieldsItem = new JMenuItem("Link to Output Fields");
			transformPopupMenu.add(linkToOutputFieldsItem);
			transformPopupMenu.addSeparator();
            
            inputOutputInfoItem = new JMenuItem("Input Output Info");
			transformPopupMenu.add(inputOutputInfoItem);
			transformPopupMenu.addSeparator();
            
            copyExpressionItem= new JMenuItem("Copy Expression");
            transformPopupMenu.add(copyExpressionItem);
            transformPopupMenu.addSeparator();
            pasteExpressionItem= new JMenuItem("Paste Expression");
            transformPopupMenu.add(pasteExpressionItem);
            transformPopupMenu.addSeparator();
			copyLabelItem = new JMenuItem("Copy Label");
			transformPopupMenu.add(copyLabelItem);
			transformPopupMenu.addSeparator();
            copyParamItem = new JMenuItem("Copy Parameter");
			transformPopupMenu.add(copyParamItem);
			transformPopupMenu.addSeparator();
            pasteParamItem = new JMenuItem("Paste Parameter");
			transformPopupMenu.add(pasteParamItem);
			transformPopupMenu.addSeparator();
        
            //add event handling for record menu here               
            addFieldsFromFileItem.addActionListener(new RecordView$RecordMenu$1(this, view));
            addOutputFieldItem.addActionListener(new RecordView$RecordMenu$2(this, view));
            deleteAllFieldItem.addActionListener(new RecordView$RecordMenu$3(this, view));
            identityAllItem.addActionListener(new RecordView$RecordMenu$4(this, view));
            identityByNameItem.addActionListener(new RecordView$RecordMenu$5(this, view));
            partialIdentityItem.addActionListener(new RecordView$RecordMenu$6(this, view));
            passFieldIndexesItem.addActionListener(new RecordView$RecordMenu$7(this, view));
            insertOutputFieldItem.addActionListener(new RecordView$RecordMenu$8(this, view));
                    //add event handling for transform node menu
            linkToAllOutputItem.addActionListener(new RecordView$RecordMenu$9(this, view));
            linkToOutputFieldsItem.addActionListener(new RecordView$RecordMenu$10(this, view));
			linkFromAllInputItem.addActionListener(new RecordView$RecordMenu$11(this, view));
			inputOutputInfoItem.addActionListener(new RecordView$RecordMenu$12(this, view));
            copyParamItem.addActionListener(new RecordView$RecordMenu$13(this, view));
            pasteParamItem.addActionListener(new RecordView$RecordMenu$14(this, view));
			copyLabelItem.addActionListener(new RecordView$RecordMenu$15(this, view));
            copyExpressionItem.addActionListener(new RecordView$RecordMenu$16(this, view));
            pasteExpressionItem.addActionListener(new RecordView$RecordMenu$17(this, view));
        }
}
