/*
 * Searches and replaces text inside a JTextComponent supplied by the caller, through a two-tab
 * dialog: one tab finds the next match, the other replaces one match or all of them. Every action
 * goes through findNext, which searches the area's text case-sensitively from the current caret
 * with String.indexOf. It selects a match through setSelectedText and returns 1 (found), -1 (not
 * found, caret sent to 0 so the next search wraps) or 0 (no area set). Selecting a match leaves
 * the caret at its end, so the caret carries the search position from one call to the next. The
 * replace actions call replaceSelection only after findNext has just selected a match.
 */
package contato.util;

import contato.swing.ContatoButton;
import contato.swing.ContatoLabel;
import contato.swing.ContatoPanel;
import contato.swing.ContatoTabbedPane;
import contato.swing.ContatoTextField;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 *
 * Dialog permite procurar e substituir palavras dentro da área de texto informada.
 *
 *
 */
@SuppressWarnings("serial")
public class FindAndReplace extends JDialog {

    /**
     * Text component that is searched and edited. It is null until the second constructor or
     * setArea provides it, and while it is null every action does nothing, because findNext
     * returns 0.
     */
    private JTextComponent area;
    /**
     * findNext reloads this from the caret on every call, so the caret, not this value, decides
     * where the next search begins.
     */
    int posInicial = 0;

    /**
     * Creates new form FindAndReplace
     * 
     * @param parent
     * @param modal
     */
    public FindAndReplace(Frame parent, boolean modal) {
        // The caller chooses modality; this constructor leaves area unset, so searches do nothing
        // until setArea is called, and it also keeps the dialog from being resized.
        super(parent, modal);

        initComponents();
        setTitle("Localizar");
        txtProcurar.requestFocus();
        setResizable(false);

    }

    public FindAndReplace(Frame frame, JTextComponent area) {
        // JDialog(Frame) creates a modeless dialog, so the user can keep editing the area while it
        // is open; unlike the other constructor, this one leaves the dialog resizable.
        super(frame);
        this.area = area;
        initComponents();
        setTitle("Localizar");

        txtProcurar.requestFocus();
    }

    /**
     * Replaces only the next match: findNext selects it from the caret onward, and
     * replaceSelection swaps that selection for the replacement text. When nothing is found past
     * the caret, nothing is replaced but the caret moves to 0, so a second press replaces the
     * first match from the top.
     */
    private void btnSubstituirActionPerformed() {
        // Search text that is empty or only spaces is ignored. The untrimmed text is what gets
        // searched, so leading or trailing spaces are part of the pattern.
        if ((txtProcurarParaSubstituir.getText() != null) && (txtProcurarParaSubstituir.getText().trim().length() > 0)) {
            // Faz a procura
            int result = findNext(txtProcurarParaSubstituir.getText());
            // Substitui palavra se for encontrado
            if (result == 1) {
                getArea().replaceSelection(txtSubstituir.getText());
            }
        }
    }

    /**
     * The blank check matters most here: an empty pattern is found even at the very end of the
     * text, so findNext would never return -1 and the loop below would not end.
     */
    private void btnSubstituirTudoActionPerformed() {
        if ((txtProcurarParaSubstituir.getText() != null) && (txtProcurarParaSubstituir.getText().trim().length() > 0)) {
            // Replacing always starts at the beginning of the text, wherever the caret is.
            if (getArea() != null) {
                getArea().setCaretPosition(0);

                // Each match found is replaced, and the caret then sits after the inserted text,
                // so the next search starts past it. If the replacement text contains the search
                // text, the inserted copy is skipped rather than matched again. The loop stops
                // when findNext wraps and returns -1.
                while (findNext(txtProcurarParaSubstituir.getText()) == 1) {
                    // Example: text "a-a", search "a", replace "aa". The match at 0 turns the text
                    // into "aa-a" with the caret at 2. The next search finds index 3, giving
                    // "aa-aa" with the caret at 5. The search from 5 fails, ending the loop with
                    // the caret back at 0.
                    getArea().replaceSelection(txtSubstituir.getText());
                }
            }
        }
    }

    /**
     * Callers test for 1 before touching the selection, since only that result guarantees the
     * match is currently selected.
     */
    private int findNext(String pesquisa) {
        if (getArea() != null) {
            // Pega a posição do "Caret"
            posInicial = getArea().getCaretPosition();
            // armazena o texto do objeto em uma variável string
            String text = getArea().getText();
            int res = -1;
            // Procura o texto a partir da posição inicial
            res = text.indexOf(pesquisa, posInicial);
            if (res < 0) {
                // Se a string não foi encontrada, procurar a partir da primeira posição    
                posInicial = 0;
                getArea().setCaretPosition(posInicial);
                return -1;
            } else {
                // Selecionar texto achado
                setSelectedText(pesquisa, res);
                return 1;
            }
        } else {
            return 0;
        }
    }

    /**
     * Builds two tabs. "Localizar" holds the search field with the Próxima button in the row below
     * it. "Substituir" stacks a label, the search field, a label, the replacement field and, in
     * the last row, the two replace buttons side by side.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        contatoTabbedPane1 = new ContatoTabbedPane();
        contatoPanel1 = new ContatoPanel();
        jLabel1 = new JLabel();
        txtProcurar = new ContatoTextField();
        btnProxima = new ContatoButton();
        contatoPanel2 = new ContatoPanel();
        txtProcurarParaSubstituir = new ContatoTextField();
        jLabel2 = new JLabel();
        btnSubstituir = new ContatoButton();
        contatoLabel1 = new ContatoLabel();
        txtSubstituir = new ContatoTextField();
        btnSubstituirTudo = new ContatoButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jLabel1.setText("Procurar");
        contatoPanel1.add(jLabel1, new GridBagConstraints());

        txtProcurar.setMinimumSize(new Dimension(250, 18));
        txtProcurar.setName("Informe o texto a ser procurado"); // NOI18N
        txtProcurar.setPreferredSize(new Dimension(250, 18));
        // Pressing Enter in the search field runs the same search as the Próxima button.
        txtProcurar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtProcurarActionPerformed(evt);
            }
        });
        contatoPanel1.add(txtProcurar, new GridBagConstraints());

        btnProxima.setText("Próxima");
        btnProxima.setName("Clique para procurar");
        btnProxima.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnProximaActionPerformed(evt);
            }
        });
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        contatoPanel1.add(btnProxima, gridBagConstraints);

        contatoTabbedPane1.addTab("Localizar", contatoPanel1);

        txtProcurarParaSubstituir.setMinimumSize(new Dimension(250, 18));
        txtProcurarParaSubstituir.setName("Informe o texto a ser procurado"); // NOI18N
        txtProcurarParaSubstituir.setPreferredSize(new Dimension(250, 18));
        txtProcurarParaSubstituir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtProcurarParaSubstituirActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 8;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 3, 0);
        contatoPanel2.add(txtProcurarParaSubstituir, gridBagConstraints);

        jLabel2.setText("Procurar por");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(5, 5, 0, 0);
        contatoPanel2.add(jLabel2, gridBagConstraints);

        btnSubstituir.setText("Substituir");
        btnSubstituir.setName("Clique para substituir a próxima palavra");
        btnSubstituir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSubstituirActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        contatoPanel2.add(btnSubstituir, gridBagConstraints);

        contatoLabel1.setText("Substituir por");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 3;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(0, 5, 0, 0);
        contatoPanel2.add(contatoLabel1, gridBagConstraints);

        txtSubstituir.setName("Informe o novo texto"); // NOI18N
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 8;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 5, 3, 0);
        contatoPanel2.add(txtSubstituir, gridBagConstraints);

        btnSubstituirTudo.setText("Substituir tudo");
        btnSubstituirTudo.setName("Clique para substituir tudo");
        btnSubstituirTudo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnSubstituirTudoActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 4;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 4;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        contatoPanel2.add(btnSubstituirTudo, gridBagConstraints);

        contatoTabbedPane1.addTab("Substituir", contatoPanel2);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The tabbed pane keeps its preferred width, and its height starts at 149 pixels and may
        // grow; pack then sizes the dialog to fit.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contatoTabbedPane1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(contatoTabbedPane1, GroupLayout.DEFAULT_SIZE, 149, Short.MAX_VALUE));
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Selecting from res to res plus the pattern length puts the caret at the end of the match,
     * which is where the next findNext starts. Focus moves to the area first so the user sees the
     * highlighted match.
     */
    private void setSelectedText(String pesquisa, int res) {
        getArea().requestFocus();
        getArea().select(res, res + pesquisa.length());
        posInicial = res + pesquisa.length();
    }

    private void txtProcurarActionPerformed(ActionEvent evt) {// GEN-FIRST:event_txtProcurarActionPerformed
        btnProximaActionPerformed(evt);
    }// GEN-LAST:event_txtProcurarActionPerformed

    private void btnProximaActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnProximaActionPerformed
        // The result is discarded: a failed search only moves the caret back to 0, with no other
        // signal to the user.
        findNext(txtProcurar.getText());
    }// GEN-LAST:event_btnProximaActionPerformed

    private void txtProcurarParaSubstituirActionPerformed(ActionEvent evt) {// GEN-FIRST:event_txtProcurarParaSubstituirActionPerformed
    }// GEN-LAST:event_txtProcurarParaSubstituirActionPerformed

    private void btnSubstituirActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnSubstituirActionPerformed
        btnSubstituirActionPerformed();
    }// GEN-LAST:event_btnSubstituirActionPerformed

    private void btnSubstituirTudoActionPerformed(ActionEvent evt) {// GEN-FIRST:event_btnSubstituirTudoActionPerformed
        btnSubstituirTudoActionPerformed();
    }// GEN-LAST:event_btnSubstituirTudoActionPerformed

    /**
     * 
     * @return JButton
     */
    public JButton getBtnProxima() {
        return btnProxima;
    }

    /**
     * Only the field changes; the button that initComponents placed in the panel, with its
     * listener, stays on screen.
     */
    public void setBtnProxima(final ContatoButton btnProxima) {
        this.btnProxima = btnProxima;
    }

    /**
     * 
     * @return ContatoTextField
     */
    public ContatoTextField getTxtProcurar() {
        return txtProcurar;
    }

    /**
     * After this, Próxima and Enter search the given field's text, while the field shown in the
     * Localizar tab stays the original one.
     */
    public void setTxtProcurar(final ContatoTextField txtProcurar) {
        this.txtProcurar = txtProcurar;
    }

    /**
     * 
     * @return JTextComponent
     */
    public JTextComponent getArea() {
        return area;
    }

    /**
     * Takes effect on the next action, since findNext reads the area through getArea on every
     * call.
     */
    public void setArea(final JTextComponent area) {
        this.area = area;
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ContatoButton btnProxima;
    private ContatoButton btnSubstituir;
    private ContatoButton btnSubstituirTudo;
    private ContatoLabel contatoLabel1;
    private ContatoPanel contatoPanel1;
    private ContatoPanel contatoPanel2;
    private ContatoTabbedPane contatoTabbedPane1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    /**
     * Each tab has its own search field, so text typed in Localizar is not used by Substituir, and
     * the reverse.
     */
    private ContatoTextField txtProcurar;
    private ContatoTextField txtProcurarParaSubstituir;
    private ContatoTextField txtSubstituir;
    // End of variables declaration//GEN-END:variables
}
