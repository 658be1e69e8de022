/*
 * Checks that Parametros.defineParametros reads each value from a fixed position in one
 * space-padded text and throws on a text that is too short.
 */
package br.com.velnebex.codigos.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class ParametrosTest {

    /**
     * Pads valor on the right with spaces to tamanho characters: campo("3.0.1", 10) is "3.0.1"
     * followed by five spaces. A longer value is not cut.
     */
    private static String campo(String valor, int tamanho) {
        return String.format("%-" + tamanho + "s", valor);
    }

    @Test
    void defineParametrosLeCadaCampoNaSuaPosicaoERecusaTextoCurto() {
        // The widths 10+3+3+400+400+7+7 add up to 830 characters. The padded texts must come back
        // trimmed, and "0060000" must read as 60000.
        String param = campo("3.0.1", 10) + "015" + "005" + campo("NOVA VERSAO DISPONIVEL", 400)
                + campo("CRC DESATIVADA", 400) + "0060000" + "0060000";

        Parametros.defineParametros(param, null);

        assertEquals("3.0.1", Parametros.getVersaoServer());
        assertEquals(15, Parametros.getTempoDecorrido());
        assertEquals(5, Parametros.getTolerancia());
        assertEquals("NOVA VERSAO DISPONIVEL", Parametros.getMensagemVersao());
        assertEquals("CRC DESATIVADA", Parametros.getMensagemCRC());
        assertEquals(60000, Parametros.getTimeout());
        assertEquals(60000, Parametros.getCertificadoTimeout());

        // One character short (829 of 830) throws, so the parser needs the whole length.
        assertThrows(StringIndexOutOfBoundsException.class, () -> Parametros.defineParametros(param.substring(0, 829), null));
    }
}
