/*
 * Takes a regression vector and a factor vector and returns a copy of the regression vector.
 * Positions 6 to 17 are rescaled according to how a corrected CV compares with each position's
 * cap. The corrected CV is the first element of convertiFattoriCorrettivi(FATTORIODUE), and the
 * reference CV is REGR element 5. Every other element is copied unchanged. Nothing is caught here,
 * so a cast failure or a too-short REGR propagates to the caller.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM22AAS extends CalcoloTM22A {

	public CalcoloTM22AAS(Posizione llstudi) {

		super(llstudi);

	}

	public CalcoloTM22AAS(Posizione llstudi, Object[] fisse) {

		super(llstudi, fisse);

	}

	/**
	 * REGR must hold Double values and have at least six elements; its capped positions use the
	 * limits CalcoloTM22A applies at indexes 6 to 17.
	 */
	public Vector getRegressioneAS(Vector REGR, Vector FATTORIODUE, boolean flagTronc) throws Exception {

		Vector regrAs = new Vector();

		double cv = ((Double) convertiFattoriCorrettivi(FATTORIODUE).elementAt(0)).doubleValue();
		// Index 5 is where CalcoloTM22A stores CV.
		double cvColl = ((Double) REGR.elementAt(5)).doubleValue();

		Vector val = new Vector();

		int i = 0;
		// Each case follows one rule with its own cap. At or below the cap, the element is kept.
		// If cv is above the cap but cvColl is not, the element is multiplied by cap / cv. If both
		// are above the cap, it is multiplied by cvColl / cv. Division happens only when cv
		// exceeds a positive cap, so cv = 0 never divides.
		for (i = 0; i < REGR.size(); i++) {

			switch (i) {

			// Example with cap 100000: cv = 200000, cvColl = 80000 and element 80000 give a factor
			// of 0.5, so the result is 40000. With cv = 400000, cvColl = 120000 and element
			// 100000, the factor is 0.3, so the result is 30000.
			case 6:

				if (cv <= 100000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 100000) {

					// The int literal is divided by the double cv, so the factor is a
					// floating-point fraction, not an integer.
					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (100000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			// Cases 7 to 17 repeat the case-6 rule with caps 150000, 200000, 250000, 300000,
			// 350000, 500000, 700000, 720000, 800000, 1300000 and 1500000.
			case 7:

				if (cv <= 150000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 150000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (150000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			case 8:

				if (cv <= 200000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 200000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (200000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			case 9:

				if (cv <= 250000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 250000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (250000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			case 10:

				if (cv <= 300000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 300000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (300000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			case 11:

				if (cv <= 350000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 350000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (350000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			case 12:

				if (cv <= 500000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 500000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (500000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			case 13:

				if (cv <= 700000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 700000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (700000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			case 14:

				if (cv <= 720000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 720000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (720000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			case 15:

				if (cv <= 800000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 800000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (800000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			case 16:

				if (cv <= 1300000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 1300000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (1300000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			case 17:

				if (cv <= 1500000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * 1.0));

				} else if (cvColl <= 1500000) {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (1500000 / cv)));

				} else {

					val.addElement(new Double(((Double) REGR.elementAt(i)).doubleValue() * (cvColl / cv)));

				}

				break;

			default:
				// Other positions reuse the same Double object from REGR rather than building a
				// new one.
				val.addElement((Double) REGR.elementAt(i));
				break;

			}

		}

		regrAs = val;

		return regrAs;

	}

}
