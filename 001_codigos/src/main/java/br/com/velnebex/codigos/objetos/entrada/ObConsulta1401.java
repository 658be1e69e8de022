/*
 * Builds page addresses for this operation by appending fixed paths to the base link inherited
 * from ObEntrada; it declares no fields, so it carries no XML elements or request body.
 */
package br.com.velnebex.codigos.objetos.entrada;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operacao")
@XmlAccessorType(XmlAccessType.NONE)
public class ObConsulta1401 extends ObEntrada {

    @Override
    public String getLinkPaginaMain() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf3100.asp";
    }

    /**
     * Retorna o Link para chegar ate a pagina de fechamento de aulas.
     *
     * @return Link
     */
    public String getLinkFechamentoAula() {
        return super.getLinkPaginaMain() + "/sdaf/paginas/sdaf3150.asp";
    }

    /**
     * Appends the caller's complemento as given, with no encoding, so it must already hold a valid
     * page name and any query string.
     */
    public String getLinkCurso(String complemento) {
        return super.getLinkPaginaMain() + "/sdaf/paginas/" + complemento;
    }
}
