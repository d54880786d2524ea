package contato.swing;

import contato.constants.ContatoConstants;
import contato.interfaces.ContatoClearComponent;
import contato.interfaces.ContatoControllerComponent;
import contato.swing.list.ContatoListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;

public class ContatoList extends JList implements ContatoControllerComponent, ContatoClearComponent {

    public ContatoList() {
        super();
        setReadWrite();
        setModel(new ContatoListModel());
    }

    public ContatoList(ListModel dataModel) {
        super(dataModel);
        setReadWrite();
    }

    public ContatoList(Object[] listData) {
        super(listData);
        setReadWrite();
    }

    public ContatoList(Vector listData) {
        super(listData);
        setReadWrite();
    }

    public void setReadOnly() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_ONLY);
    }

    public void setReadWrite() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE);
    }

    public void setReadWriteDontUpdate() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.READ_WRITE_DONT_UPDATE);
    }

    public void clear() {
        setModel(new ContatoListModel());
    }

    public void setDontController() {
        putClientProperty(ContatoConstants.ACCESS_KEY, ContatoConstants.DONT_CONTROLLER_COMPONENT);
    }

    public List getObjects() {
        List ret = new ArrayList();
        DefaultListModel d = (DefaultListModel) this.getModel();
        for (int i = 0; i < d.getSize(); i++) {
            ret.add(d.get(i));
        }
        return ret;
    }

    public void addObjects(List objects) {
        addObjects(objects, true);
    }

    /**
     * With b false the old model is discarded and a new empty DefaultListModel is installed first,
     * so objects replaces the contents; with b true they are appended.
     */
    public void addObjects(List objects, boolean b) {
        DefaultListModel d = (DefaultListModel) this.getModel();
        if (b == false) {
            d = new DefaultListModel();
            this.setModel(d);
        }
        d.addAll(objects);
    }

    public void addObject(Object o) {
        DefaultListModel d = (DefaultListModel) this.getModel();
        d.addElement(o);
    }

    /**
     * Removes by equality, deleting the first matching element for each selected value.
     */
    public void removeSelectedObject() {
        List ob = this.getSelectedValuesList();
        DefaultListModel d = (DefaultListModel) this.getModel();
        for (Object o : ob) {
            d.removeElement(o);
        }
    }

    @Override
    public void setSelectedIndex(int index) {
        super.setSelectedIndex(index);
        ensureIndexIsVisible(index);
    }

    public void toUp() {
        DefaultListModel m = (DefaultListModel) getModel();
        int sel = getSelectedIndex();
        // Example: with item 2 selected it is removed, reinserted at 1 and selected again; index 0
        // or no selection (-1) leaves the list unchanged.
        if (sel > 0) {
            Object old = m.remove(sel);
            m.add(sel - 1, old);
            setSelectedIndex(sel - 1);
        }
    }

    public void toDown() {
        DefaultListModel m = (DefaultListModel) getModel();
        int sel = getSelectedIndex();
        // No move when nothing is selected (-1) or the last item is.
        if (sel > -1 && sel < m.size() - 1) {
            Object old = m.remove(sel);
            m.add(sel + 1, old);
            setSelectedIndex(sel + 1);
        }
    }
}
