/*
 * Holds one department row, an int id and two text fields; the three-String constructor lets
 * Dao.getdonnees build it from column text, and setIddept parses the id with Integer.valueOf.
 */
package dept;

public class Dept {
    int iddept;
    String namedept;
    String addresse;
    public int getIddept() {
        return iddept;
    }
    public void setIddept(String iddept) {
        this.iddept = Integer.valueOf(iddept);
    }
    public String getNamedept() {
        return namedept;
    }
    public void setNamedept(String namedept) {
        this.namedept = namedept;
    }
    public String getAddresse() {
        return addresse;
    }
    public void setAddresse(String addresse) {
        this.addresse = addresse;
    }
    public Dept() {
    }
    public Dept(String iddept, String namedept, String addresse) {
        setIddept(iddept);
        this.namedept = namedept;
        this.addresse = addresse;
    }
    /**
     * Leaves iddept at 0, and Dao.createSql_delete still puts that 0 in its where clause.
     */
    public Dept(String namedept, String addresse) {
        setNamedept(namedept);
        setAddresse(addresse);
    }
    
}
