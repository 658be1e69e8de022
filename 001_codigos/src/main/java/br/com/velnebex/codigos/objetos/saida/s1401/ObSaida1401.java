/*
 * Root "retorno" response that carries a list of ObCurso. Each entry becomes its own "curso"
 * element directly under the root, with no wrapper element, and each ObCurso nests its own
 * students.
 */
package br.com.velnebex.codigos.objetos.saida.s1401;

import br.com.velnebex.codigos.objetos.saida.ObSaida;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "retorno")
@XmlAccessorType(XmlAccessType.NONE)
public class ObSaida1401 extends ObSaida {

    public ObSaida1401() {
        // Starts with an empty list, so a response with no courses writes no curso elements and
        // callers can add to it without calling the setter first.
        this(new ArrayList<>());
    }

    public ObSaida1401(List<ObCurso> cursos){
        this.cursos = cursos;
    }

    @XmlElement(name = "curso", type = ObCurso.class)
    private List<ObCurso> cursos;

    public List<ObCurso> getCursos() {
        return cursos;
    }

    public void setCursos(List<ObCurso> cursos) {
        this.cursos = cursos;
    }

}
