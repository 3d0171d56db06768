package beansModel;

/**
 * Campo numerico intero, con segno facoltativo, entro il numero di cifre del campo.
 */
public class NumericModel extends DocumentModel {

	public NumericModel(String code, String valore, int lunghezza) {
		super(code, valore, lunghezza);
	}

	protected void controllo(String valore) throws ControlloFormaleException {
		// One leading minus is allowed and does not count toward the length, so "-123" fits a
		// 3-digit field.
		String cifre = valore.startsWith("-") ? valore.substring(1) : valore;
		for (int i = 0; i < cifre.length(); i++)
			if (!Character.isDigit(cifre.charAt(i)))
				throw new ControlloFormaleException("Il campo " + getCode() + " ammette solo cifre: " + valore);
		// Empty text passes both checks, so the field can always be cleared.
		if (cifre.length() > getLunghezza())
			throw new ControlloFormaleException("Il campo " + getCode() + " ammette al massimo " + getLunghezza() + " cifre: " + valore);
	}

	/** Un campo numerico vuoto o a zero ha il valore di partenza. */
	public boolean isDefaultValue() {
		// "", "0" and "-0" all count as the starting value.
		return doubleValue() == 0;
	}

	public double getNumericValue() {
		return doubleValue();
	}
}
