package br.com.velnebex.codigos.objetos.saida.exame;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Classe que contém os dados do exame de aptidão do candidato.
 * Este objeto faz o mapeamento dos campos do XML para ser processado;
 */
@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObExame {

    /**
     * Conclusão do Exame.
     */
    @XmlElement(name = "conclusao")
    private char conclusao;
    /**
     * Data de Validade da Aptidão.
     */
    @XmlElement(name = "data_validade")
    private String dataValidade;
    /**
     * Data do exame de aptidão.
     */
    @XmlElement(name = "data_exame")
    private String dataExame;
    /**
     * Categoria permitida.
     */
    @XmlElement(name = "cat_permitida")
    private String catPermitida;
    /**
     * Código da clínica que emitiu a aptidão.
     */
    @XmlElement(name = "codigo_clinica")
    private String codClinica;

    /**
     * Defaults to a space for conclusao and empty strings elsewhere, so every element is present
     * in the XML before anything is filled in. This class does not extend ObSaida, so its retorno
     * root carries no codigo attribute.
     */
    public ObExame() {
        this(' ', "", "", "", "");
    }

    /**
     * Values are stored unchecked. A null string leaves its element out of the XML.
     */
    public ObExame(char conclusao, String dataValidade, String dataExame, String catPermitida, String codClinica) {
        this.conclusao = conclusao;
        this.dataValidade = dataValidade;
        this.dataExame = dataExame;
        this.catPermitida = catPermitida;
        this.codClinica = codClinica;
    }    

    public char getConclusao() {
        return conclusao;
    }

    public void setConclusao(char conclusao) {
        this.conclusao = conclusao;
    }

    public String getDataValidade() {
        return dataValidade;
    }

    public void setDataValidade(String dataValidade) {
        this.dataValidade = dataValidade;
    }

    public String getDataExame() {
        return dataExame;
    }

    public void setDataExame(String dataExame) {
        this.dataExame = dataExame;
    }

    public String getCatPermitida() {
        return catPermitida;
    }

    public void setCatPermitida(String catPermitida) {
        this.catPermitida = catPermitida;
    }

    public String getCodClinica() {
        return codClinica;
    }

    public void setCodClinica(String codClinica) {
        this.codClinica = codClinica;
    }
    
    
}
