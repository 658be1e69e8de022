/*
 * Checks that the CLIENTE port relays a request to the server by requiring that its reply equal
 * the one SERVIDOR gives directly. With the server address set to a host under the reserved
 * example domain, which does not resolve, the reply must be exactly E009. The address is restored
 * in finally so other tests keep relaying.
 */
package br.com.velnebex.codigos;

import static org.junit.jupiter.api.Assertions.assertEquals;

import br.com.velnebex.codigos.utils.Parametros;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class RetransmissaoTest {

    @BeforeAll
    static void inicia() throws Exception {
        ProgramaEmExecucao.iniciar();
    }

    @Test
    void retransmiteAoServidorOuRespondeE009() throws Exception {
        String pedido = "<operacao codigo=\"9999\"/>";
        String direto = ProgramaEmExecucao.envia(ProgramaEmExecucao.SERVIDOR, pedido);
        assertEquals(direto, ProgramaEmExecucao.envia(ProgramaEmExecucao.CLIENTE, pedido));

        String endereco = Parametros.getEnderecoServerSnd();
        try {
            Parametros.setEnderecoServerSnd("servidor.inexistente.example");
            assertEquals("E009", ProgramaEmExecucao.envia(ProgramaEmExecucao.CLIENTE, pedido));
        } finally {
            Parametros.setEnderecoServerSnd(endereco);
        }
    }
}
