/*
 * Radio button that drives other components from its own selection. It listens to its own item
 * events, so each selection change shows or hides one registered list of components and enables or
 * disables another, clearing flagged entries first. It also stores an access mode as a client
 * property and paints a focus colour while focused. On focus loss it restores the background
 * captured at construction. Preferred and minimum sizes are kept at or above the MIN_WIDHT and
 * MIN_HEIGHT constants from its interfaces. Every constructor repeats the same four steps after
 * the JRadioButton constructor, so a new constructor must repeat them too.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoComponent120x27Size;
import contato.interfaces.ContatoControllerComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JRadioButton;

public class ContatoRadioButton extends JRadioButton implements ContatoControllerComponent, ContatoClearComponent , ColorFocus,ItemListener, ContatoComponent120x27Size {

    /**
     * Atributes
     */
    private List<ComponentController> components;
    private List<ComponentController> componentsEnable;
    /**
     * Captured once at construction and restored on each focus loss, so a background set later
     * through setBackground is replaced by this value the next time focus leaves.
     */
    private Color def;

    /**
     * Constructors
     */
    public ContatoRadioButton() {
        // def is read after the superclass constructor has set up the look and feel. Registering
        // the listener here makes clicks and setSelected calls drive the controlled lists.
        setReadWrite();
        def = getBackground();
        initListeners();
        this.setSize(MIN_WIDHT, MIN_HEIGHT);
    }

    public ContatoRadioButton(Action a) {
        super(a);
        setReadWrite();
        def = getBackground();
        initListeners();
        this.setSize(MIN_WIDHT, MIN_HEIGHT);
    }

    public ContatoRadioButton(Icon icon) {
        super(icon);
        setReadWrite();
        def = getBackground();
        initListeners();
        this.setSize(MIN_WIDHT, MIN_HEIGHT);
    }

    public ContatoRadioButton(String text) {
        super(text);
        setReadWrite();
        def = getBackground();
        initListeners();
        this.setSize(MIN_WIDHT, MIN_HEIGHT);
    }

    public ContatoRadioButton(Icon icon, boolean selected) {
        super(icon, selected);
        setReadWrite();
        def = getBackground();
        initListeners();
        this.setSize(MIN_WIDHT, MIN_HEIGHT);
    }

    public ContatoRadioButton(String text, Icon icon) {
        super(text, icon);
        setReadWrite();
        def = getBackground();
        initListeners();
        this.setSize(MIN_WIDHT, MIN_HEIGHT);
    }

    public ContatoRadioButton(String text, boolean selected) {
        super(text, selected);
        setReadWrite();
        def = getBackground();
        initListeners();
        this.setSize(MIN_WIDHT, MIN_HEIGHT);
    }

    public ContatoRadioButton(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
        setReadWrite();
        def = getBackground();
        initListeners();
        this.setSize(MIN_WIDHT, MIN_HEIGHT);
    }

    @Override
    public void setReadOnly() {
        // The access mode lives only in the ACCESS_KEY client property; this, the other read-write
        // setters and setDontController overwrite one another, so the last call wins.
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
    }

    @Override
    public void setReadWrite() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
    }

    @Override
    public void setReadWriteDontUpdate() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE_DONT_UPDATE);
    }

    @Override
    public void clear() {
        // If this changes the selection, the resulting item event also hides and disables the
        // controlled components and clears those flagged for it.
        setSelected(false);
    }

    @Override
    public String getToolTipText() {
        String text = null;
        // With a tooltip set, the result is HTML with the tooltip in bold and, when the button
        // text is not blank, that text on a second line; e.g. tooltip Ativo and text Sim give
        // Ativo in bold, a line break, then Sim. Without a tooltip, the button text is returned as
        // is, possibly null.
        if (super.getToolTipText() != null) {
            text = "";
            text += "<html><b>" + super.getToolTipText();
            text += "</b>" + (
                    ((getText() != null) && (getText().trim().length() > 0)) ? "<br>" + getText() : "");
            text += "</html>";
            return text;
        } else {
            return getText();
        }
    }

    @Override
    public void setDontController() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    /**
     * FocusEvent
     */
    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            changeCollorFocusGained();
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            changeCollorFocusLost();
        }
    }

    @Override
    public void changeCollorFocusGained() {
        setBackground(COLOR_FOCUS_GAINED);
    }

    @Override
    public void changeCollorFocusLost() {
        setBackground(def);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Runs for both selection and deselection, so controlled components appear and enable on
        // select and hide and disable on deselect.
        updateVisibility();
        updateEnable();
    }

    /**
     * Registration applies the current selection at once, so a component added while the button is
     * unselected is hidden immediately. A component added twice is updated once per entry.
     */
    public void addComponentToControlVisibility(Component compoenent) {
        if (components == null) {
            components = new ArrayList<ComponentController>();
        }
        components.add(new ComponentController(compoenent));
        updateVisibility();
    }

    public void addComponentToControlEnable(Component compoenent) {
        if (componentsEnable == null) {
            componentsEnable = new ArrayList<ComponentController>();
        }
        componentsEnable.add(new ComponentController(compoenent));
        updateEnable();
    }

    /**
     * The clear flag must be non-null because the update loops unbox it; true makes every update,
     * this registration included, clear the component if it implements ContatoClearComponent.
     */
    public void addComponentToControlVisibility(Component compoenent, Boolean clear) {
        if (components == null) {
            components = new ArrayList<ComponentController>();
        }
        components.add(new ComponentController(compoenent, clear));
        updateVisibility();
    }

    public void addComponentToControlEnable(Component compoenent, Boolean clear) {
        if (componentsEnable == null) {
            componentsEnable = new ArrayList<ComponentController>();
        }
        componentsEnable.add(new ComponentController(compoenent, clear));
        updateEnable();
    }

    public void updateVisibility() {
        Boolean state = isSelected();
        if (components != null) {
            for (ComponentController c : components) {
                // Clearing runs before the visibility change on each update, whether the button
                // was just selected or deselected; components that don't implement
                // ContatoClearComponent ignore the flag.
                if ((c.getClear()) && (c.getComponent() instanceof ContatoClearComponent)) {
                    ((ContatoClearComponent) c.getComponent()).clear();
                }
                c.getComponent().setVisible(state);
            }
        }
    }

    /**
     * Same steps as updateVisibility for the enable list; a component in both lists is cleared
     * once per list on each change.
     */
    public void updateEnable() {
        Boolean state = isSelected();
        if (componentsEnable != null) {
            for (ComponentController c : componentsEnable) {
                if ((c.getClear()) && (c.getComponent() instanceof ContatoClearComponent)) {
                    ((ContatoClearComponent) c.getComponent()).clear();
                }
                c.getComponent().setEnabled(state);
            }
        }
    }

    private void initListeners() {
        addItemListener(this);
    }

    /**
     * Pairs a controlled component with its clear-on-update flag; the no-argument constructor
     * leaves the component null until setComponent is called.
     */
    private class ComponentController {

        private Component component;
        private Boolean clear;

        ComponentController() {
            clear = false;
        }

        public ComponentController(Component c) {
            clear = false;
            this.component = c;
        }

        public ComponentController(Component c, Boolean clear) {
            this.clear = clear;
            this.component = c;
        }

        public Component getComponent() {
            return component;
        }

        public void setComponent(Component component) {
            this.component = component;
        }

        public Boolean getClear() {
            return clear;
        }

        public void setClear(Boolean clear) {
            this.clear = clear;
        }
    }

    public Short isSelectedFlag() {
        return isSelected() ? (short) 1 : 0;
    }

    public void setSelectedFlag(Short flag) {
        // Only 1 selects, and any other value such as 0 or 2 deselects; a null flag throws
        // NullPointerException on unboxing.
        setSelected((flag == 1) ? true : false);
    }

     /**
     * Método para que o componente não seja iniciado
     * com tamanhos menores que os definidos para a classe
     * @param preferredSize
     */
    @Override
    public void setPreferredSize(Dimension preferredSize) {
        Dimension d = checkMinimunDimension(preferredSize);
        super.setPreferredSize(d);
    }

    /**
     * Método para que o componente não seja iniciado
     * com tamanhos menores que os definidos para a calsse
     * @param minimumSize
     */
    @Override
    public void setMinimumSize(Dimension minimumSize) {
        Dimension d = checkMinimunDimension(minimumSize);
        super.setMinimumSize(d);
    }
    /**
     * Método que verifica se a dimensão passada é menor
     * que os tamanhos determinados pela constantes da classe
     * MIN_HEIGHT e MIN_WIDHT
     * Caso for menor ele retorna uma dimensão com a altura e largura
     * mínimo determinada para a classe
     * @param d
     * @return Dimension
     */
    private Dimension checkMinimunDimension(Dimension d) {
        // Clamps each axis on its own and returns a new Dimension, leaving the argument unchanged;
        // e.g. a width above MIN_WIDHT with a height below MIN_HEIGHT keeps its width and gets
        // MIN_HEIGHT. A null argument throws NullPointerException, so setPreferredSize(null) fails
        // here.
        int height = d.height;
        int width = d.width;
        if (height < MIN_HEIGHT) {
            height = MIN_HEIGHT;
        }
        if (width < MIN_WIDHT) {
            width = MIN_WIDHT;
        }
        return new Dimension(width, height);
    }
}
