package panel;

import converter.StatusConverter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.EntityManager;
import javax.swing.JPanel;

/**
 * Base of the entity panels. A panel holds one entity (bean property "entity"), registers which of
 * its components may be edited only while adding and which while adding or editing, and leaves
 * enabling them to the form that shows it. Panels that save on their own get their EntityManager
 * through setBaseEntityManager before initComponents runs.
 */
public abstract class BasePanel extends JPanel {

    /**
     * Null until setBaseEntityManager is called.
     */
    protected EntityManager baseEntityManager;

    /**
     * Shared by the status combo boxes: its model lists the labels and it converts between the
     * entity's status code and the selected label. Initialised here so it exists before a
     * subclass's initComponents runs.
     */
    protected StatusConverter statusConverter = new StatusConverter();

    /**
     * The getters return these lists themselves, not copies, so a caller's change alters the
     * registration.
     */
    private final List<Component> baseEditableOnAdd = new ArrayList<Component>();
    private final List<Component> baseEditableAlways = new ArrayList<Component>();

    public EntityManager getBaseEntityManager() {
        return baseEntityManager;
    }

    public void setBaseEntityManager(EntityManager baseEntityManager) {
        this.baseEntityManager = baseEntityManager;
    }

    /**
     * Registers a component that is editable only while a record is being added. It is not
     * enabled here.
     */
    protected void addBaseEditableOnAdd(Component component) {
        // There is no duplicate check, so a component registered twice is listed twice.
        baseEditableOnAdd.add(component);
    }

    /**
     * Registers a component that is editable while a record is added or edited. It is not enabled
     * here.
     */
    protected void addBaseEditableAlways(Component component) {
        baseEditableAlways.add(component);
    }

    public List<Component> getBaseEditableOnAdd() {
        return baseEditableOnAdd;
    }

    public List<Component> getBaseEditableAlways() {
        return baseEditableAlways;
    }

    /**
     * The entity the panel shows; the same instance its fields write into.
     */
    public abstract Object getEntity();

    /**
     * BankPanel and BrandPanel cast the argument to their own entity type, and null clears their
     * fields.
     */
    public abstract void setEntity(Object entity);
}
