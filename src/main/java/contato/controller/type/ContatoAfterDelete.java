package contato.controller.type;

/**
 * A hook that runs after the delete action, despite its method name.
 */
public interface ContatoAfterDelete {

    public void deleteBeforeAction() throws Exception;

}
