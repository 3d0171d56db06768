/*
 * Rescales indices 5 to 7 of a CalcoloTM36U regression vector, which hold cvCond capped at 40000,
 * 100000 and 200000. The scaling uses the corrected turnover that convertiFattoriCorrettivi
 * returns first, and all other elements pass through unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM36UAS extends CalcoloTM36U {

  public CalcoloTM36UAS(Posizione posizione) {
    super(posizione);
  }
  
  public CalcoloTM36UAS(Posizione posizione, Object[] infoGenerali) {
    super(posizione, infoGenerali);
  }
  
  public Vector getRegressioneAS(Vector regressione, Vector fattoriCorrettivi, boolean totale) throws Exception {
    Vector regressioneAS = new Vector();
    Vector cvAbb = convertiFattoriCorrettivi(fattoriCorrettivi);
    double cv = ((Double) cvAbb.elementAt(0)).doubleValue();
    double cvOr = ((Double) regressione.elementAt(0)).doubleValue();
    Vector regrPond = new Vector(); 
    for (int i = 0; i < regressione.size(); i++) {
      switch (i) {
        case 5 :  
                  // If cv is at or below the cap, the value is kept. Otherwise it is scaled by cap
                  // / cv when cvOr is within the cap, else by cvOr / cv. With cvOr 150000 and cv
                  // 250000, index 5 becomes 24000, index 6 becomes 60000 and index 7 becomes
                  // 150000 * 200000 / 250000 = 120000.
                  if (cv <= 40000.0)  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * 1.0));
                  else
                    if (cvOr <= 40000.0)  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (40000.0 / cv)));
                    else                  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (cvOr / cv)));
                  break;
        case 6 :  
                  if (cv <= 100000.0)   regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * 1.0));
                  else
                    if (cvOr <= 100000.0) regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (100000.0 / cv)));
                    else                  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (cvOr / cv)));
                  break;
        case 7 :  
                  if (cv <= 200000.0)   regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * 1.0));
                  else
                    if (cvOr <= 200000.0) regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (200000.0 / cv)));
                    else                  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (cvOr / cv)));
                  break;
        default :
                 regrPond.addElement((Double) regressione.elementAt(i));
                 break;
      }
    }
    regressioneAS = regrPond;
    return regressioneAS;
  }

}
