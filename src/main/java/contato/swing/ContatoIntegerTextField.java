package contato.swing;

import contato.dialog.ContatoDialogsHelper;
import contato.exception.ContatoInvalidValueException;

import contatocore.util.ContatoMaskFactory;

import java.awt.event.FocusEvent;
import java.text.ParseException;

/**
 * Integer field; setValue keeps only Integer values and turns anything else into null.
 */
public class ContatoIntegerTextField extends ContatoFormattedTextField {

	/**
	 * Cria ContatoIntegerTextField limitado a integerDigits dígitos.
	 */
	public ContatoIntegerTextField(int integerDigits) {
		super();
		setHorizontalAlignment(RIGHT);
		setFormatterFactory(ContatoMaskFactory.getIntegerFormatterDigits(integerDigits));
		// Only this constructor starts at 0; the unlimited one starts with no value.
		setValue(0);
		setToolTipText("Campo inteiro: ");
	}

	/**
	 * Cria ContatoIntegerTextField, sem limite.
	 */
	public ContatoIntegerTextField() {
		super();
		setHorizontalAlignment(RIGHT);
		setFormatterFactory(ContatoMaskFactory.getDefaultIntegerFormatter());
		setToolTipText("Campo inteiro: ");
	}

	/**
	 * Retorna o integer presente no ContatoIntegerTextField, fazendo o parse caso seja
	 * preciso
	 */
	public Integer getInteger() {
		try {
			// A parse failure is ignored, so the last committed value (possibly null) is returned.
			commitEdit();
		} catch (ParseException e) {
		}
		return (Integer) getValue();
	}

	/**
	 * Configura o integer no ContatoIntegerTextField
	 */
	public void setInteger(Integer i) {
		setValue(i);
	}

	@Override
	protected void processFocusEvent(FocusEvent e) {
		super.processFocusEvent(e);
		// Negative values are checked on every focus event, gained or lost, and reset to 0 after
		// the error dialog.
		if (isVerifyValor() && getInteger() != null && getInteger() < 0) {
			ContatoDialogsHelper.showError("Valor inválido!");
			setInteger(0);
		}
	}

	@Override
	public void clear() {
		setValue(0);
	}

	@Override
	public void setValue(Object value) {
		// Non-Integer values, such as a Long, are reported and stored as null rather than
		// rejected.
		Integer newValue = null;
		if (value != null) {
			try {
				if (value instanceof Integer) {
					newValue = (Integer) value;
				} else {
					throw new ContatoInvalidValueException("Invalid value: " + value.getClass() + " expected: java.util.Integer");
				}
			} catch (ContatoInvalidValueException ex) {
				ex.printStackTrace();
			}
		}
		super.setValue(newValue);
	}
	/**
	 * Defaults to true here, unlike ContatoLongTextField, where the check is off by default.
	 */
	private boolean verifyValor = true;

	/**
	 * Se true, o componente verifica se o valor é inválido. este componente não
	 * tem como aceitar valores negativos. Quando setado o componente verifica
	 * nos eventos de foco.
	 */
	public boolean isVerifyValor() {
		return verifyValor;
	}

	/**
	 * @see isVerifyValor
	 */
	public void setVerifyValor(boolean verifyValor) {
		this.verifyValor = verifyValor;
	}
}
