package contato.controller.type;

/**
 * A hook that runs before the delete action, despite its name.
 */
public interface ContatoAfterDelete {

    public void deleteBeforeAction() throws Exception;

}
