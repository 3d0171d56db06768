/*
 * Rescales an unadjusted regression vector for one position by the ratio between the local F02901
 * value and an aggregate value from the complete regression. getRegressioneAS passes the complete
 * regression through convertiFattoriCorrettivi. It reads element 1 as the aggregate value and
 * element 2 as a Vector of double[] pairs: the first slot is matched against the position key's
 * progressivo and the second gives a divisor. It then walks the unadjusted vector by index,
 * scaling entries 6 to 26 and 32 to 34 and copying all the others unchanged.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Subclass of CalcoloTD32U whose added behaviour here is getRegressioneAS, which reads F02901 and
 * the position key through the inherited getDoubleValue and posizione.
 */
public class CalcoloTD32UAS extends CalcoloTD32U {

    /**
     * Both constructors pass their arguments straight to the CalcoloTD32U constructors; opzioni is
     * not examined here.
     */
    public CalcoloTD32UAS(Posizione posi) {
        super(posi);
    }

    public CalcoloTD32UAS(Posizione posi, Object[] opzioni) {
        super(posi, opzioni);
    }

    /**
     * Restituisce la regressione con i coefficienti riscalati in base al
     * rapporto tra il valore F02901 e quello della regressione complessiva.
     *
     * @param regressioneNA regressione del modello non aggiustato
     * @param regrComplessivo regressione complessiva
     * @param AS se true l'elemento 34 viene riscalato con il ricavo AS
     * @return Restituisce il vettore con la regressione aggiustata
     */
    public Vector getRegressioneAS(Vector regressioneNA, Vector regrComplessivo, boolean AS) throws Exception {
        Vector result = new Vector();
        // From here on only the converted nuovaRegr is read; regrComplessivo itself is never
        // indexed.
        Vector nuovaRegr = convertiFattoriCorrettivi(regrComplessivo);
        // Element 1 is the aggregate value that every ratio below divides by. A non-Double there
        // makes the cast throw, and the exception propagates because the method declares
        // Exception.
        double fatturato = ((Double) nuovaRegr.elementAt(1)).doubleValue();
        double fatturatoLoc = getDoubleValue("F02901");
        double rapporto = 0.0;
        // The key's progressivo is turned into a double so it can be compared directly with the
        // first slot of each double[] pair.
        double codCamp = Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue();
        // Linear scan with no break: when several pairs carry the same code the last one wins, and
        // when none matches rapporto stays 0.0.
        for (int i = 0; i < ((Vector) nuovaRegr.elementAt(2)).size(); i++) {
            if (codCamp == ((double[]) ((Vector) nuovaRegr.elementAt(2)).elementAt(i))[0]) {
                rapporto = ((double[]) ((Vector) nuovaRegr.elementAt(2)).elementAt(i))[1];
            }
        }
        // Read once before the loop, even when AS is false and entry 34 is left unscaled.
        double costoRicercatoas = this.getRicavoStudioAS();
        Vector newVector = new Vector();

        // Each output entry keeps the index it had in regressioneNA, so the result has the same
        // length; indices past 34 fall to the default branch, and a vector shorter than 35 simply
        // never reaches the later cases.
        for (int i = 0; i < regressioneNA.size(); i++) {
            // Each case multiplies the coefficient by (fatturatoLoc / fatturato) raised to a fixed
            // exponent. Example: fatturatoLoc 400 and fatturato 100 give a ratio of 4; with
            // exponent 0.5 a coefficient of 3 becomes 3 * 2 = 6. A local value of 0 turns the
            // coefficient into 0, and a negative local value with these fractional exponents makes
            // Math.pow return NaN.
            switch (i) {
                case 6:
                    // A zero or negative aggregate value forms no ratio, so the coefficient is
                    // kept as it is instead of being divided by zero.
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.5)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 7:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.5)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 8:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.5)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 9:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.5)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 10:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.5)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 11:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.5)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                // Index 12 uses the steepest exponent, 0.7; the ratio 4 from the example above
                // gives a multiplier of about 2.639.
                case 12:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.7)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                // Indices 13 and 14 use exponent 0.6; a ratio of 4 gives a multiplier of about
                // 2.297.
                case 13:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.6)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 14:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.6)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                // Indices 15 to 21 use exponent 0.4; a ratio of 4 gives about 1.741.
                case 15:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.4)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 16:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.4)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 17:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.4)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 18:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.4)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 19:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.4)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 20:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.4)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 21:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.4)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                // Indices 22 to 24 use exponent 0.3; a ratio of 4 gives about 1.516.
                case 22:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.3)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 23:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.3)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 24:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.3)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                // Indices 25 and 26 use the smallest exponent, 0.2; a ratio of 4 gives about
                // 1.320.
                case 25:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.2)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 26:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.2)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                // Indices 27 to 31 have no case and are copied by the default branch; 32 returns
                // to exponent 0.5 and 33 to 0.4.
                case 32:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.5)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                case 33:
                    if (fatturato > 0) {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * Math.pow(fatturatoLoc / fatturato, 0.4)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;

                // Position 34 does not depend on fatturato. If no campaign code matched, rapporto
                // is 0.0 and the term is left unscaled.
                case 34:
                    if (AS && rapporto != 0) {
                        // Example: costoRicercatoas 500 with a matched rapporto of 250 turns a
                        // coefficient of 2 into 2 * 500 / 250 = 4.
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * (costoRicercatoas / rapporto)));
                    } else {
                        newVector.addElement(new Double(((Double) regressioneNA.elementAt(i)).doubleValue() * 1));
                    }
                    break;
                // Indices without a case, including 0 to 5, reuse the same Double object from
                // regressioneNA rather than wrapping a new value; a non-Double element makes the
                // cast throw.
                default:
                    newVector.addElement((Double) regressioneNA.elementAt(i));
                    break;
            }
        }
        return newVector;

    }

}
