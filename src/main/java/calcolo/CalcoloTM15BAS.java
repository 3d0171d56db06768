/*
 * Scales a vector of regression values: each entry at positions 3 through 14 is reduced whenever a
 * correction value derived from the correction factors exceeds that position's own threshold. The
 * constructors only pass their arguments to CalcoloTM15B. getRegressioneAS reads the input vector
 * once and builds a new vector with the same length and order. Position 0 of the input plays two
 * roles: it is copied through as a value, and it is the predicted consumption used in the scaling
 * ratio.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Adds to CalcoloTM15B one adjustment step for the regression vector; apart from its constructors,
 * that step is the only member declared here.
 */
public class CalcoloTM15BAS extends CalcoloTM15B {
    /**
     * Builds the calculation for the given position; any setup is left to the superclass
     * constructor.
     */
    public CalcoloTM15BAS(Posizione pos) {
        super(pos);
    }

    /**
     * Same as the single-argument form, with an extra object array handed to the superclass as
     * received.
     */
    public CalcoloTM15BAS(Posizione pos, Object[] oggetti) {
        super(pos, oggetti);
    }

    /**
     * Funzione di aggiustamento della regressione della variabile consumo
     * prevista
     *
     * @return Vector
     */
    public Vector getRegressioneAS(Vector models, Vector cvs, boolean lin) throws Exception {
        Vector varEliminate = new Vector();
        // Only the first element of the converted correction factors is used. It must be a Double,
        // or the cast throws; a null there makes the later doubleValue() calls throw.
        Double Cv = (Double) convertiFattoriCorrettivi(cvs).elementAt(0);

        // Element 0 is read before the loop and serves as the predicted consumption for every
        // scaled position. An empty models vector fails here at elementAt(0).
        Double consumoPrevistoCalcolato = (Double) models.elementAt(0);
        // Exactly one element is appended per input index, so the result matches the input in size
        // and position.
        Vector nuoviModels_ = new Vector();
        // Every element must be a Double: otherwise a cast throws ClassCastException, and the
        // method lets it propagate because it declares throws Exception.
        for (int i = 0; i < models.size(); i++) {
            // Positions 3 to 14 each have their own threshold, rising from 20000 to 280000. In
            // every case the three branches reduce to this: the factor is 1 when Cv is at or below
            // the threshold, and otherwise max(threshold, models[0]) / Cv.
            switch (i) {
                case 3:
                    // Example with threshold 20000: Cv 15000 keeps the value. Cv 40000 with
                    // models[0] 15000 gives factor 20000/40000 = 0.5, so 1000 becomes 500. Cv
                    // 40000 with models[0] 30000 gives 30000/40000 = 0.75, so 1000 becomes 750.
                    if (Cv.doubleValue() <= 20000)
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    else if (consumoPrevistoCalcolato.doubleValue() <= 20000)
                        nuoviModels_.addElement(new Double((20000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    // Without this break, control would fall into case 4 and append a second
                    // element for index 3, shifting every later position by one.
                    break;
                // Threshold 23000. The division runs only when Cv is above this positive
                // threshold, so the divisor is never zero.
                case 4:
                    // The integer literal divided by Cv.doubleValue() is evaluated in double
                    // arithmetic, so 23000 / 46000.0 gives 0.5 rather than truncating to 0.
                    if (Cv.doubleValue() <= 23000)
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    else if (consumoPrevistoCalcolato.doubleValue() <= 23000)
                        nuoviModels_.addElement(new Double((23000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                // Threshold 29000. The ratio models[0] / Cv exceeds 1 when models[0] is larger
                // than Cv: Cv 30000 with models[0] 60000 doubles the value.
                case 5:
                    if (Cv.doubleValue() <= 29000) {
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    } else if (consumoPrevistoCalcolato.doubleValue() <= 29000)
                        nuoviModels_.addElement(new Double((29000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                // Threshold 30000, just above position 5's threshold. A Cv of 29500 therefore
                // leaves position 6 as it is, while position 5 is scaled by max(29000, models[0])
                // / 29500.
                case 6:
                    if (Cv.doubleValue() <= 30000) {
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    } else if (consumoPrevistoCalcolato.doubleValue() <= 30000)
                        nuoviModels_.addElement(new Double((30000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                // Threshold 45000: Cv 90000 with models[0] at or below 45000 gives factor 0.5.
                case 7:
                    if (Cv.doubleValue() <= 45000) {
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    } else if (consumoPrevistoCalcolato.doubleValue() <= 45000)
                        nuoviModels_.addElement(new Double((45000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                case 8:
                    if (Cv.doubleValue() <= 50000) {
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    } else if (consumoPrevistoCalcolato.doubleValue() <= 50000)
                        nuoviModels_.addElement(new Double((50000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                // Threshold 72000: Cv 96000 with models[0] 48000 gives 72000/96000 = 0.75, because
                // the threshold, not models[0], is the larger numerator.
                case 9:
                    if (Cv.doubleValue() <= 72000) {
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    } else if (consumoPrevistoCalcolato.doubleValue() <= 72000)
                        nuoviModels_.addElement(new Double((72000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                case 10:
                    if (Cv.doubleValue() <= 80000) {
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    } else if (consumoPrevistoCalcolato.doubleValue() <= 80000)
                        nuoviModels_.addElement(new Double((80000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                // Threshold 120000: Cv 240000 with models[0] 180000 gives 180000/240000 = 0.75.
                case 11:
                    if (Cv.doubleValue() <= 120000) {
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    } else if (consumoPrevistoCalcolato.doubleValue() <= 120000)
                        nuoviModels_.addElement(new Double((120000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                case 12:
                    if (Cv.doubleValue() <= 150000) {
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    } else if (consumoPrevistoCalcolato.doubleValue() <= 150000)
                        nuoviModels_.addElement(new Double((150000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                case 13:
                    if (Cv.doubleValue() <= 260000) {
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    } else if (consumoPrevistoCalcolato.doubleValue() <= 260000)
                        nuoviModels_.addElement(new Double((260000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                // Threshold 280000, the highest. Index 14 is the last scaled position.
                case 14:
                    if (Cv.doubleValue() <= 280000) {
                        nuoviModels_.addElement(new Double(1 * ((Double) models
                                .elementAt(i)).doubleValue()));
                    } else if (consumoPrevistoCalcolato.doubleValue() <= 280000)
                        nuoviModels_.addElement(new Double((280000 / Cv
                                .doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    else
                        nuoviModels_.addElement(new Double((consumoPrevistoCalcolato
                                .doubleValue() / Cv.doubleValue())
                                * ((Double) models.elementAt(i)).doubleValue()));
                    break;
                // Positions 0, 1, 2 and any from 15 upward are appended without scaling, as the
                // same Double object read from the input.
                default:
                    nuoviModels_.addElement((Double) models.elementAt(i));
                    break;
            }
        }
        // The input vector is never modified; only this new vector carries the adjusted values.
        return nuoviModels_;
    }
}
