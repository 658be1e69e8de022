package br.com.velnebex.codigos.objetos.saida;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

/**
 * O objeto contém a saída necessária para o processamento de serviço.
 * Esta classe faz o mapeamento dos campos para ser gerado o XML; 
 */
@XmlAccessorType(XmlAccessType.NONE)
public abstract class ObSaida {
    
    /**
     * Código de retorno
     */
    @XmlAttribute(name = "codigo")
    private String codigoRetorno;

    /**
     * Starts with an empty code, so the codigo attribute is written as an empty value instead of
     * being left out.
     */
    public ObSaida() {
        this("");
    }
    
    /**
     * The code is stored as given. A null value drops the attribute from the XML.
     */
    public ObSaida(String codigoRetorno) {
        this.codigoRetorno = codigoRetorno;
    }    
    
    public String getCodigoRetorno() {
        return codigoRetorno;
    }

    public void setCodigoRetorno(String codigoRetorno) {
        this.codigoRetorno = codigoRetorno;
    }
    
}
