/*
 * Adds getRegressioneAS, which copies a regression vector and rescales elements 1, 3, 10, 12 and
 * 13, keeping the others as they are. The scale factors come from convertiFattoriCorrettivi:
 * positions 5, 9 and 1 give indicator values, and position 2 holds progressive/amount pairs that
 * are matched against this position's key.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG33UAS extends CalcoloTG33U {


  public CalcoloTG33UAS(Posizione posizione) {
    super(posizione);
  }



  public CalcoloTG33UAS(Posizione posizione, Object[] riferimenti) {
    super(posizione, riferimenti);
  }

public Vector getRegressioneAS(Vector ar, Vector fatt, boolean ricavo) throws Exception{
	Vector result = new Vector();
	Vector fatti = this.convertiFattoriCorrettivi(fatt);
	double cStIndic = ((Double)fatti.elementAt(5)).doubleValue();
	double cOffIndic = ((Double)fatti.elementAt(9)).doubleValue();
	double cBeniIndic = ((Double)fatti.elementAt(1)).doubleValue();
	double imp = 0;
	double prog = Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue();
	// The last pair matching this position's progressive supplies imp. If none matches, imp stays
	// 0 and element 13 is left unscaled.
	for (int i = 0; i < ((Vector)fatti.elementAt(2)).size(); i++) {
		if (prog ==((double[])((Vector)fatti.elementAt(2)).elementAt(i))[0]){
			imp = ((double[])((Vector)fatti.elementAt(2)).elementAt(i))[1];
		}
	}

	double ricavoNew = getRicavoStudioAS();
	double cStudio =((Double)ar.elementAt(0)).doubleValue();
	double CvOff =((Double)ar.elementAt(2)).doubleValue();
	double Cbeni = getDoubleValue("F02901");

	Vector newAr = new Vector();
	for (int i = 0; i < ar.size(); i++) {
		switch(i){
		  // Log-ratio factors apply only when both values exceed 1, because log10(1) is 0 and
		  // would divide by zero; otherwise the element is copied unchanged. If element 1 holds
		  // log10(cStudio), the result is cStudio / cStIndic × log10(cStIndic). Example: 100 and
		  // 1000 give 2 × 0.15 = 0.3.
		  case 1: if(cStudio>1 &&cStIndic>1){
				          	newAr.addElement(new Double(((Double)ar.elementAt(i)).doubleValue()*(cStudio/cStIndic*log10(cStIndic)/log10(cStudio))));
				  }else{
				           newAr.addElement(new Double(((Double)ar.elementAt(i)).doubleValue()*1));
				 }
				 break;
		 case 3: if(CvOff >1 && cOffIndic>1){
				         	newAr.addElement(new Double(((Double)ar.elementAt(i)).doubleValue()*(CvOff/cOffIndic*log10(cOffIndic)/log10(CvOff))));
				  }else{
				          	newAr.addElement(new Double(((Double)ar.elementAt(i)).doubleValue()*1));
				 }
				 break;
		 // Scales element 10 by the square root of F02901 over the indicator. If the element
		 // already holds sqrt(F02901), the result is F02901 / sqrt(cBeniIndic).
		 case 10: if(cBeniIndic>0){
				          newAr.addElement(new Double(((Double)ar.elementAt(i)).doubleValue()*Math.pow((Cbeni/cBeniIndic), 0.5)));
				  }else{
				          newAr.addElement(new Double(((Double)ar.elementAt(i)).doubleValue()*1));
				  }
				 break;
		 case 12: if(cStudio>1 && cStIndic>1){
				          newAr.addElement(new Double(((Double)ar.elementAt(i)).doubleValue()*(cStudio/cStIndic*log10(cStIndic)/log10(cStudio))));
				  }else{
				          newAr.addElement(new Double(((Double)ar.elementAt(i)).doubleValue()*1));
				 }
				 break;
		 // Element 13 is scaled by getRicavoStudioAS over the matched amount only when ricavo is
		 // set and a matching pair was found.
		 case 13: if(ricavo && imp != 0){
		                  newAr.addElement(new Double(((Double)ar.elementAt(i)).doubleValue()*(ricavoNew/imp)));
		          }else{
			          newAr.addElement(new Double(((Double)ar.elementAt(i)).doubleValue()*1));
			  }
			  break;           
		  default: newAr.addElement(((Double)ar.elementAt(i)));
		  break;
	      }
     }
    return newAr;
 }

}
