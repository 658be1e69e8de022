/*
 * Runs one "3020" operation by hand, then posts that query to the link it carries over HTTPS and
 * writes the reply to a file in a temp folder, named after the CPF number. main builds Main,
 * initialises Sessao and Parametros, fills an ObConsulta3020 and hands it with a Log to
 * Operacao3020. After processar, the object supplies the link, and its toString is the POST body.
 * getPagina sends that body with the cookie from Sessao, so Sessao must be initialised first;
 * criarArquivo and salvarArquivo then store the bytes.
 */
package br.com.velnebex.codigos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta3020;
import br.com.velnebex.codigos.processos.Operacao3020;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;
import br.com.velnebex.codigos.utils.Sessao;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class InitTeste {

    public static void main(String[] args ){
        try{
            // Only constructs Main; its static main is not called, so no server or client thread
            // starts here.
            new Main();
            Sessao.inicializar();
            Parametros.inicializar();
            ObConsulta3020 ob3020 = new ObConsulta3020();
            ob3020.setOperacao("3020");
            ob3020.setNumeroCpf("12345678909");
            Log log = new Log("log");
            Operacao3020 op = new Operacao3020(ob3020,log);
            System.out.println("passou1");
            op.processar();
            System.out.println("passou2");

            // The link is read after processar; an empty toString makes getPagina skip writing a
            // body.
            byte[] conteudo = getPagina(ob3020.getLinkConsulta(),"POST",ob3020.toString());
            File pdf = criarArquivo(ob3020.getNumeroCpf() + ".pdf");
            salvarArquivo(pdf,conteudo);
            System.out.println(new String(conteudo));
        }catch(Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Returns the body as raw bytes: each char read through ISO-8859-1 is written as one byte, and
     * that charset maps every byte to the char of the same value, so the bytes come back
     * unchanged.
     */
    public static byte[] getPagina(String link,String metodo, String entrada) throws Exception{
        //gerar o objeto de conexão da url e dizer que desejamos acessa-la
        HttpsURLConnection conexao = (HttpsURLConnection) new URL(link).openConnection();
        conexao.setDoInput(true);
        conexao.setDoOutput(true);
        //dizer o método que desejamos usar
        conexao.setRequestMethod(metodo);
        //a sessão aberta pela operação
        conexao.setRequestProperty("Cookie", Sessao.getCookie());
                //executar
        conexao.connect();

        //Enviar parametros 
        if(metodo.compareTo("POST")==0 && !entrada.isEmpty()){
            OutputStreamWriter osw = new OutputStreamWriter(conexao.getOutputStream());
            osw.write(entrada);
            System.out.println("ENTRADA> " + entrada);
            osw.flush();
        }

        // Index 0 is the status line, then up to nine headers; getHeaderField gives null past the
        // last header, so short replies print "null".
        for(int i = 0;i < 10;i++){
            System.out.println(conexao.getHeaderField(i));
        }

        //ler o retorno da conexão pelo inputstream
        BufferedReader bf = new BufferedReader(new InputStreamReader(conexao.getInputStream(),"ISO-8859-1"));
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int line = 0;                
        while((line=bf.read())!=-1){
            baos.write(line);
        }
        
        byte[] resp = baos.toByteArray();
        
        bf.close();
        conexao.disconnect();

        return resp;
    }

    public static File criarArquivo(String arquivo) {
        // The relative folder is resolved against the working directory, and mkdir creates only
        // this one level.
        File f = new File(".\\temp\\");
        if (!f.exists()){
            f.mkdir();
        }
        return new File(".\\temp\\" + arquivo);
    }
    public static void salvarArquivo(File arquivo, byte[] conteudo) throws Exception{
        // Opening the stream replaces any existing file, so a second run for the same CPF
        // overwrites the earlier PDF.
        FileOutputStream fos = new FileOutputStream(arquivo);
        fos.write(conteudo, 0, conteudo.length);
        fos.flush();
        fos.close();
    }
}
