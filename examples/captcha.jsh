// Opens the captcha dialog as its caller does: a captcha PNG made in memory, the dialog shown
// until it hides itself (the wait loop drives its 20 s timer), then the typed code is printed.
import java.awt.image.BufferedImage;

var imagem = new BufferedImage(200, 50, BufferedImage.TYPE_INT_RGB);
var g = imagem.createGraphics();
g.setColor(java.awt.Color.WHITE);
g.fillRect(0, 0, 200, 50);
g.setColor(java.awt.Color.BLACK);
g.setFont(new java.awt.Font(java.awt.Font.SERIF, java.awt.Font.BOLD, 32));
g.drawString("7K2QX", 50, 37);
g.dispose();
var png = new java.io.ByteArrayOutputStream();
javax.imageio.ImageIO.write(imagem, "png", png);

var tela = new br.com.velnebex.codigos.cliente.gui.TelaCaptcha("1000", png.toByteArray());
tela.setVisible(true);
while (tela.isVisible()) { tela.reativaPanel(); Thread.sleep(100); }
System.out.println(tela.getCodigoCaptcha());
/exit
