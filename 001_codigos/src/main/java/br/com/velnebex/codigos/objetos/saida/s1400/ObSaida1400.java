/*
 * Root retorno response for a course record: it adds to ObSaida nine text elements about a CFC, a
 * person and a course, then a list of aula entries and a list of legenda entries. Each ObAula is
 * one session and each ObLegenda groups ObValor items, so the XML nests retorno, then aula or
 * legenda, then valor. Every value, including the workload and the percentage, is a string set by
 * the caller; nothing here computes them.
 */
package br.com.velnebex.codigos.objetos.saida.s1400;

import br.com.velnebex.codigos.objetos.saida.ObSaida;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida1400 extends ObSaida {

    /**
     * Every text field is an element, not an attribute, unlike the s1100 types.
     */
    @XmlElement(name = "codigo_cfc")
    private String codigoCFC;
    @XmlElement(name = "nome")
    private String nome;
    @XmlElement(name = "cpf")
    private String cpf;
    @XmlElement(name = "codigo_curso")
    private String codCurso;
    @XmlElement(name = "curso")
    private String curso;
    @XmlElement(name = "carga_horaria")
    private String cargaHoraria;
    @XmlElement(name = "total_carga_horaria")
    private String totalCargaHoraria;
    /**
     * Kept as text; no check ties it to cargaHoraria or totalCargaHoraria.
     */
    @XmlElement(name = "percentual_carga_horaria")
    private String percentualCargaHoraria;
    @XmlElement(name = "mensagem")
    private String mensagem;
    /**
     * Each list item becomes its own aula element directly under retorno, with no wrapper element.
     */
    @XmlElement(name = "aula", type = ObAula.class)
    private List<ObAula> aulas;
    @XmlElement(name = "legenda", type = ObLegenda.class)
    private List<ObLegenda> legendas;

    /**
     * Nine empty strings plus two empty lists, so each text element is written as an empty tag and
     * both lists accept add calls at once.
     */
    public ObSaida1400() {
        this("", "", "", "", "", "", "", "", "", new ArrayList<ObAula>(), new ArrayList<ObLegenda>());
    }

    /**
     * The parameters are positional: nine Strings in field order, then aulas and legendas. Both
     * lists are stored without copying.
     */
    public ObSaida1400(String codigoCFC, String nome, String cpf, String codCurso, String curso, String cargaHoraria, String totalCargaHoraria, String percentualCargaHoraria, String mensagem, List<ObAula> aulas, List<ObLegenda> legendas) {
        this.codigoCFC = codigoCFC;
        this.nome = nome;
        this.cpf = cpf;
        this.codCurso = codCurso;
        this.curso = curso;
        this.cargaHoraria = cargaHoraria;
        this.totalCargaHoraria = totalCargaHoraria;
        this.percentualCargaHoraria = percentualCargaHoraria;
        this.mensagem = mensagem;        
        this.aulas = aulas;
        this.legendas = legendas;
    }

    @Override
    public String toString() {
        // Lists every field except legendas; aulas prints through ObAula.toString for each item.
        return "ObSaida1400{" + "codigoCFC=" + codigoCFC + ", nome=" + nome + ", cpf=" + cpf + ", codCurso=" + codCurso + ", curso=" + curso + ", cargaHoraria=" + cargaHoraria + ", totalCargaHoraria=" + totalCargaHoraria + ", percentualCargaHoraria=" + percentualCargaHoraria + ", mensagem=" + mensagem + ", aulas=" + aulas + '}';
    }
    
    /**
     * Returns the live list, so callers can append legendas directly and they appear in the
     * output.
     */
    public List<ObLegenda> getLegendas() {
        return legendas;
    }

    public void setLegendas(List<ObLegenda> legendas) {
        this.legendas = legendas;
    }
    
    public List<ObAula> getAulas() {
        return aulas;
    }

    public void setAulas(List<ObAula> aulas) {
        this.aulas = aulas;
    }

    public String getCargaHoraria() {
        return cargaHoraria;
    }

    public void setCargaHoraria(String cargaHoraria) {
        this.cargaHoraria = cargaHoraria;
    }

    public String getCodCurso() {
        return codCurso;
    }

    public void setCodCurso(String codCurso) {
        this.codCurso = codCurso;
    }

    public String getCodigoCFC() {
        return codigoCFC;
    }

    public void setCodigoCFC(String codigoCFC) {
        this.codigoCFC = codigoCFC;
    }

    public String getCpf() {
        return cpf;
    }

    public void setCpf(String cpf) {
        this.cpf = cpf;
    }

    public String getCurso() {
        return curso;
    }

    public void setCurso(String curso) {
        this.curso = curso;
    }

    public String getNome() {
        return nome;
    }

    public void setNome(String nome) {
        this.nome = nome;
    }

    public String getPercentualCargaHoraria() {
        return percentualCargaHoraria;
    }

    public void setPercentualCargaHoraria(String percentualCargaHoraria) {
        this.percentualCargaHoraria = percentualCargaHoraria;
    }

    public String getTotalCargaHoraria() {
        return totalCargaHoraria;
    }

    public void setTotalCargaHoraria(String totalCargaHoraria) {
        this.totalCargaHoraria = totalCargaHoraria;
    }
    
    public String getMensagem() {
        return mensagem;
    }

    public void setMensagem(String mensagem) {
        this.mensagem = mensagem;
    }

}
