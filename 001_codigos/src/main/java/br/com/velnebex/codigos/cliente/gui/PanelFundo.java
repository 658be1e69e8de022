/*
 * Background panel, 350 by 220 pixels, that loads one of three classpath images chosen by the code
 * it is given and paints it stretched to its size.
 */
package br.com.velnebex.codigos.cliente.gui;

import java.awt.Graphics;

public class PanelFundo extends javax.swing.JPanel
{
    private java.awt.image.BufferedImage imgBackground;

    public PanelFundo(String codDesenv)
    {
        try
        {
            // Codes "1006" and "1000" each select their own image, and any other code selects the
            // default one. A null code throws inside the switch, and a missing resource makes
            // ImageIO.read fail; either is caught here, leaving imgBackground null.
            switch(codDesenv)
            {
                case "1006":
                    this.imgBackground = javax.imageio.ImageIO.read(getClass().getResource("/br/com/velnebex/codigos/cliente/gui/img/supribit.png"));
                    break;
                case "1000":
                    
                    this.imgBackground = javax.imageio.ImageIO.read(getClass().getResource("/br/com/velnebex/codigos/cliente/gui/img/sh.png"));
                    
                    break;
                default:
                    this.imgBackground = javax.imageio.ImageIO.read(getClass().getResource("/br/com/velnebex/codigos/cliente/gui/img/rddd.png"));
                    
                    
                    break;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        
        initComponents();
    }

    private void initComponents()
    {
        setMaximumSize(new java.awt.Dimension(350, 220));
        setMinimumSize(new java.awt.Dimension(350, 220));
        setLayout(null);
    }

    @Override
    public void paintComponent(Graphics g)
    {
        try
        {
            super.paintComponent(g);
            
            // Drawing on a copy keeps clip and transform changes out of the caller's Graphics.
            java.awt.Graphics2D g2d = (java.awt.Graphics2D) g.create();
            g2d.drawImage(this.imgBackground, 0, 0, getWidth(), getHeight(), null);
            g2d.dispose();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
