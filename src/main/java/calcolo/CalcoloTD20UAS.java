/*
 * Rescales a vector of amounts for one position and returns a new vector with one entry per input
 * entry, in the same order. The correction parameters come from convertiFattoriCorrettivi. Index 1
 * is the divisor for the power scaling, index 2 is a table of double[] rows keyed by the
 * position's progressivo, and index 5 is the reference used for entry 11. Chosen indices are
 * multiplied by (F02901 / divisor) raised to a per-index exponent, entry 11 gets a ratio-based
 * reduction, and every other index is copied unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD20UAS extends CalcoloTD20U {

	public CalcoloTD20UAS(Posizione pos) {
		super(pos);
	}
	
	public CalcoloTD20UAS(Posizione pos, Object[] params) {
		super(pos, params);
	}
	
	/**
	 * Every element of impo must be a Double, or the cast throws ClassCastException. impo must
	 * also hold at least one entry, because impo[0] is read as the threshold for entry 11.
	 * isPuntuale is not read here.
	 */
	public Vector getRegressioneAS(Vector impo, Vector valoriParamObbligatori, boolean isPuntuale) throws Exception {
		Vector importiEccezionali = new Vector();
		Vector paramsObligatori = convertiFattoriCorrettivi(valoriParamObbligatori);
		double famiglia = ((Double)paramsObligatori.elementAt(5)).doubleValue(); 
		double valoreSoglia = ((Double)impo.elementAt(0)).doubleValue();
		double coeffCurvaLogistica = ((Double)paramsObligatori.elementAt(1)).doubleValue();
		double valoreF02901 = getDoubleValue("F02901");
		double coeffCurvaLogistica1 = 0;
		 
		double progressivo = 0.0;
		// prendo il progressivo dell'impresa
		progressivo = Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue();
		
		// Each row is read as d[0] = the progressivo to match and d[1] = its value. The scan does
		// not stop at a match, so when several rows share the progressivo the last one wins; with
		// no match the value stays 0.
		Vector vProbImpreseSSA1 = (Vector)paramsObligatori.elementAt(2);
		for (int i =0;i<vProbImpreseSSA1.size();i++) {
			double [] d = (double [])vProbImpreseSSA1.elementAt(i);  
			if (progressivo==d[0]) {
				coeffCurvaLogistica1 = d[1];
			}	
		}
		
		getRicavoStudioAS();
		
		// Exactly one element is appended per index, so output position i always matches input
		// position i. A new case must keep this one-append rule, or every later position shifts.
		for (int i=0;i<impo.size();i++) {
			switch (i) {
				// Beni strumentali
				case 6:
					// The positive-divisor guard avoids dividing by zero; otherwise the amount
					// passes through unchanged. For example, F02901 = 40000 and a divisor of 10000
					// give a ratio of 4, and 4^0.5 = 2 doubles the amount. A ratio below 1 shrinks
					// it instead.
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.5)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// Lav dip
				case 7:
					// Same scaling with exponent 0.6, so a ratio of 4 gives about 2.297. Exponents
					// differ per index (0.2 to 0.6) and set how strongly each amount follows the
					// ratio.
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.6)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// Lav pers non dip
				case 8:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.4)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// Lav non pers
				case 9:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.3)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// Servizi vari
				case 10:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.2)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// E01101
				case 11:
					// Entry 11 is reduced only when the reference at parameter index 5 exceeds
					// 55000. The factor is then max(impo[0], 55000) / reference. For example, a
					// reference of 110000 with impo[0] = 40000 gives 55000 / 110000 = 0.5, while
					// impo[0] = 80000 gives 80000 / 110000 ≈ 0.727.
					if (famiglia <= 55000) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1) );
					else {
						if (valoreSoglia <= 55000) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() *(55000/famiglia)) );
						else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() *(valoreSoglia/famiglia)) );
					}
					break;
				
				// D1B0101
				case 13:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.5)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// D1B0102
				case 14:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.5)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// D1B0103
				case 15:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.6)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// D1B0104
				case 16:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.4)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// D1B0201
				case 17:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.4)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// D1B0202
				case 18:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.4)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// D1B0203
				case 19:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.3)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// D1B0204
				case 20:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.3)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// D1B02
				case 21:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.5)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// D1B03
				case 22:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.4)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				
				// C2
				case 26:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.5)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// C3
				case 27:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.5)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;
				// C4
				case 28:
					if (coeffCurvaLogistica > 0) importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * Math.pow((valoreF02901/coeffCurvaLogistica), 0.6)));
					else importiEccezionali.addElement( new Double(((Double)impo.elementAt(i)).doubleValue() * 1.0) );
					break;

				// Indices without a case (0–5, 12, 23–25 and anything past 28) are copied
				// unchanged.
				default: {
					importiEccezionali.addElement((Double)impo.elementAt(i));
					break;	
				}
			}
		}
		
		return importiEccezionali;
	}
	
}
