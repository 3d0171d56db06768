package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * CalcoloTD37UAS: implementazione dei calcoli specifici del settore TD37U e
 * adeguamenti studi di settore
 */

public class CalcoloTD37UAS extends CalcoloTD37U {

  public CalcoloTD37UAS(Posizione posOrig) {
    super(posOrig);
  }

  public CalcoloTD37UAS(Posizione posGenerata, Object[] args) {
    super(posGenerata, args);
  }

  /**
   * Rescales the F02901 power terms at indices 4 to 7 by (F02901/indERP) raised to 0.6, 0.5, 0.4
   * and 0.2. When eccAnniPrec is set and the per-position factor is non-zero, index 9 is also
   * scaled by the ratio of the study revenue to the per-position factor.
   */
  public Vector getRegressioneAS(Vector regr, Vector fc, boolean eccAnniPrec) throws Exception {
    Vector newRegr = new Vector();
    double indERP = 0;

    Vector arrERP = convertiFattoriCorrettivi(fc);
    indERP = ((Double) arrERP.elementAt(1)).doubleValue();
    double eccRidUtentiErp = 0;

    // valore associato al progressivo della posizione corrente
    double progr = Double.valueOf(posizione.getChiave().getProgressivo());
    Vector ind1 = (Vector) arrERP.elementAt(2);
    // If several rows match, the last one wins. If none matches, the value stays 0.
    for (int i = 0; i < ind1.size(); i++) {
      if (progr == (((double[]) ind1.elementAt(i))[0])) {
        eccRidUtentiErp = ( ((double[]) ind1.elementAt(i))[1]);
      }
    }

    double eccRicavoStudioERP = getRicavoStudioAS();

    double bbetaederp = getDoubleValue("F02901");

    for (int i = 0; i < regr.size(); i++) {
      switch (i) {
        case 4:
           if (indERP>0) {
           newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()*Math.pow(bbetaederp/indERP,0.6)));
           } else {
             newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()));
           }
           break;

        case 5:
            if (indERP>0) {
          newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()*Math.pow(bbetaederp/indERP,0.5)));
          } else {
             newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()));
          }
              break;
          case 6:
              if (indERP>0) {
            newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()*Math.pow(bbetaederp/indERP,0.4)));
             } else {
               newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()));
             }
               break;
          case 7:
              if (indERP>0) {
            newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()*Math.pow(bbetaederp/indERP,0.2)));
          } else {
             newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue()));
          }
              break;
        case 9:
          // The divisor can be 0 when no row matched. In that case the term is left unscaled.
          if (eccAnniPrec && eccRidUtentiErp != 0) {
            newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue() * (
                eccRicavoStudioERP / eccRidUtentiErp)));
          }
          else {
            newRegr.addElement(new Double(((Double) regr.elementAt(i)).doubleValue() *
                                          (1d)));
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
