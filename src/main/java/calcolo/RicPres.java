/*
 * Computes the ratio described as "Ricavo medio per presenza" for a Calcolo. It is either
 * getRicavi() over field B00401 or B00701, or revenue weighted by a sum of D fields over
 * getPresenze_tg44u() or getPresenze_tg58u(). The constructor fills a private table of single
 * formula names, then looks one up and invokes it by reflection.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Hashtable;

public class RicPres extends Indice {

	/**
	 * Field initializers run after super(calcolo) and before the constructor body, so this map
	 * already exists when caricaTabellaFormule fills it.
	 */
	private Hashtable tabellaFormule = new Hashtable();
	
	public RicPres(Calcolo calcolo) {
		
		super(calcolo);
  
		caricaTabellaFormule();

		// 1) Recupera il nome del metodo da eseguire (nome della formula)
		// 2) Esegue il metodo per il calcolo dell'indice
		try {

			// Calling toString() on a Class gives "class " followed by the qualified name, so
			// substring(6) leaves calcolo.RicPres. A key missing from the table yields a null
			// name, which getDeclaredMethod rejects with a NullPointerException. That case, a
			// missing method, and an exception inside the formula all reach the catch below.
			Class.forName(this.getClass().toString().substring(6)).getDeclaredMethod(	
					(String)tabellaFormule.get(calcolo.getCodiceStudio() + modelloDichiarazione) 
			).invoke(this);
		}
		catch(Exception e) {

			MetodiUtili.logEccezioni(e);
		}
	}

	// Carica la tabella delle formule associate ad ogni tipo di dichiarazione
	private void caricaTabellaFormule() {

		tabellaFormule.put("SG58U"+_740,"formula1");
		tabellaFormule.put("SG58U"+_750,"formula1");
		tabellaFormule.put("SG65U"+_740,"formula2");
		tabellaFormule.put("SG65U"+_750,"formula2");
		tabellaFormule.put("TG44U"+_740,"formula3");
		tabellaFormule.put("TG44U"+_750,"formula3");
		tabellaFormule.put("TG58U"+_740,"formula4");
		tabellaFormule.put("TG58U"+_750,"formula4");
	}

	protected void formula1() throws Exception {

		try {

			valoreCalcolato = getRicavi() / getDoubleValue("B00401");
			
			if( Double.isNaN(valoreCalcolato) || 
				Double.isInfinite(valoreCalcolato) ) throw new ArithmeticException();

			// The value and both bounds are divided by the same factor, which keeps the range test
			// consistent. For example, revenue 1000 over a B00401 of 10 gives 100, which becomes
			// about 51.65.
			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;
			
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
			// The explicit throw comes before the scaling above, so on this path too the bounds
			// are divided exactly once.
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	protected void formula2() throws Exception {

		try {

			valoreCalcolato = getRicavi() / getDoubleValue("B00701");
			
			if( Double.isNaN(valoreCalcolato) || 
				Double.isInfinite(valoreCalcolato) ) throw new ArithmeticException();

			valoreCalcolato /= 1.93627;
			min /= 1.93627;
			max /= 1.93627;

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
			min /= 1.93627;
			max /= 1.93627;
		}
	}

	protected void formula3() throws Exception {

		try {

			// The expression is evaluated left to right: D fields summing 50 and revenue 20000
			// give 0.5 * 20000 = 10000, and a getPresenze_tg44u() of 400 then gives 25.
			valoreCalcolato = ( getDoubleValue("D00601") + getDoubleValue("D00701") + getDoubleValue("D00801") + 
								getDoubleValue("D00901") ) / 100.0 * getRicavi() / getPresenze_tg44u();
			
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

	protected void formula4() throws Exception {

		try {
		
			valoreCalcolato = ( getDoubleValue("D00101") + getDoubleValue("D00201") + getDoubleValue("D00301") + 
								getDoubleValue("D00401") + getDoubleValue("D00501") ) / 100.0 * getRicavi() / getPresenze_tg58u();
			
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

	public String getDescrizione() {

		return "Ricavo medio per presenza";
	}
}
