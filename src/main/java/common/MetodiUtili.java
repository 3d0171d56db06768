package common;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.util.Vector;

/**
 * Metodi di utilita' comuni.
 */
public class MetodiUtili {

	private static Throwable ultimaEccezione = null;

	/**
	 * Scrive l'eccezione sul log (standard error), la ricorda come ultima e ritorna.
	 */
	public static void logEccezioni(Throwable e) {
		// Only the latest exception is kept; each new log overwrites it.
		ultimaEccezione = e;
		// Prints only the top stack frame, if any.
		System.err.println("Eccezione: " + e + (e.getStackTrace().length > 0 ? " in " + e.getStackTrace()[0] : ""));
	}

	/**
	 * L'ultima eccezione scritta sul log dopo l'ultima chiamata, o null; la dimentica.
	 */
	public static Throwable getUltimaEccezione() {
		// Read-and-clear: calling it before an operation discards stale errors, as
		// PosizioneCtrl.calcola does.
		Throwable e = ultimaEccezione;
		ultimaEccezione = null;
		return e;
	}

	/**
	 * Restituisce il punto in alto a sinistra che centra sullo schermo una finestra della dimensione data.
	 */
	public static Point centraFinestra(Dimension dimensione) {
		Dimension schermo = Toolkit.getDefaultToolkit().getScreenSize();
		// Clamped at 0 so an oversized window keeps its top-left corner on screen. For example, a
		// 1280x800 screen and a 600x400 window give (340, 200).
		return new Point(Math.max(0, (schermo.width - dimensione.width) / 2),
			Math.max(0, (schermo.height - dimensione.height) / 2));
	}

	/**
	 * Toglie dalla stringa tutti i punti e le virgole.
	 */
	public static String togliVirgoleOPunti(String s) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < s.length(); i++)
			if (s.charAt(i) != '.' && s.charAt(i) != ',')
				sb.append(s.charAt(i));
		return sb.toString();
	}

	/**
	 * Restituisce il massimo di un Vector di Double.
	 */
	public static double getMaxValue(Vector valori) {
		// An empty vector returns negative infinity.
		double max = Double.NEGATIVE_INFINITY;
		for (int i = 0; i < valori.size(); i++)
			max = Math.max(max, ((Double) valori.elementAt(i)).doubleValue());
		return max;
	}

	/**
	 * Porta la stringa alla lunghezza data con il carattere di riempimento: modo 1 riempie a destra,
	 * altrimenti a sinistra. Una stringa piu' lunga viene troncata.
	 */
	public static String formattaStringa(String s, int lunghezza, int modo, char riempimento) {
		StringBuffer sb = new StringBuffer(s);
		// For example, ("42", 5, 0, '0') gives "00042" and ("abcdef", 3, 1, ' ') gives "abc".
		// Truncation always keeps the leading characters.
		while (sb.length() < lunghezza) {
			if (modo == 1)
				sb.append(riempimento);
			else
				sb.insert(0, riempimento);
		}
		return sb.substring(0, lunghezza);
	}
}
