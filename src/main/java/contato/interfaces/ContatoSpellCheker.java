/*
 * Contract for components that switch automatic spell checking on and off and expose their
 * JTextComponentSpellChecker.
 */
package contato.interfaces;

import org.dts.spell.swing.JTextComponentSpellChecker;

public interface ContatoSpellCheker {

    public void startAutomaticSpellCheck();

    public void stopAutomaticSpellCheck();
    
    public JTextComponentSpellChecker getSpellCheck();

}
