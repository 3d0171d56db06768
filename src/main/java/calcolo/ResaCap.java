/*
 * Computes a capital-yield ratio for one study. The constructor fills a table that maps each study
 * code, suffixed with the _740 or _750 model constant, to the name of one of seven formula
 * methods, then looks that name up by reflection and invokes it once on this object. Each formula
 * divides a figure from getRicavi or getValoreAggiunto (or a difference of getters) by a stock
 * getter; formula7 instead divides two fields read by code. It then stores the result in the
 * inherited valoreCalcolato and sets the inherited flags segno, coerente and calcolabile by the
 * same rules. Lookup and invocation failures are logged rather than thrown from the constructor.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ResaCap extends Indice {
	/**
	 * Maps study code plus model suffix to a formula method name. The field initializer runs after
	 * super(calcolo) returns, so the table is empty until caricaTabellaFormule fills it.
	 */
	private Hashtable tabellaFormule = new Hashtable();
	
	public ResaCap(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// getClass().toString() gives "class calcolo.ResaCap", and substring(6) strips the
			// "class " prefix to get the name Class.forName needs. getDeclaredMethod sees only
			// no-argument methods declared in that runtime class. A key missing from the table
			// yields a null name, so getDeclaredMethod throws NullPointerException and no formula
			// runs.
			Method formula = Class.forName(this.getClass().toString().substring(6)).getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione), new Class[0]);
			// Exceptions thrown inside the formula arrive wrapped in InvocationTargetException and
			// end in the catch below.
			formula.invoke(this, new Object[0]);
		} catch (Exception e) {
			// Logged and swallowed: the object is still created, and the inherited result fields
			// keep whatever values they held before any formula ran.
			MetodiUtili.logEccezioni(e);
		}
	}
	
	/**
	 * For every study code both model suffixes map to the same formula. Each of formula1 through
	 * formula7 is reached by at least one code.
	 */
	private void caricaTabellaFormule () {
		tabellaFormule.put("SD04B" + _740, "formula1");
		tabellaFormule.put("SD04B" + _750, "formula1");
		tabellaFormule.put("SG61A" + _740, "formula2");
		tabellaFormule.put("SG61A" + _750, "formula2");
		tabellaFormule.put("SG61B" + _740, "formula2");
		tabellaFormule.put("SG61B" + _750, "formula2");
		tabellaFormule.put("SG61C" + _740, "formula2");
		tabellaFormule.put("SG61C" + _750, "formula2");
		tabellaFormule.put("SG61D" + _740, "formula2");
		tabellaFormule.put("SG61D" + _750, "formula2");
		tabellaFormule.put("SG61E" + _740, "formula2");
		tabellaFormule.put("SG61E" + _750, "formula2");
		tabellaFormule.put("SG61F" + _740, "formula2");
		tabellaFormule.put("SG61F" + _750, "formula2");
		tabellaFormule.put("SG61G" + _740, "formula2");
		tabellaFormule.put("SG61G" + _750, "formula2");
		tabellaFormule.put("SG61H" + _740, "formula2");
		tabellaFormule.put("SG61H" + _750, "formula2");
		tabellaFormule.put("SG68U" + _740, "formula5");
		tabellaFormule.put("SG68U" + _750, "formula5");
		tabellaFormule.put("SG67U" + _740, "formula3");
		tabellaFormule.put("SG67U" + _750, "formula3");
		tabellaFormule.put("SD09E" + _740, "formula4");
		tabellaFormule.put("SD09E" + _750, "formula4");
		tabellaFormule.put("SG50U" + _740, "formula5");
		tabellaFormule.put("SG50U" + _750, "formula5");
		tabellaFormule.put("SD20U" + _740, "formula4");
		tabellaFormule.put("SD20U" + _750, "formula4");
		tabellaFormule.put("SD32U" + _740, "formula4");
		tabellaFormule.put("SD32U" + _750, "formula4");
		tabellaFormule.put("SD34U" + _740, "formula4");
		tabellaFormule.put("SD34U" + _750, "formula4");
		tabellaFormule.put("SG79U" + _740, "formula5");
		tabellaFormule.put("SG79U" + _750, "formula5");
		tabellaFormule.put("SG83U" + _740, "formula5");
		tabellaFormule.put("SG83U" + _750, "formula5");
		tabellaFormule.put("SG81U" + _740, "formula5");
		tabellaFormule.put("SG81U" + _750, "formula5");
		tabellaFormule.put("TG61A" + _740, "formula5");
		tabellaFormule.put("TG61A" + _750, "formula5");
		tabellaFormule.put("TG61F" + _740, "formula5");
		tabellaFormule.put("TG61F" + _750, "formula5");
		tabellaFormule.put("TG61H" + _740, "formula5");
		tabellaFormule.put("TG61H" + _750, "formula5");
		tabellaFormule.put("TG61B" + _740, "formula5");
		tabellaFormule.put("TG61B" + _750, "formula5");
		tabellaFormule.put("TG61C" + _740, "formula5");
		tabellaFormule.put("TG61C" + _750, "formula5");
		tabellaFormule.put("TG61E" + _740, "formula5");
		tabellaFormule.put("TG61E" + _750, "formula5");
		tabellaFormule.put("TG61D" + _740, "formula5");
		tabellaFormule.put("TG61D" + _750, "formula5");
		tabellaFormule.put("TG61G" + _740, "formula5");
		tabellaFormule.put("TG61G" + _750, "formula5");
		tabellaFormule.put("TG68U" + _740, "formula5");
		tabellaFormule.put("TG68U" + _750, "formula5");
		tabellaFormule.put("TD03U" + _740, "formula6");
		tabellaFormule.put("TD03U" + _750, "formula6");
		tabellaFormule.put("TK10U" + _740, "formula7");
		tabellaFormule.put("TK10U" + _750, "formula7");
	}
	
	protected void formula1() throws Exception {
		try {
			// Example: getRicavi 100000, getCv_1 40000, getStock 20000 gives 3.0. Double division
			// never throws, so a zero stock yields Infinity, or NaN for 0/0.
			valoreCalcolato = (getRicavi() - getCv_1()) / getStock();
			// Turns NaN or infinite results into an ArithmeticException so the catch can mark the
			// index as not computable.
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			// segno flags a negative ratio, e.g. when getCv_1 exceeds getRicavi; the value itself
			// is kept.
			if (valoreCalcolato < 0) segno = 1;
			// Values outside the inherited min and max are kept but flagged as not coherent; a
			// value equal to either bound passes.
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			// Error path: the result is forced to 0 and marked not computable and not coherent;
			// segno is left unchanged.
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula2() throws Exception {
		try {
			// Same checks as formula1, dividing by getStock_Sconti instead of getStock.
			valoreCalcolato = getRicavi() / getStock_Sconti();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula3() throws Exception {
		try {
			// getValoreAggiunto over getStock, flagged as in formula1.
			valoreCalcolato = getValoreAggiunto() / getStock();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula4() throws Exception {
		try {
			// Like formula1 but subtracting getCvProd_1.
			valoreCalcolato = (getRicavi() - getCvProd_1()) / getStock();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula5() throws Exception {
		try {
			// Plain getRicavi over getStock; mapped to more study codes than any other formula.
			valoreCalcolato = getRicavi() / getStock();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula6() throws Exception {
		try {
			// Like formula4 but subtracting getCvProd2005.
			valoreCalcolato = (getRicavi() - getCvProd2005()) / getStock();
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	protected void formula7() throws Exception {
		try {
			// Ratio of two raw fields fetched by code through getDoubleValue, with no getter
			// arithmetic.
			valoreCalcolato = getDoubleValue("G00701") / getDoubleValue("G00101");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	/**
	 * Fixed label, the same whatever formula ran.
	 */
	public String getDescrizione () {
		return "Resa del capitale";
	}
}
