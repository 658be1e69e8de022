/*
 * Converts an HTML file to PDF by launching the wkhtmltopdf executable on the source and
 * destination paths. It then reads the tool's merged output until a line reports completion. At
 * that point the caller gets a File for the destination path; the process's exit is not awaited.
 */
package br.com.velnebex.codigos.utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class HtmlToPdf {

    private HtmlToPdf() {
        throw new IllegalArgumentException("No HtmlToPdf!");
    }

    public static File converter(String src, String dst) throws FileNotFoundException, IOException,
            InterruptedException {
        File file = new File(src);
        if (!file.exists()) {
            throw new FileNotFoundException("O arquivo de origem não existe");
        }
        List<String> comando = new ArrayList<>();
        // The executable path is relative to the working directory, so the program must be started
        // from the folder that holds the wkhtmltopdf directory.
        comando.add(".\\wkhtmltopdf\\wkhtmltopdf.exe");
        comando.add(src);
        comando.add(dst);

        ProcessBuilder builder = new ProcessBuilder(comando);
        // Merging stderr into stdout lets the single reader below see the tool's progress lines,
        // including those it prints on stderr.
        builder.redirectErrorStream(true);
        Process process = builder.start();
        System.out.println("exec ok");
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

        String valor;

        // aguarda o wkhtmltopdf informar "done" na saída
        do {
            // readLine blocks until the tool prints a line. Matching is case-insensitive, so a
            // line containing "Done" also ends the loop.
            valor = reader.readLine();
            System.out.println("valor [" + valor + "]");
            Thread.sleep(1);
        } while (valor != null && !valor.toLowerCase().contains("done"));
        // The output ended without "done": the tool exited or failed before converting.
        if (valor == null) {
            throw new IOException("O wkhtmltopdf terminou sem concluir a conversão");
        }
        System.out.println("arquivo liberado ok");
        return new File(dst);
    }
}
