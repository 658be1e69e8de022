/*
 * Holds psychotechnical exam data (exam date, validity date, result and three license categories:
 * pretendida, permitida and concedida) as text under a retorno root element. Only the annotated
 * fields are bound. The getters and setters read and write them without validation, so dates and
 * category codes stay as the caller wrote them.
 */
package br.com.velnebex.codigos.objetos.saida.s3030.resultadoexame;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Representa um objeto Psicotecnico para caso essejão requeridos resultados dos exames.
 */

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObPsicotecnico {
    /*--------------------------------------------------------------------------------
        ATRIBUTOS
    ---------------------------------------------------------------------------------*/

    @XmlElement(name = "data_exame_psicotecnico")
    private String dataExamePsic;

    @XmlElement(name = "data_validade_psicotecnico")
    private String dataValidadePsic;

    /**
     * The XML element name is the annotation string exactly as written; changing it changes the
     * element that readers of this XML must look for.
     */
    @XmlElement(name = "resultdo_psicotecnico")
    private String resultPsic;

    /**
     * Names a category as text; the class does not check it against the permitida or concedida
     * values.
     */
    @XmlElement(name = "categoria_pretendida")
    private String categPretendida;

    @XmlElement(name = "categoria_permitida")
    private String categPertmitida;

    /**
     * No constructor fills this field, so it is set only through setCategConcedida and stays null,
     * and out of the XML, until then.
     */
    @XmlElement(name = "categoria_concedida")
    private String categConcedida;

    /**
     * Passes empty strings for the five constructor fields, so they appear as empty elements.
     */
    public ObPsicotecnico() {this("", "", "", "", "");}

    /**
     * Arguments are stored in the order dataExamePsic, dataValidadePsic, resultPsic,
     * categPretendida, categPertmitida, with no checks.
     */
    public ObPsicotecnico(String dataExamePsic,
                          String dataValidadePsic,
                          String resultPsic,
                          String categPretendida,
                          String categPertmitida) {
        this.dataExamePsic = dataExamePsic;
        this.dataValidadePsic = dataValidadePsic;
        this.resultPsic = resultPsic;
        this.categPretendida = categPretendida;
        this.categPertmitida = categPertmitida;
    }

    public String getDataExamePsic() {
        return dataExamePsic;
    }

    public void setDataExamePsic(String dataExamePsic) {
        this.dataExamePsic = dataExamePsic;
    }

    public String getDataValidadePsic() {
        return dataValidadePsic;
    }

    public void setDataValidadePsic(String dataValidadePsic) {
        this.dataValidadePsic = dataValidadePsic;
    }

    public String getResultPsic() {
        return resultPsic;
    }

    public void setResultPsic(String resultPsic) {
        this.resultPsic = resultPsic;
    }

    public String getCategPretendida() {
        return categPretendida;
    }

    public void setCategPretendida(String categPretendida) {
        this.categPretendida = categPretendida;
    }

    public String getCategPertmitida() {
        return categPertmitida;
    }

    public void setCategPertmitida(String categPertmitida) {
        this.categPertmitida = categPertmitida;
    }

    public String getCategConcedida() {
        return categConcedida;
    }

    public void setCategConcedida(String categConcedida) {
        this.categConcedida = categConcedida;
    }
}
