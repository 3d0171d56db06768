/*
 * Rescales amounts for one position and returns one output per input, in order. Indices 2 and 3
 * are scaled by (field F02901 / parameter 1) to the powers 0.7 and 0.6. Index 4 is scaled only in
 * punctual mode, by getRicavoStudioAS() over a coefficient looked up by progressivo in the
 * parameter-2 table. Every other index is copied unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD21UAS extends CalcoloTD21U {

	public CalcoloTD21UAS(Posizione pos) {
		super(pos);
	}
	
	public CalcoloTD21UAS(Posizione pos, Object[] params) {
		super(pos, params);
	}
	
	public Vector getRegressioneAS(Vector impo, Vector valoriParamObbligatori, boolean isPuntuale) throws Exception {
		Vector importiEccezionali = new Vector();
		Vector paramsObligatori = convertiFattoriCorrettivi(valoriParamObbligatori);
	    double valoreF02901 = ((Double)paramsObligatori.elementAt(1)).doubleValue();
		double coeffCurvaLogistica = 0;
		
		double progressivo = 0.0;
		// prendo il progressivo dell'impresa
		progressivo = Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue(); 

		Vector vProbImpreseSSA1 = (Vector)paramsObligatori.elementAt(2);
		// Rows are read as double[] {progressivo, value}. The last matching row wins, and no match
		// leaves 0, which the index-4 guard relies on.
		for (int i =0;i<vProbImpreseSSA1.size();i++) {
			double [] d = (double [])vProbImpreseSSA1.elementAt(i);  
			if (progressivo==d[0]) {
				coeffCurvaLogistica = d[1];
			}	
		}

		double Y = getRicavoStudioAS();
		double valoreF029 = getDoubleValue("F02901");
		
		for (int i=0;i<impo.size();i++) {
			switch (i) {
				case 2:
					// For example, a field value of 20000 over a parameter of 10000 gives 2^0.7 ≈
					// 1.625. A non-positive parameter leaves the amount unchanged.
					if (valoreF02901 > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF029/valoreF02901), 0.7)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue()) );
					break;
				case 3:
					if (valoreF02901 > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF029/valoreF02901), 0.6)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue()) );
					break;
				// D1
				case 4:
					// In punctual mode the amount is scaled by Y / coefficient. If no table row
					// matched, the coefficient is 0 and the amount is left unscaled.
					if (isPuntuale && coeffCurvaLogistica != 0) {
						importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue()*(Y/coeffCurvaLogistica)));
					} else {
						importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					}					
					break;
				default: {
					importiEccezionali.addElement((Double)impo.elementAt(i));
						break;	
				}
			}
		}
		
		return importiEccezionali;
	}

}
