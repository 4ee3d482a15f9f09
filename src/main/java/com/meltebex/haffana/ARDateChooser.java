/*
 * A modal Swing date picker. It has a header with month-abbreviation and year text fields between
 * previous/next month and year buttons, a 7-by-7 grid of weekday letters and day numbers, and
 * Cancel/Oke buttons. The two text fields hold the shown month: refreshDays reads them back
 * through getBulanKe and ARUtility.getInt, lays the month's days into the grid and re-applies the
 * highlighted day. A day is picked by mouse or by arrow keys on the focusable grid, and a single
 * click or Enter sets confirmed. select(Date) blocks in show() and returns a Date built from the
 * highlighted label and the fields, or null; the other select overloads write that date as
 * dd/MM/yyyy into a target, and constructors taking a source call them, so construction waits for
 * the user.
 */
package com.meltebex.haffana;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.SoftBevelBorder;

/**
 * The dialog is its own listener: it handles day-cell clicks, and focus and arrow or Enter keys on
 * the grid.
 */
public class ARDateChooser extends JDialog implements ActionListener, FocusListener, ItemListener, KeyListener,
        MouseListener {

    /**
     * A single shared formatter used by every select overload that writes a date into a component.
     */
    private static final DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * monthField must hold one of these exact strings; getBulanKe maps the text back to a 0-based
     * month index.
     */
    static final String[] monthNames = {"Jan", "Feb", "Mar", "Apr", "Mei", "Jun", "Jul", "Ags", "Sep", "Okt", "Nop",
        "Des"};
    /**
     * Column 0 lines up with Sunday because refreshDays places day 1 at DAY_OF_WEEK minus 1.
     */
    private static final String[] dayNames = {"M", "S", "S", "R", "K", "J", "S"};
    private static final Color textColor = Color.black;
    private static final Color weekdayColor = Color.blue;
    private static final Border emptyBorder = BorderFactory.createEmptyBorder(1, 1, 1, 1);
    private static final Border selectedBorder = BorderFactory.createLineBorder(Color.black, 1);
    private GregorianCalendar calendar;
    /**
     * Row 0 holds the weekday letters and rows 1 to 6 give 42 day cells; an empty cell holds a
     * single space, which getSelectedDay and mouseClicked treat as blank.
     */
    private JLabel[][] dayLabels;
    private FocusablePanel gridPanel;
    JTextField monthField;
    JTextField yearField;
    private JButton cancelButton;
    private JButton okButton;
    private JPanel buttonPanel;
    /**
     * Grid column of day 1, 0 to 6 with 0 for Sunday; setSelected(int) needs it to match the grid
     * last built by refreshDays.
     */
    private int firstDayOffset;
    private int daysInMonth;
    private JLabel selectedLabel;
    /**
     * Read by select(Date) after show() returns; only a true value makes it return a date.
     */
    boolean confirmed;
    private JLabel titleLabel;

    private void initComponents() {
        // In text laid out as dd/MM/yyyy, positions 3 to 4 hold the month digits and 6 to 9 the
        // year, which become the starting month and year.
        String tanggalHariIni = ARUtility.utilDate2Str(new Date(), "dd/MM/yyyy");
        String defBulan = tanggalHariIni.substring(3, 5);
        String defTahun = tanggalHariIni.substring(6, 10);

        JPanel datePanel = new JPanel();
        datePanel.setLayout(new BorderLayout());
        datePanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

        //master tanggal kanan atas
        calendar = new GregorianCalendar();
        monthField = new JTextField();
        monthField.setPreferredSize(new Dimension(22, 18));
        // The month digits become a 1-based number, so "03" gives 3 and monthNames[2], "Mar".
        monthField.setText(monthNames[(ARUtility.getInt(defBulan)) - 1]);
        monthField.setBackground(new java.awt.Color(237, 240, 209));
        Font fontBulan = new java.awt.Font("Arial", java.awt.Font.BOLD, 11);
        monthField.setFont(fontBulan);
        monthField.setBorder(null);

        yearField = new JTextField();
        yearField.setText(defTahun);
        yearField.setPreferredSize(new Dimension(28, 18));
        yearField.setBackground(new java.awt.Color(237, 240, 209));
        Font font4 = new java.awt.Font("ARIAL", java.awt.Font.BOLD, 11);
        yearField.setFont(font4);
        yearField.setBorder(null);

        yearField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                // Rebuilds the grid with whatever number ARUtility.getInt makes of the edited year
                // text.
                refreshDays();
            }
        });

        monthField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                // Text that matches no abbreviation is turned into monthNames[0] before the grid
                // is rebuilt, so the field and the grid show the same month.
                monthField.setText(monthNames[getBulanKe((monthField.getText()))]);
                refreshDays();
            }
        });

        //judul hari => M S S R K J S
        Font fontHari = new java.awt.Font("ARIAL", java.awt.Font.BOLD, 11);
        dayLabels = new JLabel[7][7];
        for (int i = 0; i < 7; i++) {
            dayLabels[0][i] = new JLabel(dayNames[i], SwingConstants.RIGHT);
            dayLabels[0][i].setFont(fontHari);
            if (i == 0) {
                dayLabels[0][i].setForeground(java.awt.Color.red);
            } else {
                dayLabels[0][i].setForeground(textColor);
            }
        }

        for (int i = 1; i < 7; i++) {
            for (int j = 0; j < 7; j++) {
                dayLabels[i][j] = new JLabel(" ", SwingConstants.RIGHT);
                dayLabels[i][j].setBackground(new java.awt.Color(229, 249, 175));
                dayLabels[i][j].setFont(fontHari);
                // Column 0 (Sunday) is red and column 5 (Friday) teal; the rest use weekdayColor.
                if (j == 0) {
                    dayLabels[i][j].setForeground(java.awt.Color.red);
                } else if (j == 5) {
                    dayLabels[i][j].setForeground(new java.awt.Color(0, 153, 153));
                } else {
                    dayLabels[i][j].setForeground(weekdayColor);
                }
                dayLabels[i][j].setBorder(emptyBorder);
                // Every day cell, including blank ones, sends its clicks to mouseClicked.
                dayLabels[i][j].addMouseListener(this);
            }
        }

        Font font5 = new java.awt.Font("ARIAL", java.awt.Font.BOLD, 9);

        JButton nextYButton = new JButton(">>");
        nextYButton.setBackground(new java.awt.Color(237, 240, 209));
        nextYButton.setPreferredSize(new Dimension(22, 18));
        nextYButton.setMargin(new Insets(1, 1, 1, 1));
        nextYButton.setFont(font5);

        JButton nextMButton = new JButton(">");
        nextMButton.setBackground(new java.awt.Color(237, 240, 209));
        nextMButton.setPreferredSize(new Dimension(18, 18));
        nextMButton.setMargin(new Insets(1, 1, 1, 1));
        nextMButton.setFont(font5);

        nextMButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // December (index 11) wraps to January and bumps the year; any other month steps
                // one index forward.
                if (getBulanKe((monthField.getText())) == 11) {
                    monthField.setText(monthNames[0]);
                    yearField.setText("" + (ARUtility.getInt(yearField.getText()) + 1));
                } else {
                    monthField.setText(monthNames[getBulanKe(monthField.getText()) + 1]);
                }
                refreshDays();
            }
        });

        nextYButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                yearField.setText("" + (ARUtility.getInt(yearField.getText()) + 1));
                refreshDays();
            }
        });

        JButton prevMButton = new JButton("<");
        prevMButton.setBackground(new java.awt.Color(237, 240, 209));
        prevMButton.setPreferredSize(new Dimension(18, 18));
        prevMButton.setMargin(new Insets(1, 1, 1, 1));
        prevMButton.setFont(font5);

        JButton prevYButton = new JButton("<<");
        prevYButton.setBackground(new java.awt.Color(237, 240, 209));
        prevYButton.setPreferredSize(new Dimension(22, 18));
        prevYButton.setMargin(new Insets(1, 1, 1, 1));
        prevYButton.setFont(font5);

        prevMButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // January wraps back to December of the year before.
                if (getBulanKe((monthField.getText())) == 0) {
                    monthField.setText(monthNames[11]);
                    yearField.setText("" + (ARUtility.getInt(yearField.getText()) - 1));
                } else {
                    monthField.setText(monthNames[getBulanKe(monthField.getText()) - 1]);
                }
                refreshDays();
            }
        });

        prevYButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                yearField.setText("" + (ARUtility.getInt(yearField.getText()) - 1));
                refreshDays();
            }
        });

        JPanel headerPanel = new JPanel();
        JPanel titlePanel = new JPanel();
        JPanel headerPanel2 = new JPanel();
        headerPanel.setLayout(new java.awt.BorderLayout());

        titleLabel = new javax.swing.JLabel("Tanggal");

        titlePanel.add(titleLabel);

        JPanel monthPanel = new JPanel();
        JPanel prevPanel = new JPanel();
        JPanel nextPanel = new JPanel();

        monthPanel.setLayout(new BorderLayout());
        monthPanel.add(monthField, BorderLayout.WEST);
        monthPanel.add(yearField, BorderLayout.CENTER);

        prevPanel.setLayout(new BorderLayout());
        prevPanel.add(prevYButton, java.awt.BorderLayout.WEST);
        prevPanel.add(prevMButton, java.awt.BorderLayout.CENTER);

        nextPanel.setLayout(new BorderLayout());
        nextPanel.add(nextMButton, java.awt.BorderLayout.WEST);
        nextPanel.add(nextYButton, java.awt.BorderLayout.CENTER);

        headerPanel2.setLayout(new java.awt.BorderLayout());
        headerPanel2.add(prevPanel, java.awt.BorderLayout.WEST);
        headerPanel2.add(monthPanel, java.awt.BorderLayout.CENTER);
        headerPanel2.add(nextPanel, java.awt.BorderLayout.EAST);

        headerPanel.add(titlePanel, java.awt.BorderLayout.NORTH);
        headerPanel.add(headerPanel2, java.awt.BorderLayout.SOUTH);

        //master tanggal body tengah
        gridPanel = new FocusablePanel(new java.awt.GridLayout(7, 7, 0, 0));
        // The grid gets the dialog's focus and key listeners, so arrow keys and Enter work only
        // while the grid has focus.
        gridPanel.addFocusListener(this);
        gridPanel.addKeyListener(this);
        for (int i = 0; i < 7; i++) {
            for (int j = 0; j < 7; j++) {
                // GridLayout fills left to right and then top to bottom, so dayLabels[i][j]
                // appears at row i, column j.
                gridPanel.add(dayLabels[i][j]);
            }
        }

        gridPanel.setBackground(new java.awt.Color(229, 249, 175));
        gridPanel.setBorder(BorderFactory.createLoweredBevelBorder());
        JPanel centerPanel = new JPanel();
        buttonPanel = new JPanel();
        buttonPanel.setLayout(new BorderLayout());
        centerPanel.setLayout(new BorderLayout());
        centerPanel.add(gridPanel, BorderLayout.CENTER);
        datePanel.add(BorderLayout.NORTH, headerPanel);
        datePanel.add(BorderLayout.CENTER, centerPanel);

        Container contentPane = getContentPane();
        contentPane.add(BorderLayout.CENTER, datePanel);

        cancelButton = new JButton("Cancel");
        okButton = new JButton("Oke");

        buttonPanel.add(BorderLayout.EAST, okButton);
        buttonPanel.add(BorderLayout.WEST, cancelButton);

        buttonPanel.setBackground(new java.awt.Color(237, 240, 209));
        buttonPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));

        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                // Clearing confirmed makes select(Date) return null, so the select overloads leave
                // their target as it was.
                confirmed = false;
                dispose();
            }
        });

        // Oke only closes the dialog once confirmed is already true, for example after a single
        // click on a day; otherwise pressing it does nothing.
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {
                if (confirmed) {
                    dispose();
                }
            }
        });
        contentPane.add(BorderLayout.SOUTH, buttonPanel);

        try {
            // setUndecorated must run before pack() makes the window displayable, because Swing
            // refuses the change afterwards.
            this.setUndecorated(true);
        } catch (Exception ex) {
            System.out.println("salah");
        }
        pack();
        setResizable(false);
        // The month and year fields start at today's month, so the first grid shows that month
        // with nothing highlighted.
        refreshDays();
        setTitle("Tanggal Terjadi");
    } //end initComponents

    /**
     * Returns -1 when nothing is highlighted or the highlighted label is a blank cell whose text
     * is not a number.
     */
    private int getSelectedDay() {
        if (selectedLabel == null) {
            return -1;
        }

        try {
            return Integer.parseInt(selectedLabel.getText());
        } catch (NumberFormatException ex) {
            return -1;
        }
    }

    /**
     * Clears the old highlight, then gives the new label a line border and an opaque background;
     * label is expected to be non-null.
     */
    private void setSelected(JLabel label) {
        if (selectedLabel != null) {
            selectedLabel.setOpaque(false);
            selectedLabel.setBorder(emptyBorder);
        }
        selectedLabel = label;
        selectedLabel.setBorder(selectedBorder);
        selectedLabel.setOpaque(true);
        if (gridPanel.hasFocus()) {
            selectedLabel.setBorder(selectedBorder);
        }
    }

    /**
     * Reverses the fill mapping in refreshDays and expects day in 1..daysInMonth; with
     * firstDayOffset 3, day 5 gives index 7, so row 2, column 0.
     */
    private void setSelected(int day) {
        setSelected(dayLabels[(day + firstDayOffset - 1) / 7 + 1]
                [(day + firstDayOffset - 1) % 7]);
    }

    final void refreshDays() {
        // remember the seledted day
        int day = getSelectedDay();

        // clean up old label
        for (int i = 0; i < 7; i++) {
            // Only rows 1, 5 and 6 can keep stale numbers: any month has at least 28 days and the
            // offset is at most 6, so rows 2 to 4 are always fully rewritten below.
            dayLabels[1][i].setText(" ");
            dayLabels[5][i].setText(" ");
            dayLabels[6][i].setText(" ");
        }

        // determine calender data for current month
        calendar.set(GregorianCalendar.DATE, 1);
        // DATE was set to 1 first, so the DAY_OF_WEEK read below is the weekday on which the
        // chosen month begins.
        calendar.set(GregorianCalendar.MONTH, getBulanKe((monthField.getText())));
        calendar.set(GregorianCalendar.YEAR, ARUtility.getInt(yearField.getText()));

        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the offset is 0 to 6; a month starting on a
        // Wednesday gives 3.
        firstDayOffset = calendar.get(GregorianCalendar.DAY_OF_WEEK) - 1;
        daysInMonth = calendar.getActualMaximum(GregorianCalendar.DAY_OF_MONTH);

        // fill in the day numbers of the month
        for (int i = 0; i < daysInMonth; i++) {
            // Day i+1 goes at index i+offset, row-major from row 1; a 31-day month with offset 6
            // reaches index 36, row 6 column 1, so six rows are needed.
            dayLabels[(i + firstDayOffset) / 7 + 1][(i + firstDayOffset)
                    % 7].setText(String.valueOf(i + 1));
        }

        // re-apply selection
        if (day != -1) {
            // Keeps the highlight in range when the month gets shorter: day 31 moved into a 30-day
            // month becomes 30.
            if (day > daysInMonth) {
                day = daysInMonth;
            }
            setSelected(day);
        }
    }

    /**
     * Every call hides the dialog; when the event comes from yearField the grid is rebuilt first.
     */
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == null) {
            confirmed = true;
        }
        if (e.getSource() == yearField) {
            refreshDays();
        }
        hide();
    }

    public void focusGained(FocusEvent e) {
        // Re-applies the highlight to the current label when the grid gains or loses focus.
        setSelected(selectedLabel);
    }

    public void focusLost(FocusEvent e) {
        setSelected(selectedLabel);
    }

    /**
     * Any item change just rebuilds the grid from the month and year fields.
     */
    public void itemStateChanged(ItemEvent e) {
        refreshDays();
    }

    /**
     * day may be -1 when nothing is selected; Right then moves to day 1.
     */
    public void keyPressed(KeyEvent e) {
        int day = getSelectedDay();
        switch (e.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                // Enter confirms only if a day is highlighted; refreshDays re-applies that day,
                // and the dialog closes whether or not one was.
                if (selectedLabel != null) {
                    confirmed = true;
                    refreshDays();
                    System.out.println("kelender " + calendar.getTime());

                }
                dispose();
                break;
            case KeyEvent.VK_RIGHT:
                // Right moves one day on and wraps from the last day back to day 1.
                if (day >= 1 && day < daysInMonth) {
                    setSelected(day + 1);
                } else {
                    setSelected(1);
                }
                break;
            case KeyEvent.VK_LEFT:
                // Left moves one day back; from day 1, or with nothing highlighted, it goes to the
                // last day of the month.
                if (day > 1) {
                    setSelected(day - 1);
                } else {
                    setSelected(daysInMonth);
                }
                break;
            case KeyEvent.VK_DOWN:
                // Down moves one week on only when that day still exists: in a 30-day month day 23
                // can move to 30 and day 24 cannot.
                if (day <= daysInMonth - 7) {
                    setSelected(day + 7);
                }
                break;
            case KeyEvent.VK_UP:
                // Up moves one week back only from day 8 or later.
                if (day > 7) {
                    setSelected(day - 7);
                }
                break;
        }
    }

    public void keyReleased(KeyEvent e) {
    }

    public void keyTyped(KeyEvent e) {
    }

    public void mouseClicked(MouseEvent e) {
        JLabel label = (JLabel) e.getSource();
        // A single click on a numbered cell confirms it; a double click on one selects and closes at
        // once, and confirmed stays as set by the first click.
        if (e.getClickCount() == 1) {
            if (!label.getText().equals(" ")) {
                confirmed = true;
                setSelected(label);
            }
            // Focus goes to the grid even after a click on a blank cell, so the arrow keys and
            // Enter work afterwards.
            gridPanel.requestFocus();
        } else if (!label.getText().equals(" ")) {
            setSelected(label);
            dispose();
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public ARDateChooser(Dialog owner, String title) {
        super(owner, title, true);
        initComponents();

    }

    public ARDateChooser(Dialog owner) {
        super(owner, true);
        initComponents();
    }

    /**
     * The 50-by-50 size is replaced by pack() in initComponents; only the position stays.
     */
    public ARDateChooser(Frame owner, String title, int xSlave, int ySlave) {
        super(owner, title, true);
        this.setBounds(xSlave, ySlave, 50, 50);
        initComponents();
        this.titleLabel.setText(title);
        this.gridPanel.requestFocus();
    }

    /**
     * Places the dialog just under the source, at its on-screen left edge and top plus height, so
     * the source must be showing. The final select call shows the modal dialog, so this
     * constructor returns only after the user closes it.
     */
    public ARDateChooser(Frame owner, JTextField source, String title) {
        super(owner, title, true);
        this.setBounds(source.getLocationOnScreen().x,
                source.getLocationOnScreen().y + source.getHeight(),
                75, 75);
        initComponents();
        this.titleLabel.setText(title);
        this.gridPanel.requestFocus();
        this.select(source);
    }

    public ARDateChooser(Frame owner, JComboBox source, String title) {
        super(owner, title, true);
        this.setBounds(source.getLocationOnScreen().x,
                source.getLocationOnScreen().y + source.getHeight(),
                75, 75);
        initComponents();
        this.titleLabel.setText(title);
        this.gridPanel.requestFocus();
        this.select(source);
    }

    public ARDateChooser(Dialog owner, JTextField source) {
        super(owner, true);
        this.setBounds(source.getLocationOnScreen().x,
                source.getLocationOnScreen().y + source.getHeight(),
                75, 75);
        initComponents();
        this.gridPanel.requestFocus();
        this.select(source);
    }

    public ARDateChooser(Dialog owner, JComboBox source) {
        super(owner, true);
        this.setBounds(source.getLocationOnScreen().x,
                source.getLocationOnScreen().y + source.getHeight(),
                75, 75);
        initComponents();
        this.gridPanel.requestFocus();
        this.select(source);
    }

    public ARDateChooser(JFrame owner, JComboBox source) {
        super(owner, true);
        this.setBounds(source.getLocationOnScreen().x,
                source.getLocationOnScreen().y + source.getHeight(),
                75, 75);
        initComponents();
        this.gridPanel.requestFocus();
        this.select(source);
    }

    public ARDateChooser(Frame owner) {
        super(owner, true);
        initComponents();
    }

    /**
     * Reuses the shared calendar to split the date into day, month and year, writes month and year
     * into the fields, rebuilds the grid and highlights the day.
     */
    public Date select(Date existingDate) {
        calendar.setTime(existingDate);
        int day = calendar.get(java.util.GregorianCalendar.DATE);
        int month = calendar.get(java.util.GregorianCalendar.MONTH);
        int year = calendar.get(java.util.GregorianCalendar.YEAR);

        yearField.setText("" + year);
        monthField.setText(monthNames[month]);
        refreshDays();
        setSelected(day);

        // Reset before showing so a value from an earlier use cannot count as a confirmation.
        confirmed = false;
        // show() on this modal dialog blocks until dispose or hide closes it.
        show();
        if (!confirmed) {
            return null;
        }

        // Now calender has been updated; return the updated date
        calendar.set(GregorianCalendar.DATE, getSelectedDay());
        calendar.set(GregorianCalendar.MONTH, getBulanKe((monthField.getText())));
        calendar.set(GregorianCalendar.YEAR, ARUtility.getInt(yearField.getText()));
        return calendar.getTime();
    }

    public void select(JTextField target) {
        try {
            // The dialog always opens on today's month, whatever the target holds now. The target
            // is written only after format returns, and a NullPointerException in the block skips
            // the rest with no message.
            String tanggal = dateFormat.format(select(new Date()));
            target.setText(tanggal);
            System.out.println("tanggal " + tanggal);
        } catch (NullPointerException exception) {
        }
    }

    public void select(JComboBox target) {
        try {
            String tanggal = dateFormat.format(select(new Date()));
            // The combo's items are replaced by the one formatted date, which is added as a single
            // item.
            target.removeAllItems();
            target.addItem(tanggal);
            target.requestFocus();
            System.out.println("tanggal " + tanggal);
        } catch (NullPointerException exception) {
        }
    }

    public void select(JLabel target) {
        try {
            target.setText(dateFormat.format(select(new Date())));
            target.requestFocus();
        } catch (NullPointerException exception) {
        }
    }

    public void select(JTable target, int kolom, int baris) {
        try {
            // kolom and baris go to JTable.setValueAt as its row and column arguments, in that
            // order.
            target.setValueAt(dateFormat.format(select(new Date())), kolom, baris);
        } catch (NullPointerException exception) {
        }
    }

    public void setPosisiForm(int xSlave, int ySlave) {
        setLocation(xSlave, ySlave);
    }

    /**
     * The panel reports itself as focus-traversable so the grid can take keyboard focus, which is
     * where keyPressed reads arrows and Enter.
     */
    private class FocusablePanel extends JPanel {

        public FocusablePanel(LayoutManager layout) {
            super(layout);
        }

        @Override
        public boolean isFocusTraversable() {
            return true;
        }
    }

    /**
     * An exact, case-sensitive linear search of monthNames; text with no match runs the loop to 12
     * and gives 0, so "mar" is treated as January.
     */
    public int getBulanKe(String pilihBulan) {
        int indeksBulan = 0;
        for (indeksBulan = 0; indeksBulan < 12; indeksBulan++) {
            if (pilihBulan.equals(monthNames[indeksBulan])) {
                break;
            }
        }
        if (indeksBulan <= 11) {
            return indeksBulan;
        } else {
            return 0;
        }
    }
}
