/*
 * Builds a toolbar of four record-navigation buttons (first, prior, next, last) that move an
 * attached base panel and then recompute which buttons are enabled. Each button is created lazily
 * by its getter and stored in a field, so the constructor, the listeners and the enable logic all
 * act on the same instances. Every click calls the panel's move method and then the no-argument
 * manageItemNavigationButtons, which treats the toolbar as being in browse state. setBasePanel
 * must be called before any button is clicked, since the listeners call methods on getBasePanel()
 * without a null check.
 */
package contato.swing;

import com.touchcomp.basementormedia.ImageProviderFact;

import contato.constants.ContatoConstants;
import contato.controller.ContatoBasePanelInterface;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

public class ContatoToolbarNavigator extends ContatoToolbar {
    private ContatoButton btnFirst;
    private ContatoButton btnLast;
    private ContatoButton btnPrior;
    private ContatoButton btnNext;
    /**
     * Panel whose position the buttons move and query through first/prior/next/last and
     * isFirst/isLast/isListEmpty; stays null until setBasePanel is called.
     */
    private ContatoBasePanelInterface basePanel;

    public ContatoToolbarNavigator() {
        initButtons();
    }

    private void initButtons(){
        // Tags the toolbar with the read-write value under the shared access client property, the
        // same key ContatoTree sets through setReadWrite.
        putClientProperty(ContatoConstants.ACCESS_KEY,ContatoConstants.READ_WRITE);
        // The add order fixes the left-to-right layout as first, prior, next, last.
        add(getBtnFirst());
        add(getBtnPrior());
        add(getBtnNext());
        add(getBtnLast());
    }

    public ContatoButton getBtnFirst() {
        // Lazy creation means the first caller, normally initButtons, builds the button, and every
        // later call returns that same object.
        if(btnFirst==null) {
            btnFirst = new ContatoButton();
            btnFirst.setPreferredSize(getPrefSize());
            btnFirst.setMinimumSize(getPrefSize());
            btnFirst.setIcon(new ImageIcon(ImageProviderFact.get().getImageFirstL()));
            // Moves the panel first, so the enable state computed afterwards reflects the new
            // position.
            btnFirst.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getBasePanel().first();
                    manageItemNavigationButtons();
                }
            });
        }
        return btnFirst;
    }

    public ContatoButton getBtnLast() {
        if(btnLast==null) {
            btnLast = new ContatoButton();
            btnLast.setPreferredSize(getPrefSize());
            btnLast.setMinimumSize(getPrefSize());
            btnLast.setIcon(new ImageIcon(ImageProviderFact.get().getImageLastL()));
            btnLast.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getBasePanel().last();
                    manageItemNavigationButtons();
                }
            });

        }
        return btnLast;
    }

    public ContatoButton getBtnPrior() {
        if(btnPrior==null) {
            btnPrior = new ContatoButton();
            btnPrior.setPreferredSize(getPrefSize());
            btnPrior.setMinimumSize(getPrefSize());
            btnPrior.setIcon(new ImageIcon(ImageProviderFact.get().getImagePriorL()));
            btnPrior.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getBasePanel().prior();
                    manageItemNavigationButtons();
                }
            });
        }
        return btnPrior;
    }

    public ContatoButton getBtnNext() {
        if(btnNext==null) {
            btnNext = new ContatoButton();
            btnNext.setIcon(new ImageIcon(ImageProviderFact.get().getImageNextL()));
            // Only the next button is given setDontController, which sets a different access
            // marking from the other three buttons.
            btnNext.setDontController();
            btnNext.setPreferredSize(getPrefSize());
            btnNext.setMinimumSize(getPrefSize());
            btnNext.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    getBasePanel().next();
                    manageItemNavigationButtons();
                }
            });
        }
        return btnNext;
    }

    private Dimension getPrefSize(){
        // Each call returns a new 48x40 Dimension, so the preferred and minimum sizes never share
        // one mutable instance.
        return new Dimension(48,40);
    }


    //BOTAO NAVEGAÇÃO ME ITENS DA LISTA
    public void manageItemNavigationButtons() {
        // Overload used by every button listener: it assumes browse state, so only the panel's
        // position decides which buttons are enabled.
        manageItemNavigationButtons(ContatoConstants.STATE_BROWSE);
    }
    public void manageItemNavigationButtons(int modoNow) {
            // Disables all four buttons when no panel is attached, when the mode is anything other
            // than STATE_BROWSE, or when the panel reports being both first and last (a one-item
            // list); for example, a mode other than browse disables every button whatever the
            // position.
            if ((getBasePanel()==null) || (modoNow!=ContatoConstants.STATE_BROWSE) || ((basePanel!=null) && (basePanel.isFirst()) && (basePanel.isLast()))){
                getBtnFirst().setEnabled(false);
                getBtnPrior().setEnabled(false);
                getBtnNext().setEnabled(false);
                getBtnLast().setEnabled(false);
            }  else {
                // At the first item only forward moves make sense: next and last are enabled,
                // first and prior are disabled.
                if (getBasePanel().isFirst()) {
                    getBtnFirst().setEnabled(false);
                    getBtnPrior().setEnabled(false);
                    getBtnNext().setEnabled(true);
                    getBtnLast().setEnabled(true);
                } else {
                    // At the last item this mirrors the first-item case: only the backward moves
                    // stay enabled.
                    if (getBasePanel().isLast()) {
                        getBtnFirst().setEnabled(true);
                        getBtnPrior().setEnabled(true);
                        getBtnNext().setEnabled(false);
                        getBtnLast().setEnabled(false);
                    } else {
                        // Reached only when the panel reports neither first nor last; an empty
                        // list then disables all four buttons.
                        if (getBasePanel().isListEmpty()) {
                            getBtnFirst().setEnabled(false);
                            getBtnPrior().setEnabled(false);
                            getBtnNext().setEnabled(false);
                            getBtnLast().setEnabled(false);
                        } else {
                            // Middle position: every direction is available.
                            getBtnFirst().setEnabled(true);
                            getBtnFirst().setEnabled(true);
                            getBtnPrior().setEnabled(true);
                            getBtnNext().setEnabled(true);
                            getBtnLast().setEnabled(true);
                        }
                    }
                }
            }
    }

    public ContatoBasePanelInterface getBasePanel() {
        return basePanel;
    }

    public void setBasePanel(ContatoBasePanelInterface basePanel) {
        // Only stores the reference; the button states do not change until
        // manageItemNavigationButtons is called.
        this.basePanel = basePanel;
    }
}
