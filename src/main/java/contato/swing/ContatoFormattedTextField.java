package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;

import java.text.ParseException;

import javax.swing.JFormattedTextField;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.DefaultFormatterFactory;

/**
 * Base of the formatted fields: records its edit mode in the ACCESS client property, clears its
 * value and gives the committed value as text.
 */
public class ContatoFormattedTextField extends JFormattedTextField implements ContatoControllerComponent, ContatoClearComponent {

    public ContatoFormattedTextField() {
        super();
        // Fields that install no formatter of their own (inscrição estadual, UF) keep the typed
        // text as a String value; empty text gives null.
        DefaultFormatter text = new DefaultFormatter() {
            @Override
            public Object stringToValue(String string) throws ParseException {
                return string == null || string.isEmpty() ? null : string;
            }
        };
        // DefaultFormatter overwrites by default; here typing inserts.
        text.setOverwriteMode(false);
        setFormatterFactory(new DefaultFormatterFactory(text));
        // Read-write by default, like the other components.
        setReadWrite();
    }

    /**
     * Commits the typed text and returns the value as text, or null when there is no value.
     */
    public String getString() {
        try {
            // A parse failure is ignored, so the last committed value is used.
            commitEdit();
        } catch (ParseException e) {
        }
        Object value = getValue();
        // Uses the value's own toString, not the field's format. A Double 1234.5 gives "1234.5",
        // not "1.234,50".
        return value == null ? null : value.toString();
    }

    @Override
    public void clear() {
        // Subclasses with numeric values override this to show zero.
        setValue(null);
    }

    @Override
    public void setReadOnly() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
    }

    @Override
    public void setReadWrite() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
    }

    @Override
    public void setReadWriteDontUpdate() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE_DONT_UPDATE);
    }

    @Override
    public void setDontController() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }
}
