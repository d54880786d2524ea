/*
 * Shared constants: integer codes for screen states, access levels and actions, string keys, a day
 * length in milliseconds and one shared empty combo-box model. As interface fields, all are
 * implicitly public, static and final.
 */
package contato.constants;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

public interface ContatoConstants {

    public static final String STATE_KEY = "ACCESS";
    public static final int STATE_BROWSE = 0;
    public static final int STATE_EDIT = 1;
    public static final int STATE_INSERT = 2;
    public static final int STATE_EDIT_INSERT = 3;
    public static final int STATE_ALL = 4;
    /**
     * STATE_NONE holds 4, the same value as STATE_ALL, so an int comparison cannot tell the two
     * apart.
     */
    public static final int STATE_NONE = 4;
    public static final int STATE_DISABLE = 5;

    public static final String COMPONENT_NOT_CLEAR_FLAG = "CLEAR_COMP_FLAG";
    public static final String EMPTY = null;
    public static final int EMPTY_NUMBER = 0; //Use this when 0 is equal to empty
    /**
     * Equal to STATE_KEY, so when used as lookup keys the two name the same entry.
     */
    public static final String ACCESS_KEY = "ACCESS";
    public static final int READ_ONLY = 0;
    public static final int READ_WRITE = 1;
    public static final int READ_WRITE_DONT_UPDATE = 2;
    public static final String EMPRESA_KEY = "EMPRESA";
    public static final String USUARIO_KEY = "USUARIO";

    //Put here some internal values
    public static final long MILLISECONDS_FULL_DAY = (1000 * 60 * 60 * 24);

    /**
     * A single model instance shared by every user of this constant, so anything added to it
     * appears in all of them.
     */
    public static final ComboBoxModel EMPTY_COMBO_BOX = new DefaultComboBoxModel();

    //ACTIONS
    public static final int NEW_ACTION = 0;
    public static final int EDIT_ACTION = 1;
    public static final int CANCEL_ACTION = 2;
    public static final int CONFIRM_ACTION = 3;
    public static final int DELETE_ACTION = 4;
    /**
     * VOID_ACTION has the same value as DELETE_ACTION, 4.
     */
    public static final int VOID_ACTION = 4;

    public static final int DONT_CONTROLLER_COMPONENT = -10;
    
    public static final int SUB_RESOURCE_FRAME = -5; 
    
    public static final int ACCESS_KEY_TABLE = -11;
}
