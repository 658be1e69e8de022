/*
 * Carries one operation log entry: operation and return identifiers, a timestamp string, an
 * argument and an origin. The no-argument constructor stamps the current clock through
 * defineDataHora and sets origem to "1". The four-argument constructor takes the timestamp as
 * given and leaves origem null. defineDataHora can be called again later to restamp an existing
 * entry.
 */
package br.com.velnebex.codigos.objetos.interno;

import java.util.Date;

/**
 * Objeto LogOperacoes, é o objeto individual que define a operação e a data.
 */
public class LogOperacoesIVO {

    private int idOperacoes;
    private int idRetornos;
    private String dataHoraEquipamento;
    private String argumento;
    private String origem;

    /**
     * origem is not assigned here, so it stays null until setOrigem is called.
     */
    public LogOperacoesIVO(int idOperacoes, int idRetornos, String dataHoraEquipamento, String argumento) {
        this.idOperacoes = idOperacoes;
        this.idRetornos = idRetornos;
        this.dataHoraEquipamento = dataHoraEquipamento;
        this.argumento = argumento;
    }

    public LogOperacoesIVO() {
        idOperacoes = 0;
        idRetornos = 0;
        defineDataHora();
        argumento = "";
        origem = "1";
    }

    public String getArgumento() {
        return argumento;
    }

    public void setArgumento(String argumento) {
        this.argumento = argumento;
    }

    public String getDataHoraEquipamento() {
        return dataHoraEquipamento;
    }

    public void setDataHoraEquipamento(String dataHoraEquipamento) {
        this.dataHoraEquipamento = dataHoraEquipamento;
    }

    public int getIdOperacoes() {
        return idOperacoes;
    }

    public void setIdOperacoes(int idOperacoes) {
        this.idOperacoes = idOperacoes;
    }

    public int getIdRetornos() {
        return idRetornos;
    }

    public void setIdRetornos(int idRetornos) {
        this.idRetornos = idRetornos;
    }

    public String getOrigem() {
        return origem;
    }

    public void setOrigem(String origem) {
        this.origem = origem;
    }

    /**
     * Define a data e hora atuais no formato yyyyMMddHHmmss.
     */
    public void defineDataHora() {

        // All six format calls read this one Date, so every field comes from the same instant and
        // the result cannot straddle a second boundary.
        Date dataHora = new Date(System.currentTimeMillis());
        // %tm and %td are zero-padded to two digits, so a month of 3 becomes "03" and the date
        // part keeps a fixed width after a four-digit %tY year.
        String data = String.format("%tY", dataHora) + String.format("%tm", dataHora) + String.format("%td", dataHora);
        // %tH uses the 24-hour clock, so 9:05:07 in the evening gives "210507".
        String time = String.format("%tH", dataHora) + String.format("%tM", dataHora) + String.format("%tS", dataHora);

        dataHoraEquipamento = data + time;

    }

}
