/*
 * Computes the index this class describes as "Resa chilometrica": summed revenue from
 * sommaMetodo("getRicavi") divided by one or more summed declaration fields. The constructor
 * passes calcolo and valori to IndiceAS and then calls calcolaIndice. caricaTabellaFormule maps
 * each study code, joined with a model constant, to a one-element array that names a formula
 * method of this class. Each formula writes its result and the segno, coerente and calcolabile
 * flags into inherited fields.
 */
package calcolo;

public class ResaKmAS extends IndiceAS {
    
    /**
     * The index is computed during construction, so a new instance already holds its outcome when
     * this returns.
     */
    public ResaKmAS(CalcoloAS calcolo, double[] valori) {
        super(calcolo, valori);
        calcolaIndice();
    }
    
    // Carica la tabella delle formule associate ad ogni tipo di dichiarazione
    protected void caricaTabellaFormule() {

        // Clearing first means a repeated load replaces the table instead of adding to earlier
        // entries. TG72A and TG72B each map to the same formula for both model constants.
        tabellaFormule.clear();

        tabellaFormule.put("TG72A"+_740,new String[]{"formula2"});
        tabellaFormule.put("TG72A"+_750,new String[]{"formula2"});
        tabellaFormule.put("TG72B"+_740,new String[]{"formula3"});
        tabellaFormule.put("TG72B"+_750,new String[]{"formula3"});
    }
    
    protected void formula1() throws Exception {

        try {

            // In Java, dividing a double by a zero sum yields Infinity or NaN instead of throwing,
            // so the check below is what sends that case to the not-computable path.
            valoreCalcolato = sommaMetodo("getRicavi") / sommaCampo("D01401");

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

    protected void formula2() throws Exception {

        try {

            valoreCalcolato = sommaMetodo("getRicavi") / sommaCampo("D01001");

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

            // Both numerator and denominator are sums: revenue 900, D01401 100, D01501 10 and
            // D02001 40 give 1000 / 50 = 20.
            valoreCalcolato = (  sommaMetodo("getRicavi") + sommaCampo("D01401") ) /
            ( sommaCampo("D01501") + sommaCampo("D02001") );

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

            // If calcolo.ResaKm cannot be loaded by name, the stack trace is printed and null is
            // returned, so callers must handle null.
            return Class.forName("calcolo.ResaKm");
        }
        catch(ClassNotFoundException e) {

            e.printStackTrace();
            return null;
        }    
    }  
    public String getDescrizione() {

        return "Resa chilometrica";
    }
}
