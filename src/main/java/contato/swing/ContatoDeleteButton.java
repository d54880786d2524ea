/*
 * Buttons with a fixed 120x20 minimum and preferred size: the no-argument constructor captions it
 * "Remover" with the delete image, and the text constructor uses the caller's caption with the
 * find image.
 */
package contato.swing;

import com.touchcomp.basementormedia.ImageProviderFact;

import java.awt.Dimension;

import javax.swing.ImageIcon;

public class ContatoDeleteButton extends ContatoButton {

    public ContatoDeleteButton() {
        this.setText("Remover");
        this.setIcon(new ImageIcon(ImageProviderFact.get().getImageDelete()));
        this.setMinimumSize(new Dimension(120, 20));
        this.setPreferredSize(new Dimension(120, 20));
    }

    public ContatoDeleteButton(String text) {
        super(text);
        this.setIcon(new ImageIcon(ImageProviderFact.get().getImageFind()));
        this.setMinimumSize(new Dimension(120, 20));
        this.setPreferredSize(new Dimension(120, 20));
    }
}
