package modelSession;

/**
 * Fornitura delle multiposizioni.
 */
public class FornituraAS {

	/**
	 * Cartella del file TraceAll.txt: la cartella di lavoro.
	 */
	public static String getPath() {
		// An empty prefix leaves the file name relative, resolved against the working directory.
		return "";
	}
}
