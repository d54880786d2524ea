/*
 * Dialog that asks for an image height (Altura) and width (Largura), prefilled with the values
 * given to the constructor. The caller shows it and, once it is disposed, reads getResultWidth and
 * getResultHeigth. Ok copies the typed values into the result fields only after isValidBefore
 * accepts them. Cancel or closing the window disposes without copying, so the results then still
 * equal the constructor arguments.
 */
package contato.util.contatofilechooser;

import com.touchcomp.basementormedia.ImageProviderFact;

import contato.dialog.ContatoDialogsHelper;

public class InfoImageSizeQuestion extends javax.swing.JDialog {

    /**
     * Both result fields start as the constructor arguments and are overwritten only by an
     * accepted Ok.
     */
    private int resultWidth;
    private int resultHeigth;

    /**
     * Creates new form InfoImageSizeQuestion
     *
     * @param parent
     * @param modal
     * @param width
     * @param heigth
     */
    public InfoImageSizeQuestion(java.awt.Frame parent, boolean modal, int width, int heigth) {
        super(parent, modal);
        // initComponents must run first because it creates the text fields that the next lines
        // fill.
        initComponents();
        this.resultHeigth = heigth;
        this.resultWidth = width;
        txtAltura.setInteger(heigth);
        txtLargura.setInteger(width);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents() {

        contatoLabel1 = new contato.swing.ContatoLabel();
        contatoLabel2 = new contato.swing.ContatoLabel();
        txtAltura = new contato.swing.ContatoIntegerTextField();
        txtLargura = new contato.swing.ContatoIntegerTextField();
        btnOk = new contato.swing.ContatoButton();
        btnCancelar = new contato.swing.ContatoButton();

        // DISPOSE_ON_CLOSE makes closing the window behave like Cancel.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Dimensão da imagem");
        getContentPane().setLayout(new java.awt.GridBagLayout());

        contatoLabel1.setText("Altura");
        // Default constraints place components relatively, so the two labels sit side by side in
        // the first row: Altura above its field in column 0 and Largura above column 1.
        getContentPane().add(contatoLabel1, new java.awt.GridBagConstraints());

        contatoLabel2.setText("Largura");
        getContentPane().add(contatoLabel2, new java.awt.GridBagConstraints());

        txtAltura.setMinimumSize(new java.awt.Dimension(100, 18));
        txtAltura.setPreferredSize(new java.awt.Dimension(100, 18));
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
        getContentPane().add(txtAltura, gridBagConstraints);

        txtLargura.setMinimumSize(new java.awt.Dimension(100, 18));
        txtLargura.setPreferredSize(new java.awt.Dimension(100, 18));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 3, 0);
        getContentPane().add(txtLargura, gridBagConstraints);

        btnOk.setIcon(new javax.swing.ImageIcon(ImageProviderFact.get().getImageCheck()));
        btnOk.setText("Ok");
        btnOk.setMaximumSize(new java.awt.Dimension(100, 20));
        btnOk.setMinimumSize(new java.awt.Dimension(105, 20));
        btnOk.setPreferredSize(new java.awt.Dimension(105, 20));
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnOkActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        getContentPane().add(btnOk, gridBagConstraints);

        btnCancelar.setIcon(new javax.swing.ImageIcon(ImageProviderFact.get().getImageCancel()));
        btnCancelar.setText("Cancelar");
        btnCancelar.setMaximumSize(new java.awt.Dimension(100, 20));
        btnCancelar.setMinimumSize(new java.awt.Dimension(105, 20));
        btnCancelar.setPreferredSize(new java.awt.Dimension(105, 20));
        btnCancelar.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btnCancelarActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        getContentPane().add(btnCancelar, gridBagConstraints);

        // pack sizes the dialog from the preferred sizes set above, such as the 100x18 fields and
        // 105x20 buttons.
        pack();
    }

    private void btnOkActionPerformed(java.awt.event.ActionEvent evt) {
        if (isValidBefore()) {
            // Width comes from txtLargura and height from txtAltura. When validation fails the
            // dialog stays open so the user can correct the value.
            setResultWidth(txtLargura.getInteger());
            setResultHeigth(txtAltura.getInteger());
            dispose();
        }
    }

    private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) {
        dispose();
    }

    private boolean isValidBefore() {
        // Height is checked before width, so with both below 10 only the height error shows and
        // focus goes to the height field. The limit is inclusive: 9 is rejected and 10 is
        // accepted.
        if (txtAltura.getInteger() < 10) {
            ContatoDialogsHelper.showError("Altura inválida!");
            txtAltura.requestFocus();
            return false;
        }
        if (txtLargura.getInteger() < 10) {
            ContatoDialogsHelper.showError("Largura inválida!");
            txtLargura.requestFocus();
            return false;
        }
        return true;
    }

    public int getResultWidth() {
        return resultWidth;
    }

    /**
     * The Ok handler stores accepted values through these setters; a caller may also set the
     * results directly.
     */
    public void setResultWidth(int resultWidth) {
        this.resultWidth = resultWidth;
    }

    public int getResultHeigth() {
        return resultHeigth;
    }

    public void setResultHeigth(int resultHeigth) {
        this.resultHeigth = resultHeigth;
    }

    private contato.swing.ContatoButton btnCancelar;
    private contato.swing.ContatoButton btnOk;
    private contato.swing.ContatoLabel contatoLabel1;
    private contato.swing.ContatoLabel contatoLabel2;
    private contato.swing.ContatoIntegerTextField txtAltura;
    private contato.swing.ContatoIntegerTextField txtLargura;

}
