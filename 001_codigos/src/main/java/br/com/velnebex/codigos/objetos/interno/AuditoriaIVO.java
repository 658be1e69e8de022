/*
 * Holds two integer identifiers and a growing list of problem codes for one audit record. Both
 * identifiers start at zero and the list starts empty. Codes arrive as ints through setProblema
 * and are kept as decimal text, in insertion order, with duplicates kept.
 */
package br.com.velnebex.codigos.objetos.interno;

import java.util.ArrayList;
import java.util.List;

public class AuditoriaIVO {

    private int idAutuacoes;
    private int idNumeracao;
    private final List<String> listProblemas;

    public AuditoriaIVO() {
        idAutuacoes = 0;
        idNumeracao = 0;
        listProblemas = new ArrayList<String>();
    }

    @Override
    public String toString() {
        return "AuditoriaIVO{" + "idAutuacoes=" + idAutuacoes + ", idNumeracao=" + idNumeracao + ", listProblemas=" + listProblemas + '}';
    }

    public int getIdAutuacoes() {
        return idAutuacoes;
    }

    public void setIdAutuacoes(int idAutuacoes) {
        this.idAutuacoes = idAutuacoes;
    }

    public int getIdNumeracao() {
        return idNumeracao;
    }

    public void setIdNumeracao(int idNumeracao) {
        this.idNumeracao = idNumeracao;
    }

    /**
     * Returns the list held by this object, not a copy, so a caller's changes show up here and in
     * toString.
     */
    public List<String> getProblemas() {
        return listProblemas;
    }

    /**
     * Each call appends rather than replaces: calling with 7 and then 12 leaves ["7", "12"].
     */
    public void setProblema(int problema) {
        listProblemas.add("" + problema);
    }

}
