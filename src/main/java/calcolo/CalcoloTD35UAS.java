/*
 * Rescales the auto-study regression parameters for this group, returning exactly one element per
 * input parameter in the same order. Index 1 is adjusted by turnover: fatturato (element 5 of
 * convertiFattoriCorrettivi's result) is compared with the previous turnover in parameter 0 and
 * with a 24000 threshold. Indices 9 to 18 and 24 to 28 scale by (beni/base)^p, where beni is the
 * position's F02901. Indices 22 and 23 scale by revenue over the value matched to the position's
 * progressivo.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD35UAS extends CalcoloTD35U {


  public CalcoloTD35UAS(Posizione posizioneIn) {
    super(posizioneIn);
  }
  
  public CalcoloTD35UAS(Posizione posizioneIn, Object[] datiSerRegr){
    super(posizioneIn, datiSerRegr);
  }
  
  public Vector getRegressioneAS(Vector parametriCalcoloAutoStudi, Vector datiCalcoloAutoStudi, boolean startupAddetti) throws Exception{
	    Vector datiRegressioneAS = new Vector(); 
	    
	    Vector<Object> datiAutoStudiTemp = new Vector<Object>();
	    
	    // Elements 1 and 5 must be Doubles and element 2 a Vector of double[] with at least two
	    // entries each; otherwise the casts throw out of the method.
	    datiAutoStudiTemp = convertiFattoriCorrettivi(datiCalcoloAutoStudi);
	    
	    double fatturato = (Double)datiAutoStudiTemp.elementAt(5);
	  
	    double valoreSocNewBase = (Double)datiAutoStudiTemp.elementAt(1);
		double valoreSocNew = 0;
		// valore associato al progressivo della posizione corrente
		double progressivo = Double.valueOf(posizione.getChiave().getProgressivo());
		// If several pairs share the progressivo, the last one wins.
		for(int k=0; k < ((Vector)datiAutoStudiTemp.elementAt(2)).size(); k++){
			if(progressivo == ((double[])(((Vector)datiAutoStudiTemp.elementAt(2)).elementAt(k)))[0]){
			  valoreSocNew = ((double[])(((Vector)datiAutoStudiTemp.elementAt(2)).elementAt(k)))[1];
			}
		} 
		double ricavi = getRicavoStudioAS();
		
	    double fatturatoPrec = (Double)parametriCalcoloAutoStudi.elementAt(0);
	    
	    double beni = getDoubleValue("F02901");
	    
	    for(int i=0; i < parametriCalcoloAutoStudi.size(); i++){
	      switch(i){
		    // Example with fatturato 48000: a previous 30000 gives a factor of 30000/48000 =
		    // 0.625, while a previous 20000 is raised to 24000, giving 0.5. A fatturato of 24000
		    // or less leaves the parameter unchanged, which also keeps the division away from
		    // zero.
		    case 1:if(fatturato <= 24000)
		              datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
		            else
		              if(fatturatoPrec <= 24000)
		                 datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * 24000 / fatturato);
		            	 else  
		            	 datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * fatturatoPrec / fatturato);
		       break;
	        // The exponent falls by index group: 0.6 for 9; 0.5 for 10, 11, 24 and 25; 0.4 for 12
	        // to 15 and 26 to 28; 0.3 for 16; and 0.2 for 17 and 18. For example, beni/base of 4
	        // at 0.5 doubles the parameter.
	        case 9: if(valoreSocNewBase > 0)
		            	 datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.6));
	        	    else
	        	    	datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
		       break;
		    case 10:
		    case 11:
		    case 24:
		    case 25:if(valoreSocNewBase > 0)
		            	 datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.5));
		              else
		    	          datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
		       break;
		    case 12:
		    case 13:
		    case 14:
		    case 15:
		    case 26:
		    case 27:
		    case 28:if(valoreSocNewBase > 0)
		            	 datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.4));
		              else
		    	          datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
		       break;          
		     case 16:if(valoreSocNewBase > 0)
		        	   datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) * Math.pow(beni / valoreSocNewBase, 0.3));
		           else
		              datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
		       break;
		    case 17:
		    case 18:if(valoreSocNewBase > 0)
		              datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i) *    
		            		  Math.pow(beni / valoreSocNewBase, 0.2)); 
		            else
		              datiRegressioneAS.addElement((Double)parametriCalcoloAutoStudi.elementAt(i));
		       break;
		    // If no progressivo matched, valoreSocNew is 0 and the parameter is left unscaled.
		    case 22:
		    case 23:if(startupAddetti && valoreSocNew != 0)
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
