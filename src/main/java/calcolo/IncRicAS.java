/*
 * Computes an incidence-on-revenue index from values totalled by the inherited sommaMetodo and
 * sommaCampo. The constructor passes its arguments to IndiceAS and then calls calcolaIndice. Each
 * formula method writes the ratio into valoreCalcolato and sets the inherited segno, coerente and
 * calcolabile flags. caricaTabellaFormule ties study codes to these methods.
 */
package calcolo;

public class IncRicAS extends IndiceAS {

    public IncRicAS(CalcoloAS calcoloAS, double[] anniAltriStudi) {

	super(calcoloAS, anniAltriStudi);
	calcolaIndice();

    }

    @Override
    protected void caricaTabellaFormule() {

	tabellaFormule.clear();

	// Keys join a study code with the _740 or _750 suffix, and both suffixes of a study name the
	// same formula method, so SG48U and SG85U share formula2.
	tabellaFormule.put("SG33U" + _740, new String[] { "formula" });		// Studi di settore
	tabellaFormule.put("SG33U" + _750, new String[] { "formula" });		// Studi di settore
	tabellaFormule.put("SG48U" + _740, new String[] { "formula2" });		// Studi di settore
	tabellaFormule.put("SG48U" + _750, new String[] { "formula2" });		// Studi di settore
	tabellaFormule.put("SG85U" + _740, new String[] { "formula2" });		// Studi di settore
	tabellaFormule.put("SG85U" + _750, new String[] { "formula2" });		// Studi di settore
	tabellaFormule.put("SG95U" + _740, new String[] { "formula3" });		// Studi di settore
	tabellaFormule.put("SG95U" + _750, new String[] { "formula3" });		// Studi di settore

    }

    protected void formula () throws Exception {

	try {

	    // The getCv_1 and F01501 totals as a percentage of revenue: with 30 and 10 over revenue
	    // 200, (30+10)*100/200 = 20.
	    valoreCalcolato = (sommaMetodo("getCv_1") + sommaCampo ("F01501")) * 100 /
			       sommaMetodo("getRicavi");

	    // Dividing doubles by zero gives Infinity or NaN rather than an exception, so this check
	    // sends that case to the catch path below.
	    if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		throw new ArithmeticException();

	    /**
	     * verifico che il risultato sia positivo
	     */
	    if (valoreCalcolato < 0)
		segno = 1;

	    // A value outside the inherited min..max range is flagged as not coherent but is still
	    // kept.
	    if (valoreCalcolato < min || valoreCalcolato > max)
		coerente = 1;

	} catch (ArithmeticException ae) {

	    // On failure the value becomes 0 and is marked both not computable and not coherent.
	    valoreCalcolato = 0;
	    calcolabile = 1;
	    coerente = 1;

	}

    }

    protected void formula1 () throws Exception {

	try {

	    valoreCalcolato = (sommaMetodo("getCv_1") + sommaCampo ("F01501")) /
			       sommaMetodo("getRicaviEdilizia");

	    if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		throw new ArithmeticException();

	    /**
	     * verifico che il risultato sia positivo
	     */
	    if (valoreCalcolato < 0)
		segno = 1;

	    if (valoreCalcolato < min || valoreCalcolato > max)
		coerente = 1;

	} catch (ArithmeticException ae) {

	    valoreCalcolato = 0;
	    calcolabile = 1;
	    coerente = 1;

	}

    }

    protected void formula2 () throws Exception {

	try {

	    // Same inputs as formula but without the factor 100, so 30 and 10 over revenue 200 give
	    // 0.2.
	    valoreCalcolato = (sommaMetodo("getCv_1") + sommaCampo ("F01501")) /
			       sommaMetodo("getRicavi");

	    if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		throw new ArithmeticException();

	    /**
	     * verifico che il risultato sia positivo
	     */
	    if (valoreCalcolato < 0)
		segno = 1;

	    if (valoreCalcolato < min || valoreCalcolato > max)
		coerente = 1;

	} catch (ArithmeticException ae) {

	    valoreCalcolato = 0;
	    calcolabile = 1;
	    coerente = 1;

	}

    }

    protected void formula3 () throws Exception {

	try {

	    valoreCalcolato = (sommaMetodo("getCv_1") + sommaCampo ("F01501") + sommaCampo ("F01601")) /
			       sommaMetodo("getRicavi");

	    if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
		throw new ArithmeticException();

	    /**
	     * verifico che il risultato sia positivo
	     */
	    if (valoreCalcolato < 0)
		segno = 1;

	    if (valoreCalcolato < min || valoreCalcolato > max)
		coerente = 1;

	} catch (ArithmeticException ae) {

	    valoreCalcolato = 0;
	    calcolabile = 1;
	    coerente = 1;

	}

    }

    @Override
    protected Class getClassIndice() {

	try {

	    // If the class cannot be loaded, the stack trace is printed and null is returned.
	    return Class.forName("calcolo.IncRic");

	} catch (ClassNotFoundException e) {

	    e.printStackTrace();
	    return null;

	}

    }

    public String getDescrizione () {

	return "Incidenza sui ricavi";

    }

} // Fine classe IncRicAS
