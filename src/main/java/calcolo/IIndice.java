package calcolo;

/**
 * Indicatore di coerenza economica: valore calcolato, intervallo e stati (0 si', 1 no).
 */
public interface IIndice {

	/**
	 * Here 1 means not computable. MultiposizioneCtrl tests this before coerente().
	 */
	int calcolabile();

	int coerente();

	int segno();

	String getDescrizione();

	String getValoreCalcolato();

	String getValoreMinimo();

	String getValoreMassimo();
}
