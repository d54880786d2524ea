/*
 * Stand-in for contatocore's ContatoIsValid (the maker's core library, not available): Brazilian
 * document checks; the check-digit work is handed on to caelum-stella-core.
 */
package contatocore.util;

import br.com.caelum.stella.SimpleMessageProducer;
import br.com.caelum.stella.type.Estado;
import br.com.caelum.stella.validation.CNPJValidator;
import br.com.caelum.stella.validation.CPFValidator;

import contato.exception.ContatoInscricaoEstadualException;

public class ContatoIsValid {

    /** A CPF (11 digits) or a CNPJ (14 digits), with or without its mask. */
    public static boolean testCPFCNPJ(String cpfCnpj) {
        String numero = ContatoStringUtil.refina(cpfCnpj);
        if (numero.length() == 11) {
            return new CPFValidator(false).invalidMessagesFor(numero).isEmpty();
        }
        if (numero.length() == 14) {
            return new CNPJValidator(false).invalidMessagesFor(numero).isEmpty();
        }
        return false;
    }

    /** A CEP is eight digits, with or without its mask. */
    public static boolean testCep(String cep) {
        return ContatoStringUtil.refina(cep).matches("\\d{8}");
    }

    /**
     * Checks the inscrição estadual (with or without its mask) by the rule of the state uf ("SP",
     * "MG"...): true when valid, otherwise throws ContatoInscricaoEstadualException.
     */
    public static boolean testUfInscricaoEstadual(String ie, String uf) throws ContatoInscricaoEstadualException {
        String numero = ContatoStringUtil.refina(ie);
        if (!Estado.valueOf(uf).getIEValidator(new SimpleMessageProducer(), false).invalidMessagesFor(numero).isEmpty()) {
            throw new ContatoInscricaoEstadualException("Inscrição Estadual inválida!");
        }
        return true;
    }
}
