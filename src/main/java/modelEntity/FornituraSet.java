package modelEntity;

import java.io.FileWriter;
import java.io.IOException;

import common.MetodiUtili;

/**
 * Scrittura dei file della fornitura (per esempio la trace del calcolo della multiposizione).
 */
public class FornituraSet {

	/**
	 * Scrive il testo nel file; se append lo aggiunge in fondo.
	 */
	public void scrivi(StringBuffer testo, String path, boolean append) {
		// An IOException is logged and not rethrown, so the caller carries on as if the text were
		// written.
		try (FileWriter out = new FileWriter(path, append)) {
			out.write(testo.toString());
		} catch (IOException e) {
			MetodiUtili.logEccezioni(e);
		}
	}
}
