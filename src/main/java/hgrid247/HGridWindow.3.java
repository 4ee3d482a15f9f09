package hgrid247;
import com.nwoods.jgo.JGoPalette;
import com.meltebex.haffana.ARDirectoryTree;
import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextPane;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.TreeSelectionListener;

public class HGridWindow extends JFrame implements TreeSelectionListener{
    JGoPalette assemblyPalette;
    JComboBox zoomCombo;
    private JButton applyButton;
    private JButton actionButton;
    private JButton cmdCompile;
    private JButton cmdCopyWF;
    private JButton cmdCreateLink;
    private JButton cmdCut;
    private JButton cmdDelete;
    private JButton applyButton2;
    private JButton hdfsOperationButton;
    private JButton cmdFlowProp;
    private JMenuItem openFlowItem;
    private JMenuItem menuItem;
    private JMenuItem removeFlowItem;
    private JMenuItem renameFlowItem;
    private JButton cmdGenerate;
    private JButton gridToggleButton;
    private JButton hdfsSettingButton;
    private JButton exportImageButton;
    private JButton cmdEditLabel;
    private JButton openProjectButton;
    private JButton jarDirectoryButton;
    JButton cmdNewJava;
    private JButton cmdNewPackage;
    private JButton newProjectButton;
    private JButton cmdNewWF;
    private JButton renameWorkflowButton;
    private JButton cmdRun;
    JButton saveButton;
    private JButton zoomFitButton;
    private JButton zoomInButton;
    private JButton zoomOutButton;
    private JMenu fileMenu;
    private JMenu operationMenu;
    private JMenuBar menuBar;
    private JPanel sidePanel;
    private JSeparator fileMenuSeparator;
    private JToolBar.Separator zoomToolbarSeparator;
    private JToolBar.Separator secondToolbarSeparator;
    private JPopupMenu.Separator toolsPopupSeparatorB;
    private JToolBar.Separator thirdToolbarSeparator;
    private JToolBar.Separator fourthToolbarSeparator;
    private JPopupMenu.Separator toolsPopupSeparatorA;
    private JPopupMenu.Separator fileMenuPopupSeparatorA;
    private JPopupMenu.Separator fileMenuPopupSeparatorB;
    private JToolBar.Separator fifthToolbarSeparator;
    private JToolBar.Separator sixthToolbarSeparator;
    private JSplitPane leftSplitPane;
    private JToolBar desktopToolBar;
    private JToolBar mainToolBar;
    JLabel assemblyPaletteLabel;
    JLabel consoleLabel;
    JLabel bottomToggleLabel;
    JTextPane compileMessagePane;
    private JMenu aggregatorMenu;
    private JMenuItem compileAggregatorItem;
    private JMenuItem newAggregatorItem;
    private JMenu bufferMenu;
    private JMenuItem compileBufferItem;
    private JMenuItem newBufferItem;
    private JMenu classMenu;
    private JMenuItem compileClassItem;
    private JMenuItem openClassItem;
    private JMenuItem removeClassItem;
    private JMenuItem generateFlowDocumentItem;
    private JMenuItem exitItem;
    private JMenuItem addExtLibraryItem;
    private JMenu extLibraryMenu;
    private JMenuItem removeExtLibraryItem;
    private JMenu filterMenu;
    private JMenuItem compileFilterItem;
    private JMenuItem newFilterItem;
    private JMenu flowMenu;
    private JMenu functionMenu;
    private JMenuItem compileFunctionItem;
    private JMenuItem newFunctionItem;
    JMenuItem generateMapReduceJarItem;
    private JMenuItem fileSystemExplorerItem;
    private JMenu libraryMenu;
    private JMenuItem addLibraryItem;
    private JMenuItem removeLibraryItem;
    private JMenuItem mapReduceJarDirectoryItem;
    private JMenuItem newSequenceWorkflowItem;
    private JMenu menuTools;
    private JMenuItem compilePackageItem;
    private JMenuItem newJavaClassItem;
    private JMenuItem newPackageItem;
    private JMenuItem newWorkflowItem;
    private JMenu menuProject;
    private JMenuItem buildProjectItem;
    private JMenuItem closeProjectItem;
    private JMenuItem convertJarItem;
    private JMenuItem runWorkflowItem;
    private JMenuItem menuSave;
    private JMenuItem newProjectItem;
    private JMenu toolsMenu;
    private JMenu menuView;
    private JMenuItem compileTransformatorAggregatorItem;
    private JMenuItem newTransformatorAggregatorItem;
    private JMenu menuHelp;
    private JMenuItem compileTransformatorFunctionItem;
    private JMenuItem newTransformatorFunctionItem;
    private JMenuItem additionalLibraryItem;
    private JMenuItem hadoopClusterInfoItem;
    private JMenuItem openProjectItem;
    private JDesktopPane desktopPane;
    JTree directoryTree;
    JScrollPane compileMessageScroll;
    JScrollPane directoryTreeScroll;
    JGoPalette bottomPalette;
    private JSplitPane mainSplitPane;
    ARDirectoryTree directoryModel;

    /**
     * Builds the whole window in one pass: creates every component, wires each one to its handler
     * method, lays out the split panes and side panel, fills the toolbar and menus, then calls
     * pack(). Every component is created at the top before any is configured, so the later steps
     * can refer to any field in any order without meeting a null.
     */
    private void initComponents() {
        mainSplitPane = new JSplitPane();
        desktopPane = new JDesktopPane();
        desktopToolBar = new JToolBar();
        leftSplitPane = new JSplitPane();
        directoryTreeScroll = new JScrollPane();
        directoryTree = new JTree();
        sidePanel = new JPanel();
        assemblyPaletteLabel = new JLabel();
        assemblyPalette = new JGoPalette();
        bottomToggleLabel = new JLabel();
        bottomPalette = new JGoPalette();
        consoleLabel = new JLabel();
        compileMessageScroll = new JScrollPane();
        compileMessagePane = new JTextPane();
        mainToolBar = new JToolBar();
        openProjectButton = new javax.swing.JButton();
        newProjectButton = new javax.swing.JButton();
        actionButton = new javax.swing.JButton();
        thirdToolbarSeparator = new JToolBar.Separator();
        cmdFlowProp = new JButton();
        jarDirectoryButton = new javax.swing.JButton();
        cmdGenerate = new JButton();
        fifthToolbarSeparator = new JToolBar.Separator();
        cmdCompile = new JButton();
        saveButton = new javax.swing.JButton();
        cmdDelete = new JButton();
        cmdCopyWF = new JButton();
        fourthToolbarSeparator = new JToolBar.Separator();
        cmdNewPackage = new JButton();
        cmdNewWF = new JButton();
        renameWorkflowButton = new javax.swing.JButton();
        cmdNewJava = new JButton();
        sixthToolbarSeparator = new JToolBar.Separator();
        hdfsSettingButton = new javax.swing.JButton();
        hdfsOperationButton = new javax.swing.JButton();
        cmdRun = new javax.swing.JButton();
        zoomToolbarSeparator = new JToolBar.Separator();
        zoomInButton = new javax.swing.JButton();
        zoomOutButton = new javax.swing.JButton();
        zoomFitButton = new javax.swing.JButton();
        zoomCombo = new JComboBox();
        gridToggleButton = new JButton();
        exportImageButton = new javax.swing.JButton();
        secondToolbarSeparator = new JToolBar.Separator();
        cmdCut = new JButton();
        applyButton2 = new JButton();
        applyButton = new javax.swing.JButton();
        cmdCreateLink = new javax.swing.JButton();
        cmdEditLabel = new javax.swing.JButton();
        menuBar = new JMenuBar();
        fileMenu = new JMenu();
        openProjectItem = new JMenuItem();
        fileMenuSeparator = new JSeparator();
        newProjectItem = new JMenuItem();
        fileMenuPopupSeparatorA = new JPopupMenu.Separator();
        menuSave = new JMenuItem();
        generateMapReduceJarItem = new JMenuItem();
        generateFlowDocumentItem = new JMenuItem();
        additionalLibraryItem = new JMenuItem();
        fileMenuPopupSeparatorB = new JPopupMenu.Separator();
        exitItem = new JMenuItem();
        operationMenu = new JMenu();
        menuProject = new JMenu();
        buildProjectItem = new JMenuItem();
        closeProjectItem = new JMenuItem();
        libraryMenu = new JMenu();
        addLibraryItem = new JMenuItem();
        removeLibraryItem = new JMenuItem();
        extLibraryMenu = new JMenu();
        addExtLibraryItem = new JMenuItem();
        removeExtLibraryItem = new JMenuItem();
        menuTools = new JMenu();
        newJavaClassItem = new JMenuItem();
        newWorkflowItem = new JMenuItem();
        newPackageItem = new JMenuItem();
        newSequenceWorkflowItem = new JMenuItem();
        compilePackageItem = new JMenuItem();
        aggregatorMenu = new JMenu();
        newAggregatorItem = new JMenuItem();
        compileAggregatorItem = new JMenuItem();
        bufferMenu = new JMenu();
        newBufferItem = new JMenuItem();
        compileBufferItem = new JMenuItem();
        filterMenu = new JMenu();
        newFilterItem = new JMenuItem();
        compileFilterItem = new JMenuItem();
        functionMenu = new JMenu();
        newFunctionItem = new JMenuItem();
        compileFunctionItem = new JMenuItem();
        classMenu = new JMenu();
        openClassItem = new JMenuItem();
        removeClassItem = new JMenuItem();
        compileClassItem = new JMenuItem();
        flowMenu = new JMenu();
        openFlowItem = new JMenuItem();
        removeFlowItem = new JMenuItem();
        menuItem = new JMenuItem();
        renameFlowItem = new JMenuItem();
        menuView = new JMenu();
        newTransformatorAggregatorItem = new JMenuItem();
        compileTransformatorAggregatorItem = new JMenuItem();
        menuHelp = new JMenu();
        newTransformatorFunctionItem = new JMenuItem();
        compileTransformatorFunctionItem = new JMenuItem();
        toolsMenu = new JMenu();
        hadoopClusterInfoItem = new JMenuItem();
        fileSystemExplorerItem = new JMenuItem();
        runWorkflowItem = new JMenuItem();
        toolsPopupSeparatorA = new JPopupMenu.Separator();
        convertJarItem = new JMenuItem();
        toolsPopupSeparatorB = new JPopupMenu.Separator();
        mapReduceJarDirectoryItem = new JMenuItem();
        
        // Closing the window does nothing by itself. The only effect of the close box is the
        // windowClosing listener below, which hands the event to exitForm. If this is changed back
        // to a disposing or exiting default, the frame would close before exitForm had a chance to
        // run.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        // This is the single path from the title-bar close button to shutdown logic. Keep it
        // together with DO_NOTHING_ON_CLOSE above.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });

        // The main split gives the left column a starting width of 250 pixels. The side panel's
        // horizontal layout below uses widths of 247 and 227, which are sized to fit inside this
        // column.
        mainSplitPane.setDividerLocation(250);

        desktopPane.setBackground(new java.awt.Color(255, 255, 255));

        // JDesktopPane has no layout manager, so a child is invisible unless it is given bounds.
        // The 13 by 2 bounds at the origin are the only size this toolbar gets.
        desktopToolBar.setRollover(true);
        desktopToolBar.setBounds(0, 0, 13, 2);
        desktopPane.add(desktopToolBar, JLayeredPane.DEFAULT_LAYER);

        // The desktop pane is the right-hand side of the main split. The left-hand side is set
        // only near the end, after the nested split and side panel have been built.
        mainSplitPane.setRightComponent(desktopPane);

        // The inner split stacks the directory tree above the side panel. The tree starts 300
        // pixels tall, and the side panel takes what remains.
        leftSplitPane.setDividerLocation(300);
        leftSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);

        directoryTreeScroll.setBorder(BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));

        directoryTreeScroll.setViewportView(directoryTree);

        leftSplitPane.setLeftComponent(directoryTreeScroll);

        // The three etched labels act as headers for the palettes and the console. Each one
        // forwards both clicks and presses to its own handler, so a header can react on press as
        // well as on full click.
        assemblyPaletteLabel.setText("Assembly Process Palette");
        assemblyPaletteLabel.setBorder(BorderFactory.createEtchedBorder());
        assemblyPaletteLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                assemblyPaletteLabelMouseClicked(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                assemblyPaletteLabelMousePressed(evt);
            }
        });
        // Lets the assembly palette lay items in more than one row or column instead of a single
        // strip.
        assemblyPalette.setSingleRowCol(false);

        bottomToggleLabel.setText("Source/Sink Palette");
        bottomToggleLabel.setBorder(BorderFactory.createEtchedBorder());
        bottomToggleLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                bottomToggleLabelMouseClicked(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                bottomToggleLabelMousePressed(evt);
            }
        });

        consoleLabel.setText("Console");
        consoleLabel.setBorder(BorderFactory.createEtchedBorder());
        consoleLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                consoleLabelMouseClicked(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                consoleLabelMousePressed(evt);
            }
        });

        // Compile output is shown in a text pane inside a titled scroll pane. This scroll pane is
        // the only stretchy row in the side panel's vertical layout.
        compileMessageScroll.setBorder(BorderFactory.createTitledBorder("Compile Message"));
        compileMessageScroll.setViewportView(compileMessagePane);

        // GroupLayout must be given the same container it lays out, and it must be installed on
        // that container before the groups are set.
        GroupLayout layout = new GroupLayout(sidePanel);
        sidePanel.setLayout(layout);
        // Horizontally, the three headers span the full width, with a preferred width of 247 that
        // can grow without limit. The two palettes and the console sit inside a sequential group
        // with a container gap on each side, so their preferred width is 227, which is 247 less
        // the two gaps. All of them stretch to Short.MAX_VALUE, so they follow the width of the
        // split.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(assemblyPaletteLabel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
            .addComponent(bottomToggleLabel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
            .addGroup(GroupLayout.Alignment.TRAILING, layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(bottomPalette, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                    .addComponent(assemblyPalette, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE)
                    .addComponent(compileMessageScroll, GroupLayout.DEFAULT_SIZE, 227, Short.MAX_VALUE))
                .addContainerGap())
            .addComponent(consoleLabel, GroupLayout.DEFAULT_SIZE, 247, Short.MAX_VALUE)
        );
        // Vertically, the assembly palette is fixed at 157 and the Source/Sink palette at 98: both
        // have minimum, preferred and maximum set to the same size. The compile message area
        // starts at 48 but may grow to Short.MAX_VALUE, so it alone absorbs any extra height when
        // the inner split divider moves. Example: if the panel gains 100 pixels, the console grows
        // from 48 to 148 while both palettes stay the same.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(assemblyPaletteLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(assemblyPalette, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(bottomToggleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(bottomPalette, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(consoleLabel)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(compileMessageScroll, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The side panel is the lower part of the vertical split. In a vertical JSplitPane,
        // setRightComponent places a component at the bottom.
        leftSplitPane.setRightComponent(sidePanel);

        // The whole left column is attached to the main split only after both of its halves are
        // filled.
        mainSplitPane.setLeftComponent(leftSplitPane);

        // The split goes in CENTER so it takes all the space the toolbar and menu bar leave.
        getContentPane().add(mainSplitPane, BorderLayout.CENTER);

        mainToolBar.setRollover(true);
        // A preferred height of 25 keeps the toolbar one row tall. The width of 13 is a nominal
        // value that BorderLayout overrides in PAGE_START, where the toolbar takes the full frame
        // width.
        mainToolBar.setPreferredSize(new java.awt.Dimension(13, 25));

        // Every icon is loaded from the classpath under /hgrid247. getResource returns null for a
        // missing file, and new ImageIcon(null URL) throws, so a missing image stops this method
        // and the window is never built. The same rule applies to every setIcon call below.
        openProjectButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_loadprj.png"))); // NOI18N
        openProjectButton.setToolTipText("Open Workflow Project");
        // Toolbar buttons are not focusable, so clicking one leaves keyboard focus where it was,
        // such as on the designer or in an editor. Every button below does the same.
        openProjectButton.setFocusable(false);
        openProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
        openProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        openProjectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openProjectButtonActionPerformed(evt);
            }
        });
        // Buttons appear in the order they are added. The JToolBar.Separator objects added between
        // groups split the toolbar into project, generate, edit, create, cluster, zoom and
        // diagram-edit groups.
        mainToolBar.add(openProjectButton);

        newProjectButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_new.png"))); // NOI18N
        newProjectButton.setToolTipText("Create New Workflow Project");
        newProjectButton.setFocusable(false);
        newProjectButton.setHorizontalTextPosition(SwingConstants.CENTER);
        newProjectButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        newProjectButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newProjectButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(newProjectButton);

        // Despite the field name actionButton, this button carries the close-project icon and
        // tooltip, and it calls actionButtonActionPerformed.
        actionButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_closeprj.png"))); // NOI18N
        actionButton.setToolTipText("Close Project");
        actionButton.setFocusable(false);
        actionButton.setHorizontalTextPosition(SwingConstants.CENTER);
        actionButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        actionButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                actionButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(actionButton);
        mainToolBar.add(thirdToolbarSeparator);

        cmdFlowProp.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_flow_prop.png"))); // NOI18N
        cmdFlowProp.setToolTipText("Flow property");
        cmdFlowProp.setFocusable(false);
        cmdFlowProp.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdFlowProp.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdFlowProp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdFlowPropActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdFlowProp);

        jarDirectoryButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_dir.png"))); // NOI18N
        jarDirectoryButton.setToolTipText("Directory of generated MapReduce jar");
        jarDirectoryButton.setFocusable(false);
        jarDirectoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
        jarDirectoryButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        jarDirectoryButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                jarDirectoryButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(jarDirectoryButton);

        cmdGenerate.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_generate.png"))); // NOI18N
        cmdGenerate.setToolTipText("Generate MapReduce jar from Workflow");
        cmdGenerate.setFocusable(false);
        cmdGenerate.setHorizontalTextPosition(SwingConstants.CENTER);
        // Only this button has a fixed preferred size of 30 by 30. The other toolbar buttons take
        // their size from their icons.
        cmdGenerate.setPreferredSize(new java.awt.Dimension(30, 30));
        cmdGenerate.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdGenerate.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdGenerateActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdGenerate);
        mainToolBar.add(fifthToolbarSeparator);

        cmdCompile.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_compile.png"))); // NOI18N
        cmdCompile.setToolTipText("Compile package/java-source");
        cmdCompile.setFocusable(false);
        cmdCompile.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdCompile.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdCompile.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdCompileActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdCompile);

        saveButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_save.png"))); // NOI18N
        saveButton.setToolTipText("Save Workflow/java-source");
        saveButton.setFocusable(false);
        saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
        saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        saveButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                saveButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(saveButton);

        cmdDelete.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_delete.png"))); // NOI18N
        cmdDelete.setToolTipText("Delete");
        cmdDelete.setFocusable(false);
        cmdDelete.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdDelete.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdDelete.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdDeleteActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdDelete);

        cmdCopyWF.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_copy.png"))); // NOI18N
        cmdCopyWF.setToolTipText("Copy Workflow");
        cmdCopyWF.setFocusable(false);
        cmdCopyWF.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdCopyWF.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdCopyWF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdCopyWFActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdCopyWF);
        mainToolBar.add(fourthToolbarSeparator);

        cmdNewPackage.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_newDirectory.png"))); // NOI18N
        cmdNewPackage.setToolTipText("Create new package");
        cmdNewPackage.setFocusable(false);
        cmdNewPackage.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdNewPackage.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdNewPackage.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdNewPackageActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdNewPackage);

        cmdNewWF.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_newWF.png"))); // NOI18N
        cmdNewWF.setToolTipText("Create new workflow");
        cmdNewWF.setFocusable(false);
        cmdNewWF.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdNewWF.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdNewWF.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdNewWFActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdNewWF);

        renameWorkflowButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_map.png"))); // NOI18N
        renameWorkflowButton.setToolTipText("Rename Workflow");
        renameWorkflowButton.setFocusable(false);
        renameWorkflowButton.setHorizontalTextPosition(SwingConstants.CENTER);
        renameWorkflowButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        renameWorkflowButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                renameWorkflowButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(renameWorkflowButton);

        cmdNewJava.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_newdoc.png"))); // NOI18N
        cmdNewJava.setToolTipText("New java class");
        cmdNewJava.setFocusable(false);
        cmdNewJava.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdNewJava.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdNewJava.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdNewJavaActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdNewJava);
        mainToolBar.add(sixthToolbarSeparator);

        hdfsSettingButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_ext_lib.png"))); // NOI18N
        hdfsSettingButton.setToolTipText("Setting HDFS Cluster");
        hdfsSettingButton.setFocusable(false);
        hdfsSettingButton.setHorizontalTextPosition(SwingConstants.CENTER);
        hdfsSettingButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        hdfsSettingButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                hdfsSettingButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(hdfsSettingButton);

        hdfsOperationButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_fulldisplay.png"))); // NOI18N
        hdfsOperationButton.setToolTipText("HDFS Operation");
        hdfsOperationButton.setFocusable(false);
        hdfsOperationButton.setHorizontalTextPosition(SwingConstants.CENTER);
        hdfsOperationButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        hdfsOperationButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                hdfsOperationButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(hdfsOperationButton);

        cmdRun.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_run.png"))); // NOI18N
        cmdRun.setToolTipText("Run Workflow on Hadoop Cluster");
        cmdRun.setFocusable(false);
        cmdRun.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdRun.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdRun.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdRunActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdRun);
        mainToolBar.add(zoomToolbarSeparator);

        zoomInButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_zoomin.png"))); // NOI18N
        zoomInButton.setToolTipText("Zoomin workflow designer");
        zoomInButton.setFocusable(false);
        zoomInButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomInButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomInButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                zoomInButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(zoomInButton);

        zoomOutButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_zoomout.png"))); // NOI18N
        zoomOutButton.setToolTipText("ZoomOut worklow designer");
        zoomOutButton.setFocusable(false);
        zoomOutButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomOutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomOutButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                zoomOutButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(zoomOutButton);

        zoomFitButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_fitscreen.png"))); // NOI18N
        zoomFitButton.setToolTipText("Zoom To Fit");
        zoomFitButton.setFocusable(false);
        zoomFitButton.setHorizontalTextPosition(SwingConstants.CENTER);
        zoomFitButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        zoomFitButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                zoomFitButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(zoomFitButton);

        // The zoom box is editable, so the user can type a value that is not in the list.
        // zoomComboItemStateChanged must therefore accept free text as well as the listed
        // percentages.
        zoomCombo.setEditable(true);
        zoomCombo.setFont(new java.awt.Font("Tahoma", 0, 10));
        // The first entry, "100%", is what the box shows at start. The same text appears again
        // later in the list, so a selection cannot be told apart by text alone; use the index if
        // the two need to be distinguished. ItemListener fires once for the deselected item and
        // once for the selected one, so the handler may run twice for a single change.
        zoomCombo.setModel(new DefaultComboBoxModel<String>(new String[] { "100%", "10%", "25%", "50%", "75%", "100%", "125%", "150%", "200%" }));
        // The maximum size of 55 by 32 stops the toolbar from stretching the combo box across the
        // spare width. The minimum size keeps a value such as "200%" readable in the 10-point
        // font.
        zoomCombo.setMaximumSize(new java.awt.Dimension(55, 32));
        zoomCombo.setMinimumSize(new java.awt.Dimension(53, 18));
        zoomCombo.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent evt) {
                zoomComboItemStateChanged(evt);
            }
        });
        mainToolBar.add(zoomCombo);

        gridToggleButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_magic.png"))); // NOI18N
        gridToggleButton.setToolTipText("Show/Hide grid");
        gridToggleButton.setFocusable(false);
        gridToggleButton.setHorizontalTextPosition(SwingConstants.CENTER);
        gridToggleButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        gridToggleButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                gridToggleButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(gridToggleButton);

        exportImageButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/to_image.png"))); // NOI18N
        exportImageButton.setToolTipText("Export Workflow to JPeg Image");
        exportImageButton.setFocusable(false);
        exportImageButton.setHorizontalTextPosition(SwingConstants.CENTER);
        exportImageButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        exportImageButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exportImageButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(exportImageButton);
        mainToolBar.add(secondToolbarSeparator);

        cmdCut.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_cut.png"))); // NOI18N
        cmdCut.setToolTipText("Delete Link/Source/Assembly");
        cmdCut.setFocusable(false);
        cmdCut.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdCut.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdCut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdCutActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdCut);

        applyButton2.setIcon(new ImageIcon(getClass().getResource("/hgrid247/im_appdesc.png"))); // NOI18N
        applyButton2.setToolTipText("Show the Description of Assembly/Source/Sink");
        applyButton2.setFocusable(false);
        applyButton2.setHorizontalTextPosition(SwingConstants.CENTER);
        applyButton2.setVerticalTextPosition(SwingConstants.BOTTOM);
        applyButton2.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                applyButton2ActionPerformed(evt);
            }
        });
        mainToolBar.add(applyButton2);

        applyButton.setIcon(new ImageIcon(getClass().getResource("/hgrid247/apply_ic.jpg"))); // NOI18N
        applyButton.setToolTipText("Apply Change Meta Data To The Next Assembly");
        applyButton.setFocusable(false);
        applyButton.setHorizontalTextPosition(SwingConstants.CENTER);
        applyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
        applyButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                applyButtonActionPerformed(evt);
            }
        });
        mainToolBar.add(applyButton);

        // This button and the text-only "A" button below have no tooltip, unlike the other toolbar
        // buttons.
        cmdCreateLink.setIcon(new ImageIcon(getClass().getResource("/hgrid247/link.png"))); // NOI18N
        cmdCreateLink.setFocusable(false);
        cmdCreateLink.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdCreateLink.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdCreateLink.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdCreateLinkActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdCreateLink);

        // This button shows the text "A" instead of an icon, so it is the one toolbar button that
        // does not depend on an image resource.
        cmdEditLabel.setText("A");
        cmdEditLabel.setFocusable(false);
        cmdEditLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        cmdEditLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
        cmdEditLabel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                cmdEditLabelActionPerformed(evt);
            }
        });
        mainToolBar.add(cmdEditLabel);

        // The toolbar is added after the split, at PAGE_START. The BorderLayout region, not the
        // order of the calls, decides where each one is placed.
        getContentPane().add(mainToolBar, BorderLayout.PAGE_START);

        fileMenu.setText("File");

        openProjectItem.setText("Open Project");
        openProjectItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openProjectItemActionPerformed(evt);
            }
        });
        fileMenu.add(openProjectItem);
        // A plain JSeparator is used here, and JPopupMenu.Separator is used elsewhere in this
        // menu. Both show as dividing lines inside the menu.
        fileMenu.add(fileMenuSeparator);

        newProjectItem.setText("New Project");
        newProjectItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newProjectItemActionPerformed(evt);
            }
        });
        fileMenu.add(newProjectItem);
        fileMenu.add(fileMenuPopupSeparatorA);

        menuSave.setText("Save File");
        menuSave.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuSaveActionPerformed(evt);
            }
        });
        fileMenu.add(menuSave);

        generateMapReduceJarItem.setText("Generate Map Reduce Jar");
        generateMapReduceJarItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                generateMapReduceJarItemActionPerformed(evt);
            }
        });
        fileMenu.add(generateMapReduceJarItem);

        generateFlowDocumentItem.setText("Generate Flow Document");
        generateFlowDocumentItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                generateFlowDocumentItemActionPerformed(evt);
            }
        });
        fileMenu.add(generateFlowDocumentItem);

        additionalLibraryItem.setText("Additional Library");
        additionalLibraryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                additionalLibraryItemActionPerformed(evt);
            }
        });
        fileMenu.add(additionalLibraryItem);
        fileMenu.add(fileMenuPopupSeparatorB);

        exitItem.setText("Exit");
        exitItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                exitItemActionPerformed(evt);
            }
        });
        fileMenu.add(exitItem);

        // The menu bar's order is File, Operation, Tools, in the order these menus are added.
        menuBar.add(fileMenu);

        // Operation is a menu of submenus: Project, Library, Ext Library, Package, Aggregrator,
        // Buffer, Filter, Function, Class, Flow, and the two Transformator menus. Each submenu is
        // filled before it is added to Operation.
        operationMenu.setText("Operation");

        menuProject.setText("Project");

        buildProjectItem.setText("Build");
        buildProjectItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                buildProjectItemActionPerformed(evt);
            }
        });
        menuProject.add(buildProjectItem);

        closeProjectItem.setText("Close");
        closeProjectItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                closeProjectItemActionPerformed(evt);
            }
        });
        menuProject.add(closeProjectItem);

        operationMenu.add(menuProject);

        libraryMenu.setText("Library");

        addLibraryItem.setText("Add");
        addLibraryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addLibraryItemActionPerformed(evt);
            }
        });
        libraryMenu.add(addLibraryItem);

        removeLibraryItem.setText("Remove");
        removeLibraryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeLibraryItemActionPerformed(evt);
            }
        });
        libraryMenu.add(removeLibraryItem);

        operationMenu.add(libraryMenu);

        extLibraryMenu.setText("Ext Library");

        addExtLibraryItem.setText("Add");
        addExtLibraryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                addExtLibraryItemActionPerformed(evt);
            }
        });
        extLibraryMenu.add(addExtLibraryItem);

        removeExtLibraryItem.setText("Remove");
        removeExtLibraryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeExtLibraryItemActionPerformed(evt);
            }
        });
        extLibraryMenu.add(removeExtLibraryItem);

        operationMenu.add(extLibraryMenu);

        // The field menuTools holds the menu titled "Package"; the Tools menu itself is the field
        // toolsMenu. Use the text, not the field name, to find an entry.
        menuTools.setText("Package");

        newJavaClassItem.setText("New Java Class");
        newJavaClassItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newJavaClassItemActionPerformed(evt);
            }
        });
        menuTools.add(newJavaClassItem);

        newWorkflowItem.setText("New Workflow");
        newWorkflowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newWorkflowItemActionPerformed(evt);
            }
        });
        menuTools.add(newWorkflowItem);

        newPackageItem.setText("New Package");
        newPackageItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newPackageItemActionPerformed(evt);
            }
        });
        menuTools.add(newPackageItem);

        newSequenceWorkflowItem.setText("New Sequence Work Flow");
        newSequenceWorkflowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newSequenceWorkflowItemActionPerformed(evt);
            }
        });
        menuTools.add(newSequenceWorkflowItem);

        compilePackageItem.setText("Compile Package");
        compilePackageItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                compilePackageItemActionPerformed(evt);
            }
        });
        menuTools.add(compilePackageItem);

        operationMenu.add(menuTools);

        aggregatorMenu.setText("Aggregrator");

        newAggregatorItem.setText("New Aggregator");
        newAggregatorItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newAggregatorItemActionPerformed(evt);
            }
        });
        aggregatorMenu.add(newAggregatorItem);

        // Several submenus each have an item labelled "Compile Package", but each item calls its
        // own handler, so the same label does not mean the same action.
        compileAggregatorItem.setText("Compile Package");
        compileAggregatorItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                compileAggregatorItemActionPerformed(evt);
            }
        });
        aggregatorMenu.add(compileAggregatorItem);

        operationMenu.add(aggregatorMenu);

        bufferMenu.setText("Buffer");

        newBufferItem.setText("New Buffer");
        newBufferItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newBufferItemActionPerformed(evt);
            }
        });
        bufferMenu.add(newBufferItem);

        compileBufferItem.setText("Compile Package");
        compileBufferItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                compileBufferItemActionPerformed(evt);
            }
        });
        bufferMenu.add(compileBufferItem);

        operationMenu.add(bufferMenu);

        filterMenu.setText("Filter");

        newFilterItem.setText("New Filter");
        newFilterItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newFilterItemActionPerformed(evt);
            }
        });
        filterMenu.add(newFilterItem);

        compileFilterItem.setText("Compile Package");
        compileFilterItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                compileFilterItemActionPerformed(evt);
            }
        });
        filterMenu.add(compileFilterItem);

        operationMenu.add(filterMenu);

        functionMenu.setText("Function");

        newFunctionItem.setText("New Function");
        newFunctionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newFunctionItemActionPerformed(evt);
            }
        });
        functionMenu.add(newFunctionItem);

        compileFunctionItem.setText("Compile Package");
        compileFunctionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                compileFunctionItemActionPerformed(evt);
            }
        });
        functionMenu.add(compileFunctionItem);

        operationMenu.add(functionMenu);

        classMenu.setText("Class");

        openClassItem.setText("Open");
        openClassItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openClassItemActionPerformed(evt);
            }
        });
        classMenu.add(openClassItem);

        removeClassItem.setText("Remove");
        removeClassItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeClassItemActionPerformed(evt);
            }
        });
        classMenu.add(removeClassItem);

        compileClassItem.setText("Compile");
        compileClassItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                compileClassItemActionPerformed(evt);
            }
        });
        classMenu.add(compileClassItem);

        operationMenu.add(classMenu);

        flowMenu.setText("Flow");

        openFlowItem.setText("Open");
        openFlowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                openFlowItemActionPerformed(evt);
            }
        });
        flowMenu.add(openFlowItem);

        removeFlowItem.setText("Remove");
        removeFlowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                removeFlowItemActionPerformed(evt);
            }
        });
        flowMenu.add(removeFlowItem);

        // The field menuItem is the Flow menu's "Copy" entry, and it calls
        // menuItemActionPerformed.
        menuItem.setText("Copy");
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                menuItemActionPerformed(evt);
            }
        });
        flowMenu.add(menuItem);

        renameFlowItem.setText("Rename");
        renameFlowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                renameFlowItemActionPerformed(evt);
            }
        });
        flowMenu.add(renameFlowItem);

        operationMenu.add(flowMenu);

        // The field menuView holds the "Transformator Aggregator" menu, and menuHelp below holds
        // "Transformator Function". Neither is a View or Help menu.
        menuView.setText("Transformator Aggregator");

        newTransformatorAggregatorItem.setText("New Transformator Aggregator");
        newTransformatorAggregatorItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newTransformatorAggregatorItemActionPerformed(evt);
            }
        });
        menuView.add(newTransformatorAggregatorItem);

        compileTransformatorAggregatorItem.setText("Compile Package");
        compileTransformatorAggregatorItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                compileTransformatorAggregatorItemActionPerformed(evt);
            }
        });
        menuView.add(compileTransformatorAggregatorItem);

        operationMenu.add(menuView);

        menuHelp.setText("Transformator Function");

        newTransformatorFunctionItem.setText("New Transformator Function");
        newTransformatorFunctionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                newTransformatorFunctionItemActionPerformed(evt);
            }
        });
        menuHelp.add(newTransformatorFunctionItem);

        compileTransformatorFunctionItem.setText("Compile Package");
        compileTransformatorFunctionItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                compileTransformatorFunctionItemActionPerformed(evt);
            }
        });
        menuHelp.add(compileTransformatorFunctionItem);

        operationMenu.add(menuHelp);

        menuBar.add(operationMenu);

        toolsMenu.setText("Tools");

        hadoopClusterInfoItem.setText("Hadoop Cluster Information Setting");
        hadoopClusterInfoItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                hadoopClusterInfoItemActionPerformed(evt);
            }
        });
        toolsMenu.add(hadoopClusterInfoItem);

        fileSystemExplorerItem.setText("File System & HDFS Explorer");
        fileSystemExplorerItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                fileSystemExplorerItemActionPerformed(evt);
            }
        });
        toolsMenu.add(fileSystemExplorerItem);

        runWorkflowItem.setText("Run Workflow on Hadoop Cluster");
        runWorkflowItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                runWorkflowItemActionPerformed(evt);
            }
        });
        toolsMenu.add(runWorkflowItem);
        toolsMenu.add(toolsPopupSeparatorA);

        convertJarItem.setText("Convert Jar to HGrid247 Project");
        convertJarItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                convertJarItemActionPerformed(evt);
            }
        });
        toolsMenu.add(convertJarItem);
        toolsMenu.add(toolsPopupSeparatorB);

        mapReduceJarDirectoryItem.setText("MapReduce Jar Directory");
        mapReduceJarDirectoryItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                mapReduceJarDirectoryItemActionPerformed(evt);
            }
        });
        toolsMenu.add(mapReduceJarDirectoryItem);

        menuBar.add(toolsMenu);

        // The menu bar is installed before pack() so that the frame's packed size includes the
        // menu bar's height.
        setJMenuBar(menuBar);

        // pack() comes last so that it measures the finished layout, including the split divider
        // positions, the fixed palette heights, the toolbar and the menu bar. Components added
        // after this point would not be counted in the initial frame size.
        pack();
    }
}
