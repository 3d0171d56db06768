/*
 * Extends the TD36U calculation with getRegressioneAS. That method copies a regression vector and
 * multiplies three of its entries by a power of the ratio between F02901 and a factor read from
 * the converted corrective factors.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * CalcoloTD36UAS: implementazione dei calcoli specifici del settore TD36U e
 * adeguamenti studi di settore
 */

public class CalcoloTD36UAS extends CalcoloTD36U {

  public CalcoloTD36UAS(Posizione posOrig) {
    super(posOrig);
  }

  public CalcoloTD36UAS(Posizione posGenerata, Object[] args) {
    super(posGenerata, args);
  }

  public Vector getRegressioneAS(Vector regr, Vector fc, boolean eccAnniPrec) throws Exception {
    Vector newRegr = new Vector();
    double indERP = 0;

    Vector arrERP = convertiFattoriCorrettivi(fc);
    // Element 1 must be a non-null Double, or the cast or unboxing throws out of this method.
    indERP = ((Double) arrERP.elementAt(1)).doubleValue();

    double bbetaederp = getDoubleValue("F02901");

    for (int i = 0; i < regr.size(); i++) {
      switch (i) {

        // Positions 6, 7 and 8 are multiplied by (F02901 / indERP) raised to 0.6, 0.5 and 0.4.
        // With F02901 = 100 and indERP = 25 the ratio is 4, so position 7 doubles. When indERP is
        // 0 or less, the entries are copied unchanged.
        case 6:
           if (indERP>0) {
           newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()*Math.pow(bbetaederp/indERP,0.6)));
           } else {
             newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()));
           }
           break;

        case 7:
            if (indERP>0) {
          newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()*Math.pow(bbetaederp/indERP,0.5)));
          } else {
             newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()));
          }
          break;
        case 8:
            if (indERP>0) {
          newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()*Math.pow(bbetaederp/indERP,0.4)));
        } else {
          newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()));
        }
          break;

        default:
          newRegr.addElement((Double) regr.elementAt(i));
          break;
      }
    }
    return newRegr;
  }
}
