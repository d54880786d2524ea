package contato.controller;

import contato.controller.type.ContatoClone;

import java.util.List;

/**
 * This is the navigation and editing contract for a panel that walks a list of objects with a
 * current index.
 */
public interface ContatoBasePanelInterface extends ContatoClone {

    public void addCurrentObjectToList();//manage the current object that belongs to list

    /**
     * Unlike callCurrentObjectToScreen, this also cleans the fields for the shown object.
     */
    public void currentObjectToScreen();//pass the current object to the screen and call a new field clean to this object

    public void callCurrentObjectToScreen();//Just call the currento object to the screen

    public void deleteFromList();//delete current object in the list, and mantein it in list start operation

    /**
     * The navigation methods return a boolean telling whether the move was carried out.
     */
    public boolean first();//run first navigate action for screen

    public void getFirstFocus();

    public List getList();//get the list of objects

    public void setList(List list);//set the list for navigation

    /**
     * The index runs from 0 to getList().size() - 1 while the list is not empty.
     */
    public boolean isFirst();//Verify if the current index is equal to 0, refering to the first object

    public boolean isLast();//Verify if the current index is equal to size decrement by 1 (size() - 1)

    public boolean isListEmpty();//Verify if list is empty and can start contructor operation

    public void clearScreen();//Clear all fields in screen

    public Object getCurrentObject();//Pick the current navigation object

    public void setCurrentObject(Object currentObject);//Pick the current navigation object and save in a instance field

    public int getCurrentIndex();//Pick the current index object in navigation list

    public void setCurrentIndex(int index);//Pick the current index object in navigation list and save in a instance field

    /**
     * This is checked before saving, so returning false should keep the object from being stored.
     */
    public boolean isValidBeforeSave();//Here to user can check some boolean data before save it

    public boolean last();//run last navigate action for screen

    public boolean next();//run next navigate action for screen

    public boolean prior();//run prior navigate action for screen

    /**
     * This is the reverse of currentObjectToScreen and copies field values into the current
     * object.
     */
    public void screenToCurrentObject();//get all screen information in the current object navigate

}
