package connect;

import java.sql.Connection;
import java.sql.DriverManager;

public class Connect {
    // connexion a une base du serveur PostgreSQL local, sans auto-commit : l'appelant fait commit ou rollback
    public Connection Connecter(String base, String user, String password) throws Exception{
        Connection con = DriverManager.getConnection("jdbc:postgresql://localhost:5432/" + base, user, password);
        con.setAutoCommit(false);
        return con;
    }
}
