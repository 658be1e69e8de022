/*
 * Normalizes and converts dd/MM/yyyy date strings. correctDate zero-pads the day and month, and
 * brToEnDate reorders a padded date into yyyyMMdd by fixed character positions. decodeHtmlDate
 * URL-decodes a date whose slashes arrived as %2F. brToEnDate needs the padded form, so unpadded
 * input has to go through correctDate first.
 */
package br.com.velnebex.codigos.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Objects;

/**
 * Classe utilitária para datas.
 *
 */
public final class DateUtils {

    /**
     * @param data aceita a data no formato dd/MM/yyyy ou dd/M/yyyy ou d/M/yyyy ou d/MM/yyyy
     * @return data no formato dd/MM/yyyy
     */
    public static String correctDate(String data) {
        // split drops trailing empty parts, so "7/3/" yields two parts and is rejected below. A
        // null date throws NullPointerException here.
        String[] dataArray = Objects.requireNonNull(data).split("/");

        if (dataArray.length != 3) {
            throw new IllegalArgumentException("A data não contém \"/\".");
        }
        StringBuilder sbData = new StringBuilder();
        // Only parts shorter than two characters get one leading zero, so "7/3/yyyy" becomes
        // "07/03/yyyy". The year part is copied unchanged.
        if (dataArray[0].length() < 2) {
            sbData.append("0");
        }
        sbData.append(dataArray[0]).append("/");
        if (dataArray[1].length() < 2) {
            sbData.append("0");
        }
        sbData.append(dataArray[1]).append("/").append(dataArray[2]);

        return sbData.toString();
    }

    /**
     * Throwing keeps the class from being instantiated, even by reflection.
     */
    private DateUtils() {
        throw new IllegalArgumentException("No DateUtils!");
    }

    /**
     * Converte a data no formato dd/MM/aaaa para yyyyMMdd
     *
     * @param date
     * @return
     */
    public static String brToEnDate(String date) {
        if (null == date || date.length() != 10) {
            throw new IllegalArgumentException("Invalid date!");
        }
        // Positions are fixed and the separators are not checked: "07/03/yyyy" gives day 07 and
        // month 03, and returns "yyyy0307".
        String day = date.substring(0, 2);
        String month = date.substring(3, 5);
        String year = date.substring(6, date.length());

        return year + month + day;
    }

    public static String decodeHtmlDate(String date, String encoding) {
        // Only the exact upper-case %2F marker triggers decoding. On an unsupported encoding the
        // stack trace is printed and the original string is returned.
        if (date != null && date.contains("%2F")) {
            try {
                return URLDecoder.decode(date, encoding);
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
            }
        }
        return date;
    }

}
