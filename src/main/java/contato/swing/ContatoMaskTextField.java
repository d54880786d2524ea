/*
 * Formatted text field driven by a Swing MaskFormatter, or by a plain DefaultFormatter when no
 * mask is given, that can pad its content with zeros when focus leaves. The padding flags and the
 * target length qtdCaracteres are read by a focus listener installed in the constructor, and
 * removeFocusListener refuses to remove that listener. Both modes start off and qtdCaracteres
 * starts at 0.
 */
package contato.swing;

import contato.interfaces.ContatoClearComponent;

import contatocore.util.ContatoFormatUtil;
import contatocore.util.ContatoStringUtil;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.text.ParseException;

import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;
import javax.swing.text.MaskFormatter;

public class ContatoMaskTextField extends ContatoFormattedTextField implements ContatoClearComponent {

    public ContatoMaskTextField() {
        this(null);
    }

    public ContatoMaskTextField(String mask) {
        super();
        if (mask != null) {
            setMask(mask);
        } else {
            setFormatter(new DefaultFormatter());
            setFormatterFactory(new DefaultFormatterFactory());
        }
        // Starts with no value whichever formatter was installed.
        setValue(null);
        setToolTipText("Campo formatado: ");
        setHorizontalAlignment(CENTER);
        this.addFocusListener(new FocusAdapter() {

            @Override
            public void focusLost(FocusEvent e) {
                // On focus loss, text with nothing but the mask's separators clears the value;
                // otherwise, if a padding mode is on, the refined text is padded to qtdCaracteres.
                if (getText() != null && ContatoStringUtil.refina(getText()).length() != 0) {
                    if (completaZerosEsquerda) {
                        ContatoMaskTextField.this.setText(
                            ContatoFormatUtil.completaZerosEsquerda(ContatoStringUtil.refina(getText().trim()), qtdCaracteres));
                        // Pushes the padded text back as the value so getValue matches what is
                        // displayed.
                        ContatoMaskTextField.this.setValue(getText());
                    } else if (completaZerosDireita) {
                        ContatoMaskTextField.this.setText(
                            ContatoFormatUtil.completaZerosDireita(ContatoStringUtil.refina(getText().trim()), qtdCaracteres));
                        ContatoMaskTextField.this.setValue(getText());
                    }
                } else {
                    setValue(null);
                }
            }

            @Override
            public String toString() {
                // This marker string is what removeFocusListener tests before it refuses to remove
                // this listener.
                return "naoRemover";
            }
        });
    }

    /**
     * O listener de preenchimento com zeros se identifica por toString
     * ("naoRemover") e nunca é removido.
     */
    @Override
    public synchronized void removeFocusListener(FocusListener l) {
        if (l.toString() == null || !l.toString().equals("naoRemover")) {
            super.removeFocusListener(l);
        }
    }
    private boolean completaZerosEsquerda;
    private boolean completaZerosDireita;
    private int qtdCaracteres;

    public void naoCompletarZeros() {
        completaZerosDireita = false;
        completaZerosEsquerda = false;
    }

    /**
     * The two modes are set as opposites: true turns left padding on and right off, false turns
     * right padding on, so naoCompletarZeros is the way to turn both off.
     */
    public void setCompletaZerosEsquerda(boolean value) {
        completaZerosDireita = !value;
        completaZerosEsquerda = value;
    }

    public void setCompletaZerosDireita(boolean value) {
        completaZerosDireita = value;
        completaZerosEsquerda = !value;
    }

    public int getQtdCaracteres() {
        return qtdCaracteres;
    }

    public void setQtdCaracteres(int qtdCaracteres) {
        this.qtdCaracteres = qtdCaracteres;
    }

    private void setMask(String mascara) {
        try {
            MaskFormatter mask = new MaskFormatter(mascara);
            // One formatter serves as default, display and edit formatter, so the mask shows with
            // or without focus; an invalid mask is printed and the previous factory stays.
            DefaultFormatterFactory factory = new DefaultFormatterFactory(mask, mask, mask);
            setFormatterFactory(factory);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
