/*
 * Follows the SD43 calculation's pattern for another set of fields. getAD turns field values,
 * several 0/1 flags and a check of CodiceAttivita against one code into an ordered vector.
 * getRegressione builds eight values, seven of them also stored under a model key and passed to
 * addRegr. The exception handling is reversed here: getAD logs failures and returns what it has,
 * while getRegressione logs and rethrows. The multiple frames feed getRegressione rather than
 * getAD, through a sum of their element 2.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * SD44
 * Parte U
 */
public class CalcoloSD44U extends Calcolo {

	public CalcoloSD44U(Posizione pos) {
		super(pos);
	}
	
	public CalcoloSD44U(Posizione pos, Object[] valoriConfirm) {
		super(pos, valoriConfirm);
	}
	 
	
	//===================
	public Vector getAD() {  
		// Each statement below adds exactly one element, with if/else pairs adding one either way.
		// The count and positions are therefore fixed, unless an exception stops the run.
		Vector AD = new Vector();
		try {
			// Composizione delle variabili quanti-qualitative
			double AE00201 = getDoubleValue("Artigiano"); 
			AD.addElement(new Double(AE00201));
			AD.addElement(new Double(getDoubleValue("C00701")));
			AD.addElement(new Double(getDoubleValue("C00901"))); 
			AD.addElement(new Double(getDoubleValue("C01101")));
			
			// 1 se C01801 vale 1 o 2
			if (getDoubleValue("C01801") == 1 || getDoubleValue("C01801") == 2)
				AD.addElement(new Double(1));
			else
				AD.addElement(new Double(0));
						
			AD.addElement(new Double(getDoubleValue("C02101")));
			AD.addElement(new Double(getDoubleValue("C02601")));
			AD.addElement(new Double(getDoubleValue("C03101")));
			AD.addElement(new Double(getDoubleValue("C03601")));
			AD.addElement(new Double(getDoubleValue("C02201")));
			AD.addElement(new Double(getDoubleValue("C03201")));
			AD.addElement(new Double(getDoubleValue("C03701")));
			AD.addElement(new Double(getDoubleValue("C02401")));
			AD.addElement(new Double(getDoubleValue("C02901")));
			AD.addElement(new Double(getDoubleValue("C03401"))); 
			AD.addElement(new Double(getDoubleValue("C03901")));
			// equals is called on whatever getValue returns, so a null there throws inside the
			// try. The catch then returns only the elements added so far.
			if (posizione.getCampo("CodiceAttivita").getValue().equals("35422"))
				AD.addElement(new Double(1));
			else
				AD.addElement(new Double(0));
			AD.addElement(new Double(getDoubleValue("C03501")));
			AD.addElement(new Double(getDoubleValue("C04301")));
			AD.addElement(new Double(getDoubleValue("C04601")));
			AD.addElement(new Double(getDoubleValue("D00401")));			
			AD.addElement(new Double(getDoubleValue("D01101")));
			AD.addElement(new Double(getDoubleValue("D02501")));
			// 1 se almeno uno dei campi vale 1
			if (getDoubleValue("D02601") == 1 || getDoubleValue("D02701") == 1)
				AD.addElement(new Double(1));
			else
				AD.addElement(new Double(0));
			if (getDoubleValue("D02602") == 1 || getDoubleValue("D02702") == 1)
				AD.addElement(new Double(1));
			else
				AD.addElement(new Double(0));
			// This flag takes three fields: it is 1 if any of D02802, D02902 or D03002 equals
			// exactly 1.
			if (getDoubleValue("D02802") == 1 || getDoubleValue("D02902") == 1 || getDoubleValue("D03002") == 1)
				AD.addElement(new Double(1));
			else
				AD.addElement(new Double(0)); 
			AD.addElement(new Double(getDoubleValue("D03201")));
			AD.addElement(new Double(getDoubleValue("D03601")));
			AD.addElement(new Double(getDoubleValue("D04501")));
			AD.addElement(new Double(getDoubleValue("D04901")));			
			AD.addElement(new Double(getDoubleValue("E00201")));
		}
		catch (Exception ex) {
			// Exceptions stop here, unlike in getRegressione, so a short vector can come back.
			MetodiUtili.logEccezioni(ex);
		}
		return AD;
	}

	//=====================================
	// Vettore delle descrizioni
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{
			"Produttori in conto proprio di accessori e componenti per autoveicoli",						
			"Produttori in conto terzi di componenti e semilavorati per autoveicoli industriali e commerciali",
			"Produttori in conto proprio di componenti e accessori per motoveicoli e ciclomotori",
			"Produttori in conto terzi di componenti,semilavorati e accessori per biciclette",
			"Produttori di componenti e parti di ricambio per l'after market",
			"Produttori in conto terzi di componenti e semilavorati per autoveicoli"
		};
	}
	//=======================================================================
	@Override
	public Vector getRegressione() throws Exception {
		Vector regressione = new Vector();		
		try {
			double AE10100=0.0;
			
			AE10100 = getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501") - 
			getDoubleValue("F01301");
			// With F01201 = 500, F01401 = 200, F01501 = 100 and F01301 = 300, the sum is 500
			// before max with 0 is applied.
			AE10100=max(AE10100,0);
			regressione.addElement(new Double(AE10100));// \[0] AE10100
			setValueInAlvirexModel("CV",AE10100);
			addRegr(getModel("CV"));
			
			
			double AE10201=getDoubleValue("F01901") - getDoubleValue("X00101") + getDoubleValue("X00201");
			regressione.addElement(new Double(AE10201));//  \[1] AE10201
			setValueInAlvirexModel("SpeseLavDip",AE10201);
			addRegr(getModel("SpeseLavDip"));
			
			// Spese per acquisto di servizi F01601
			double AE10302 = getDoubleValue("F01601");
			regressione.addElement(new Double(AE10302));// \[2] AE10302
			setValueInAlvirexModel("SpesAcquServ",AE10302);
			addRegr(getModel("SpesAcquServ"));
			
			
			// Beni
			double AE10409 = getDoubleValue("F02901");
			// The raw F02901 value must be added and stored in the model here, before AE10409 is
			// overwritten with its square root just below.
			regressione.addElement(new Double(AE10409));// \[3] AE10409
			setValueInAlvirexModel("Beni",AE10409);
			addRegr(getModel("Beni"));
			// Radice quadrata dei beni, 0 se non positivi
			if (AE10409 > 0)
				AE10409 = Math.sqrt(AE10409);
			else
				AE10409 = 0.0;
			// Index 4 is the square root, with no model call. F02901 = 25 gives 5, and any value
			// not above 0 gives 0, which keeps Math.sqrt away from NaN.
			regressione.addElement(new Double(AE10409));// \[4] AE10409
			
			//===========
			double AE10308;
			double famigliari = getDoubleValue("A01601");
			if (famigliari == 0) {
				AE10308 = getDoubleValue("A01401");
			}
			else {				
				// This count leaves out A01201: with A01401 = 2 and A01601 = 3 it is 4, and A01601
				// = 0 or 1 both give 2.
				AE10308 = getDoubleValue("A01401") + famigliari - 1;
			}
			regressione.addElement(new Double(AE10308));// \[5] AE10308
			setValueInAlvirexModel("SociPrevAssoPrev",AE10308);
			addRegr(getModel("SociPrevAssoPrev"));
			
			// AE10100 is reused. Index 0 already holds its earlier value as a separate Double, so
			// overwriting the local does not change it. This second count adds A01201 to the one
			// above.
			if (famigliari == 0) {
				AE10100 = getDoubleValue("A01201") + getDoubleValue("A01401");
			}
			else {				
				AE10100 = getDoubleValue("A01201") + (getDoubleValue("A01401") + (famigliari - 1));
			}
			regressione.addElement(new Double(AE10100));// \[6] AE10100
			setValueInAlvirexModel("SociPrevAssoPrevCollFami",AE10100);
			addRegr(getModel("SociPrevAssoPrevCollFami"));
			
			// Somma dei metri quadri dei quadri multipli
			double AE10403 = 0.0;
			int multi = posizione.getNumeroQuadriMultipli();
			// With no multiple frames the sum stays 0, and 0 is still added at index 7.
			for (int t=0; t<multi; t++) {
				// Element 2 of each multiple frame must parse as a number; a parse failure is
				// passed on to the caller.
				AE10403 = AE10403 + Double.valueOf(((String)posizione.getQuadroMultiplo(t,0).elementAt(2))).doubleValue();
			}
			regressione.addElement(new Double(AE10403));// \[7] AE10403
			setValueInAlvirexModel("MQ",AE10403);
			addRegr(getModel("MQ"));
			
		}
		catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
			// The exception is logged and rethrown, so a failure here reaches the caller instead
			// of yielding a short vector.
			throw ex;
		}
		return regressione;
	}
	
}
