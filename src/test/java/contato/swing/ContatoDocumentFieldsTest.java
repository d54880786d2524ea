/*
 * Drives the Brazilian document fields (CPF, CNPJ, CEP, phone, UF and state registration) on the
 * Swing event thread. Digits go in through the shared type helper, and the tests check the masked
 * text, the validation outcome and each getter's value. Each test builds fresh fields inside one
 * onEdt block, so tests share no state. A state registration's validity depends on the UF set on
 * it: the same number passes for SP and fails for MG.
 */
package contato.swing;

import static contato.SwingTestSupport.leave;
import static contato.SwingTestSupport.onEdt;
import static contato.swing.ContatoTextFieldsTest.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import contato.exception.ContatoCEPException;
import contato.exception.ContatoCNPJException;
import contato.exception.ContatoCPFException;
import contato.exception.ContatoInscricaoEstadualException;

import org.junit.jupiter.api.Test;

class ContatoDocumentFieldsTest {

    /** Typed documents show their masks, validate and give their refined values. */
    @Test
    void typedDocumentsAreMaskedValidatedAndRefined() throws Exception {
        // The whole body runs in one onEdt call, so every Swing call happens on the event thread;
        // the trailing return null gives the block a value to hand back.
        onEdt(() -> {
            ContatoCPFTextField cpf = new ContatoCPFTextField();
            // Only bare digits are typed; the mask adds the dots and dash.
            type(cpf, "52998224725");
            assertEquals("529.982.247-25", cpf.getText());
            // commitEdit turns the typed text into the field's value before validar checks it.
            cpf.commitEdit();
            assertTrue(cpf.validar());
            // getString drops the mask's punctuation, while getText keeps it.
            assertEquals("52998224725", cpf.getString());

            ContatoCNPJTextField cnpj = new ContatoCNPJTextField();
            type(cnpj, "11222333000181");
            assertEquals("11.222.333/0001-81", cnpj.getText());
            // getValidValue validates and returns the 14 unmasked digits in one call, with no
            // commit first.
            assertEquals("11222333000181", cnpj.getValidValue());

            ContatoCepTextField cep = new ContatoCepTextField();
            type(cep, "01310100");
            // Unlike CPF and CNPJ, the CEP's valid object keeps its hyphen.
            assertEquals("01310-100", cep.getValidObject());

            ContatoTelefoneTextField phone = new ContatoTelefoneTextField();
            type(phone, "11987654321");
            // The phone field keeps its mask in getString.
            assertEquals("(11) 98765-4321", phone.getString());

            ContatoUfTextField uf = new ContatoUfTextField();
            type(uf, "SP");
            // leave takes focus away, and the UF field settles its value on focus loss, as the
            // clearing test below shows.
            leave(uf);
            assertEquals("SP", uf.getString());

            ContatoInscricaoEstadualTextField ie = new ContatoInscricaoEstadualTextField();
            // The UF must be set before the number is checked.
            ie.setUf(uf.getString());
            type(ie, "110.042.490.114");
            // Here the refined value keeps the dots exactly as typed.
            assertEquals("110.042.490.114", ie.getValidValue());
            return null;
        });
    }

    /** Empty fields give false, valid numbers true and invalid ones the field's exception. */
    @Test
    void validationAcceptsValidAndRefusesInvalidDocuments() throws Exception {
        onEdt(() -> {
            ContatoCPFTextField cpf = new ContatoCPFTextField();
            // An empty field is not an error: validar gives false rather than throwing.
            assertFalse(cpf.validar());
            // These are the valid CPF's digits with only the last one changed, so the check fails.
            type(cpf, "52998224724");
            cpf.commitEdit();
            assertThrows(ContatoCPFException.class, cpf::validar);

            ContatoCNPJTextField cnpj = new ContatoCNPJTextField();
            // An empty CNPJ gives null instead of an exception.
            assertNull(cnpj.getValidValue());
            type(cnpj, "11222333000182");
            assertThrows(ContatoCNPJException.class, cnpj::getValidValue);

            ContatoCepTextField cep = new ContatoCepTextField();
            assertFalse(cep.validar());
            // setValue skips typing; this short value is refused as a CEP.
            cep.setValue("0131-01");
            assertThrows(ContatoCEPException.class, cep::validar);

            ContatoInscricaoEstadualTextField ie = new ContatoInscricaoEstadualTextField();
            ie.setUf("SP");
            assertFalse(ie.validar());
            ie.setValue("110042490114");
            assertTrue(ie.validar());
            // Changing only the UF makes the same number fail.
            ie.setUf("MG");
            assertThrows(ContatoInscricaoEstadualException.class, ie::validar);
            // Isento passes whatever the UF.
            ie.setValue("Isento");
            assertTrue(ie.validar());
            return null;
        });
    }

    /** An unknown state is cleared when the UF field loses focus. */
    @Test
    void unknownUfIsClearedOnFocusLoss() throws Exception {
        onEdt(() -> {
            ContatoUfTextField uf = new ContatoUfTextField();
            type(uf, "XX");
            leave(uf);
            assertEquals("", uf.getText());
            // An unknown code leaves the text empty and getString null.
            assertNull(uf.getString());
            return null;
        });
    }
}
