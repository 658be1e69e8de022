package stubs.site;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import stubs.StandIns;

/**
 * The site's data, stubs/dados.properties (UTF-8): each record is a set of keys TIPO.CHAVE.CAMPO,
 * e.g. candidato.12345678909.nome.
 */
public final class Dados {

    private static final Properties DADOS = new Properties();

    static {
        try (Reader in = Files.newBufferedReader(StandIns.DIR.resolve("dados.properties"), StandardCharsets.UTF_8)) {
            DADOS.load(in);
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    private Dados() {
    }

    public static String valor(String chave) {
        return DADOS.getProperty(chave, "");
    }

    /**
     * The fields of record TIPO.CHAVE, or null when the data holds no such record.
     */
    public static Map<String, String> registro(String tipo, String chave) {
        String prefixo = tipo + "." + chave + ".";
        Map<String, String> campos = new HashMap<>();
        for (String nome : DADOS.stringPropertyNames()) {
            if (nome.startsWith(prefixo)) {
                campos.put(nome.substring(prefixo.length()), DADOS.getProperty(nome));
            }
        }
        return campos.isEmpty() ? null : campos;
    }

    /**
     * The key of the first record of TIPO whose CAMPO equals the value, or null.
     */
    public static String busca(String tipo, String campo, String valor) {
        for (String nome : DADOS.stringPropertyNames()) {
            if (nome.startsWith(tipo + ".") && nome.endsWith("." + campo) && DADOS.getProperty(nome).equals(valor)) {
                return nome.substring(tipo.length() + 1, nome.length() - campo.length() - 1);
            }
        }
        return null;
    }
}
