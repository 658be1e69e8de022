/*
 * Finds the user name in a local users properties file, then queries the database for that user's
 * server address and hands it to Parametros. The run is skipped once Parametros reports the
 * address as fixed. arrumaParametros keeps the steps in order: check, open the log, read the user,
 * open a FactoryDAO, query, and close the log in every case.
 */
package br.com.velnebex.codigos.conserto;

import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

public class ConsertoParametros {

    /**
     * Both methods share this log, and leNomeUsuario writes to it, so it must be created before
     * that method runs; each run past the early return builds a new one.
     */
    private static Log log;

    private static String usuario = "";

    public static void arrumaParametros() {

        if (Parametros.isEnderecoArrumado()) {
            return;
        }

        // Created only after the early return, so a run that is skipped writes no log at all.
        log = new Log("CONCERTO");

        try {
            if (!leNomeUsuario()) {
                return;
            }

            // Abre a conexão com o banco e consulta o endereço do servidor do usuário.
            try (FactoryDAO factory = FactoryDAO.getInstancia(log)) {

                if (ConsultaEnderecoDAO.consultaEnderecoServidor(usuario, factory, log)) {
                    log.write("SUCESSO!");
                }
            }
        } finally {
            log.fechar();
        }

    }

    /**
     * Returns true only when some key has the marker value; that key minus its first character
     * becomes usuario, so a key "xabc" gives "abc". If several keys match, the last one met wins,
     * and the iteration order of the name set is not fixed. A missing or unreadable file prints
     * the trace and returns false.
     */
    private static boolean leNomeUsuario() {
        try {

            // Cleared first so that a value from an earlier run is not reused when no key matches.
            usuario = "";

            Properties properties = new Properties();

            // Carrega as propriedades do login
            File arquivo = new File("../Relacionamento/CriarRelCenter.users");

            try (FileInputStream fis = new FileInputStream(arquivo)) {
                properties.load(fis);
            }

            for (String chave : properties.stringPropertyNames()) {
                if ("E-CRV]".equals(properties.getProperty(chave))) {
                    usuario = chave;
                }

            }

            if (usuario.length() > 0) {
                usuario = usuario.substring(1);
                log.write("USUARIO: " + usuario);
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}
