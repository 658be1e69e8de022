/*
 * Panel that decodes captcha image bytes with the AWT toolkit and paints the image stretched to
 * fill its area, fixed at 200 by 50 pixels with no layout manager.
 */
package br.com.velnebex.codigos.cliente.gui;

import java.awt.Graphics;

public class PanelCaptcha extends javax.swing.JPanel
{
    private java.awt.Image imagemCaptcha;

    public PanelCaptcha(byte[] imagem)
    {
        try
        {
            imagemCaptcha = java.awt.Toolkit.getDefaultToolkit().createImage(imagem);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        initComponents();
    }

    private void initComponents()
    {
        setMaximumSize(new java.awt.Dimension(200, 50));
        setMinimumSize(new java.awt.Dimension(200, 50));
        setLayout(null);
    }

    @Override
    public void paintComponent(Graphics g)
    {
        try
        {
            super.paintComponent(g);
            
            java.awt.Graphics2D g2d = (java.awt.Graphics2D) g.create();
            // Drawing on a copy leaves the caller's Graphics untouched; with a null observer, an
            // image still loading shows up only on a later repaint.
            g2d.drawImage(this.imagemCaptcha, 0, 0, getWidth(), getHeight(), null);
            g2d.dispose();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
