package contato.swing;

import javax.swing.JTextPane;

/**
 * Styled editor of ContatoPanelRTFEditText; the panel gives it an RTFEditorKit and its document.
 */
public class ContatoTextComponent extends JTextPane {

}
