/*
 * Holds one medical exam result as five text values and binds them to XML under a retorno root
 * element. The access type is NONE, so JAXB maps only the annotated fields, and each XML element
 * name comes from its annotation, not from the getter names. The getters and setters only read and
 * write the fields and do no parsing, so dates keep whatever text form the caller supplies. The
 * other classes in this package use the same retorno root name, so the root element alone does not
 * tell which of them a document maps to.
 */
package br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representa um objeto Exame para caso essejão requeridos resultados dos exames.
 */

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObExame {
    /*--------------------------------------------------------------------------------
        ATRIBUTOS
    ---------------------------------------------------------------------------------*/
    @XmlElement(name = "drsp_ciretram")
    private String drspCiretram;

    @XmlElement(name = "data_exame_medico")
    private String dataExameMedico;

    @XmlElement(name = "data_validade_exame")
    private String dataValidExMedico;

    @XmlElement(name = "resultado_exeme_medico")
    private String resultExMedico;

    @XmlElement(name = "data_cadastro")
    private String dataCadastro;

    /**
     * JAXB needs this no-argument constructor to create instances when reading XML; it starts
     * every field as an empty string, so a fresh object writes five empty elements instead of
     * leaving them out.
     */
    public ObExame() {this("", "", "", "", "");}

    /**
     * Stores the arguments in order with no checks; dataExame goes into dataExameMedico, and a
     * null argument makes JAXB leave that element out when writing.
     */
    public ObExame(String drspCiretram,
                   String dataExame,
                   String dataValidExMedico,
                   String resultExMedico,
                   String dataCadastro) {
        this.drspCiretram = drspCiretram;
        this.dataExameMedico = dataExame;
        this.dataValidExMedico = dataValidExMedico;
        this.resultExMedico = resultExMedico;
        this.dataCadastro = dataCadastro;
    }

    public String getDrspCiretram() {
        return drspCiretram;
    }

    public void setDrspCiretram(String drspCiretram) {
        this.drspCiretram = drspCiretram;
    }

    public String getDataExameMedico() {
        return dataExameMedico;
    }

    public void setDataExameMedico(String dataExameMedico) {
        this.dataExameMedico = dataExameMedico;
    }

    public String getDataValidExMedico() {
        return dataValidExMedico;
    }

    public void setDataValidExMedico(String dataValidExMedico) {
        this.dataValidExMedico = dataValidExMedico;
    }

    public String getResultExMedico() {
        return resultExMedico;
    }

    public void setResultExMedico(String resultExMedico) {
        this.resultExMedico = resultExMedico;
    }

    public String getDataCadastro() {
        return dataCadastro;
    }

    public void setDataCadastro(String dataCadastro) {
        this.dataCadastro = dataCadastro;
    }
}
