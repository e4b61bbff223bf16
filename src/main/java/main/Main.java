/*
 * Opens a Connection through Connect, loads every Dept row with Dao.getdonnees and prints each
 * department name. On failure it calls rollback, and the finally block closes the connection in
 * every case.
 */
package main;

import connect.Connect;

import dept.Dept;

import function.Dao;

import java.sql.Connection;

public class Main {
    public static void main(String[] args) {
        try {
            Connect cl=new Connect();
            Connection con=cl.Connecter("generalisation", "postgres", "changeme");
            try {
                // The empty Dept only supplies its class, which gives the table name and the
                // constructor used for each row.
                Object[] listeObjets = new Dao().getdonnees(con, new Dept());
                for(int  i=0; i < listeObjets.length ;i++){
                    Dept dept1 = (Dept) listeObjets[i];
                    System.out.println(dept1.getNamedept());
                }
            } catch (Exception e) {
                con.rollback();
                e.printStackTrace();
            }
            finally{
                con.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
