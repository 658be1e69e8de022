/*
 * Looks up one user's server address in the operators table, stores it through Parametros and
 * returns whether that worked.
 */
package br.com.velnebex.codigos.conserto;

import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ConsultaEnderecoDAO {
    /**
     * Only the first row counts. No row, a null connection or any exception gives false, and a
     * null column value fails at trim and is logged the same way. The try-with-resources closes
     * the factory's shared connection after the query, so FactoryDAO.close later finds it already
     * closed.
     */
    public static boolean consultaEnderecoServidor (String usuario, FactoryDAO factory, Log log) {
        try {
            
            String query = "SELECT trim(ip_servidor) FROM operadores_tbl WHERE username=?;";
            
            try (Connection connection = factory.getConnection()) {
                
                if (null == connection) {
                    log.write("Falha na conexao com o banco");
                    return false;
                }
                
                try (PreparedStatement stmt = connection.prepareStatement(query)) {

                    stmt.setString(1, usuario);

                    try (ResultSet rs = stmt.executeQuery()) {
                        if (rs.next()) {
                            
                            Parametros.arrumaEnderecoParametros(rs.getString(1).trim());
                            log.write("ENDERECO: " + rs.getString(1).trim());
                            
                            return true;
                        }
                    }
                }
            }
            
        } catch (Exception e) {
            log.write("Falha consultaEnderecoServidor", e);
        }
        
        return false;
    }
}
