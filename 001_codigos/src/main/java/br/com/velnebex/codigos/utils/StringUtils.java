package br.com.velnebex.codigos.utils;

public final class StringUtils {

    private StringUtils() {
        throw new IllegalArgumentException("No StringUtils!");
    }

    /**
     * Informa si o objeto esta nulo ou vazio, este ultimo de acordo com o
     * {@link String#trim()}.
     *
     * @param texto a ser verificado o objeto
     * @return {@code true} se o parametro for vazio ou nulo, caso contrário
     * {@code false}
     */
    public static boolean isNullOrEmpty(String texto) {
        return texto == null || texto.trim().isEmpty();
    }

    /**
     * Informa si o objeto esta nulo ou vazio. Este ultimo de acordo com o
     * {@link String#trim()}.
     *
     * @param texto a ser verificado o objeto
     * @return o parametro não nulo e nem vazio
     * @throws IllegalArgumentException se o texto for vazio ou nulo
     */
    public static String requireNonNullOrEmpty(String texto) {
        if (isNullOrEmpty(texto)) {
            throw new IllegalArgumentException("str null or empty!");
        }

        return texto;
    }

    /**
     * With a one-character fill this returns exactly tamanho characters. A "0" fill goes on the
     * left and any other fill on the right: ("42", 5, "0") gives "00042" and ("AB", 4, " ") gives
     * "AB  ". Longer text is cut from the end: ("ABCDEF", 3, "0") gives "ABC". A negative tamanho
     * throws. A longer fill is repeated lfalta times, so the result grows beyond tamanho.
     */
    public static String ajustaTamanho(String texto, int tamanho, String preenchimento) {
        String temp = "";
        int lfalta = tamanho - texto.length();
        if (lfalta < 0) {
            return texto.substring(0, tamanho);
        } else if (lfalta == 0) {
            return texto;
        } else {
            for (int i = 0; i < lfalta; i++) {
                temp += preenchimento;
            }

            if (preenchimento.compareTo("0") == 0) {
                return temp + texto;
            } else {
                return texto + temp;
            }
        }
    }

}
