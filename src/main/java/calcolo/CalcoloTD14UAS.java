/*
 * Adds to the TD14U computation a step that rescales selected regression terms with
 * correction-factor denominators. getRegressioneAS takes the vector built by getRegressione and
 * multiplies elements 8 to 19 by a power of F02901 over the goods denominator. Element 20 is
 * multiplied by ricavoStudio over a denominator chosen by the position's progressive number, and
 * all other elements pass through unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD14UAS extends CalcoloTD14U {

	// costruttore
	public CalcoloTD14UAS(Posizione p){
		super(p);
	}

	// costruttore
	public CalcoloTD14UAS(Posizione p,Object[] multiFattori){
		super(p,multiFattori);
	}

	/**
	 * Returns a new vector of the same length as the input. denBeni is element 1 of the converted
	 * factors, and element 2 is a list of pairs holding a progressive number and its denominator.
	 */
	public Vector getRegressioneAS(Vector statisticaElementare,Vector fattoriCorrettivi,boolean cond) throws Exception{

		Vector tableParametri=new Vector();
		//CONVERTIAMO I FATTORI CORRETTIVI CON LE DENOMINATORI
		Vector cani=convertiFattoriCorrettivi(fattoriCorrettivi);

		//FATTORE BENI
		double denBeni=((Double)cani.elementAt(1)).doubleValue();

		//FATTORE PROGRESSIVO
		double denProgressivo=0.0;
		// Parsed from the position key; a non-numeric value throws out of the method, which
		// declares Exception.
		double progressivo=Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue();
		// Scans every pair without breaking, so if several rows match, the denominator of the last
		// one is used.
		for(int i=0;i<((Vector)cani.elementAt(2)).size();i++){
			if(progressivo==((double[])((Vector)cani.elementAt(2)).elementAt(i))[0]){
				denProgressivo=((double[])((Vector)cani.elementAt(2)).elementAt(i))[1];
			}
		}

		double ricavoStudio = getRicavoStudioAS();
		double beni = getDoubleValue("F02901");

		for(int i=0;i<statisticaElementare.size();i++){
			switch (i){
			case( 8):
			case( 9):
				// When denBeni is zero or negative the term is copied unscaled; beni equal to
				// denBeni gives a factor of 1.
				if (denBeni>0){
					tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue() *  Math.pow(beni / denBeni, 0.6d)));
				}else {
					tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue()));
				}
				break;

			case(10):
			case(11):
			case(12):
			case(13):
				if (denBeni>0){
					tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue() *  Math.pow(beni / denBeni, 0.5d)));
				}else {
			tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue()));
				}
			break;
			case(14):
			case(15):
				if (denBeni>0){
					tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue() *  Math.pow(beni / denBeni, 0.4d)));
				}else {
			tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue()));
				}
			break;
			case(16):
			case(17):
				if (denBeni>0){
					tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue() *  Math.pow(beni / denBeni, 0.3d)));
				}else {
				tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue()));
				}
			break;
			case(18):
			case(19):
				if (denBeni>0){
					tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue() *  Math.pow(beni / denBeni, 0.2d)));
				}else {
				tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue()));
				}
			break;
	// SUPERFICI TOTALI
			case(20):
				// When no row matched, denProgressivo is 0 and the term is left unscaled.
				if(cond && denProgressivo != 0){
					// Example: ricavoStudio of 200 with denProgressivo of 100 doubles the surface
					// term.
					tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue()*(ricavoStudio/denProgressivo)));
				}else{
					tableParametri.addElement(new Double(((Double)statisticaElementare.elementAt(i)).doubleValue()*1.0d));
				}
			break;

			default:
				// Elements 0 to 7, and any beyond 20, are added as the same Double objects without
				// rescaling.
				tableParametri.addElement((Double)statisticaElementare.elementAt(i));

			}
		}
		return tableParametri;
	}
}
