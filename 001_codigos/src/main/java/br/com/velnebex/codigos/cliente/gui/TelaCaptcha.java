/*
 * Borderless, always-on-top window that shows a captcha image over a background and collects the
 * code the user types. Creating it starts a 20-second Temporizador. The window does not poll the
 * timer itself, so its owner has to call reativaPanel repeatedly to refresh the countdown and
 * apply the timeout. The result is read with getCodigoCaptcha once the window hides: the typed
 * text, "000000" on cancel or timeout, or "" while it is still open.
 */
package br.com.velnebex.codigos.cliente.gui;

import javax.swing.JPanel;

public class TelaCaptcha extends javax.swing.JFrame
{
    private final String codDesenv;
    private final byte[] captcha;
    private final Temporizador temporizador;
    private String codigoCaptcha;

    public TelaCaptcha(String codDesenv, byte[] captcha)
    {
        // codDesenv and captcha must be set before initComponents, which builds the panels from
        // them.
        this.codDesenv = codDesenv;
        this.captcha = captcha;
        this.codigoCaptcha = "";
        // The countdown starts here, before the window is shown.
        this.temporizador = Temporizador.init();
        
        this.initComponents();
        
        this.setLocation(400, 200);
    }

    /**
     * Repaints the window and captcha and shows the seconds left, e.g. "13 segs"; once the timer
     * reports exhaustion, stores "000000" and hides the window.
     */
    public void reativaPanel()
    {
        this.repaint();
        this.PnCaptcha.repaint();
        lbTempo.setText(temporizador.getTempo() + " segs");
        
        if(temporizador.isEsgotado())
        {
            this.codigoCaptcha = "000000";
            this.setVisible(false);
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {
        txtCodigo = new javax.swing.JTextField();
        PnCaptcha = this.defineImagemCaptcha();
        btnEnviar = new javax.swing.JButton();
        btnCancelar = new javax.swing.JButton();
        PnFundo = this.pintaImagemFundo();
        lbTempo = new javax.swing.JLabel();
        // EXIT_ON_CLOSE would end the JVM if the window were closed, but being undecorated it has
        // no title-bar close button.
        setDefaultCloseOperation(javax.swing.WindowConstants.EXIT_ON_CLOSE);
        setAlwaysOnTop(true);
        setMinimumSize(new java.awt.Dimension(350, 220));
        setResizable(false);
        setUndecorated(true);
        // Null layout: every component is placed by the setBounds calls below.
        getContentPane().setLayout(null);

        txtCodigo.setMaximumSize(new java.awt.Dimension(105, 21));
        txtCodigo.setMinimumSize(new java.awt.Dimension(105, 21));
        txtCodigo.setPreferredSize(new java.awt.Dimension(105, 21));
        txtCodigo.addKeyListener(new java.awt.event.KeyAdapter()
        {
            public void keyPressed(java.awt.event.KeyEvent evt)
            {
                txtCodigoKeyPressed(evt);
            }
        });
        getContentPane().add(txtCodigo);
        txtCodigo.setBounds(122, 138, 105, 21);

        PnCaptcha.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        PnCaptcha.setMaximumSize(new java.awt.Dimension(200, 50));
        PnCaptcha.setMinimumSize(new java.awt.Dimension(200, 50));
        PnCaptcha.setPreferredSize(new java.awt.Dimension(200, 50));
        getContentPane().add(PnCaptcha);
        PnCaptcha.setBounds(75, 44, 200, 50);

        btnEnviar.setText("Enviar");
        btnEnviar.setMaximumSize(new java.awt.Dimension(86, 23));
        btnEnviar.setMinimumSize(new java.awt.Dimension(86, 23));
        btnEnviar.setPreferredSize(new java.awt.Dimension(86, 23));
        btnEnviar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnEnviarActionPerformed(evt);
            }
        });
        getContentPane().add(btnEnviar);
        btnEnviar.setBounds(75, 184, 86, 23);

        btnCancelar.setText("Cancelar");
        btnCancelar.setMaximumSize(new java.awt.Dimension(86, 23));
        btnCancelar.setMinimumSize(new java.awt.Dimension(86, 23));
        btnCancelar.setPreferredSize(new java.awt.Dimension(86, 23));
        btnCancelar.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnCancelarActionPerformed(evt);
            }
        });
        getContentPane().add(btnCancelar);
        btnCancelar.setBounds(190, 184, 86, 23);

        PnFundo.setLayout(null);

        lbTempo.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        // Placeholder text only; reativaPanel replaces it with the timer's count.
        lbTempo.setText("10 segundos");
        lbTempo.setVerticalAlignment(javax.swing.SwingConstants.BOTTOM);
        lbTempo.setAlignmentX(5.0F);
        lbTempo.setAlignmentY(5.0F);
        lbTempo.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        PnFundo.add(lbTempo);
        lbTempo.setBounds(240, 140, 70, 16);

        // Added last, the background is lowest in the content pane's z-order, so the field,
        // captcha and buttons added earlier paint above it.
        getContentPane().add(PnFundo);
        PnFundo.setBounds(0, 0, 350, 220);

        pack();
    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt)
    {
        this.codigoCaptcha = "000000";
        this.setVisible(false);
    }

    private void btnEnviarActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Fewer than 4 characters keeps the window open; e.g. "ab3" only repaints the captcha,
        // while "ab3d" is accepted. The Enter key handler applies the same rule.
        if(this.txtCodigo.getText().length() >= 4)
        {
            this.codigoCaptcha = this.txtCodigo.getText();
            this.setVisible(false);
        }
        else
        {
            this.PnCaptcha.repaint();
        }
    }

    private void txtCodigoKeyPressed(java.awt.event.KeyEvent evt)
    {
        if(evt.getKeyCode() == java.awt.event.KeyEvent.VK_ENTER)
        {
            if(this.txtCodigo.getText().length() >= 4)
            {
                this.codigoCaptcha = this.txtCodigo.getText();
                this.setVisible(false);
            }
            else
            {
                this.PnCaptcha.repaint();
            }
        }
    }

    private JPanel pintaImagemFundo()
    {
        return new PanelFundo(this.codDesenv);
    }

    /**
     * Returns "" until the user submits, cancels or times out.
     */
    public String getCodigoCaptcha()
    {
        return this.codigoCaptcha;
    }

    /**
     * Called from initComponents, so it relies on captcha already being set.
     */
    public JPanel defineImagemCaptcha()
    {
        return new PanelCaptcha(this.captcha);
    }

    private javax.swing.JPanel PnCaptcha;
    private javax.swing.JPanel PnFundo;
    private javax.swing.JButton btnCancelar;
    private javax.swing.JButton btnEnviar;
    private javax.swing.JLabel lbTempo;
    private javax.swing.JTextField txtCodigo;
}
