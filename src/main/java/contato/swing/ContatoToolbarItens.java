/*
 * Record-editing toolbar that drives a ContatoBasePanelInterface through browse, insert and edit
 * states. New, Edit, Clone, Confirm, Cancel and Delete route through actionPerformed to the action
 * methods. First, Prior, Next and Last have their own listeners that move the panel and then
 * refresh navigation enablement. The state field is shared by the actions, and confirmAction reads
 * it to choose between replacing the current list entry and appending one. Actions switch
 * components and toolbar through ContatoManageComponents, call hook interfaces the panel may
 * implement, and most fall back to browse when they throw.
 */
package contato.swing;

import com.touchcomp.basementormedia.ImageProviderFact;

import contato.constants.ContatoConstants;
import contato.controller.ContatoBasePanelInterface;
import contato.controller.type.ContatoAfterDelete;
import contato.controller.type.ContatoBeforeConfirm;
import contato.controller.type.ContatoBeforeEdit;
import contato.controller.type.ContatoCancel;
import contato.controller.type.ContatoConfirm;
import contato.controller.type.ContatoDelete;
import contato.controller.type.ContatoEdit;
import contato.controller.type.ContatoNew;
import contato.dialog.ContatoDialogsHelper;
import contato.manage.ContatoManageComponents;
import contato.swing.table.model.ContatoTableModel;
import contato.swing.toolbaritens.ContatoToolbarCancelButton;
import contato.swing.toolbaritens.ContatoToolbarCloneButton;
import contato.swing.toolbaritens.ContatoToolbarConfirmButton;
import contato.swing.toolbaritens.ContatoToolbarDeleteButton;
import contato.swing.toolbaritens.ContatoToolbarEditButton;
import contato.swing.toolbaritens.ContatoToolbarNewButton;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;

public class ContatoToolbarItens extends JToolBar implements ActionListener{
    private ContatoBasePanelInterface basePanel;
    private ContatoToolbarNewButton btnNew;
    private ContatoToolbarEditButton btnEdit;
    private ContatoToolbarCloneButton btnClone;
    private ContatoToolbarCancelButton btnCancel;
    private ContatoToolbarConfirmButton btnConfirm;
    private ContatoToolbarDeleteButton btnDelete;
    private ContatoButton btnFirst;
    private ContatoButton btnLast;
    private ContatoButton btnPrior;
    private ContatoButton btnNext;
    /**
     * Current mode as a ContatoConstants STATE_ value; written by the actions and read by
     * confirmAction.
     */
    private int state;
    

    /**
     * The base panel is set as setBasePanel does, which also refreshes the navigation buttons.
     */
    public ContatoToolbarItens(ContatoBasePanelInterface basePanelToController){
        // Buttons are created and added first; with no panel yet the browse refresh disables
        // navigation, and setBasePanel then recomputes it once the panel is known.
        initButtons();
        manageItemButtonsState(ContatoConstants.STATE_BROWSE);
        setBasePanel(basePanelToController);
        this.setFloatable(false);
        setFocusable(true);
    }
    public ContatoToolbarItens() {
        this(null);
    }

    @Override
    public void requestFocus() {
        // Focus requests on the toolbar go to the New button.
        btnNew.requestFocus();    }


    private void initButtons () {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
        // Add order here is the on-screen order of the buttons.
        add(getBtnNew());
        add(getBtnEdit());
        add(getBtnClone());
        add(getBtnConfirm());
        add(getBtnCancel());
        add(getBtnDelete());
        add(getBtnFirst());
        add(getBtnPrior());
        add(getBtnNext());
        add(getBtnLast());
    }
    public void manageItemNavigationButtons(){
        // Assumes browse mode, so enablement depends only on the panel's position in its list.
        manageItemNavigationButtons(ContatoConstants.STATE_BROWSE);
    }
    public void manageItemNavigationButtons(int state){
        // Navigation is allowed only with a panel and outside edit, edit-insert and insert modes;
        // otherwise all four are disabled, which also keeps their listeners from reaching a null
        // panel.
        if(getBasePanel()!= null && state != ContatoConstants.STATE_EDIT && 
                state != ContatoConstants.STATE_EDIT_INSERT && state != ContatoConstants.STATE_INSERT){
            // Checks run in order: a single record is both first and last, so all four are
            // disabled; at the first record only Next and Last work, at the last only First and
            // Prior.
            if(basePanel.isFirst() && basePanel.isLast()){
                getBtnFirst().setEnabled(false);
                getBtnPrior().setEnabled(false);
                getBtnNext().setEnabled(false);
                getBtnLast().setEnabled(false);
            } else if(getBasePanel().isFirst()){
                getBtnFirst().setEnabled(false);
                getBtnPrior().setEnabled(false);
                getBtnNext().setEnabled(true);
                getBtnLast().setEnabled(true);
            }
            else if(getBasePanel().isLast()){
                getBtnFirst().setEnabled(true);
                getBtnPrior().setEnabled(true);
                getBtnNext().setEnabled(false);
                getBtnLast().setEnabled(false);
            }
            else if(getBasePanel().isListEmpty()){
                getBtnFirst().setEnabled(false);
                getBtnPrior().setEnabled(false);
                getBtnNext().setEnabled(false);
                getBtnLast().setEnabled(false);
            }else{
                getBtnFirst().setEnabled(true);
                getBtnFirst().setEnabled(true);
                getBtnPrior().setEnabled(true);
                getBtnNext().setEnabled(true);
                getBtnLast().setEnabled(true);
            }
        }else{
            getBtnFirst().setEnabled(false);
            getBtnPrior().setEnabled(false);
            getBtnNext().setEnabled(false);
            getBtnLast().setEnabled(false);
        }
    }
    public void manageComponentsState(java.awt.Container c,int state, boolean spreadStatus, int operation) {
        contato.manage.ContatoManageComponents.manageComponentsState(c, state, spreadStatus, operation);
    }

    public static void enableCompontent(JComponent c, boolean status) {
        boolean isButton = c instanceof AbstractButton;
        // Both colours are white, so a non-button always gets a white background and only text
        // colour marks the state, red when disabled and black when enabled; buttons keep their
        // background.
        Color enbColor = Color.white;
        Color disColor = Color.white;

        c.setEnabled(status);
        if (!status) {
            c.setBackground(!isButton ? disColor : c.getBackground());
            c.setForeground(Color.red);
        } else {
            c.setBackground(!isButton ? enbColor : c.getBackground());
            c.setForeground(Color.black);
        }
        // Tables also toggle their model's read-only flag.
        if (c instanceof ContatoTable) {
            enableTable((ContatoTable) c, status);
        }

    }
    protected static void enableTable(ContatoTable t, boolean status) {
        // Models other than ContatoTableModel are left unchanged.
        if(t.getModel()!= null && (t.getModel() instanceof ContatoTableModel)){
            ContatoTableModel dt = (ContatoTableModel)t.getModel();
            dt.setReadOnly(!status);
        }
    }
    public void manageItemButtonsState(int state){
        // Stores the state, then refreshes navigation against it; e.g. STATE_EDIT disables all
        // four navigation buttons.
        setState(state);
        manageItemNavigationButtons(this.state);
    }

    public ContatoBasePanelInterface getBasePanel() {
        return basePanel;
    }
    public void setBasePanel(ContatoBasePanelInterface controller) {
        this.basePanel = controller;
        // Refresh assumes browse mode whatever the current state is.
        manageItemNavigationButtons();
    }



    public ContatoToolbarNewButton getBtnNew() {
        // Created lazily on first call; the field is assigned before getBtnNew is called again, so
        // the nested calls return the same instance instead of recursing. Registering this toolbar
        // routes clicks to actionPerformed.
        if (btnNew == null) {
            btnNew = new ContatoToolbarNewButton();
            getBtnNew().addActionListener(this);
            getBtnNew().setPreferredSize(getPrefSize());
            getBtnNew().setMinimumSize(getPrefSize());
        }
        return btnNew;
    }
    public ContatoButton getBtnEdit() {
        // Same lazy pattern as getBtnNew, as are the other getters below.
        if (btnEdit == null) {
            btnEdit = new ContatoToolbarEditButton();
            getBtnEdit().addActionListener(this);
            getBtnEdit().setPreferredSize(getPrefSize());
            getBtnEdit().setMinimumSize(getPrefSize());
        }
        return btnEdit;
    }
    public ContatoButton getBtnCancel() {
        if (btnCancel == null) {
            btnCancel = new ContatoToolbarCancelButton();
            getBtnCancel().addActionListener(this);
            getBtnCancel().setPreferredSize(getPrefSize());
            getBtnCancel().setMinimumSize(getPrefSize());
        }
        return btnCancel;
    }
    public ContatoToolbarConfirmButton getBtnConfirm() {
        if (btnConfirm == null) {
            btnConfirm = new ContatoToolbarConfirmButton();
            getBtnConfirm().addActionListener(this);
            getBtnConfirm().setPreferredSize(getPrefSize());
            getBtnConfirm().setMinimumSize(getPrefSize());
        }
        return btnConfirm;
    }
    public ContatoToolbarDeleteButton getBtnDelete() {
        if (btnDelete == null) {
            btnDelete = new ContatoToolbarDeleteButton();
            getBtnDelete().addActionListener(this);
            getBtnDelete().setPreferredSize(getPrefSize());
            getBtnDelete().setMinimumSize(getPrefSize());
        }
        return btnDelete;
    }

    public ContatoButton getBtnFirst() {
        if (btnFirst == null) {
            btnFirst = new ContatoButton();
            btnFirst.setPreferredSize(getPrefSize());
            btnFirst.setMinimumSize(getPrefSize());
            btnFirst.setIcon(new ImageIcon( ImageProviderFact.get().getImageFirstL()));
            btnFirst.setDontController();
            btnFirst.setToolTipText("Primeiro");
            // Navigation buttons use their own listeners instead of actionPerformed; after moving
            // the panel each re-evaluates which directions remain available.
            btnFirst.addActionListener(new ActionListener(){

                public void actionPerformed(ActionEvent e) {
                    getBasePanel().first();
                    ContatoToolbarItens.this.manageItemNavigationButtons();}});
        }
        return btnFirst;
    }

    public ContatoButton getBtnLast() {
        if (btnLast == null) {
            btnLast = new ContatoButton();
            btnLast.setPreferredSize(getPrefSize());
            btnLast.setMinimumSize(getPrefSize());
            btnLast.setIcon(new ImageIcon( ImageProviderFact.get().getImageLastL()));
            btnLast.setDontController();
            btnLast.setToolTipText("Último");
            btnLast.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    getBasePanel().last();
                    ContatoToolbarItens.this.manageItemNavigationButtons();}});
        }
        return btnLast;
    }

    public ContatoButton getBtnPrior() {
        if (btnPrior == null) {
            btnPrior = new ContatoButton();
            btnPrior.setPreferredSize(getPrefSize());
            btnPrior.setMinimumSize(getPrefSize());
            btnPrior.setIcon(new ImageIcon( ImageProviderFact.get().getImagePriorL()));
            btnPrior.setDontController();
            btnPrior.setToolTipText("Anterior");
            btnPrior.addActionListener(new ActionListener(){

                public void actionPerformed(ActionEvent e) {
                    getBasePanel().prior();
                    ContatoToolbarItens.this.manageItemNavigationButtons();}});
        }
        return btnPrior;
    }

    public ContatoButton getBtnNext() {
        if (btnNext == null) {
            btnNext = new ContatoButton();
            btnNext.setPreferredSize(getPrefSize());
            btnNext.setMinimumSize(getPrefSize());
            btnNext.setIcon(new ImageIcon( ImageProviderFact.get().getImageNextL()));
            btnNext.setDontController();
            btnNext.setToolTipText("Próximo");
            btnNext.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e) {
                    getBasePanel().next();
                    ContatoToolbarItens.this.manageItemNavigationButtons();
                }
            });
        }
        return btnNext;
    }

    public int getState() {
      return state;
    }

    public ContatoToolbarItens getInstance(){
        return this;
    }

    /**
     * Only stores the value; manageItemButtonsState also refreshes navigation.
     */
    public void setState(int state) {
        this.state = state;
    }

    public boolean isAllowAction(){
        // True in any state other than browse, such as insert or edit.
        return this.getState() != ContatoConstants.STATE_BROWSE;
    }

    public ContatoButton getBtnClone() {
        if (btnClone == null) {
            btnClone = new ContatoToolbarCloneButton();
            btnClone.addActionListener(this);
            btnClone.setPreferredSize(getPrefSize());
            btnClone.setMinimumSize(getPrefSize());
        }
        return btnClone;
    }

    public void actionPerformed(final ActionEvent ae) {
            // Dispatch by source object; navigation buttons never reach here because they do not
            // register this listener.
            if (ae.getSource().equals(btnConfirm)) {
                confirmAction();
            }else if (ae.getSource().equals(btnNew)) {
                newAction();
            }else if (ae.getSource().equals(btnDelete)) {
                deleteAction(ae);
            }else if (ae.getSource().equals(btnClone)) {
                cloneAction(ae);
            }else if (ae.getSource().equals(btnEdit)) {
                editAction(ae);
            }else if (ae.getSource().equals(btnCancel)) {
                cancelAction(ae);
            }
    }

    public void newAction(){
           try {
               // Index set to the list size, one past the last entry: with 3 records it becomes 3,
               // the position confirmAction appends to.
               getBasePanel().setCurrentIndex(getBasePanel().getList().size());
               getBasePanel().clearScreen();
               getBasePanel().setCurrentObject(null);
               
               ContatoManageComponents.manageComponentsState( (Container) getBasePanel(), ContatoConstants.STATE_INSERT, true, ContatoConstants.NEW_ACTION);

               // Unlike edit, state is assigned directly here, so the navigation buttons are not
               // refreshed by this method.
               state = ContatoConstants.STATE_INSERT;
               ContatoManageComponents.manageToolbarItens(this, ContatoConstants.STATE_INSERT, true);
               getBasePanel().getFirstFocus();
               // Panel's own new hook runs last, after the screen is cleared and switched to
               // insert.
               if(this.getBasePanel() instanceof ContatoNew){
                   ((ContatoNew)this.getBasePanel()).newAction();
               }
           } catch (Exception ex) {
               // Any failure is shown to the user and components, toolbar and state go back to
               // browse.
               ContatoDialogsHelper.showError(ex.getMessage());
               Logger.getLogger(ContatoToolbarItens.class.getName()).log(Level.SEVERE, null, ex);
               ContatoManageComponents.manageComponentsState( (Container) getBasePanel(), ContatoConstants.STATE_BROWSE, true, ContatoConstants.CANCEL_ACTION);
               state = ContatoConstants.STATE_BROWSE;
               ContatoManageComponents.manageToolbarItens(this, ContatoConstants.STATE_BROWSE, true);

           }

    }

    public boolean confirmAction(){
        try {
             // Screen fields are copied into the current object before validation, so the check
             // sees what the user typed.
             getBasePanel().screenToCurrentObject();

                if(getBasePanel().isValidBeforeSave()){
                    // Hooks run only after validation passes; if either throws, the list is
                    // untouched and false is returned after the error dialog.
                    if(this.getBasePanel() instanceof ContatoConfirm){
                         ((ContatoConfirm)this.getBasePanel()).beforeConfirm();
                         ((ContatoConfirm)this.getBasePanel()).confirmAction();
                    }
                    // In edit mode the entry at the current index is replaced in place, remove
                    // then insert at the same index keeping its position; an empty list just gets
                    // the object appended.
                    if( state == ContatoConstants.STATE_EDIT ){
                        if(!getBasePanel().getList().isEmpty()){
                            getBasePanel().getList().remove(getBasePanel().getCurrentIndex());
                            getBasePanel().getList().add(getBasePanel().getCurrentIndex(), getBasePanel().getCurrentObject());
                        }else{
                            getBasePanel().getList().add(getBasePanel().getCurrentObject());
                        }
                    }else{
                        // Insert and clone append and point the index at the new entry, e.g. size
                        // 3 gives index 3.
                        getBasePanel().setCurrentIndex(getBasePanel().getList().size());
                        getBasePanel().getList().add(getBasePanel().getCurrentObject());
                    }
                    // This hook runs after the list has been updated.
                    if(this.getBasePanel() instanceof ContatoBeforeConfirm){
                        ((ContatoBeforeConfirm)this.getBasePanel()).confirmBeforeAction();
                    }
                    state = ContatoConstants.STATE_BROWSE;

                    getBasePanel().callCurrentObjectToScreen();

                    // Returns true only through this path; failed validation or an exception falls
                    // through to false.
                    manageItemButtonsState(ContatoConstants.STATE_BROWSE);
                    ContatoManageComponents.manageComponentsState((Container) getBasePanel(), ContatoConstants.STATE_BROWSE, true, ContatoConstants.CONFIRM_ACTION);

                    ContatoManageComponents.manageToolbarItens(this, ContatoConstants.STATE_BROWSE, true);

                    this.getBtnNew().requestFocus();
                    return true;
               }
        } catch (Exception ex) {
            ex.printStackTrace();
            ContatoDialogsHelper.showError(ex.getMessage());
        }
        return false;
    }

    private void deleteAction(final ActionEvent ae){
           try {

               // Nothing happens without a current object or unless the user answers Yes.
               if(getBasePanel().getCurrentObject() != null){
                   int result = ContatoDialogsHelper.showQuestion("Excluir registro?");
                   if(result == JOptionPane.YES_OPTION){
                       // Components go to browse before the panel's delete hook, and the record
                       // leaves the list only after the hook returns without throwing.
                       ContatoManageComponents.manageComponentsState((Container) getBasePanel(), ContatoConstants.STATE_BROWSE, true, ContatoConstants.DELETE_ACTION);
                       state = ContatoConstants.STATE_BROWSE;

                       if(getBasePanel() instanceof ContatoDelete){
                           ((ContatoDelete)getBasePanel()).deleteAction();
                       }
                       getBasePanel().deleteFromList();

                       manageItemButtonsState(ContatoConstants.STATE_BROWSE);
                       ContatoManageComponents.manageToolbarItens(this, ContatoConstants.STATE_BROWSE, true);
                       // Panel hook called after removal and toolbar refresh.
                       if(getBasePanel() instanceof ContatoAfterDelete){
                           ((ContatoAfterDelete)getBasePanel()).deleteBeforeAction();
                       }
                   }
               }
           } catch(Exception e) {
               // Any exception resets to browse and reports that linked records prevent deletion,
               // prefixed with the exception message when it is not blank.
               e.printStackTrace();
               manageItemButtonsState(ContatoConstants.STATE_BROWSE);
               ContatoManageComponents.manageToolbarItens(this, ContatoConstants.STATE_BROWSE, true);
               if(e !=null&&e.getMessage()!=null && e.getMessage().trim().length()>0){
                   ContatoDialogsHelper.showError(e.getMessage()+"\nNão foi possível apagar o registro. Existem outros registros ligados a ele.");
               }else{
                ContatoDialogsHelper.showError("Não foi possível apagar o registro. Existem outros registros ligados a ele.");
               }
           }

    }

    private void cloneAction(final ActionEvent ae){
       // Without a current object cloning is skipped silently.
       if(getBasePanel().getCurrentObject() == null){
           return;
       }
       try {

           // The copy replaces the current object on a cleared screen; since state becomes insert,
           // confirmAction appends it as a new entry instead of overwriting the source.
           Object objClone = getBasePanel().cloneObject(getBasePanel().getCurrentObject());
           getBasePanel().clearScreen();
           getBasePanel().setCurrentObject(objClone);
           getBasePanel().currentObjectToScreen();



           ContatoManageComponents.manageComponentsState( (Container) getBasePanel(), ContatoConstants.STATE_INSERT, true, ContatoConstants.NEW_ACTION);
           ContatoManageComponents.manageToolbarItens(ContatoToolbarItens.this, ContatoConstants.STATE_INSERT, true);
           state = ContatoConstants.STATE_INSERT;
           // The panel's no-argument cloneObject hook is called last, after the screen is in
           // insert mode.
           getBasePanel().cloneObject();
       } catch (Exception ex) {
           ContatoDialogsHelper.showError(ex.getMessage());
           Logger.getLogger(ContatoToolbarItens.class.getName()).log(Level.SEVERE, null, ex);
           ContatoManageComponents.manageComponentsState( (Container) getBasePanel(), ContatoConstants.STATE_BROWSE, true, ContatoConstants.CANCEL_ACTION);
           ContatoManageComponents.manageToolbarItens(this, ContatoConstants.STATE_BROWSE, true);
           state = ContatoConstants.STATE_BROWSE;
       }

    }

    private void editAction(final ActionEvent ae){
        if(getBasePanel().getCurrentObject() != null){
            try {
                // Edit hook runs before anything switches, so when it throws the catch only has to
                // restore browse.
                if(this.getBasePanel() instanceof ContatoEdit){
                    ((ContatoEdit)this.getBasePanel()).editAction();
                }
                // Sets state to edit and disables navigation while editing.
                manageItemButtonsState(ContatoConstants.STATE_EDIT);
                ContatoManageComponents.manageComponentsState((Container) getBasePanel(), ContatoConstants.STATE_EDIT, true, ContatoConstants.EDIT_ACTION);
                ContatoManageComponents.manageToolbarItens(this, ContatoConstants.STATE_EDIT, true);
                state = ContatoConstants.STATE_EDIT;
                getBasePanel().getFirstFocus();

                // Fields are reloaded from the current object after the components switch to edit,
                // then the before-edit hook runs.
                getBasePanel().currentObjectToScreen();
                if(this.getBasePanel() instanceof ContatoBeforeEdit){
                    ((ContatoBeforeEdit)this.getBasePanel()).beforeEdit();
                }

           } catch (Exception ex) {
                ContatoDialogsHelper.showError(ex.getMessage());
                manageItemButtonsState(ContatoConstants.STATE_BROWSE);
                ex.printStackTrace();

                ContatoManageComponents.manageComponentsState((Container) getBasePanel(), ContatoConstants.STATE_BROWSE, true, ContatoConstants.CANCEL_ACTION);
                ContatoManageComponents.manageToolbarItens(this, ContatoConstants.STATE_BROWSE, true);
                state = ContatoConstants.STATE_BROWSE;

            }
        }
    }

    private void cancelAction(final ActionEvent ae){
        // Clearing then redisplaying the current object discards unconfirmed screen edits.
        getBasePanel().clearScreen();
        getBasePanel().currentObjectToScreen();

        if(this.getBasePanel() instanceof ContatoCancel){
            ((ContatoCancel)this.getBasePanel()).cancelAction();
        }

        manageItemButtonsState(ContatoConstants.STATE_BROWSE);
        // manageItemButtonsState above has already set state to browse, so this passes
        // STATE_BROWSE with CANCEL_ACTION.
        ContatoToolbarItens.this.manageComponentsState((Container) getBasePanel(), state, true, ContatoConstants.CANCEL_ACTION);
        ContatoManageComponents.manageToolbarItens(this, ContatoConstants.STATE_BROWSE, true);
        state = ContatoConstants.STATE_BROWSE;
        this.getBtnNew().setFocusable(true);
        this.getBtnNew().requestFocusInWindow();
    }


     private Dimension getPrefSize(){
        // Fixed 48 by 40 size; a new Dimension on each call gives every button its own instance.
        return new java.awt.Dimension(48, 40);
     }


}
