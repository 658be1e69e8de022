/*
 * Serves one client connection: reads the request text until the sender pauses, forwards it
 * through GerenciadorConexao, and writes back either that reply or a fixed message from the
 * Parametros reply table. A static flag shared by every handler lets one request be processed at a
 * time, and concurrent callers get the busy reply at once. When run finishes, the socket and the
 * log are closed whatever the outcome.
 */
package br.com.velnebex.codigos.cliente;

import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

public class GerenciadorCliente implements Runnable 
{
    /**
     * Shared by all instances; true while some handler is inside processar.
     */
    private static final AtomicBoolean executandoOperacao = new AtomicBoolean();
    private final Socket socket;
    /**
     * Each handler opens its own Log on the client log path and closes it at the end of run.
     */
    private Log log = new Log(Parametros.getPathLogCliente());

    public GerenciadorCliente(Socket socket)
    {
        this.socket = socket;
        this.log.write("IP PARCEIRO:" + socket.getInetAddress().getHostAddress());
        try {
            this.log.write("IP LOCAL: " + InetAddress.getLocalHost().getHostAddress());
        } catch (UnknownHostException ex) {
            Logger.getLogger(GerenciadorCliente.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void run() 
    {
        try
        {
            this.log.write("Preparando para receber os dados");
            
            try(DataInputStream dis = new DataInputStream(new BufferedInputStream(socket.getInputStream())))
            {
                int length;

                // Blocks until the first byte; a connection closed without data ends here.
                dis.mark(1);
                if(dis.read() < 0)
                {
                    throw new EOFException("Conexão encerrada sem dados");
                }
                dis.reset();

                // A request split over several segments: reads on until 100 ms pass with nothing new.
                ByteArrayOutputStream recebido = new ByteArrayOutputStream();
                do
                {
                    try
                    {
                        Thread.sleep(100);
                    }
                    catch(Exception erroDados)
                    {
                        this.log.write("Falha ao receber dados", erroDados); 
                    }
                    // available() counts bytes already buffered plus those the socket can give
                    // without blocking; on the first pass this includes the byte restored by
                    // reset. E.g. if 300 bytes are there after the first sleep and 200 more after
                    // the second, a third pass that finds 0 ends the loop.
                    length = dis.available();
                    byte[] parte = new byte[length];
                    dis.readFully(parte);
                    recebido.write(parte);
                }
                while(length > 0);
                
                byte[] buffer = recebido.toByteArray();
                
                // Decoded with the platform default charset.
                String entrada = new String(buffer);
                
                this.log.write("Dados recebidos, tamanho String [" + entrada.length() + "]");
                
                // Only the caller that flips the flag from false to true goes on; the finally
                // below clears it even when processing throws, so a failure does not block later
                // requests.
                if(executandoOperacao.compareAndSet(false, true))
                {  
                    try
                    {
                        buffer = processar(entrada);
                    }
                    catch(ClassNotFoundException erroClasse)
                    {
                        this.log.write(erroClasse);

                        // ClassNotFoundException maps to the invalid-operation reply and any other
                        // exception to the search-failure reply; both texts come from
                        // Parametros.getRetornos.
                        buffer = Parametros.getRetornos().getProperty("OPERACAO_INVALIDA").getBytes();
                    }
                    catch(Exception erroProcessamento)
                    {
                        this.log.write(erroProcessamento);
                        buffer = Parametros.getRetornos().getProperty("FALHA_PESQUISA").getBytes();
                    }
                    finally
                    {
                        executandoOperacao.set(false);
                    }
                }
                else
                {
                    buffer = Parametros.getRetornos().getProperty("EXECUTANDO_OPERACAO").getBytes();
                }
                
                this.log.write("Tamanho entrada 2[" + buffer.length + "]");
                              
                // The whole reply is written in one call and flushed before the socket is closed.
                try(DataOutputStream dos = new DataOutputStream(socket.getOutputStream()))
                {
                     dos.write(buffer, 0, buffer.length);
                     dos.flush();
                }
            }
            finally
            {
                socket.close();
            }
            
            this.log.write("Dados enviado com sucesso");
        }
        catch (Exception ex)
        {
            this.log.write("Falha geral no RUN()", ex);
        }
        
        // Reached after both success and the logged failure path, so the log is closed once per
        // handler.
        this.log.fechar();
    }
    
    /**
     * Forwards the text to GerenciadorConexao, sends "FechaTela" on the status channel once a
     * reply exists, and returns the reply as UTF-8 bytes. Exceptions are logged here and rethrown
     * so run can pick the error reply.
     */
    private byte[] processar(String entrada) throws Exception
    {
        try
        {
            this.log.write("String entrada [" + entrada + "]");
            // The status target is set to loopback before the enviaStatus call below.
            this.log.setIpClienteStatus("127.0.0.1");
            
            GerenciadorConexao gerenciador = new GerenciadorConexao(entrada,this.log);
            
            String resp = gerenciador.gerenciar();
            
            this.log.enviaStatus("FechaTela");

            return resp.getBytes(StandardCharsets.UTF_8);
        }
        catch(Exception e)
        {
            this.log.write("FALHA NO PROCESSAMENTO> ", e);
            throw e;
        }
    }
}
