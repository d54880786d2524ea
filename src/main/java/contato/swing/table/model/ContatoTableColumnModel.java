/*
 * Builds TableColumn objects sized from a character count and a title, inside a column model that
 * otherwise behaves as DefaultTableColumnModel. Both protected factories forward to a private
 * builder. The builder estimates a pixel width from the width of "0" in the default JLabel font
 * and keeps whichever is larger, the title width or the content width. The five-argument variant
 * also installs a ContatoTableCellEditor wrapped around the given text component.
 */
package contato.swing.table.model;

import contato.swing.table.edit.ContatoTableCellEditor;

import java.awt.FontMetrics;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.text.JTextComponent;

public class ContatoTableColumnModel extends DefaultTableColumnModel {  

    /**
     * Both overloads only forward to the private builder of the same arity; the returned column is
     * not yet part of any model, so callers still pass it to addColumn.
     */
    protected TableColumn criaColuna(int columnIndex, int charQuantity, boolean resizeable, String title) {  
        return criaColunaInterno(columnIndex, charQuantity, resizeable, title);
    }
    
    protected TableColumn criaColuna(int columnIndex, int charQuantity, boolean resizeable, String title, JTextComponent text) {  
        return criaColunaInterno(columnIndex, charQuantity, resizeable, title, text);
    }
    
    private TableColumn criaColunaInterno(int columnIndex, int charQuantity, boolean resizeable, String title) {  
        JLabel l = new JLabel();
        FontMetrics fm = l.getFontMetrics(l.getFont());
        // Each estimate is two thirds of length times the pixel width of "0"; evaluation runs left
        // to right with integer division, so a 5-character title with a 9-pixel digit gives 45 / 3
        // * 2 = 30.
        int titleSize = title.length() * fm.stringWidth("0") / 3 * 2;
        int contentSize = charQuantity * fm.stringWidth("0") / 3 * 2; 
        
        // The title wins only when it is wider: 10 content characters give 90 / 3 * 2 = 60, which
        // stays over the title's 30.
        if(titleSize > contentSize)
            contentSize = titleSize;
        
        TableColumn col = new TableColumn(columnIndex);  
        // Null renderers make JTable fall back to its default renderer for the column class and to
        // the header's default renderer.
        col.setCellRenderer(null);  
        col.setHeaderRenderer(null);  
        col.setHeaderValue(title);  
        col.setPreferredWidth(contentSize); 
        col.setWidth(contentSize);
        col.setResizable(resizeable);
        
        return col;  
    } 
    
    private TableColumn criaColunaInterno(int columnIndex, int charQuantity, boolean resizeable, String title, JTextComponent text) {  
        JLabel l = new JLabel();
        FontMetrics fm = l.getFontMetrics(l.getFont());
        int titleSize = title.length() * fm.stringWidth("0") / 3 * 2;
        int contentSize = charQuantity * fm.stringWidth("0") / 3 * 2; 
        
        if(titleSize > contentSize)
            contentSize = titleSize;
        
        TableColumn col = new TableColumn(columnIndex);  
        col.setCellRenderer(null);  
        col.setHeaderRenderer(null);  
        col.setHeaderValue(title);  
        col.setPreferredWidth(contentSize); 
        col.setWidth(contentSize);
       
        // Because of this cast the component passed in must be a JTextField, otherwise building
        // the column throws ClassCastException.
        col.setCellEditor(new ContatoTableCellEditor((JTextField)text));
        col.setResizable(resizeable);
        
        return col;  
    }
    
    @Override
    public void addColumn(TableColumn aColumn) {        
        super.addColumn(aColumn); 
    }
}
