package stubs;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes the plain PDF documents the site stand-in answers (guides, bulletins): one page, one line
 * of ASCII text per entry, Helvetica 11.
 */
public final class Pdf {

    private Pdf() {
    }

    public static byte[] gera(List<String> linhas) {
        StringBuilder texto = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL\n");
        for (String linha : linhas) {
            texto.append('(').append(ascii(linha)).append(") Tj T*\n");
        }
        texto.append("ET");
        String[] objetos = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> "
                    + "/Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + texto.length() + " >>\nstream\n" + texto + "\nendstream"};
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> posicoes = new ArrayList<>();
        escreve(pdf, "%PDF-1.4\n");
        for (int i = 0; i < objetos.length; i++) {
            posicoes.add(pdf.size());
            escreve(pdf, (i + 1) + " 0 obj\n" + objetos[i] + "\nendobj\n");
        }
        int xref = pdf.size();
        escreve(pdf, "xref\n0 " + (objetos.length + 1) + "\n0000000000 65535 f \n");
        for (int posicao : posicoes) {
            escreve(pdf, String.format("%010d 00000 n \n", posicao));
        }
        escreve(pdf, "trailer\n<< /Size " + (objetos.length + 1) + " /Root 1 0 R >>\nstartxref\n" + xref + "\n%%EOF\n");
        return pdf.toByteArray();
    }

    /**
     * Accents are dropped (the program re-encodes the text it reads), and the PDF string
     * delimiters are escaped.
     */
    private static String ascii(String linha) {
        String semAcento = java.text.Normalizer.normalize(linha, java.text.Normalizer.Form.NFD)
                .replaceAll("[^\\x20-\\x7E]", "");
        return semAcento.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    private static void escreve(ByteArrayOutputStream pdf, String texto) {
        pdf.writeBytes(texto.getBytes(StandardCharsets.US_ASCII));
    }
}
