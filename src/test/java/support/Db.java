/*
 * Test-side database control. A single EntityManagerFactory is created lazily and shared. reset
 * reads db/schema.sql, runs its statements over the JDBC connection inside one transaction,
 * empties the shared cache and logs admin in on a new EntityManager. sql commits a batch of native
 * statements, or rolls them all back if one fails.
 */
package support;

import common.LoginInfo;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Statement;

import javax.persistence.EntityManager;
import javax.persistence.EntityManagerFactory;
import javax.persistence.Persistence;

/**
 * Resets the database of the persistence unit PU by re-running db/schema.sql, and logs admin in.
 */
public final class Db {

    private static EntityManagerFactory factory;

    private Db() {
    }

    public static EntityManagerFactory factory() {
        // Not synchronized; tests call it from one thread.
        if (factory == null) {
            factory = Persistence.createEntityManagerFactory("PU");
        }
        return factory;
    }

    /** Runs the statements in one transaction and commits them. */
    public static void sql(EntityManager em, String... statements) {
        em.getTransaction().begin();
        try {
            for (String statement : statements) {
                em.createNativeQuery(statement).executeUpdate();
            }
            em.getTransaction().commit();
        } finally {
            // Reached with an active transaction only when a statement or the commit threw, so the
            // whole batch is undone.
            if (em.getTransaction().isActive()) {
                em.getTransaction().rollback();
            }
        }
    }

    /** Re-creates every table with its seed rows and logs admin in; returns a fresh EntityManager. */
    public static EntityManager reset() throws Exception {
        String script;
        try (InputStream in = Db.class.getClassLoader().getResourceAsStream("db/schema.sql")) {
            script = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        EntityManager em = factory().createEntityManager();
        em.getTransaction().begin();
        // Unwrapped after begin, so the script runs on the transaction's connection.
        Connection connection = em.unwrap(Connection.class);
        try (Statement statement = connection.createStatement()) {
            // A statement ends at a semicolon followed by optional whitespace and then a line
            // break or the end of the script; "a; b" on one line stays one chunk.
            for (String sql : script.split(";\\s*(\\r?\\n|$)")) {
                // Chunks made only of blank lines and -- comments are skipped.
                if (!sql.replaceAll("(?m)^\\s*--.*$", "").trim().isEmpty()) {
                    statement.execute(sql);
                }
            }
        }
        em.getTransaction().commit();
        em.close();
        // Entities cached before the reset would otherwise be served in place of the re-created
        // rows.
        factory().getCache().evictAll();
        em = factory().createEntityManager();
        if (!LoginInfo.login(em, "admin", "admin")) {
            throw new IllegalStateException("admin cannot log in");
        }
        return em;
    }
}
