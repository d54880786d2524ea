/*
 * Extends DefaultCellEditor so that a text-field editor keeps its field in saveTextField, starts
 * editing on a single click, and selects all its text on focus. For text fields it installs its
 * own delegate, which both writes cell values into the field and reads the edited value back.
 * getTableCellEditorComponent loads the cell value into the saved field and returns that field.
 * When editing ends, the delegate's getCellEditorValue turns the field's content into the result.
 * The checkbox and combo box constructors add none of this and keep DefaultCellEditor's behaviour.
 */
package contato.swing.table.edit;

import contato.swing.ContatoTableDateTextField;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.text.ParseException;
import java.util.EventObject;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

public class ContatoTableCellEditor extends DefaultCellEditor {

    /**
     * Stays null when the editor is built from a checkbox or combo box; each text constructor sets
     * it to its field.
     */
    private JTextComponent saveTextField = null;

    public ContatoTableCellEditor(JCheckBox checkBox) {
        super(checkBox);
    }

    public ContatoTableCellEditor(JComboBox comboBox) {
        super(comboBox);
    }

    public JTextComponent getSaveTextField() {
        return saveTextField;
    }

    public void setSaveTextField(JTextComponent text) {
        this.saveTextField = text;
    }

    /**
     * Both text constructors attach this handler. Because the runnable calls getSaveTextField when
     * it runs, it selects in whichever field is saved at that moment.
     */
    public class FocusEventHandler extends FocusAdapter {

        @Override
        public void focusGained(FocusEvent e) {
            // Selecting all on focus lets typing replace the old cell value instead of appending
            // to it; later, because a formatted field resets its text after this listener runs.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    getSaveTextField().selectAll();
                }
            });
        }


    }
    
    /**
     * Returns the inherited editor component; for both text constructors this is the field that
     * was passed in.
     */
    public JComponent getComponente(){
        return editorComponent;
    }

    public ContatoTableCellEditor(JTextField textField) {
        super(textField);
        
        setSaveTextField(textField);
        textField.addFocusListener(new FocusEventHandler());
        // DefaultCellEditor makes text fields wait for two clicks; a value of 1 lets a single
        // click start editing.
        setClickCountToStart(1);
        this.editorComponent = textField;
        // getDelegate stores the new delegate in the inherited delegate field, so
        // DefaultCellEditor's getCellEditorValue and stopCellEditing go through it; as an action
        // listener it also reacts to Enter.
        textField.addActionListener(getDelegate(textField));
        
    }

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int rowIndex, int vColIndex) {
        // Example: a formatted field is given the Double 3.5 as its value and shows it through its
        // formatter, while a plain field gets the text "3.5"; a null cell clears the plain field.
        if (getSaveTextField() instanceof JFormattedTextField) {
            ((JFormattedTextField) getSaveTextField()).setValue(value);
        } else {
            if (getSaveTextField() != null) {
                getSaveTextField().setText(value != null ? value.toString() : null);
            }  
        }
        // Built from a checkbox or combo box, there is no saved text component; that component
        // gets the value and is returned.
        return getSaveTextField() != null ? getSaveTextField() : super.getTableCellEditorComponent(table, value, isSelected, rowIndex, vColIndex);
    }

    /**
     * Accepts any text component, but the cast means only a JTextField works; any other component
     * throws ClassCastException.
     */
    protected ContatoEditorDelegate getDelegate(JTextComponent fTextField) {
        ContatoEditorDelegate d = new ContatoEditorDelegate((JTextField) fTextField);
        this.delegate = d;
        return d;
    }

    protected ContatoEditorDelegate getDelegate(JTextField fTextField) {
        ContatoEditorDelegate d = new ContatoEditorDelegate(fTextField);
        this.delegate = d;
        return d;
    }
    
    

    /**
     * Because JFormattedTextField is a JTextField, overload resolution picks this constructor for
     * formatted fields. The setup matches the JTextField constructor, and the delegate's
     * formatted-field branches then apply.
     */
    public ContatoTableCellEditor(JFormattedTextField textField) {
        super(textField);
        this.saveTextField = textField;
        textField.addFocusListener(new FocusEventHandler());
        setClickCountToStart(1);
        textField.addActionListener(getDelegate(textField));
    }
    
    

    /**
     * Tied to one text field. DefaultCellEditor passes it the cell value through setValue and asks
     * it for the edited value through getCellEditorValue; the other overrides keep
     * EditorDelegate's behaviour.
     */
    public class ContatoEditorDelegate extends EditorDelegate {

        private JTextField fTextField;

        private String name;

        public ContatoEditorDelegate() {
            super();
        }

        /**
         * getDelegate always uses this constructor, so fTextField is the editor's own field.
         */
        public ContatoEditorDelegate(JTextField fTextField) {
            super();
            this.fTextField = fTextField;
        }

        @Override
        public void setValue(Object value) {
            // The formatted branch has to come first, because a JFormattedTextField is also a
            // JTextField.
            if (getfTextField() instanceof JFormattedTextField) {
                ((JFormattedTextField)getfTextField()).setValue(value);
            } else {
                getfTextField().setText((value != null) ? value.toString()
                        : null);
            }
            
        }

        @Override
        public boolean stopCellEditing() {
            return super.stopCellEditing();
        }
        
        

        public Object getValue() {
            return value;
        }

        @Override
        public boolean startCellEditing(EventObject anEvent) {
            return super.startCellEditing(anEvent);
        }
        
        @Override
        public boolean shouldSelectCell(EventObject anEvent) {
            return super.shouldSelectCell(anEvent);
        }
        
        @Override
        public void actionPerformed(ActionEvent e) {
            super.actionPerformed(e);
        }

        @Override
        public void itemStateChanged(ItemEvent e) {
            super.itemStateChanged(e);
        }

        @Override
        public void cancelCellEditing() {
            super.cancelCellEditing();
        }
        
        
        
        /**
         * A formatted field first commits the typed text; if it does not parse, the error is
         * logged and the last valid value is returned instead. The date field's text comes back as
         * a Date, the type of a Date column.
         */
        @Override
        public Object getCellEditorValue() {
            if (getfTextField() instanceof JFormattedTextField){
                JFormattedTextField aux = (JFormattedTextField)getfTextField();
                try {
                    aux.commitEdit();
                } catch (ParseException ex) {
                    Logger.getLogger(ContatoTableCellEditor.class.getName()).log(Level.SEVERE, null, ex);
                }
                // Other formatted fields return whatever their formatter last accepted, for
                // example a Number.
                return aux instanceof ContatoTableDateTextField ? ((ContatoTableDateTextField) aux).getDate() : aux.getValue();
            }
            
            // A plain field always returns a String, whatever the column class; "12" stays text
            // even in an Integer column.
            return getfTextField().getText();
        }
        
        public JTextField getfTextField() {
            return fTextField;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
