/*
 * Rescales a vector of regression coefficients for the CalcoloTD28U model, adding one output
 * element per input element in the same order. Before the loop, getRegressioneAS reads positions 1
 * and 5 of the vector returned by convertiFattoriCorrettivi, element 0 of params and field F02901.
 * It then walks params by index: index 1 is scaled by a logarithmic ratio, indexes 4 to 12 by a
 * power of F02901 over position 1 of the converted factors, and every other index is passed
 * through unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Scaling variant of CalcoloTD28U; getRegressioneAS rescales the regression values in params by
 * position, so the index cases must stay aligned with the order of the regression terms.
 */
public class CalcoloTD28UAS extends CalcoloTD28U {
    public CalcoloTD28UAS (Posizione posizione) {
        super( posizione );
    }

    public CalcoloTD28UAS (Posizione posizione, Object[] paramI) {
        super( posizione, paramI );
    }

    /**
     * Nothing here is caught, so problems reach the caller as exceptions: a converted-factor
     * vector with fewer than six elements, or any params element that is not a Double. Each switch
     * branch adds exactly one element, so the result is always as long as params.
     */
    public Vector getRegressioneAS (Vector params, Vector vectorFatt, boolean corr) throws Exception {
        Vector convParam = convertiFattoriCorrettivi( vectorFatt );
        double populationSumCorr = ((Double) convParam.elementAt( 5 )).doubleValue();
        double officeCostsCorr = ((Double) convParam.elementAt( 1 )).doubleValue();
        // Index 1 below depends on element 0 of params, so it is read before the loop, and an
        // empty params throws here.
        double cvProdCond = ((Double) params.elementAt( 0 )).doubleValue();
        double formSum = getDoubleValue( "F02901" );

        // Rescales selected coefficients by the ratio between the current and the corrective values
        Vector correttoON = new Vector();
        for (int i = 0; i < params.size(); i++) {
            switch (i) {
                case 1: {
                    if (cvProdCond > 1.0 && populationSumCorr > 1.0) {
                        // The factor is (c/s)·log10(s)/log10(c); c = 100 and s = 1000 give 0.1·3/2
                        // = 0.15. The guard above keeps both values strictly above 1, so neither
                        // logarithm is zero or negative.
                        double nuovoCoeff = cvProdCond / populationSumCorr * log10(
                                populationSumCorr ) / log10( cvProdCond );
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * nuovoCoeff ) );
                    } else {
                        // If either value is 1 or less, the index 1 coefficient is copied
                        // unchanged instead of scaled.
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                // Each office-cost case multiplies by (F02901 / position 1 factor) raised to a
                // fixed exponent: 0.6 for indexes 4 and 5, 0.5 for 6 to 8, 0.4 for 9 and 10, 0.2
                // for 11 and 0.1 for 12. With F02901 = 400 and a factor of 100 the ratio is 4, so
                // index 4 is multiplied by about 2.30 and index 6 by 2.
                case 4:
                case 5: {
                    // The positive-divisor check prevents division by zero; a factor of zero or
                    // less leaves the coefficient as it was.
                    if (officeCostsCorr > 0.0) {
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * Math.pow(
                                formSum / officeCostsCorr, 6.0 / 10.0 ) ) );
                    } else {
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                case 6:
                case 7:
                case 8: {
                    if (officeCostsCorr > 0.0) {
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * Math.pow(
                                formSum / officeCostsCorr, 5.0 / 10.0 ) ) );
                    } else {
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                case 9:
                case 10: {
                    if (officeCostsCorr > 0.0) {
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * Math.pow(
                                formSum / officeCostsCorr, 4.0 / 10.0 ) ) );
                    } else {
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                case 11: {
                    if (officeCostsCorr > 0.0) {
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * Math.pow(
                                formSum / officeCostsCorr, 2.0 / 10.0 ) ) );
                    } else {
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                // In the example above, ratio 4 with exponent 0.1 multiplies index 12 by about
                // 1.15.
                case 12: {
                    if (officeCostsCorr > 0.0) {
                        correttoON.addElement(
                            new Double( ((Double) params.elementAt( i )).doubleValue() * Math.pow(
                                formSum / officeCostsCorr, 1.0 / 10.0 ) ) );
                    } else {
                        correttoON.addElement( new Double( ((Double) params.elementAt( i )).doubleValue() ) );
                    }
                    break;
                }
                // Indexes 0, 2, 3 and anything from 13 up keep the same Double object from params.
                default: {
                    correttoON.addElement( (Double) params.elementAt( i ) );
                }
            }
        }
        return correttoON;
    }
}
