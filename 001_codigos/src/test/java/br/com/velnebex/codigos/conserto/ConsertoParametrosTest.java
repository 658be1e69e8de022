/*
 * Checks that ConsertoParametros.arrumaParametros copies the operator's server address from the
 * database into parametros.properties, flags the file as repaired, and leaves it alone on a later
 * run. The test first writes a users file and an operadores_tbl row for "joao" and reloads
 * Parametros. It then runs the repair, reads the file back, and sends a request through the client
 * side. The finally block puts back the original file bytes, removes the seeded data and reloads
 * Parametros, so later tests see the settings as they were.
 */
package br.com.velnebex.codigos.conserto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import br.com.velnebex.codigos.ProgramaEmExecucao;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.FileInputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class ConsertoParametrosTest {

    private static final Path PARAMETROS = Path.of("parametros.properties");
    /**
     * Relative to the working directory, so the test must run from the module folder. The entry
     * written into it ties user "joao" to the operator row inserted below.
     */
    private static final Path USUARIOS = Path.of("../Relacionamento/CriarRelCenter.users");

    /**
     * Opens a new connection for each call and binds the values as strings to placeholders 1..n in
     * the order given. The number of values must match the number of "?" in the SQL.
     */
    private static void executa(String sql, String... valores) throws Exception {
        try (Connection c = DriverManager.getConnection("jdbc:mysql://database1.example:3306/intranet_gever_db",
                "relacionamento", "DB_PASSWORD_PLACEHOLDER"); PreparedStatement st = c.prepareStatement(sql)) {
            for (int i = 0; i < valores.length; i++) {
                st.setString(i + 1, valores[i]);
            }
            st.executeUpdate();
        }
    }

    /**
     * Reads the file from disk on every call, so the assertions see what the repair wrote and not
     * what Parametros holds in memory.
     */
    private static Properties parametros() throws Exception {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(PARAMETROS.toFile())) {
            p.load(in);
        }
        return p;
    }

    @Test
    void enderecoDoBancoUmaVezEORelePassaPorEle() throws Exception {
        ProgramaEmExecucao.iniciar();
        // Kept before anything is touched, so the finally block can write back the exact bytes.
        byte[] original = Files.readAllBytes(PARAMETROS);
        try {
            Files.createDirectories(USUARIOS.getParent());
            Files.writeString(USUARIOS, "[joao=E-CRV]\n");
            // The delete runs before the insert so a row left by an aborted run cannot sit beside
            // the new one.
            executa("DELETE FROM operadores_tbl WHERE username=?", "joao");
            executa("INSERT INTO operadores_tbl (username, ip_servidor) VALUES (?, ?)", "joao", "127.0.0.2");
            // Reloads the settings from the file before the repair runs. It is called again after
            // every change to the file.
            Parametros.inicializar();

            ConsertoParametros.arrumaParametros();

            assertEquals("127.0.0.2", parametros().getProperty("ENDERECO_SERVER_SND"));
            assertEquals("true", parametros().getProperty("ENDERECO_ARRUMADO"));
            // The in-memory value must follow the file as well, not only the copy on disk.
            assertEquals("127.0.0.2", Parametros.getEnderecoServerSnd());
            // An unknown operation sent through the client side must come back with the
            // OPERACAO_INVALIDA code. That shows the request reached a server at the repaired
            // address and the reply was relayed back.
            String resposta = ProgramaEmExecucao.envia(ProgramaEmExecucao.CLIENTE, "<operacao codigo=\"9999\"/>");
            assertTrue(resposta.contains("codigo=\"" + Parametros.getRetornos().getProperty("OPERACAO_INVALIDA")), resposta);

            // a second start finds the address already repaired and leaves the file alone
            executa("UPDATE operadores_tbl SET ip_servidor=? WHERE username=?", "127.0.0.3", "joao");
            // Snapshot taken after the first repair, once the database already holds 127.0.0.3. If
            // the second run leaves these bytes unchanged, the ENDERECO_ARRUMADO flag stopped a
            // second rewrite.
            byte[] arrumado = Files.readAllBytes(PARAMETROS);
            Parametros.inicializar();
            ConsertoParametros.arrumaParametros();
            assertEquals(new String(arrumado), new String(Files.readAllBytes(PARAMETROS)));
        } finally {
            Files.write(PARAMETROS, original);
            Files.deleteIfExists(USUARIOS);
            executa("DELETE FROM operadores_tbl WHERE username=?", "joao");
            Parametros.inicializar();
        }
    }
}
