/*
 * A Swing window that loads item rows from an Excel file, or from a search of saved items, into an
 * editable table of ItemTemp rows, checks them, and stores new ones as Item entities. The rows
 * live in the observable itemTempList, which a read-write binding shows in itemTable, so the file
 * reader, the search and the clear action change the table only by changing that list. The buttons
 * are meant for the order Open File or search, then Check, then Upload, then Clear Table: Check
 * disables the first steps and enables Upload, and Clear Table turns them back on. Check and
 * Upload both look up Item by description through the single entityManager, which is also handed
 * to the base class.
 */
package form.master;

import control.ExcelAdapter;

import converter.ExcelConverter;

import entity.Category;
import entity.Item;
import entity.ItemTemp;
import entity.Unitofmeasure;

import form.transaction.BaseTransaction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.Beans;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.Persistence;
import javax.persistence.Query;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.jdesktop.beansbinding.AutoBinding;
import org.jdesktop.beansbinding.BindingGroup;
import org.jdesktop.beansbinding.ELProperty;
import org.jdesktop.observablecollections.ObservableCollections;
import org.jdesktop.swingbinding.JTableBinding;
import org.jdesktop.swingbinding.SwingBindings;

/**
 * An internal frame whose buttons switch each other on and off to keep the open, check, upload and
 * clear steps in order.
 */
public class ItemUpload extends BaseTransaction {

    private JButton checkButton;
    private JButton clearButton;
    private EntityManager entityManager;
    private List<Item> itemList;
    private JTable itemTable;
    private List<ItemTemp> itemTempList;
    private JScrollPane jScrollPane1;
    private JButton pasteButton;
    private JTextField searchField;
    private JButton uploadButton;
    private BindingGroup bindingGroup;

    /**
     * Builds the components and their bindings, then sets the starting column widths.
     */
    public ItemUpload() {
        initComponents();

        new ExcelAdapter(itemTable);

        // Has to run after initComponents, because that is where entityManager is created.
        setBaseEntityManager(entityManager);

        // the error column stays hidden until a check finds errors
        itemTable.getColumnModel().getColumn(0).setMinWidth(0);
        // A maximum width of 0 together with a minimum of 0 collapses the column while keeping it
        // in the model, so Check can widen it again later.
        itemTable.getColumnModel().getColumn(0).setMaxWidth(0);
        itemTable.getColumnModel().getColumn(2).setPreferredWidth(500);
    }

    /**
     * Creates the lists, the entity manager, the table binding, the button listeners and the
     * layout.
     */
    private void initComponents() {

        bindingGroup = new BindingGroup();
        // At design time a GUI builder gets empty immutable lists and no entity manager, so the
        // form can be built without a database; at run time the lists are observable so the bound
        // table follows every add and clear.
        itemList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(new ArrayList<>());
        // Opens a new factory on the persistence unit "PU" and takes one entity manager from it,
        // which this window keeps for its whole life.
        entityManager = Beans.isDesignTime() ? null : Persistence.createEntityManagerFactory("PU").createEntityManager();
        itemTempList = Beans.isDesignTime() ? Collections.emptyList() : ObservableCollections.observableList(new ArrayList<>());
        jScrollPane1 = new JScrollPane();
        itemTable = new JTable();
        pasteButton = new JButton();
        checkButton = new JButton();
        uploadButton = new JButton();
        searchField = new JTextField();
        clearButton = new JButton();

        setClosable(true);
        setIconifiable(true);
        setMaximizable(true);
        setResizable(true);

        itemTable.getTableHeader().setReorderingAllowed(false);

        // READ_WRITE means an edit made in a table cell is written back to the matching ItemTemp
        // property, so Check and Upload see what the user typed. The column order set below fixes
        // the indexes the rest of the class uses: 0 is Error, 1 is Item Desc, 2 is Selling Price.
        JTableBinding jTableBinding = SwingBindings.createJTableBinding(AutoBinding.UpdateStrategy.READ_WRITE, itemTempList, itemTable);
        JTableBinding.ColumnBinding columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${error}"));
        columnBinding.setColumnName("Error");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemDesc}"));
        columnBinding.setColumnName("Item Desc");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${sellingPrice}"));
        columnBinding.setColumnName("Selling Price");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${cost}"));
        columnBinding.setColumnName("Cost");
        columnBinding.setColumnClass(Double.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${remarks}"));
        columnBinding.setColumnName("Remarks");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${category}"));
        columnBinding.setColumnName("Category");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${itemSpecs}"));
        columnBinding.setColumnName("Item Specs");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${brand}"));
        columnBinding.setColumnName("Brand");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${yearModel}"));
        columnBinding.setColumnName("Year Model");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${size}"));
        columnBinding.setColumnName("Size");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${groupset}"));
        columnBinding.setColumnName("Groupset");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${material}"));
        columnBinding.setColumnName("Material");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${color}"));
        columnBinding.setColumnName("Color");
        columnBinding.setColumnClass(String.class);
        columnBinding = jTableBinding.addColumnBinding(ELProperty.create("${serial}"));
        columnBinding.setColumnName("Serial");
        columnBinding.setColumnClass(String.class);
        bindingGroup.addBinding(jTableBinding);
        jTableBinding.bind();
        jScrollPane1.setViewportView(itemTable);
        if (itemTable.getColumnModel().getColumnCount() > 0) {
            // Column 1 is Item Desc; the constructor later gives column 2 a preferred width of 500
            // as well.
            itemTable.getColumnModel().getColumn(1).setPreferredWidth(500);
        }

        pasteButton.setText("Open File");
        // Each listener forwards to one handler method below.
        pasteButton.addActionListener(evt -> pasteButtonActionPerformed(evt));

        checkButton.setText("Check");
        checkButton.addActionListener(evt -> checkButtonActionPerformed(evt));

        uploadButton.setText("Upload");
        // Upload stays off until Check has run.
        uploadButton.setEnabled(false);
        uploadButton.addActionListener(evt -> uploadButtonActionPerformed(evt));

        searchField.addActionListener(evt -> searchFieldActionPerformed(evt));

        clearButton.setText("Clear Table");
        clearButton.addActionListener(evt -> clearButtonActionPerformed(evt));

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Search field across the top, the table filling the middle, and the four buttons in one
        // row at the bottom.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(searchField)
                    .addGroup(GroupLayout.Alignment.LEADING, layout.createSequentialGroup()
                        .addComponent(pasteButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(checkButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(uploadButton)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(clearButton)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 755, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(pasteButton)
                    .addComponent(checkButton)
                    .addComponent(uploadButton)
                    .addComponent(clearButton))
                .addContainerGap())
        );

        bindingGroup.bind();

        pack();

    }

    /**
     * Lets the user pick an Excel file and appends one ItemTemp per line of the converted text to
     * the table; rows already in the table are kept.
     */
    private void pasteButtonActionPerformed(ActionEvent evt) {
        JFileChooser fileChooser = new JFileChooser();

        //only excel files are shown to the user
        fileChooser.setFileFilter(new FileNameExtensionFilter("Excel File", "xlsx", "xls"));

        // Only files can be picked, so getSelectedFile never returns a directory.
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

        fileChooser.setDialogTitle("Select File");
        if (fileChooser.showDialog(this, null) == JFileChooser.APPROVE_OPTION) {
            // get extension of file
            if (!"xlsx".equals(getExtension(fileChooser.getSelectedFile())) && !"xls".equals(getExtension(fileChooser.getSelectedFile()))) {
                // reject the file
                JOptionPane.showMessageDialog(null, "Unacceptable File.", null, JOptionPane.WARNING_MESSAGE);
            } else {
                try {
                    // ExcelConverter is given the file and its lower-case extension, and the sheet
                    // comes back as one string with rows split by newlines and cells by tabs.
                    ExcelConverter excel = new ExcelConverter(fileChooser.getSelectedFile(), getExtension(fileChooser.getSelectedFile()));
                    System.out.print(excel.getExcelData());
                    String str = "";
                    // String.split drops trailing empty strings, so trailing blank lines give no
                    // rows, but a blank line in the middle becomes one cell "" and so a row with
                    // quantity 0.0 and nothing else set.
                    String[] row = excel.getExcelData().split("\n");
                    for (int j = 0; j < row.length; j++) {
                        str = row[j];
                        System.out.println(str);
                        ItemTemp item;
                        item = new ItemTemp();
                        // Trailing empty cells are dropped too: "2\tChain\t\t" splits into only
                        // ["2","Chain"], so selling price and cost are never set to 0.0 for that
                        // row and keep whatever ItemTemp starts with.
                        String[] column = str.split("\t");
                        // Cell i maps to field i in the order below; the table has no Quantity
                        // column, so from file cell 1 on, the file's cell index matches the
                        // table's column index.
                        for (int i = 0; i < column.length; i++) {
                            // columns: quantity, item desc, selling price, cost, remarks, category,
                            // item specs, brand, year model, size, groupset, material, color, serial
                            String value = column[i];
                            switch (i) {
                                case 0:
                                    // An empty quantity cell becomes 0.0 like the prices; a
                                    // non-numeric one is reported below.
                                    if (!value.isEmpty()) {
                                        item.setQuantity(Double.parseDouble(value));
                                    } else {
                                        item.setQuantity(Double.valueOf("0"));
                                    }
                                    break;
                                case 1:
                                    item.setItemDesc(value);
                                    break;
                                case 2:
                                    // Numbers go through Double.parseDouble, so "12.50" becomes
                                    // 12.5 and a cell such as "N/A" throws NumberFormatException,
                                    // which ends the whole file at that cell.
                                    if (!value.isEmpty()) {
                                        item.setSellingPrice(Double.parseDouble(value));
                                    } else {
                                        item.setSellingPrice(Double.valueOf("0"));
                                    }
                                    break;
                                case 3:
                                    if (!value.isEmpty()) {
                                        item.setCost(Double.parseDouble(value));
                                    } else {
                                        item.setCost(Double.valueOf("0"));
                                    }
                                    break;
                                case 4:
                                    // Blank text cells are skipped, so those fields are left unset
                                    // instead of being set to an empty string.
                                    if (!value.isEmpty()) {
                                        item.setRemarks(String.valueOf(value));
                                    }
                                    break;
                                case 5:
                                    if (!value.isEmpty()) {
                                        item.setCategory(String.valueOf(value));
                                    }
                                    break;
                                case 6:
                                    if (!value.isEmpty()) {
                                        item.setItemSpecs(String.valueOf(value));
                                    }
                                    break;
                                case 7:
                                    if (!value.isEmpty()) {
                                        item.setBrand(String.valueOf(value));
                                    }
                                    break;
                                case 8:
                                    if (!value.isEmpty()) {
                                        item.setYearModel(String.valueOf(value));
                                    }
                                    break;
                                case 9:
                                    if (!value.isEmpty()) {
                                        item.setSize(String.valueOf(value));
                                    }
                                    break;
                                case 10:
                                    if (!value.isEmpty()) {
                                        item.setGroupset(String.valueOf(value));
                                    }
                                    break;
                                case 11:
                                    if (!value.isEmpty()) {
                                        item.setMaterial(String.valueOf(value));
                                    }
                                    break;
                                case 12:
                                    if (!value.isEmpty()) {
                                        item.setColor(String.valueOf(value));
                                    }
                                    break;
                                case 13:
                                    if (!value.isEmpty()) {
                                        item.setSerial(String.valueOf(value));
                                    }
                                    break;
                                // Cells after the fourteenth, index 13, are ignored.
                                default:
                                    break;
                            }
                        }
                        // Each row is added as soon as it is read, so when a later row fails to
                        // parse, the rows before it stay in the table.
                        itemTempList.add(item);
                    }
                } catch (IOException | NumberFormatException ex) {
                    // Both a read failure and a bad number are shown only as the exception
                    // message; the file dialog is not reopened.
                    JOptionPane.showMessageDialog(this, ex.getMessage());
                }
            }
        }
    }

    /**
     * Looks up each row's description among saved items and counts the rows whose save error is
     * not "OK", then moves the buttons on to the upload step.
     */
    private void checkButtonActionPerformed(ActionEvent evt) {

        // A transaction is started only if none is open; it stays open after this method, and
        // Upload commits it.
        if (!entityManager.getTransaction().isActive()) {
            entityManager.getTransaction().begin();
        }

        // One query object is reused and only its parameter is changed for each row.
        Query query = entityManager.createQuery("SELECT i FROM Item i WHERE i.itemDesc = :code");
        List<Item> iL = null;
        int error = 0;

        for (ItemTemp it : itemTempList) {
            query.setParameter("code", it.getItemDesc());
            // once a row is found to exist, iL keeps that result for the message below
            if (iL == null || iL.isEmpty()) {
                iL = query.getResultList();
            }

            // Rows that fail are added to the table selection so the user can see them; the count
            // drives the message and whether the Error column is shown.
            if (!it.getSaveError().equals("OK")) {
                error++;
                itemTable.addRowSelectionInterval(itemTempList.indexOf(it), itemTempList.indexOf(it));
            }
        }

        // A single message is shown however many rows match saved items.
        if (iL != null && !iL.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Items already exist!");
        }

        if (error > 0) {
            JOptionPane.showMessageDialog(null, error + " item/s can't be uploaded!");
            // Undoes the zero maximum width set in the constructor, so the Error column becomes
            // visible with a preferred width of 100 and at most 300.
            itemTable.getColumnModel().getColumn(0).setMaxWidth(300);
            itemTable.getColumnModel().getColumn(0).setPreferredWidth(100);
        }

        // Search, Open File and Check are disabled even when errors were found, so fixing the rows
        // means going through Clear Table first.
        searchField.setEnabled(false);
        pasteButton.setEnabled(false);
        checkButton.setEnabled(false);
        uploadButton.setEnabled(true);

    }

    /**
     * Creates a saved Item for each row whose save error is "OK" and whose description is not yet
     * in the database; rows that fail either test are skipped without a message.
     */
    private void uploadButtonActionPerformed(ActionEvent evt) {
        int create = 0, update = 0;
        for (ItemTemp it : itemTempList) {

            if (it.getSaveError().equals("OK")) {
                // The lookup runs again for each row instead of reusing Check's result, so an item
                // created earlier in this same loop makes a later row with the same description
                // count as existing; two rows "Chain" and "Chain" give one new item.
                Query query = entityManager.createQuery("SELECT i FROM Item i WHERE i.itemDesc = :code");
                query.setParameter("code", it.getItemDesc());
                List<Item> iL = query.getResultList();

                if (iL.isEmpty()) {

                    // Each new item gets its own transaction: one is started if none is open, and
                    // it is committed right after the persist, so items created before a failure
                    // remain saved.
                    if (!entityManager.getTransaction().isActive()) {
                        entityManager.getTransaction().begin();
                    }

                    Item item = new Item();
                    // The code comes from the base class's generateSeries with the prefix "I-02-";
                    // the type is always the Category with key "BIKE" and the buy unit the
                    // Unitofmeasure with key "PCS", both loaded by primary key.
                    item.setItemCode(generateSeries("I-02-"));
                    item.setItemType(entityManager.find(Category.class, "BIKE"));
                    item.setBuyUnit(entityManager.find(Unitofmeasure.class, "PCS"));
                    // The description is used as both name and description, and that is the field
                    // Check and Upload use to match existing items.
                    item.setItemName(it.getItemDesc());
                    item.setItemDesc(it.getItemDesc());
                    item.setCost(it.getCost());
                    item.setSellingPrice(it.getSellingPrice());
                    item.setRemarks(it.getRemarks());
                    item.setCategory(it.getCategory());
                    item.setItemSpecs(it.getItemSpecs());
                    item.setBrand(it.getBrand());
                    item.setYearModel(it.getYearModel());
                    item.setSize(it.getSize());
                    item.setGroupset(it.getGroupset());
                    item.setMaterial(it.getMaterial());
                    item.setColor(it.getColor());
                    item.setQuantity(it.getQuantity());
                    item.setSerial(it.getSerial());
                    // Every uploaded item starts with its sent flag set to false.
                    item.setSent(false);
                    entityManager.persist(item);
                    entityManager.getTransaction().commit();
                    create++;
                }
            }
        }

        // update is never changed in this method, so the message always reports 0 items updated.
        JOptionPane.showMessageDialog(this, create + " items created and " + update + " items updated.");
        // Only the search results are cleared; the uploaded rows stay in the table until Clear
        // Table.
        itemList.clear();
        searchField.setEnabled(true);
        // Only Search and Clear Table stay usable, so another file cannot be opened until the
        // table is cleared.
        pasteButton.setEnabled(false);
        checkButton.setEnabled(false);
        uploadButton.setEnabled(false);
        clearButton.setEnabled(true);

        // Collapses the Error column again, in the same way as the constructor.
        itemTable.getColumnModel().getColumn(0).setMinWidth(0);
        itemTable.getColumnModel().getColumn(0).setMaxWidth(0);
    }

    /**
     * Replaces the table's rows with copies of saved items whose code, description or specs
     * contain the typed text, run when Enter is pressed in the search field.
     */
    private void searchFieldActionPerformed(ActionEvent evt) {
        Query itemQuery = entityManager.createQuery("SELECT i FROM Item i WHERE i.itemCode LIKE :search OR i.itemDesc LIKE :search OR i.itemSpecs LIKE :search");
        // The text is wrapped as "%text%", so "shim" finds "Shimano" only if the database's
        // comparison ignores case, and a % or _ typed by the user acts as a wildcard.
        itemQuery.setParameter("search", "%" + searchField.getText() + "%");
        itemList.clear();
        itemList.addAll(itemQuery.getResultList());
        // The found items replace the table's rows, so Check and Upload treat them like rows from a
        // file: an item that exists is reported and not created again.
        itemTempList.clear();
        for (Item i : itemList) {
            // Every copied row is a new ItemTemp built from the saved item's fields; item code and
            // type are not copied.
            ItemTemp item = new ItemTemp();
            item.setQuantity(i.getQuantity());
            item.setItemDesc(i.getItemDesc());
            item.setSellingPrice(i.getSellingPrice());
            item.setCost(i.getCost());
            item.setRemarks(i.getRemarks());
            item.setCategory(i.getCategory());
            item.setItemSpecs(i.getItemSpecs());
            item.setBrand(i.getBrand());
            item.setYearModel(i.getYearModel());
            item.setSize(i.getSize());
            item.setGroupset(i.getGroupset());
            item.setMaterial(i.getMaterial());
            item.setColor(i.getColor());
            item.setSerial(i.getSerial());
            itemTempList.add(item);
        }
    }

    /**
     * Resets the buttons to their starting state, whatever the user answers.
     */
    private void clearButtonActionPerformed(ActionEvent evt) {
        // The confirm dialog only appears when there are rows; No and Cancel
        // keep the rows, but the buttons are reset either way.
        if (itemTempList.size() > 0) {
            int answer = JOptionPane.showConfirmDialog(this, "Do you want to empty the table?");
            if (answer == JOptionPane.YES_OPTION) {
                // Clearing the observable list empties the bound table at once.
                itemTempList.clear();
            }
        }
        searchField.setEnabled(true);
        pasteButton.setEnabled(true);
        checkButton.setEnabled(true);
        uploadButton.setEnabled(false);

        // Hides the Error column again so the next check starts with it collapsed.
        itemTable.getColumnModel().getColumn(0).setMinWidth(0);
        itemTable.getColumnModel().getColumn(0).setMaxWidth(0);
    }

    /**
     * Returns the lower-case text after the last dot of the file name, or null when there is no
     * dot, the dot is first, or the dot is last: "Items.XLSX" gives "xlsx", ".xls" gives null and
     * "book." gives null.
     */
    public String getExtension(File f) {
        String ext = null;
        String s = f.getName();
        int i = s.lastIndexOf('.');

        // i > 0 treats a name that starts with its only dot as having no extension, and i < length
        // - 1 makes sure at least one character follows the dot.
        if (i > 0 && i < s.length() - 1) {
            ext = s.substring(i + 1).toLowerCase();
        }
        return ext;
    }
}
