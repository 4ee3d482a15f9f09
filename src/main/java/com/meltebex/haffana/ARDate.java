/*
 * A modal, undecorated calendar popup that lets the user pick a day and writes it as a dd-MM-yyyy
 * string into a combo box. The constructor places the dialog under the combo box, builds the
 * widgets, seeds the month and year fields with today and then blocks in show() until the dialog
 * is disposed. The month text field, the year text field and a 7x7 grid of labels share state:
 * refreshDays reads both fields into the GregorianCalendar and relabels the grid, while
 * selectedLabel and confirmed record the chosen day and whether it counts. Buttons, focus loss,
 * arrow keys and mouse clicks all end in refreshDays or setSelected.
 */
package com.meltebex.haffana;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * The dialog is its own listener: it handles key and focus events from the grid panel and mouse
 * events from every day label.
 */
class ARDate extends JDialog implements ActionListener, FocusListener, ItemListener, KeyListener, MouseListener
{
    /**
     * Formats the final picked date for the combo box in the constructor.
     */
    private DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * initComponents slices the formatted text by position, so it relies on this layout: month
     * digits at index 3-4 and the four-digit year at index 6-9.
     */
    private String dateFormatPattern = "dd-MM-yyyy";

    /**
     * Each entry's index equals the Calendar.MONTH value, and the month field's text must match
     * one entry exactly for getMonthIndex to find it.
     */
    static final String[] monthNames ={"Jan","Feb","Mar","Apr","Mai","Jun","Jul","Aug","Sep","Oct","Nop","Dec"};
    private static final String[] dayNames =
    {"S", "M", "T", "W", "T", "F", "S"};

    private static final Color weekdayColor = Color.black;
    private static final Color dayColor = Color.blue;

    /**
     * Both borders are one pixel wide, so swapping them to mark the selection does not change a
     * label's size.
     */
    private static final Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
    private static final Border selectedBorder = BorderFactory.createLineBorder(Color.black,1);

    private GregorianCalendar calendar;
    private JLabel[][] dayLabels;
    private FocusablePanel gridPanel;
    JTextField monthField,yearField;
    private JButton cancelButton,okButton;
    private JPanel buttonPanel;
    /**
     * Grid column of day 1, from 0 for Sunday to 6; with it a day number maps to a cell.
     */
    private int firstDayOffset;
    private int daysInMonth;
    /**
     * Null until a day is first selected; getSelectedDay then reports -1.
     */
    private JLabel selectedLabel;
    /**
     * Read by the constructor after show() returns to decide whether the picked date is written
     * back.
     */
    boolean confirmed;

    /**
     * Reports itself focus-traversable so the grid can take keyboard focus and receive the arrow
     * and Enter keys.
     */
    static class FocusablePanel extends JPanel
    {
        public FocusablePanel(LayoutManager layout)
        {
            super(layout);
        }

        public boolean isFocusTraversable()
        {
            return true;
        }
    }

    /**
     * Builds every widget, wires the listeners, packs the dialog and fills the grid once for the
     * current month.
     */
    private void initComponents()
    {
        String strNow,strBln,strThn;
        // With the dd-MM-yyyy pattern, a month part of "03" becomes index 2, so the field starts
        // at "Mar".
        strNow=ARUtility.utilDate2Str( new Date(), dateFormatPattern );
        strBln=strNow.substring(3, 5);
        strThn=strNow.substring(6, 10);

        final JPanel contentPanel = new JPanel();
        contentPanel.setLayout(new BorderLayout());
        contentPanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));

        calendar = new GregorianCalendar();
        monthField = new JTextField();
        monthField.setPreferredSize(new Dimension(22, 18));
        monthField.setText(monthNames[ARUtility.getInt(strBln)-1]);
        monthField.setBackground(new Color(237,240,209));
        Font fb = new Font("Arial",Font.BOLD,11);
        monthField.setFont(fb);
        monthField.setBorder(null);
        yearField = new JTextField();
        yearField.setText(strThn);
        yearField.setPreferredSize(new Dimension(28, 18));
        yearField.setBackground(new Color(237,240,209));
        Font fb2 = new Font("ARIAL",Font.BOLD,11);
        yearField.setFont(fb2);
        yearField.setBorder(null);
        yearField.addFocusListener(new FocusAdapter(){public void focusLost(FocusEvent evt)
        {
            refreshDays();
        }
    });
    // Losing focus normalizes the typed month: text that matches no entry becomes "Jan" because
    // getMonthIndex falls back to 0.
    monthField.addFocusListener(new FocusAdapter(){ public void focusLost(FocusEvent evt) {
        monthField.setText(monthNames[getMonthIndex(monthField.getText())]);
        refreshDays();
    }});
    fb2 = new Font("ARIAL",Font.BOLD,11);
    // Rows 1-6 hold the days. Six rows are enough: a 31-day month starting on Saturday (offset 6)
    // ends at cell 36, which is row 36/7+1 = 6.
    dayLabels = new JLabel[7][7];
    for(int i = 0; i < 7; i++)
    {
        // Row 0 of dayLabels holds only the weekday headers, and column 0 is Sunday.
        dayLabels[0][i] = new JLabel(dayNames[i], SwingConstants.RIGHT);
        dayLabels[0][i].setFont(fb2);
        if(i==0)
            dayLabels[0][i].setForeground(Color.red);
        else
            dayLabels[0][i].setForeground(weekdayColor);
    }

    for(int i = 1; i < 7; i++)
    {
        for(int j = 0; j < 7; j++)
        {
            dayLabels[i][j] = new JLabel(" ", SwingConstants.RIGHT);
            dayLabels[i][j].setBackground(new Color(229,249,175));
            dayLabels[i][j].setFont(fb2);
            // Column 0 (Sunday) is red and column 5 (Friday) uses a teal tone; all other days are
            // blue.
            if(j==0)
                dayLabels[i][j].setForeground(Color.red);
            else
                if(j==5)
                    dayLabels[i][j].setForeground(new Color(0,153,153));
                else
                    dayLabels[i][j].setForeground(dayColor);

            dayLabels[i][j].setBorder(emptyBorder);
            // Every day label reports clicks to mouseClicked, which reads the label's text to know
            // the day.
            dayLabels[i][j].addMouseListener(this);
        }

    }
    fb = new Font("ARIAL",Font.BOLD,9);
    JButton nextMonthYearBut = new JButton(">>");
    nextMonthYearBut.setBackground(new Color(237,240,209));
    nextMonthYearBut.setPreferredSize(new Dimension(22,18));
    nextMonthYearBut.setMargin(new Insets(1,1,1,1));
    nextMonthYearBut.setFont(fb);
    JButton nextMonthBut = new JButton(">");
    nextMonthBut.setBackground(new Color(237,240,209));
    nextMonthBut.setPreferredSize(new Dimension(18,18));
    nextMonthBut.setMargin(new Insets(1,1,1,1));
    nextMonthBut.setFont(fb);
    nextMonthBut.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt)
        {
            // At December the month wraps to January and the year goes up by one; otherwise only
            // the month advances.
            if (getMonthIndex(monthField.getText())==11){
                monthField.setText(monthNames[0]);
                yearField.setText(ARUtility.getInt(yearField.getText())+1+"");
            } else
                monthField.setText(monthNames[getMonthIndex(monthField.getText())+1]);

            refreshDays();
        }
    });
    nextMonthYearBut.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt)
        {
            yearField.setText(ARUtility.getInt(yearField.getText())+1+"");
            refreshDays();
        }
    });

    JButton prevMonthBut = new JButton("<");
    prevMonthBut.setBackground(new Color(237,240,209));
    prevMonthBut.setPreferredSize(new Dimension(18,18));
    prevMonthBut.setMargin(new Insets(1,1,1,1));
    prevMonthBut.setFont(fb);
    JButton prevMonthYearBut = new JButton("<<");
    prevMonthYearBut.setBackground(new Color(237,240,209));
    prevMonthYearBut.setPreferredSize(new Dimension(22,18));
    prevMonthYearBut.setMargin(new Insets(1,1,1,1));
    prevMonthYearBut.setFont(fb);

    prevMonthBut.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt)
        {

            // At January the month wraps to December and the year goes down by one.
            if (getMonthIndex(monthField.getText())==0){
                monthField.setText(monthNames[11]);
                yearField.setText(ARUtility.getInt(yearField.getText())-1+"");
            } else
                monthField.setText(monthNames[getMonthIndex(monthField.getText())-1]);

            refreshDays();
        }
    });

    prevMonthYearBut.addActionListener(new ActionListener(){
        public void actionPerformed(ActionEvent evt)
        {
            yearField.setText(ARUtility.getInt(yearField.getText())-1+"");
            refreshDays();
        }
    });

    JPanel navPanel = new JPanel();
    JPanel dummyPanel = new JPanel();
    JPanel yearPanel = new JPanel();

    navPanel.setLayout(new BorderLayout());

    JPanel yearNavPanel = new JPanel();
    JPanel nextNavPanel = new JPanel();
    JPanel prevNavPanel = new JPanel();

    yearNavPanel.setLayout(new BorderLayout());
    yearNavPanel.add(monthField,"West");
    yearNavPanel.add(yearField,"Center");

    prevNavPanel.setLayout(new BorderLayout());
    prevNavPanel.add(prevMonthYearBut,"West");
    prevNavPanel.add(prevMonthBut,"Center");

    nextNavPanel.setLayout(new BorderLayout());
    nextNavPanel.add(nextMonthBut,"West");
    nextNavPanel.add(nextMonthYearBut,"Center");

    navPanel.add(prevNavPanel, "West");
    navPanel.add(yearNavPanel, "Center");
    navPanel.add(nextNavPanel, "East");

    yearPanel.setLayout(new BorderLayout());
    yearPanel.add("North", dummyPanel);
    yearPanel.add("South", navPanel);
    // GridLayout fills row by row, so adding labels in row-major order makes each cell match its
    // dayLabels indices.
    gridPanel = new FocusablePanel(new GridLayout(7, 7, 0, 0));
    gridPanel.addFocusListener(this);
    gridPanel.addKeyListener(this);

    for(int i = 0; i < 7; i++)
        for(int j = 0; j < 7; j++)
            gridPanel.add(dayLabels[i][j]);

    gridPanel.setBackground(new Color(229,249,175));
    gridPanel.setBorder(BorderFactory.createLoweredBevelBorder());


    JPanel panelLine = new JPanel();
    buttonPanel = new JPanel();
    buttonPanel.setLayout(new BorderLayout());
    panelLine.setLayout(new BorderLayout());
    panelLine.add(gridPanel, "Center");

    contentPanel.add("North", yearPanel);
    contentPanel.add("Center", panelLine);

    Container contentPane = getContentPane();
    contentPane.add("Center", contentPanel);

    cancelButton = new JButton("Cancel");
    okButton = new JButton("Ok");

    buttonPanel.add("East", okButton);
    buttonPanel.add("West", cancelButton);

    buttonPanel.setBackground(new Color(237,240,209));
    buttonPanel.setBorder(new SoftBevelBorder(BevelBorder.RAISED));

    cancelButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){
        confirmed = false;
        dispose();
    }});

    okButton.addActionListener(new ActionListener(){public void actionPerformed(ActionEvent event){
        if(confirmed)
            dispose();
    }});

    contentPane.add("South", buttonPanel);
    // setUndecorated throws if the dialog is already displayable, so it must come before pack();
    // the exception is only printed.
    try {setUndecorated(true);}
    catch (Exception ex) {System.out.println("salah");}
    pack();
    setResizable(false);

    refreshDays();
    this.setTitle("Tanggal Terjadi");
    }

    /**
     * Returns the number on the selected label, or -1 when nothing is selected or the label is a
     * blank cell, since parsing " " fails.
     */
    private int getSelectedDay()
    {
    if(selectedLabel == null)
        return -1;
    try
    {
        return Integer.parseInt(selectedLabel.getText());
    }
    catch(NumberFormatException numberformatexception)
    {
        return -1;
    }
    }

    /**
     * Removes the highlight from the previous label before marking the new one, so only one cell
     * is highlighted at a time.
     */
    private void setSelected(JLabel jlabel)
    {
    if(selectedLabel != null)
    {
        selectedLabel.setOpaque(false);
        selectedLabel.setBorder(emptyBorder);
    }
    selectedLabel = jlabel;
    selectedLabel.setBorder(selectedBorder);
    selectedLabel.setOpaque(true);
    if(gridPanel.hasFocus())
        selectedLabel.setBorder(selectedBorder);
    }

    /**
     * Day i sits at cell index i+firstDayOffset-1. For example, with offset 3, day 10 is cell 12:
     * row 12/7+1 = 2, column 12%7 = 5.
     */
    private void setSelected(int i)
    {
    setSelected(dayLabels[(i + firstDayOffset - 1) / 7 + 1][(i + firstDayOffset - 1) % 7]);
    }

    /**
     * The selected day number is read before relabeling, so the same day can be reselected in the
     * new month.
     */
    final void refreshDays()
    {
    int i = getSelectedDay();
    // Only rows 1, 5 and 6 need clearing: any month of at least 28 days starting at offset 0-6
    // always covers cells 7-27, so rows 2-4 are always overwritten.
    for(int j = 0; j < 7; j++)
    {
        dayLabels[1][j].setText(" ");
        dayLabels[5][j].setText(" ");
        dayLabels[6][j].setText(" ");
    }

    // Day 1 is set so that DAY_OF_WEEK below gives the weekday of the month's first day.
    calendar.set(GregorianCalendar.DATE, 1);
    calendar.set(GregorianCalendar.MONTH, getMonthIndex(monthField.getText()));
    calendar.set(GregorianCalendar.YEAR, ARUtility.getInt(yearField.getText()));
    // DAY_OF_WEEK has Sunday = 1, so the offset runs 0-6 and matches the Sunday-first columns.
    firstDayOffset = calendar.get(GregorianCalendar.DAY_OF_WEEK) - 1;
    daysInMonth = calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);
    for(int k = 0; k < daysInMonth; k++)
        dayLabels[(k + firstDayOffset) / 7 + 1][(k + firstDayOffset) % 7].setText(String.valueOf(k + 1));

    // A selected day past the end of the new month is clamped: 31 moved into a 30-day month
    // becomes 30.
    if(i != -1)
    {
        if(i > daysInMonth)
            i = daysInMonth;
        setSelected(i);
    }
    }

    /**
     * Hides the dialog, which returns control to the blocked show() call in the constructor.
     */
    public void actionPerformed(ActionEvent evt) {
        if (evt.getSource()==null) confirmed = true;
        if (evt.getSource()==yearField) refreshDays();
        hide();
    }
    /**
     * Focus changes on the grid reapply the selection look to the current label.
     */
    public void focusGained(FocusEvent focusevent)
    {
        setSelected(selectedLabel);
    }


    public void focusLost(FocusEvent focusevent)
    {
        setSelected(selectedLabel);
    }

    public void itemStateChanged(ItemEvent itemevent)
    {
        refreshDays();
    }

    /**
     * Left and Right wrap around the month (from day 1 to the last day and back), while Up and
     * Down move by a week only when the target stays inside the month.
     */
    public void keyPressed(KeyEvent keyevent)
    {
        int i;
        i = getSelectedDay();
        switch(keyevent.getKeyCode())
        {
            case KeyEvent.VK_LEFT:
            if(i > 1)
            {
                setSelected(i - 1);
                break;
            } else
            {
                setSelected(daysInMonth);
            }
            break;

            case KeyEvent.VK_UP:
            if(i > 7)
            {
                setSelected(i - 7);
            }
            break;

            case KeyEvent.VK_RIGHT:
            if(i < daysInMonth)
            {
                setSelected(i + 1);
                break;
            } else
            {
                setSelected(1);
            } break;
            case KeyEvent.VK_DOWN:
            if(i <= daysInMonth - 7)
                setSelected(i + 7);
            break;
            // Enter confirms only when a day is selected, then closes the dialog in either case.
            case KeyEvent.VK_ENTER:
            if(selectedLabel != null)
            {
                confirmed = true;
                refreshDays();
                System.out.println("kelender "+calendar.getTime());
            }
            dispose();
            break;
            default:
            break;
        }

    }


    public void keyReleased(KeyEvent keyevent){}

    public void keyTyped(KeyEvent keyevent){}

    /**
     * A single click on a day selects it and marks it confirmed, then gives the grid focus for the
     * keys; a second click closes the dialog with that day. Blank cells change nothing.
     */
    public void mouseClicked(MouseEvent mouseevent)
    {
        JLabel jlabel = (JLabel)mouseevent.getSource();
    if(mouseevent.getClickCount() == 1)
    {
        if (!jlabel.getText().equals(" ")) {
            confirmed = true;
            setSelected(jlabel);}
        gridPanel.requestFocus();
    }
        else if (!jlabel.getText().equals(" ")) {
        setSelected(jlabel);
        dispose();
        }
    }

    public void mouseEntered(MouseEvent mouseevent){}

    public void mouseExited(MouseEvent mouseevent){}

    public void mousePressed(MouseEvent mouseevent){}

    public void mouseReleased(MouseEvent mouseevent){}

    /**
     * Because the dialog is modal, show() blocks until it is disposed, so the code after it reads
     * the user's final choice.
     */
    public ARDate(JFrame jframe,JComboBox bac)
    {
        super(jframe, true);
            // Places the dialog just below the combo box; pack() inside initComponents then
            // replaces the 75x75 size but keeps this position.
            setBounds(bac.getLocationOnScreen().x,bac.getLocationOnScreen().y+bac.getHeight(),75,75);
            initComponents();
            gridPanel.requestFocus();
            JComboBox b = bac;
            ARDate cal = this;
            try
            {
            DateFormat df = cal.dateFormat;
            Date idn = new Date();

            cal.calendar.setTime(idn);
            int i = cal.calendar.get(GregorianCalendar.DATE);
            int j = cal.calendar.get(GregorianCalendar.MONTH);
            int k = cal.calendar.get(GregorianCalendar.YEAR);
            // The fields are reset to today and today's day is preselected before showing, which
            // overrides any earlier month.
            cal.yearField.setText(k + "");
            cal.monthField.setText(monthNames[j]);
            cal.setSelected(i);
            cal.confirmed = false;
            cal.show();
            if (!cal.confirmed)
            {
                idn = null;
            }
            else
            {
                // Rebuilds the date from the selected day and the displayed month and year, rather
                // than from the calendar's last refresh.
                cal.calendar.set(GregorianCalendar.DATE, cal.getSelectedDay());
                cal.calendar.set(GregorianCalendar.MONTH, ARDate.getMonthIndex(cal.monthField.getText()));
                cal.calendar.set(GregorianCalendar.YEAR, ARUtility.getInt(cal.yearField.getText()));
                idn = cal.calendar.getTime();
            }
            // a cancelled dialog leaves idn null, so format throws and the combo box stays untouched
            String str = df.format(idn);
            // A confirmed pick replaces every combo box item with the single formatted date.
            b.removeAllItems();
            b.addItem(str);

            b.requestFocus();
            }
        catch(NullPointerException e)
        {
        }
    }
    /**
     * Moves the dialog to the given screen coordinates.
     */
    public void setPosisiForm(int x,int y){
        setLocation(x,y);
    }
    /**
     * Matches exactly and is case-sensitive, with a fallback to index 0: "Nop" gives 10, while
     * "nov" or any unknown text gives 0.
     */
    public static int getMonthIndex(String s){
        int i=0;
        while (i<12 && !s.equals(monthNames[i])) i++;
        if (i>11)
            return 0;
        else
            return i;
    }

}
