/*
 * Rescales a vector of regression inputs when a replacement average is supplied. The new average
 * is the first element of convertiFattoriCorrettivi(limiteMassimo), and the original average is
 * element 1 of valori. Positions 4 to 9 each have their own ceiling, from 170000 up to 1200000,
 * and are adjusted against it. Every other position is copied unchanged, so the result keeps the
 * size and order of valori. The constructors pass the Posizione, and optionally the extra argument
 * array, straight to CalcoloTM22B.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM22BAS extends CalcoloTM22B {

	public CalcoloTM22BAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTM22BAS(Posizione posizione, Object[] obj) {
		super(posizione, obj);
	}

	/**
	 * Each capped position follows one rule with its own ceiling C. If the new average is at most
	 * C, the value is kept. Otherwise, if the original average was at most C, the value is scaled
	 * by C / new average; if not, it is scaled by original / new average. In both scaling branches
	 * the new average exceeds C, so the divisor is never zero. Example for position 4: new 200000,
	 * original 150000 and value 100000 give 100000 × 170000 / 200000 = 85000.
	 */
	public Vector getRegressioneAS(Vector valori, Vector limiteMassimo,
			boolean modificato) throws Exception {

		Vector vrisultato = new Vector();
		double mediaNuova = 0.0;
		mediaNuova = ((Double) convertiFattoriCorrettivi(limiteMassimo)
				.elementAt(0)).doubleValue();
		// valori must hold at least two Double elements, or elementAt and the cast throw before
		// the loop starts.
		double mediaOrig = ((Double) valori.elementAt(1)).doubleValue();

		for (int i = 0; i < valori.size(); i++) {
			switch (i) {
			case 4: {

				if (mediaNuova <= 170000) {
					vrisultato.addElement(new Double(((Double) valori
							.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 170000) {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (170000 / mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (mediaOrig / mediaNuova)));
					}
				}

			}
				;
				break;
			case 5: {

				if (mediaNuova <= 200000) {
					vrisultato.addElement(new Double(((Double) valori
							.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 200000) {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (200000 / mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (mediaOrig / mediaNuova)));
					}
				}

			}
				;
				break;
			case 6: {

				if (mediaNuova <= 280000) {
					vrisultato.addElement(new Double(((Double) valori
							.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 280000) {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (280000 / mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (mediaOrig / mediaNuova)));
					}
				}

			}
				;
				break;
			case 7: {

				if (mediaNuova <= 380000) {
					vrisultato.addElement(new Double(((Double) valori
							.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 380000) {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (380000 / mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (mediaOrig / mediaNuova)));
					}
				}

			}
				;
				break;
			case 8: {

				if (mediaNuova <= 400000) {
					vrisultato.addElement(new Double(((Double) valori
							.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 400000) {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (400000 / mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (mediaOrig / mediaNuova)));
					}
				}

			}
				;
				break;
			case 9: {

				if (mediaNuova <= 1200000) {
					vrisultato.addElement(new Double(((Double) valori
							.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 1200000) {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (1200000 / mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double) valori
								.elementAt(i)).doubleValue()
								* (mediaOrig / mediaNuova)));
					}
				}

			}
				;
				break;

			// Positions outside 4 to 9 pass through untouched; a non-Double element here throws
			// ClassCastException.
			default:
				vrisultato.addElement((Double) valori.elementAt(i));
			}
		}

		return vrisultato;
	}

}
