/*
 * Computes the "Margine operativo lordo sulle vendite" index, a percentage, for one sector study,
 * where each study is keyed by its code joined to the _740 or _750 model suffix. The constructor
 * hands cas and dati to the superclass and then calls calcolaIndice right away, so every instance
 * is built with its result already computed. caricaTabellaFormule fills the inherited
 * tabellaFormule, which maps each study key to the name of one of the four formula methods in this
 * class. Each formula method combines values read through sommaMetodo and sommaCampo and stores
 * the result in valoreCalcolato. It also sets the inherited flags segno, coerente and calcolabile,
 * which report a negative value, a value out of range, or a value that could not be computed.
 */
package calcolo;

/**
 * @see calcolo.IndiceAS
 * Indice "Margine operativo lordo sulle vendite": contiene la tabella che effettua la
 * corrispondenza tra gli studi di settore e il metodo di calcolo.
 * L'identificativo degli studi di settore è composto dal codice (per esempio TG55U)
 * seguito dal suffisso del modello (_740 o _750).
 */
public class MolVenAS extends IndiceAS {
	
	/**
	 * The index is computed while the object is built, after the superclass constructor has run
	 * with cas and dati, so there is no separate call a client must remember to make.
	 */
	public MolVenAS(CalcoloAS cas, double[] dati) {
	    super(cas, dati);
	    calcolaIndice();
	}
	
	
	
	/**
	 * @see calcolo.IndiceAS.caricaTabellaFormule
	 */
	protected void caricaTabellaFormule() {
		
		//tabella utilizzata per l'associazione tra i modelli di studio di settore e codice
		//della formula di calcolo
		tabellaFormule.clear();
		
		// Each study gets two keys, one per model suffix, and both point at the same formula. For
		// example, "SD35U" joined to _740 and "SD35U" joined to _750 both map to formula1_740, so
		// the _750 model reuses the methods named with _740. The map is cleared just above, so a
		// repeated call rebuilds the table and does not add to it. Each value is a one-element
		// array that holds the name of the method to use.
		tabellaFormule.put("SD35U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD35U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM11B"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM11B"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM18B"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM18B"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM22A"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM22A"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM22B"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM22B"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM22C"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM22C"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM24U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM24U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM36U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM36U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM37U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM37U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM31U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM31U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM23U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM23U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD05U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD05U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD11U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD11U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD13U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD13U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD17U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD17U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD23U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD23U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD30U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD30U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD31U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD31U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM33U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM33U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM34U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM34U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM46U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM46U"+_750, new String[] {"formula1_740"});		
		tabellaFormule.put("SD39U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD39U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD40U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD40U"+_750, new String[] {"formula1_740"});		
		tabellaFormule.put("SD41U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD41U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD42U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD42U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD43U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD43U"+_750, new String[] {"formula1_740"}); 
		tabellaFormule.put("SD44U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD44U"+_750, new String[] {"formula1_740"});
	
		tabellaFormule.put("SM41U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM41U"+_750, new String[] {"formula1_740"});
		
		tabellaFormule.put("SM82U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM82U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM83U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM83U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SM84U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SM84U"+_750, new String[] {"formula1_740"});
		
		tabellaFormule.put("SD45U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD45U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD46U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD46U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD48U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD48U"+_750, new String[] {"formula1_740"});
		tabellaFormule.put("SD49U"+_740, new String[] {"formula1_740"});
		tabellaFormule.put("SD49U"+_750, new String[] {"formula1_740"});	

		// SM81U is the only study mapped to formula2_740, which also adds field D04301 to both the
		// numerator and the denominator.
		tabellaFormule.put("SM81U"+_740,	new String[]{"formula2_740"});
		tabellaFormule.put("SM81U"+_750,	new String[]{"formula2_740"});
		
		// The formula3_740 group has the same shape as formula1_740 but reads
		// getValoreAggiunto2005 in place of getValoreAggiunto.
		tabellaFormule.put("TD04A"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD04A"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD04B"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD04B"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD06U"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD06U"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD07A"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD07A"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD07B"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD07B"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD08U"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD08U"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD09A"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD09A"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD09B"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD09B"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD10B"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD10B"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD16U"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD16U"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD18U"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD18U"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD19U"+_740,	new String[]{"formula3_740"});
		tabellaFormule.put("TD19U"+_750,	new String[]{"formula3_740"});
		tabellaFormule.put("TD20U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD20U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD32U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD32U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD34U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD34U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TG74U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TG74U"+_750, 	new String[]{"formula3_740"});		
		
		tabellaFormule.put("TD03U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD03U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD14U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD14U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD21U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD21U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD22U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD22U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD24U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD24U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD25U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD25U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD26U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD26U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD27U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD27U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD28U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD28U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TG55U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TG55U"+_750, 	new String[]{"formula3_740"});
		
		// Studies in this group map to formula4_740, which works from revenue and cost items and
		// does not use the value added.
		tabellaFormule.put("TM37U"+_740, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM37U"+_750, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM22B"+_740, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM22B"+_750, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM11U"+_740, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM11U"+_750, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM22C"+_740, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM22C"+_750, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM25A"+_740, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM25A"+_750, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM36U"+_740, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM36U"+_750, 	new String[]{"formula4_740"});	
		// TM11U already has both of its keys a few lines above with the same formula, so these two
		// entries leave the mapping as it was.
		tabellaFormule.put("TM11U"+_740, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM11U"+_750, 	new String[]{"formula4_740"});
				
		// The prefix does not decide the formula. The TD studies below use formula3_740, while
		// TM25B, TM18A and TM22A, mixed in with them, use formula4_740, so each entry must be
		// checked line by line.
		tabellaFormule.put("TD29U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD29U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD33U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD33U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD35U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD35U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD36U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD36U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD37U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD37U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD38U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD38U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TM25B"+_740, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM25B"+_750, 	new String[]{"formula4_740"});
		tabellaFormule.put("TD47U"+_740, 	new String[]{"formula3_740"});
		tabellaFormule.put("TD47U"+_750, 	new String[]{"formula3_740"});
		tabellaFormule.put("TM18A"+_740, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM18A"+_750, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM22A"+_740, 	new String[]{"formula4_740"});
		tabellaFormule.put("TM22A"+_750, 	new String[]{"formula4_740"});
		
	}
	
	
	
	
	/**
	 * Calcola l'indice per gli studi di settore associati a formula1_740.
     * Formula per il calcolo:
     * 
     *      MolVen = (ValoreAggiunto - spese per lavoro dipendente) * 100 / Ricavi
	 * 
	 * @throws Exception
	 * @see calcolo.IndiceAS.formula
	 */
	protected void formula1_740() throws Exception {
		// Worked example: value added 500, employee costs 200 and revenue 1000 give (500 - 200) *
		// 100 / 1000 = 30. Any exception other than ArithmeticException raised by sommaMetodo is
		// not caught here and passes to the caller through the throws clause.
		try{
			valoreCalcolato = (sommaMetodo("getValoreAggiunto") - sommaMetodo("getSpeseLavDip"))
						      * 100 / sommaMetodo("getRicavi");
			// In double arithmetic a zero revenue gives Infinity (for example 300 * 100 / 0) or
			// NaN (0 * 100 / 0) instead of throwing. Rethrowing as ArithmeticException sends both
			// cases to the same fallback in the catch block.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
			// The two flags are independent. With value added 500, employee costs 600 and revenue
			// 1000 the result is -10, so segno becomes 1, and coerente also becomes 1 if -10 is
			// below min.
			if(valoreCalcolato<0)segno=1;
			// min and max are inherited, and a value exactly equal to either bound counts as in
			// range.
			if(valoreCalcolato<min || valoreCalcolato>max)coerente=1;
        } catch(ArithmeticException e){
            // When the value cannot be computed it is reported as 0.0 and marked both not
            // computable and not coherent. segno is not changed on this path because the exception
            // is thrown before segno is set.
            valoreCalcolato = 0.0;
            calcolabile=1;
            coerente=1;
        }
	}
	
	/**
	 * Calcola l'indice per lo studio di settore SM81U.
     * Formula per il calcolo:
     * 
     *      MolVen = (ValoreAggiunto + D04301 - spese per lavoro dipendente) * 100 / (Ricavi + D04301)
	 * 
	 * @throws Exception
	 * @see calcolo.IndiceAS.formula
	 */
	protected void formula2_740() throws Exception{
		try{
			// Worked example: value added 400, D04301 100, employee costs 200 and revenue 900 give
			// (400 + 100 - 200) * 100 / (900 + 100) = 30. The divisor is the sum of revenue and
			// D04301, so only a zero sum leads to the fallback.
			valoreCalcolato = (sommaMetodo("getValoreAggiunto") + sommaCampo("D04301") - sommaMetodo("getSpeseLavDip"))
				* 100 / (sommaMetodo("getRicavi") +sommaCampo("D04301"));
			// This converts Infinity or NaN from a zero divisor into the fallback, exactly as in
			// formula1_740.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
			// segno marks a negative result and coerente marks a result outside the inherited min
			// to max range, with the bounds themselves inside.
			if(valoreCalcolato<0)segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)coerente=1;
			
			
        } catch(ArithmeticException e){
            // On failure the result is 0.0, calcolabile and coerente are both set to 1, and segno
            // stays as it was.
            valoreCalcolato = 0.0;
            calcolabile=1;
            coerente=1;
        }
	}
	
	
	/**
	 * Calcola l'indice per gli studi di settore associati a formula3_740.
     * Formula per il calcolo:
     * 
     *      MolVen = (ValoreAggiunto2005 - spese per lavoro dipendente) * 100 / Ricavi
	 * 
	 * @throws Exception
	 * @see calcolo.IndiceAS.formula
	 */
	protected void formula3_740() throws Exception {
		try{
			// Worked example: a 2005 value added of 800, employee costs 500 and revenue 1500 give
			// (800 - 500) * 100 / 1500 = 20.
			valoreCalcolato = (sommaMetodo("getValoreAggiunto2005") - sommaMetodo("getSpeseLavDip"))
						      * 100 / sommaMetodo("getRicavi");
			// A zero revenue gives Infinity or NaN here as well, and that is sent to the shared
			// fallback.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
			// The sign and range flags follow the same rules as in the other formulas.
			if(valoreCalcolato<0)segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)coerente=1;
        } catch(ArithmeticException e){
            // This is the same fallback as the other formulas: value 0.0, not computable and not
            // coherent.
            valoreCalcolato = 0.0;
            calcolabile=1;
            coerente=1;
        }
	}
	
	
	
	
	/**
	 * Calcola l'indice per gli studi di settore associati a formula4_740 (per esempio TM22A).
     * Formula per il calcolo:
     * 
     * Valore  = (ricavi - cv_1 - f01601 - f01501 - spese per lavoro dipendente) * 100 / ricavi
	 * 
	 * @throws Exception
	 * @see calcolo.IndiceAS.formula
	 */
	protected void formula4_740() throws Exception {
		try{
			// Worked example: revenue 1000, getCv_1 300, F01601 100, F01501 50 and employee costs
			// 250 give (1000 - 300 - 100 - 50 - 250) * 100 / 1000 = 30. Revenue is read twice
			// through sommaMetodo, once for the numerator and once for the divisor.
			valoreCalcolato = (sommaMetodo("getRicavi") - sommaMetodo("getCv_1") - sommaCampo("F01601")
							   - sommaCampo("F01501") - sommaMetodo("getSpeseLavDip"))
						      * 100 / sommaMetodo("getRicavi");
			// Zero revenue makes the divisor zero, and the resulting Infinity or NaN is turned
			// into the fallback.
			if(Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)){
				throw new ArithmeticException();
			}
			// If the deducted costs are larger than revenue, the result is negative and segno is
			// set.
			if(valoreCalcolato<0)segno=1;
			if(valoreCalcolato<min || valoreCalcolato>max)coerente=1;
        } catch(ArithmeticException e){
            // On failure the value is 0.0 and both calcolabile and coerente are set to 1.
            valoreCalcolato = 0.0;
            calcolabile=1;
            coerente=1;
        }
	}
	
	
	
	
	
	/**
	 * @see calcolo.IndiceAS.getClassIndice
	 */

	protected Class getClassIndice() {
		// The class is looked up by its name at run time. If it cannot be found, the stack trace
		// is printed and null is returned, so a caller receives null instead of an exception.
		try {
			return Class.forName("calcolo.MolVen");
		}
		catch(ClassNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}
	


	/**
	 * @see calcolo.IndiceAS.getDescrizione
	 */
	public String getDescrizione() {
		// This is a fixed label for the index, and it notes that the value is a percentage.
		return "Margine operativo lordo sulle vendite (in %)";
	}
}
