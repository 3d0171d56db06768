package beansModel;

/**
 * Campo si'/no a pulsante ("1"/"0").
 */
public class ToggleButtonModel extends ButtonModel {

	/**
	 * Adds nothing to ButtonModel.
	 */
	public ToggleButtonModel(String code, String valore) {
		super(code, valore);
	}
}
