package br.com.velnebex.codigos.objetos.saida.s1000;

import br.com.velnebex.codigos.objetos.saida.ObSaida;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Classe que contém os dados do candidato.
 * Este objeto faz o mapeamento dos campos do XML para ser processado;
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida1000 extends ObSaida {

    /**
     * Nome do Candidato.
     */
    @XmlElement(name = "nome")
    private String nome;
    /**
     * Número do candidato.
     */
    @XmlElement(name = "numero")
    private String numero;
    /**
     * Data de Nascimento do Candidato. 
     */
    @XmlElement(name = "data_nascimento")
    private String dataNascimento;
    /**
     * Documento de identidade do candidato.
     */
    @XmlElement(name = "documento")
    private String documentoIdentidade;
    /**
     * Órgão emissor do documento do candidato.
     */
    @XmlElement(name = "orgao")
    private String orgaoIdentidade;
    /**
     * Unidade Federativa do Orgão Emissor.
     */
    @XmlElement(name = "uf")
    private String uf;
    /**
     * CPF do Candidato.
     */
    @XmlElement(name = "cpf")
    private String cpf;
    /**
     * Número da DRSP.
     */
    @XmlElement(name = "drsp")
    private String drsp;
    /**
     * Código do CIRETRAN ao qual o candidato está vinculado.
     */
    @XmlElement(name = "ciretran")
    private String ciretran;
    /**
     * Código de identificação do Exame médico ao qual o candidato foi submetido.
     */
    @XmlElement(name = "exame_medico")
    private String exameMedico;
    /**
     * Data de Validade do Exame Médico.
     */
    @XmlElement(name = "data_validade_medico")
    private String dataValidadeMedico;
    /**
     * Resultado emitido pelo médico após a realização do exame.
     */
    @XmlElement(name = "resultado_medico")
    private String resultadoMedico;
    /**
     * Código de identificação do Exame Psicológico ao qual o candidato foi submetido.
     */
    @XmlElement(name = "exame_psicologo")
    private String examePsicologo;
    /**
     * Data de Validade do Exame Psicológico.
     */
    @XmlElement(name = "data_validade_psicologo")
    private String dataValidadePsicologo;
    /**
     * Resultado emitido pelo psicólogo após a realização do exame.
     */
    @XmlElement(name = "resultado_psicologo")
    private String resultadoPsicologo;
    /**
     * Data de cadastro do candidato. 
     */
    @XmlElement(name = "data_cadastro")
    private String dataCadastro;
    /**
     * Categoria para qual o candidato está aspirando.
     */
    @XmlElement(name = "categoria_pretendida")
    private String categoriaPretendida;
    /**
     * Categoria Permitida.
     */
    @XmlElement(name = "categoria_permitida")
    private String categoriaPermitida;
    /**
     * Data do exame teórico.
     */
    @XmlElement(name = "data_exame")
    private String dataExame;
    /**
     * Código do Examinador.
     */
    @XmlElement(name = "masp_examinador")
    private String maspExaminador;
    /**
     * Resultado obtido no exame teórico. 
     */
    @XmlElement(name = "resultado_exame")
    private String resultadoExame;
    /**
     * Informa se é o primeiro exame de legislação do candidato.
     */
    @XmlElement(name = "primeiro_exame_legislador")
    private String primeiroExameLegislador;
    
    /**
     * Data referente a última marcação de exame teórico do candidato.
     */
    @XmlElement(name = "data_ultimo_exame_marcado")
    private String dataUltimoExameMarcado;
    /**
     * Turno do dia ao qual o exame teórico será realizado. 
     */
    @XmlElement(name = "turno")
    private String turno;
    /**
     * Horário no qual o exame teórico será realizado.
     */
    @XmlElement(name = "hora")
    private String hora;
    
    /**
     * Categoria que foi concedida ao candidato.
     */
    @XmlElement(name = "categoria_concedida")
    private String categoriaConcedida;
    

    /**
     * Data em que o exame prático será realizado
     */ 
    @XmlElement(name = "data_exame_pratica_veicular")
    private String dataExamePratico;

    /**
     * Turno do dia ao qual o exame prático será realizado
     */
    @XmlElement(name = "turno_exame_pratico")
    private String turnoExamePratico;

    /**
     * Horário no qual o exame prático será realizado
     */
    @XmlElement(name = "hora_exame_pratico")
    private String horaExamePratico;
    
    /**
     * Observações referentes ao exame teórico.
     */
    @XmlElement(name = "observacoes_legislacao", type = Observacoes.class)
    private Observacoes observacoesLegislacao;

    /**
     * Observações referentes ao exame prático.
     */
    @XmlElement(name = "observacoes_pratico", type = Observacoes.class)
    private Observacoes observacoesPratico;

    /**
     * Lista de Ocorrências relacionadas ao candidato.
     */
    @XmlElement(name = "ocorencias", type = CandidatoOcorrencias.class)
    private CandidatoOcorrencias ocorrencias;
    
    /**
     * Indica se existe ocorrência ou não.
     */
    private boolean ocorrencia;
    

    /**
     * The implicit super call sets the return code to an empty string before the defaults below
     * are applied.
     */
    public ObSaida1000() {
        inicializa();
    }

    /**
     * Método que inicializa as variáveis da classe com valores padrão.
     */
    private void inicializa() {
        // Empty strings are written as empty elements. dataNascimento, drsp, ciretran,
        // categoriaConcedida and the three practical exam fields are not set here. They stay null
        // and are left out of the XML until a value is set.
        nome = "";
        numero = "";
        documentoIdentidade = "";
        orgaoIdentidade = "";
        uf = "";
        cpf = "";
        exameMedico = "";
        dataValidadeMedico = "";
        resultadoMedico = "";
        examePsicologo = "";
        dataValidadePsicologo = "";
        resultadoPsicologo = "";
        dataCadastro = "";
        categoriaPretendida = "";
        categoriaPermitida = "";
        dataExame = "";
        maspExaminador = "";
        resultadoExame = "";
        primeiroExameLegislador = "";
        dataUltimoExameMarcado = "";
        turno = "";
        hora = "";
        // Both observation objects and the occurrence wrapper are created up front. Their getters
        // therefore return non-null values that callers can fill in directly.
        observacoesLegislacao = new Observacoes();
        observacoesPratico = new Observacoes();
        ocorrencias = new CandidatoOcorrencias();
        // ocorrencia has no @XmlElement, so with access type NONE it never reaches the XML.
        // Nothing here derives it from the occurrence list, so the caller must keep the flag in
        // step with the list.
        ocorrencia = false;
    }

    /**
     * Setters store values as given. A null string removes its element from the XML, unlike the
     * empty-string default, which writes an empty element.
     */
    public String getCategoriaPermitida() {
        return categoriaPermitida;
    }

    public void setCategoriaPermitida(String categoriaPermitida) {
        this.categoriaPermitida = categoriaPermitida;
    }

    public String getCategoriaPretendida() {
        return categoriaPretendida;
    }

    public void setCategoriaPretendida(String categoriaPretendida) {
        this.categoriaPretendida = categoriaPretendida;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(String dataCadastro) {
        this.dataCadastro = dataCadastro;
    }

    public String getDataExame() {
        return dataExame;
    }

    /**
     * All dates here are plain strings, and no format is checked or converted.
     */
    public void setDataExame(String dataExame) {
        this.dataExame = dataExame;
    }

    public String getDataUltimoExameMarcado() {
        return dataUltimoExameMarcado;
    }

    public void setDataUltimoExameMarcado(String dataUltimoExameMarcado) {
        this.dataUltimoExameMarcado = dataUltimoExameMarcado;
    }

    public String getDataValidadeMedico() {
        return dataValidadeMedico;
    }

    public void setDataValidadeMedico(String dataValidadeMedico) {
        this.dataValidadeMedico = dataValidadeMedico;
    }

    public String getDataValidadePsicologo() {
        return dataValidadePsicologo;
    }

    public void setDataValidadePsicologo(String dataValidadePsicologo) {
        this.dataValidadePsicologo = dataValidadePsicologo;
    }

    public String getDocumentoIdentidade() {
        return documentoIdentidade;
    }

    public void setDocumentoIdentidade(String documentoIdentidade) {
        this.documentoIdentidade = documentoIdentidade;
    }

    public String getExameMedico() {
        return exameMedico;
    }

    public void setExameMedico(String exameMedico) {
        this.exameMedico = exameMedico;
    }

    public String getExamePsicologo() {
        return examePsicologo;
    }

    public void setExamePsicologo(String examePsicologo) {
        this.examePsicologo = examePsicologo;
    }

    public String getHora() {
        return hora;
    }

    public void setHora(String hora) {
        this.hora = hora;
    }

    public String getMaspExaminador() {
        return maspExaminador;
    }

    public void setMaspExaminador(String maspExaminador) {
        this.maspExaminador = maspExaminador;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public String getOrgaoIdentidade() {
        return orgaoIdentidade;
    }

    public void setOrgaoIdentidade(String orgaoIdentidade) {
        this.orgaoIdentidade = orgaoIdentidade;
    }

    public String getPrimeiroExameLegislador() {
        return primeiroExameLegislador;
    }

    public void setPrimeiroExameLegislador(String primeiroExameLegislador) {
        this.primeiroExameLegislador = primeiroExameLegislador;
    }

    public String getResultadoExame() {
        return resultadoExame;
    }

    public void setResultadoExame(String resultadoExame) {
        this.resultadoExame = resultadoExame;
    }

    public String getResultadoMedico() {
        return resultadoMedico;
    }

    public void setResultadoMedico(String resultadoMedico) {
        this.resultadoMedico = resultadoMedico;
    }

    public String getResultadoPsicologo() {
        return resultadoPsicologo;
    }

    public void setResultadoPsicologo(String resultadoPsicologo) {
        this.resultadoPsicologo = resultadoPsicologo;
    }

    public String getTurno() {
        return turno;
    }

    public void setTurno(String turno) {
        this.turno = turno;
    }

    public String getUf() {
        return uf;
    }

    public void setUf(String uf) {
        this.uf = uf;
    }

    /**
     * The wrapper element is named ocorencias, as spelled in the annotation. Changing that name,
     * not the field name, changes the XML produced.
     */
    public CandidatoOcorrencias getOcorrencias() {
        return ocorrencias;
    }

    /**
     * Passing null removes the ocorencias element entirely and leaves isOcorrencia unchanged.
     */
    public void setOcorrencias(CandidatoOcorrencias ocorrencias) {
        this.ocorrencias = ocorrencias;
    }

    public boolean isOcorrencia() {
        return ocorrencia;
    }

    public void setOcorrencia(boolean ocorrencia) {
        this.ocorrencia = ocorrencia;
    }

    public String getCiretran() {
        return ciretran;
    }

    public void setCiretran(String ciretran) {
        this.ciretran = ciretran;
    }

    public String getDataNascimento() {
        return dataNascimento;
    }

    public void setDataNascimento(String dataNascimento) {
        this.dataNascimento = dataNascimento;
    }

    public String getDrsp() {
        return drsp;
    }

    public void setDrsp(String drsp) {
        this.drsp = drsp;
    }

    public Observacoes getObservacoesLegislacao() {
        return observacoesLegislacao;
    }

    /**
     * As with the other setters, null removes the observacoes_legislacao element.
     */
    public void setObservacoesLegislacao(Observacoes observacoes) {
        this.observacoesLegislacao = observacoes;
    }

    public String getCategoriaConcedida() {
        return categoriaConcedida;
    }

    public void setCategoriaConcedida(String categoriaConcedida) {
        this.categoriaConcedida = categoriaConcedida;
    }

    /**
     * Written as data_exame_pratica_veicular. The data_exame element belongs to the theory exam
     * date.
     */
    public String getDataExamePratico() {
        return dataExamePratico;
    }

    public void setDataExamePratico(String dataExamePratico) {
        this.dataExamePratico = dataExamePratico;
    }

    public String getTurnoExamePratico() {
        return turnoExamePratico;
    }

    public void setTurnoExamePratico(String turnoExamePratico) {
        this.turnoExamePratico = turnoExamePratico;
    }

    public String getHoraExamePratico() {
        return horaExamePratico;
    }

    public void setHoraExamePratico(String horaExamePratico) {
        this.horaExamePratico = horaExamePratico;
    }

    public Observacoes getObservacoesPratico() {
        return observacoesPratico;
    }

    public void setObservacoesPratico(Observacoes observacoesPratico) {
        this.observacoesPratico = observacoesPratico;
    }
    
    
}
