/*
 * Computes an hourly value-added figure per worker: a summed value is divided by a worker count
 * times 312*8 = 2496 hours. caricaTabellaFormule maps each sector code joined with the _740 or
 * _750 suffix to a pair of strings: a formula method name and a second token. Each formula method
 * writes the inherited valoreCalcolato and raises the flags segno (result below zero), coerente
 * (outside min..max) and calcolabile (no usable result). The table refers to the formula methods
 * only by string, so those names must stay in step with the method names below.
 */
package calcolo;

public class ValOraAddAS extends IndiceAS {

	/**
	 * Hands base and estremi to IndiceAS first, then calls calcolaIndice, so the index is computed
	 * once, at construction.
	 */
	public ValOraAddAS(CalcoloAS base, double[] estremi){
		super(base, estremi);
		calcolaIndice();
	}

	/**
	 * Fixed label for the index; it does not depend on the data or on the chosen formula.
	 */
	public String getDescrizione(){
		return "Valore aggiunto orario per addetto";
	}

	protected void caricaTabellaFormule(){
		// Clearing first means a repeated load leaves only the entries below, with no stale keys
		// from an earlier load.
		tabellaFormule.clear();
		// Every _750 key points at a formula ending in _760, never one ending in _750. The 22
		// codes are all distinct, so no put overwrites another.
		tabellaFormule.put("SG41U"+_740, new String[]{"formula1_740","getNumAdd740_16"});
		tabellaFormule.put("SG41U"+_750, new String[]{"formula1_760","getNumAdd750760_16"});
		tabellaFormule.put("SG53U"+_740, new String[]{"formula1_740","getNumAdd740_16"});
		tabellaFormule.put("SG53U"+_750, new String[]{"formula1_760","getNumAdd750760_16"});
		tabellaFormule.put("SG82U"+_740, new String[]{"formula1_740","getNumAdd740_18_SG82"});
		tabellaFormule.put("SG82U"+_750, new String[]{"formula1_760","getNumAdd750760_18_SG82"});
		tabellaFormule.put("SG87U"+_740, new String[]{"formula1_740","getNumAdd740_16"});
		tabellaFormule.put("SG87U"+_750, new String[]{"formula1_760","getNumAdd750760_16"});
		tabellaFormule.put("SG91U"+_740, new String[]{"formula1_740","getNumAdd740_16"});
		tabellaFormule.put("SG91U"+_750, new String[]{"formula1_760","getNumAdd750760_16"});
		tabellaFormule.put("SG92U"+_740, new String[]{"formula1_740","getNumAdd740_13"});
		tabellaFormule.put("SG92U"+_750, new String[]{"formula1_760","getNumAdd750760_13"});
		tabellaFormule.put("SG93U"+_740, new String[]{"formula1_740","getNumAdd740_15"});
		tabellaFormule.put("SG93U"+_750, new String[]{"formula1_760","getNumAdd750760_15"});
		tabellaFormule.put("SK23U"+_740, new String[]{"formula1_740","getNumAdd740_12"});
		tabellaFormule.put("SK23U"+_750, new String[]{"formula1_760","getNumAdd750760_12"});
		tabellaFormule.put("SK26U"+_740, new String[]{"formula1_740","getNumAdd740_12"});
		tabellaFormule.put("SK26U"+_750, new String[]{"formula1_760","getNumAdd750760_12"});
		// From here on the second string carries a parenthesised argument list; it is stored
		// exactly as written.
		tabellaFormule.put("TG31U"+_740, new String[]{"formula10_740","getNumAdd2005(PF,A01)"});
		tabellaFormule.put("TG31U"+_750, new String[]{"formula10_760","getNumAdd2005(PNF,A01)"});
		tabellaFormule.put("TG34U"+_740, new String[]{"formula10_740","getNumAdd2005(PF,A01)"});
		tabellaFormule.put("TG34U"+_750, new String[]{"formula10_760","getNumAdd2005(PNF,A01)"});
		tabellaFormule.put("TG70U"+_740, new String[]{"formula10_740","getNumAdd2005(PF,A01)"});
		tabellaFormule.put("TG70U"+_750, new String[]{"formula10_760","getNumAdd2005(PNF,A01)"});
		tabellaFormule.put("TG74U"+_740, new String[]{"formula11_740","getNumAdd2005(PF,A04)"});
		tabellaFormule.put("TG74U"+_750, new String[]{"formula11_760","getNumAdd2005(PNF,A04)"});
		tabellaFormule.put("TK08U"+_740, new String[]{"formula11_740","getNumAdd2005(PF,A04)"});
		tabellaFormule.put("TK08U"+_750, new String[]{"formula11_760","getNumAdd2005(PNF,A04)"});
		tabellaFormule.put("TK16U"+_740, new String[]{"formula12_740","getNumAdd2005(PF,A06)"});
		tabellaFormule.put("TK16U"+_750, new String[]{"formula12_760","getNumAdd2005(PNF,A06)"});
		tabellaFormule.put("TK21U"+_740, new String[]{"formula12_740","getNumAdd2005(PF,A06)"});
		tabellaFormule.put("TK21U"+_750, new String[]{"formula12_760","getNumAdd2005(PNF,A06)"});
		tabellaFormule.put("SG96U"+_740, new String[]{"formula13_740","getNumAdd2005(PF,A01)"});
		tabellaFormule.put("SG96U"+_750, new String[]{"formula13_760","getNumAdd2005(PNF,A01)"});
		tabellaFormule.put("TG66U"+_740, new String[]{"formula10_740","getNumAdd2005(PF,A03)"});
		tabellaFormule.put("TG66U"+_750, new String[]{"formula10_760","getNumAdd2005(PNF,A01)"});
		tabellaFormule.put("TK19U"+_740, new String[]{"formula12_740","getNumAdd2005(PF,A06)"});
		tabellaFormule.put("TK19U"+_750, new String[]{"formula12_760","getNumAdd2005(PNF,A06)"});
		tabellaFormule.put("TG51U"+_740, new String[]{"formula14_740","getNumAdd2005(PF,A01)"});
		tabellaFormule.put("TG51U"+_750, new String[]{"formula14_760","getNumAdd2005(PNF,A01)"});
		tabellaFormule.put("TG33U"+_740, new String[]{"formula10_740","getNumAdd2005(PF,A01)"});
		tabellaFormule.put("TG33U"+_750, new String[]{"formula10_760","getNumAdd2005(PNF,A01)"});
		tabellaFormule.put("TG46U"+_740, new String[]{"formula10_740","getNumAdd2005(PF,A01)"});
		tabellaFormule.put("TG46U"+_750, new String[]{"formula10_760","getNumAdd2005(PNF,A01)"});
	}

	// Ore annue per addetto: 312 giorni * 8 ore
	protected void formula1_740() throws Exception{
		try{
			// The +1 keeps the divisor above zero when the count is zero and not negative.
			// Example: value added 249600 with 9 workers gives 249600 / (10*2496) = 10.
			valoreCalcolato=sommaMetodo("getValoreAggiunto") / ((sommaMetodo("getNumeroAddetti740")+1)*312*8);
			// Dividing doubles by zero does not throw in Java; it yields Infinity or NaN, so this
			// throw sends those results to the catch block.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			// A negative result still counts as computed; only segno records its sign.
			if (valoreCalcolato<0) segno=1;
			// The range test runs after the sign test, so a negative value below min sets both
			// segno and coerente.
			if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
		}
		catch (ArithmeticException ae){
			// Any arithmetic failure leaves the value at 0 and marks it both not computable and
			// not coherent. Other exceptions from sommaMetodo are not caught and reach the caller.
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected void formula1_760() throws Exception{
		try{
			// Unlike formula1_740, the count goes through max with 1.0 instead of having 1 added.
			valoreCalcolato=sommaMetodo("getValoreAggiunto") / (max(1.0, sommaMetodo("getNumeroAddetti760"))*312*8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) segno=1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected void formula10_740() throws Exception{
		try{
			// The count comes from getNumAdd2005 with arguments 5 and 1. There is no guard, so a
			// zero count gives Infinity, or NaN when value added is also 0, and the catch block
			// returns 0.
			valoreCalcolato=sommaMetodo("getValoreAggiunto2005") / (sommaMetodo("getNumAdd2005", new Object[]{new Integer(5), new Integer(1)})*312*8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) segno=1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected void formula10_760() throws Exception{
		try{
			// Same as formula10_740, except that the first argument to getNumAdd2005 is 6.
			valoreCalcolato=sommaMetodo("getValoreAggiunto2005") / (sommaMetodo("getNumAdd2005", new Object[]{new Integer(6), new Integer(1)})*312*8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) segno=1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected void formula11_740() throws Exception{
		try{
			// Only the second getNumAdd2005 argument, 4, differs from formula10_740.
			valoreCalcolato=sommaMetodo("getValoreAggiunto2005") / (sommaMetodo("getNumAdd2005", new Object[]{new Integer(5), new Integer(4)})*312*8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) segno=1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected void formula11_760() throws Exception{
		try{
			// Arguments 6 and 4; the rest is as in formula10_740.
			valoreCalcolato=sommaMetodo("getValoreAggiunto2005") / (sommaMetodo("getNumAdd2005", new Object[]{new Integer(6), new Integer(4)})*312*8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) segno=1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected void formula12_740() throws Exception{
		try{
			// Arguments 5 and 6; a zero count falls through to the catch block.
			valoreCalcolato=sommaMetodo("getValoreAggiunto2005") / (sommaMetodo("getNumAdd2005", new Object[]{new Integer(5), new Integer(6)})*312*8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) segno=1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected void formula12_760() throws Exception{
		try{
			// Arguments 6 and 6; otherwise identical to formula12_740.
			valoreCalcolato=sommaMetodo("getValoreAggiunto2005") / (sommaMetodo("getNumAdd2005", new Object[]{new Integer(6), new Integer(6)})*312*8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) segno=1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected void formula13_740() throws Exception{
		try{
			// Arguments 5 and 3, with no guard on a zero count.
			valoreCalcolato=sommaMetodo("getValoreAggiunto2005") / (sommaMetodo("getNumAdd2005", new Object[]{new Integer(5), new Integer(3)})*312*8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) segno=1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected void formula13_760() throws Exception{
		try{
			// This is the only 2005 variant whose count goes through max with 1.0, so a zero count
			// still yields a finite value when the summed value is finite.
			valoreCalcolato=sommaMetodo("getValoreAggiunto2005") / (max(sommaMetodo("getNumAdd2005", new Object[]{new Integer(6), new Integer(3)}), 1.0)*312*8);
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato<0) segno=1;
			if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	// Calcolabile solo se il valore di partenza e' positivo
	protected void formula14_740() throws Exception{
		try{
			// Example: F00101=100000, F00701=20000, F00702=10000, F00601=5000, F00602=3000 gives
			// 100000 + (20000 - 10000 - 2000) = 108000.
			double diff = sommaCampo("F00101") + (sommaCampo("F00701") - sommaCampo("F00702") - (sommaCampo("F00601") - sommaCampo("F00602")));
			// A zero or negative diff skips the division altogether and takes the same outcome as
			// the catch block.
			if (diff>0){
				// Continuing the example with getCvProd_1=30000 and F01601=5000: 108000 - (30000 +
				// 3000 - 10000) - 5000 = 80000, and a count of 4 gives 80000 / 9984 ≈ 8.01.
				valoreCalcolato=(diff - (sommaMetodo("getCvProd_1") + sommaCampo("F00602") - sommaCampo("F00702")) - sommaCampo("F01601"))
					/ (sommaMetodo("getNumAdd2005", new Object[]{new Integer(5), new Integer(1)})*312*8);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
				if (valoreCalcolato<0) segno=1;
				if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
			}
			else{
				// This outcome cannot be told apart from an arithmetic failure, because both give
				// 0 with calcolabile and coerente set.
				valoreCalcolato=0.0d;
				calcolabile=1;
				coerente=1;
			}
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected void formula14_760() throws Exception{
		try{
			// Same steps as formula14_740, except that the count uses 6 as its first argument.
			double diff = sommaCampo("F00101") + (sommaCampo("F00701") - sommaCampo("F00702") - (sommaCampo("F00601") - sommaCampo("F00602")));
			if (diff>0){
				valoreCalcolato=(diff - (sommaMetodo("getCvProd_1") + sommaCampo("F00602") - sommaCampo("F00702")) - sommaCampo("F01601"))
					/ (sommaMetodo("getNumAdd2005", new Object[]{new Integer(6), new Integer(1)})*312*8);
				if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
				if (valoreCalcolato<0) segno=1;
				if (valoreCalcolato<min || valoreCalcolato>max) coerente=1;
			}
			else{
				valoreCalcolato=0.0d;
				calcolabile=1;
				coerente=1;
			}
		}
		catch (ArithmeticException ae){
			valoreCalcolato=0.0d;
			calcolabile=1;
			coerente=1;
		}
	}

	protected Class getClassIndice(){
		try {
			// Looks up the class by its fully qualified name at run time, so a rename of that
			// class is not caught at compile time.
			return Class.forName("calcolo.ValOraAdd");
		}catch (ClassNotFoundException cnfe1){ cnfe1.printStackTrace(); }
		// Reached only after ClassNotFoundException: the stack trace is printed and the method
		// returns null instead of throwing.
		return null;
	}

}
