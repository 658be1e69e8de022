/*
 * Serves two requests on the same main page, chosen by consulta.getChavePesquisa(). FILTROS
 * returns the ciretran, month and year options from the page's selects. CONSULTA posts the
 * productivity query and turns its result table into a header row followed by body rows. Both
 * branches put their result in the retorno list of one ObSaida1020, and any other key returns
 * CHAVE_PESQUISA_INVALIDA.
 */
package br.com.velnebex.codigos.processos;

import br.com.velnebex.codigos.objetos.entrada.ObConsulta1020;
import br.com.velnebex.codigos.objetos.saida.s1020.ObAno;
import br.com.velnebex.codigos.objetos.saida.s1020.ObCabecalho;
import br.com.velnebex.codigos.objetos.saida.s1020.ObCiretran;
import br.com.velnebex.codigos.objetos.saida.s1020.ObCiretrans;
import br.com.velnebex.codigos.objetos.saida.s1020.ObCorpo;
import br.com.velnebex.codigos.objetos.saida.s1020.ObFiltro;
import br.com.velnebex.codigos.objetos.saida.s1020.ObMes;
import br.com.velnebex.codigos.objetos.saida.s1020.ObMeses;
import br.com.velnebex.codigos.objetos.saida.s1020.ObSaida1020;
import br.com.velnebex.codigos.utils.Log;
import br.com.velnebex.codigos.utils.Parametros;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Operacao1020 extends OperacaoSolicitacao {

	private final ObConsulta1020 consulta;

	private final ObSaida1020 saida;

	public Operacao1020(final ObConsulta1020 consulta, final Log log) {
		super(consulta, log);

		this.consulta = consulta;
		this.saida = new ObSaida1020();
	}

	@Override
	public byte[] processar() throws Exception {

		Parametros.setVerificadorPagina(1);

		if (!iniciaSessao()) {

			log.write("Falha ao tentar iniciar sessão");
			return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
		}

		final ObFiltro obFiltro = new ObFiltro();

		/*
		 * Tela 1
		 */
		getPagina(consulta.getLinkPaginaMain(), "GET");
		// The main page is requested twice; only the second response becomes the current page read
		// by the switch branches.
		setPagina(new String(getPagina(consulta.getLinkPaginaMain(), "GET"), CODIFICACAO_EU_OCIDENTAL));

		switch (consulta.getChavePesquisa()) {

		case ObConsulta1020.FILTROS:

			final Map<String, String> opcoesCiretran = extrairSelect("name", "cidade", 0);

			ObCiretrans obCiretrans = new ObCiretrans();

			// Each option becomes one ObCiretran of code and trimmed text, and all of them go into
			// a single ObCiretrans.
			for (final String ciretran : opcoesCiretran.keySet()) {

				final ObCiretran obCiretran = new ObCiretran(ciretran, opcoesCiretran.get(ciretran).trim());

				obCiretrans.getCiretrans().add(obCiretran);
			}

			obFiltro.getCiretrans().add(obCiretrans);

			final Map<String, String> opcoesMes = extrairSelect("name", "mesRef", 0);

			ObMeses obMeses = new ObMeses();

			for (final String mes : opcoesMes.keySet()) {

				final ObMes obMes = new ObMes(mes.trim(), opcoesMes.get(mes).trim());

				obMeses.getCodigo().add(obMes);
			}

			obFiltro.getMeses().add(obMeses);

			/*
			 * Anos
			 */
			final Map<String, String> opcoesAno = extrairSelect("name", "anoRef", 0);

			ObAno obAno = new ObAno();

			// Only the option keys are kept for years, untrimmed, unlike months, which keep both
			// trimmed key and text.
			for (final String ano : opcoesAno.keySet()) {

				obAno.getAno().add(ano);
			}

			obFiltro.getAnos().add(obAno);

			final List<Object> retorno = new ArrayList<>();
			retorno.add(obFiltro);

			// FILTROS sets a fresh list that holds only the filter object.
			saida.setRetorno(retorno);

			return getDadosRetorno(saida, "SUCESSO");

		case ObConsulta1020.CONSULTA:

			final String dadosCfc = extrairInput("cfcfilial");

			// When there is no cfcfilial input, nothing is posted and the reply is still SUCESSO
			// with retorno as it stands.
			if (dadosCfc != null) {

				consulta.setCfcFilial(dadosCfc);
				consulta.setTipoExame(extrairInput("tipoExame"));

				setPagina(new String(getPagina(consulta.getLinkProdutividade(), "POST"), CODIFICACAO_EU_OCIDENTAL));

				System.out.println(getPagina());

				// The result is ignored, so an empty or malformed table still ends in SUCESSO.
				iniciaExtracao();
			}

			return getDadosRetorno(saida, "SUCESSO");

		default:
			return getDadosRetorno(saida, "CHAVE_PESQUISA_INVALIDA");
		}
	}

	public boolean iniciaExtracao() {

		try {

			// The first row is the header and each later row is body; a row with fewer than six
			// cells throws, leaving the rows already added in retorno and returning false.
			final List<String[]> lista = extrairTabela("table", "class", "linhas");

			if (lista.isEmpty()) {
				return false;
			}

			final ObCabecalho cabecalho = new ObCabecalho();

			cabecalho.setNome(lista.get(0)[0]);
			cabecalho.setQuestoes(lista.get(0)[1]);
			cabecalho.setAcertos(lista.get(0)[2]);
			cabecalho.setPorcAcertos(lista.get(0)[3]);
			cabecalho.setErros(lista.get(0)[4]);
			cabecalho.setPorcErros(lista.get(0)[5]);

			saida.getRetorno().add(cabecalho);

			for (int i = 1; i < lista.size(); i++) {

				final ObCorpo corpo = new ObCorpo();

				corpo.setNome(lista.get(i)[0]);
				corpo.setQuestoes(lista.get(i)[1]);
				corpo.setAcertos(lista.get(i)[2]);
				corpo.setPorcAcertos(lista.get(i)[3]);
				corpo.setErros(lista.get(i)[4]);
				corpo.setPorcErros(lista.get(i)[5]);

				saida.getRetorno().add(corpo);
			}

			return true;

		} catch (final Exception e) {
			this.log.write("Saida001100.iniciaExtracao()", e);

			return false;
		}
	}
}
