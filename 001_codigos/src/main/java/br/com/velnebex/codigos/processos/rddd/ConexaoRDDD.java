/*
 * Opens one TCP connection to a host and port, waiting at most 10 seconds, and writes the outcome
 * to the given Log. conectar is the only method here that touches the network. It stores the new
 * socket in a field, and GerenciadorConexoesRDDD reads that socket through getSocket after a true
 * result. The setters only change the host and port that the next conectar call uses.
 */
package br.com.velnebex.codigos.processos.rddd;

import br.com.velnebex.codigos.utils.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class ConexaoRDDD {
	
	private String enderecoIP;
    private int porta;
    private Socket socket;
    private InetAddress addr;
    private SocketAddress sockaddr;
    private Log log;
    
    /**
     * The Log stays null with this constructor, so a Log must be available before conectar writes
     * to it.
     */
    public ConexaoRDDD(){
    	this.enderecoIP = "";
    	this.porta = 0;
    }
    
    public ConexaoRDDD(String ip, int porta, Log log){
        this.enderecoIP = ip;
        this.porta = porta;
        this.log = log;
    }
    
    /**
     * Returns true only when connect completes within the timeout. A host that cannot be resolved,
     * a refused connection and a timeout all arrive as IOException, so all three log the same
     * message and return false.
     */
    public boolean conectar(){
    	boolean ret = false;
        try {
            addr = InetAddress.getByName(enderecoIP);
            sockaddr = new InetSocketAddress(addr, porta);
            // A fresh socket is created on every call, and the field keeps it even when connecting
            // fails.
            socket = new Socket();
            socket.connect(sockaddr, 10000);
            if (socket.isConnected()) {
            	log.write("CONEXAO RDDD SUCESSO: ["+this.enderecoIP+":"+this.porta+"]");
            	ret = true;
            } else {
               log.write("Falha na conexao RDDD ["+this.enderecoIP+":"+this.porta+"]");
            }
        } catch (IOException ex) {
           log.write("Falha na conexao RDDD ["+this.enderecoIP+":"+this.porta+"]");
        }
        return ret;
    }
    
    public String getEnderecoIP() {
    	return enderecoIP;
    }
    
    public void setEnderecoIP(String enderecoIP) {
    	this.enderecoIP = enderecoIP;
    }
    
    public int getPorta() {
    	return porta;
    }
    
    public void setPorta(int porta) {
    	this.porta = porta;
    }
    
    public Socket getSocket() {
    	return socket;
    }
    
    public void setSocket(Socket sock) {
    	socket = sock;
    }
}
