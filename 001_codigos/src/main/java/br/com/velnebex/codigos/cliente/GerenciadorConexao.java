/*
 * Relays a request string to a server on port 5454 and returns the server's whole reply as text.
 * gerenciar starts a background CRC check without waiting for it, performs the exchange through
 * conectaServidorSND, then runs Parametros.verificaCRCVERSAO and logs the total time.
 * conectaServidorSND catches every exception: the failure is logged, reported through the status
 * channel and turned into the fixed reply "E009".
 */
package br.com.velnebex.codigos.cliente;

import br.com.velnebex.codigos.crc.VerificadorCRC;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.charset.StandardCharsets;

public class GerenciadorConexao 
{
    private final String requisicao;
    private final Log log;

    public GerenciadorConexao(String requisicao, Log log)
    {
        this.requisicao = requisicao;
        this.log = log;
    }

    public String gerenciar()
    {   
        long startTime = System.currentTimeMillis();
        
        // The CRC thread runs in parallel with the network exchange, and gerenciar does not wait
        // for it.
        new Thread(() -> 
        {
            VerificadorCRC verificador = new VerificadorCRC();
            verificador.gerenciaCRC(true,this.log);
        }, "VerificadorCRC").start();
        
        // The server answers UTF-8 XML (its replies are marshalled in UTF-8).
        String retorno = new String(conectaServidorSND(this.requisicao), StandardCharsets.UTF_8);
        
        Parametros.verificaCRCVERSAO(this.log);
        
        long elapsedTime = System.currentTimeMillis() - startTime;
        
        this.log.write("TEMPO TOTAL GASTO: " + elapsedTime + " ms -" + retorno.length());
        
        return retorno;
    } 
    
    public byte[] conectaServidorSND(String envio)
    {
        byte[] bresposta;

        try
        {
            String saddr = Parametros.getEnderecoServerSnd();
            
            // A null or blank address falls back to loopback, and that choice is written back to
            // Parametros so later calls see it.
            if(saddr == null || saddr.trim().length() == 0)
            {
                saddr = "127.0.0.1";
                Parametros.setEnderecoServerSnd("127.0.0.1");
            }
            
            InetAddress addr = InetAddress.getByName(saddr);
            SocketAddress sockaddr = new InetSocketAddress(addr, 5454);
                    
            try (Socket socket = new Socket()) 
            {
                  // The connect timeout is in milliseconds, i.e. 100 seconds.
                  socket.connect(sockaddr, 100000);

                  // The writer uses the platform default charset, while gerenciar decodes the
                  // reply as UTF-8.
                  BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));
                  writer.write(envio);
                  writer.flush();
                                     
                  byte[] buffer = new byte[1024*10];
                  int tamanho = 0;
                        
                  InputStream in = socket.getInputStream();

                  try(ByteArrayOutputStream baos = new ByteArrayOutputStream())
                  {
                        while(true) 
                        {
                            try
                            {
                                // Adds a 100 ms pause before every read so more of the reply can
                                // arrive.
                                Thread.sleep(100);
                            }
                            catch(Exception ex)
                            {
                            }

                            // Each pass stores the chunk read on the previous pass, then reads the
                            // next; tamanho starts at 0, so the first pass stores nothing. E.g.
                            // chunks of 10240 and 3000 bytes followed by end of stream give a
                            // 13240-byte reply.
                            if(tamanho > 0)
                            {
                                baos.write(buffer, 0, tamanho);
                            }

                            tamanho = in.read(buffer);

                            // read returns -1 when the server closes its side, so the reply ends
                            // at connection close; an interrupt flag on the current thread also
                            // stops the loop, and the chunk just read is not stored.
                            if(tamanho <= 0 || Thread.currentThread().isInterrupted())
                            {
                                break;
                            }
                        }

                        bresposta = baos.toByteArray();

                        this.log.write("TAMANHO TESTE:" + bresposta.length);
                     }
                  }
         }
         catch(Exception e)
         {
             this.log.write("Falha ao tentar buscar Applet Cliente", e);
             this.log.enviaStatus("O Servidor onde est\u00e1 conectado o E-CPF n\u00e3o esta dispon\u00edvel na rede");
             bresposta = "E009".getBytes();
         }

         return bresposta;
    }
}
