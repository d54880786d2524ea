/*
 * A ContatoButton that carries the check image from ImageProviderFact as its icon, with or without
 * caption text.
 */
package contato.swing;

import com.touchcomp.basementormedia.ImageProviderFact;

import javax.swing.ImageIcon;

public class ContatoConfirmButton extends ContatoButton {

    public ContatoConfirmButton(String text) {
        super(text);
        this.setIcon(new ImageIcon(ImageProviderFact.get().getImageCheck()));
    }

    public ContatoConfirmButton() {
        this.setIcon(new ImageIcon(ImageProviderFact.get().getImageCheck()));
    }
}
