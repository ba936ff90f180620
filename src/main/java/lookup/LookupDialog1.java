/*
 * Presents a modal dialog in which the user narrows a table of rows loaded from SQL and picks one
 * or more of them, and the caller then reads back the chosen key values. loadData fills the table
 * either from a result set held by a BaseForm or by running the SQL text in query over the JDBC
 * connection behind the EntityManager, then calls the format hook and filter. Typing in the text
 * fields, changing the brand or the first two sort combos, or clicking a table cell can re-run
 * filter, which installs a RowFilter on one shared TableRowSorter and selects the first visible
 * row. Enter or a double-click copies the values in the primaryKeyIndex and secondaryKeyIndex
 * columns of the selected rows into fields and hides the dialog, and Escape clears them, so the
 * key getters are read after the modal setVisible(true) returns. The show methods that list column
 * names need a table that already has its columns.
 */
package lookup;

import control.ResultSetTable;

import entity.Item;

import form.BaseForm;
import form.MainMDI;

import java.awt.Component;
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
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.persistence.EntityManager;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowFilter;
import javax.swing.table.TableRowSorter;

import panel.ItemPanel;

/**
 * entityClass, query and format are protected so a subclass can supply the entity type and the SQL
 * text and adjust the loaded table, while the show methods reveal the brand combo, the supplier
 * list or the three sort combo and text field pairs, all of which start hidden.
 */
public class LookupDialog1 extends BaseDialog {

    /**
     * Created on the first filter call over the table model of that moment and reused afterwards;
     * every filter pass replaces its row filter instead of building a new sorter.
     */
    private TableRowSorter sorter;
    /**
     * Value in the primaryKeyIndex column of the lead selected row when the user confirmed; set to
     * null by Escape.
     */
    private Object primaryKey;
    private Object secondaryKey;
    /**
     * Replaced by new lists on each confirm or Escape, so a list a caller got earlier is not
     * changed by a later pick. Entries follow the order of getSelectedRows, one per selected row,
     * and pair by position with secondaryKeyList.
     */
    private List<Object> primaryKeyList = new ArrayList();
    private List<Object> secondaryKeyList = new ArrayList();
    private BaseForm baseForm;
    /**
     * When true and a BaseForm with a result set is present, loadData reuses that result set, or
     * stores a new one on the form, instead of only filling the table.
     */
    protected boolean bCache = false;

    /**
     * Opens modal on the given frame; the EntityManager supplies the JDBC connection for loadData
     * and the persistence context for new items.
     */
    public LookupDialog1(Frame parent, EntityManager entityManager) {
        super(parent, true);
        initComponents();
        this.entityManager = entityManager;
        // The same listener is attached to the dialog, the three text fields and the table, and
        // keyReleased tells these apart by event source.
        addKeyListener(keyListener);

        textField.addKeyListener(keyListener);
        textField1.addKeyListener(keyListener);
        textField2.addKeyListener(keyListener);

        table.addKeyListener(keyListener);
        table.addMouseListener(mouseListener);
        
        // Optional controls start hidden until a show method reveals them. filter checks whether
        // sortByCombo is visible to choose between the per-column filter and the all-column search
        // in filter1.
        brandCombo.setVisible(false);
        sortByCombo.setVisible(false);
        sortByCombo1.setVisible(false);
        sortByCombo2.setVisible(false);
        textField1.setVisible(false);
        textField2.setVisible(false);
        newItemButton.setVisible(false);

        // Changing the brand re-filters, because filter1 adds the selected brand as an extra
        // required term while the combo is visible.
        brandCombo.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent ae) {
                filter();
            }
        });
        
        // Puts the caret in the search field so typing filters straight away.
        textField.requestFocusInWindow();
    }

    public void showBrand() {
        brandCombo.setVisible(true);
    }

    /**
     * Selecting a different brand fires the combo's action listener, so the table is re-filtered
     * at once.
     */
    public void setBrand(String brand) {
        brandCombo.setSelectedItem(brand);
    }

    /**
     * Fills each of the three combos with the table's column names, so it needs the table already
     * loaded; a second call adds every name again. Adding the first name to an empty combo selects
     * it, which fires filter through the listeners on sortByCombo and sortByCombo1.
     */
    public void showSortOrder() {
        sortByCombo.setVisible(true);
        sortByCombo1.setVisible(true);
        sortByCombo2.setVisible(true);
        textField1.setVisible(true);
        textField2.setVisible(true);

        // Combo index i names view column i, and filter uses the selected index as a model column,
        // so the two agree while view and model columns are in the same order.
        for (int i = 0; i < table.getModel().getColumnCount(); i++) {
            sortByCombo.addItem(table.getColumnName(i));
            sortByCombo1.addItem(table.getColumnName(i));
            sortByCombo2.addItem(table.getColumnName(i));
        }

        // This size replaces the one chosen by pack, giving room for the extra combos and text
        // fields.
        super.setSize(1300, 700);
    }
    /**
     * Pattern that filter applies in supplier mode; it is passed to regexFilter without quoting,
     * so regular expression characters in it take effect.
     */
    protected String supplierFilter = "";
    /**
     * Lists five supplier entries in sortByCombo; filter maps the selected index to model column
     * index + 7, so the five entries cover columns 7 to 11. With exactly five items the combo
     * fails the more-than-five test that filter uses to recognise the column-name list from
     * showSortOrder.
     */
    public void showSupplier() {
        sortByCombo.setVisible(true);
        sortByCombo.addItem("Supplier1");
        sortByCombo.addItem("Supplier2");
        sortByCombo.addItem("Supplier3");
        sortByCombo.addItem("Supplier4");
        sortByCombo.addItem("Supplier5");
    }
    /**
     * KeyListener
     */
    KeyAdapter keyListener = new KeyAdapter() {

        // Enter only counts when a row is selected; since every filter pass selects the first
        // visible row, Enter right after typing picks the top match. Hiding the dialog lets the
        // caller's modal setVisible(true) call return.
        @Override
        public void keyPressed(KeyEvent evt) {
            if (evt.getKeyCode() == KeyEvent.VK_ENTER && table.getSelectedRow() != -1) {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                secondaryKey = table.getValueAt(table.getSelectedRow(), secondaryKeyIndex);
                // getValueAt works in view coordinates, so the values read are those of the rows
                // the user sees, even while rows are filtered or sorted.
                primaryKeyList = new ArrayList();
                secondaryKeyList = new ArrayList();
                for (int i = 0; i < table.getSelectedRows().length; i++) {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                    secondaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], secondaryKeyIndex));
                }

                LookupDialog1.this.setVisible(false);
            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Escape leaves the caller with a null primary key and two empty lists, which is
                // how a cancelled lookup is told apart from a pick.
                primaryKey = null;
                primaryKeyList = new ArrayList();
                secondaryKeyList = new ArrayList();
                LookupDialog1.this.setVisible(false);
            }
        }

        // Works on release, so the text field already holds the typed character when filter reads
        // it.
        @Override
        public void keyReleased(KeyEvent evt) {
            if (evt.getSource() instanceof JTextField) {
                // Navigation keys typed in a text field go to the table: focus moves there and a
                // Robot replays the same key, so the selection moves without the user leaving the
                // keyboard. Any failure, such as a Robot that cannot be created, is swallowed and
                // only the focus change remains.
                if (evt.getKeyCode() == KeyEvent.VK_UP || evt.getKeyCode() == KeyEvent.VK_DOWN
                        || evt.getKeyCode() == KeyEvent.VK_PAGE_UP || evt.getKeyCode() == KeyEvent.VK_PAGE_DOWN) {

                    try {
                        table.requestFocus();

                        Robot robot = new Robot();

                        robot.keyPress(evt.getKeyCode());
                        robot.keyRelease(evt.getKeyCode());

                    } catch (Exception e) {
                    }

                } else {
                    // Every other key, Backspace and Delete included, re-filters from the current
                    // text.
                    filter();
                }

            } else if (evt.getSource() instanceof JTable) {
                // In the table, any key other than the four navigation keys sends focus back to
                // the search field, so typing resumes there.
                if (evt.getKeyCode() != KeyEvent.VK_UP && evt.getKeyCode() != KeyEvent.VK_DOWN
                        && evt.getKeyCode() != KeyEvent.VK_PAGE_UP && evt.getKeyCode() != KeyEvent.VK_PAGE_DOWN) {

                    textField.requestFocus();
                }
            }
        }
    };
    /**
     * A double-click confirms like Enter; a single click on a cell can also set the next unset
     * sort combo to that cell's column.
     */
    MouseAdapter mouseListener = new MouseAdapter() {

        @Override
        public void mousePressed(MouseEvent evt) {
            // A double-click picks rows the same way Enter does, also only when a row is selected.
            if (evt.getClickCount() == 2 && table.getSelectedRow() != -1) {
                primaryKey = table.getValueAt(table.getSelectedRow(), primaryKeyIndex);
                secondaryKey = table.getValueAt(table.getSelectedRow(), secondaryKeyIndex);
                primaryKeyList = new ArrayList();
                secondaryKeyList = new ArrayList();
                for (int i = 0; i < table.getSelectedRows().length; i++) {
                    primaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], primaryKeyIndex));
                    secondaryKeyList.add(table.getValueAt(table.getSelectedRows()[i], secondaryKeyIndex));
                }

                LookupDialog1.this.setVisible(false);
            }
        }
        // Picks the first combo still at index 0, stores the clicked column's name in the matching
        // columnName field and, for the ten listed names, moves that combo to a fixed index; for
        // example a click in the Brand column sets index 6, and a click in Engine sets 11. A
        // column not in the list only has its name recorded, and the combo stays at 0.
        public void mouseClicked(MouseEvent e) {
            int col = table.columnAtPoint(e.getPoint());

            // The combos are empty, with index -1, until a show method fills them, so in a plain
            // lookup a single click changes nothing.
            if (sortByCombo.getSelectedIndex() == 0) {
                columnName = table.getColumnName(col);
                if (columnName.equals("Code1")) {
                    sortByCombo.setSelectedIndex(2);
                }
                if (columnName.equals("Code2")) {
                    sortByCombo.setSelectedIndex(3);
                }
                if (columnName.equals("Code3")) {
                    sortByCombo.setSelectedIndex(4);
                }
                if (columnName.equals("Code4")) {
                    sortByCombo.setSelectedIndex(5);
                }
                if (columnName.equals("Brand")) {
                    sortByCombo.setSelectedIndex(6);
                }
                if (columnName.equals("Classification")) {
                    sortByCombo.setSelectedIndex(7);
                }
                if (columnName.equals("Make")) {
                    sortByCombo.setSelectedIndex(8);
                }
                if (columnName.equals("Model")) {
                    sortByCombo.setSelectedIndex(9);
                }
                if (columnName.equals("Year Model")) {
                    sortByCombo.setSelectedIndex(10);
                }
                if (columnName.equals("Engine")) {
                    sortByCombo.setSelectedIndex(11);
                }
            } else if (sortByCombo1.getSelectedIndex() == 0) {
                // Reached only once sortByCombo has moved off index 0, so successive clicks fill
                // the combos in order.
                columnName1 = table.getColumnName(col);
                if (columnName1.equals("Code1")) {
                    sortByCombo1.setSelectedIndex(2);
                }
                if (columnName1.equals("Code2")) {
                    sortByCombo1.setSelectedIndex(3);
                }
                if (columnName1.equals("Code3")) {
                    sortByCombo1.setSelectedIndex(4);
                }
                if (columnName1.equals("Code4")) {
                    sortByCombo1.setSelectedIndex(5);
                }
                if (columnName1.equals("Brand")) {
                    sortByCombo1.setSelectedIndex(6);
                }
                if (columnName1.equals("Classification")) {
                    sortByCombo1.setSelectedIndex(7);
                }
                if (columnName1.equals("Make")) {
                    sortByCombo1.setSelectedIndex(8);
                }
                if (columnName1.equals("Model")) {
                    sortByCombo1.setSelectedIndex(9);
                }
                if (columnName1.equals("Year Model")) {
                    sortByCombo1.setSelectedIndex(10);
                }
                if (columnName1.equals("Engine")) {
                    sortByCombo1.setSelectedIndex(11);
                }
            }            else if (sortByCombo2.getSelectedIndex() == 0) {
                columnName2 = table.getColumnName(col);
                if (columnName2.equals("Code1")) {
                    sortByCombo2.setSelectedIndex(2);
                }
                if (columnName2.equals("Code2")) {
                    sortByCombo2.setSelectedIndex(3);
                }
                if (columnName2.equals("Code3")) {
                    sortByCombo2.setSelectedIndex(4);
                }
                if (columnName2.equals("Code4")) {
                    sortByCombo2.setSelectedIndex(5);
                }
                if (columnName2.equals("Brand")) {
                    sortByCombo2.setSelectedIndex(6);
                }
                if (columnName2.equals("Classification")) {
                    sortByCombo2.setSelectedIndex(7);
                }
                if (columnName2.equals("Make")) {
                    sortByCombo2.setSelectedIndex(8);
                }
                if (columnName2.equals("Model")) {
                    sortByCombo2.setSelectedIndex(9);
                }
                if (columnName2.equals("Year Model")) {
                    sortByCombo2.setSelectedIndex(10);
                }
                if (columnName2.equals("Engine")) {
                    sortByCombo2.setSelectedIndex(11);
                }
            }


        }
    };
    /**
     * Column names taken from the last qualifying click for each of the three combos; they start
     * empty and are written only in mouseClicked.
     */
    protected String columnName = "";
    protected String columnName1 = "";
    protected String columnName2 = "";

    /**
     * Reads the secondaryKeyIndex column of the selected view row without confirming; it needs a
     * row to be selected, since getSelectedRow returns -1 otherwise.
     */
    public Object getOnHand() {
        return table.getValueAt(table.getSelectedRow(), secondaryKeyIndex);
    }

    /**
     * All-column search. The search text is split on '&' into terms, and a row is kept only when
     * every term is found, ignoring case, in at least one column whose identifier does not start
     * with EXCLUDE. For example 'brake&12' keeps a row with 'Brake Pad' in one column and '1200'
     * in another, but drops a row that has no '12' anywhere.
     */
    private void filter1() {
        if (sorter == null) {
            sorter = new TableRowSorter(table.getModel());
        }

        // String.split drops trailing empty pieces, so 'abc&' gives the single term 'abc', while
        // an empty field gives one empty term.
        List<String> list = new ArrayList();
        list.addAll(Arrays.asList(textField.getText().split("&")));

        // A visible brand combo contributes its selected item as one more required term, matched
        // in any searchable column like the typed ones.
        if (brandCombo.isVisible()) {
            list.add(brandCombo.getSelectedItem().toString());
        }

        List<RowFilter<Object, Object>> andFilters =
                new ArrayList<RowFilter<Object, Object>>();
        // Scratch list reused for each term; RowFilter.orFilter copies the filters it is given, so
        // clearing this list afterwards does not empty the filter already added to andFilters.
        List<RowFilter<Object, Object>> orFilters = new ArrayList<RowFilter<Object, Object>>();

        // for each filter string (i.e. term...)
        for (String item : list) {

            // create an OR column filter
            for (int j = 0; j < table.getColumnModel().getColumnCount(); j++) {
                // Columns whose identifier begins with EXCLUDE are left out of the search, so
                // their values never produce a match.
                if (!table.getColumnModel().getColumn(j).getIdentifier().toString().startsWith("EXCLUDE")) {
                    // The term is matched as plain text, and an empty term matches every row.
                    orFilters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(item), j));
                }
            }

            // transfer to AND filter
            andFilters.add(RowFilter.orFilter(orFilters));

            // clear the temporary filter
            orFilters.clear();
        }

        // use the AND filter
        sorter.setRowFilter(RowFilter.andFilter(andFilters));

        // Setting the sorter on each pass keeps the table bound to it; the new row filter then
        // governs which rows the table shows and what getRowCount returns.
        table.setRowSorter(sorter);

        // Selecting the first visible row lets Enter confirm the top match straight away; when
        // nothing passes the filter, no row is selected and Enter is ignored.
        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }
    /**
     * Builds one AND filter from the three combo/text pairs and applies it to the table. Each
     * combo's selected index is used as the column index. A plain lookup, with the combos hidden,
     * filters through filter1 instead.
     */
    private void filter() {
        if (!sortByCombo.isVisible()) {
            filter1();
            return;
        }

        if (sorter == null) {
            sorter = new TableRowSorter(table.getModel());
        }

        List<String> list = new ArrayList();
        list.addAll(Arrays.asList(textField.getText().split("&")));
        List<RowFilter<Object, Object>> filters =
                new ArrayList<RowFilter<Object, Object>>();

        List<RowFilter<Object, Object>> filters1 =
                new ArrayList<RowFilter<Object, Object>>();
        // First pair. Index -1 means the combo is empty and adds nothing. More than five items
        // marks the column-name list from showSortOrder; five or fewer means the supplier entries
        // from showSupplier.
        if (sortByCombo.getSelectedIndex() != -1) {
            // For indexes 2 to 5 and 8 to 11 a JPQL query object is created and no row filter
            // comes from this pair; any other index filters the model column of the same number on
            // the whole text of textField, quoted and case-insensitive, without splitting on '&'.
            // For example index 6, set by a click in Brand, filters model column 6.
            if (sortByCombo.getItemCount() > 5) {
                Query query = null;
              if (sortByCombo.getSelectedIndex() == 2) {
                    query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode2 LIKE :code2");
                } else if (sortByCombo.getSelectedIndex() == 3) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode3 LIKE :code2");                
                } else if (sortByCombo.getSelectedIndex() == 4) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode4 LIKE :code2");                
                }else if (sortByCombo.getSelectedIndex() == 5) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode5 LIKE :code2");
                }else if (sortByCombo.getSelectedIndex() == 8) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.make LIKE :code2");
                } else if (sortByCombo.getSelectedIndex() == 9) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.model LIKE :code2");                
                } else if (sortByCombo.getSelectedIndex() == 10) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.year LIKE :code2");                
                }else if (sortByCombo.getSelectedIndex() == 11) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.engine LIKE :code2");
                } 
                if (query == null){
                filters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(textField.getText()), sortByCombo.getSelectedIndex()));
                } 
            } 
            else {
                // Supplier mode: with supplierFilter non-null its pattern goes to model column
                // index + 7, so index 0 searches column 7 and index 4 column 11, and textField
                // plays no part in this pair.
                if(supplierFilter != null){
                    filters.add(RowFilter.regexFilter("(?i)" + supplierFilter, sortByCombo.getSelectedIndex()+7));
                }else{
                filters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(textField.getText()), sortByCombo.getSelectedIndex()));
                }
            }
 
        }

        // The second and third pairs follow the column-name rules of the first, reading textField1
        // and textField2, with no supplier mode; each pair that adds a filter narrows the rows
        // further, since all filters are ANDed.
        if (sortByCombo1.getSelectedIndex() != -1) {
            List<String> list1 = new ArrayList();
            list1.addAll(Arrays.asList(textField1.getText().split("&")));

            Query query = null;
              if (sortByCombo1.getSelectedIndex() == 2) {
                    query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode2 LIKE :code2");
                } else if (sortByCombo1.getSelectedIndex() == 3) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode3 LIKE :code2");                
                } else if (sortByCombo1.getSelectedIndex() == 4) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode4 LIKE :code2");                
                }else if (sortByCombo1.getSelectedIndex() == 5) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode5 LIKE :code2");
                }else if (sortByCombo1.getSelectedIndex() == 8) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.make LIKE :code2");
                } else if (sortByCombo1.getSelectedIndex() == 9) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.model LIKE :code2");                
                } else if (sortByCombo1.getSelectedIndex() == 10) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.year LIKE :code2");                
                }else if (sortByCombo1.getSelectedIndex() == 11) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.engine LIKE :code2");
                } 
              
              if (query == null){
            filters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(textField1.getText()), sortByCombo1.getSelectedIndex()));
               }
        }
        if (sortByCombo2.getSelectedIndex() != -1) {
            List<String> list1 = new ArrayList();
            list1.addAll(Arrays.asList(textField2.getText().split("&")));

            Query query = null;
              if (sortByCombo2.getSelectedIndex() == 2) {
                    query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode2 LIKE :code2");
                } else if (sortByCombo2.getSelectedIndex() == 3) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode3 LIKE :code2");                
                } else if (sortByCombo2.getSelectedIndex() == 4) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode4 LIKE :code2");                
                }else if (sortByCombo2.getSelectedIndex() == 5) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.itemCode5 LIKE :code2");
                }else if (sortByCombo2.getSelectedIndex() == 8) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.make LIKE :code2");
                } else if (sortByCombo2.getSelectedIndex() == 9) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.model LIKE :code2");                
                } else if (sortByCombo2.getSelectedIndex() == 10) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.year LIKE :code2");                
                }else if (sortByCombo2.getSelectedIndex() == 11) {
                     query = entityManager.createQuery("SELECT  i FROM Itemsub i WHERE i.engine LIKE :code2");
                } 
              
              if (query == null){
            filters.add(RowFilter.regexFilter("(?i)" + Pattern.quote(textField2.getText()), sortByCombo2.getSelectedIndex()));
              }

        }
        // All collected filters are ANDed; when none were collected, an AND of an empty list keeps
        // every row.
        if (sortByCombo.getItemCount() > 5) {
        sorter.setRowFilter(RowFilter.andFilter(filters));
        }else{
           
        sorter.setRowFilter(RowFilter.andFilter(filters));
        }
 
        table.setRowSorter(sorter);

        if (table.getRowCount() > 0) {
            table.setRowSelectionInterval(0, 0);
        }
    }

    /**
     * Fills the table, then runs format and filter so the current search text applies to the new
     * rows. On the cached path a result set already held by the BaseForm is rewound and reloaded;
     * otherwise the SQL in query runs through a plain JDBC Statement on the EntityManager's
     * connection.
     */
    public void loadData() {
        if (bCache && baseForm != null && baseForm.getResultSet() != null) {
            try {
                // first() followed by previous() puts the cursor before the first row, where a
                // fresh result set starts; this needs a scrollable result set, and any
                // SQLException here skips the load without a message.
                baseForm.getResultSet().first();
                baseForm.getResultSet().previous();
                table.loadResultSet(baseForm.getResultSet(), false);
            } catch (SQLException ex) {
            }
        } else {
            // A transaction is begun only when none is active, and bRollback records that, so the
            // rollback below ends only a transaction begun here and leaves a caller's transaction
            // running.
            boolean bRollback = false;
            if (!entityManager.getTransaction().isActive()) {
                entityManager.getTransaction().begin();
                bRollback = true;
            }
            // Unwraps the JDBC connection beneath the EntityManager, inside the transaction begun
            // above when none was active.
            Connection conn = entityManager.unwrap(java.sql.Connection.class);

            try {
                Statement stmt = conn.createStatement();

                // With caching on, the new result set is stored on the BaseForm before loading, so
                // a later loadData can take the cached path.
                if (bCache && baseForm != null) {
                    baseForm.setResultSet(stmt.executeQuery(query.toString()));
                    table.loadResultSet(baseForm.getResultSet(), false);
                } else {
                    table.loadResultSet(stmt.executeQuery(query.toString()));
                }
            } catch (Exception ex) {
                // Any failure, SQL or otherwise, is shown in a message box, and the method still
                // goes on to the rollback, format and filter.
                JOptionPane.showMessageDialog(this, ex.getMessage());
            }

            if (bRollback) {
                entityManager.getTransaction().rollback();
            }
        }
        // Subclass formatting runs first, then the current search text is applied to the freshly
        // loaded rows and the first match is selected.
        format();
        filter();
    }

    /**
     * Empty hook that loadData calls after every load, for a subclass to override.
     */
    protected void format() {
    }

    public Class getEntityClass() {
        return entityClass;
    }
    protected Class entityClass;
    /**
     * SQL text that loadData runs unchanged through a Statement, with no parameters bound.
     */
    protected StringBuilder query = new StringBuilder();
    /**
     * View column indices read on confirm and by getOnHand; both default to the first column, so
     * unless a setter is called the primary and secondary keys hold the same value.
     */
    private int primaryKeyIndex = 0;
    private int secondaryKeyIndex = 0;
    private JComboBox brandCombo;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JButton newItemButton;
    private javax.swing.JComboBox sortByCombo;
    private javax.swing.JComboBox sortByCombo1;
    private javax.swing.JComboBox sortByCombo2;
    protected ResultSetTable table;
    private javax.swing.JTextField textField;
    private javax.swing.JTextField textField1;
    private javax.swing.JTextField textField2;

    public void setPrimaryKeyIndex(int index) {
        primaryKeyIndex = index;
    }

    public Object getPrimaryKey() {
        return primaryKey;
    }

    public Object getSecondaryKey() {
        return secondaryKey;
    }

    public List<Object> getPrimaryKeyList() {
        return primaryKeyList;
    }

    public void setSecondaryKeyIndex(int secondaryKeyIndex) {
        this.secondaryKeyIndex = secondaryKeyIndex;
    }

    public List<Object> getSecondaryKeyList() {
        return secondaryKeyList;
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents

        textField = new javax.swing.JTextField();
        jScrollPane1 = new javax.swing.JScrollPane();
        table = new control.ResultSetTable();
        brandCombo = new javax.swing.JComboBox<String>();
        sortByCombo = new javax.swing.JComboBox<String>();
        newItemButton = new javax.swing.JButton();
        sortByCombo1 = new javax.swing.JComboBox<String>();
        sortByCombo2 = new javax.swing.JComboBox<String>();
        textField1 = new javax.swing.JTextField();
        textField2 = new javax.swing.JTextField();

        // Closing with the window button disposes the dialog without passing through the key
        // listener, so the key fields keep whatever they held before.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setName("myDialog"); // NOI18N

        textField.setName("textField"); // NOI18N

        jScrollPane1.setName("jScrollPane1"); // NOI18N

        table.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        table.setName("table"); // NOI18N
        table.setRowHeight(20);
        jScrollPane1.setViewportView(table);

        // Brand choices come from the model built by ItemTypeConverter; filter1 matches the
        // selected one as text in any searchable column.
        brandCombo.setModel(new converter.ItemTypeConverter().getModel());
        brandCombo.setName("brandCombo"); // NOI18N

        sortByCombo.setName("sortByCombo"); // NOI18N
        sortByCombo.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortByComboActionPerformed(evt);
            }
        });

        newItemButton.setText("New Item");
        newItemButton.setName("newItemButton"); // NOI18N
        newItemButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newItemButtonActionPerformed(evt);
            }
        });

        sortByCombo1.setName("sortByCombo1"); // NOI18N
        sortByCombo1.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                sortByCombo1ActionPerformed(evt);
            }
        });

        // No action listener here, unlike the other two sort combos, so a new choice in
        // sortByCombo2 takes effect only on the next filter call, such as the next keystroke.
        sortByCombo2.setName("sortByCombo2"); // NOI18N

        textField1.setName("textField1"); // NOI18N

        textField2.setName("textField2"); // NOI18N

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 782, Short.MAX_VALUE)
                    .addGroup(layout.createSequentialGroup()
                        .addGap(6, 6, 6)
                        .addComponent(newItemButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(sortByCombo1, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(brandCombo, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(sortByCombo2, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(sortByCombo, javax.swing.GroupLayout.PREFERRED_SIZE, 106, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(textField, javax.swing.GroupLayout.DEFAULT_SIZE, 657, Short.MAX_VALUE)
                            .addComponent(textField1, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 657, Short.MAX_VALUE)
                            .addComponent(textField2, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 657, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textField, javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(sortByCombo, javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textField1, javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(sortByCombo1, javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(textField2, javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(sortByCombo2, javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(brandCombo, javax.swing.GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(newItemButton)
                .addGap(8, 8, 8))
        );

        getAccessibleContext().setAccessibleName("myDialog");

        pack();
    }//GEN-END:initComponents

    /**
     * Builds an ItemPanel around a blank Item and shows it in a nested modal dialog over the main
     * window.
     */
    private void newItemButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_newItemButtonActionPerformed
        ItemPanel itemPanel = new ItemPanel(entityManager);
        Item item = new Item();
        itemPanel.setEntity(item);

        // Enables the components the panel lists as always editable, so the new item's fields can
        // be filled in.
        for (Component component : itemPanel.getBaseEditableAlways()) {
            component.setEnabled(true);
        }

        BaseDialog dialog = new BaseDialog(MainMDI.getMainMDI(), true);
        dialog.setTitle("New Item");
        dialog.add(itemPanel);
        // The dialog is modal, so setVisible blocks until the user closes it. The item is
        // persisted only after that, and only when the panel filled in what it needs.
        dialog.pack();
        dialog.setVisible(true);

        // persist makes the item managed by this EntityManager; the insert is issued when that
        // persistence context is flushed.
        if (item.getSaveError().equals(item.msgNoError())) {
            entityManager.persist(item);
        }

    }//GEN-LAST:event_newItemButtonActionPerformed

    /**
     * Changing the first sort column re-filters at once, using the new index as the column to
     * match.
     */
    private void sortByComboActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sortByComboActionPerformed
        filter();
    }//GEN-LAST:event_sortByComboActionPerformed

    private void sortByCombo1ActionPerformed(ActionEvent evt) {//GEN-FIRST:event_sortByCombo1ActionPerformed
         filter();
    }//GEN-LAST:event_sortByCombo1ActionPerformed
    /**
     * Set once in the constructor; it provides the transaction and connection in loadData, the
     * JPQL query objects in filter and the persistence context for new items.
     */
    private EntityManager entityManager;
}
