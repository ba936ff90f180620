package form.report;

import form.BaseForm;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DateFormat;
import java.text.SimpleDateFormat;

import javax.persistence.EntityManager;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;
import javax.swing.JOptionPane;

/**
 * Base of the report forms: native SQL into a ResultSetTable.
 */
public abstract class BaseReport extends BaseForm {

    /**
     * Date pattern of SQL date literals ('2024-01-31').
     */
    protected DateFormat sqlDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Runs the native SQL on the JDBC connection of the base entity manager, inside a transaction
     * begun (and afterwards rolled back) here when none is active, and returns the rows as a
     * disconnected ResultSet (column labels and values as the driver gives them). An SQL error is
     * shown and null is returned.
     */
    protected ResultSet getResultSet(String sql) {
        EntityManager em = getBaseEntityManager();
        // Only a transaction begun here is rolled back, so a caller's open transaction is neither
        // ended nor undone.
        boolean began = false;
        if (!em.getTransaction().isActive()) {
            em.getTransaction().begin();
            began = true;
        }
        try {
            Connection connection = em.unwrap(Connection.class);
            try (Statement statement = connection.createStatement();
                    ResultSet resultSet = statement.executeQuery(sql)) {
                // The rows are copied out because the statement and result set close when this
                // block ends, before the caller reads them.
                CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
                rows.populate(resultSet);
                return rows;
            }
        } catch (SQLException e) {
            JOptionPane.showMessageDialog(this, e.getMessage());
            return null;
        } finally {
            // Rechecks isActive because rolling back an inactive transaction throws
            // IllegalStateException.
            if (began && em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
    }
}
