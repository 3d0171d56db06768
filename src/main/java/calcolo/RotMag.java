/*
 * Computes a warehouse rotation index for the case held by a Calcolo. The constructor fills a
 * Hashtable that maps a study code plus a suffix to the name of one of six formula methods. It
 * then builds a key from c.getCodiceStudio() and the inherited modelloDichiarazione and calls the
 * matching method by reflection. Each formula divides a numerator (a cost or revenue getter,
 * sometimes minus one declaration field) by getGm() and writes the result and its flags into the
 * inherited fields valoreCalcolato, segno, coerente and calcolabile. If the key is missing from
 * the table, no formula runs and the failure only reaches the log.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
 * All the work happens in the constructor, so callers read the inherited result fields once the
 * constructor returns; there is no separate method to compute the index.
 */
public class RotMag extends Indice {
	/**
	* Tabella delle formule di calcolo dell'indice.
	*/
	private Hashtable tabellaFormule = new Hashtable();

	/**
	* Costruttore della classe Rotazione di magazzino.
	* @param c Calcolo
	*/
	public RotMag(Calcolo c) {
		// The superclass constructor runs first. Java runs the tabellaFormule field initializer
		// only after it, so this is the earliest point where the table can be filled.
		super(c); // chiamo il costruttore della superclasse
		// The table must be complete before the reflective lookup below, which reads it by key
		// exactly once.
		caricaTabellaFormule(); // riempio la tabella di hash delle formule
		// determino quale formula della tabella di hash applicare
		try {
			// getClass().toString() yields "class calcolo.RotMag", and substring(6) drops the
			// "class " prefix to leave the fully qualified name. getDeclaredMethod then finds the
			// no-argument method named by the table value among the methods declared in this
			// class, protected ones included, and invoke runs it on this instance. If the key is
			// absent, the table returns null and getDeclaredMethod fails on the null name.
			// Renaming a formulaN method breaks every key that names it in the same way.
			Class.forName(this.getClass().toString().substring(6))
				.getDeclaredMethod((String)tabellaFormule.get((c.getCodiceStudio())+modelloDichiarazione), null).invoke(this, null);
		} catch (Exception e) {
			// Lookup failures, reflection errors and any non-arithmetic exception thrown by the
			// chosen formula (wrapped by invoke in an InvocationTargetException) all end up here.
			// They are logged and not rethrown, so construction still completes.
			MetodiUtili.logEccezioni(e);
		}
		// fine del costruttore
	}

	/**
	* Carica i dati all'interno della tabella delle formule.
	*/
	private void caricaTabellaFormule() {
		// f1: < Costo del venduto> / <Giacenza di magazzino>
		tabellaFormule.put((String) "SG36U"+_740, "formula1");
		// Each key is the study code followed by the inherited _740 or _750 value, joined by
		// string concatenation; the (String) cast applies only to the literal. Every study code is
		// put once with each suffix, so a key built with either suffix is found.
		tabellaFormule.put((String) "SG36U"+_750, "formula1");
		tabellaFormule.put((String) "SG37U"+_740, "formula1");
		tabellaFormule.put((String) "SG37U"+_750, "formula1");
		tabellaFormule.put((String) "SG62U"+_740, "formula1");
		tabellaFormule.put((String) "SG62U"+_750, "formula1");
		tabellaFormule.put((String) "SG63U"+_740, "formula1");
		tabellaFormule.put((String) "SG63U"+_750, "formula1");
		tabellaFormule.put((String) "SG64U"+_740, "formula1");
		tabellaFormule.put((String) "SG64U"+_750, "formula1");
		// f2: <Costo del Venduto> / <Giacenza di magazzino>
		tabellaFormule.put((String) "SM01U"+_740, "formula2");
		// Keys match only by exact string equality. The group comments here describe a ratio, but
		// the method actually called is whatever name the value string holds.
		tabellaFormule.put((String) "SM01U"+_750, "formula2");
		tabellaFormule.put((String) "SM02U"+_740, "formula2");
		tabellaFormule.put((String) "SM02U"+_750, "formula2");
		tabellaFormule.put((String) "SM06A"+_740, "formula2");
		tabellaFormule.put((String) "SM06A"+_750, "formula2");
		tabellaFormule.put((String) "SM06B"+_740, "formula2");
		tabellaFormule.put((String) "SM06B"+_750, "formula2");
		tabellaFormule.put((String) "SM06C"+_740, "formula2");
		tabellaFormule.put((String) "SM06C"+_750, "formula2");
		tabellaFormule.put((String) "SM07U"+_740, "formula2");
		tabellaFormule.put((String) "SM07U"+_750, "formula2");
		tabellaFormule.put((String) "TM08U"+_740, "formula2");
		tabellaFormule.put((String) "TM08U"+_750, "formula2");
		tabellaFormule.put((String) "SM08B"+_740, "formula2");
		tabellaFormule.put((String) "SM08B"+_750, "formula2");
		tabellaFormule.put((String) "SM09A"+_740, "formula2");
		tabellaFormule.put((String) "SM09A"+_750, "formula2");
		tabellaFormule.put((String) "SM09B"+_740, "formula2");
		tabellaFormule.put((String) "SM09B"+_750, "formula2");
		tabellaFormule.put((String) "SM10U"+_740, "formula2");
		tabellaFormule.put((String) "SM10U"+_750, "formula2");
		tabellaFormule.put((String) "SM16U"+_740, "formula2");
		tabellaFormule.put((String) "SM16U"+_750, "formula2");
		tabellaFormule.put((String) "SM11A"+_740, "formula2");
		tabellaFormule.put((String) "SM11A"+_750, "formula2");
		tabellaFormule.put((String) "SM15B"+_740, "formula2");
		tabellaFormule.put((String) "SM15B"+_750, "formula2");
		tabellaFormule.put((String) "SM22A"+_740, "formula2");
		tabellaFormule.put((String) "SM22A"+_750, "formula2");
		tabellaFormule.put((String) "SM22B"+_740, "formula2");
		tabellaFormule.put((String) "SM22B"+_750, "formula2");
		tabellaFormule.put((String) "SM22C"+_740, "formula2");
		tabellaFormule.put((String) "SM22C"+_750, "formula2");
		tabellaFormule.put((String) "SM24U"+_740, "formula2");
		tabellaFormule.put((String) "SM24U"+_750, "formula2");
		tabellaFormule.put((String) "SM28U"+_740, "formula2");
		tabellaFormule.put((String) "SM28U"+_750, "formula2");
		tabellaFormule.put((String) "SM29U"+_740, "formula2");
		tabellaFormule.put((String) "SM29U"+_750, "formula2");
		tabellaFormule.put((String) "SM31U"+_740, "formula2");
		tabellaFormule.put((String) "SM31U"+_750, "formula2");
		tabellaFormule.put((String) "SM32U"+_740, "formula2");
		tabellaFormule.put((String) "SM32U"+_750, "formula2");
		tabellaFormule.put((String) "SM35U"+_740, "formula2");
		tabellaFormule.put((String) "SM35U"+_750, "formula2");
		tabellaFormule.put((String) "SM36U"+_740, "formula2");
		tabellaFormule.put((String) "SM36U"+_750, "formula2");
		// f3: Ricavi / Giacenza di magazzino
		tabellaFormule.put((String) "SD04A"+_740, "formula3");
		tabellaFormule.put((String) "SD04A"+_750, "formula3");
		tabellaFormule.put((String) "SD04E"+_740, "formula3");
		tabellaFormule.put((String) "SD04E"+_750, "formula3");
		tabellaFormule.put((String) "SD08U"+_740, "formula3");
		tabellaFormule.put((String) "SD08U"+_750, "formula3");
		tabellaFormule.put((String) "SD09A"+_740, "formula3");
		tabellaFormule.put((String) "SD09A"+_750, "formula3");
		tabellaFormule.put((String) "SD09B"+_740, "formula3");
		tabellaFormule.put((String) "SD09B"+_750, "formula3");
		tabellaFormule.put((String) "SD12U"+_740, "formula3");
		tabellaFormule.put((String) "SD12U"+_750, "formula3");
		tabellaFormule.put((String) "SD10A"+_740, "formula3");
		tabellaFormule.put((String) "SD10A"+_750, "formula3");
		tabellaFormule.put((String) "SD10B"+_740, "formula3");
		tabellaFormule.put((String) "SD10B"+_750, "formula3");
		tabellaFormule.put((String) "SD06U"+_740, "formula3");
		tabellaFormule.put((String) "SD06U"+_750, "formula3");
		tabellaFormule.put((String) "SD07A"+_740, "formula3");
		tabellaFormule.put((String) "SD07A"+_750, "formula3");
		tabellaFormule.put((String) "SD07B"+_740, "formula3");
		tabellaFormule.put((String) "SD07B"+_750, "formula3");
		tabellaFormule.put((String) "SD07C"+_740, "formula3");
		tabellaFormule.put((String) "SD07C"+_750, "formula3");
		tabellaFormule.put((String) "SD07D"+_740, "formula3");
		tabellaFormule.put((String) "SD07D"+_750, "formula3");
		tabellaFormule.put((String) "SD07E"+_740, "formula3");
		tabellaFormule.put((String) "SD07E"+_750, "formula3");
		tabellaFormule.put((String) "SD07F"+_740, "formula3");
		tabellaFormule.put((String) "SD07F"+_750, "formula3");
		tabellaFormule.put((String) "SD07G"+_740, "formula3");
		tabellaFormule.put((String) "SD07G"+_750, "formula3");
		tabellaFormule.put((String) "SD09C"+_740, "formula3");
		tabellaFormule.put((String) "SD09C"+_750, "formula3");
		tabellaFormule.put((String) "SD09D"+_740, "formula3");
		tabellaFormule.put((String) "SD09D"+_750, "formula3");
		tabellaFormule.put((String) "SD09E"+_740, "formula3");
		tabellaFormule.put((String) "SD09E"+_750, "formula3");
		// f2: < Costo del Venduto>/<Giacenza di magazzino (fine periodo)>
		tabellaFormule.put((String) "SM05A"+_740, "formula2");
		// These codes come after the formula3 group yet map to formula2 again. The order of the
		// put calls has no effect; only the key and the value string matter.
		tabellaFormule.put((String) "SM05A"+_750, "formula2");
		tabellaFormule.put((String) "SM05B"+_740, "formula2");
		tabellaFormule.put((String) "SM05B"+_750, "formula2");
		tabellaFormule.put((String) "SM03A"+_740, "formula2");
		tabellaFormule.put((String) "SM03A"+_750, "formula2");
		tabellaFormule.put((String) "SM03B"+_740, "formula2");
		tabellaFormule.put((String) "SM03B"+_750, "formula2");
		tabellaFormule.put((String) "SM03C"+_740, "formula2");
		tabellaFormule.put((String) "SM03C"+_750, "formula2");
		tabellaFormule.put((String) "SM03D"+_740, "formula2");
		tabellaFormule.put((String) "SM03D"+_750, "formula2");
		// f1: <Costo del Venduto> / <Giacenza di magazzino (fine periodo)>
		tabellaFormule.put((String) "SD24A"+_740, "formula1");
		// SD24A maps to formula1, whose numerator is getCvProd_1() rather than the getCv_1() that
		// formula2 uses.
		tabellaFormule.put((String) "SD24A"+_750, "formula1");
		// f4: (<Costo del Venduto> - D03801)/<Giacenza di magazzino (fine periodo)>
		tabellaFormule.put((String) "SM04U"+_740, "formula4");
		// SM04U maps to formula4, which subtracts the declaration field D03801 from getCv_1()
		// before dividing by getGm().
		tabellaFormule.put((String) "SM04U"+_750, "formula4");
		// f2: <Costo del venduto> / <Giacenza di magazzino>
		tabellaFormule.put((String) "SM12U"+_740, "formula2");
		tabellaFormule.put((String) "SM12U"+_750, "formula2");
		tabellaFormule.put((String) "SM11B"+_740, "formula2");
		tabellaFormule.put((String) "SM11B"+_750, "formula2");
		tabellaFormule.put((String) "SM19U"+_740, "formula2");
		tabellaFormule.put((String) "SM19U"+_750, "formula2");
		tabellaFormule.put((String) "SM20U"+_740, "formula2");
		tabellaFormule.put((String) "SM20U"+_750, "formula2");
		tabellaFormule.put((String) "SM25B"+_740, "formula2");
		tabellaFormule.put((String) "SM25B"+_750, "formula2");
		tabellaFormule.put((String) "SM25A"+_740, "formula2");
		tabellaFormule.put((String) "SM25A"+_750, "formula2");
		tabellaFormule.put((String) "SM37U"+_740, "formula2");
		tabellaFormule.put((String) "SM37U"+_750, "formula2");
		tabellaFormule.put((String) "SM23U"+_740, "formula2");
		tabellaFormule.put((String) "SM23U"+_750, "formula2");
		tabellaFormule.put((String) "SD17U"+_740, "formula2");
		tabellaFormule.put((String) "SD17U"+_750, "formula2");
		tabellaFormule.put((String) "SM39U"+_740, "formula2");
		tabellaFormule.put((String) "SM39U"+_750, "formula2");
		// f1: <Costo del venduto>/ <Giacenza magazzino (fine periodo)>
		tabellaFormule.put((String) "SG76U"+_740, "formula1");
		tabellaFormule.put((String) "SG76U"+_750, "formula1");
		tabellaFormule.put((String) "SG85U"+_740, "formula1");
		tabellaFormule.put((String) "SG85U"+_750, "formula1");
		// f2: <Costo del Venduto> / <Giacenza di magazzino>
		tabellaFormule.put((String) "SM34U"+_740, "formula2");
		tabellaFormule.put((String) "SM34U"+_750, "formula2");
		tabellaFormule.put((String) "SM33U"+_740, "formula2");
		tabellaFormule.put((String) "SM33U"+_750, "formula2");
		tabellaFormule.put((String) "SM42U"+_740, "formula2");
		tabellaFormule.put((String) "SM42U"+_750, "formula2");
		tabellaFormule.put((String) "SM43U"+_740, "formula2");
		tabellaFormule.put((String) "SM43U"+_750, "formula2");
		tabellaFormule.put((String) "SM44U"+_740, "formula2");
		tabellaFormule.put((String) "SM44U"+_750, "formula2");
		tabellaFormule.put((String) "SM45U"+_740, "formula2");
		tabellaFormule.put((String) "SM45U"+_750, "formula2");
		tabellaFormule.put((String) "SM46U"+_740, "formula2");
		tabellaFormule.put((String) "SM46U"+_750, "formula2");
		tabellaFormule.put((String) "SM48U"+_740, "formula2");
		tabellaFormule.put((String) "SM48U"+_750, "formula2");
		tabellaFormule.put((String) "SM82U"+_740, "formula2");
		tabellaFormule.put((String) "SM82U"+_750, "formula2");
		tabellaFormule.put((String) "SM83U"+_740, "formula2");
		tabellaFormule.put((String) "SM83U"+_750, "formula2");
		tabellaFormule.put((String) "SM86U"+_740, "formula2");
		tabellaFormule.put((String) "SM86U"+_750, "formula2");
		tabellaFormule.put((String) "SM41U"+_740, "formula2");
		tabellaFormule.put((String) "SM41U"+_750, "formula2");
		tabellaFormule.put((String) "SM84U"+_740, "formula2");
		tabellaFormule.put((String) "SM84U"+_750, "formula2");
		tabellaFormule.put((String) "SM47U"+_740, "formula2");
		tabellaFormule.put((String) "SM47U"+_750, "formula2");
		// f1: < Costo del venduto>/<Giacenza magazzino>
		tabellaFormule.put((String) "SD45U"+_740, "formula1");
		tabellaFormule.put((String) "SD45U"+_750, "formula1");
		// f2: <Costo del venduto> / <Giacenza di magazzino>
		tabellaFormule.put((String) "TM05U"+_740, "formula2");
		tabellaFormule.put((String) "TM05U"+_750, "formula2");
		tabellaFormule.put((String) "TM09A"+_740, "formula2");
		tabellaFormule.put((String) "TM09A"+_750, "formula2");
		tabellaFormule.put((String) "TM09B"+_740, "formula2");
		tabellaFormule.put((String) "TM09B"+_750, "formula2");
		tabellaFormule.put((String) "TM10U"+_740, "formula2");
		tabellaFormule.put((String) "TM10U"+_750, "formula2");
		tabellaFormule.put((String) "TM29U"+_740, "formula2");
		tabellaFormule.put((String) "TM29U"+_750, "formula2");
		tabellaFormule.put((String) "TM07U"+_740, "formula2");
		tabellaFormule.put((String) "TM07U"+_750, "formula2");
		tabellaFormule.put((String) "TM06B"+_740, "formula2");
		tabellaFormule.put((String) "TM06B"+_750, "formula2");
		tabellaFormule.put((String) "TM06A"+_740, "formula2");
		tabellaFormule.put((String) "TM06A"+_750, "formula2");
		tabellaFormule.put((String) "TM16U"+_740, "formula2");
		tabellaFormule.put((String) "TM16U"+_750, "formula2");
		tabellaFormule.put((String) "TM20U"+_740, "formula2");
		tabellaFormule.put((String) "TM20U"+_750, "formula2");
		tabellaFormule.put((String) "TM28U"+_740, "formula2");
		tabellaFormule.put((String) "TM28U"+_750, "formula2");
		tabellaFormule.put((String) "TM03A"+_740, "formula2");
		tabellaFormule.put((String) "TM03A"+_750, "formula2");
		tabellaFormule.put((String) "TM03B"+_740, "formula2");
		tabellaFormule.put((String) "TM03B"+_750, "formula2");
		tabellaFormule.put((String) "TM03C"+_740, "formula2");
		tabellaFormule.put((String) "TM03C"+_750, "formula2");
		tabellaFormule.put((String) "TM03D"+_740, "formula2");
		tabellaFormule.put((String) "TM03D"+_750, "formula2");
		// Within this group, TG36U and TG37U map to formula5, whose numerator is getCvProd2005(),
		// rather than to formula2 like the codes around them.
		tabellaFormule.put((String) "TG36U"+_740, "formula5");
		tabellaFormule.put((String) "TG36U"+_750, "formula5");
		tabellaFormule.put((String) "TG37U"+_740, "formula5");
		tabellaFormule.put((String) "TG37U"+_750, "formula5");
		tabellaFormule.put((String) "TM15A"+_740, "formula2");
		tabellaFormule.put((String) "TM15A"+_750, "formula2");
		// TM04U maps to formula6, which subtracts the field D05401 from getCv_1() before the
		// division.
		tabellaFormule.put((String) "TM04U"+_740, "formula6");
		tabellaFormule.put((String) "TM04U"+_750, "formula6");
		tabellaFormule.put((String) "TM17U"+_740, "formula2");
		tabellaFormule.put((String) "TM17U"+_750, "formula2");
		tabellaFormule.put((String) "TM35U"+_740, "formula2");
		tabellaFormule.put((String) "TM35U"+_750, "formula2");
		tabellaFormule.put((String) "TM37U"+_740, "formula2");
		tabellaFormule.put((String) "TM37U"+_750, "formula2");
		tabellaFormule.put((String) "TM25B"+_740, "formula2");
		tabellaFormule.put((String) "TM25B"+_750, "formula2");
		tabellaFormule.put((String) "TM22C"+_740, "formula2");
		tabellaFormule.put((String) "TM22C"+_750, "formula2");
		tabellaFormule.put((String) "TM15B"+_740, "formula2");
		tabellaFormule.put((String) "TM15B"+_750, "formula2");
		tabellaFormule.put((String) "TM11U"+_740, "formula2");
		tabellaFormule.put((String) "TM11U"+_750, "formula2");
		tabellaFormule.put((String) "TM12U"+_740, "formula2");
		tabellaFormule.put((String) "TM12U"+_750, "formula2");
		tabellaFormule.put((String) "TM25A"+_740, "formula2");
		tabellaFormule.put((String) "TM25A"+_750, "formula2");
		tabellaFormule.put((String) "TM22B"+_740, "formula2");
		tabellaFormule.put((String) "TM22B"+_750, "formula2");
		tabellaFormule.put((String) "TM32U"+_740, "formula2");
		tabellaFormule.put((String) "TM32U"+_750, "formula2");
		tabellaFormule.put((String) "TM36U"+_740, "formula2");
		tabellaFormule.put((String) "TM36U"+_750, "formula2");
		tabellaFormule.put((String) "TM22A"+_740, "formula2");
		tabellaFormule.put((String) "TM22A"+_750, "formula2");
		// TM25B was already put above with the same value. Hashtable.put replaces the earlier
		// entry, so the table still holds one TM25B mapping per suffix, pointing to formula2.
		tabellaFormule.put((String) "TM25B"+_740, "formula2");
		tabellaFormule.put((String) "TM25B"+_750, "formula2");
	} // fine di caricaTabella

	/**
	* Calcola il valore dell'indice utilizzando la formula
	* <code>CostoProduzione1 / Giacenza di Magazzino</code>.
	* @throws Exception
	*/
	protected void formula1() throws Exception {
		try {
			// With floating-point division, a zero getGm() gives Infinity (500 / 0) or NaN (0 / 0)
			// instead of an exception. The check below sends both of those results into the same
			// catch path.
			valoreCalcolato = getCvProd_1() / getGm();

			// Throwing here routes non-finite results into the catch block, so they are flagged
			// through calcolabile as well as coerente. The range test alone would not set
			// calcolabile.
			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
				throw new ArithmeticException();

			// A negative ratio, such as -300 / 150 = -2.0, sets segno but keeps the value; the
			// range test below may flag it as well.
			if (valoreCalcolato < 0)
				segno = 1;

			// min and max are inherited bounds, and the comparisons are strict, so a value equal
			// to either bound passes. For example, with min 1 and max 10, 2.5 passes while 12 sets
			// coerente to 1.
			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// The fallback stores 0 and sets both calcolabile and coerente to 1, so a caller
			// cannot mistake this 0 for a real ratio of zero.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	} // fine di formula1

	/**
	* Calcola il valore dell'indice utilizzando la formula
	* <code>CostodelVenduto / Giacenza Magazzino</code>.
	* @throws Exception
	*/
	protected void formula2() throws Exception {
		try {
			// This follows the same steps as formula1, with getCv_1() as the numerator; for
			// example, 800 / 200 gives 4.0.
			valoreCalcolato = getCv_1() / getGm();

			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			// segno is set only on the success path, so a non-finite result leaves segno at
			// whatever value it held before this call.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	} // fine di formula2

	/**
	* Calcola il valore dell'indice utilizzando la formula
	* <code>Ricavi / Giacenza Magazzino</code>.
	* @throws Exception
	*/
	protected void formula3() throws Exception {
		try {
			// The checks are the same, with getRicavi() as the numerator; for example, revenue
			// 1200 over stock 300 gives 4.0.
			valoreCalcolato = getRicavi() / getGm();

			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	} // fine di formula3

	/**
	* Calcola il valore dell'indice utilizzando la formula
	* <code>(Costo del Venduto - D03801) / Giacenza Magazzino</code>.
	* @throws Exception
	*/
	protected void formula4() throws Exception {
		try {
			// getDoubleValue("D03801") is subtracted before the division. With getCv_1() = 1000,
			// D03801 = 200 and getGm() = 400, the result is (1000 - 200) / 400 = 2.0. If the
			// subtraction goes below zero, the index is negative and segno is set.
			valoreCalcolato = (getCv_1() - getDoubleValue("D03801")) / getGm();

			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	} // fine di formula4

	/**
	* Calcola il valore dell'indice utilizzando la formula
	* <code>CostoProduzione2005 / Giacenza Magazzino</code>.
	* @throws Exception
	*/
	protected void formula5() throws Exception {
		try {
			// The checks are the same, with getCvProd2005() as the numerator.
			valoreCalcolato = getCvProd2005() / getGm();

			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	} // fine di formula5

	/**
	* Calcola il valore dell'indice utilizzando la formula
	* <code>(Costo del Venduto - D05401) / Giacenza Magazzino</code>.
	* @throws Exception
	*/
	protected void formula6() throws Exception {
		try {
			// This works like formula4 but subtracts D05401. With getCv_1() = 900, D05401 = 300
			// and getGm() = 200, the result is (900 - 300) / 200 = 3.0.
			valoreCalcolato = (getCv_1() - getDoubleValue("D05401")) / getGm();

			if ((Double.isNaN(valoreCalcolato)) || (Double.isInfinite(valoreCalcolato)))
				throw new ArithmeticException();

			if (valoreCalcolato < 0)
				segno = 1;

			if (valoreCalcolato < min || valoreCalcolato > max)
				coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	} // fine di formula6

	/**
	* Getter della descrizione dell'indice.
	* @return Descrizione dell'Indice ("Rotazione di magazzino").
	*/
	public String getDescrizione() {
		// The label is fixed and does not depend on which formula the constructor chose.
		return "Rotazione di magazzino";
	} // fine di getDescrizione

} // fine della classe
