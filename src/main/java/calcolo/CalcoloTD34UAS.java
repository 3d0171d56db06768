/*
 * Rescales the auto-study regression parameters for this group, returning one element per input
 * parameter in the same order. Indices 6 and 7 scale by (beni/base)^0.5 and (beni/base)^0.6, index
 * 8 by the beni-to-base log ratio, and index 9 by revenue over the value matched to the position's
 * progressivo; all other indices are copied. beni is the position's own F02901 value, and the base
 * is element 1 of convertiFattoriCorrettivi's result.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD34UAS extends CalcoloTD34U {

  public CalcoloTD34UAS(Posizione posizioneIn) {
    super(posizioneIn);
  }
  
  public CalcoloTD34UAS(Posizione posizioneIn, Object[] datiSerRegr){
    super(posizioneIn, datiSerRegr);
  }
  
  public Vector getRegressioneAS(Vector parametriCalcoloAutoStudi, Vector datiCalcoloAutoStudi, boolean startupAddetti) throws Exception{
	    Vector datiRegressioneAS = new Vector(); 
	    
	    Vector<Object> datiAutoStudiTemp = new Vector<Object>();
	    
	    datiAutoStudiTemp = convertiFattoriCorrettivi(datiCalcoloAutoStudi);
	    
		double fatturato = (Double)datiAutoStudiTemp.elementAt(5);
		    
		double valoreSocNewBase = (Double)datiAutoStudiTemp.elementAt(1);
		double beni = getDoubleValue("F02901");
		double valoreSocNew = 0;
		// valore associato al progressivo della posizione corrente
		double progressivo = Double.valueOf(posizione.getChiave().getProgressivo());
		// If no progressivo matches, valoreSocNew stays 0, and case 9 leaves the parameter
		// unscaled even with startupAddetti.
		for(int k=0; k < ((Vector)datiAutoStudiTemp.elementAt(2)).size(); k++){
			if(progressivo == ((double[])(((Vector)datiAutoStudiTemp.elementAt(2)).elementAt(k)))[0]){
			  valoreSocNew = ((double[])(((Vector)datiAutoStudiTemp.elementAt(2)).elementAt(k)))[1];
		} 
	}
		double ricavi = getRicavoStudioAS();
		
		double manOrd = (Double)parametriCalcoloAutoStudi.elementAt(0);
	    
	    for(int i=0; i < parametriCalcoloAutoStudi.size(); i++){
	    	switch(i){
	    	
	    	case 6:
	    		// Example: beni 25000 and base 100000 give 0.25^0.5 = 0.5, which halves the
	    		// parameter; a beni of 0 makes the parameter 0.
	    		if(valoreSocNewBase>0)
        			datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.5));
 				else
 					datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * 1.0);
			break;
		   	case 7:
		   		if(valoreSocNewBase>0)
        			datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.6));
 				else
 					datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * 1.0);
			break;
		   	case 8:
		   		// This equals beni/base * log(base)/log(beni). Both values must exceed 1 so that
		   		// neither logarithm is zero or negative.
		   		if(beni>1 && valoreSocNewBase>1)
        			datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * (beni / valoreSocNewBase) * log10(valoreSocNewBase) / log10(beni));
 				else
        			datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * 1.0);
			break;
		   	case 9: 
		   		// Example: revenue 90000 and matched value 60000 multiply the parameter by 1.5.
		   		if (startupAddetti && valoreSocNew != 0)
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
