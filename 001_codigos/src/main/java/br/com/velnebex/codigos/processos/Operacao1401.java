/*
 * Logs in, opens the main page and then the class-closing listing. For each link in that listing
 * it builds a course from its name, status and date-time, follows the link, and collects one
 * student per numbered numcpf field on the course page. The extraction helpers all read the shared
 * current page set through setPagina, so the listing is held in a local buffer while the page is
 * swapped for each course. Courses go into the output in listing order and are returned with
 * SUCESSO.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta1401;
import br.com.velnebex.codigos.objetos.saida.s1401.ObAluno;
import br.com.velnebex.codigos.objetos.saida.s1401.ObAlunos;
import br.com.velnebex.codigos.objetos.saida.s1401.ObCurso;
import br.com.velnebex.codigos.objetos.saida.s1401.ObSaida1401;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

public class Operacao1401 extends OperacaoSolicitacao {

    private final ObConsulta1401 consulta;
    private final ObSaida1401 saida;

    public Operacao1401(ObConsulta1401 consulta, Log log) {
        super(consulta, log);
        this.consulta = consulta;
        this.saida = new ObSaida1401();
    }

    @Override
    public byte[] processar() throws Exception {
        Parametros.setVerificadorPagina(1);
        //inicia sessão na pagina.
        if (!iniciaSessao()) {
            return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
        }
        //acessando as outras paginas
        setPagina(new String((getPagina(consulta.getLinkPaginaMain(), "GET")), CODIFICACAO_EU_OCIDENTAL));
        setPagina(new String((getPagina(consulta.getLinkFechamentoAula(), "GET")), CODIFICACAO_EU_OCIDENTAL));
        System.out.println(getPagina());
        String buffer = getPagina();
        System.out.println(buffer);
        while (buffer.contains("<a href")) {
            ObCurso obCurso = new ObCurso();
            // The rest of the listing is made the current page again because the previous pass
            // replaced it with a course page.
            setPagina(buffer);
            obCurso.setNome(extraiDado("<a href='", "<font size=2>", "</font>").trim());
            obCurso.setSituacao(extraiDado("<td>", "<font size=2>", "</font>").trim());
            obCurso.setDataHora(extraiDado("<td>", "<font size=2>", "</font>").trim());
            // Nine is the length of "<a href='", so the buffer now starts at the link target and
            // each pass drops the link it has handled.
            buffer = buffer.substring(buffer.indexOf("<a href='") + 9);
            // For <a href='curso?id=7'> the complement is curso?id=7, the text up to the
            // quote-bracket pair.
            String complemento = buffer.substring(0, buffer.indexOf("'>"));
            setPagina(new String((getPagina(consulta.getLinkCurso(complemento), "GET")), CODIFICACAO_EU_OCIDENTAL));
            //extraindo dados dos alunos
            int count = 1;
            ObAlunos alunos = new ObAlunos();
            // Fields are numbered from 1, so reading stops at the first number that has no numcpf
            // field.
            while (getPagina().contains("numcpf" + count)) {
                ObAluno aluno = new ObAluno();
                aluno.setCpf(extrairInput("numcpf" + count));
                aluno.setTempo(extrairInput("tempoaula" + count));
                aluno.setNome(extraiDado("<td width=\"42%\">", "<font size=2>", "</font>").trim());
                alunos.getAlunos().add(aluno);
                count++;
            }
            obCurso.setAlunos(alunos);
            System.out.println(obCurso.toString());
            saida.getCursos().add(obCurso);
        }
        return getDadosRetorno(saida, "SUCESSO");
    }
}
