/*
 * Panel pairing a formatting toolbar with a scrollable ContatoTextComponent set up to edit RTF.
 * The constructor first builds the components, then installs one RTFEditorKit and a document
 * created by that kit on the text component. It hands both the component and the same kit to the
 * toolbar, so the toolbar's actions work on the text being edited. Getters and setters expose the
 * two parts.
 */
package contato.swing;

import contato.swing.texttoolbar.ContatoBasicTextToolbar;

import javax.swing.JPanel;
import javax.swing.text.Document;
import javax.swing.text.rtf.RTFEditorKit;

public class ContatoPanelRTFEditText extends JPanel {

    /**
     * Creates new form ContatoPanelRTFEditText
     */
    public ContatoPanelRTFEditText() {
        // Creates the toolbar and text component, which are still null before this call.
        initComponents();

        RTFEditorKit rtfEditorKit = new RTFEditorKit();
        // The document comes from the same kit so its structure matches what the kit reads, writes
        // and formats; it is assigned after the kit is installed.
        Document m_document = rtfEditorKit.createDefaultDocument();
        textComponent.setEditorKit(rtfEditorKit);
        textComponent.setEditable(true);
        textComponent.setDocument(m_document);

        // The toolbar needs both the component and the exact kit instance installed on it to apply
        // formatting.
        basicTextToolbar.setComp(textComponent);
        basicTextToolbar.setEditor(rtfEditorKit);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        basicTextToolbar = new contato.swing.texttoolbar.ContatoBasicTextToolbar();
        jScrollPane1 = new javax.swing.JScrollPane();
        textComponent = new contato.swing.ContatoTextComponent();

        setLayout(new java.awt.GridBagLayout());
        basicTextToolbar.setRollover(true);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // The negative internal padding reduces the toolbar's padded width by 282 pixels, while
        // the horizontal fill still stretches it across the panel.
        gridBagConstraints.ipadx = -282;
        gridBagConstraints.ipady = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(basicTextToolbar, gridBagConstraints);
        jScrollPane1.setViewportView(textComponent);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        // With both weights at 1.0 the editor takes all extra space, and the toolbar keeps its own
        // height.
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(jScrollPane1, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    private void button1ActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_button1ActionPerformed
    }//GEN-LAST:event_button1ActionPerformed


    // Variables declaration//GEN-BEGIN:variables
    private contato.swing.texttoolbar.ContatoBasicTextToolbar basicTextToolbar;
    private javax.swing.JScrollPane jScrollPane1;
    private contato.swing.ContatoTextComponent textComponent;
    // End of variables declaration//GEN-END:variables

    public ContatoBasicTextToolbar getBasicTextToolbar() {
        return basicTextToolbar;
    }

    /**
     * Replaces only the stored reference; the new toolbar is not added to the panel and is not
     * wired to the text component.
     */
    public void setBasicTextToolbar(ContatoBasicTextToolbar basicTextToolbar) {
        this.basicTextToolbar = basicTextToolbar;
    }

    public ContatoTextComponent getTextComponent() {
        return textComponent;
    }

    /**
     * Replaces only the stored reference; the scroll pane and toolbar keep the original component.
     */
    public void setTextComponent(ContatoTextComponent textComponent) {
        this.textComponent = textComponent;
    }

}
