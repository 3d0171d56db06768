/*
 * Computes the same four "Ricavo medio per presenza" formulas as RicPres, but on the IndiceAS
 * model. Inputs come through sommaMetodo and sommaCampo instead of getRicavi and getDoubleValue,
 * and the formula is run from calcolaIndice. getClassIndice looks up RicPres by name. The result
 * and the min/max bounds are compared without the 1.93627 scaling that RicPres applies in formula1
 * and formula2.
 */
package calcolo;

public class RicPresAS extends IndiceAS {
    
    /**
     * The index is computed inside the constructor, right after IndiceAS has received calcolo and
     * valori.
     */
    public RicPresAS(CalcoloAS calcolo, double[] valori) {
        super(calcolo, valori);

        calcolaIndice();
    }
    
    // Carica la tabella delle formule associate ad ogni tipo di dichiarazione
    protected void caricaTabellaFormule() {

        // Clearing first ensures no entries from an earlier load survive.
        tabellaFormule.clear();

        // Each array holds only the formula name. SG65U, as in RicPres, uses formula2.
        tabellaFormule.put("SG58U"+_740,new String[]{"formula1"});
        tabellaFormule.put("SG58U"+_750,new String[]{"formula1"});
        tabellaFormule.put("SG65U"+_740,new String[]{"formula2"});
        tabellaFormule.put("SG65U"+_750,new String[]{"formula2"});
        tabellaFormule.put("TG44U"+_740,new String[]{"formula3"});
        tabellaFormule.put("TG44U"+_750,new String[]{"formula3"});
        tabellaFormule.put("TG58U"+_740,new String[]{"formula4"});
        tabellaFormule.put("TG58U"+_750,new String[]{"formula4"});
    }
    
    protected void formula1() throws Exception {

        try {

            // A zero B00401 sum gives Infinity or NaN rather than an exception, and the next check
            // routes that to the catch. Revenue 3000 over a sum of 60 gives 50.
            valoreCalcolato = sommaMetodo("getRicavi") / sommaCampo("B00401");
            
            if( Double.isNaN(valoreCalcolato) || 
            Double.isInfinite(valoreCalcolato) ) throw new ArithmeticException();
           
            if(valoreCalcolato < 0.0) {
                
                segno = 1;
            }

            // An out-of-range result keeps its value and segno and only sets coerente, so a
            // negative value below min sets both flags.
            if(valoreCalcolato < min || valoreCalcolato > max) {

                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {

            // On failure the index reports 0.0 and is marked both not computable and not coherent.
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    protected void formula2() throws Exception {

        try {

            valoreCalcolato = sommaMetodo("getRicavi") / sommaCampo("B00701");
            
            if( Double.isNaN(valoreCalcolato) || 
            Double.isInfinite(valoreCalcolato) ) throw new ArithmeticException();
           
            if(valoreCalcolato < 0.0) {
                
                segno = 1;
            }

            if(valoreCalcolato < min || valoreCalcolato > max) {

                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {

            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    protected void formula3() throws Exception {

        try {

            // The count also comes through sommaMetodo here. D fields summing 40 with revenue
            // 10000 give 4000, and a count of 200 then gives 20.
            valoreCalcolato = ( sommaCampo("D00601") + sommaCampo("D00701") + sommaCampo("D00801") + 
                                sommaCampo("D00901") ) / 100.0 * sommaMetodo("getRicavi") / sommaMetodo("getPresenze_tg44u");
            
            if( Double.isNaN(valoreCalcolato) || 
            Double.isInfinite(valoreCalcolato) ) throw new ArithmeticException();
           
            if(valoreCalcolato < 0.0) {
                
                segno = 1;
            }

            if(valoreCalcolato < min || valoreCalcolato > max) {

                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {

            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    protected void formula4() throws Exception {

        try {
        
            // This formula weights revenue by five D fields instead of four, and a zero
            // getPresenze_tg58u sum ends in the not-computable path.
            valoreCalcolato = ( sommaCampo("D00101") + sommaCampo("D00201") + sommaCampo("D00301") + 
                                sommaCampo("D00401") + sommaCampo("D00501") ) / 100.0 * sommaMetodo("getRicavi") / sommaMetodo("getPresenze_tg58u");
            
            if( Double.isNaN(valoreCalcolato) || 
            Double.isInfinite(valoreCalcolato) ) throw new ArithmeticException();
           
            if(valoreCalcolato < 0.0) {
                
                segno = 1;
            }

            if(valoreCalcolato < min || valoreCalcolato > max) {

                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {

            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }

    protected Class getClassIndice() { 

        try {

            // If calcolo.RicPres cannot be loaded by name, the stack trace is printed and null is
            // returned.
            return Class.forName("calcolo.RicPres");
        }
        catch(ClassNotFoundException e) {

            e.printStackTrace();
            return null;
        }    
    }

    public String getDescrizione() {

        return "Ricavo medio per presenza";
    }
}
