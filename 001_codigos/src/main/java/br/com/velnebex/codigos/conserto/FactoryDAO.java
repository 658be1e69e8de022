/*
 * Opens and reuses a single MySQL JDBC connection, retrying a failed open and logging through the
 * given Log. The constructor opens the connection at once, so the first getConnection call returns
 * that same connection. If a caller closes the returned connection, close() has nothing left to
 * close. A null connection reports failure, and isError tells whether a failure path stored its
 * text.
 */
package br.com.velnebex.codigos.conserto;

import br.com.velnebex.codigos.utils.Log;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

public class FactoryDAO implements AutoCloseable {
    
    private Connection connDB = null;
    public Log logWS;
    /**
     * Empty until a failure path stores error text. Only the constructor resets it, so once it is
     * set isError stays true for the rest of the factory's life.
     */
    private String retorno;
    
    /**
     * The returned connection is ignored here; it stays in connDB for later getConnection calls.
     */
    private FactoryDAO(Log logWS) {
        this.logWS = logWS;
        retorno = "";
        
        getConnection();
    }
    
    public static FactoryDAO getInstancia(Log logWS) {
        return new FactoryDAO(logWS);
    }
     
    public Connection getConnection() {
        return getConnectionRec(0, "");
    }
    
    /**
     * Each call raises the count before testing it, so calls 1 to 4 try to connect and the fifth
     * call returns null. A first failure at 0 recurses with 1, and so on up to 5. mensagem carries
     * the last error text into the final log line.
     */
    private Connection getConnectionRec(int tentativas, String mensagem) {
       
        boolean conectado = false;
        String urlBanco  = "";
        
        tentativas++;
        
        if (tentativas == 5) {
            logWS.write("FALHA NA CONEXAO [5 TENTATIVAS]: " + mensagem );
            return null;
        }
        
        if ( (tentativas + 1) > 1) {
            logWS.write("TENTATIVA DB: " + (tentativas + 1) );
        }

        try {
           
            // An open connection is reused; a connection that is closed or was never opened is
            // replaced.
            if ( connDB != null ) {            
                if ( !connDB.isClosed()) {
                    conectado = true;
                }                 
            }
            
            if ( !conectado ) {
                try {
                    urlBanco = "jdbc:mysql://database1.example:3306/intranet_gever_db";
                    Class.forName("com.mysql.jdbc.Driver");
                    connDB = DriverManager.getConnection(urlBanco,"relacionamento","DB_PASSWORD_PLACEHOLDER");
                    conectado = true;
                } catch(Exception e) {
                    logWS.write( "Não conseguiu conectar ao banco[" +  urlBanco +  "]", e );
                    return getConnectionRec( tentativas, e.getMessage());                    
                }
            }
            
            if ( !conectado ) {
                
                retorno = "027IMPOSSIVEL ACESSAR BASE DE DADOS";
                
                return getConnectionRec( tentativas, retorno );                    
            }
            
        } catch ( Exception ex ) {
            
            // Reached when isClosed throws. The text is kept for isError and getRetorno before the
            // retry.
            retorno = "027IMPOSSIVEL ACESSAR BASE DE DADOS";
            return getConnectionRec( tentativas, ex.getMessage() );                        
        }
        
        return connDB;
    }

    @Override
    public void close() {
        closeConnection();
    }

    public void closeConnection() {
        
        try { 
            logWS.write("FECHANDO CONEXAO COM O BANCO");
            // Skips a null or already closed connection, so calling this after a caller has closed
            // the connection only writes the log line.
            if (null!=connDB)
            {
               if ( !connDB.isClosed() ) {
                   connDB.close();
               }
            }
        } 
        catch ( SQLException ex ) {            
            logWS.write( "getConnection()", ex );
        }
    }
    
    public boolean isError() {
        
        if (retorno.compareTo("") == 0)
            return false;
        else
            return true;
    }

    public String getRetorno() {
        return retorno;
    }
    
}
