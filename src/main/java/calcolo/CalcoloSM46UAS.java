/*
 * Extends CalcoloSM46U so that getRegressioneAS copies the provisional regression vector and
 * rescales only index 3, where CalcoloSM46U.getRegressione puts the square root of Beni.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloSM46UAS extends CalcoloSM46U {
    
    // costruttore
    public CalcoloSM46UAS(Posizione posizione) {
        super(posizione);
    }
    
    // costruttore
    public CalcoloSM46UAS(Posizione posizione, Object[] calcoli) {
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

        // CvRivisitato fattore correttivo
        double cvr = (Double)fattori.elementAt(1);
        // beni
        double b = this.getDoubleValue("F02901");

        int i = 0;
        for (i = 0; i < regressioneProvvisoria.size(); i++) {
            switch (i) {
                case 3:
                    // Scaled by sqrt(F02901 / cvr), e.g. F02901 = 90000 and cvr = 10000 give × 3.
                    // A cvr of zero or below leaves the element unchanged.
                    if(cvr > 0.0){
                        risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() * Math.sqrt(b / cvr)));
                    }else{
                        // per evitare la divisione per zero
                        risultato.addElement(new Double(((Double) regressioneProvvisoria.elementAt(i)).doubleValue() * (1.0)));
                    }
                    break;
                default:
                    risultato.addElement((Double) regressioneProvvisoria.elementAt(i));
            }
        }

        return risultato;

    }
    
}
