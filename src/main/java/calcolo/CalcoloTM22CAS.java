/*
 * Rescales the capped entries of a regression vector when the average is replaced by the first
 * element of convertiFattoriCorrettivi(limiteMassimo). Element 0 of valori is the original
 * average. Positions 1 to 10 use the ceilings 50000, 55000, 65000, 70000, 80000, 100000, 130000,
 * 200000, 220000 and 500000, which are the ones CalcoloTM22C.getRegressione applies with Math.min
 * at those positions. All other positions are copied, so the output size and order match valori.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM22CAS extends CalcoloTM22C {

	public CalcoloTM22CAS(Posizione posizione) {
		super(posizione);
	}

	public CalcoloTM22CAS(Posizione posizione, Object[] obj) {
		super(posizione, obj);
	}

	/**
	 * For ceiling C, the entry is kept when the new average is at most C. When the original is at
	 * most C, it is scaled by C / new; otherwise it is scaled by original / new. If each entry
	 * equals min(original, C), both scaling branches give original × C / new. The new average
	 * exceeds C whenever it divides, so it is never zero there. Example at position 1: new 80000,
	 * original 60000 and entry 50000 give 50000 × 60000 / 80000 = 37500.
	 */
	public Vector getRegressioneAS(Vector valori, Vector limiteMassimo, boolean modificato)
	throws Exception {

		Vector vrisultato = new Vector();
		double mediaNuova = 0.0;
		mediaNuova = ((Double) convertiFattoriCorrettivi(limiteMassimo).elementAt(0)).doubleValue();
		// valori needs at least one Double element, because it is read before the loop.
		double mediaOrig = ((Double) valori.elementAt(0)).doubleValue();

		// Every index is visited, so entries without a case are copied in place and indices stay
		// aligned with the input.
		for (int i = 0; i < valori.size(); i++) {
			switch (i) {
			case 1: {

				// The multiply-by-1 branch still adds a new Double carrying the same value.
				if (mediaNuova <= 50000) {
					vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 50000) {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (50000/ mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (mediaOrig/ mediaNuova)));
					}
				}

			}
				;
				break;
			case 2: {

				if (mediaNuova <= 55000) {
					vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 55000) {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (55000/ mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (mediaOrig/ mediaNuova)));
					}
				}

			}
				;
				break;
			case 3: {

				if (mediaNuova <= 65000) {
					vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 65000) {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (65000/ mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (mediaOrig/ mediaNuova)));
					}
				}

			}
				;
				break;
			case 4: {

				if (mediaNuova <= 70000) {
					vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 70000) {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (70000/ mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (mediaOrig/ mediaNuova)));
					}
				}

			}
				;
				break;
			case 5: {

				if (mediaNuova <= 80000) {
					vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 80000) {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (80000/ mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (mediaOrig/ mediaNuova)));
					}
				}

			}
			;
			break;
			case 6: {

				if (mediaNuova <= 100000) {
					vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 100000) {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (100000/ mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (mediaOrig/ mediaNuova)));
					}
				}

			}
			;
			break;
			case 7: {

				if (mediaNuova <= 130000) {
					vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 130000) {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (130000/ mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (mediaOrig/ mediaNuova)));
					}
				}

			}
			;
			break;
			case 8: {

				if (mediaNuova <= 200000) {
					vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 200000) {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (200000/ mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (mediaOrig/ mediaNuova)));
					}
				}

			}
			;
			break;
			case 9: {

				if (mediaNuova <= 220000) {
					vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 220000) {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (220000/ mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (mediaOrig/ mediaNuova)));
					}
				}

			}
			;
			break;
			case 10: {

				// Position 10 has the highest ceiling; above 500000 the same two scaling branches
				// apply as for the lower positions.
				if (mediaNuova <= 500000) {
					vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * 1));
				} else {
					if (mediaOrig <= 500000) {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (500000/ mediaNuova)));
					} else {
						vrisultato.addElement(new Double(((Double)valori.elementAt(i)).doubleValue() * (mediaOrig/ mediaNuova)));
					}
				}

			}
			;
			break;
		    // Position 0 and any position past 10 pass through unchanged; a non-Double element
		    // throws ClassCastException.
		    default:
				vrisultato.addElement((Double) valori.elementAt(i));
			}
		}
		return vrisultato;
	}

}
