/*
 * Runs an external certificate program with fixed arguments and a URL, waits up to 60 seconds for
 * it to exit, then reads its reply from a file the program leaves in the working directory.
 * gerenciar launches the process and stores the file contents in the shared response field.
 * getResponse is meant to be called after it: it formats that field into a request body and writes
 * the result back into the field. lerArquivo is the step between the two and returns an empty
 * string when the file can't be read.
 */
package br.com.velnebex.codigos.certificado;

import br.com.velnebex.codigos.utils.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class GerenciadorCertificadoExterno
{

    private final String senha;
    private final String challenger;
    private final String pass = "SENHA_CERTIFICADO";
    private final String comando = ".\\certificado_prodesp.exe";
    private final Log log;
    private volatile String response;
    
    public GerenciadorCertificadoExterno(Log log)
    {
        this.log = Objects.requireNonNull(log);
        this.challenger = "challenger";
        this.senha = "senha";
    }

    public boolean gerenciar()
    {
        
        long startTime = System.currentTimeMillis();
        
        try
        {
            String url = "http://server1.example/cnhsystem/cnhsystem.html";
            // The executable path is relative, so it resolves against the JVM's working directory;
            // arguments are passed in order: the pass constant, challenger, senha, then the URL.
            ProcessBuilder processBuilder = new ProcessBuilder(comando, pass, challenger, senha, url);
            Process process = processBuilder.start( ); 
            
            boolean sucesso = process.waitFor(60, TimeUnit.SECONDS);
            
            // A wait that runs out or a nonzero exit code makes gerenciar log the elapsed time and
            // return false.
            if(!sucesso || process.exitValue() != 0)
            { 
                long elapsedTime = System.currentTimeMillis() - startTime;
                this.log.write("Sistema certecrv retornou: " + process.exitValue() + ".Tempo ocorrido: " + elapsedTime);
                return false;            
            }
            
            response = lerArquivo();
            
            // A reply of just "9", ignoring surrounding whitespace, is logged as a timeout of the
            // certification system and counts as failure.
            if(response.trim().equals("9"))
            {
                long elapsedTime = System.currentTimeMillis() - startTime;
                this.log.write("TIMEOUT NO SISTEMA DE CERTIFICACAO. TEMPO OCORRIDO: " + elapsedTime);
                return false;  
            }
            else            
            {
                System.out.println("CERTIFICADO CAPTURADO> " + response);
                
                return true;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            this.log.write("Falha na busca do certificado externo");
            this.log.write(ex);
            return false;
        }
    }

    public String lerArquivo()
    {
        try(FileInputStream in = new FileInputStream(new File("certprodesp.ret")))
        {
            // The array is sized from available(), so one read takes the file as the stream
            // reports it; the bytes decode with the platform default charset.
            byte[] result = new byte[in.available()];
            in.read(result);
            return new String(result);
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            this.log.write("Falha ao ler o arquivo de resposta");
            this.log.write(ex);
            return "";
        }
    }

    public String getResponse()
    {
        try
        {
            System.out.println("TAMANHO: " + this.response.length());
            // Drops the last two characters and prefixes the form fields; e.g. a 10-character
            // reply keeps its first 8. The result replaces the field, so each further call formats
            // the already formatted value again. A reply shorter than 2 characters, or a null one
            // before gerenciar has run, throws and yields "".
            this.response = "content=detran&signature=" + this.response.substring(0, this.response.length() - 2);
            return this.response;
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            this.log.write(ex);
            return "";
        }
    }
}
