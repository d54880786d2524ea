package contato.swing.list;

import javax.swing.DefaultListModel;

/**
 * Default model of ContatoList, whose list methods cast the model to DefaultListModel.
 */
public class ContatoListModel extends DefaultListModel<Object> {

}
