package stubs.site;

import java.util.Map;

/**
 * One request to the site: method, path, query and form parameters, and the session's state (null
 * without a live session cookie).
 */
public final class Requisicao {

    private final String metodo;
    private final String caminho;
    private final Map<String, String> parametros;
    private final Map<String, String> sessao;
    private String novaSessao;

    Requisicao(String metodo, String caminho, Map<String, String> parametros, Map<String, String> sessao) {
        this.metodo = metodo;
        this.caminho = caminho;
        this.parametros = parametros;
        this.sessao = sessao;
    }

    public String metodo() {
        return metodo;
    }

    public String caminho() {
        return caminho;
    }

    /**
     * The parameter's value, "" when the request does not carry it.
     */
    public String parametro(String nome) {
        return parametros.getOrDefault(nome, "").trim();
    }

    public Map<String, String> sessao() {
        return sessao;
    }

    String novaSessao() {
        return novaSessao;
    }

    void abreSessao(String id) {
        novaSessao = id;
    }
}
