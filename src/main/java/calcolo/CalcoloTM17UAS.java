/*
 * Rescales part of a regression vector against a ceiling taken from the correction data.
 * getRegressioneAS reads that ceiling as the first element of convertiFattoriCorrettivi(dati) and
 * reads the value at index 0 of regr as cv. It multiplies the coefficients at indices 7 to 11 by a
 * ratio and copies every other element unchanged. It returns a new Vector of the same length and
 * leaves regr untouched.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM17UAS extends CalcoloTM17U {
	public CalcoloTM17UAS(Posizione pos) {
		super(pos);
	}

	public CalcoloTM17UAS(Posizione pos, Object[] CalcoloParam) { 
		super(pos, CalcoloParam);
	}
	
	// riscala i coefficienti delle classi di cv (indici 7-11) rispetto al massimo ammissibile
	public Vector getRegressioneAS(Vector regr, Vector dati,
			boolean linear) throws Exception {
		Vector regrIncr=new Vector();
		// maxAs is read before the loop so that every capped index is scaled against the same
		// ceiling.
		double maxAs=((Double)convertiFattoriCorrettivi(dati).elementAt(0)).doubleValue();
		double cv = ((Double)regr.elementAt(0)).doubleValue();
		Vector vec=new Vector();
		for (int i=0; i< regr.size();i++){
			// Each of cases 7 to 11 has a threshold (50000, 60000, 100000, 120000, 150000), and
			// its factor works out to max(threshold, cv) / maxAs; with maxAs = 80000 at index 7,
			// cv = 40000 gives 50000/80000 = 0.625 and cv = 70000 gives 70000/80000 = 0.875.
			switch (i){
				case 7:  // <= 50.000
					// Division happens only when maxAs is above a positive threshold, so maxAs is
					// never zero there; when the ceiling is within the threshold, the coefficient
					// is kept as it is.
					if (!(maxAs <= 50000)){
						if (cv <= 50000)
							// fisso = coeff * max
							vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*( 50000 /maxAs)));
						else
							vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*( cv /maxAs)));
					}
					else
						vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*1));
					break;
				case 8:  // <= 60.000
					if (!(maxAs <= 60000)){
						if (cv <= 60000)
							// fisso = coeff * max
							vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*( 60000 /maxAs)));
						else
							vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*( cv /maxAs)));
					}
					else
						vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*1));
					break;
				case 9:  // <= 100.000
					if (!(maxAs <= 100000)){
						if (cv <= 100000)
							// fisso = coeff * max
							vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*( 100000/maxAs)));
						else
							vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*( cv/maxAs)));
					}
					else
						vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*1));
					break;
				case 10:  // <= 120.000
					if (!(maxAs <= 120000)){
						if (cv <= 120000)
							// fisso = coeff * max
							vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*( 120000/maxAs)));
						else
							vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*( cv/maxAs)));
					}
					else
						vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*1));
					break;
				case 11:  // <= 150.000
					if (!(maxAs <= 150000)){
						if (cv <= 150000)
							// fisso = coeff * max
							vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*(150000/maxAs)));
						else
							vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*(cv/maxAs)));
					}
					else
						vec.addElement(new Double(((Double)regr.elementAt(i)).doubleValue()*1));
					break;
				// Indices outside 7 to 11, including 0, are passed through as the same Double
				// object; every element must be a Double, or the cast throws and the exception
				// propagates to the caller.
				default:
					vec.addElement(((Double)regr.elementAt(i)));
					break;
			}
		}
		return vec;
	}
}
