/*
 * Extends the first model's calculation with a corrected regression vector. getRegressioneAS takes
 * the eleven-entry vector from getRegressione and reads correction values from the architecture
 * data through convertiFattoriCorrettivi. It rescales entries 6 to 10 and copies the others
 * unchanged. Unlike the parent's methods it catches nothing, so a failed conversion or cast
 * reaches the caller.
 */
package calcolo;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD16UAS extends CalcoloTD16U {

    public CalcoloTD16UAS(Posizione posizione){
        super(posizione);
    }
    
    public CalcoloTD16UAS(Posizione posizione, Object[] oggetti){
        super(posizione, oggetti);
    }
    
//inizio metodo getRegressioneAS
    /**
     *CALCOLA LE VARIABILI INDIPENDENTI CORRETTE
     * @return Vector (regressioneVettoreAS)
     */
    public Vector getRegressioneAS(Vector regressioneVettore, Vector architettura, boolean indicatori) throws Exception
    {
        // The result has the same size and order as regressioneVettore, so its indexes match the
        // parent's layout.
        Vector regressioneVettoreAS = new Vector();//vettore delle variabili indipendenti corrette
        
        // modelli must hold Double values at positions 1 and 5; a shorter vector or another type
        // makes the casts below throw.
        Vector modelli = convertiFattoriCorrettivi(architettura);
        
        // modelloL is the divisor for entry 6 and modelloN the divisor for entries 7 to 10; beni
        // is the same F02901 value the parent used to build those entries.
        double modelloL=((Double)modelli.elementAt(5)).doubleValue();
        
        double modelloN=((Double)modelli.elementAt(1)).doubleValue();
        
        double beni=getDoubleValue("F02901");
        
        double acAltriRed=0;
        
        double progCorrente = Double.valueOf(this.posizione.getChiave().getProgressivo()).doubleValue();//memorizza il progressivo della posizione che si sta elaborando
        
        for (int i=0; i<((Vector)modelli.elementAt(2)).size(); i++)//cicla sui modelli sulla riga relativa al case corrente
        {
            if (progCorrente == ((double[])((Vector)modelli.elementAt(2)).elementAt(i))[0])//RIGA RELATIVA AL CASE CORRENTE
            {
                double m=((double[])((Vector)modelli.elementAt(2)).elementAt(i))[1];
            }
        }
        
        double ricavoStudio = getRicavoStudioAS();
        
        // regressione0 is entry 0, the value that entry 6 was capped from; it becomes the
        // numerator when both it and modelloL exceed 6000.
        double regressione0=((Double)regressioneVettore.elementAt(0)).doubleValue();
        
        for (int i=0; i<regressioneVettore.size();i++)
        {
            switch(i){
                
                case 6:

                    // With entry 0 = 4000 (so entry 6 = 4000) and modelloL = 8000, the result is
                    // 4000*6000/8000 = 3000. With entry 0 = 7000 (entry 6 = 6000), the factor is
                    // 7000/8000, giving 5250.
                    if (modelloL<=6000)
                        regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*1));//variabile non corretta
                    else
                    {
                        if (regressione0<=6000)
                            regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*(6000/modelloL)));
                        else
                            regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*(regressione0/modelloL)));
                    }

                    break;

                case 7:

                    // Scales by (beni/modelloN)^0.3; beni = 1000 and modelloN = 500 give a factor
                    // of about 1.231. Since entry 7 is beni^0.7, the product is beni /
                    // modelloN^0.3.
                    if (modelloN>0)
                        regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*Math.pow(beni/modelloN,0.3)));//variabile corretta
                    else
                        regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*1));//variabile non corretta
                    break;

                case 8:

                    // Entries 8 to 10 share the factor
                    // (beni/modelloN)*log10(modelloN)/log10(beni). Both values must exceed 1 so
                    // that neither logarithm is zero or negative. beni = 1000 and modelloN = 100
                    // give 10*2/3, turning entry 8 (log10 1000 = 3) into 20.
                    if ((beni>1)&&(modelloN>1))
                        regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*(beni/modelloN)*log10(modelloN)/log10(beni)));//variabile corretta
                    else
                        regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*1));//variabile non corretta
                    break;

                case 9:

                    if ((beni>1)&&(modelloN>1))
                        regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*(beni/modelloN)*log10(modelloN)/log10(beni)));//variabile corretta
                    else
                        regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*1));//variabile non corretta
                    break;

                case 10:

                    if ((beni>1)&&(modelloN>1))
                        regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*(beni/modelloN)*log10(modelloN)/log10(beni)));//variabile corretta
                    else
                        regressioneVettoreAS.addElement(new Double(((Double)regressioneVettore.elementAt(i)).doubleValue()*1));//variabile non corretta
                    break;
                    
                // Every other index, including any past 10, is passed through as the same Double
                // object.
                default:
                    regressioneVettoreAS.addElement((Double)regressioneVettore.elementAt(i));//variabile non corretta
                    break;
                    

            }
        }
         
        return regressioneVettoreAS;
    }
//fine metodo getRegressioneAS

}
