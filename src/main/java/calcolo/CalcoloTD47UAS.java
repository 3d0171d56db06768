/*
 * Rescales a regression vector for the AS variant of the TD47U calculation, using helpers
 * inherited from CalcoloTD47U. getRegressioneAS reads correction factors from the TFC submodel,
 * finds the weight of the current position by matching its progressive number, and reads a revenue
 * share and one form field. It then copies the original vector element by element. Positions 6, 7,
 * 8, 13 and 14 are multiplied by powers of a spending ratio, positions 11 and 12 by a share ratio,
 * and every other position is passed through unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD47UAS extends CalcoloTD47U {

	public CalcoloTD47UAS(Posizione posiz) {
		super(posiz);
	}

	public CalcoloTD47UAS(Posizione posiz, Object[] dati) {
		super(posiz, dati);
	}

	/**
	 * The result has the same length and order as regressioneOriginale. Every element of
	 * regressioneOriginale must be a Double or the cast throws. Exceptions from the helper calls
	 * are not caught here and reach the caller.
	 */
	public Vector getRegressioneAS(Vector regressioneOriginale, Vector sottoModelTFC, boolean qualitaProd100) throws Exception {
		Vector regressione = new Vector();
		Vector elabFattoreCorrettivo = convertiFattoriCorrettivi(sottoModelTFC);
		((Double)elabFattoreCorrettivo.elementAt(5)).doubleValue();
		// Element 1 of the converted factors is the denominator of the spending ratio. When it is
		// zero or negative, the power scaling below is skipped and the values are copied as they
		// are.
		double cvProdCond = ((Double)elabFattoreCorrettivo.elementAt(1)).doubleValue();
		double pesoProdAgeaStudioAS = 0;
		// The progressive number is turned into a double so it can be compared with column 0 of
		// each double[] row held in element 2. Column 1 of the matching row is the weight.
		double cuaaInput = Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue();
		// vale l'ultima riga che corrisponde al progressivo della posizione
		for (int xx=0;xx<((Vector)elabFattoreCorrettivo.elementAt(2)).size();xx++)
		{
			// No break: if several rows match, the last one wins. If none match, the weight stays
			// 0 and positions 11 and 12 are left unscaled.
			if (cuaaInput==((double[])((Vector)elabFattoreCorrettivo.elementAt(2)).elementAt(xx))[0])
			{
				pesoProdAgeaStudioAS = ((double[])((Vector)elabFattoreCorrettivo.elementAt(2)).elementAt(xx))[1];
			}
		}
		double shareStudioAS = getRicavoStudioAS();

		((Double)regressioneOriginale.elementAt(0)).doubleValue();
		// Field F02901 is the numerator of the ratio speseLav/cvProdCond used by the power cases.
		double speseLav = getDoubleValue("F02901");
		for (int i = 0; i < regressioneOriginale.size(); i++)
		{
			switch (i) {
			case 6:
			case 13:
				{ //RimozioniOri_GentrecompAS / LavDipOri_GentrecompAS
					// Worked example: speseLav 40000 and cvProdCond 10000 give a ratio of 4. Its
					// square root is 2, so the original value is doubled.
					if (cvProdCond > 0)	regressione.addElement(new Double(((Double)regressioneOriginale.elementAt(i)).doubleValue()*Math.pow((speseLav/cvProdCond),0.5)));
					else regressione.addElement(new Double(((Double)regressioneOriginale.elementAt(i)).doubleValue()));
				} break;
			case 7:
			case 14:
				{ //SpeseLavOri_GentrecompAS / DipCollOri_GentrecompAS
					// With the same ratio of 4, exponent 0.4 multiplies the value by about 1.74.
					if (cvProdCond > 0)	regressione.addElement(new Double(((Double)regressioneOriginale.elementAt(i)).doubleValue()*Math.pow((speseLav/cvProdCond),0.4)));
					else regressione.addElement(new Double(((Double)regressioneOriginale.elementAt(i)).doubleValue()));
				} break;
			case 8:
				{ //DipFattOri_GentrecompAS
					// With the same ratio of 4, exponent 0.2 multiplies the value by about 1.32.
					if (cvProdCond > 0)	regressione.addElement(new Double(((Double)regressioneOriginale.elementAt(i)).doubleValue()*Math.pow((speseLav/cvProdCond),0.2)));
					else regressione.addElement(new Double(((Double)regressioneOriginale.elementAt(i)).doubleValue()));
				} break;
			// Worked example: a share of 30 and a weight of 60 halve the value. The weight check
			// also avoids dividing by zero.
			case 11:
			case 12:
				{
					/* se qualitaProd100 la regressione originale viene
					 * riproporzionata sul ricavo dello studio AS rispetto al
					 * peso della posizione, altrimenti resta invariata
					 */
					if ( qualitaProd100 && pesoProdAgeaStudioAS != 0 )
						regressione.addElement(new Double(((Double)regressioneOriginale.elementAt(i)).doubleValue() * (shareStudioAS/pesoProdAgeaStudioAS)));
					else
						regressione.addElement(new Double(((Double)regressioneOriginale.elementAt(i)).doubleValue() * 1));

				} break;
			default:
			{ //senza algoritmo
				// The same immutable Double instance is reused rather than copied.
				regressione.addElement((Double)regressioneOriginale.elementAt(i));
			}
			}
		}

		return regressione;
	}
}
