package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Adds rescaling of the regression vector produced by CalcoloTD03U using the group median values.
 */
public class CalcoloTD03UAS extends CalcoloTD03U {
	

	public CalcoloTD03UAS(Posizione p) {
		super(p);
	}
		
    public CalcoloTD03UAS(Posizione p, Object[] oo) {
		super(p, oo);
	}
	
    /**
     * Modifica il vettore delle variabili regredite in regressione in base al
     * valore del ricavo dello studio rispetto alla mediana del gruppo omogeneo
     * 
     * @param xReg
     *            Vettore dei valori delle variabili regredite in regressione
     * @param xVar Vettore delle variabili di regressione
     * @param isMediana Se true la posizione 5 viene moltiplicata per il rapporto
     * tra il ricavo dello studio e la mediana del gruppo.
     * @return Il vettore delle variabili regredite modificato.
     * @throws Exception
     */
    public Vector getRegressioneAS(Vector xReg, Vector xVar, boolean isMediana)
	    throws Exception {

	Vector xx = new Vector();

	Vector<?> vYM = convertiFattoriCorrettivi(xVar);
	double rM = ((Double) vYM.elementAt(1)).doubleValue();
	
	double rMG = 0;
	double posizioneGruppo = Double.valueOf(posizione.getChiave().getProgressivo())
		.doubleValue();
	
	// If several pairs match, the last one wins.
	for (int i=0;i<((Vector)vYM.elementAt(2)).size();i++){
	    if (posizioneGruppo == ((double [])((Vector) vYM.elementAt(2)).elementAt(i))[0]) 
		rMG = ((double [])((Vector) vYM.elementAt(2)).elementAt(i))[1];
	}
	double r = getRicavoStudioAS();
	double s = getDoubleValue("F02901");

	// ciclo sulle posizioni di x
	xx = new Vector();
	// Indexes follow CalcoloTD03U.getRegressione: 1 is the log10 term, 2 to 4 are power terms, 5
	// is B00401. In the sample numbers used below, s is F02901 and rM is the median.
	for (int i = 0; i < xReg.size(); i++)
	    switch (i) {
	    case 1:
		// Both s and rM must exceed 1 so neither logarithm is zero or negative; for s = 1000 and
		// rM = 100 the factor is 10 * 2/3, about 6.67.
		if (s > 1 && rM > 1)
		    xx.addElement(new Double(
			    ((Double) xReg.elementAt(i)).doubleValue()
				    * ((s / rM) * (log10(rM) / log10(s)))));
		else
		    xx.addElement(new Double(((Double) xReg.elementAt(i))
			    .doubleValue()));
		break;
	    case 2:
		// Only rM is checked, so s = 0 gives a factor of 0. For s = 2*rM the factor is 2^0.7,
		// about 1.62.
		if (rM > 0)
		    xx.addElement(new Double(
			    ((Double) xReg.elementAt(i)).doubleValue()
				    * Math.pow(s / rM, (0.7))));
		else
		    xx.addElement(new Double(((Double) xReg.elementAt(i))
			    .doubleValue()));
		break;
	    case 3:
		if (rM > 0)
		    xx.addElement(new Double(
			    ((Double) xReg.elementAt(i)).doubleValue()
				    * Math.pow(s / rM, (0.6))));
		else
		    xx.addElement(new Double(((Double) xReg.elementAt(i))
			    .doubleValue()));
		break;
	    case 4:
		if (rM > 0)
		    xx.addElement(new Double(
			    ((Double) xReg.elementAt(i)).doubleValue()
				    * Math.pow(s / rM, (0.4))));
		else
		    xx.addElement(new Double(((Double) xReg.elementAt(i))
			    .doubleValue()));
		break;
	    case 5:
		// With no matching group rMG stays 0, and the term is left unscaled.
		if (isMediana && rMG != 0)
		    xx.addElement(new Double(((Double) xReg.elementAt(i))
			    .doubleValue()
			    * (r / rMG)));
		else {
		    
		    xx.addElement(new Double(((Double) xReg.elementAt(i))
			    .doubleValue()
			    * (1)));
		}
		
		break;
	    default:
		xx.addElement((Double) xReg.elementAt(i));
		break;
	    }
	
	return xx;
    }

}
