/*
 * Rescales a vector of values by index, using this Posizione's F02901 asset value and clamped cost
 * sum against reference values taken from convertiFattoriCorrettivi (index 1 for assets, index 5
 * for costs). The index groups match the layout of getRegressione: square-root terms, log terms
 * and the squared cost. All other entries are copied unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Gestisce il calcolo del alvirex per il settore 69U
 */
public class CalcoloSG69UAS extends CalcoloSG69U {

      public CalcoloSG69UAS(Posizione pos) {
        super(pos);
      }

      public CalcoloSG69UAS(Posizione pos, Object[] model) {
        super(pos,model);
      }

     /**
      * Returns a new vector of the same size as tracciati, each of whose elements must be a
      * Double. Example for the root group: value 2 with F02901 400 and reference 100 becomes 2 *
      * sqrt(4) = 4.
      */
     public Vector getRegressioneAS(Vector tracciati, Vector fattoriCorrettivi,
                                    boolean stopFattoreCorrettivo) throws Exception {
        Vector regressioniCorrette = new Vector();
        // The converted vector must hold at least six Double elements, since indices 1 and 5 are
        // read; otherwise elementAt throws.
        Vector valoriRegressioniCorrette = convertiFattoriCorrettivi(fattoriCorrettivi);
        double regressoreBeniSocietari = getDoubleValue("F02901");
        double mediaRegressoreBeniSoc = ((Double)valoriRegressioniCorrette.elementAt(1)).
            doubleValue();

        // Same clamped cost sum as in CalcoloSG69U.getFattoreCorrettivo.
        double regressoreZCorreggenzaBeni  = getDoubleValue("F01201") +   // acquisti merci
                                             getDoubleValue("D05601") +   // costo event. servizi in economia
                                             getDoubleValue("F01401") +   // costi per prestazioni di servizi
                                             getDoubleValue("F01501") +   // godimento di beni di terzi
                                             getDoubleValue("D03101") -   // costi delle prestazioni di trasporto
                                             getDoubleValue("D05501") -   // variazione rim. iniziali materie prime e merci
                                             getDoubleValue("F01301") -   // variazione rimanenze iniziali
                                             getDoubleValue("D03001");    // variazione rim. iniziali materie prime e merci

        regressoreZCorreggenzaBeni  = max( regressoreZCorreggenzaBeni, 0 );
        double mediaZCorrBeni = ((Double)valoriRegressioniCorrette.elementAt(5)).
            doubleValue();
        Vector medieRegressioniVector = new Vector();
        for (int i = 0; i < tracciati.size(); i++) {
            switch (i) {
                // Indices of the square-root terms in getRegressione; a non-positive reference
                // leaves the value unchanged.
                case 5: case 10: case 11: case 12: case 16: case 17: {
                    if (mediaRegressoreBeniSoc > 0)
                        medieRegressioniVector.addElement(new Double( ( (Double) tracciati.elementAt(i)).doubleValue()
                            * Math.sqrt(regressoreBeniSocietari / mediaRegressoreBeniSoc)));
                    else
                        medieRegressioniVector.addElement(new Double( ( (Double) tracciati.elementAt(i)).doubleValue()
                            * 1));
                    break;
                }

                // Log terms: F02901 1000 and reference 100 give a factor of 10 * 2 / 3, so 3
                // becomes 20. Applied only when F02901 exceeds 1, which keeps its log10 positive
                // and nonzero.
                case 6: case 13: case 14: case 15: case 18:
                case 19: {
                    if (regressoreBeniSocietari > 1)
                        medieRegressioniVector.addElement(new Double( ( (Double) tracciati.elementAt(i)).doubleValue()
                            * (regressoreBeniSocietari / mediaRegressoreBeniSoc
                               *
                               log10(mediaRegressoreBeniSoc))
                            / log10(regressoreBeniSocietari)));

                    else
                        medieRegressioniVector.addElement(new Double( ( (Double) tracciati.elementAt(i)).doubleValue()
                            * 1));
                    break;
                }

                // Squared cost term: reference 500 and cost 1000 halve the value; a cost of 0
                // leaves it as is.
                case 20: {
                    if (regressoreZCorreggenzaBeni > 0)
                        medieRegressioniVector.addElement(new Double( ( (Double) tracciati.elementAt(i)).doubleValue()
                            * (mediaZCorrBeni / regressoreZCorreggenzaBeni)));
                    else
                        medieRegressioniVector.addElement(new Double( ( (Double) tracciati.elementAt(i)).doubleValue()
                            * 1));
                    break;
                }

                // Any other index, including 0-4 and 7-9, is copied unchanged.
                default:
                    medieRegressioniVector.addElement( (Double) tracciati.elementAt(i));
            }

        }

        return medieRegressioniVector;
      }


}
