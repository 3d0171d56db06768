/*
 * Computes one ratio index by picking a formula from the study code and the declaration model,
 * then running it through reflection, all inside the constructor. The constructor fills a table
 * that maps each study code joined to `_740` or `_750` onto the name of one of five formula
 * methods. It then invokes the named method on this object. Each formula divides `getRicavi()` by
 * a divisor from inherited getters and records the outcome in inherited fields: `valoreCalcolato`,
 * `segno`, `coerente` and `calcolabile`. Lookup or invocation failures are logged and not
 * rethrown.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

/**
 * Does all of its work during construction, so the inherited result fields already hold the
 * outcome once `new Ricarico(calcolo)` returns.
 */
public class Ricarico extends Indice {
	
	/**
	 * Maps the study code joined to `modelloDichiarazione` onto a formula method name. Every value
	 * must exactly match the name of a no-argument method declared in this class, because the
	 * constructor looks the method up by that string.
	 */
	private Hashtable tabellaFormule = new Hashtable();
	
	/**
	 * Sets up the `Indice` base first and then fills the table. It then resolves and invokes the
	 * formula. The method is found with `getDeclaredMethod`, which sees only methods declared
	 * directly on the runtime class.
	 */
	public Ricarico(Calcolo calcolo) {
		super(calcolo);
		// Must run before the lookup below, or `get` finds nothing for every key.
		caricaTabellaFormule();
		try {
			// toString() of a Class is "class <name>", so skip the prefix to get the name
			Class.forName(getClass().toString().substring(6))
				.getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio() 
					+ modelloDichiarazione)).invoke(this);
		} catch (Exception e) {
			// This catch covers several failures. An unknown code gives a null name, and
			// `getDeclaredMethod(null)` throws `NullPointerException`. A name without a matching
			// method throws `NoSuchMethodException`. A formula that throws is wrapped in
			// `InvocationTargetException`. In every case the exception is logged and the result
			// fields keep whatever `Indice` left in them.
			MetodiUtili.logEccezioni(e);
		}
	}
	
	/**
	 * Registers each study code twice, once with the `_740` suffix and once with `_750`. A code
	 * whose two models share a formula therefore needs two entries. A code missing from here
	 * reaches no formula at all.
	 */
	private void caricaTabellaFormule() {
		// Codes mapped to `formula1` divide by `getCv_1()` alone.
		tabellaFormule.put("SD01A" + _740, "formula1");
		tabellaFormule.put("SD01A" + _750, "formula1");
		tabellaFormule.put("SD01B" + _740, "formula1");
		tabellaFormule.put("SD01B" + _750, "formula1");
		tabellaFormule.put("SD02U" + _740, "formula1");
		tabellaFormule.put("SD02U" + _750, "formula1");
		tabellaFormule.put("SD12U" + _740, "formula1");
		tabellaFormule.put("SD12U" + _750, "formula1");
		tabellaFormule.put("SM01U" + _740, "formula1");
		tabellaFormule.put("SM01U" + _750, "formula1");
		tabellaFormule.put("SM02U" + _740, "formula1");
		tabellaFormule.put("SM02U" + _750, "formula1");
		tabellaFormule.put("SM03A" + _740, "formula1");
		tabellaFormule.put("SM03A" + _750, "formula1");
		tabellaFormule.put("SM03B" + _740, "formula1");
		tabellaFormule.put("SM03B" + _750, "formula1");
		tabellaFormule.put("SM03C" + _740, "formula1");
		tabellaFormule.put("SM03C" + _750, "formula1");
		tabellaFormule.put("SM03D" + _740, "formula1");
		tabellaFormule.put("SM03D" + _750, "formula1");
		tabellaFormule.put("SM05A" + _740, "formula1");
		tabellaFormule.put("SM05A" + _750, "formula1");
		tabellaFormule.put("SM05B" + _740, "formula1");
		tabellaFormule.put("SM05B" + _750, "formula1");
		tabellaFormule.put("SM06A" + _740, "formula1");
		tabellaFormule.put("SM06A" + _750, "formula1");
		tabellaFormule.put("SM06B" + _740, "formula1");
		tabellaFormule.put("SM06B" + _750, "formula1");
		tabellaFormule.put("SM06C" + _740, "formula1");
		tabellaFormule.put("SM06C" + _750, "formula1");
		tabellaFormule.put("SM07U" + _740, "formula1");
		tabellaFormule.put("SM07U" + _750, "formula1");
		tabellaFormule.put("SM08A" + _740, "formula1");
		tabellaFormule.put("SM08A" + _750, "formula1");
		tabellaFormule.put("SM08B" + _740, "formula1");
		tabellaFormule.put("SM08B" + _750, "formula1");
		tabellaFormule.put("SM09A" + _740, "formula1");
		tabellaFormule.put("SM09A" + _750, "formula1");
		tabellaFormule.put("SM09B" + _740, "formula1");
		tabellaFormule.put("SM09B" + _750, "formula1");
		tabellaFormule.put("SM10U" + _740, "formula1");
		tabellaFormule.put("SM10U" + _750, "formula1");
		tabellaFormule.put("SM11A" + _740, "formula1");
		tabellaFormule.put("SM11A" + _750, "formula1");
		tabellaFormule.put("SM14U" + _740, "formula1");
		tabellaFormule.put("SM14U" + _750, "formula1");
		tabellaFormule.put("SM15A" + _740, "formula1");
		tabellaFormule.put("SM15A" + _750, "formula1");
		tabellaFormule.put("SM15B" + _740, "formula1");
		tabellaFormule.put("SM15B" + _750, "formula1");
		tabellaFormule.put("SM16U" + _740, "formula1");
		tabellaFormule.put("SM16U" + _750, "formula1");
		tabellaFormule.put("SM27B" + _740, "formula1");
		tabellaFormule.put("SM27B" + _750, "formula1");
		tabellaFormule.put("SM27C" + _740, "formula1");
		tabellaFormule.put("SM27C" + _750, "formula1");
		tabellaFormule.put("SM28U" + _740, "formula1");
		tabellaFormule.put("SM28U" + _750, "formula1");
		tabellaFormule.put("SM29U" + _740, "formula1");
		tabellaFormule.put("SM29U" + _750, "formula1");
		tabellaFormule.put("SM30U" + _740, "formula1");
		tabellaFormule.put("SM30U" + _750, "formula1");
		tabellaFormule.put("SM32U" + _740, "formula1");
		tabellaFormule.put("SM32U" + _750, "formula1");
		tabellaFormule.put("SM35U" + _740, "formula1");
		tabellaFormule.put("SM35U" + _750, "formula1");

		// These codes use `formula2`, which divides by `getCvProd_1()` instead.
		tabellaFormule.put("SG35U" + _740, "formula2");
		tabellaFormule.put("SG35U" + _750, "formula2");
		tabellaFormule.put("SG36U" + _740, "formula2");
		tabellaFormule.put("SG36U" + _750, "formula2");
		tabellaFormule.put("SG37U" + _740, "formula2");
		tabellaFormule.put("SG37U" + _750, "formula2");
		tabellaFormule.put("SG62U" + _740, "formula2");
		tabellaFormule.put("SG62U" + _750, "formula2");
		tabellaFormule.put("SG63U" + _740, "formula2");
		tabellaFormule.put("SG63U" + _750, "formula2");
		tabellaFormule.put("SG64U" + _740, "formula2");
		tabellaFormule.put("SG64U" + _750, "formula2");
		
		tabellaFormule.put("SM21A" + _740, "formula1");
		tabellaFormule.put("SM21A" + _750, "formula1");
		tabellaFormule.put("SM25A" + _740, "formula1");
		tabellaFormule.put("SM25A" + _750, "formula1");
		tabellaFormule.put("SM25B" + _740, "formula1");
		tabellaFormule.put("SM25B" + _750, "formula1");
		tabellaFormule.put("SM21F" + _740, "formula1");
		tabellaFormule.put("SM21F" + _750, "formula1");
		tabellaFormule.put("SM21E" + _740, "formula1");
		tabellaFormule.put("SM21E" + _750, "formula1");
		tabellaFormule.put("SM21D" + _740, "formula1");
		tabellaFormule.put("SM21D" + _750, "formula1");
		tabellaFormule.put("SM21C" + _740, "formula1");
		tabellaFormule.put("SM21C" + _750, "formula1");
		tabellaFormule.put("SM21B" + _740, "formula1");
		tabellaFormule.put("SM21B" + _750, "formula1");
		tabellaFormule.put("SM26U" + _740, "formula1");
		tabellaFormule.put("SM26U" + _750, "formula1");
		tabellaFormule.put("SM20U" + _740, "formula1");
		tabellaFormule.put("SM20U" + _750, "formula1");
		tabellaFormule.put("SM19U" + _740, "formula1");
		tabellaFormule.put("SM19U" + _750, "formula1");
		tabellaFormule.put("SM18A" + _740, "formula1");
		tabellaFormule.put("SM18A" + _750, "formula1");
		tabellaFormule.put("SM17U" + _740, "formula1");
		tabellaFormule.put("SM17U" + _750, "formula1");
		tabellaFormule.put("SM12U" + _740, "formula1");
		tabellaFormule.put("SM12U" + _750, "formula1");

		// `SM04U` is the only code mapped to `formula3`. That formula subtracts field `D03801`
		// from `getCv_1()` before dividing.
		tabellaFormule.put("SM04U" + _740, "formula3");
		tabellaFormule.put("SM04U" + _750, "formula3");

		// `SD24A` belongs to the `formula2` group even though it is listed apart from the other
		// codes using that formula.
		tabellaFormule.put("SD24A" + _740, "formula2");
		tabellaFormule.put("SD24A" + _750, "formula2");
		
		tabellaFormule.put("SM27A" + _740, "formula1");
		tabellaFormule.put("SM27A" + _750, "formula1");
		tabellaFormule.put("SM40A" + _740, "formula1");
		tabellaFormule.put("SM40A" + _750, "formula1");
		tabellaFormule.put("SM39U" + _740, "formula1");
		tabellaFormule.put("SM39U" + _750, "formula1");
		tabellaFormule.put("SG76U" + _740, "formula2");
		tabellaFormule.put("SG76U" + _750, "formula2");
		tabellaFormule.put("SM40B" + _740, "formula1");
		tabellaFormule.put("SM40B" + _750, "formula1");
		tabellaFormule.put("SM42U" + _740, "formula1");
		tabellaFormule.put("SM42U" + _750, "formula1");
		tabellaFormule.put("SM43U" + _740, "formula1");
		tabellaFormule.put("SM43U" + _750, "formula1");
		tabellaFormule.put("SM44U" + _740, "formula1");
		tabellaFormule.put("SM44U" + _750, "formula1");
		tabellaFormule.put("SM45U" + _740, "formula1");
		tabellaFormule.put("SM45U" + _750, "formula1");
		tabellaFormule.put("SM48U" + _740, "formula1");
		tabellaFormule.put("SM48U" + _750, "formula1");
		tabellaFormule.put("SM86U" + _740, "formula1");
		tabellaFormule.put("SM86U" + _750, "formula1");
		tabellaFormule.put("SM47U" + _740, "formula1");
		tabellaFormule.put("SM47U" + _750, "formula1");


		tabellaFormule.put("TM01U" + _740, "formula1");
		tabellaFormule.put("TM01U" + _750, "formula1");
		tabellaFormule.put("TD12U" + _740, "formula2");
		tabellaFormule.put("TD12U" + _750, "formula2");
		tabellaFormule.put("TM02U" + _740, "formula1");
		tabellaFormule.put("TM02U" + _750, "formula1");
		tabellaFormule.put("TM05U" + _740, "formula1");
		tabellaFormule.put("TM05U" + _750, "formula1");
		tabellaFormule.put("TM09A" + _740, "formula1");
		tabellaFormule.put("TM09A" + _750, "formula1");
		// `TD01U`, `TD02U`, `TG36U` and `TG37U` are the codes sent to `formula4`, which divides by
		// `getCvProd2005()`.
		tabellaFormule.put("TD01U" + _740, "formula4");
		tabellaFormule.put("TD01U" + _750, "formula4");
		tabellaFormule.put("TD02U" + _740, "formula4");
		tabellaFormule.put("TD02U" + _750, "formula4");
		tabellaFormule.put("TM09B" + _740, "formula1");
		tabellaFormule.put("TM09B" + _750, "formula1");
		tabellaFormule.put("TM10U" + _740, "formula1");
		tabellaFormule.put("TM10U" + _750, "formula1");
		tabellaFormule.put("TM29U" + _740, "formula1");
		tabellaFormule.put("TM29U" + _750, "formula1");
		tabellaFormule.put("TM07U" + _740, "formula1");
		tabellaFormule.put("TM07U" + _750, "formula1");
		tabellaFormule.put("TM06A" + _740, "formula1");
		tabellaFormule.put("TM06A" + _750, "formula1");
		tabellaFormule.put("TM06B" + _740, "formula1");
		tabellaFormule.put("TM06B" + _750, "formula1");
		tabellaFormule.put("TM16U" + _740, "formula1");
		tabellaFormule.put("TM16U" + _750, "formula1");
		tabellaFormule.put("TM19U" + _740, "formula1");
		tabellaFormule.put("TM19U" + _750, "formula1");
		tabellaFormule.put("TM20U" + _740, "formula1");
		tabellaFormule.put("TM20U" + _750, "formula1");
		tabellaFormule.put("TM27A" + _740, "formula1");
		tabellaFormule.put("TM27A" + _750, "formula1");
		tabellaFormule.put("TM27B" + _740, "formula1");
		tabellaFormule.put("TM27B" + _750, "formula1");
		tabellaFormule.put("TM28U" + _740, "formula1");
		tabellaFormule.put("TM28U" + _750, "formula1");
		tabellaFormule.put("TM03A" + _740, "formula1");
		tabellaFormule.put("TM03A" + _750, "formula1");
		tabellaFormule.put("TM03B" + _740, "formula1");
		tabellaFormule.put("TM03B" + _750, "formula1");
		tabellaFormule.put("TM03C" + _740, "formula1");
		tabellaFormule.put("TM03C" + _750, "formula1");
		tabellaFormule.put("TM03D" + _740, "formula1");
		tabellaFormule.put("TM03D" + _750, "formula1");
		tabellaFormule.put("TG36U" + _740, "formula4");
		tabellaFormule.put("TG36U" + _750, "formula4");
		tabellaFormule.put("TG37U" + _740, "formula4");
		tabellaFormule.put("TG37U" + _750, "formula4");
		tabellaFormule.put("TM15A" + _740, "formula1");
		tabellaFormule.put("TM15A" + _750, "formula1");
		tabellaFormule.put("TM08U" + _740, "formula1");
		tabellaFormule.put("TM08U" + _750, "formula1");
		tabellaFormule.put("TM40A" + _740, "formula1");
		tabellaFormule.put("TM40A" + _750, "formula1");
		// `TM04U` is the only code mapped to `formula5`. It subtracts field `D05401` from
		// `getCv_1()` before dividing.
		tabellaFormule.put("TM04U" + _740, "formula5");
		tabellaFormule.put("TM04U" + _750, "formula5");
		tabellaFormule.put("TM17U" + _740, "formula1");
		tabellaFormule.put("TM17U" + _750, "formula1");
		tabellaFormule.put("TM30U" + _740, "formula1");
		tabellaFormule.put("TM30U" + _750, "formula1");
		tabellaFormule.put("TM35U" + _740, "formula1");
		tabellaFormule.put("TM35U" + _750, "formula1");
		tabellaFormule.put("TM21B" + _740, "formula1");
		tabellaFormule.put("TM21B" + _750, "formula1");
		tabellaFormule.put("TM18B" + _740, "formula1");
		tabellaFormule.put("TM18B" + _750, "formula1");
		tabellaFormule.put("TM15B" + _740, "formula1");
		tabellaFormule.put("TM15B" + _750, "formula1");
		tabellaFormule.put("TM11U" + _740, "formula1");
		tabellaFormule.put("TM11U" + _750, "formula1");
		tabellaFormule.put("TM12U" + _740, "formula1");
		tabellaFormule.put("TM12U" + _750, "formula1");
		tabellaFormule.put("TM32U" + _740, "formula1");
		tabellaFormule.put("TM32U" + _750, "formula1");
		tabellaFormule.put("TM21A" + _740, "formula1");
		tabellaFormule.put("TM21A" + _750, "formula1");
		// `TM21B` was already put above with the same value. `Hashtable.put` replaces the earlier
		// entry, so the map is unchanged.
		tabellaFormule.put("TM21B" + _740, "formula1");
		tabellaFormule.put("TM21B" + _750, "formula1");
		tabellaFormule.put("TM21C" + _740, "formula1");
		tabellaFormule.put("TM21C" + _750, "formula1");
		tabellaFormule.put("TM21D" + _740, "formula1");
		tabellaFormule.put("TM21D" + _750, "formula1");
		tabellaFormule.put("TM21E" + _740, "formula1");
		tabellaFormule.put("TM21E" + _750, "formula1");
	}
	
	/**
	 * Computes `getRicavi() / getCv_1()`. It is invoked only by name through the table, so
	 * renaming it means updating every `"formula1"` string.
	 */
	protected void formula1() throws Exception {
		try {
			// Division of doubles never throws on a zero divisor. For example, 150000 / 0 gives
			// Infinity and 0 / 0 gives NaN, which is why the next line checks for them.
			valoreCalcolato = getRicavi() / getCv_1();
			// Turns a NaN or infinite result into an `ArithmeticException` so that it reaches the
			// shared catch below. A negative but finite result, such as -1000 / 500 = -2, sets
			// `segno`.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			else if (valoreCalcolato < 0)
				segno = 1;
			// Runs even when `segno` was set. With `min` 1.0 and `max` 2.0, the example 150000 /
			// 100000 = 1.5 leaves `coerente` alone, while -2 sets it to 1.
			if (valoreCalcolato < min || valoreCalcolato > max)
			coerente = 1;
		}
		catch (ArithmeticException e) {
			// The not-computable case resets the value to 0 and raises both `calcolabile` and
			// `coerente`. Callers can then tell a failed division from a real ratio of 0.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	
	}
	
	/**
	 * Follows the same steps and flags as `formula1`, but divides by `getCvProd_1()`.
	 */
	protected void formula2() throws Exception {
		try {
			// A zero `getCvProd_1()` yields Infinity or NaN, and the check below routes that to
			// the catch.
			valoreCalcolato = getRicavi() / getCvProd_1();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			else if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
			coerente = 1;
		}
		catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	
	}
	
	/**
	 * Follows the same steps and flags as `formula1`, but with `D03801` subtracted from the
	 * divisor.
	 */
	protected void formula3() throws Exception {
		try {
			// The divisor can be zero even when `getCv_1()` is not. For example, with `getCv_1()`
			// at 80000 and `D03801` at 80000 it is 0, so the result is Infinity or NaN and the
			// catch marks the index not computable. If `D03801` exceeds `getCv_1()`, the divisor
			// turns negative and a positive numerator sets `segno`.
			valoreCalcolato = getRicavi() / (getCv_1() - getDoubleValue("D03801"));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			else if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
			coerente = 1;
		}
		catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Follows the same steps and flags as `formula1`, but divides by `getCvProd2005()`.
	 */
	protected void formula4() throws Exception {
		try {
			// A zero `getCvProd2005()` is handled like any other zero divisor, through the NaN and
			// Infinity check below.
			valoreCalcolato = getRicavi() / getCvProd2005();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			else if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
			coerente = 1;
		}
		catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}	
	}
	
	/**
	 * Follows the same steps and flags as `formula3`, but subtracts field `D05401` instead of
	 * `D03801`.
	 */
	protected void formula5() throws Exception {
		try {
			// With `getCv_1()` at 50000 and `D05401` at 20000, the divisor is 30000. A
			// `getRicavi()` of 60000 then gives 2.0, before the `min` and `max` check.
			valoreCalcolato = getRicavi() / (getCv_1() - getDoubleValue("D05401"));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato))
				throw new ArithmeticException();
			else if (valoreCalcolato < 0)
				segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max)
			coerente = 1;
		}
		catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Supplies the fixed label that `Indice` exposes for this index, whichever formula ran.
	 */
	@Override
	public String getDescrizione() {
		return "Ricarico";
	}
}
