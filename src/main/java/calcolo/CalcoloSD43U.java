/*
 * Turns the fields of a Posizione into two ordered numeric vectors. getAD copies single values,
 * sums groups of fields, adds up two columns of the multiple frames and sets one 0/1 flag; any
 * failure is logged and rethrown. getRegressione derives the CV, SpesAcquServ, SpeseLavDip, Beni
 * and A01201/A01401/A01601 figures, storing most under a model key with setValueInAlvirexModel
 * before passing getModel of that key to addRegr. All values come through getDoubleValue and the
 * inherited posizione field.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 *
 * SD43
 * Parte U
 */
public class CalcoloSD43U extends Calcolo {

	public CalcoloSD43U(Posizione pos) {
		super(pos);
	}
	
	public CalcoloSD43U(Posizione pos, Object[] valoriConfirm) {
		super(pos, valoriConfirm);
	}
	
	
	//=======================================================================
	@Override
	public Vector getAD() throws Exception {
		// Elements are appended in a fixed order, so adding, removing or moving a line shifts the
		// index of every later element.
		Vector AD = new Vector();
		try {
			double AE00201 = getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + 
				getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901");
			AD.addElement(new Double(AE00201));
			double AE00204 = 0.0;
			double AE00301 = 0.0;
			// With no multiple frames the loop does not run, and AE00204 and AE00301 are both
			// added as 0.
			int multi = posizione.getNumeroQuadriMultipli();
			for (int t = 0; t < multi; t++) {
				// Each multiple frame row is read as strings; index 2 and index 3 must parse as
				// numbers, or the exception is passed on to the caller.
				AE00204 = AE00204 + Double.valueOf(((String)posizione.getQuadroMultiplo(t,0).elementAt(2))).doubleValue();
				AE00301 = AE00301 + Double.valueOf(((String)posizione.getQuadroMultiplo(t,0).elementAt(3))).doubleValue();
			}
			AD.addElement(new Double(AE00204));
			AD.addElement(new Double(AE00301));
			AD.addElement(new Double(getDoubleValue("C00601")));
			AD.addElement(new Double(getDoubleValue("C00701")));
			double AE00406 = getDoubleValue("C01101") + getDoubleValue("C01201") + getDoubleValue("C01301");
			AD.addElement(new Double(AE00406));
			double AE00407 = getDoubleValue("C01401") + getDoubleValue("C01501");
			AD.addElement(new Double(AE00407));
			AD.addElement(new Double(getDoubleValue("C02001")));
			AD.addElement(new Double(getDoubleValue("C02501")));
			AD.addElement(new Double(getDoubleValue("C03001")));
			AD.addElement(new Double(getDoubleValue("D01201")));
			AD.addElement(new Double(getDoubleValue("D02401")));
			AD.addElement(new Double(getDoubleValue("D02501")));
			
			// 1 se almeno uno dei due campi vale 1
			double AE00801;
			// The comparison is exact on doubles: 1 in either field gives 1, while 2 in both gives
			// 0.
			if ((getDoubleValue("D03501") == 1) ||
				(getDoubleValue("D03601") == 1))
					AE00801 = 1.0;
			else
				AE00801 = 0.0;
			AD.addElement(new Double(AE00801));
			AD.addElement(new Double(getDoubleValue("D04401")));
			double AE00908 = getDoubleValue("D04501") + getDoubleValue("D04601") + getDoubleValue("D04701") +
				getDoubleValue("D04801") + getDoubleValue("D06701") + getDoubleValue("D06801");
			AD.addElement(new Double(AE00908));
			AD.addElement(new Double(getDoubleValue("D05701")));
			AD.addElement(new Double(getDoubleValue("D05801")));			
			AD.addElement(new Double(getDoubleValue("D06301")));
			AD.addElement(new Double(getDoubleValue("D06401")));
			AD.addElement(new Double(getDoubleValue("D06501")));
			AD.addElement(new Double(getDoubleValue("E00701")));
		}
		catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
			// Because the exception is rethrown after logging, a caller never gets a partial
			// vector from this method.
			throw ex;
		}
		return AD;
	}
	//=====================================
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{
			"Imprese operanti in conto terzi",
			"Imprese di piu' grandi dimensioni operanti in conto proprio",
			"Imprese in conto proprio specializzate nel comparto delle protesi ortopediche e ausili",
			"Imprese operanti in conto proprio"
		};
	}
	//=======================================================================
	@Override
	public Vector getRegressione() {
		Vector regressione = new Vector();
		try {
			// The regression vector and the model values are filled in step; each
			// setValueInAlvirexModel is followed by addRegr of the same key.
			double AE10100;
			// Costo complessivo CV
			
			double CV = getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501") - 
					getDoubleValue("F01301") ;
			// F01301 is subtracted from the sum of the other three, so 500 + 200 + 100 - 900 gives
			// -100 before the value is passed through max with 0.
			AE10100=CV;
			AE10100=max(AE10100,0);
			
			regressione.addElement(new Double(AE10100));// \[0]
			setValueInAlvirexModel("CV",AE10100);
			addRegr(getModel("CV"));
			
			double AE10302 = getDoubleValue("F01601");//Spese acquisti servizi
			regressione.addElement(new Double(AE10302));// \[1]
			setValueInAlvirexModel("SpesAcquServ",AE10302);
			addRegr(getModel("SpesAcquServ"));
			double EbtaCorretto = getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
			regressione.addElement(new Double(EbtaCorretto));//  \[2]
			setValueInAlvirexModel("SpeseLavDip",EbtaCorretto);
			addRegr(getModel("SpeseLavDip"));
			
			//=====
			double AE10409 = getDoubleValue("F02901");
			// Radice quadrata dei beni, 0 se non positivi
			double AE10200 = 0.0;
			// The guard keeps Math.sqrt away from negatives, which would give NaN; F02901 = 16
			// gives 4 and F02901 = -5 gives 0.
			if (AE10409 > 0)
				AE10200 = Math.sqrt(AE10409);
			regressione.addElement(new Double(AE10200));// \[3]
			
			double AE10308;
			double famigliari = getDoubleValue("A01601");
			// With A01201 = 1 and A01401 = 2: A01601 = 0 gives 3, and A01601 = 3 gives 1 + 2 + 2 =
			// 5. A01601 = 1 also gives 3, the same as 0.
			if (famigliari == 0) {
				AE10308 = getDoubleValue("A01201") + getDoubleValue("A01401");
			}
			else {				
				AE10308 = getDoubleValue("A01201") + (getDoubleValue("A01401") + (famigliari - 1));
			}
			
			regressione.addElement(new Double(AE10308));// \[4]
			setValueInAlvirexModel("SociPrevAssoPrevCollFami",AE10308);
			addRegr(getModel("SociPrevAssoPrevCollFami"));
			
			// Index 5 holds the raw F02901 value, while index 3 holds its square root, which has
			// no model entry.
			regressione.addElement(new Double(AE10409));// \[5]
			setValueInAlvirexModel("Beni",AE10409);
			addRegr(getModel("Beni"));
		}
		catch (Exception ex) {
			// Failures are only logged, so the caller receives the elements added before the
			// exception, with no sign that the vector is short.
			MetodiUtili.logEccezioni(ex);
		}
		return regressione;
	}
}
