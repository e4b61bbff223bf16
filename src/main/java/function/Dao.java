/*
 * Builds SQL text by reflection from an object's declared fields and their public getX getters,
 * then runs it over a JDBC Connection. The table name is the class simple name and each column
 * name is a field name. The first declared field acts as the key: the insert leaves it out, the
 * update puts it only in the where clause, and the delete matches on it along with the other
 * non-null fields. getdonnees reads every row of the table back into objects through a constructor
 * that takes one String per field. Insert, Update and Delete each build their SQL first and then
 * execute it.
 */
package function;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class Dao {
    //pour mettre la premiere lettre d'un string en majuscule
    public String TransformToCapital(String namestring) throws Exception{
        if(namestring != null && !namestring.isEmpty())
            return namestring.substring(0, 1).toUpperCase() + namestring.substring(1);
        return namestring;
    }

    // double les apostrophes pour qu'une valeur reste dans sa chaine SQL
    private String quote(Object value) {
        // O'Hara becomes O''Hara.
        return String.valueOf(value).replace("'", "''");
    }

    // une valeur entre apostrophes, ou null sans apostrophes
    private String valeur(Object value) {
        return value == null ? "null" : "'" + quote(value) + "'";
    }

    //ici c pour creere la requette pour l'inserction
    public String createSql_Insert(Object myobjet) throws Exception{
        // fields[0] is taken as the key, so both loops start at 1 and no value is written for it.
        Field[] fields = myobjet.getClass().getDeclaredFields();
        String values = "Insert into " + myobjet.getClass().getSimpleName() +"(";
        // For a Dept with namedept Sales and addresse Paris, the two loops give Insert into
        // Dept(namedept,addresse) values ('Sales' ,'Paris').
        for (int i = 1; i < fields.length; i++) {
            if(i != fields.length -1)
                values += fields[i].getName() + ",";
            else
                values += fields[i].getName() +")";
        }
        for (int i = 1; i < fields.length; i++) {
            // The getter name comes from the field name, so namedept looks up getNamedept, and
            // getMethod finds only public methods.
            Method method = myobjet.getClass().getMethod("get" + TransformToCapital(fields[i].getName()));  
            if(i == 1) values += " values ("  + valeur(method.invoke(myobjet)) + " ,";
            else if(i != 1 && i != fields.length -1) values += valeur(method.invoke(myobjet)) + " ,";
            else values += valeur(method.invoke(myobjet)) + ")";
        }

        return values;
    }
    
    public String CreateSql_Update(Object object) throws Exception{
        String sql = "Update " + object.getClass().getSimpleName() + " Set ";
        Field[] fields = object.getClass().getDeclaredFields();

        int compteur = 0;
        // A first pass counts the non-null values, so the second pass can tell which pair is the
        // last one and must not end with a comma.
        for (int i = 1; i < fields.length; i++) {
            Method method = object.getClass().getMethod("get" + TransformToCapital(fields[i].getName()));
            if(method.invoke(object) != null) compteur ++;
        }

        int othercompteur = 0;
        for (int i = 1; i < fields.length; i++) {
            Method method = object.getClass().getMethod("get" + TransformToCapital(fields[i].getName()));
            
            if(method.invoke(object) != null){
                // With iddept 3, namedept Sales and addresse null, compteur is 1 and the result is
                // Update Dept Set namedept = 'Sales' Where iddept = '3'.
                if(compteur == 1 ) sql += fields[i].getName() + " = '" + quote(method.invoke(object)) + "'";
                else
                    if(othercompteur == compteur -1)
                        sql += fields[i].getName() + " = '" + quote(method.invoke(object)) + "'";
                    else
                        sql += fields[i].getName() + " = '" + quote(method.invoke(object)) + "', ";

                othercompteur ++;
            }
        }
        
        Method methodCle = object.getClass().getMethod("get" + TransformToCapital(fields[0].getName()));
        // The key value is quoted even when it is a number, so iddept 3 becomes '3'.
        sql += " Where " + fields[0].getName() + " = '" + quote(methodCle.invoke(object)) + "'";
        
        return sql;
    }

    public String createSql_delete(Object object) throws Exception{
        String sql = "delete from " + object.getClass().getSimpleName() + " where ";
        Field[] fields = object.getClass().getDeclaredFields();

        int compteur = 0;
        // Unlike the update, this loop starts at 0, so the key is matched too; getIddept returns
        // an int, which is boxed and therefore never null.
        for (int i = 0; i < fields.length; i++) {
            Method method = object.getClass().getMethod("get" + TransformToCapital(fields[i].getName()));
            if(method.invoke(object) != null) compteur ++;
        }

        int othercompteur = 0;
        for (int i = 0; i < fields.length; i++) {
            Method method = object.getClass().getMethod("get" + TransformToCapital(fields[i].getName()));
            
            if(method.invoke(object) != null){
                // A new Dept() with namedept Sales gives compteur 2 and delete from Dept where
                // iddept = '0' and namedept = 'Sales'; the null addresse is skipped.
                if(compteur == 1 ) sql += fields[i].getName() + " = '" + quote(method.invoke(object)) + "'";
                else
                    if(othercompteur == compteur -1)
                        sql += fields[i].getName() + " = '" + quote(method.invoke(object)) + "'";
                    else
                        sql += fields[i].getName() + " = '" + quote(method.invoke(object)) + "' and ";

                othercompteur ++;
            }
        }
        
        return sql;
    }

     // fonction select generalise
     public Object[] getdonnees(Connection con, Object obj) throws Exception {
        String sql = "SELECT * FROM "+obj.getClass().getSimpleName();
        // The result set is scroll-insensitive so that last() and getRow() can count the rows to
        // size the array, and beforeFirst() rewinds before reading.
        Statement s = con.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE,
                ResultSet.CONCUR_READ_ONLY);
        ResultSet resultat = s.executeQuery(sql); 
        resultat.last();
        int nbr = resultat.getRow();
        resultat.beforeFirst();
        Object[] listeObjets = new Object[nbr];
        // Récupération des attributs de l'objet
        Field[] attributs = obj.getClass().getDeclaredFields();
        // Préparation des  types  constructeurs
        Class[] types=new Class[attributs.length];
        for(int i=0;i<types.length;i++)
        {
            types[i]=String.class;
        }
        // Récupération du constructeur prenant un String par attribut
        Constructor cons=obj.getClass().getDeclaredConstructor(types);
        int indice = 0;
        String[] valeurs = new String[attributs.length];
        // Parcourir les résultats et instancier les objets
        while (resultat.next()) {
            for (int i = 0; i < attributs.length; i++) {
                // Each column is read by field name as text, so an id of 3 arrives as "3" and the
                // constructor parses it back.
                valeurs[i] = resultat.getString(attributs[i].getName());
            }
            // Instancier l'objet et l'ajouter à la liste
            listeObjets[indice] = cons.newInstance(valeurs);
            indice++;
        }
        // Under JDBC, closing the Statement also closes its ResultSet.
        s.close();
        return listeObjets;
    }

    // Insertion en base de donnee
    public void Insert(Connection con, Object obj) throws Exception{
        try {
            String sql = createSql_Insert(obj);
            // The SQL already holds its values as literal text, so no parameters are bound, and
            // try-with-resources closes the statement even when the execution fails.
            try (PreparedStatement preparedStatement = con.prepareStatement(sql)) {
                preparedStatement.executeUpdate();
            }
        } 
        catch (Exception e) {
            // The exception is printed and passed on, so the caller knows the row was not written.
            e.printStackTrace();
            throw e;
        }
    }

    // Update en base de donnee
    public void Update(Connection con, Object obj) throws Exception{
        try {
            String sql = CreateSql_Update(obj);
            try (PreparedStatement preparedStatement = con.prepareStatement(sql)) {
                preparedStatement.executeUpdate();
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    // Delete en base de donnee
    public void Delete(Connection con, Object obj) throws Exception{
        try {
            String sql = createSql_delete(obj);
            try (PreparedStatement preparedStatement = con.prepareStatement(sql)) {
                preparedStatement.executeUpdate();
            }
        } 
        catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }
}
