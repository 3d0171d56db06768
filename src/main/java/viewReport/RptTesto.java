package viewReport;

import java.awt.Font;
import java.awt.Point;

/**
 * Testo da stampare con il suo font e la sua posizione.
 */
public class RptTesto {

	/**
	 * All three stay null until their setter is called.
	 */
	private String testo;
	private Font font;
	private Point posizione;

	public void setTesto(String aTesto) {
		testo = aTesto;
	}

	public void setFont(Font aFont) {
		font = aFont;
	}

	public void setPosizione(Point aPosizione) {
		posizione = aPosizione;
	}
}
