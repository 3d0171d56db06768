/*
 * Rescales the capped turnover variables of a CalcoloTM35U regression vector against a corrected
 * turnover cv, which is the first element returned by convertiFattoriCorrettivi. Indices 1 to 4
 * hold cvCond capped at 25000, 35000, 40000 and 65000. Every other element is copied unchanged, so
 * the result keeps the input's size and order.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM35UAS extends CalcoloTM35U {

  public CalcoloTM35UAS(Posizione posizione) {
    super(posizione);
  }
  
  public CalcoloTM35UAS(Posizione posizione, Object[] infoGenerali) {
    super(posizione, infoGenerali);
  }
  
  /**
   * regressione must be non-empty, because element 0 supplies the original turnover cvOr.
   */
  public Vector getRegressioneAS(Vector regressione, Vector fattoriCorrettivi, boolean totale) throws Exception {
    Vector regressioneAS = new Vector();
    Vector cvAbb = convertiFattoriCorrettivi(fattoriCorrettivi);
    double cv = ((Double) cvAbb.elementAt(0)).doubleValue();
    double cvOr = ((Double) regressione.elementAt(0)).doubleValue();
    Vector regrPond = new Vector(); 
    for (int i = 0; i < regressione.size(); i++) {
      switch (i) {
        case 1 : 
                 // If cv is within the cap, the value is kept. Otherwise it is scaled by cap / cv
                 // when cvOr is within the cap, else by cvOr / cv. Division happens only when cv
                 // is above a positive cap, so never by zero. Example: cvOr 20000 and cv 30000
                 // turn 20000 into 16666.67.
                 if (cv <= 25000.0)    regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * 1.0));
                 else
                   if (cvOr <= 25000.0)  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (25000.0 / cv)));
                   else                  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (cvOr / cv)));
                 break;
        case 2 : 
                 if (cv <= 35000.0)    regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * 1.0));
                 else
                   if (cvOr <= 35000.0)  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (35000.0 / cv)));
                   else                  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (cvOr / cv)));
                 break;
        case 3 : 
                 if (cv <= 40000.0)    regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * 1.0));
                 else
                   if (cvOr <= 40000.0)  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (40000.0 / cv)));
                   else                  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (cvOr / cv)));
                 break;
        case 4 : 
                 if (cv <= 65000.0)    regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * 1.0));
                 else
                   if (cvOr <= 65000.0)  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (65000.0 / cv)));
                   else                  regrPond.addElement(new Double(((Double) regressione.elementAt(i)).doubleValue() * (cvOr / cv)));
                 break;
        default: 
                 regrPond.addElement((Double) regressione.elementAt(i));
                 break;
      }
    }
    regressioneAS = regrPond;
    return regressioneAS;
  }

}
