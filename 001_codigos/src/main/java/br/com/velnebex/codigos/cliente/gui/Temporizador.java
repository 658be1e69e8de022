/*
 * A 20-second countdown that runs on its own thread from init and recomputes the remaining whole
 * seconds every 100 ms until they reach zero.
 */
package br.com.velnebex.codigos.cliente.gui;

public class Temporizador implements Runnable
{
    private long startTime = 0;
    /**
     * Starts at 20, so getTempo reads 20 before the thread's first update.
     */
    private volatile long tempo = 20;
    private volatile boolean esgotado;
    
    public static Temporizador init() 
    {
        Temporizador temporizador = new Temporizador();
        new Thread(temporizador, "Temporizador").start();
        return temporizador;
    }
    
    private Temporizador()
    {
        this.startTime = System.currentTimeMillis();
        esgotado = false;
    }

    @Override
    public void run()
    {
        while(!this.isEsgotado())
        {
            // Integer division truncates; e.g. after 7.5 s elapsed, tempo is 20 - 7 = 13, and it
            // reaches 0 at 20 s.
            this.tempo = 20 - ((System.currentTimeMillis() - startTime) / 1000);
            
            try
            {
                java.util.concurrent.TimeUnit.MILLISECONDS.sleep(100);
            }
            catch(InterruptedException ex)
            {
                java.util.logging.Logger.getLogger(Temporizador.class.getName()).log(java.util.logging.Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Latches: once tempo drops to 0 or below, esgotado stays true; both the timer thread and
     * callers such as TelaCaptcha read it.
     */
    public boolean isEsgotado()
    {
        if(this.tempo <= 0)
        {
            esgotado = true;
        }
        
        return this.esgotado;
    }
    
    public int getTempo()
    {
        return (int) this.tempo;
    }
    
}
