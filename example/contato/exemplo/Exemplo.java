/*
 * Demonstrates a customer record screen with three labelled fields in a 3x2 grid and a table over
 * the same list of Cliente records. The panel implements ContatoBasePanelInterface for the
 * ContatoToolbarItens built on it in main. It keeps the state those methods share: the list, the
 * current record and its index. Navigation and deletion move the index, take the current record
 * from the list and repaint the fields and the table. Saving builds a new Cliente from the fields,
 * and addCurrentObjectToList appends it.
 */
package contato.exemplo;

import contato.constants.ContatoConstants;
import contato.controller.ContatoBasePanelInterface;
import contato.manage.ContatoManageComponents;
import contato.swing.ContatoCPFTextField;
import contato.swing.ContatoDateTextField;
import contato.swing.ContatoLabel;
import contato.swing.ContatoPanel;
import contato.swing.ContatoScrollPane;
import contato.swing.ContatoTable;
import contato.swing.ContatoTextField;
import contato.swing.ContatoToolbarItens;
import contato.swing.table.column.ContatoTableColumn;
import contato.swing.table.model.ContatoTableColumnModel;
import contato.swing.table.model.ContatoTableModel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Exemplo de uso da biblioteca: um cadastro de clientes com campos, a barra de registros e a
 * tabela que lista os registros.
 */
public class Exemplo extends ContatoPanel implements ContatoBasePanelInterface {

    /** Registro do cadastro; a tabela lê os campos públicos. */
    public static class Cliente {
        public String nome;
        public String cpf;
        public Date nascimento;
    }

    private final ContatoTextField txtNome = new ContatoTextField();
    private final ContatoCPFTextField txtCpf = new ContatoCPFTextField();
    private final ContatoDateTextField txtNascimento = new ContatoDateTextField();
    private final ContatoTable tabela = new ContatoTable();
    /**
     * The table model built in the constructor is given this same list, so records added or
     * removed here show in the table after refreshTable.
     */
    private List list = new ArrayList();
    private Object currentObject;
    /**
     * Position of currentObject in list. It stays 0 on an empty list, where isFirst (0 <= 0) and
     * isLast (0 >= -1) are both true.
     */
    private int currentIndex;

    public Exemplo() {
        super(new GridLayout(3, 2));
        add(new ContatoLabel("Nome"));
        add(txtNome);
        add(new ContatoLabel("CPF"));
        add(txtCpf);
        add(new ContatoLabel("Nascimento"));
        add(txtNascimento);
        ContatoTableColumnModel colunas = new ContatoTableColumnModel();
        // Each pair is a Cliente field name and its header, and the pair's position in the array
        // becomes the column's model index.
        String[][] campos = {{"nome", "Nome"}, {"cpf", "CPF"}, {"nascimento", "Nascimento"}};
        for (int i = 0; i < campos.length; i++) {
            ContatoTableColumn coluna = new ContatoTableColumn(campos[i][0], i, false);
            coluna.setHeaderValue(campos[i][1]);
            colunas.addColumn(coluna);
        }
        tabela.setModel(new ContatoTableModel(list, colunas) {
            @Override
            public Class<?> getColumnClass(int columnIndex) {
                // Column 2 is nascimento, so JTable renders it as a Date, and the other columns
                // render as text.
                return columnIndex == 2 ? Date.class : String.class;
            }
        });
        // The column model is set after the model, so these columns and their headers are the ones
        // shown.
        tabela.setColumnModel(colunas);
    }

    public static void main(String[] args) {
        // Swing components are built and shown on the event dispatch thread.
        SwingUtilities.invokeLater(() -> {
            Exemplo painel = new Exemplo();
            ContatoToolbarItens barra = new ContatoToolbarItens(painel);
            // The screen opens in browse state, which locks every controlled field; the final 0 is
            // an operation code that does not change the result.
            ContatoManageComponents.manageComponentsState(painel, ContatoConstants.STATE_BROWSE, true, 0);
            ContatoManageComponents.manageToolbarItens(barra, ContatoConstants.STATE_BROWSE, true);
            JFrame frame = new JFrame("Cadastro de clientes");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(barra, BorderLayout.NORTH);
            frame.add(painel, BorderLayout.CENTER);
            ContatoScrollPane scroll = new ContatoScrollPane();
            // The table sits in its own scroll pane rather than inside the panel, so
            // manageComponentsState on the panel never reaches it.
            scroll.setViewportView(painel.tabela);
            frame.add(scroll, BorderLayout.SOUTH);
            frame.pack();
            frame.setLocationRelativeTo(null);
            frame.setVisible(true);
        });
    }

    /**
     * Tells the table that the whole list may have changed, so it reads its rows again.
     */
    private void refreshTable() {
        ((ContatoTableModel) tabela.getModel()).fireTableDataChanged();
    }

    @Override
    public void addCurrentObjectToList() {
        // Appends whatever currentObject holds, so screenToCurrentObject must run first for the
        // typed values to be stored.
        list.add(currentObject);
    }

    @Override
    public void currentObjectToScreen() {
        // The screen is cleared first, so no old values stay on it when currentObject is null, as
        // after the last record is deleted.
        clearScreen();
        callCurrentObjectToScreen();
    }

    @Override
    public void callCurrentObjectToScreen() {
        Cliente c = (Cliente) currentObject;
        if (c != null) {
            txtNome.setText(c.nome);
            txtCpf.setText(c.cpf);
            txtNascimento.setCurrentDate(c.nascimento);
        }
        refreshTable();
    }

    @Override
    public void deleteFromList() {
        // currentIndex must point at an element, and being an int it removes by position. With 3
        // records and index 2, record 2 goes, the index becomes 1 and record 1 is shown. With
        // index 0, the index stays 0.
        list.remove(currentIndex);
        currentIndex = Math.max(0, currentIndex - 1);
        currentObject = list.isEmpty() ? null : list.get(currentIndex);
        currentObjectToScreen();
    }

    private boolean moveTo(int index) {
        // Out-of-range targets leave the state as it is and return false. So next on the last
        // record, prior on the first, and last on an empty list (index -1) do nothing.
        if (index < 0 || index >= list.size()) {
            return false;
        }
        currentIndex = index;
        currentObject = list.get(index);
        currentObjectToScreen();
        return true;
    }

    @Override
    public boolean first() {
        return moveTo(0);
    }

    @Override
    public boolean last() {
        return moveTo(list.size() - 1);
    }

    @Override
    public boolean next() {
        return moveTo(currentIndex + 1);
    }

    @Override
    public boolean prior() {
        return moveTo(currentIndex - 1);
    }

    @Override
    public void getFirstFocus() {
        txtNome.requestFocus();
    }

    @Override
    public List getList() {
        return list;
    }

    @Override
    public void setList(List list) {
        this.list = list;
    }

    @Override
    public boolean isFirst() {
        return currentIndex <= 0;
    }

    @Override
    public boolean isLast() {
        return currentIndex >= list.size() - 1;
    }

    @Override
    public boolean isListEmpty() {
        return list.isEmpty();
    }

    @Override
    public void clearScreen() {
        txtNome.clear();
        txtCpf.clear();
        txtNascimento.clear();
    }

    @Override
    public Object getCurrentObject() {
        return currentObject;
    }

    @Override
    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }

    @Override
    public int getCurrentIndex() {
        return currentIndex;
    }

    @Override
    public void setCurrentIndex(int index) {
        this.currentIndex = index;
    }

    @Override
    public boolean isValidBeforeSave() {
        // Only the name is required, and a name made only of spaces still passes.
        return txtNome.getText().length() > 0;
    }

    @Override
    public void screenToCurrentObject() {
        // A fresh Cliente is built, so the record already in list keeps its values until
        // currentObject is stored there.
        Cliente c = new Cliente();
        c.nome = txtNome.getText();
        c.cpf = txtCpf.getString();
        c.nascimento = txtNascimento.getCurrentDate();
        currentObject = c;
    }

    @Override
    public void cloneObject() {
    }

    @Override
    public Object cloneObject(Object object) {
        // A non-Cliente argument throws ClassCastException, and null throws NullPointerException.
        Cliente origem = (Cliente) object;
        Cliente c = new Cliente();
        c.nome = origem.nome;
        c.cpf = origem.cpf;
        // The copy shares the same Date instance, so changing that Date through either record
        // changes both.
        c.nascimento = origem.nascimento;
        return c;
    }
}
