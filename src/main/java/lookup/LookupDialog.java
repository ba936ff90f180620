/*
 * A modal Swing dialog that runs a subclass-built SQL query, shows the rows in a table, narrows
 * them as the user types, and records the chosen row for the caller. Subclasses fill query, and
 * parameters through parameter, and may override format. The caller calls loadData, which runs the
 * query, then format, then filter. Enter or a double click stores the key, the key list and the
 * last-column value, then hides the dialog. Escape clears them and hides it, so a null
 * getPrimaryKey afterwards means nothing was picked.
 */
package lookup;

import control.ResultSetTable;

import form.BaseForm;

import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

public class LookupDialog extends BaseDialog {

    public LookupDialog(Frame parent, EntityManager entityManager) {
        super(parent, true);
        initComponents();

        this.entityManager = entityManager;

        // The same listener sits on the dialog, the search field and the table, so Enter and
        // Escape work wherever the focus is.
        addKeyListener(keyListener);
        textField.addKeyListener(keyListener);
        table.addKeyListener(keyListener);
        table.addMouseListener(mouseListener);

        // The combo stays hidden until showBrand is called, and filter adds its selection as a
        // search term only while it is visible.
        brandCombo.setVisible(false);

        brandCombo.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent ae) {
                filter();
            }
        });

        textField.requestFocusInWindow();
    }

    public void showBrand() {
        brandCombo.setVisible(true);
    }

    public void setBrand(String brand) {
        brandCombo.setSelectedItem(brand);
    }
    KeyAdapter keyListener = new KeyAdapter() {

        @Override
        public void keyPressed(KeyEvent e) {
            if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                if (table.getSelectedRow() != -1) {
                    // The key comes from column primaryKeyIndex of the lead selected row and value
                    // from the last column. The list gets one key for each selected row.
                    // JTable.getValueAt takes view indexes, so these are the rows as shown after
                    // sorting and filtering.
                    primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                    primaryKeyList = new ArrayList<Object>();
                    value = table.getValueAt(table.getSelectedRow(), table.getColumnCount() - 1);

                    for (int i = 0; i < table.getSelectedRows().length; i++) {
                        primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                    }

                    setVisible(false);
                }
            } else if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Clearing all three lets a caller tell a cancel from a choice.
                primaryKey = null;
                value = null;
                primaryKeyList = new ArrayList<Object>();
                setVisible(false);
            }
        }

        @Override
        public void keyReleased(KeyEvent e) {
            if (e.getSource() instanceof JTextField) {
                // Navigation keys typed in the search field are forwarded to the table
                if (e.getKeyCode() == KeyEvent.VK_UP || e.getKeyCode() == KeyEvent.VK_DOWN || e.getKeyCode() == KeyEvent.VK_PAGE_DOWN || e.getKeyCode() == KeyEvent.VK_PAGE_UP) {
                    try {
                        table.requestFocus();
                        // After focus moves to the table, the Robot replays the same key so that
                        // this press already moves the table selection. Any failure to create or
                        // use the Robot is ignored, leaving just the focus change.
                        Robot robot = new Robot();
                        robot.keyPress(e.getKeyCode());
                        robot.keyRelease(e.getKeyCode());
                    } catch (Exception ex) {
                    }

                } else {
                    // Every other key released in the field re-runs the filter, so the rows follow
                    // the text after each keystroke.
                    filter();
                }
            } else if (e.getSource() instanceof JTable) {
                // Any other key typed while the table has focus sends focus back to the search
                // field, so the user can keep typing.
                if (e.getKeyCode() != KeyEvent.VK_UP && e.getKeyCode() != KeyEvent.VK_DOWN && e.getKeyCode() != KeyEvent.VK_PAGE_DOWN && e.getKeyCode() != KeyEvent.VK_PAGE_UP) {
                    textField.requestFocus();
                }
            }
        }
    };

    MouseAdapter mouseListener = new MouseAdapter() {

        @Override
        public void mousePressed(MouseEvent e) {
            // A double click with a row selected does the same as Enter.
            if (e.getClickCount() == 2 && table.getSelectedRow() != -1) {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                value = table.getValueAt(table.getSelectedRow(), table.getColumnCount() - 1);
                primaryKeyList = new ArrayList<Object>();

                for (int i = 0; i < table.getSelectedRows().length; i++) {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                }
                setVisible(false);
            }
        }
    };
    /**
     * Created on the first filter call and reused afterwards, bound to the model the table held at
     * that time.
     */
    private TableRowSorter sorter;
    private Object primaryKey;
    /**
     * Every selection path assigns a new list, so this is never null, only empty after a cancel.
     */
    private List<Object> primaryKeyList = new ArrayList<Object>();

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public List<Object> getPrimaryKeyList() {
        return primaryKeyList;
    }

    public void setPrimaryKeyIndex(int primaryKeyIndex) {
        this.primaryKeyIndex = primaryKeyIndex;
    }

    public Object getValue() {
        return value;
    }
    private BaseForm baseForm;
    /**
     * When true and a form is set, loadData reuses the form's result set or stores a new one on
     * it.
     */
    protected boolean bCache = false;
    private int primaryKeyIndex = 0;
    private Object value;
    protected StringBuilder query = new StringBuilder();
    /**
     * Bound in order to the query's ? marks by loadData.
     */
    protected List<Object> parameters = new ArrayList<Object>();
    protected Class entityClass;

    public Class getEntityClass() {
        return entityClass;
    }
    private JComboBox brandCombo;
    private EntityManager entityManager;

    /**
     * The search text is split on '&' into terms. Each term becomes an OR of case-insensitive
     * literal matches over every column whose identifier does not start with "EXCLUDE", and all
     * terms are ANDed. For example, "brake&front" keeps a row only if some column contains "brake"
     * and some column, the same one or another, contains "front". Pattern.quote makes characters
     * such as '.' or '(' match themselves.
     */
    private void filter() {
        if (sorter == null) {
            sorter = new TableRowSorter(table.getModel());
        }

        List<String> text = new ArrayList<String>(Arrays.asList(textField.getText().split("&")));
        if (brandCombo.isVisible()) {
            text.add(brandCombo.getSelectedItem().toString());
        }
        List<RowFilter<Object, Object>> andFilters = new ArrayList<RowFilter<Object, Object>>();
        List<RowFilter<Object, Object>> orFilters = new ArrayList<RowFilter<Object, Object>>();

        for (int i = 0; i < text.size(); i++) {
            for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                if (!table.getColumnModel().getColumn(j).getIdentifier().toString().startsWith("EXCLUDE")) {
                    orFilters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(text.get(i)), j));
                }
            }
            andFilters.add(RowFilter.orFilter(orFilters));
            orFilters.clear();
        }

        sorter.setRowFilter(RowFilter.andFilter(andFilters));
        table.setRowSorter(sorter);
        // Selecting the first visible row lets Enter pick it right away.
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * The cached path rewinds the form's result set with first() then previous(), which leaves the
     * cursor before the first row so loadResultSet reads it from the start. That path needs a
     * scrollable result set, and a SQLException there is ignored. The other path runs the query on
     * the EntityManager's JDBC connection and shows any error in a message box. Both paths end
     * with format and filter.
     */
    public void loadData() {
        if (bCache && baseForm != null && baseForm.getResultSet() != null) {
            try {
                baseForm.getResultSet().first();
                baseForm.getResultSet().previous();
                table.loadResultSet(baseForm.getResultSet(), false);
            } catch (SQLException ex) {
            }
        } else {
            boolean closeConnection = false;
            // A transaction is begun only when none is active, and that is remembered, so the
            // rollback below ends only the one begun here and leaves a caller's open transaction
            // alone.
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                closeConnection = true;
            }
            Connection conn = entityManager.unwrap(java.sql.Connection.class);
            try {
                java.sql.PreparedStatement stmt = conn.prepareStatement(query.toString());
                // JDBC parameter indexes start at 1, so the first stored value binds the first ?.
                for (int i = 0; i < parameters.size(); i++) {
                    stmt.setObject(i + 1, parameters.get(i));
                }
                // With caching on, the new result set is kept on the form for the cached branch of
                // a later load.
                if (bCache && baseForm != null) {
                    baseForm.setResultSet(stmt.executeQuery());
                    table.loadResultSet(baseForm.getResultSet(), false);
                } else {
                    table.loadResultSet(stmt.executeQuery());
                }
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }
            if (closeConnection) {
                entityManager.getTransaction().rollback();
            }
        }
        // format runs before filter on both paths, and also after a failed query, so an override
        // sees the table's columns in their loaded order.
        format();

        filter();
    }

    /**
     * Subclasses override this. The base version leaves the columns as they were loaded.
     */
    protected void format() {
    }

    // Escapes a value for use inside a single-quoted SQL literal
    protected static String escape(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes and quotes are doubled, so O'Neil\ becomes O''Neil\\.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    // Keeps a value for the next ? of the query and returns that ?
    protected String parameter(Object value) {
        // For example, append("AND x = ").append(parameter(v)) stores v and writes a ?, which
        // loadData then binds.
        parameters.add(value);
        return "?";
    }
    private JScrollPane jScrollPane1;
    protected ResultSetTable table;
    private JTextField textField;

    /**
     * Lays out the combo and search field in one row above the scrolling table, with a preferred
     * size of 1000 by 700 before pack.
     */
    private void initComponents() {

        textField = new JTextField();
        jScrollPane1 = new JScrollPane();
        table = new control.ResultSetTable();
        brandCombo = new JComboBox();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setPreferredSize(new java.awt.Dimension(1000, 700));

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        // Starts with an empty model, which loadResultSet fills.
        table.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{},
                new String[]{}));
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        // The selected item's toString becomes a filter term while the combo is shown.
        brandCombo.setModel(new converter.ItemTypeConverter().getModel());
        brandCombo.setName("brandCombo"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(javax.swing.GroupLayout.Alignment.TRAILING, layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 746, Short.MAX_VALUE).addGroup(layout.createSequentialGroup().addComponent(brandCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 128, javax.swing.GroupLayout.PREFERRED_SIZE).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 612, Short.MAX_VALUE))).addContainerGap()));
        layout.setVerticalGroup(
                layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING).addGroup(layout.createSequentialGroup().addContainerGap().addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE).addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE).addComponent(brandCombo, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)).addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED).addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 515, Short.MAX_VALUE).addContainerGap()));

        pack();
    }
}
