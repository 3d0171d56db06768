/*
 * Computes a kilometre-yield ratio with the same reflective dispatch as ResaCap: the constructor
 * maps study code plus model suffix to a formula name and invokes that method once. Only two study
 * codes are mapped, to formula2 and formula3. Each formula divides a getRicavi-based figure by
 * fields read through getDoubleValue and sets the inherited result and flags.
 */
package calcolo;

import common.MetodiUtili;

import java.lang.reflect.Method;
import java.util.Hashtable;

public class ResaKm extends Indice {
	private Hashtable tabellaFormule = new Hashtable();
	
	public ResaKm(Calcolo calcolo) {
		super(calcolo);
		caricaTabellaFormule();
		try {
			// As in ResaCap, an unmapped study code gives a null method name and only a logged
			// exception.
			Method formula = Class.forName(this.getClass().toString().substring(6)).getDeclaredMethod((String)tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione), new Class[0]);
			formula.invoke(this, new Object[0]);
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}
	}
	
	private void caricaTabellaFormule () {
		tabellaFormule.put("TG72A" + _740, "formula2");
		tabellaFormule.put("TG72A" + _750, "formula2");
		tabellaFormule.put("TG72B" + _740, "formula3");
		tabellaFormule.put("TG72B" + _750, "formula3");
	}
	
	protected void formula1() throws Exception {
		try {
			valoreCalcolato = getRicavi() / getDoubleValue("D01401");
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			// The result and both bounds are divided by the same constant so the comparison stays
			// in one scale; e.g. 193627 over a D01401 of 1000 is 193.627, then 100. min and max
			// are changed in place, so each call divides them again.
			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
			// Bounds are rescaled on the error path too, so they end in the same scale either way.
			min /= 1.93627;
			max /= 1.93627;
		}
	}
	
	protected void formula2() throws Exception {
		try {
			valoreCalcolato = getRicavi() / getDoubleValue("D01001");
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
			// A zero sum of the two divisor fields gives Infinity or NaN and takes the error path.
			valoreCalcolato = (getRicavi() + getDoubleValue("D01401")) / (getDoubleValue("D01501") + getDoubleValue("D02001"));
			if (Double.isNaN(valoreCalcolato) || Double.isInfinite(valoreCalcolato)) throw new ArithmeticException();
			if (valoreCalcolato < 0) segno = 1;
			if (valoreCalcolato < min || valoreCalcolato > max) coerente = 1;
		} catch (ArithmeticException e) {
			valoreCalcolato = 0;
			calcolabile = 1;
			coerente = 1;
		}
	}
	
	public String getDescrizione () {
		return "Resa chilometrica";
	}
}
