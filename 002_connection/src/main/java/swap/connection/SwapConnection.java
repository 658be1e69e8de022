package swap.connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;

import swap.connection.io.UnsafeByteArrayOutputStream;

/**
 * Classe utilitaria serve para enviar e receber dados do socket.
 * 
 */
public abstract class SwapConnection implements AutoCloseable {

    /**
     * Versão atual da biblioteca.
     */
    public final static String VERSION = "2.2.0";

    /**
     * Timeout do SOCKET TCP 60 segundos.
     */
    public final static int TIMEOUT_SO = 60 * 1000;
    /**
     * <p>
     * Valor correspondente ao milisegundo, utilizado no método
     * setTypeUnitSleep(), com a finalidade de definir qual a unidade de tempo
     * será utilizado nos sleep dos processos de recebimento de dados.
     * 
     */
    public final static int UNIT_SLEEP_MILLIS = 1;
    /**
     * <p>
     * Valor correspondente ao segundo, por padrão este valor é utilizado no
     * construtor padrão.
     * 
     */
    public final static int UNIT_SLEEP_SECOND = 1000;
    /**
     * Tamanho padrão do buffer de recebimento e enviado de dados.
     */
    private final static int SIZE_BUFFER = 10 * 1024;
    /**
     * Tempo de espera padrão para leitura na InputStream do Socket.
     */
    private final static int SLEEP_READ = 100;
    /**
     * sizeBuffer caps each read in the receive loop. timeSleeping is the pause in milliseconds
     * between empty polls, whatever the unit is. typeUnitSleep is the divisor that turns elapsed
     * milliseconds into timeout units.
     */
    private int sizeBuffer;
    private int timeSleeping;
    private int typeUnitSleep;


    public SwapConnection() {
        // Defaults are a 10240-byte buffer, a 100 ms pause between empty polls, and timeouts
        // counted in seconds.
        this(SIZE_BUFFER, SLEEP_READ, UNIT_SLEEP_SECOND);
    }


    /**
     * Classe utilitaria para enviar e receber dados do socket.
     * 
     * @param sizeBuffer    tamanho do buffer de receb/envio de dados.
     * @param timeSleeping  tempo de espera para leitura de dados.
     * @param unitSleep     unidade de tempo, milisegundo(UNIT_SLEEP_MILLIS) ou
     *                      segundo(UNIT_SLEEP_SECOND).
     */
    public SwapConnection(final int sizeBuffer, final int timeSleeping, final int unitSleep) {
        super();
        // Only the size and the pause are checked. The unit is stored as given, and elapsedTime
        // later divides by it.
        if (sizeBuffer <= 0 || timeSleeping <= 0) {
            throw new IllegalArgumentException("sizeBuffer or timeSleeping must be greather than zero.");
        }
        this.typeUnitSleep = unitSleep;
        this.sizeBuffer = sizeBuffer;
        this.timeSleeping = timeSleeping;
    }


    /**
     * Iniciar a conexão.
     * 
     * @throws IOException 
     */
    public abstract void open() throws IOException;


    /**
     * <p>
     * Retorna um inputstream representando o recebimento de dados do dispositivo.
     * 
     * @return um inputstream representando o recebimento de dados do dispositivo.
     * 
     * @throws IOException
     */
    protected abstract InputStream getInputStream() throws IOException;


    /**
     * 
     * <p>
     * Retorna um outputstream representando o envio de dados para o dispositivo.
     * 
     * @return um outputstream representando o envio de dados para o dispositivo.
     * 
     * @throws IOException
     */
    protected abstract OutputStream getOutputStream() throws IOException;


    /**
     * Finalizar conexao e liberar os recursos.
     */
    @Override
    public abstract void close();


    /**
     * Retorna o tamanho do buffer utilizado para leitura de dados.
     * 
     * @return tamanho do buffer utilizado para leitura de dados.
     */
    public int getSizeBuffer() {
        return sizeBuffer;
    }


    /**
     * Alterar o tamanho do buffer utilizado no recebimento de dados.
     * 
     * @param sizeBuffer 
     */
    public void setSizeBuffer(int sizeBuffer) {
        this.sizeBuffer = sizeBuffer;
    }


    /**
     * @return tempo de pausa do recebimento de dados.
     */
    public int getTimeSleeping() {
        return timeSleeping;
    }


    /**
     * @param timeSleeping tempo de pausa do recebimento de dados.
     */
    public void setTimeSleeping(int timeSleeping) {
        this.timeSleeping = timeSleeping;
    }


    /**
     * Alterar o tipo de espera para recebiomento de dados. milisegundo
     * (UNIT_SLEEP_MILLIS) ou segundo (UNIT_SLEEP_SECOND).
     * 
     * @param typeUnitSleep 
     */
    public void setTypeUnitSleep(int typeUnitSleep) {
        this.typeUnitSleep = typeUnitSleep;
    }


    /**
     * Obter o tempo decorrido do ponto inicial em milisegundos ou segundos
     * baseado no typeUnitSleep.
     * 
     * @param startTime
     * @return 
     */
    protected double elapsedTime(long startTime) {
        // With UNIT_SLEEP_MILLIS the raw milliseconds are returned. Any other unit divides in long
        // arithmetic before widening, so 2500 ms in seconds gives 2.0, not 2.5. A unit of zero
        // makes the division throw ArithmeticException.
        long tEnd = System.currentTimeMillis();
        long tDelta = tEnd - startTime;
        if (typeUnitSleep == UNIT_SLEEP_MILLIS) {
            return tDelta;
        } else {
            return tDelta / typeUnitSleep;
        }
    }


    /**
     * Fazer uma pausa no fluxo do programa por milisegundos.
     * 
     * @param millis 
     */
    protected void sleep(int millis) {
        // Any exception, an interrupt included, is swallowed so the polling loops carry on. An
        // interrupted pause simply ends early.
        try {
            Thread.sleep(millis);
        } catch (Exception e) {
        }
    }


    /**
     * <p>
     * Este método é utilizado para verificar se tem dados a serem lido na
     * inputstream durante um tempo determinado. É primitivo(funcional), pois,
     * simplesmente verifica se tem dados ou se o tempo acabou, não verificando se
     * existe respostas esperadas.
     * <p>
     * 
     * @param timeout tempo para o verificador número de bytes disponíveis
     *                maior que zero.
     * @param in Inputstream para verificar se existe dados à serem lidos.
     * @return caso o número de bytes disponíveis for maior que zero retorna true
     *         senão retorna false.
     */
    public boolean ready(final int timeout, final InputStream in) throws IOException {
        // Polls every SLEEP_READ (100 ms), not every timeSleeping. The timeout is in the
        // typeUnitSleep unit. Elapsed time is taken before the check, so one more poll can happen
        // after the limit, and a timeout of zero still checks once. Nothing is read; the method
        // returns at the first available byte.
        long start = System.currentTimeMillis();
        double elapsed;
        do {
            elapsed = elapsedTime(start);
            if (in.available() > 0) {
                return true;
            }
            this.sleep(SLEEP_READ);
        } while (elapsed < timeout);

        return false;
    }


    /**
     * <p>
     * Este método é utilizado para verificar se tem dados a serem lido na
     * inputstream durante um tempo determinado. É primitivo(funcional), pois,
     * simplesmente verifica se tem dados ou se o tempo acabou, não verificando se
     * existe respostas esperadas.
     * <p>
     * 
     * @param timeout tempo para o verificador número de bytes disponíveis
     *                maior que zero.
     * @return caso o número de bytes disponíveis for maior que zero retorna true
     *         senão retorna false.
     */
    public boolean ready(final int timeout) throws IOException {
        // Polls the connection's own stream.
        return this.ready(timeout, this.getInputStream());
    }


    /**
     * <p>
     * Enviar dados para o dispositivo em fragmentos.
     * <p>
     * ATENÇÃO: o tamanho do parâmetro len deve ser igual ou menor que o tamanho do
     * recebimento de dados no dispositivo.
     * 
     * @param data dados para ser enviado ao dispositivo.
     * @throws IOException
     */
    public void send(int len, byte[] data) throws IOException {
        // len is the chunk size, so 25 bytes with len 10 go out as 10, 10 and 5. Empty data sends
        // nothing. Each chunk is a separate send with its own flush.
        int count = 0;
        int overrun;
        for (; count < data.length; count += len) {
            // overrun is how far this chunk would run past the end. After shrinking len, count lands
            // exactly on data.length and the loop ends.
            overrun = count + len - data.length;
            if (overrun > 0) {
                len -= overrun;
            }
            this.send(Arrays.copyOfRange(data, count, count + len));
        }
    }


    /**
     * Enviar dados para o dispositivo.
     * 
     * @param data dados para ser enviado ao dispositivo.
     * @throws IOException
     */
    public void send(byte[] data) throws IOException {
        // Flushing after every write pushes the bytes past any stream buffering before the method
        // returns.
        OutputStream out = this.getOutputStream();
        out.write(data);
        out.flush();
    }


    /**
     * <p>
     * Receber dados do dispositivo.
     * <p>
     * ATENÇÃO: este método utiliza o timeout de 200ms independente do
     * typeUnitSleep.
     * 
     * @return dados recebido.
     * @throws IOException
     */
    public byte[] receive() throws IOException {
        // Forces milliseconds so the 200 below means 200 ms with no new data. The finally block
        // restores the caller's unit even when reading throws.
        int callerUnit = this.typeUnitSleep;
        this.typeUnitSleep = UNIT_SLEEP_MILLIS;
        try {
            return this.receive(200);
        } finally {
            this.typeUnitSleep = callerUnit;
        }
    }


    /**
     * Receber dados do dispositivo por tempo determinado.
     * 
     * @param timeout tempo maximo para receber os dados.
     * @return dados recebido.
     * @throws IOException
     */
    public byte[] receive(final int timeout) throws IOException {
        // The whole reply is kept in memory until the quiet period ends.
        UnsafeByteArrayOutputStream baos = new UnsafeByteArrayOutputStream();
        this.receive(timeout, baos);
        return baos.toByteArray();
    }


    /**
     * Receber por um tempo determinado e retornar os bytes total recebidos, este
     * método retorna quando o tempo após o último dados seja alcançado.
     * 
     * @param timeout tempo máximo para receber os dados.
     * @return dados recebidos lido da InputStream.
     * @throws IOException
     */
    public byte[] receive(final int timeout, final long bytesTotal) throws IOException {
        // Reads until bytesTotal bytes have arrived. A gap of timeout units with no data throws
        // SocketTimeoutException. A bytesTotal of zero falls back to quiet-period mode.
        UnsafeByteArrayOutputStream baos = new UnsafeByteArrayOutputStream();
        this.receive(timeout, baos, 0, bytesTotal);
        return baos.toByteArray();
    }


    /**
     * Receber dados do dispositivo por tempo determinado.
     * 
     * @param timeout tempo maximo para receber os dados.
     * @param out     OutputStream onde os dados lido serão gravados.
     * @return quantidade de Bytes recebido.
     * @throws IOException
     */
    public long receive(final int timeout, final OutputStream out) throws IOException {
        // With zero skip and zero total, this returns once timeout units pass with no new data.
        return this.receive(timeout, out, 0, 0);
    }


    /**
     * Receber por um tempo determinado e retornar os bytes total recebidos, este
     * método retorna quando o tempo após o último dados seja alcançado. Para
     * ignorar discartar um determinado tamanho de bytes antes de receber os dados,
     * utilize o parâmetro bytesSkip.
     * 
     * @param timeout tempo máximo do último dado recebido.
     * @param out OutputStream onde os dados lido serão gravado.
     * @param bytesSkip ignorar o tamanho de bytes da inputstream.
     * @return quantidade de Bytes recebido.
     * @throws IOException
     */
    public long receive(final int timeout, final OutputStream out, final int bytesSkip, final long bytesTotal) throws IOException {
        return this.receive(timeout, out, this.getInputStream(), bytesSkip, bytesTotal);
    }


    /**
     * Receber por um tempo determinado e retornar os bytes total recebidos, este
     * método retorna quando o tempo após o último dados seja alcançado.
     * 
     * @param timeout tempo máximo para receber os dados.
     * @param out OutputStream onde os dados lido serão gravados.
     * @return quantidade de Bytes recebido.
     * @throws IOException
     */
    public long receive(final int timeout, final OutputStream out, final InputStream in) throws IOException {
        return this.receive(timeout, out, in, 0, 0);
    }


    /**
     * Receber por um tempo determinado ou o total de bytes.
     * 
     * @param timeout tempo máximo para receber os dados, caso o parâmetro total seja
     *                igual a zero.
     * @param out OutputStream onde os dados lido serão gravados.
     * @param bytesSkip ignorar o tamanho de bytes da inputstream.
     * @param bytesTotal quantidade total de bytes para receber, caso este parâmetro
     *                   seja zero este método receber por tempo timeout.
     * @return quantidade de Bytes recebido.
     * @throws IOException
     */
    public long receive(int timeout, OutputStream out, InputStream in, int bytesSkip, long bytesTotal) throws IOException {
        // Two modes exist. With bytesTotal > 0 the loop runs until size reaches bytesTotal, and a
        // gap of timeout units throws. With bytesTotal == 0 it ends normally after such a gap, so
        // the total wait has no bound while data keeps arriving. A negative bytesTotal makes a
        // single pass.
        long start = System.currentTimeMillis();
        long size = 0;
        int available;

        // Skipped bytes are neither counted in size nor written to out.
        if (bytesSkip > 0) {
            in.skip(bytesSkip);
        }

        // The buffer is allocated on first data only, so a silent stream allocates nothing. When
        // bytesTotal is below sizeBuffer the buffer is exactly bytesTotal long, e.g. 64 bytes for
        // a total of 64 with the 10240 default.
        byte[] buffer = null;
        double elapsed;
        do {
            available = in.available();
            if (available > 0) {
                if (null == buffer) {
                    if (bytesTotal > 0 && bytesTotal < sizeBuffer) {
                        buffer = new byte[(int) bytesTotal];
                    } else {
                        buffer = new byte[sizeBuffer];
                    }
                }
                // In counted mode a read asks for no more than bytesTotal still lacks. available now
                // holds the count actually read, which can differ from what available() reported.
                // Only that count is written and added.
                available = in.read(buffer, 0, bytesTotal > 0 ? (int) Math.min(buffer.length, bytesTotal - size) : buffer.length);
                size += available;
                out.write(buffer, 0, available);
                // Restarting the clock on every chunk makes timeout a limit on the gap since the
                // last data, not on the whole transfer.
                start = System.currentTimeMillis();
            } else {
                this.sleep(timeSleeping);
            }

            // When the counted mode times out, the bytes read so far are already written to out.
            elapsed = this.elapsedTime(start);
            if (bytesTotal > 0 && elapsed >= timeout) {
                throw new SocketTimeoutException("Timeout excedded: " + timeout);
            }
        } while ((bytesTotal > 0 && size < bytesTotal) || (bytesTotal == 0 && elapsed < timeout));

        // out is flushed once at the end and never closed here.
        out.flush();

        return size;
    }
}
