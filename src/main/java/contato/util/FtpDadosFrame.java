/*
 * Collects FTP connection data (file path, server address, user and password) in a modal dialog
 * and returns it as a DadosFTP. A caller uses one of the static showDialog methods, which open the
 * dialog under a hidden frame and block until it is disposed. The Ok button checks that every
 * field is filled, builds a new DadosFTP and disposes the dialog; closing the window sets the
 * result to null instead. The second constructor and showDialog overload fill the fields from an
 * existing DadosFTP without changing it.
 */
package contato.util;

import contato.dialog.ContatoDialogsHelper;
import contato.swing.ContatoButton;
import contato.swing.ContatoLabel;
import contato.swing.ContatoPasswordField;
import contato.swing.ContatoTextField;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Dialog stup dados FTP.
 */
@SuppressWarnings("serial")
public class FtpDadosFrame extends JDialog {

    /**
     * Value that showDialog returns. A valid Ok replaces it with a fresh DadosFTP, and closing the
     * window sets it to null, so callers treat null as a cancel.
     */
    private DadosFTP result = new DadosFTP();

    public final static String CAMINHO_ARQUIVO = "caminhoArquivo";
    public final static String ENDERECO_FTP = "enderecoFtp";
    public final static String USUARIO = "usuario";
    public final static String SENHA = "senha";


    public FtpDadosFrame(final Frame parent, final boolean modal) {
        super(parent, modal);
        initComponents();
        // Runs only when the user closes the window from its frame; Ok calls dispose directly,
        // which does not fire this event, so the data it built is kept.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(final WindowEvent e) {
                result = null;
                super.windowClosing(e);
            }
        });
    }

    public FtpDadosFrame(final Frame parent, final boolean modal, final DadosFTP dados) {
        this(parent, modal);
        // Fills the fields after initComponents has created them; a null dados leaves them empty.
        initPanel(dados);
    }

    /**
     * Lays out one column in which each label sits in the row above its field (path, server, user,
     * password), with Ok in the last row.
     */
    @SuppressWarnings("unchecked")
    //<editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {
        contatoLabel1 = new ContatoLabel();
        contatoLabel2 = new ContatoLabel();
        txtCaminho = new ContatoTextField();
        txtFtp = new ContatoTextField();
        txtUsuario = new ContatoTextField();
        txtSenha = new ContatoPasswordField();
        contatoLabel3 = new ContatoLabel();
        contatoLabel4 = new ContatoLabel();
        btnConfirmar = new ContatoButton();

        // Disposing the dialog is what lets the blocked setVisible call in showDialog return.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new GridBagLayout());

        contatoLabel1.setText("Caminho");
        getContentPane().add(contatoLabel1, new GridBagConstraints());

        contatoLabel2.setText("Ftp");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        getContentPane().add(contatoLabel2, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        getContentPane().add(txtCaminho, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        getContentPane().add(txtFtp, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        getContentPane().add(txtUsuario, gridBagConstraints);

        // The same size as the text fields above.
        txtSenha.setPreferredSize(new Dimension(250, 20));
        txtSenha.setMinimumSize(new Dimension(250, 20));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        getContentPane().add(txtSenha, gridBagConstraints);

        contatoLabel3.setText("Usuario");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        getContentPane().add(contatoLabel3, gridBagConstraints);

        contatoLabel4.setText("Senha");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        getContentPane().add(contatoLabel4, gridBagConstraints);

        btnConfirmar.setText("Ok");
        btnConfirmar.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btnConfirmarActionPerformed(evt);
            }
        });
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        getContentPane().add(btnConfirmar, gridBagConstraints);

        pack();
    }
    //</editor-fold>//GEN-END:initComponents

    private void btnConfirmarActionPerformed(ActionEvent evt) {//GEN-FIRST:event_btnConfirmarActionPerformed
        btnConfirmarActionPerformed();
    }//GEN-LAST:event_btnConfirmarActionPerformed

    /**
     * 
     * @return DadosFTP
     */
    public static DadosFTP showDialog() {
        // Because the dialog is modal, setVisible blocks until the dialog is disposed, so result
        // is read only after the user is done. The new JFrame acts as a hidden owner and is
        // disposed once the dialog closes.
        FtpDadosFrame dialog = new FtpDadosFrame(new JFrame(), true);
        // Centers the dialog on the screen, since its owner is never shown.
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        dialog.getOwner().dispose();

        return dialog.result;
    }

    /**
     * 
     * @param d
     * @return DadosFTP
     */
    public static DadosFTP showDialog(DadosFTP d) {
        // Same flow as showDialog() but with the fields filled from d. On Ok a new DadosFTP is
        // returned and d is left unchanged; closing the window returns null even when d was given.
        FtpDadosFrame dialog = new FtpDadosFrame(new JFrame(), true, d);
        dialog.setLocationRelativeTo(null);
        dialog.setVisible(true);
        dialog.getOwner().dispose();

        return dialog.result;
    }

    /**
     * While the check fails the dialog stays open with the user's input intact; only a complete
     * form closes it.
     */
    private void btnConfirmarActionPerformed() {
        if (isValidBefore()) {
            DadosFTP dados = new DadosFTP();
            dados.ftp = txtFtp.getText();
            dados.caminho = txtCaminho.getText();
            dados.usuario = txtUsuario.getText();
            // The password field masks what is typed; its characters are kept as a String.
            dados.senha = new String(txtSenha.getPassword());

            // result holds the new data by the time the setVisible call in showDialog returns and
            // reads it.
            result = dados;

            dispose();
        }
    }

    private void initPanel(final DadosFTP d) {
        if (d != null) {
            txtUsuario.setText(d.getUsuario());
            txtCaminho.setText(d.getCaminho());
            txtFtp.setText(d.getFtp());
            txtSenha.setText(d.getSenha());
        }
    }

    /**
     * 
     * @return boolean
     */
    private boolean isValidBefore() {
        // Checks the fields from top to bottom and stops at the first one that is empty or only
        // spaces, showing one error for it. For example, with the path filled and the server blank
        // the user sees "Informe o ftp." even if the user and password are also blank. Values are
        // checked trimmed but stored untrimmed.
        if ((txtCaminho.getText() != null) && (txtCaminho.getText().trim().length() > 0)) {
            if ((txtFtp.getText() != null) && (txtFtp.getText().trim().length() > 0)) {
                if ((txtUsuario.getText() != null) && (txtUsuario.getText().trim().length() > 0)) {
                    if ((txtSenha.getText() != null) && (txtSenha.getText().trim().length() > 0)) {
                        return true;
                    } else {
                        ContatoDialogsHelper.showError("Informe o senha.");
                        return false;
                    }
                } else {
                    ContatoDialogsHelper.showError("Informe o usuario.");
                    return false;
                }

            } else {
                ContatoDialogsHelper.showError("Informe o ftp.");
                return false;
            }

        } else {
            ContatoDialogsHelper.showError("Informe o caminho.");
            return false;
        }
    }

    //<editor-fold defaultstate="collapsed" desc="Getters and setters">

    /**
     * Dados de acesso ao FTP.
     */
    public static class DadosFTP {
        /**
         * Holds the four values; the outer dialog writes these fields directly when Ok is pressed,
         * without going through the setters.
         */
        private String caminho;
        private String senha;
        private String ftp;
        private String usuario;

        public DadosFTP() {
        }

        /**
         * The parameter order is caminho, senha, ftp, usuario, which differs from the order the
         * dialog shows them; because all four are Strings, swapped arguments still compile.
         */
        public DadosFTP(final String caminho, final String senha, final String ftp, final String usuario) {
            this.caminho = caminho;
            this.senha = senha;
            this.ftp = ftp;
            this.usuario = usuario;
        }

        /**
         * 
         * @return String
         */
        public String getCaminho() {
            return caminho;
        }

        public void setCaminho(final String caminho) {
            this.caminho = caminho;
        }

        /**
         * 
         * @return String
         */
        public String getSenha() {
            return senha;
        }

        public void setSenha(final String senha) {
            this.senha = senha;
        }

        /**
         * 
         * @return String
         */
        public String getFtp() {
            return ftp;
        }

        public void setFtp(final String ftp) {
            this.ftp = ftp;
        }

        /**
         * 
         * @return String
         */
        public String getUsuario() {
            return usuario;
        }

        public void setUsuario(final String usuario) {
            this.usuario = usuario;
        }

    }
    //</editor-fold>

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private ContatoButton btnConfirmar;
    private ContatoLabel contatoLabel1;
    private ContatoLabel contatoLabel2;
    private ContatoLabel contatoLabel3;
    private ContatoLabel contatoLabel4;
    private ContatoTextField txtCaminho;
    private ContatoTextField txtFtp;
    /**
     * The only masked input; on Ok its content is read as a char array and turned into a String.
     */
    private ContatoPasswordField txtSenha;
    private ContatoTextField txtUsuario;
    // End of variables declaration//GEN-END:variables

}
