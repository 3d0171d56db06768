/*
 * Computes the stock-duration index for the current administration as a ratio of two summed
 * amounts times 365. caricaTabellaFormule maps each code key to the name of one of the three
 * formula methods below, and the constructor runs calcolaIndice once the inherited state is set
 * up. Each formula writes its result into the inherited valoreCalcolato and reports through the
 * inherited flags segno, coerente and calcolabile. getClassIndice and getDescrizione give the
 * first-level index class and a fixed label.
 */
package calcolo;

/**
 * <p>Indice della durata delle scorte.</p>
 */

public class DuScorteAS extends IndiceAS {
	
	
	/**
	 * Richiama il metodo <b>calcolaIndice</b>.
	 * @param as istanza della classe che contiene l'amministrazione corrente
	 * @param indiciInferiori valori degli indici inferiori da cui questo dipende
	 */


	public DuScorteAS(CalcoloAS as, double[] indiciInferiori) {
		// The inherited state, including the formula table, min, max and the result flags, is set
		// up by the parent constructor, so it has to run before the index is computed.
		super(as, indiciInferiori);
		// The value is computed during construction, so callers get a finished index from new and
		// need no separate call.
		calcolaIndice();	
	}
	
	


	/**
	* Inizializza la struttura <b>tabellaFormule</b>.
	*/

	protected void caricaTabellaFormule(){
		// Clearing first means a repeated load starts from an empty table instead of keeping
		// entries from an earlier one.
		tabellaFormule.clear();
		// Every key is a five-character code joined with _740 or _750, and each code is registered
		// under both suffixes with the same formula. Each value is a one-element array naming
		// formula1, formula2 or formula3 below. Codes starting with SD go to formula2, the
		// Gm-over-ricavi ratio. A put on a key already present replaces the older entry.
		tabellaFormule.put("SD05U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD05U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD11U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD11U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD13U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD13U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD15U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD15U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD17U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD17U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD22U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD22U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD23U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD23U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD24B" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD24B" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD26U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD26U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD27U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD27U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD28U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD28U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD29U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD29U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD31U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD31U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD33U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD33U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD35U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD35U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD36U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD36U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD37U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD37U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD38U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD38U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD39U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD39U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD40U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD40U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD41U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD41U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD42U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD42U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD43U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD43U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD44U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD44U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD46U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD46U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD47U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD47U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD48U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD48U" + _750,new String[] {"formula2"});
		tabellaFormule.put("SD49U" + _740,new String[] {"formula2"});
		tabellaFormule.put("SD49U" + _750,new String[] {"formula2"});

		// Codes starting with SM use formula1, so the denominator comes from getCv_1 instead of
		// getRicavi.
		tabellaFormule.put("SM14U" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM14U" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM17U" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM17U" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM18A" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM18A" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM18B" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM18B" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM21A" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM21A" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM21B" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM21B" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM21C" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM21C" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM21D" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM21D" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM21E" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM21E" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM21F" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM21F" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM30U" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM30U" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM40B" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM40B" + _750,new String[] {"formula1"});
		tabellaFormule.put("SM81U" + _740,new String[] {"formula1"});
		tabellaFormule.put("SM81U" + _750,new String[] {"formula1"});

		// This first group of TD codes goes to formula2, the same Gm-over-ricavi ratio as the SD
		// codes.
		tabellaFormule.put("TD01U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD01U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD02U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD02U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD04B" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD04B" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD06U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD06U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD07A" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD07A" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD07B" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD07B" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD08U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD08U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD09A" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD09A" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD09B" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD09B" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD10B" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD10B" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD12U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD12U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD16U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD16U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD18U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD18U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD19U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD19U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD20U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD20U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD32U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD32U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD34U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD34U" + _750,new String[] {"formula2"});

		// TG31U is one of only two codes sent to formula3, whose denominator is the sum from
		// getCvProd2005.
		tabellaFormule.put("TG31U" + _740,new String[] {"formula3"});
		tabellaFormule.put("TG31U" + _750,new String[] {"formula3"});

		// The TM codes go to formula1, like the SM group.
		tabellaFormule.put("TM01U" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM01U" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM02U" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM02U" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM19U" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM19U" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM27A" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM27A" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM27B" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM27B" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM40A" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM40A" + _750,new String[] {"formula1"});

		// A second group of TD codes, also on formula2. None of its codes repeats one from the
		// earlier TD groups.
		tabellaFormule.put("TD29U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD29U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD33U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD33U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD35U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD35U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD36U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD36U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD37U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD37U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD38U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD38U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD47U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD47U" + _750,new String[] {"formula2"});

		// TG46U is the other code that uses formula3.
		tabellaFormule.put("TG46U" + _740,new String[] {"formula3"});
		tabellaFormule.put("TG46U" + _750,new String[] {"formula3"});

		// A second group of TM codes, also on formula1.
		tabellaFormule.put("TM18A" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM18A" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM18B" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM18B" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM21A" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM21A" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM21B" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM21B" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM30U" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM30U" + _750,new String[] {"formula1"});

		// A third group of TD codes on formula2.
		tabellaFormule.put("TD03U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD03U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD14U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD14U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD21U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD21U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD22U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD22U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD24U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD24U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD25U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD25U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD26U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD26U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD27U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD27U" + _750,new String[] {"formula2"});
		tabellaFormule.put("TD28U" + _740,new String[] {"formula2"});
		tabellaFormule.put("TD28U" + _750,new String[] {"formula2"});

		// The last TM codes, TM21C to TM21E, go to formula1 like the rest of the TM family.
		tabellaFormule.put("TM21C" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM21C" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM21D" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM21D" + _750,new String[] {"formula1"});
		tabellaFormule.put("TM21E" + _740,new String[] {"formula1"});
		tabellaFormule.put("TM21E" + _750,new String[] {"formula1"});
	}
	
	

	/**
	* calcola il valore dell'indice come rapporto tra le somme di
	* <b>getGm</b> e <b>getCv_1</b>, moltiplicato per 365.
	*/
	
	protected void formula1() throws Exception {
		// Any ArithmeticException raised inside this block, from the sums or from the explicit
		// throw after the check, goes to the catch below. Other exceptions pass on to the caller,
		// as the throws clause allows.
		try{
			// The ratio of the getGm sum to the getCv_1 sum is scaled by 365. For example, sums of
			// 200 and 100 give 2 times 365, which is 730.
			valoreCalcolato = ((sommaMetodo("getGm")/
							sommaMetodo("getCv_1"))* 365);
			// NaN o infinito in caso di divisione per 0
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// segno
			if (valoreCalcolato < 0 ) segno = 1;
			// coerenza
			if((valoreCalcolato < min ) || (valoreCalcolato > max)){
				// The range check is inclusive: a value equal to min or max counts as coherent.
				// The flag is only ever set to 1 here, never cleared, and segno is treated the
				// same way, set only for a negative value.
				coerente = 1;
			}
		}
		catch(ArithmeticException e){
			// A zero or invalid denominator ends up here: the value is forced to 0 and the index
			// is marked both not calculable and not coherent, whatever the earlier checks set.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	* calcola il valore dell'indice come rapporto tra le somme di
	* <b>getGm</b> e <b>getRicavi</b>, moltiplicato per 365.
	*/

	
	protected void formula2() throws Exception {
		// Same steps as formula1, but the denominator is the getRicavi sum. The NaN and infinity
		// test must come before the range checks, because comparisons with NaN are always false,
		// so a NaN would otherwise pass as coherent.
		try{
			// For example, a getGm sum of 200 and a getRicavi sum of 100 give 2 times 365, which
			// is 730. A getRicavi sum of 0 gives infinity, or NaN when getGm is also 0, and both
			// cases are turned into the exception.
			valoreCalcolato = ((sommaMetodo("getGm")/
							sommaMetodo("getRicavi")) * 365);
			// NaN o infinito in caso di divisione per 0
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// segno
			if (valoreCalcolato < 0 ) segno = 1;
			// coerenza
			if((valoreCalcolato < min )|| (valoreCalcolato > max))
				coerente = 1;
		}
		catch(ArithmeticException e){
			// On failure the result is 0 with calcolabile and coerente both set to 1, the same
			// outcome as in formula1.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	* calcola il valore dell'indice come rapporto tra le somme di
	* <b>getGm</b> e <b>getCvProd2005</b>, moltiplicato per 365.
	*/
	
	
	protected void formula3() throws Exception {
		// Same steps again, with the getCvProd2005 sum as the denominator. In the table only TG31U
		// and TG46U, under both suffixes, name this formula.
		try{
			// A getGm sum of 200 over a getCvProd2005 sum of 100 gives 2 times 365, which is 730.
			// A zero denominator leads to the catch.
			valoreCalcolato = ((sommaMetodo("getGm")/
							sommaMetodo("getCvProd2005")) *365);
			// NaN o infinito in caso di divisione per 0
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			// segno
			if (valoreCalcolato < 0 ) segno = 1;
			// coerenza
			if((valoreCalcolato < min )|| (valoreCalcolato > max))
				coerente = 1;
		}
		catch(ArithmeticException e){
			// A failed division leaves 0 as the value with both flags set, as in the other two
			// formulas.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}

/**
	 * ritorna la classe dell'indice di primo livello, DuScorte
	 * @return il class dell'indice, null se non trovato
	 */
	protected Class getClassIndice(){
		// The class is looked up by its fully qualified name in the calcolo package at the moment
		// of the call.
		try{  
		  return Class.forName("calcolo.DuScorte");
		}
		catch(ClassNotFoundException e){     	 
		  // After the stack trace is printed, null is returned, so callers have to deal with a
		  // null class when calcolo.DuScorte cannot be loaded.
		  e.printStackTrace();
		  return null;
		}		
	}	
	
	public String getDescrizione(){
		// The label is a fixed string. It does not depend on the table key or on the formula used.
		return "Durata delle scorte";
	}
}
