package contato.controller.type;

/**
 * Save contract where beforeConfirm is the final step run before confirmAction.
 */
public interface ContatoConfirm {

    /**
     * Run for last execution before confirm action
     *
     * @throws java.lang.Exception
     */
    public void beforeConfirm() throws Exception;

    public void confirmAction() throws Exception;

}
