/*
 * Applies a goods-based correction to a regressor vector. After the correction factors pass
 * through convertiFattoriCorrettivi, entries 6 to 15 are each multiplied by F02901 divided by a
 * reference value, raised to an exponent fixed per index, and every other entry is copied
 * unchanged. In the order getRegressione builds, indices 6 to 15 are exactly its goods-derived
 * terms.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD06UAS extends CalcoloTD06U{

	public CalcoloTD06UAS(Posizione pos){
		super(pos);
	}
	public CalcoloTD06UAS (Posizione pos, Object[] parametri){
		super(pos, parametri);
	}
	/**
	 * Every element of regressori must be a Double and vRBS must hold a Double at 1 and 5 and a
	 * Vector of double[] at 2, or a ClassCastException reaches the caller, since this method does
	 * not catch.
	 */
	public Vector getRegressioneAS(Vector regressori, Vector vRBS, boolean rbsOmog) throws Exception{
		// Abbattimento ricavi e abbattimento beni
		vRBS = convertiFattoriCorrettivi(vRBS);
		double riduzioneRicava = ((Double)vRBS.elementAt(5)).doubleValue();
		// Reference value for goods; when it is not positive no scaling happens.
		double confrontoBeni = ((Double)vRBS.elementAt(1)).doubleValue();
		double beni = getDoubleValue("F02901");
		double abbattimentoOmogenei = 0;
		// The key's progressive is parsed as a number, so a non-numeric value throws
		// NumberFormatException here.
		double progressivo = (Double.valueOf(posizione.getChiave().getProgressivo())).doubleValue();
		// Each pair is {progressive, value}; the last pair matching the progressive wins, and with
		// no match the value stays 0.
		for (int i=0; i< ((Vector)vRBS.elementAt(2)).size(); i++){
			double[] gruppoO = (double[])((Vector)vRBS.elementAt(2)).elementAt(i);
			if (progressivo == gruppoO[0]){
				abbattimentoOmogenei = gruppoO[1];
			}
		}
		double ricaviOmog = getRicavoStudioAS();
		double coeff = ((Double)regressori.elementAt(0)).doubleValue();
		Vector risultato = new Vector();
		// Output has the same length and order as the input; only indices 6 to 15 change.
		for (int i=0; i< regressori.size(); i++){
			switch (i){
			case 6:
				// For example beni = 400 and confrontoBeni = 100 give a factor of 4^0.5 = 2.
				if (confrontoBeni> 0){
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue() * Math.pow((beni/confrontoBeni), 0.5)));
				}else{
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*1));
				}
			break;
			case 7:
				if (confrontoBeni> 0){
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue() * Math.pow((beni/confrontoBeni), 0.4)));
				}else{
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*1));
				}
			break;
			case 8:
				if (confrontoBeni> 0){
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue() * Math.pow((beni/confrontoBeni), 0.3)));
				}else{
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*1));
				}
			break;
			case 9:
				if (confrontoBeni> 0){
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue() * Math.pow((beni/confrontoBeni), 0.2)));
				}else{
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*1));
				}
			break;
			case 10:
				if (confrontoBeni> 0){
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue() * Math.pow((beni/confrontoBeni), 0.4)));
				}else{
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*1));
				}
			break;
			case 11:
				if (confrontoBeni> 0){
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue() * Math.pow((beni/confrontoBeni), 0.4)));
				}else{
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*1));
				}
			break;
			case 12:
				if (confrontoBeni> 0){
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue() * Math.pow((beni/confrontoBeni), 0.5)));
				}else{
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*1));
				}
			break;
			case 13:
				if (confrontoBeni> 0){
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue() * Math.pow((beni/confrontoBeni), 0.2)));
				}else{
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*1));
				}
			break;
			case 14:
				if (confrontoBeni> 0){
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue() * Math.pow((beni/confrontoBeni), 0.2)));
				}else{
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*1));
				}
			break;
			case 15:
				if (confrontoBeni> 0){
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue() * Math.pow((beni/confrontoBeni), 0.3)));
				}else{
					risultato.addElement(new Double(((Double)regressori.elementAt(i)).doubleValue()*1));
				}
			break;
			// Indices outside 6 to 15 keep the same Double object.
			default:
				risultato.addElement((Double)regressori.elementAt(i));
			break;
			}
		}

		return risultato;
	}
}
