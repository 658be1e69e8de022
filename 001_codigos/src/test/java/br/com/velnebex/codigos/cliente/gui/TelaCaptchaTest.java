/*
 * Drives the captcha window from code. Each test opens a fresh TelaCaptcha with a blank PNG, fills
 * its text field, presses a button or Enter, then checks whether the window closed and what code
 * it returns. The field and buttons are looked up among the content pane's direct children, so the
 * tests depend on that layout.
 */
package br.com.velnebex.codigos.cliente.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JTextField;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

// Needs a display: scripts/test.sh runs the tests under xvfb-run.
class TelaCaptchaTest {

    private TelaCaptcha tela;

    @BeforeEach
    void abre() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A blank 200 by 50 RGB image encoded as PNG is enough, since only input handling is
        // tested.
        ImageIO.write(new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB), "png", png);
        tela = new TelaCaptcha("1000", png.toByteArray());
        // Shown so that isVisible can tell whether an action closed the window.
        tela.setVisible(true);
    }

    @AfterEach
    void fecha() {
        // Disposed after each test so windows from earlier tests do not pile up.
        tela.dispose();
    }

    @Test
    void enviarAceitaSoCodigoDeQuatroOuMaisCaracteres() {
        // Three characters are one short of the minimum, so the window stays open and the code
        // stays empty.
        campo().setText("abc");
        botao("Enviar").doClick();
        assertTrue(tela.isVisible());
        assertEquals("", tela.getCodigoCaptcha());

        // Five characters pass, so the window hides and keeps the typed code.
        campo().setText("7K2QX");
        botao("Enviar").doClick();
        assertFalse(tela.isVisible());
        assertEquals("7K2QX", tela.getCodigoCaptcha());
    }

    @Test
    void enterNoCampoEnviaOCodigo() {
        JTextField campo = campo();
        campo.setText("7K2QX");
        for (KeyListener ouvinte : campo.getKeyListeners()) {
            // Calls each key listener directly with an Enter press instead of posting an event, so
            // the result does not depend on keyboard focus.
            ouvinte.keyPressed(new KeyEvent(campo, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
        }
        assertFalse(tela.isVisible());
        assertEquals("7K2QX", tela.getCodigoCaptcha());
    }

    @Test
    void cancelarDevolveZeros() {
        campo().setText("7K2QX");
        botao("Cancelar").doClick();
        assertFalse(tela.isVisible());
        // Cancel returns six zeros instead of the text typed in the field.
        assertEquals("000000", tela.getCodigoCaptcha());
    }

    private JTextField campo() {
        for (Component c : tela.getContentPane().getComponents()) {
            // Returns the first text field among direct children; fields nested in other panels
            // are not searched.
            if (c instanceof JTextField campo) {
                return campo;
            }
        }
        throw new AssertionError("campo do código");
    }

    private JButton botao(String texto) {
        for (Component c : tela.getContentPane().getComponents()) {
            // Matches on the exact button text, so a renamed button fails with its expected label.
            if (c instanceof JButton botao && texto.equals(botao.getText())) {
                return botao;
            }
        }
        throw new AssertionError(texto);
    }
}
