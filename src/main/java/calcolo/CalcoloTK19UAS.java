/*
 * Extends the TK19U calculation with getRegressioneAS, which takes a vector and returns a new one
 * of the same length and order. Positions 2 and 3 are rescaled by the ratio of F02901 to a
 * reference value. Position 8 is rescaled by the ratio of getRicavoStudioAS() to a reference mean
 * found by progressivo, and every other element is copied.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTK19UAS extends CalcoloTK19U {

    public CalcoloTK19UAS(Posizione posizione) {
        super(posizione);
    }
    public CalcoloTK19UAS(Posizione posizione,Object[] dati) {
        super(posizione,dati);
    }

    /**
     * Exceptions propagate to the caller, and every element of valori must be a Double.
     */
    public Vector getRegressioneAS(Vector valori,Vector parametriRiferimento,boolean isStudioAssociato)throws Exception{
        Vector risultato=new Vector();
        // After conversion, element 1 is the reference tBeni and element 2 is a Vector of double[]
        // pairs of progressivo and mean.
        parametriRiferimento=convertiFattoriCorrettivi(parametriRiferimento);
        double tBeni=getDoubleValue("F02901");
        double tBeniRiferimento=((Double)parametriRiferimento.elementAt(1)).doubleValue();
        double ricavoMedioRiferimento=0;
        Vector vRiferimento=(Vector)parametriRiferimento.elementAt(2);
        double coodProgressivo=Double.valueOf(posizione.getChiave().getProgressivo()).doubleValue();
        // If no pair matches the progressivo, the mean stays 0, and case 8 leaves the value
        // unscaled.
        for(int z=0;z<vRiferimento.size();z++){
            double[] vDati=(double[])vRiferimento.elementAt(z);
            // The loop has no break, so the last matching pair wins.
            if(coodProgressivo==vDati[0])ricavoMedioRiferimento=vDati[1];
        }
        double totaleRicaviAS=getRicavoStudioAS();
        double I78U6=tBeniRiferimento;
        for(int i=0;i<valori.size();i++){
            switch (i){
                // A non-positive tBeni leaves the value unchanged. A tBeni twice the reference
                // multiplies it by 2^0.6, about 1.52.
                case 2:if(tBeni > 0){
                         risultato.addElement(new Double (((Double)valori.elementAt(i)).doubleValue() *
                                      Math.pow((tBeni/I78U6),0.6)));
                       }
                       else risultato.addElement(new Double ( ((Double)valori.elementAt(i)).doubleValue() * 1));
                       break;
                // With exponent 0.3, the same doubling multiplies by about 1.23.
                case 3:if(tBeni > 0)
                         risultato.addElement(new Double ( ((Double)valori.elementAt(i)).doubleValue() *
                                      Math.pow((tBeni/I78U6),0.3)));
                       else risultato.addElement(new Double ( ((Double)valori.elementAt(i)).doubleValue() * 1));
                       break;  
                case 8:if(isStudioAssociato && ricavoMedioRiferimento != 0)
                        risultato.addElement(new Double ( ((Double)valori.elementAt(i)).doubleValue() *
                                      (totaleRicaviAS/ricavoMedioRiferimento)));
                       else
                        risultato.addElement(new Double ( ((Double)valori.elementAt(i)).doubleValue() * 1));
                       break;
                 default:risultato.addElement((Double)valori.elementAt(i));
            }
        }
        return risultato;
    }

}
