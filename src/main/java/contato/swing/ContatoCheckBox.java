/*
 * A check box that drives other components. Each constructor marks it read-write, remembers its
 * background and registers the box as its own ItemListener. Every selection change then runs
 * updateVisibility and updateEnable over two lazily created lists of ComponentController entries.
 * Selected means controlled components are shown and enabled, unselected means hidden and
 * disabled, and entries flagged clear are emptied on every change. The box also recolors itself on
 * focus, formats its tooltip as HTML and clamps sizes to the minimums from
 * ContatoComponent120x27Size.
 */
package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoComponent120x27Size;
import contato.interfaces.ContatoControllerComponent;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;

/**
 * Classe para checkbox.
 *
 *
 */
public class ContatoCheckBox
        extends JCheckBox
        implements
        ContatoControllerComponent,
        ContatoClearComponent,
        ColorFocus,
        ItemListener,
        ContatoComponent120x27Size {

    /**
     * Background captured right after construction and restored by changeCollorFocusLost.
     */
    Color def = null;

    public ContatoCheckBox() {
        super();
        setReadWrite();
        def = getBackground();
        initListeners();
    }

    public ContatoCheckBox(Action action) {
        super(action);
        setReadWrite();
        def = getBackground();
        initListeners();
    }

    public ContatoCheckBox(Icon icon) {
        super(icon);
        setReadWrite();
        def = getBackground();
        initListeners();
    }

    public ContatoCheckBox(String text) {
        super(text);
        setReadWrite();
        def = getBackground();
        initListeners();
    }

    public ContatoCheckBox(Icon icon, boolean selected) {
        super(icon, selected);
        setReadWrite();
        def = getBackground();
        initListeners();
    }

    public ContatoCheckBox(String text, Icon icon) {
        super(text, icon);
        setReadWrite();
        def = getBackground();
        initListeners();
    }

    public ContatoCheckBox(String text, boolean selected) {
        super(text, selected);
        setReadWrite();
        def = getBackground();
        initListeners();
    }

    public ContatoCheckBox(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
        setReadWrite();
        def = getBackground();
        initListeners();
    }
    /**
     * Both lists stay null until the first component is registered. The update methods treat null
     * as nothing to control.
     */
    private List<ComponentController> components;
    private List<ComponentController> componentsEnable;

    /**
     * Objetos definidos para serem exibidos ou escondidos conforme o estado do
     * CheckBox.
     *
     * @param c
     */
    public void addComponentToControlVisibility(Component c) {
        if (components == null) {
            components = new ArrayList<ComponentController>();
        }
        components.add(new ComponentController(c));
        // Applying the current state right away makes a newly added component match the box at
        // once. This also re-applies the state, and any clear, to every earlier entry.
        updateVisibility();
    }

    /**
     * Objetos definidos para serem habilitados ou desabilitados conforme o
     * estado do CheckBox.
     *
     * @param c
     */
    public void addComponentToControlEnable(Component c) {
        if (componentsEnable == null) {
            componentsEnable = new ArrayList<ComponentController>();
        }
        componentsEnable.add(new ComponentController(c));
        updateEnable();
    }

    /**
     * Objetos definidos para serem alterados conforme o estado do CheckBox.
     *
     * @param c
     * @param clear - se on conteúdo deste deve ser limpo com o clear ao ser
     * exibido ou escondido
     */
    public void addComponentToControlVisibility(Component c, Boolean clear) {

        if (components == null) {
            components = new ArrayList<ComponentController>();
        }
        // clear must be non-null, because the update loops unbox it.
        components.add(new ComponentController(c, clear));
        updateVisibility();
    }

    /**
     * Objetos definidos para serem alterados conforme o estado do CheckBox.
     *
     * @param c
     * @param clear - se on conteúdo deste deve ser limpo com o clear ao ser
     * habilitado ou desabilitado
     */
    public void addComponentToControlEnable(Component c, Boolean clear) {

        if (componentsEnable == null) {
            componentsEnable = new ArrayList<ComponentController>();
        }
        componentsEnable.add(new ComponentController(c, clear));
        updateEnable();
    }

    /**
     * Visibility follows isSelected directly. The clear runs before each change in either
     * direction, and only for components implementing ContatoClearComponent.
     */
    public void updateVisibility() {
        Boolean state = this.isSelected();

        if (components != null) {
            for (ComponentController c : components) {
                if (c.getClear() && c.getComponent() instanceof ContatoClearComponent) {
                    ((ContatoClearComponent) c.getComponent()).clear();
                }
                c.getComponent().setVisible(state);
            }
        }

    }

    /**
     * Same walk as updateVisibility, but enabling is delegated to the recursive overload, so
     * nested children follow the box too.
     */
    public void updateEnable() {
        Boolean state = this.isSelected();

        if (componentsEnable != null) {
            for (ComponentController c : componentsEnable) {
                if (c.getClear() && c.getComponent() instanceof ContatoClearComponent) {
                    ((ContatoClearComponent) c.getComponent()).clear();
                }
                updateEnable(c.getComponent(), state.booleanValue());
            }
        }

    }

    @Override
    public void setReadOnly() {
        this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
    }

    @Override
    public void setReadWrite() {
        this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
    }

    @Override
    public void setReadWriteDontUpdate() {
        this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE_DONT_UPDATE);
    }

    @Override
    public void clear() {
        // setSelected fires an ItemEvent only if the state actually changes, so clearing a
        // selected box also hides and disables its controlled components.
        this.setSelected(false);
    }

    /**
     * Altera a forma de exibição do tool tip.
     *
     * @return
     */
    @Override
    public String getToolTipText() {
        // With tooltip "Ajuda" and text "Ativo" the result is
        // "<html><b>Ajuda</b><br>Ativo</html>". A blank text drops the "<br>" part. With no
        // tooltip set, the plain label text is returned.
        String text = null;
        if (super.getToolTipText() != null) {
            text = "";
            text += "<html><b>" + super.getToolTipText();
            text += "</b>" + (getText() != null && getText().trim().length() > 0 ? "<br>" + this.getText() : "");
            text += "</html>";
            return text;
        }
        return this.getText();
    }

    @Override
    public void setDontController() {
        this.putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    public Short isSelectedFlag() {
        // Maps the selection to a Short flag: 1 when selected, 0 otherwise.
        return (short) (this.isSelected() ? 1 : 0);
    }

    public void setSelectedFlag(Short flag) {
        // A null flag or any value other than 1 leaves the box unselected.
        this.setSelected(flag != null && flag == 1);
    }

    @Override
    protected void processFocusEvent(FocusEvent e) {
        super.processFocusEvent(e);
        if (e.getID() == FocusEvent.FOCUS_GAINED) {
            changeCollorFocusGained();
        } else if (e.getID() == FocusEvent.FOCUS_LOST) {
            changeCollorFocusLost();
        }
    }

    /**
     * @see ColorFocus
     */
    @Override
    public void changeCollorFocusGained() {
        setBackground(COLOR_FOCUS_GAINED);

    }

    /**
     * @see ColorFocus
     */
    @Override
    public void changeCollorFocusLost() {
        setBackground(def);
    }

    /**
     * The box listens to itself so that every selection change, from the user or from setSelected,
     * reaches itemStateChanged.
     */
    private void initListeners() {
        this.addItemListener(this);
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // atualiza os componentes controlados pela checkbox
        updateVisibility();
        updateEnable();
    }
    /**
     * Habilita ou desabilita o componente e seus filhos, sem alterar os que
     * estão marcados como somente leitura.
     *
     * @param c
     * @param state
     */
    private void updateEnable(Component c, boolean state) {
        // Components marked READ_ONLY through ACCESS_KEY keep their enabled state. Plain AWT
        // components that are not JComponents are never switched. The recursion below still
        // reaches the children in both cases.
        if (c instanceof JComponent && !Objects.equals(((JComponent) c).getClientProperty(ContatoConstants.ACCESS_KEY), Integer.valueOf(ContatoConstants.READ_ONLY))) {
            c.setEnabled(state);
        }
        // Recursing into every child lets a whole panel be enabled or disabled by registering only
        // the panel.
        if (c instanceof Container) {
            for (Component comp : ((Container) c).getComponents()) {
                updateEnable(comp, state);
            }
        }

    }

    /**
     * Pairs a controlled component with its flag saying whether it is cleared on each state
     * change.
     */
    private class ComponentController {

        private Component component;
        private Boolean clear;

        /**
         * Construtor default.
         */
        ComponentController() {
            // Leaves component null. Only the constructors taking a Component are used by the
            // outer class.
            super();
            this.clear = false;
        }

        /**
         * Construtor para determinar o objeto. Seta o clear como false.
         */
        public ComponentController(Component c) {
            super();
            this.clear = false;
            this.component = c;
        }

        /**
         * Construtor para determinar o objeto e seu atributo de clear.
         */
        public ComponentController(Component c, Boolean clear) {
            super();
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

    @Override
    public void setPreferredSize(Dimension preferredSize) {
        // Both sizes pass through checkMinimunDimension. The argument must not be null here, since
        // its fields are read directly.
        Dimension d = checkMinimunDimension(preferredSize);
        super.setPreferredSize(d);
    }

    @Override
    public void setMinimumSize(Dimension minimumSize) {
        Dimension d = checkMinimunDimension(minimumSize);
        super.setMinimumSize(d);
    }

    /**
     * Each side is raised independently to MIN_WIDHT or MIN_HEIGHT, and a new Dimension is
     * returned so the caller's object is left unchanged.
     */
    private Dimension checkMinimunDimension(Dimension d) {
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
