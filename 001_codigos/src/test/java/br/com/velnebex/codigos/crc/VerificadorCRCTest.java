/*
 * Checks that VerificadorCRC.gerenciaCRC launches the CRC executable and returns without waiting
 * for it to exit.
 */
package br.com.velnebex.codigos.crc;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import br.com.velnebex.codigos.ProgramaEmExecucao;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;

import org.junit.jupiter.api.Test;

class VerificadorCRCTest {

    @Test
    void iniciarACrcNaoEsperaQueElaTermine() throws Exception {
        ProgramaEmExecucao.iniciar();
        // the CRC program runs for as long as the user works
        Path crc = Path.of("../Relacionamento/CriarRelCenter.exe");
        Files.createDirectories(crc.getParent());
        // The executable is a shell script that sleeps for 30 seconds. The 10-second preemptive
        // timeout therefore fails the test if gerenciaCRC blocks until the script ends.
        Files.writeString(crc, "#!/bin/sh\nsleep 30\n");
        crc.toFile().setExecutable(true);
        try {
            assertTimeoutPreemptively(Duration.ofSeconds(10),
                    () -> new VerificadorCRC().gerenciaCRC(false, new Log(Parametros.getPathLog())));
        } finally {
            // Deleted in finally so a failed or timed-out run does not leave the script behind.
            Files.delete(crc);
        }
    }
}
