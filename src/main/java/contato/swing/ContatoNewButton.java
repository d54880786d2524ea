/*
 * ContatoButton preset with the "new" image from ImageProviderFact; the no-argument form also sets
 * the label "Adicionar", and the other keeps the text it is given.
 */
package contato.swing;

import com.touchcomp.basementormedia.ImageProviderFact;

import javax.swing.ImageIcon;

public class ContatoNewButton extends ContatoButton {

    public ContatoNewButton() {
        super();
        setText("Adicionar");
        setIcon(new ImageIcon(ImageProviderFact.get().getImageNew()));
    }

    public ContatoNewButton(String text) {
        super(text);
        setIcon(new ImageIcon(ImageProviderFact.get().getImageNew()));
    }
}
