package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Computes the homogeneous-group descriptions, the AD indicators and the regression variables for
 * this study. The order of values in each returned Vector is positional, and CalcoloTG55UAS reads
 * it by index.
 */
public class CalcoloTG55U extends Calcolo {

	public CalcoloTG55U(Posizione posizione){
		super(posizione);
	}

	public CalcoloTG55U(Posizione posizione, Object[] libero) {
		super(posizione, libero);
	}
	/**
	 *	Restituisce le descrizioni dei possibili gruppi omogenei
	 */
	public String[] getDescrizioniGruppiOmogenei(){
		// The order of these descriptions is significant. Keep it aligned with the group order
		// used elsewhere.
		return new String[] {"Imprese che effettuano servizi funebri per altre imprese del settore",
		"Imprese di servizi cimiteriali",
		"Imprese di onoranze funebri che ampliano l'offerta con la lavorazione e la vendita di marmi",
		"Imprese di onoranze funebri di grandi dimensioni",
		"Imprese di onoranze funebri (agenzie) con servizi esternalizzati",
		"Imprese di onoranze funebri di medie dimensioni",
		"Imprese di onoranze funebri di piccole dimensioni"};
	}
	
	/**
	 * If any read throws, the exception is logged and the partial Vector is returned, so callers
	 * may get fewer than seven elements.
	 */
	public Vector getAD() {
		Vector<Double> risultato = new Vector<Double>();
		
		try {
			double percentuale = 0.0;
			// The share is computed only when the denominator is positive, which avoids division
			// by zero. It is capped at 100. Example: D04701=50 and a denominator of 40 gives 125,
			// which is clamped to 100.
			if ((getDoubleValue("F01201")-getDoubleValue("F01301")+getDoubleValue("F01401")+getDoubleValue("F01501"))>0)
				percentuale = Math.min(100,getDoubleValue("D04701")/(getDoubleValue("F01201")-getDoubleValue("F01301")+getDoubleValue("F01401")+getDoubleValue("F01501"))*100);				
	
			// The A00101..A00401 sum is divided by 312 before the head counts are added. The other
			// branch adds 1 for the owner and takes a different set of fields.
			if (!isCodFisc()) {
				risultato.addElement(
					new Double((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312
					+getDoubleValue("A00501")+ //Collaboratori familiari e associati impresa familiare
					getDoubleValue("A00601")+ //Collaboratori coordinati e continuativi
					getDoubleValue("A00801") + //Part time altri sogg residenti in comune impresa
					getDoubleValue("A00901") + //Part time altri sogg non residenti in comune dell'impresa
					getDoubleValue("A01001") + //Lav temporaneo sogg residente cittą impresa
					getDoubleValue("A01101") + //Lav temporaneo sogg non residente cittą impresa
					getDoubleValue("A01201") + //Distaccati altre impr presente in impresa
					getDoubleValue("A01301"))); //Distaccati altre impr non pres in impresa
			}
			else { // se ditta individuale il titolare entra nel lavoro dipendente
				risultato.addElement(new Double(
					1+(getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401"))/312
					+getDoubleValue("A00501")+ //Collaboratori familiari e associati impresa familiare
					getDoubleValue("A00601")+ //Collaboratori coordinati e continuativi
					getDoubleValue("A00701")+ //Familiari coadiuvanti < 15
					getDoubleValue("A00801") + //Part time altri sogg residenti in comune impresa
					getDoubleValue("A00901") + //Part time altri sogg non residenti in comune dell'impresa
					getDoubleValue("A01001"))); //Lav temporaneo sogg residente cittą impresa
					
			}
			// Element order from here on is fixed: 0 workers, 1 agents, 2 outsourcing, 3 foreign,
			// 4 percentage, 5 family/apprentices, 6 foreign operations.
			risultato.addElement(new Double(getDoubleValue("D01501"))); //Numero addetti acquisita tramite agenti
			risultato.addElement(new Double(getDoubleValue("D02101")+getDoubleValue("D02501")+getDoubleValue("D02601")+getDoubleValue("D02701"))); //Numero addetti dipendenti/acquisiti lavoro in outsourcing degli addetti
			risultato.addElement(new Double(getDoubleValue("D03901"))); //Numero addetti operanti in francia, germania o regno unito
			risultato.addElement(new Double(round(percentuale))); //Percentuale acquisti
			risultato.addElement(new Double(getDoubleValue("D02901")+getDoubleValue("D03001")+getDoubleValue("D03101"))); // familiari coadiuvanti, apprendisti
			risultato.addElement(new Double(getDoubleValue("E00101"))); // importo complessivo delle operazioni con l'estero	
		} catch (Exception e) {
			MetodiUtili.logEccezioni(e);
		}

		return risultato;
	}

	public Vector getRegressione() {
			
		Vector<Double> risultato = new Vector<Double>(); //Valore di ritorno
		
		try {
			
			// This must run before the territorial weights are set. getClustersTerritoriali
			// returns an array, and indices 1 and 4 are read below.
			terrCoerenza = getCluster("sgprovtr.txt",new String[] {"B00301","B00401","B00501","B00601","B00701"},false,true,2,5);
			
			//Numero di addetti/dipendenti occupati in impresa			
			double[] addDip = getClustersTerritoriali("sgprovtr.txt",new String[] {"B00301","B00401","B00501","B00601","B00701"},false,true);
	
			//Territoriali cluster coerenti ponderati
			impostaTerrPonderata(addDip);
	
			//Costo prodotto condizionato
			double prodCond = getCvProdCond();
			// Each value is stored in the model before addRegr, so the added-value calculation
			// sees it.
			setValueInAlvirexModel("CvProd",prodCond);//Per i valori aggiunti
			addRegr(getModel("CvProd"));		
	
			//Abbattimenti per lavoratori interinali, distaccati, titolare
			double lavori = calcolaAbbattimentoF12();		
			setValueInAlvirexModel("SpeseLavDip",lavori);//Per i valori aggiunti
			addRegr(getModel("SpeseLavDip"));

			//Totali cumulati
			double Tsv =
				prodCond + //Costo prod condizionato
				getDoubleValue("F01601");//Acquisti merci/servizi
		
			// Ag includes the labour reductions on top of Tsv, so it can differ from Tsv only
			// through lavori.
			double Ag = Tsv+lavori;

			double A = 
				getDoubleValue("F01201")-getDoubleValue("F01301")+getDoubleValue("F01401")+getDoubleValue("F01501")+getDoubleValue("F01601")-getDoubleValue("D04701");//Acquisti servizi/merci al netto dei costi del lavoro outsourcing

		
			// When the F-field balance net of outsourced labour is negative, A falls back to
			// purchases F01601 alone.
			if ((getDoubleValue("F01201")-getDoubleValue("F01301")+getDoubleValue("F01401")+getDoubleValue("F01501")-getDoubleValue("D04701"))<0)
				A = getDoubleValue("F01601");//Acquisti servizi/merci al netto dei costi del lavoro outsourcing

			//Variabile per unità locali compilate
			double unloComp = getUnitaLocaliCompilate(new String[] {"B00301","B00401","B00501","B00601","B00701"});		
			
			//Addetti operanti all'estero o acquisiti tramite agenti, outsourcing
			double addAgOutEst= getDoubleValue("D01501")+getDoubleValue("D02101")+getDoubleValue("D02501")+getDoubleValue("D02601")+getDoubleValue("D02701")+getDoubleValue("D03901");
			
			// The indices matter: 0 prodCond, 2 equals Tsv, 4 Ag, 10 Beni and 14 the square root
			// of Beni are read by getRegressioneAS.
			risultato.addElement(new Double(prodCond));
			// Each log10 variable is written as 0 when its base is not positive, so the element
			// count never changes.
			if (prodCond>0)
				risultato.addElement(new Double(log10(prodCond)));
			else
				risultato.addElement(new Double(0));//Variabile 1 del modello
			risultato.addElement(new Double(prodCond+getDoubleValue("F01601")));//Prodotto condizionato pił acquisti merci e servizi variabile 2 modello
			if (Tsv>0)
				risultato.addElement(new Double(log10(Tsv)));
			else
				risultato.addElement(new Double(0));
			risultato.addElement(new Double(Ag));//Tsv pił lavori interinali, part-time etc.
			if (Ag>0)
				risultato.addElement(new Double(log10(Ag)));
			else
				risultato.addElement(new Double(0));
			risultato.addElement(new Double(A));//Acquisti di merci e servizi al netto dei costi del lavoro
			if (A>0)
				risultato.addElement(new Double(log10(A)));
			else
				risultato.addElement(new Double(0));
			risultato.addElement(new Double(getDoubleValue("F01601")));
			setValueInAlvirexModel("SpeseAcqSer",getDoubleValue("F01601"));//Per valori aggiunti
			addRegr(getModel("SpeseAcqSer"));
			setValueInAlvirexModel("CostoProdSer",getDoubleValue("F01501"));//Per valori aggiunti
			addRegr(getModel("CostoProdSer"));
			risultato.addElement(new Double(lavori));
			risultato.addElement(new Double(getDoubleValue("F02901")));//Beni
			setValueInAlvirexModel("Beni",getDoubleValue("F02901"));//Per valori aggiunti
			addRegr(getModel("Beni"));
			risultato.addElement(new Double(getSociNew(3)));//Soci nuovo mercato
			risultato.addElement(new Double(getColNew(3)));//Collaboratori nuovo mercato
			risultato.addElement(new Double(getSociFam(3)));//Soci familiari nuovo mercato
			if (getDoubleValue("F02901")>0)
				risultato.addElement(new Double(Math.sqrt(getDoubleValue("F02901"))));
			else
				risultato.addElement(new Double(0));//Radice quadrata dei beni
			risultato.addElement(new Double(getDoubleValue("D04701")));//Costi per lavoro outsourcing acquisito
			risultato.addElement(new Double(getDoubleValue("E00101")));//import operazioni con estero
			risultato.addElement(new Double(addAgOutEst));//Addetti esteri, acquisiti tramite agenti, outsourcing
			
			//Proiezione addetti esteri, acquisiti tramite agenti, outsourcing su numero di unità aziendali regionali 
			if (unloComp>0)
				risultato.addElement(new Double(addAgOutEst*addDip[1]/unloComp));
			else
				risultato.addElement(new Double(0));
			
			//Proiezione acquisiti tramite agenti su numero di unità aziendali regionali
			if (unloComp>0)
				risultato.addElement(new Double(addAgOutEst*addDip[4]/unloComp));
			else
				risultato.addElement(new Double(0));
			
			if (unloComp>0)
				risultato.addElement(new Double(addAgOutEst*(addDip[1]+addDip[4])/unloComp));
			else
				risultato.addElement(new Double(0));//Addetti esteri + agenti + outsourcing
			
			
		} catch (Exception e) {
			// On an exception the regression Vector is returned truncated, so index-based readers
			// may fail.
			MetodiUtili.logEccezioni(e);
		}
		return risultato;		
	}
}
