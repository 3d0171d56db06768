/*
 * Computes a ratio index for a record code. A lookup table maps each code to the name of one
 * formula method, and each formula divides a summed quantity by the sum obtained for "getGm".
 * Every formula stores its result in the inherited valoreCalcolato and sets inherited flags to 1:
 * segno for a negative result, coerente for a result outside min..max, and calcolabile together
 * with coerente when the division gives NaN or infinity, in which case the result is forced to
 * 0.0. getClassIndice resolves calcolo.RotMag by reflection.
 */
package calcolo;

/**
 * Each formula method below follows the same pattern, so a new formula should copy the
 * NaN/infinity check and the flag handling exactly. Otherwise its results will not be comparable
 * with the others.
 */
public class RotMagAS extends IndiceAS {

	/** Costruttore */
	public RotMagAS(CalcoloAS as, double [] v) {
		// The superclass constructor must finish before calcolaIndice is called, so the
		// calculation sees the state that super(as, v) set up.
		super(as,v);
		// The calculation runs inside the constructor, so callers do not trigger it separately.
		calcolaIndice();
	}

	/**
	 * The values are one-element arrays naming a formula method of this class. Each code is
	 * registered twice, once with the _740 suffix and once with the _750 suffix, and both keys
	 * always point to the same formula.
	 */
	protected void caricaTabellaFormule() {
		// Clearing first means a second load starts empty rather than merging with earlier
		// entries. A later put with the same key would also replace the earlier value.
		tabellaFormule.clear();
		// SD10A is the only code mapped to formula3, so its numerator comes from "getRicavi".
		tabellaFormule.put("SD10A"+_740, new String[] { "formula3" });
		tabellaFormule.put("SD10A"+_750, new String[] { "formula3" });
		// SD24A, SD45U, SG76U and SG85U use formula1, with "getCvProd_1" as the numerator.
		tabellaFormule.put("SD24A"+_740, new String[] { "formula1" });
		tabellaFormule.put("SD24A"+_750, new String[] { "formula1" });
		tabellaFormule.put("SD45U"+_740, new String[] { "formula1" });
		tabellaFormule.put("SD45U"+_750, new String[] { "formula1" });
		tabellaFormule.put("SG76U"+_740, new String[] { "formula1" });
		tabellaFormule.put("SG76U"+_750, new String[] { "formula1" });
		tabellaFormule.put("SG85U"+_740, new String[] { "formula1" });
		tabellaFormule.put("SG85U"+_750, new String[] { "formula1" });
		// Every code from here on uses formula2 ("getCv_1" over "getGm"), except for TM04U, TG36U
		// and TG37U below. A code missing from this table has no entry at all.
		tabellaFormule.put("SM11A"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM11A"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM11B"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM11B"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM12U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM12U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM15B"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM15B"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM22A"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM22A"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM22B"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM22B"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM22C"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM22C"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM23U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM23U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM24U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM24U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM25A"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM25A"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM25B"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM25B"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM31U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM31U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM32U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM32U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM33U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM33U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM34U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM34U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM35U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM35U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM36U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM36U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM37U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM37U"+_750, new String[] { "formula2" });		
		tabellaFormule.put("SM39U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM39U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM41U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM41U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM42U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM42U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM43U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM43U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM44U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM44U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM45U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM45U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM46U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM46U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM47U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM47U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM48U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM48U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM82U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM82U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM83U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM83U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM84U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM84U"+_750, new String[] { "formula2" });
		tabellaFormule.put("SM86U"+_740, new String[] { "formula2" });
		tabellaFormule.put("SM86U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM03A"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM03A"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM03B"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM03B"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM03C"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM03C"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM03D"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM03D"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM05U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM05U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM06A"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM06A"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM06B"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM06B"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM07U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM07U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM08U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM08U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM09A"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM09A"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM09B"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM09B"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM10U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM10U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM15A"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM15A"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM16U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM16U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM20U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM20U"+_750, new String[] { "formula2" });		
		tabellaFormule.put("TM28U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM28U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM29U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM29U"+_750, new String[] { "formula2" });
		// TM04U is the only code sent to formula6, which subtracts the D05401 field sum from the
		// "getCv_1" sum before dividing.
		tabellaFormule.put("TM04U"+_740, new String[] { "formula6" });
		tabellaFormule.put("TM04U"+_750, new String[] { "formula6" });
		// TG36U and TG37U use formula5, with "getCvProd2005" as the numerator.
		tabellaFormule.put("TG36U"+_740, new String[] { "formula5" });
		tabellaFormule.put("TG36U"+_750, new String[] { "formula5" });
		tabellaFormule.put("TG37U"+_740, new String[] { "formula5" });
		tabellaFormule.put("TG37U"+_750, new String[] { "formula5" });
		
		tabellaFormule.put("TM36U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM36U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM32U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM32U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM25B"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM25B"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM25A"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM25A"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM22C"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM22C"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM22A"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM22A"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM17U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM17U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM15B"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM15B"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM12U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM12U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM11U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM11U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM22B"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM22B"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM35U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM35U"+_750, new String[] { "formula2" });
		tabellaFormule.put("TM37U"+_740, new String[] { "formula2" });
		tabellaFormule.put("TM37U"+_750, new String[] { "formula2" });
	}


	/**
	 * Ratio of the "getCvProd_1" sum to the "getGm" sum. Example: 900 / 300 gives 3.0, and with
	 * min 0 and max 10 no flag changes.
	 */
	protected void formula1() throws Exception {
		try {
			
			// Floating-point division by zero does not throw in Java. A zero denominator gives
			// Infinity for a non-zero numerator, or NaN when both sums are 0.
			valoreCalcolato = sommaMetodo("getCvProd_1") / sommaMetodo("getGm");
			
			// This turns those non-finite results into the catch path, so a missing denominator is
			// reported as not calculable instead of leaking Infinity or NaN.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			// The flags are only ever set to 1 here, never reset. A negative value that is also
			// below min sets both segno and coerente.
			if (valoreCalcolato < 0) 
				segno = 1;
			
			// The test is inclusive at both ends: a value exactly equal to min or max leaves
			// coerente untouched.
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		
		} catch (ArithmeticException e) {
			// Se non ha comunque i dati per calcolare il rapporto non genero l'operando e lo ignoro
			valoreCalcolato = 0.0;
			// Only ArithmeticException is caught. Any other exception from sommaMetodo escapes to
			// the caller, as the throws clause allows.
			calcolabile = 1;
			coerente = 1;
		}
	}


	/**
	 * Ratio of the "getCv_1" sum to the "getGm" sum. Example: 1200 / 300 = 4.0. If the "getGm" sum
	 * is 0, the result is Infinity, and the method ends with valoreCalcolato 0.0, calcolabile 1
	 * and coerente 1.
	 */
	protected void formula2() throws Exception {
		try {
						
			// The numerator is evaluated before the denominator. Swapping the operands would
			// change the index, not just its scale.
			valoreCalcolato = sommaMetodo("getCv_1") / sommaMetodo("getGm");
	
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if (valoreCalcolato < 0) segno = 1;
			
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
	
		} catch (ArithmeticException e) {
			// Se non ha comunque i dati per calcolare il rapporto non genero l'operando e lo ignoro
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Ratio of the "getRicavi" sum to the "getGm" sum, with the same flag rules as formula1.
	 */
	protected void formula3() throws Exception {
		try {
			// If both sums are 0, the result is NaN, and the check below sends it to the catch
			// block.
			valoreCalcolato = sommaMetodo("getRicavi") / sommaMetodo("getGm");
			
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if (valoreCalcolato < 0) segno = 1;
			
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
			
		} catch (ArithmeticException e) {
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}

	}

	/**
	 * Like formula2, but the sum of field D03801 is subtracted from the numerator first. Example:
	 * (1200 − 200) / 250 = 4.0.
	 */
	protected void formula4() throws Exception {
		try {
			// The parentheses make the subtraction happen before the division. Without them, only
			// the field sum would be divided.
			valoreCalcolato = (sommaMetodo("getCv_1") - sommaCampo("D03801")) / sommaMetodo("getGm");

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if (valoreCalcolato < 0) segno = 1;
			
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException e) {
			// Se non ha comunque i dati per calcolare il rapporto non genero l'operando e lo ignoro
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Ratio of the "getCvProd2005" sum to the "getGm" sum, with the same non-finite and range
	 * handling as the other formulas.
	 */
	protected void formula5() throws Exception {
		try {
			// A zero denominator yields Infinity or NaN here rather than an exception, so the
			// check below is what marks the value as not calculable.
			valoreCalcolato = sommaMetodo("getCvProd2005") / sommaMetodo("getGm");

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if (valoreCalcolato < 0) segno = 1;
			
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException e) {
			// Se non ha comunque i dati per calcolare il rapporto non genero l'operando e lo ignoro
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}

	/**
	 * Like formula2, but the sum of field D05401 is subtracted before dividing. Example: (1000 −
	 * 400) / 200 = 3.0. A subtraction that goes below zero makes the result negative and sets
	 * segno.
	 */
	protected void formula6() throws Exception {
		try {
			// The "getGm" sum is the only divisor, so the result is non-finite only when that sum
			// is 0.
			valoreCalcolato = (sommaMetodo("getCv_1") - sommaCampo("D05401")) / sommaMetodo("getGm");

			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			
			if (valoreCalcolato < 0) segno = 1;
			
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;

		} catch (ArithmeticException e) {
			// Se non ha comunque i dati per calcolare il rapporto non genero l'operando e lo ignoro
			valoreCalcolato = 0.0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Returns the Class object for calcolo.RotMag, looked up by its fully qualified name at run
	 * time rather than referenced directly.
	 */
	protected Class getClassIndice() {
		try {
			// The class name is a string, so renaming or moving calcolo.RotMag is not caught at
			// compile time and only shows up here.
			return Class.forName("calcolo.RotMag");
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		// Reached only when the lookup fails. In that case the stack trace has been printed and
		// the caller receives null, so callers must handle a null result.
		return null;
	}
	
	/**
	 * A fixed label for this index that does not depend on the code or the computed value.
	 */
	public String getDescrizione() {
		return "Rotazione di magazzino";
	}
}
