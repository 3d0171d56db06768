/*
 * Builds the two ordered vectors for another form from a Posizione. getAD starts with a total of
 * the A fields in which the first nine are divided by 312 and which depends on the CodiceFiscale
 * field. It then adds two sums over the multiple frames and a run of single field values; failures
 * are logged and rethrown. getRegressione builds twelve values: an amount passed through max with
 * 0, two percentage shares of the unbounded amount, expense and asset figures with two power
 * transforms, and a summed count. Nine of these are stored under a model key and passed to
 * addRegr. Failures there are logged and the partial vector is returned.
 */
package calcolo;

import beansModel.CodFiscModel;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * SD45
 * Parte U
 */
public class CalcoloSD45U extends Calcolo {

	public CalcoloSD45U(Posizione pos) {
		super(pos);
	}
	
	public CalcoloSD45U(Posizione pos, Object[] valoriConfirm) {
		super(pos, valoriConfirm);
	}
	 
	
	//====================
	@Override
	public Vector getAD() throws Exception {  
		// Any exception is logged and passed on to the caller.
		Vector AD = new Vector();
		try {
			// Composizione delle variabili quanti-qualitative
			double AE00201;
			// The field must be a CodFiscModel or the cast throws. When isCodFisc is true, the
			// result is the other branch's value plus 1.0.
			if (((CodFiscModel)posizione.getCampo("CodiceFiscale")).isCodFisc()) {
				AE00201 = 1.0+(getDoubleValue("A00101")+
						getDoubleValue("A00201")+
						getDoubleValue("A00301")+
						getDoubleValue("A00401")+
						getDoubleValue("A00501")+
						getDoubleValue("A00601")+
						getDoubleValue("A00701")+
						getDoubleValue("A00801")+
						getDoubleValue("A00901"))/312+
						getDoubleValue("A01001")+
						getDoubleValue("A01101")+
						getDoubleValue("A01201")+
						getDoubleValue("A01301")+
						getDoubleValue("A01401")+
						getDoubleValue("A01501")+
						getDoubleValue("A01601")+
						getDoubleValue("A01701") +
						getDoubleValue("A01801");
			}
			else {
				// Only the nine fields inside the parentheses are divided by 312; A01001 to A01801
				// are added whole. For example, a parenthesized sum of 624 contributes 2.
				AE00201 = (getDoubleValue("A00101")+
						getDoubleValue("A00201")+
						getDoubleValue("A00301")+
						getDoubleValue("A00401")+
						getDoubleValue("A00501")+
						getDoubleValue("A00601")+
						getDoubleValue("A00701")+
						getDoubleValue("A00801")+
						getDoubleValue("A00901"))/312+
						getDoubleValue("A01001")+
						getDoubleValue("A01101")+
						getDoubleValue("A01201")+
						getDoubleValue("A01301")+
						getDoubleValue("A01401")+
						getDoubleValue("A01501")+
						getDoubleValue("A01601")+
						getDoubleValue("A01701") +
						getDoubleValue("A01801");
			}
			AD.addElement(new Double(AE00201));
			
			double AE00303 = 0.0;
			double AE00304 = 0.0;
			int multi = posizione.getNumeroQuadriMultipli();
			// Elements 3 and 5 of each multiple frame are summed, and a non-string or non-numeric
			// element ends getAD with an exception. With no frames, both sums are added as 0.
			for (int t = 0; t < multi; t++) {
				AE00303 = AE00303 + Double.valueOf(((String)posizione.getQuadroMultiplo(t,0).elementAt(3))).doubleValue();
				AE00304 = AE00304 + Double.valueOf(((String)posizione.getQuadroMultiplo(t,0).elementAt(5))).doubleValue();
			}
			AD.addElement(new Double(AE00303));
			AD.addElement(new Double(AE00304));
			AD.addElement(new Double(getDoubleValue("C00901")));
			double AE00507 = getDoubleValue("C01501") + getDoubleValue("C01601");
			AD.addElement(new Double(AE00507));
			AD.addElement(new Double(getDoubleValue("C02401")));
			AD.addElement(new Double(getDoubleValue("C02701")));
			AD.addElement(new Double(getDoubleValue("C02801")));	
			AD.addElement(new Double(getDoubleValue("D00301")));
			AD.addElement(new Double(getDoubleValue("D00401")));
			AD.addElement(new Double(getDoubleValue("D00701")));
			AD.addElement(new Double(getDoubleValue("D01201")));
			AD.addElement(new Double(getDoubleValue("D01301")));
			AD.addElement(new Double(getDoubleValue("D02001")));
			AD.addElement(new Double(getDoubleValue("D02401")));
			AD.addElement(new Double(getDoubleValue("D02503")));
			AD.addElement(new Double(getDoubleValue("D02601")));
			AD.addElement(new Double(getDoubleValue("D02701")));
			AD.addElement(new Double(getDoubleValue("D02901")));
			AD.addElement(new Double(getDoubleValue("D03001")));
			AD.addElement(new Double(getDoubleValue("D03401")));
			AD.addElement(new Double(getDoubleValue("D04501")));
			AD.addElement(new Double(getDoubleValue("D04701")));
			AD.addElement(new Double(getDoubleValue("D05401")));
			AD.addElement(new Double(getDoubleValue("E00101")));
			AD.addElement(new Double(getDoubleValue("E00501")));
			AD.addElement(new Double(getDoubleValue("E00701")));
		}
		catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
			throw ex;
		}
		return AD;
	}
	//================================
	// Vettore delle descrizioni
	public String[] getDescrizioniGruppiOmogenei() {
		return new String[]{
			"Torrefazioni di piccole dimensioni con vendita all'ingrosso e al dettaglio",
			"Torrefazioni con vendita all'ingrosso sul territorio",
			"Grossisti di caffe con vendita sul territorio",
			"Torrefazioni di piu' grandi dimensioni con vendita all'ingrosso"
		};
	 }

	//=========================
	@Override
	public Vector getRegressione() {
		Vector regressione = new Vector();
		try {
			double LUCbase;
			double AE10100;
			// Costo complessivo CV
			LUCbase = getDoubleValue("F01201")+getDoubleValue("F01401")+getDoubleValue("F01501") - 
					getDoubleValue("F01301");
			// LUCbase keeps the value from before max for the share calculations below; only
			// AE10100 goes through max with 0.
			AE10100 = max(LUCbase, 0);
			regressione.addElement(new Double(AE10100));// \[0]
			setValueInAlvirexModel("CV",AE10100);
			addRegr(getModel("CV"));

			// Quote percentuali applicate al costo complessivo non limitato
			double percGN = getDoubleValue("C02701");
			double percDG = getDoubleValue("C02801");

			// With LUCbase = 1000 and C02701 = 20, CVGN is 200. A negative LUCbase gives a
			// negative share, since it is not bounded. The model key receives the percentage
			// itself, not this amount.
			double CVGN = LUCbase * (percGN/100);
			regressione.addElement(new Double(CVGN));// \[1] 
			setValueInAlvirexModel("PubbEser",percGN);
			addRegr(getModel("PubbEser"));

			double CVDG = LUCbase * (percDG/100);
			regressione.addElement(new Double(CVDG));// \[2] 
			setValueInAlvirexModel("ConsPriv",percDG);
			addRegr(getModel("ConsPriv"));
			// Index 3 is the sum of the two shares and has no model entry.
			regressione.addElement(new Double(CVGN + CVDG));// \[3]

			double AE10101 = getDoubleValue("C01701");
			regressione.addElement(new Double(AE10101));// \[4]
			setValueInAlvirexModel("SpesePubblPropRappr",AE10101);
			addRegr(getModel("SpesePubblPropRappr"));
			
			double AE10102 = getDoubleValue("C01801");
			regressione.addElement(new Double(AE10102));// \[5]
			setValueInAlvirexModel("SpeseServAttrStrumEserc",AE10102);
			addRegr(getModel("SpeseServAttrStrumEserc"));
			
			// This is the same F01901 - X00101 + X00201 value used in the other forms'
			// SpeseLavDip, written in another order.
			double AE10201 = getDoubleValue("F01901") + getDoubleValue("X00201") - getDoubleValue("X00101");
			regressione.addElement(new Double(AE10201));// \[6]
			setValueInAlvirexModel("SpeseLavDip",AE10201);
			addRegr(getModel("SpeseLavDip"));
			
			//Spese per acquisto di servizi F01601
			double AE10302 = getDoubleValue("F01601");
			regressione.addElement(new Double(AE10302));// \[7]
			setValueInAlvirexModel("SpesAcquServ",AE10302);
			addRegr(getModel("SpesAcquServ"));
			double AE10409 = getDoubleValue("F02901");
			regressione.addElement(new Double(AE10409));// \[8]
			setValueInAlvirexModel("Beni",AE10409);
			addRegr(getModel("Beni"));

			// Trasformate dei beni, 0 se non positivi
			if (getDoubleValue("F02901") > 0)
				AE10409 = Math.pow(getDoubleValue("F02901"), 0.6);
			else
				AE10409 = 0.0;
			// The guards avoid Math.pow on a negative base with a fractional exponent, which gives
			// NaN. With F02901 = 32, index 9 is 32^0.6 = 8 and index 10 is 32^0.8 = 16.
			regressione.addElement(new Double(AE10409));// \[9]
			
			if (getDoubleValue("F02901") > 0)
				AE10409 = Math.pow(getDoubleValue("F02901"), 0.8);
			else
				AE10409 = 0.0;
			regressione.addElement(new Double(AE10409));// \[10]
			
			double AE10308;
			double famigliari = getDoubleValue("A01601");
			// With A01201 = 1, A01401 = 2 and A01601 = 3, the count is 5; A01601 = 0 or 1 both
			// give 3.
			if (famigliari == 0) {
				AE10308 = getDoubleValue("A01201") + getDoubleValue("A01401");
			}
			else {				
				AE10308 = getDoubleValue("A01201") + getDoubleValue("A01401") + famigliari - 1;
			}
			regressione.addElement(new Double(AE10308));// \[11]
			setValueInAlvirexModel("SociPrevAssoPrevCollFami",AE10308);
			addRegr(getModel("SociPrevAssoPrevCollFami"));
		}
		catch (Exception ex) {
			// Any failure is only logged, so the returned vector can stop at whichever index was
			// reached.
			MetodiUtili.logEccezioni(ex);
		}
		return regressione;
	}
	
}
