/*
 * Checked exception declared by WizardInterface step methods; WizardFrame catches it and shows an
 * error dialog.
 */
package contato.swing.wizard;

public class ContatoWizardException extends Exception {

    public ContatoWizardException() {
    }

    public ContatoWizardException(String msg) {
        super(msg);
    }

    public ContatoWizardException(String message, Throwable cause) {
        super(message, cause);
    }

}
