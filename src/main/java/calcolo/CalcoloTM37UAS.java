/*
 * Rescales the capped regression values of a TM37U calculation against turnover. For each of
 * positions 1 to 7 of the incoming vector, a fixed ceiling is compared with the turnover taken
 * from the converted correction factors and with the turnover held at position 0. The value is
 * then kept or multiplied by a ratio of those figures. Every other position is copied unchanged,
 * so the result has the same length and order as the input.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Adds only the rescaling step; both constructors pass their arguments straight to CalcoloTM37U.
 */
public class CalcoloTM37UAS extends CalcoloTM37U {


	public CalcoloTM37UAS(Posizione pos) {

		super(pos);

	}

	public CalcoloTM37UAS(Posizione pos, Object[] objs) {

		super(pos, objs);

	}

	// riproporziona le variabili tagliate (posizioni 1-7) in base al rapporto
	// tra il valore della regressione e quello dei fattori correttivi
	public Vector getRegressioneAS(Vector var, Vector fat, boolean NS)
			throws Exception {

		// A new vector is built, so var itself is not modified; any element that is not a Double
		// throws ClassCastException, which propagates to the caller.
		Vector out = new Vector();

		// Only element 0 of the converted factors is read, as the turnover the ceilings are
		// measured against.
		Vector fatt = convertiFattoriCorrettivi(fat);

		// Fatturato
		double fattLav = ((Double) fatt.elementAt(0)).doubleValue();
		// Position 0 of var serves both as the second reference turnover here and, through the
		// default branch, as an output value copied as is.
		double fattAs = ((Double) var.elementAt(0)).doubleValue();

		for (int i = 0; i < var.size(); i++) {
			switch (i) {
			case 1:
				// Three outcomes per ceiling: at or below it the value stays; above it with fattAs
				// at or below it the factor is ceiling/fattLav; otherwise fattAs/fattLav. Division
				// happens only when fattLav exceeds a positive ceiling, so it never divides by
				// zero. Example with ceiling 35000 and fattLav 70000: fattAs 20000 gives a factor
				// of 0.5, fattAs 56000 gives 0.8.
				if (fattLav <= 35000)
					out.addElement(new Double(
							((Double) var.elementAt(i)).doubleValue() * 1));
				else {
					if (fattAs <= 35000)
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (35000 / fattLav)));
					else
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (fattAs / fattLav)));
				}
				break;
			case 2:
				// Same rule with ceiling 50000; the ceilings grow with the position, up to 300000
				// at position 7.
				if (fattLav <= 50000)
					out.addElement(new Double(
							((Double) var.elementAt(i)).doubleValue() * 1));
				else {
					if (fattAs <= 50000)
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (50000 / fattLav)));
					else
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (fattAs / fattLav)));
				}
				break;
			case 3:
				if (fattLav <= 55000)
					out.addElement(new Double(
							((Double) var.elementAt(i)).doubleValue() * 1));
				else {
					if (fattAs <= 55000)
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (55000 / fattLav)));
					else
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (fattAs / fattLav)));
				}
				break;
			case 4:
				if (fattLav <= 70000)
					out.addElement(new Double(
							((Double) var.elementAt(i)).doubleValue() * 1));
				else {
					if (fattAs <= 70000)
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (70000 / fattLav)));
					else
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (fattAs / fattLav)));
				}
				break;
			case 5:
				if (fattLav <= 80000)
					out.addElement(new Double(
							((Double) var.elementAt(i)).doubleValue() * 1));
				else {
					if (fattAs <= 80000)
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (80000 / fattLav)));
					else
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (fattAs / fattLav)));
				}
				break;
			case 6:
				if (fattLav <= 200000)
					out.addElement(new Double(
							((Double) var.elementAt(i)).doubleValue() * 1));
				else {
					if (fattAs <= 200000)
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (200000 / fattLav)));
					else
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (fattAs / fattLav)));
				}
				break;
			case 7:
				if (fattLav <= 300000)
					out.addElement(new Double(
							((Double) var.elementAt(i)).doubleValue() * 1));
				else {
					if (fattAs <= 300000)
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (300000 / fattLav)));
					else
						out.addElement(new Double(((Double) var.elementAt(i))
								.doubleValue()
								* (fattAs / fattLav)));
				}
				break;
			// Position 0 and any position past 7 pass through with no scaling.
			default:
				out.addElement((Double) var.elementAt(i));
				break;
			}
		}

		return out;
	}

}
