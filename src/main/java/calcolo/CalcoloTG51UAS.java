/*
 * Extends the TG51U calculation with getRegressioneAS, which copies a regression Vector position
 * by position into a new Vector of the same length. Only positions 1, 5, 7, 8, 9, 11 and 12 are
 * rescaled, using ratios built from converted correction factors, three F values and positions 4
 * and 6 of the input. Every other position is copied unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/*
 * Classe per lo studio TG51U con le regressioni AS
 */
public class CalcoloTG51UAS extends CalcoloTG51U{

	public CalcoloTG51UAS(Posizione pos) {
		super(pos);
	}

	public CalcoloTG51UAS(Posizione pos, Object[] pars) {
		super(pos, pars);
	}


	/**
		 * Ritorna il vettore contenente le REGRESSIONI relative all'AS
		 * @param vReg regressioni da correggere
		 * @param vAS fattori correttivi
		 * @param laterale non utilizzato
		 */
		public Vector getRegressioneAS(Vector vReg,Vector vAS,boolean laterale)throws Exception{
			Vector regsCor=new Vector();
			//converto i singoli fattori correttivi per renderli disponibili alle regressioni
			vAS=convertiFattoriCorrettivi(vAS);
			double valUniAddVert=(Double)vAS.elementAt(5);
			double valRatVert=(Double)vAS.elementAt(12);
			double valUniAddLat=(Double)vAS.elementAt(1);
			// valRat is F01201 + F01401 + F01501 − F01301, combined with 0 through max.
			double valRat=max(0,getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("F01301"));
			double valAddDip=(Double)vReg.elementAt(4);
			double valAddAutAut=(Double)vReg.elementAt(6);
			for(int i=0;i<vReg.size();i++){
				switch(i){
					case 1:
					case 11:
					case 12:
						// The scaling factor a/b × log10(b)/log10(a) is used only when both values
						// exceed 1, so neither logarithm is zero or negative. valRat = 100 and
						// valUniAddVert = 10 give 100/10 × 1/2 = 5.
						if(valRat>1 && valUniAddVert>1)
							regsCor.addElement(new Double(((Double)vReg.elementAt(i)).doubleValue()*(valRat/valUniAddVert*log10(valUniAddVert)/log10(valRat))));
						else
							regsCor.addElement(new Double(((Double)vReg.elementAt(i)).doubleValue()));
						break;
					case 5:
						if(valAddDip>1 && valRatVert>1)
							regsCor.addElement(new Double(((Double)vReg.elementAt(i)).doubleValue()*(valAddDip/valRatVert*log10(valRatVert)/log10(valAddDip))));
						else
							regsCor.addElement(new Double(((Double)vReg.elementAt(i)).doubleValue()));
						break;
					case 7:
						if(valAddAutAut>1 && valUniAddLat>1)
							regsCor.addElement(new Double(((Double)vReg.elementAt(i)).doubleValue()*(valAddAutAut/valUniAddLat*log10(valUniAddLat)/log10(valAddAutAut))));
						else
							regsCor.addElement(new Double(((Double)vReg.elementAt(i)).doubleValue()));
						break;
					case 8:
						// Position 8 is scaled by the square root of valAddAutAut/valUniAddLat and
						// position 9 by its 0.2 power; a ratio of 400/100 gives 2 and about 1.32.
						if(valUniAddLat>0)
							regsCor.addElement(new Double(((Double)vReg.elementAt(i)).doubleValue()*Math.pow((valAddAutAut/valUniAddLat),0.5)));
						else
							regsCor.addElement(new Double(((Double)vReg.elementAt(i)).doubleValue()));
						break;
					case 9:
						if(valUniAddLat>0)
							regsCor.addElement(new Double(((Double)vReg.elementAt(i)).doubleValue()*Math.pow((valAddAutAut/valUniAddLat),0.2)));
						else
							regsCor.addElement(new Double(((Double)vReg.elementAt(i)).doubleValue()));
						break;
					default:
						regsCor.addElement((Double)vReg.elementAt(i));
						break;
				}
			}
			return regsCor;
		}

}
