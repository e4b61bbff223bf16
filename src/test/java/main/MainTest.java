/*
 * Checks that Main.main prints the two seeded Dept names while System.out is captured, and that
 * Connecter opens the database it is given.
 */
package main;

import static org.junit.Assert.*;

import connect.Connect;
import function.DaoTest;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import org.junit.Test;

public class MainTest {
    @Test
    public void mainAfficheLeNomDeChaqueDept() throws Exception {
        Connection con = new Connect().Connecter("generalisation", "postgres", "changeme");
        // This delete is not committed on its own: the commit inside the first ajouter call makes
        // the delete and that insert durable together.
        con.createStatement().executeUpdate("delete from Dept");
        DaoTest.ajouter(con, "Sales", "B2");
        DaoTest.ajouter(con, "Research", null);
        con.close();
        PrintStream sortie = System.out;
        ByteArrayOutputStream lu = new ByteArrayOutputStream();
        System.setOut(new PrintStream(lu, true));
        try {
            Main.main(new String[0]);
        } finally {
            System.setOut(sortie);
        }
        // \R splits on any kind of line break, and the sort removes any dependence on the order in
        // which main prints rows.
        String[] lignes = lu.toString().split("\\R");
        Arrays.sort(lignes);
        assertArrayEquals(new String[] {"Research", "Sales"}, lignes);
    }

    @Test
    public void connecterOuvreLaBaseNommee() throws Exception {
        Connection con = new Connect().Connecter("postgres", "postgres", "changeme");
        ResultSet rs = con.createStatement().executeQuery("select current_database()");
        rs.next();
        assertEquals("postgres", rs.getString(1));
        // Main fait rollback apres une erreur
        con.rollback();
        con.close();
    }
}
