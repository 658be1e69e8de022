/*
 * Runs InitTeste.main against the started program and checks the file it saves in the temp folder.
 * The file is deleted first, so a copy from an earlier run cannot make the test pass. Its text is
 * read as windows-1252 and must contain both expected values.
 */
package br.com.velnebex.codigos;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import stubs.site.Site;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class InitTesteTest {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    @Test
    void executa3020ESalvaAPaginaDoBoletim() throws Exception {
        Path salvo = Path.of(".\\temp\\12345678909.pdf");
        Files.deleteIfExists(salvo);

        InitTeste.main(new String[0]);

        String pagina = Files.readString(salvo, Site.WINDOWS_1252);
        assertTrue(pagina.contains("JOSE DA SILVA SAURO") && pagina.contains("RUA DOS GUAJAJARAS"), pagina);
    }
}
