/*
 * Rescales a vector of regression parameters for an auto-study run: each index is either copied or
 * multiplied by a correction factor, so the result has exactly one element per input parameter, in
 * the same order. Correction data comes from convertiFattoriCorrettivi: element 1 is a base value
 * and element 2 a list of double[] pairs keyed by progressivo. Indices 7 to 14 and 18 scale beni
 * against the base, and index 17 scales the revenue from getRicavoStudioAS against the pair value
 * matched to the current position.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD33UAS extends CalcoloTD33U {

  public CalcoloTD33UAS(Posizione posizioneIn) {
    super(posizioneIn);
  }
  
  public CalcoloTD33UAS(Posizione posizioneIn, Object[] datiSerRegr){
    super(posizioneIn, datiSerRegr);
  }
  
  public Vector getRegressioneAS(Vector parametriCalcoloAutoStudi, Vector datiCalcoloAutoStudi, boolean startupAddetti) throws Exception{
    Vector datiRegressioneAS = new Vector(); 
    
    Vector<Object> datiAutoStudiTemp = new Vector<Object>();
    
    datiAutoStudiTemp = convertiFattoriCorrettivi(datiCalcoloAutoStudi);
	    
	// Element 1 must be a Double and element 2 a Vector of double[] with at least two entries
	// each, or the casts here and in the loop throw out of the method.
	double valoreSocNewBase = (Double)datiAutoStudiTemp.elementAt(1);
	double valoreSocNew = 0;
	// valore associato al progressivo della posizione corrente
	double progressivo = Double.valueOf(posizione.getChiave().getProgressivo());
	// The last entry whose first value equals the progressivo of the position wins. If none
	// matches, valoreSocNew stays 0, and case 17 then leaves the parameter unscaled even with
	// startupAddetti.
	for(int k=0; k < ((Vector)datiAutoStudiTemp.elementAt(2)).size(); k++){
		if(progressivo == ((double[])(((Vector)datiAutoStudiTemp.elementAt(2)).elementAt(k)))[0]){
		  valoreSocNew = ((double[])(((Vector)datiAutoStudiTemp.elementAt(2)).elementAt(k)))[1];
		}
	} 
	double ricavi = getRicavoStudioAS();
    
	// beni is the parameter at index 6; that index itself falls to the default branch and is
	// copied unchanged.
	double beni = (Double)parametriCalcoloAutoStudi.elementAt(6);
    
    for(int i=0; i < parametriCalcoloAutoStudi.size(); i++){
      switch(i){
         // The factor is beni/base times the ratio of their logarithms, and that ratio does not
         // depend on the log base. Example: beni 1000 and base 100 give 10 * 2/3 ≈ 6.67. Both must
         // exceed 1 so that neither logarithm is zero or negative.
         case 7:if(beni>1 && valoreSocNewBase>1)
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * (beni / valoreSocNewBase * log10(valoreSocNewBase) / log10(beni)));
                   else
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
           break;
         // Cases 8 to 14 and 18 apply (beni/base)^p, with p falling from 0.8 to 0.3. Example: beni
         // 400, base 100 and p 0.8 give 4^0.8 ≈ 3.03. A base of zero or less leaves the parameter
         // unchanged.
         case 8:if(valoreSocNewBase>0)
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.8));
                   else
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
           break;
         case 9:if(valoreSocNewBase>0)
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.7));
                   else
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
           break;
         case 10:if(valoreSocNewBase>0)
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.6));
                   else
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
           break;
         case 11:
         case 12:
         case 18:if(valoreSocNewBase>0)
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.5));
                   else
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
           break;
         case 13:if(valoreSocNewBase>0)
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.4));
                   else
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
           break;
         case 14:if(valoreSocNewBase>0)
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.3));
                   else
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
           break;
         // Example: revenue 150000 and matched value 100000 give a factor of 1.5.
         case 17:if(startupAddetti && valoreSocNew != 0)
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * (ricavi / valoreSocNew));
                   else
                  datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * 1.0);
           break;
         default: datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
        } 
     }   
    return datiRegressioneAS; 
  }    
  
}
