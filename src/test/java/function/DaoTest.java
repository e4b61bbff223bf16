/*
 * Tests Dao against the generalisation database on the local PostgreSQL server. Each test starts
 * from an empty Dept table, seeds rows with ajouter, calls one Dao method, commits, then reads the
 * table back, often through ligne. requetesConstruites only compares the SQL strings Dao builds.
 * Connecter turns auto-commit off, so every write is committed before it is checked.
 */
package function;

import static org.junit.Assert.*;

import connect.Connect;
import dept.Dept;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DaoTest {
    Connection con;
    Dao dao = new Dao();

    @Before
    public void vider() throws Exception {
        con = new Connect().Connecter("generalisation", "postgres", "changeme");
        // Runs before every test so that counts and lookups see only that test's rows; the commit
        // makes the emptied table durable.
        con.createStatement().executeUpdate("delete from Dept");
        con.commit();
    }

    @After
    public void fermer() throws Exception {
        con.close();
    }

    // ajoute une ligne et rend son iddept
    public static String ajouter(Connection con, String namedept, String addresse) throws Exception {
        // The key comes from the database through returning, so tests never choose ids themselves.
        PreparedStatement ps = con.prepareStatement("insert into Dept(namedept, addresse) values (?, ?) returning iddept");
        ps.setString(1, namedept);
        ps.setString(2, addresse);
        ResultSet rs = ps.executeQuery();
        rs.next();
        con.commit();
        return rs.getString(1);
    }

    ResultSet ligne(String iddept) throws Exception {
        PreparedStatement ps = con.prepareStatement("select * from Dept where iddept = ?");
        ps.setInt(1, Integer.parseInt(iddept));
        ResultSet rs = ps.executeQuery();
        // Null when no row has that id, which deleteSupprimeLesLignesQuiCorrespondent uses to tell
        // a deleted row from a kept one.
        return rs.next() ? rs : null;
    }

    @Test
    public void getdonneesRendChaqueLigne() throws Exception {
        String id = ajouter(con, "Sales", "B2");
        ajouter(con, "Research", null);
        Object[] objets = dao.getdonnees(con, new Dept());
        assertEquals(2, objets.length);
        Dept d = (Dept) objets[0];
        // No row order is assumed from getdonnees, so the test picks whichever element holds
        // Sales.
        if (!"Sales".equals(d.getNamedept())) d = (Dept) objets[1];
        assertEquals("Sales", d.getNamedept());
        assertEquals(Integer.parseInt(id), d.getIddept());
        assertEquals("B2", d.getAddresse());
    }

    @Test
    public void insertLaisseLaCleALaBase() throws Exception {
        dao.Insert(con, new Dept("L'Usine", null));
        con.commit();
        ResultSet rs = con.createStatement().executeQuery("select * from Dept");
        assertTrue(rs.next());
        assertTrue(rs.getInt("iddept") > 0);
        assertEquals("L'Usine", rs.getString("namedept"));
        assertNull(rs.getString("addresse"));
    }

    @Test
    public void updateEcritLesChampsNonNuls() throws Exception {
        String id = ajouter(con, "Sales", "B2");
        dao.Update(con, new Dept(id, "Ventes", null));
        con.commit();
        ResultSet rs = ligne(id);
        assertEquals("Ventes", rs.getString("namedept"));
        assertEquals("B2", rs.getString("addresse"));
        try {
            // With every field but the key null, Update is expected to throw; the rollback clears
            // the failed transaction before fermer closes the connection.
            dao.Update(con, new Dept(id, null, null));
            fail("l'erreur SQL doit arriver a l'appelant");
        } catch (Exception e) {
            con.rollback();
        }
    }

    @Test
    public void deleteSupprimeLesLignesQuiCorrespondent() throws Exception {
        String id = ajouter(con, "Sales", "B2");
        String autre = ajouter(con, "Research", "B2");
        // Both calls pass a valid id, but only the first also matches namedept, so only the Sales
        // row is expected to be deleted.
        dao.Delete(con, new Dept(id, "Sales", null));
        dao.Delete(con, new Dept(autre, "Autre", null));
        con.commit();
        assertNull(ligne(id));
        assertNotNull(ligne(autre));
    }

    @Test
    public void requetesConstruites() throws Exception {
        // The expected strings show a single quote doubled ('O''Hara'), a null field written as a
        // bare null, and the delete condition built only from non-null fields.
        assertEquals("Insert into Dept(namedept,addresse) values ('O''Hara' ,null)",
                dao.createSql_Insert(new Dept("O'Hara", null)));
        assertEquals("Update Dept Set namedept = 'O''Hara', addresse = 'B2' Where iddept = '3'",
                dao.CreateSql_Update(new Dept("3", "O'Hara", "B2")));
        assertEquals("delete from Dept where iddept = '3'",
                dao.createSql_delete(new Dept("3", null, null)));
    }
}
