/*
 * Round-trip tests for the SerialZIP streams. One test writes two lists through separate output
 * streams over a loopback socket and reads both back, in order, from one input stream. The other
 * writes a nested-class object to bytes and expects ClassNotFoundException until that class is
 * passed to allow.
 */
package swap.connection.serializable;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.Test;

class SerialZIPTest {

    static class Registro {
        String nome;
        int idade;
        Date data;
    }

    @Test
    void writesObjectsAndReadsThemBackOverASocket() throws Exception {
        // The list mixes a null with boxed Integer and Long values, so equality checks that nulls
        // and element types survive the trip.
        ArrayList<Object> sent = new ArrayList<>(Arrays.asList("texto", 7, null, 8L, new Date(1000L)));
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                Socket client = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
                Socket peer = server.accept()) {
            new SerialZIPOutputStream(client.getOutputStream()).write(sent);
            // A second output stream on the same socket: each read must stop at the end of one
            // write, so the next read returns this list.
            new SerialZIPOutputStream(client.getOutputStream()).write(new ArrayList<>(List.of("segundo")));
            SerialZIPInputStream in = new SerialZIPInputStream(peer.getInputStream());
            assertEquals(sent, in.read());
            assertEquals(List.of("segundo"), in.read());
        }
    }

    @Test
    void readsBackAnObjectOfANestedClassOnlyWhenAllowed() throws Exception {
        Registro registro = new Registro();
        registro.nome = "Ana";
        registro.idade = 30;
        registro.data = new Date(2000L);
        SerialZIPOutputStream out = new SerialZIPOutputStream();
        out.write(registro);

        assertThrows(ClassNotFoundException.class, () -> new SerialZIPInputStream(out.getBytes()).read());
        Registro lido = (Registro) new SerialZIPInputStream(out.getBytes()).allow(Registro.class).read();
        assertEquals("Ana", lido.nome);
        assertEquals(30, lido.idade);
        assertEquals(registro.data, lido.data);
    }
}
