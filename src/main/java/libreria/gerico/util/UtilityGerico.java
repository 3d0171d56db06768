package libreria.gerico.util;

/**
 * Metodi di utilita' sugli studi di settore.
 */
public class UtilityGerico {

	/** Studi con quadro contabile F (impresa) e G (lavoro autonomo). */
	private static final String[] STUDI_DOPPIO_QUADRO = { "SG41U", "SG53U", "SG82U", "SG87U", "SG91U", "SG93U", "SG94U",
		"SK23U", "SK26U", "TK08U", "TK16U", "TK19U", "TK21U", "TG74U" };

	/**
	 * True se lo studio ha sia il quadro contabile F sia il G: per il quadro G usa allora le matrici e
	 * le distribuzioni ventiliche dei professionisti.
	 */
	public static boolean hasDoppioQuadroContabile(String codiceStudio) {
		// The match is exact and case-sensitive, and a null code returns false.
		for (int i = 0; i < STUDI_DOPPIO_QUADRO.length; i++)
			if (STUDI_DOPPIO_QUADRO[i].equals(codiceStudio))
				return true;
		return false;
	}
}
