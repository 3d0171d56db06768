/*
 * Computes the index described as "Resa oraria" and chooses the formula by study code and
 * declaration model. Each formula divides summed revenue, or a difference of G fields, by a count
 * multiplied by constant factors. The constructor calls calcolaIndice after the IndiceAS
 * constructor. caricaTabellaFormule maps each study code plus _740 or _750 to an array whose first
 * element names a formula method here. Every formula ends the same way: a NaN or infinite result
 * becomes an ArithmeticException, whose handler zeroes valoreCalcolato and sets calcolabile and
 * coerente to 1. Otherwise segno flags a negative result and coerente flags a result outside
 * min..max.
 */
package calcolo;

public class ResaOraAS extends IndiceAS {
    
    /**
     * The index is computed inside the constructor, right after IndiceAS has received calcolo and
     * valori.
     */
    public ResaOraAS(CalcoloAS calcolo, double[] valori) {
        super(calcolo, valori);
        calcolaIndice();
    }
    
    // Carica la tabella delle formule associate ad ogni tipo di dichiarazione
    protected void caricaTabellaFormule() {

        // Clearing first makes each load start from an empty table. The _750 keys always select
        // the _760 variant of a formula, and some entries carry a second method name after the
        // formula name.
        tabellaFormule.clear();

        tabellaFormule.put("SG33U"+_740,new String[]{"formula1_740","getNumAdd740_17"});
        tabellaFormule.put("SG33U"+_750,new String[]{"formula1_760","getNumAdd750760_17"});
        
        tabellaFormule.put("SG51U"+_740,new String[]{"formula1_740","getNumAdd740_17"});
        tabellaFormule.put("SG51U"+_750,new String[]{"formula1_760","getNumAdd750760_17"});
        
        tabellaFormule.put("TG68U"+_740,new String[]{"formula3_740"});
        tabellaFormule.put("TG68U"+_750,new String[]{"formula3_760"});

        // SG56U uses formula1 like SG33U and SG51U, but pairs it with its own second method name.
        tabellaFormule.put("SG56U"+_740,new String[]{"formula1_740","getNumAdd740_13_SG56U"});
        tabellaFormule.put("SG56U"+_750,new String[]{"formula1_760","getNumAdd750760_13_SG56U"});
        
        tabellaFormule.put("SG73B"+_740,new String[]{"formula4_740"});
        tabellaFormule.put("SG73B"+_750,new String[]{"formula4_760"});
	
        tabellaFormule.put("SK19U"+_740,new String[]{"formula1_740","getNumAddProf740"});
        tabellaFormule.put("SK19U"+_750,new String[]{"formula1_760","getNumAddProf750760"});
        
        // TK22U and TK19U use the formula23 variants with the 1800 divisor, and the TK entries
        // below use the formula20 variants with the 2400 divisor.
        tabellaFormule.put("TK22U"+_740,new String[]{"formula23_740"});
        tabellaFormule.put("TK22U"+_750,new String[]{"formula23_760"});
        
        tabellaFormule.put("TK19U"+_740,new String[]{"formula23_740"});
        tabellaFormule.put("TK19U"+_750,new String[]{"formula23_760"});
        
        tabellaFormule.put("TK56U"+_740,new String[]{"formula20_740"});
        tabellaFormule.put("TK56U"+_750,new String[]{"formula20_760"});
        
        tabellaFormule.put("TK02U"+_740,new String[]{"formula20_740"});
        tabellaFormule.put("TK02U"+_750,new String[]{"formula20_760"});
 
        tabellaFormule.put("TK06U"+_740,new String[]{"formula20_740"});
        tabellaFormule.put("TK06U"+_750,new String[]{"formula20_760"});
 
        tabellaFormule.put("TK17U"+_740,new String[]{"formula20_740"});
        tabellaFormule.put("TK17U"+_750,new String[]{"formula20_760"});
        
        tabellaFormule.put("TK10U"+_740,new String[]{"formula20_740"});
        tabellaFormule.put("TK10U"+_750,new String[]{"formula20_760"});
    }
  
    protected void formula1_740() throws Exception {

        try {

            // The count is increased by 1 before scaling, so a zero count still gives a finite
            // divisor. With revenue 249600 and getNumeroAddetti740() returning 1, the divisor is 2
            // * 312 * 8 = 4992 and the result is 50.
            valoreCalcolato = sommaMetodo("getRicavi") /
            ( ( getNumeroAddetti740() + 1.0 ) * 312.0 * 8);

            // Dividing doubles by zero does not throw in Java; it gives Infinity or NaN, so this
            // test is what routes such cases to the catch block.
            if( Double.isNaN(valoreCalcolato) || 
            Double.isInfinite(valoreCalcolato) ) throw new ArithmeticException();

            if(valoreCalcolato < 0.0) {

                segno = 1;
            }

            // An out-of-range result only sets coerente; the computed value and segno are kept.
            if(valoreCalcolato < min || valoreCalcolato > max) {

                coerente = 1;
            }
        }
        catch (ArithmeticException ae) {

            // On failure the value is reported as 0.0 and both calcolabile and coerente are set,
            // so a result that cannot be computed also counts as not coherent.
            valoreCalcolato = 0.0;
            calcolabile = 1;
            coerente = 1;
        }
    }
    
    protected void formula1_760() throws Exception {

        try {

            // There is no +1 here, unlike the 740 variant, so a zero from getNumeroAddetti760()
            // makes the result infinite and ends in the catch. With revenue 249600 and a count of
            // 2 the result is 249600 / 4992 = 50.
            valoreCalcolato = sommaMetodo("getRicavi") /
            ( getNumeroAddetti760() * 312.0 * 8 );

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
    
    protected void formula2_740() throws Exception {

        try {

            // Same shape as formula1_740, but the count is the summed getNumAdd740_SG61 from
            // sommaMetodo, again plus 1.
            valoreCalcolato = sommaMetodo("getRicavi") /
            ( ( sommaMetodo("getNumAdd740_SG61") + 1.0 ) * 312.0 * 8 );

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
    
    protected void formula2_760() throws Exception {

        try {

            // The summed getNumAdd750760_13 count goes through the inherited max method together
            // with 1.0 before the constant factors are applied.
            valoreCalcolato = sommaMetodo("getRicavi") /
            ( max(1.0, sommaMetodo("getNumAdd750760_13") ) * 312.0 * 8);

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
    
    protected void formula3_740() throws Exception {

        try {

            // This sommaMetodo call also receives an argument array, 5 and 1; the 760 variant
            // passes 6 and 1 to the same method. No +1 is added, so a zero count ends in the
            // not-computable path.
            valoreCalcolato = sommaMetodo("getRicavi") /
            ( sommaMetodo("getNumAdd2005", new Object[]{new Integer(5), new Integer(1)}) * 312.0 * 8 );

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
    
    protected void formula3_760() throws Exception {

        try {

            valoreCalcolato = sommaMetodo("getRicavi") /
            ( sommaMetodo("getNumAdd2005", new Object[]{new Integer(6), new Integer(1)}) * 312.0 * 8 );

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
    
    protected void formula4_740() throws Exception {

        try {

            // The count is getNumAdd740_SG73B plus 1, so a zero sum still leaves a divisor of 1 *
            // 312 * 8 = 2496.
            valoreCalcolato = sommaMetodo("getRicavi") /
            ( ( sommaMetodo("getNumAdd740_SG73B") + 1.0 ) * 312.0 * 8 );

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
    
    protected void formula4_760() throws Exception {

        try {

            // Here the summed count is the first argument to max and 1.0 is the second, the
            // reverse of the order in formula2_760.
            valoreCalcolato = sommaMetodo("getRicavi") /
            ( max ( sommaMetodo("getNumAdd750760_SG73B"), 1.0) * 312.0 * 8 );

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
    
    protected void formula20_740() throws Exception {

        try {

            // The count is the sum of A00101 and A00201 divided by 312, plus the summed
            // fattoreCorrettivoProf740; the * 1.0 leaves that term unchanged. Fields totalling 624
            // and a correction of 0 give a count of 2.
            double numeroAddetti = ( sommaCampo("A00101") + sommaCampo("A00201") ) / 312.0 + sommaMetodo("fattoreCorrettivoProf740") * 1.0;

            // The numerator is G00701 minus G00401 and G00301. With 100000, 20000 and 8000 and a
            // count of 2, the result is 72000 / 4800 = 15. A zero count produces an infinite or
            // NaN value and takes the not-computable path.
            valoreCalcolato = ( sommaCampo("G00701") - sommaCampo("G00401") - sommaCampo("G00301") ) /
            ( 2400.0 * numeroAddetti );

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
    
    protected void formula20_760() throws Exception {

        try {

            // In the 760 variant the correction sum is multiplied by the field A00501 instead of
            // 1, so an A00501 of 0 removes the correction from the count.
            double numeroAddetti = ( sommaCampo("A00101") + sommaCampo("A00201") ) / 312.0 + sommaMetodo("fattoreCorrettivoProf750760") *
            sommaCampo("A00501");

            valoreCalcolato = ( sommaCampo("G00701") - sommaCampo("G00401") - sommaCampo("G00301") ) /
            ( 2400.0 * numeroAddetti );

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
    
    protected void formula23_740() throws Exception {

        try {

            // The count is computed the same way as in formula20_740.
            double numeroAddetti = ( sommaCampo("A00101") + sommaCampo("A00201") ) / 312.0 + sommaMetodo("fattoreCorrettivoProf740");

            // The 1800 factor gives a larger result than formula20 for the same inputs: 72000 with
            // a count of 2 gives 72000 / 3600 = 20.
            valoreCalcolato = ( sommaCampo("G00701") - sommaCampo("G00401") - sommaCampo("G00301") ) /
            ( 1800.0 * numeroAddetti );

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
    
    protected void formula23_760() throws Exception {

        try {

            // The count is computed as in formula20_760, with the correction scaled by A00501.
            double numeroAddetti = ( sommaCampo("A00101") + sommaCampo("A00201") ) / 312.0 + sommaMetodo("fattoreCorrettivoProf750760") *
            sommaCampo("A00501");

            // This differs from formula20_760 only in the 1800 factor.
            valoreCalcolato = ( sommaCampo("G00701") - sommaCampo("G00401") - sommaCampo("G00301") ) /
            ( 1800.0 * numeroAddetti );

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

            // If calcolo.ResaOra cannot be loaded by name, the stack trace is printed and null is
            // returned, so callers must handle null.
            return Class.forName("calcolo.ResaOra");
        }
        catch(ClassNotFoundException e) {

            e.printStackTrace();
            return null;
        }    
    }

	public String getDescrizione() {
		
		return "Resa oraria";
	}
}
