/*
 * Swing panel that sends the text typed in an input area to an AI service, using one of a list of
 * prompt options, and appends each answer to a read-only response area. The option list is filled
 * once from InputModelFactory. Selecting an option starts a background request, which is ignored
 * if it comes within 3 seconds of the last accepted one. Each request calls
 * AIOpenaAIBuilder.askInput, stores the result in the shared response list and notifies an
 * optional Listener. openDialog shows the panel in a non-modal dialog seeded with a target
 * component's text, and the "Usar Resposta" popup item copies a chosen stored response back into
 * that component.
 */
package contato.swing;

import com.touchcomp.basementorai.InputModelFactory;
import com.touchcomp.basementorai.model.InputAIModel;
import com.touchcomp.basementorai.model.OutputAIModel;
import com.touchcomp.basementorai.openai.AIOpenaAIBuilder;
import com.touchcomp.basementorexceptions.exceptions.impl.invalidstate.ExceptionInvalidState;
import com.touchcomp.basementorlogger.TLogger;
import com.touchcomp.basementortools.tools.date.ToolDate;

import contato.dialog.ContatoDialogsHelper;
import contato.util.ContatoTextUtilities;

import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.text.JTextComponent;

public class ContatoPanelAI extends javax.swing.JPanel {

    /**
     * Synchronized because worker threads add answers here while the "Usar Resposta" popup action
     * reads it through toArray.
     */
    private List<OutputAIModel> respostas = Collections.synchronizedList(new LinkedList<>());
    /**
     * Set only by the "Usar Resposta" popup action. openDialog returns whatever this holds at the
     * moment it returns, which is right after the non-modal dialog is shown.
     */
    private OutputAIModel respostaUsar = null;
    /**
     * Component that receives a chosen response; it is null unless the panel was built through
     * openDialog, and then the popup action writes nothing.
     */
    private JTextComponent txtComponente;
    /**
     * Time the last request was started; it stays null until the first one, so the first selection
     * is never throttled.
     */
    private Date lastUse;
    /**
     * Optional callback; it is invoked on the worker thread, not on the event thread.
     */
    private Listener listener;


    /**
     * Creates new form Panel
     */
    public ContatoPanelAI() {
        // Must run before initFields, which uses the text areas and the option list that
        // initComponents creates.
        initComponents();
        initFields();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        java.awt.GridBagConstraints gridBagConstraints;

        jScrollPane1 = new javax.swing.JScrollPane();
        txtResposta = new javax.swing.JTextArea();
        jPanel1 = new javax.swing.JPanel();
        jScrollPane2 = new javax.swing.JScrollPane();
        txtDados = new javax.swing.JTextArea();
        jScrollPane3 = new javax.swing.JScrollPane();
        listOpcoes = new javax.swing.JList<>();
        lblStatus = new javax.swing.JLabel();

        // openDialog copies this size onto the dialog.
        setPreferredSize(new Dimension(855, 491));
        setLayout(new java.awt.GridBagLayout());

        // Not editable by the user; text arrives only through the appends in ThreadInternal or
        // through the "Limpar" popup item.
        txtResposta.setEditable(false);
        txtResposta.setBackground(new java.awt.Color(255, 255, 255));
        txtResposta.setColumns(20);
        txtResposta.setLineWrap(true);
        txtResposta.setRows(5);
        txtResposta.setWrapStyleWord(true);
        jScrollPane1.setViewportView(txtResposta);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        add(jScrollPane1, gridBagConstraints);

        jPanel1.setMinimumSize(new Dimension(400, 70));
        jPanel1.setLayout(new java.awt.GridBagLayout());

        txtDados.setColumns(20);
        txtDados.setRows(5);
        jScrollPane2.setViewportView(txtDados);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        jPanel1.add(jScrollPane2, gridBagConstraints);

        jScrollPane3.setMinimumSize(new java.awt.Dimension(150, 19));

        // Any selection change, including the clearing done inside selectItem, routes to
        // selectItem.
        listOpcoes.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                listOpcoesValueChanged(evt);
            }
        });
        jScrollPane3.setViewportView(listOpcoes);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.FIRST_LINE_START;
        gridBagConstraints.insets = new java.awt.Insets(0, 3, 0, 0);
        jPanel1.add(jScrollPane3, gridBagConstraints);

        // The input panel sits on row 3, below the status label on row 1, and stretches
        // horizontally only.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 0, 0);
        add(jPanel1, gridBagConstraints);

        lblStatus.setText("Me pergunte algo!");
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new java.awt.Insets(3, 0, 3, 0);
        add(lblStatus, gridBagConstraints);
    }// </editor-fold>                        

    private void listOpcoesValueChanged(javax.swing.event.ListSelectionEvent evt) {                                        
        selectItem();
    }                                       

    // Variables declaration                     
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JLabel lblStatus;
    private javax.swing.JList<InputAIModel> listOpcoes;
    private javax.swing.JTextArea txtDados;
    private javax.swing.JTextArea txtResposta;
    // End of variables declaration                   

    private void initFields() {

        // Starts from the shared basic text popup on the response area; the clear and use items
        // are appended to it.
        JPopupMenu popUpMenu = ContatoTextUtilities.initBasicPopupTextMenu(txtResposta, false);

        // The same variable is reassigned for each new menu item.
        JMenuItem item = new JMenuItem();

        //Limpar
        item.setText("Limpar");
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                txtResposta.setText("");
            }
        });
        popUpMenu.add(item);

        //Usar
        item = new JMenuItem();
        item.setText("Usar Resposta");
        item.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Offers a snapshot of all responses received so far; when the dialog yields null,
                // the target component is left unchanged.
                respostaUsar = (OutputAIModel) ContatoDialogsHelper.showInputDialog("Selecione uma resposta", "", respostas.toArray());
                if (txtComponente != null && respostaUsar != null) {
                    txtComponente.setText(respostaUsar.getResponse());
                }
            }
        });
        popUpMenu.add(item);

        // Options are loaded once per panel; each entry is the InputAIModel whose id is later sent
        // with the request.
        List<InputAIModel> aux = new InputModelFactory().getInputs();

        DefaultListModel model = new DefaultListModel();
        for (Object object : aux) {
            model.addElement(object);
        }

        listOpcoes.setModel(model);

        // openDialog repeats this request through invokeLater once the dialog is visible.
        txtDados.requestFocus();

    }

    /**
     * Builds a new panel in a non-modal dialog, copies jTextComponent's text into the input area
     * and remembers the component as the target for "Usar Resposta". jTextComponent must not be
     * null, since its text is read immediately.
     */
    public static OutputAIModel openDialog(JTextComponent jTextComponent) {
        ContatoDialog cd = new ContatoDialog();
        cd.setModal(false);
        final ContatoPanelAI panel = new ContatoPanelAI();
        panel.txtDados.setText(jTextComponent.getText());
        panel.txtComponente = jTextComponent;
        cd.setContentPane(panel);
        cd.setSize(panel.getPreferredSize());
        cd.setPreferredSize(panel.getPreferredSize());
        cd.setLocationRelativeTo(null);
        cd.setTitle("Assistente de Inteligencia Artificial");
        cd.setVisible(true);
        // Queued on the event thread so the focus request runs after the dialog has been shown.
        EventQueue.invokeLater(new Runnable() {
            public void run() {
                panel.txtDados.requestFocus();
            }
        });

        return panel.respostaUsar;
    }

    /**
     * Fires a request for the selected option. Clearing the selection lets the same option be
     * picked again; the clear re-enters this method with index -1 and returns at the first check.
     * Throttle example: if the last request started at second 10, a pick at second 12 gives 2 < 3
     * and is dropped, while a pick at second 13 proceeds.
     */
    private void selectItem() {

        final int sel = listOpcoes.getSelectedIndex();
        if (sel < 0) {
            return;
        }

        final InputAIModel aux = listOpcoes.getSelectedValue();

        listOpcoes.clearSelection();

        if (lastUse != null) {
            long s = ToolDate.difBetweenDatesInSeconds(lastUse, new Date());
            if (s < 3) {
                return;
            }
        }

        // The request runs off the event thread, so the panel stays responsive while waiting for
        // the service.
        Thread t = new Thread() {
            public void run() {
                new ThreadInternal(aux).start();
            }
        };
        t.start();

        // Only updated when a request is actually started, so dropped picks do not extend the
        // wait.
        lastUse = new Date();

    }

    /**
     * Performs one request for the option captured at construction. It reads the current input
     * text when it runs, not when the option was picked.
     */
    public class ThreadInternal extends Thread {

        InputAIModel aux;

        public ThreadInternal(InputAIModel aux) {
            this.aux = aux;
        }

        public void run() {
            try {
                lblStatus.setText("Aguarde...");
                // Sends the option id together with the whole current input text; failures surface
                // as ExceptionInvalidState.
                OutputAIModel resp = AIOpenaAIBuilder.get().askInput(aux.getId(), txtDados.getText());
                // Each entry is appended as the question, a newline, the answer and a blank line,
                // so earlier answers remain above it.
                txtResposta.append(resp.getResQuestion());
                txtResposta.append("\n");
                txtResposta.append(resp.getResponse());
                // Kept so the user can later pick this answer through "Usar Resposta".
                respostas.add(resp);
                txtResposta.append("\n\n");
                lblStatus.setText("Me pergunte algo!");
                if (listener != null) {
                    listener.onResponse(resp);
                }
            } catch (ExceptionInvalidState ex) {
                TLogger.get(getClass()).error(ex);
                ContatoDialogsHelper.showError(ex.getFormattedMessage());
            }
        }
    }

    /**
     * Receives each successful response right after it has been appended and stored.
     */
    public interface Listener {

        void onResponse(OutputAIModel resposta);
    }

    public Listener getListener() {
        return listener;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

}
