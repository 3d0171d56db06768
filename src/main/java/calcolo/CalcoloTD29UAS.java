/*
 * Rescales the CalcoloTD29U regression coefficients by position, adding one output element per
 * input element. getRegressioneAS reads position 1 of the converted corrective factors and field
 * F02901, then multiplies indexes 1 to 8 by (F02901 / factor) raised to an exponent chosen by
 * index. Index 0 and anything after 8 are passed through.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD29UAS extends CalcoloTD29U {
    public CalcoloTD29UAS (Posizione posizione) {
        super( posizione );
    }

    public CalcoloTD29UAS (Posizione posizione, Object[] paramI) {
        super( posizione, paramI );
    }

    /**
     * Nothing is caught here: a converted-factor vector shorter than two elements, or a non-Double
     * entry in params, throws to the caller. The corr argument is not read.
     */
    public Vector getRegressioneAS (Vector params, Vector vectorFatt, boolean corr) throws Exception {
        Vector convParam = convertiFattoriCorrettivi( vectorFatt );
        double officeCostsCorr = ((Double) convParam.elementAt( 1 )).doubleValue();
        double formSum = getDoubleValue( "F02901" );
        // Rescales selected coefficients by the ratio between F02901 and the corrective value
        Vector correttoON = new Vector();
        for (int i = 0; i < params.size(); i++) {
            switch (i) {
                // Compared with the term order of getRegressione, each exponent is one minus the
                // F02901 exponent of the term at that index. For example, index 3 holds F02901^0.6
                // and is scaled by 0.4, and index 6 uses the 0.5 power and is scaled by 0.5. A
                // non-positive factor leaves the value unchanged.
                case 1:
                case 6: {
                    if (officeCostsCorr > 0.0) {
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * Math.pow(
                                formSum / officeCostsCorr, 5.0 / 10.0 ) ) );
                    } else {
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                case 2:
                case 7: {
                    if (officeCostsCorr > 0.0) {
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * Math.pow(
                                formSum / officeCostsCorr, 6.0 / 10.0 ) ) );
                    } else {
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                case 3: {
                    if (officeCostsCorr > 0.0) {
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * Math.pow(
                                formSum / officeCostsCorr, 4.0 / 10.0 ) ) );
                    } else {
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                case 4: {
                    if (officeCostsCorr > 0.0) {
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * Math.pow(
                                formSum / officeCostsCorr, 3.0 / 10.0 ) ) );
                    } else {
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                case 5:
                case 8: {
                    if (officeCostsCorr > 0.0) {
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * Math.pow(
                                formSum / officeCostsCorr, 2.0 / 10.0 ) ) );
                    } else {
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                // Index 0 and indexes from 9 up keep the same Double object from params.
                default: {
                    correttoON.addElement( (Double) params.elementAt( i ) );
                }
            }
        }
        return correttoON;
    }
}
