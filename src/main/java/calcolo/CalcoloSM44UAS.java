/*
 * Extends CalcoloSM44U to rescale a provisional regression vector with corrective factors.
 * getRegressioneAS walks the provisional vector by index, rescales the four capped Cv elements (2
 * to 5) and the Beni element (8), and copies all others unchanged. Those indexes and thresholds
 * match the order in which CalcoloSM44U.getRegressione adds its elements. getTerritorialita looks
 * up a comune in the same comtr.txt table used by getClustersTerritoriali.
 */
package calcolo;

import java.util.Vector;

import modelEntity.CalcoloSet;

import modelSession.Posizione;

public class CalcoloSM44UAS extends CalcoloSM44U {
    
    // costruttore
    public CalcoloSM44UAS(Posizione posizione) {
        super(posizione);
    }
    
    // costruttore
    public CalcoloSM44UAS(Posizione posizione, Object[] calcoli) {
        super(posizione, calcoli);
    }
    
    /**
     * Applica i fattori correttivi agli elementi della regressione provvisoria.
     */
    @Override
    public Vector getRegressioneAS(Vector regressioneProvvisoria, Vector fattoriCorrettivi, boolean flagAS) throws Exception{
        Vector risultato = new Vector();

        // ottengo i fattori correttivi convertiti
        Vector fattori = convertiFattoriCorrettivi(fattoriCorrettivi);

        // Cv fattore correttivo
        double cv = (Double)fattori.elementAt(0);
        // Cv regressione
        double cvProvv = (Double)regressioneProvvisoria.elementAt(0);
        // CvRivisitato fattore correttivo
        double cvr = (Double)fattori.elementAt(1);
        // beni
        double b = this.getDoubleValue("F02901");

        int i = 0;
        for (i = 0; i < regressioneProvvisoria.size(); i++) {
            switch (i) {
                // Left unchanged when the corrected cv is within the cap. Otherwise it is scaled
                // by cap / cv if the provisional Cv was within the cap, or by cvProvv / cv if not.
                // E.g. cap 105000 and cv 150000 give × 0.7 for cvProvv 90000 and × 0.8 for cvProvv
                // 120000.
                case 2:
                    // Lav(m44u0)
                    if(cv <= 105000.0){
                        risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() * 1.0));
                    }else{
                        if(cvProvv <= 105000.0){
                            risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() *  (105000.0 / cv)));
                        }else{
                            risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() *  (cvProvv / cv)));
                        }
                    }
                    break;
                // Same rule as index 2 with cap 220000.
                case 3:
                    // Lav(m44u1)
                    if(cv <= 220000.0){
                        risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() * 1.0));
                    }else{
                        if(cvProvv <= 220000.0){
                            risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() *  (220000.0 / cv)));
                        }else{
                            risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() *  (cvProvv / cv)));
                        }
                    }
                    break;
                // Same rule with cap 330000.
                case 4:
                    // Lav(m44u2)
                    if(cv <= 330000.0){
                        risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() * 1.0));
                    }else{
                        if(cvProvv <= 330000.0){
                            risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() *  (330000.0 / cv)));
                        }else{
                            risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() *  (cvProvv / cv)));
                        }
                    }
                    break;
                // Same rule with cap 620000.
                case 5:
                    // Lav(m44u3)
                    if(cv <= 620000.0){
                        risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() * 1.0));
                    }else{
                        if(cvProvv <= 620000.0){
                            risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() *  (620000.0 / cv)));
                        }else{
                            risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() *  (cvProvv / cv)));
                        }
                    }
                    break;
                case 8:
                    // The square-rooted Beni element is scaled by sqrt(F02901 / cvr), e.g. F02901
                    // = 40000 and cvr = 10000 give × 2. A cvr of zero or below leaves it
                    // unchanged.
                    if(cvr > 0){
                        risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() * (Math.sqrt(b / cvr))));
                    }else{
                        // per evitare la divisione per zero
                        risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() * (1.0)));
                    }
                    break;
                // Every other index, including Cv at 0 and its territorial share at 1, is copied
                // as is.
                default:
                    risultato.addElement((Double) regressioneProvvisoria.elementAt(i));
            }
        }
    
        return risultato;
    
    }
    
    /**
     * Si occupa di ottenere l'appartenenza territoriale in relazione al codice del comune.
     */
    @Override
    protected int getTerritorialita(String valString) {
        // Uses the same comtr.txt table as getClustersTerritoriali, so both return the same group
        // number for a code.
        return CalcoloSet.getClusterTerritoriale("comtr.txt", valString);
    }

}
