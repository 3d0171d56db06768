/*
 * Post-processes the vector returned by CalcoloSG83U.getRegressione using prior correction
 * factors. Position 4 is scaled by the F02901 amount relative to a prior asset value, and
 * positions 8 to 10 may be scaled by the study revenue over a percentage matched to this
 * position's progressive number.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSG83UAS extends CalcoloSG83U {

	public CalcoloSG83UAS(Posizione posizione) {
		super(posizione) ;
	}

	public CalcoloSG83UAS(Posizione posizione, Object[] fcFromDb) {
		super(posizione, fcFromDb) ;
	}

	  /**
	   * reg must be the vector from getRegressione. After conversion, fcPregressi must hold a
	   * Double at index 1 and, at index 2, a Vector of double[] pairs.
	   */
	  public Vector getRegressioneAS(Vector reg, Vector fcPregressi, boolean attiva) throws Exception {
	        Vector result = new Vector();

	        fcPregressi = convertiFattoriCorrettivi(fcPregressi);
	        double rvAssP = ((Double) fcPregressi.elementAt(1)).doubleValue();
	        double m23501 = getDoubleValue("F02901");
	        double perc = 0;
	        // The progressive number is parsed to a double; text that is not a number throws out
	        // of this method.
	        double pro = Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue();
	        for (int i = 0; i < ((Vector) fcPregressi.elementAt(2)).size(); i++) {
	          // When several pairs match, the last one wins. With no match, perc stays 0 and
	          // positions 8 to 10 pass through unchanged.
	          if (pro == ((double[]) ((Vector) fcPregressi.elementAt(2)).elementAt(i))[0]) {
	            perc = ((double[]) ((Vector) fcPregressi.elementAt(2)).elementAt(i))[1];
	          }
	        }
	        double ricavoStudioAS = getRicavoStudioAS();
	        Vector regV = new Vector();
	        for (int i = 0; i < reg.size(); i++) {
	          switch (i) {
	          case 4:

	              // Position 4 is the square root of F02901, so for a positive F02901 the product
	              // equals F02901/sqrt(rvAssP). For example, 100 with rvAssP 25 gives 10×2=20.
	              if (rvAssP > 0) {
	                  regV.addElement(new Double(((Double) reg.elementAt(i)).doubleValue()
	                                           * Math.sqrt(m23501 / rvAssP)));
	                }
	              else
	                regV.addElement(new Double(((Double) reg.elementAt(i)).doubleValue() *
	                                          1));

	              break;
	          // Positions 8 to 10 are scaled by ricavoStudioAS/perc only when attiva is set and perc
	          // is not 0.
	          case 8: case 9: case 10:
	        	  if (attiva && perc != 0){
	                regV.addElement(new Double(((Double) reg.elementAt(i)).doubleValue() *
	                                           (ricavoStudioAS/perc)));
	        	  } else
	        		  regV.addElement(new Double(((Double) reg.elementAt(i)).doubleValue() *
	        				   1));
	        	  break;

	          default:
	        	  regV.addElement((Double) reg.elementAt(i));
	              break;
	          }
	        }
	        return regV;
	      }
	


}
