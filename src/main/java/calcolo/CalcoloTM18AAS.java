/*
 * Rescales the capped-cv coefficients of the regression vector built by
 * CalcoloTM18A.getRegressione against a ceiling taken from the correction data. The method takes
 * disp from index 0 of regr and maxAs from the first element of convertiFattoriCorrettivi(dati).
 * It scales indices 1 to 7 by a ratio of those two and copies every other element unchanged into a
 * new Vector.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM18AAS extends CalcoloTM18A {
	public CalcoloTM18AAS(Posizione pos) {
		super(pos);
	}

	public CalcoloTM18AAS(Posizione pos, Object[] CalcoloParam) {
		super(pos, CalcoloParam);
	}

	public Vector getRegressioneAS(Vector regr, Vector dati,
			boolean linear) throws Exception {
		Vector regrIncr = new Vector();
		// Index 0 is the plain cv in the vector produced by CalcoloTM18A.getRegressione, so disp
		// is the uncapped value.
		double disp = ((Double) regr.elementAt(0)).doubleValue();
		double maxAs = ((Double) convertiFattoriCorrettivi(dati).elementAt(0)).doubleValue();

		Vector vec = new Vector();
		for (int i = 0; i < regr.size(); i++) {
			// Cases 1 to 7 use the same thresholds as the caps at those indices, and each factor
			// equals max(threshold, disp) / maxAs; with maxAs = 200000 and disp = 80000, index 4
			// is multiplied by 100000/200000 = 0.5, while index 5 stays as it is because 200000 is
			// within 500000.
			switch (i) {
			case 1: // <= 50.000
				// Division runs only when maxAs is above a positive threshold, so it never divides
				// by zero.
				if (!(maxAs <= 50000)) {
					if (disp <= 50000)
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (50000 / maxAs)));
					else
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (disp / maxAs)));
				} else
					vec
							.addElement(new Double(
									((Double) regr.elementAt(i)).doubleValue()
											* 1));
				break;
			case 2: // <= 60.000
				if (!(maxAs <= 60000)) {
					if (disp <= 60000)
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (60000 / maxAs)));
					else
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (disp / maxAs)));
				} else
					vec
							.addElement(new Double(
									((Double) regr.elementAt(i)).doubleValue()
											* 1));
				break;
			case 3: // <= 70.000
				if (!(maxAs <= 70000)) {
					if (disp <= 70000)
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (70000 / maxAs)));
					else
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (disp / maxAs)));
				} else
					vec
							.addElement(new Double(
									((Double) regr.elementAt(i)).doubleValue()
											* 1));
				break;
			case 4: // <= 100.000
				if (!(maxAs <= 100000)) {
					if (disp <= 100000)
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (100000 / maxAs)));
					else
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (disp / maxAs)));
				} else
					vec
							.addElement(new Double(
									((Double) regr.elementAt(i)).doubleValue()
											* 1));
				break;
			case 5: // <= 500.000
				if (!(maxAs <= 500000)) {
					if (disp <= 500000)
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (500000 / maxAs)));
					else
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (disp / maxAs)));
				} else
					vec
							.addElement(new Double(
									((Double) regr.elementAt(i)).doubleValue()
											* 1));
				break;
			case 6: // <= 600.000
				if (!(maxAs <= 600000)) {
					if (disp <= 600000)
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (600000 / maxAs)));
					else
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (disp / maxAs)));
				} else
					vec
							.addElement(new Double(
									((Double) regr.elementAt(i)).doubleValue()
											* 1));
				break;
			case 7: // <= 1.000.000
				if (!(maxAs <= 1000000)) {
					if (disp <= 1000000)
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (1000000 / maxAs)));
					else
						vec.addElement(new Double(
								((Double) regr.elementAt(i)).doubleValue()
										* (disp / maxAs)));
				} else
					vec
							.addElement(new Double(
									((Double) regr.elementAt(i)).doubleValue()
											* 1));
				break;
			// Index 0 and indices from 8 on are copied as the same Double objects; a non-Double
			// element makes the cast throw, and the exception propagates.
			default:
				vec.addElement(((Double) regr.elementAt(i)));
				break;
			}
		}
		return vec;
	}
}
