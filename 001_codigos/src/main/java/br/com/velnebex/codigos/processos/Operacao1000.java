/*
 * Runs a three-screen candidate lookup in one session and fills one ObSaida1000. Screen 1 posts
 * the main query and is parsed by iniciaExtracao. Screen 2 is fetched only when screen 1 showed an
 * occurrence button, and iniciaExtracaoOcorrencia parses it. Screen 3 posts the practical-exam
 * query and is read by iniciaExtracaoExamePratico. All three extract methods read the current page
 * held by the superclass through extraiDado, so each must run right after its screen is loaded. A
 * failed session start or a failed screen 1 parse returns early; the results of screens 2 and 3
 * are ignored, and the call still ends with SUCESSO.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta1000;
import br.com.velnebex.codigos.objetos.saida.ObSaidaFalha;
import br.com.velnebex.codigos.objetos.saida.s1000.CandidatoOcorrencia;
import br.com.velnebex.codigos.objetos.saida.s1000.ObSaida1000;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;
import br.com.velnebex.codigos.utils.StringUtils;

import java.io.FileOutputStream;
import java.util.regex.Pattern;

public class Operacao1000 extends OperacaoSolicitacao {

	/**
	 * Kept with its concrete type so the key and link setters of this query can be used; the
	 * superclass gets the same object.
	 */
	private final ObConsulta1000 consulta;
	/**
	 * Single output object, filled step by step by the three extraction methods and returned in
	 * every branch of processar.
	 */
	private final ObSaida1000 obSaida1000;

	public Operacao1000(final ObConsulta1000 consulta, final Log log) {

		super(consulta, log);
		this.consulta = consulta;
		this.obSaida1000 = new ObSaida1000();
	}

	@Override
	public byte[] processar() throws Exception {

		Parametros.setVerificadorPagina(1);

		if (!iniciaSessao()) {

			log.write("Falha ao tentar iniciar sessão");
			return getDadosRetorno(obSaida1000, "CHAVE_PESQUISA_INVALIDA");
		}

		/*
		 * Tela 1
		 */

		consulta.setChaveConsulta(ObConsulta1000.CHAVE_CONSULTA_DADOS);
		// The body of this GET is discarded; only the request itself comes before the consultation
		// POST.
		getPagina(consulta.getLinkPaginaMain(), "GET");
		// Newlines are stripped and &nbsp; is turned into spaces so the single-line label markers
		// used by extraiDado match.
		setPagina(new String(getPagina(consulta.getLinkConsulta(), "POST"), CODIFICACAO_EU_OCIDENTAL).replaceAll("\n", ""));
		setPagina(getPagina().replaceAll(Pattern.quote("&nbsp;"), " "));
		log.write(getPagina());

		// verificaError inspects the page just set, and a non-null result is returned instead of
		// the candidate data.
		final ObSaidaFalha obFalha = verificaError();

		if (obFalha != null) {
			return getDadosRetorno(obFalha, "ERRO_GENERICO");
		}

		// A parse failure in screen 1 stops here, as the other operations do for a failed
		// extraction.
		if (!iniciaExtracao()) {
			log.write("Erro na extração");
			return getDadosRetorno(obSaida1000, "CHAVE_PESQUISA_INVALIDA");
		}

		/*
		 * Tela 2
		 */
		System.out.println("ocorrencia: " +obSaida1000.isOcorrencia());
		System.out.println("ciretran: " +obSaida1000.getDrsp());
		
		// isOcorrencia only becomes true inside iniciaExtracao, so a failed or skipped screen 1
		// never leads here; the drsp read there is copied into the query for the occurrences
		// request.
		if (obSaida1000.isOcorrencia()) {
			consulta.setChaveConsulta(ObConsulta1000.CHAVE_CONSULTA_OCORRENCIA);
			consulta.setDrsp(obSaida1000.getDrsp());
			// The page is held in a local string rather than set as current, because
			// iniciaExtracaoOcorrencia sets it itself before checking it for errors.
			final String paginaFalha = new String(getPagina(consulta.getLinkOcorrencias(), "POST"), CODIFICACAO_EU_OCIDENTAL)
					.replaceAll("\n", "");
			iniciaExtracaoOcorrencia(paginaFalha);

			log.write(paginaFalha);
		}
		
		
		
		
		/*
		 * Tela 3
		 */
		getPagina(consulta.getLinkExamePratico(), "GET");
		consulta.setChaveConsulta(ObConsulta1000.CHAVE_CONSULTA_EXAME_PRATICO);
		// This replaces whatever page screen 1 or 2 left as current, so the exam extraction below
		// sees only screen 3.
		setPagina(
				new String(getPagina(consulta.getLinkConsultaExamePratico(), "POST"), CODIFICACAO_EU_OCIDENTAL).replaceAll("\n", ""));

		iniciaExtracaoExamePratico();
		
		
		
		return getDadosRetorno(obSaida1000, "SUCESSO");
	}

	/**
	 * Reads the screen 1 labels into obSaida1000 in one pass; any exception, such as a missing
	 * separator in a split cell, is logged and turns into false, leaving fields set before the
	 * failure in place.
	 */
	public boolean iniciaExtracao() {

		try {
			// The page is written to a relative path that is overwritten on each call, and a
			// failure to write it also makes the method return false.
			try (final FileOutputStream fos = new FileOutputStream(".\\consultaCandidato.html")) {
				fos.write(getPagina().getBytes());
			}
			
			System.out.println(getPagina());
			// 1
			String doc = extraiDado(">DRSP / Ciretran:</b></td>", "<td>", "</td>");
			// The cell holds "A - B": drsp becomes "A" and ciretran becomes "B", which may hold a "-"
			// of its own. Without a "-", drspCiretran[1] throws and the method returns false.
			String[] drspCiretran = doc.split("-", 2);
			obSaida1000.setDrsp(drspCiretran[0].trim());
			obSaida1000.setCiretran(drspCiretran[1].trim());

			System.out.println("DRSP" +obSaida1000.getDrsp() );
			System.out.println("DRSP" +obSaida1000.getCiretran() );
			
			obSaida1000.setNome(extraiDado("<b>Nome:</b></td>", "<td>", "</td>"));
			
			System.out.println("Nome:" +obSaida1000.getNome() );

			// If the full label yields nothing, only its tail is tried as the marker.
			String numero = extraiDado("Número Candidato:</b></TD>", "<td>", "</td>");

			if (StringUtils.isNullOrEmpty(numero)) {
				numero = extraiDado("mero:</b></TD>", "<td>", "</td>");
			}

			obSaida1000.setNumero(numero);
			System.out.println("Número:" +obSaida1000.getNumero() );
			obSaida1000.setDataNascimento(extraiDado("Data Nascimento:</b></td>", "<td>", "</td>"));
			System.out.println("Nascimento:" +obSaida1000.getDataNascimento() );
			
			doc = extraiDado("Doc. Identidade:</b></td>", "<td>", "</td>");
			System.out.println("DOC:" +doc);
			// A cell such as "123 Orgão : SSP - UF: SP" gives document "123", issuer "SSP" and UF
			// "SP"; if either separator is absent, index [1] throws and the method returns false.
			String[] identidadeOrgao = doc.split("Orgão :");

			System.out.println("Orgao" +identidadeOrgao[0]);
			obSaida1000.setDocumentoIdentidade(identidadeOrgao[0].trim());

			System.out.println("UF"+identidadeOrgao[1]);
			String[] orgaoUf = identidadeOrgao[1].split("- UF:");
			obSaida1000.setOrgaoIdentidade(orgaoUf[0].trim());
			obSaida1000.setUf(orgaoUf[1].trim());

			obSaida1000.setCpf(extraiDado(">CPF:</b></td>", "<td>", "</td>"));
			System.out.println("CPF" +obSaida1000.getCpf() );
			obSaida1000.setDataCadastro(extraiDado("Data Cadastro:</b></td>", "<td>", "</td>"));
			obSaida1000.setCategoriaPretendida(extraiDado("Categoria Pretendida:</b></td>", "<td>", "</td>"));
			obSaida1000.setCategoriaPermitida(extraiDado("Categoria Permitida:</b></td>", "<td>", "</td>"));

			// 2
			System.out.println("PAGINA 1:" +getPagina() );
			
			obSaida1000.setExamePsicologo(extraiDado("Exame Psicológico:</b></td>", "<td>", "</td>"));
			obSaida1000.setDataValidadePsicologo(extraiDado("Validade Exame Psicológico:</b></td>", "<td>", "</td>"));
			obSaida1000.setResultadoPsicologo(extraiDado("<b>Resultado Ex. Psicológico:</b></td>", "<td>", "</td>"));
			obSaida1000.setExameMedico(extraiDado("dico:</b></td>", "<td>", "</td>"));
			obSaida1000.setDataValidadeMedico(extraiDado("Validade Exame Médico:</b></td>", "<td>", "</td>"));
			obSaida1000.setResultadoMedico(extraiDado("Resultado Ex. Médico:</b></td>", "<td>", "</td>"));

			// 3
			System.out.println("PAGINA 2:" +getPagina() );
			
			obSaida1000.setMaspExaminador(extraiDado("Examinador:</b></td>", "<td>", "</td>"));
			String resultadoExameTeorico = extraiDado("Resultado Ex. Teórico Técnico:</b></td>", "<td>", "</td>");
			
			// Result and date of the theory exam are written only when the result cell is not
			// blank; otherwise both keep their previous values.
			if(!resultadoExameTeorico.trim().isEmpty()) {
				obSaida1000.setResultadoExame(resultadoExameTeorico);
				obSaida1000.setDataExame(extraiDado("Data Exame Teórico Técnico:</b></td>", "<td>", "</td>"));
			}
			
			obSaida1000.setPrimeiroExameLegislador(extraiDado("Primeiro Ex. Teórico Técnico:</b></td>", "<td>", "</td>"));
			// This label's value starts after "</b><td>" rather than "<td>", unlike the other
			// labels.
			obSaida1000.setDataUltimoExameMarcado(extraiDado("Teórico Técnico marcado:", "</b><td>", "</td>"));

			obSaida1000.setTurno(extraiDado("Turno:</b></td>", "<td>", "</td>"));
			obSaida1000.setHora(extraiDado("Hora:</b></td>", "<td>", "</td>"));

			String observacao = extraiDado("Observações:</b></td>", "<td>", "</td>");
			
			// Each found observation becomes the start marker for the next search, so the cell
			// after it is read; the loop stops when extraiDado returns an empty string.
			while (!observacao.isEmpty()) {
				obSaida1000.getObservacoesLegislacao().getObservacoes().add(observacao);
				
				observacao = extraiDado(observacao, "<td>", "</td>");
			}
			
			// The text between value= and onclick= of the centered button marks occurrences; a
			// length above 1 is required, so an empty or one-character value does not count.
			final String ocorrencia = extraiDado("<TD align=center><input type=button", "value=", "onclick=");

			if (ocorrencia.length() > 1) {
				obSaida1000.setOcorrencia(true);
			}

			return true;

		} catch (final Exception e) {
			// The label written to the log is the one the caller sees for every failure in this
			// method.
			log.write("Saida001100.iniciaExtracao()", e);

			return false;
		}
	}

	/**
	 * Reads the occurrences page pg and goes on only when verificaError finds no error on it, and
	 * returns false otherwise. Rows are read as four cells: ordem, data, texto, descricao.
	 */
	public boolean iniciaExtracaoOcorrencia(final String pg) {

		try {
			setPagina(pg);
			final ObSaidaFalha obSaidaFalha = verificaError();
			
			if (obSaidaFalha != null) {
				return false;
			}
			
			try (FileOutputStream fos = new FileOutputStream(".\\consultaCandidatoOcorrencia.html")) {
				fos.write(getPagina().getBytes());
			}
			
			// From here on, the current page is only the table fragment inside the div, with
			// &nbsp; turned into spaces, so the row reads below search that fragment alone.
			setPagina(extraiDado("<div style", "style=\"empty-cells:show\">", "</div>").replaceAll(Pattern.quote("&nbsp;"), " "));
			
			String ordem;
			// The four calls must stay in column order; the loop ends when the first cell of a new
			// row comes back empty.
			while ((ordem = extraiDado("<td width", ">", "<")).length() > 0) {
				final CandidatoOcorrencia cOcorrencia = new CandidatoOcorrencia();
				
				cOcorrencia.setOrdem(ordem);
				cOcorrencia.setData(extraiDado("<td width", ">", "<"));
				cOcorrencia.setTexto(extraiDado("<td width", ">", "<"));
				cOcorrencia.setDescricao(extraiDado("<td width", ">", "<"));
				
				obSaida1000.getOcorrencias().getOcorrencias().add(cOcorrencia);
			}
	
			return true;
		} catch (final Exception e) {
			this.log.write("Saida001101.iniciaExtracaoOcorrencia()", e);
			return false;
		}
	}
	
	/**
	 * Reads the page set in processar for screen 3; an exception is logged and gives false, which
	 * processar ignores.
	 */
	public boolean iniciaExtracaoExamePratico() {

		try {

			obSaida1000.setDataExamePratico(extraiDado("<b>Data Exame Prática Veícular:</b></td>", "<td>", "</td>"));
			// &nbsp; is removed here because this page did not get the cleanup done on screen 1.
			obSaida1000.setTurnoExamePratico(extraiDado("<b>Turno:</b></td>", "<td>", "</td>").replaceAll("&nbsp;", ""));
			obSaida1000.setHoraExamePratico(extraiDado("<b>Hora:</b></td>", "<td>", "</td>").replaceAll("&nbsp;", ""));

			String observacao = extraiDado("Observações:</b></td>", "<td>", "</td>");
			
			// Same chaining as on screen 1: each observation is the marker for the next, and the
			// results go to observacoesPratico instead.
			while (!observacao.isEmpty()) {
				System.out.println("Observacao [" +observacao +"]" );
				obSaida1000.getObservacoesPratico().getObservacoes().add(observacao);
				
				observacao = extraiDado(observacao, "<td>", "</td>");
			}
			
			return true;
		} catch (final Exception e) {
			this.log.write("Saida001101.iniciaExtracaoOcorrencia()", e);
			return false;
		}
	}
}
