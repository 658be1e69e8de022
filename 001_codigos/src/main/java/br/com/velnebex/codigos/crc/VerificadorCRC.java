package br.com.velnebex.codigos.crc;

import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.BufferedInputStream;
import java.util.concurrent.TimeUnit;

public class VerificadorCRC {
    
    /**
     * Starts the executable only when it is not already running, then records in Parametros
     * whether it runs after that.
     */
    public void gerenciaCRC ( boolean alerta, Log log  ){

        if ( !verificaExecucaoCRC( log ) ) {
        
            executaCRC( log );
        
            // executaCRC only starts the program, which keeps running, so this second check sees it.
            if ( !verificaExecucaoCRC( log ) ) {
        
                Parametros.setCrcInativa( true );
            
            } else {
            
                Parametros.setCrcInativa( false );            
            }
        } else {            
            Parametros.setCrcInativa( false );            
        }
    }
    
    public boolean verificaExecucaoCRC ( Log log ) {
        Process process;
        
        try {

            // Runs the Windows tasklist command filtered by image name. Its text output is
            // inspected below.
            process = Runtime.getRuntime().exec("tasklist /fi \"Imagename eq CriarRelCenter.exe\"");

            //aguarda o fim do processo
            if (process.waitFor() != 0) {
                // A non-zero exit code from tasklist is treated as not running.
                return false;
            }

            //pega a resposta do metodo tasklist /fi "Imagename eq CriarRelCenter.exe"
            BufferedInputStream in = new BufferedInputStream(process.getInputStream());
            
            //monta o buffer com o tamanho disponivel da resposta
            byte[] result = new byte[in.available()];
            
            //pega os dados da resposta em bytes
            in.read(result);
            
            //converte os dados da resposta em string
            String strResult = new String(result);
            
            // Output with this prefix, or empty output, means not running. Any other text means
            // running.
            if (strResult.startsWith("INFO: nenhuma") || strResult.length() == 0) {
                log.write("A CRC NÃO ESTA RODANDO");
                return false;
            } else {
                return true;
            }

        } catch (Exception ex) {
            log.write("Falha na verificação da CRC", ex);
        }
        
        // Reached only after an exception, which is also treated as not running.
        return false;
    }       
    
    private void executaCRC ( Log log ) {
        //Roda a crc dentro da máquina do usuário por meio do CriarRelCenter.exe
        try {

            // The relative path resolves against the working directory, the same base as the users
            // file.
            Process pr = Runtime.getRuntime().exec("../Relacionamento/CriarRelCenter.exe");

            // The program runs on for as long as the user works: only an exit within a second is
            // reported.
            if (pr.waitFor(1, TimeUnit.SECONDS)) {
                log.write("RETORNO EXEC: "+ pr.exitValue());
            }

        } catch (Exception ex) {
            log.write("Falha na tentativa de ativar a CRC");
        }
    }
}
