/*
 * Supplies the inputs of a regression calculation built on Calcolo: a list of group descriptions,
 * a vector of raw form values, and the regression vector itself. getAD and getRegressione each
 * fill a Vector in a fixed order, so callers find values by index. Any exception stops the filling
 * and is logged through MetodiUtili, and the partly filled vector is returned. getRegressione also
 * copies several values into a named model, each time calling setValueInAlvirexModel and then
 * addRegr(getModel(name)). Its later positions (logs, a cap, cluster shares) are computed from
 * earlier elements, so the insertion order must be kept.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG31U extends Calcolo {

	public CalcoloTG31U(Posizione posiz) {
		super(posiz);
	}

	public CalcoloTG31U(Posizione posiz, Object[] dati) {
		super(posiz, dati);
	}

	/**
	 * Builds a new array on each call, so a caller can change its copy without affecting other
	 * callers.
	 */
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[]{"Elettrauto autorizzati/targati","Officine autorizzate/targate specializzate nelle riparazioni sui veicoli commerciali o industriali","Officine autorizzate/targate specializzate nell'assistenza alle autovetture","Officine operanti con societa' in convenzione/appalto","Officine che effettuano revisioni","Officine autorizzate/targate specializzate nell'assistenza a motocicli e ciclomotori","Officine specializzate nella riparazione e manutenzione di pompe diesel","Officine indipendenti generaliste","Officine che servono flotte aziendali e commercianti di veicoli","Elettrauto con vendita di parti elettriche ed elettroniche","Carburatoristi","Gommisti di grandi dimensioni","Officine di grandi dimensioni specializzate nell'assistenza ai veicoli commerciali o industriali","Officine che effettuano interventi in garanzia","Radiatoristi","Officine specializzate nell'assistenza agli autoveicoli, con vendita di ricambi ed accessori","Carrozzerie che effettuano interventi in garanzia","Officine specializzate nell'assistenza a motocicli e ciclomotori, con vendita di ricambi ed accessori","Carrozzerie autorizzate/targate","Officine autorizzate/targate che effettuano revisioni","Elettrauto di piccola dimensione specializzati nella riparazione e manutenzione sui veicoli commerciali o industriali","Officine specializzate nell'assistenza a motocicli e ciclomotori","Carrozzerie di medie dimensioni specializzate nell'assistenza alle autovetture","Officine specializzate nell'installazione e manutenzione di impianti a gas, GPL e metano","Carrozzerie di grandi dimensioni specializzate negli interventi sulle autovetture","Gommisti di medie dimensioni","Gommisti di piccole dimensioni","Officine che effettuano interventi in garanzia sui veicoli commerciali o industriali","Officine di piccole dimensioni specializzate nell'assistenza alle autovetture","Carrozzerie specializzate nell'assistenza ai veicoli commerciali o industriali","Officine specializzate nella rettifica motori","Elettrauto connotati fortemente dalla vendita ed installazione di parti elettriche ed elettroniche","Officine specializzate nell'assistenza corse","Officine di medie dimensioni specializzate nell'assistenza ai veicoli commerciali o industriali","Officine generiche con attivita' di riparazione e manutenzione di carburatori e impianti a iniezione","Centri revisioni","Carrozzerie che servono principalmente i commercianti di veicoli","Elettrauto di medie dimensioni specializzati nell'assistenza ai veicoli commerciali o industriali","Officine di piccole dimensioni specializzate nell'assistenza ai veicoli commerciali o industriali","Elettrauto di piccole dimensioni","Carrozzerie di piccole dimensioni specializzate nell'assistenza alle autovetture"};
	}

	/**
	 * When no exception occurs, the vector holds 54 elements. Position n comes from the nth
	 * addElement below, so adding, removing or moving a line shifts every later index.
	 */
	public Vector getAD()
	{
		Vector regressione = new Vector();
		try
		{
			// Position 0 is the sum of the eight fields from A00101 to A00801.
			regressione.addElement(new Double(getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")));//DipOri_GentrecompTGM
			// Positions 1 and 2 are totals over the local units, computed by getSommaUnitaLocali
			// for fields B00501 and B00701.
			regressione.addElement(new Double(getSommaUnitaLocali("B00501")));//UL
			regressione.addElement(new Double(getSommaUnitaLocali("B00701"))); //UA
			regressione.addElement(new Double(getDoubleValue("D00101"))); //InsIndepOri_GentrecompTGM	
			regressione.addElement(new Double(getDoubleValue("D00201")));//InsIndipFORI
			regressione.addElement(new Double(getDoubleValue("D00301")));//FRIFORI
			// Position 6 is the sum of two fields. Every other position up to 35 takes a single
			// field.
			regressione.addElement(new Double(getDoubleValue("D00501") + getDoubleValue("D00601")));//DifferInsIndepIntevFam_GentrecompTGM
			regressione.addElement(new Double(getDoubleValue("D01501")));//NumRemANTEA	
			regressione.addElement(new Double(getDoubleValue("D01601")));//NumRemIND
			regressione.addElement(new Double(getDoubleValue("D01701")));//NumRemPRIV	
			regressione.addElement(new Double(getDoubleValue("D01801")));//NumRemVAGEA
			regressione.addElement(new Double(getDoubleValue("D02001")));//NumRimAPRIV
			regressione.addElement(new Double(getDoubleValue("D02201")));//NumRimCARR
			regressione.addElement(new Double(getDoubleValue("D02401")));//NumRimCRIV
			regressione.addElement(new Double(getDoubleValue("D02501")));//NumRimELETTFORI
			regressione.addElement(new Double(getDoubleValue("D02601")));//NumRimANTEA
			regressione.addElement(new Double(getDoubleValue("D02801")));//NumRimFRIT
			regressione.addElement(new Double(getDoubleValue("D02901")));//NumRimIND
			regressione.addElement(new Double(getDoubleValue("D03001")));//NumRimMFORI
			regressione.addElement(new Double(getDoubleValue("D03101")));//NumRimMOTO
			regressione.addElement(new Double(getDoubleValue("D03401")));//NumRimPRIV
			regressione.addElement(new Double(getDoubleValue("D03501")));//NumRimPVEIC
			regressione.addElement(new Double(getDoubleValue("D03601")));//NumRimSGAR
			regressione.addElement(new Double(getDoubleValue("D03701")));//NumRimSGARAZ
			regressione.addElement(new Double(getDoubleValue("D03801")));//NumRimVAGEA
			regressione.addElement(new Double(getDoubleValue("D04501")));//DiagElettAlt
			regressione.addElement(new Double(getDoubleValue("D04701")));//DiagElettFRI
			regressione.addElement(new Double(getDoubleValue("D04801")));//DiagElettGPL
			regressione.addElement(new Double(getDoubleValue("D04901")));//DiagElettMetano
			regressione.addElement(new Double(getDoubleValue("D05001")));//DiagElettOrg
			// D06401 is added before D06201. The position order follows these lines, not the order
			// of the field codes.
			regressione.addElement(new Double(getDoubleValue("D06101")));//IntGaranzia
			regressione.addElement(new Double(getDoubleValue("D06401")));//RevExternal
			regressione.addElement(new Double(getDoubleValue("D06201")));//RevInterAS
			regressione.addElement(new Double(getDoubleValue("D00901")));//InsOrgFORI
			regressione.addElement(new Double(getDoubleValue("D01001")));//InsOrgIND
			regressione.addElement(new Double(getDoubleValue("E00401")));//DipartenciaRicambi
			// Positions 36 to 53 take single E-section fields with no labels beside them.
			regressione.addElement(new Double(getDoubleValue("E01001")));
			regressione.addElement(new Double(getDoubleValue("E01201")));
			regressione.addElement(new Double(getDoubleValue("E01301")));
			regressione.addElement(new Double(getDoubleValue("E01401")));
			regressione.addElement(new Double(getDoubleValue("E01701")));
			regressione.addElement(new Double(getDoubleValue("E01801")));
			regressione.addElement(new Double(getDoubleValue("E02001")));
			regressione.addElement(new Double(getDoubleValue("E02101")));
			regressione.addElement(new Double(getDoubleValue("E02701")));
			regressione.addElement(new Double(getDoubleValue("E02801")));
			regressione.addElement(new Double(getDoubleValue("E02901")));
			regressione.addElement(new Double(getDoubleValue("E03301")));
			regressione.addElement(new Double(getDoubleValue("E03401")));
			regressione.addElement(new Double(getDoubleValue("E03501")));
			regressione.addElement(new Double(getDoubleValue("E03601")));
			regressione.addElement(new Double(getDoubleValue("E04601")));
			regressione.addElement(new Double(getDoubleValue("E04801")));
			regressione.addElement(new Double(getDoubleValue("E05301")));
		} catch (Exception e) { MetodiUtili.logEccezioni(e); }
		// If an exception occurred, the returned vector is shorter than 54 and holds only the
		// positions filled before the failure.
		return regressione;
	}

	/**
	 * When no exception occurs, the result has 20 elements, positions 0 to 19, as the inline
	 * comments mark.
	 */
	public Vector getRegressione()
	{
		Vector rr = new Vector();
		try
		{
			final String nomeFileAsseTermo = "gentr.txt";
			final String[] campiPresenza = new String[] {"B00501"};
			// The cluster quantities are read using the gentr.txt file and presence field B00501.
			// They are passed to impostaTerrPonderata, and the same array is later used to build
			// positions 14 to 19.
			double[] clusterQuantiTerritoriali = getClustersTerritoriali(nomeFileAsseTermo, campiPresenza, false, false);
			//impostazione aree territoriali
			impostaTerrPonderata(clusterQuantiTerritoriali);
			// ul is the number of local units filled for the presence field and is the divisor for
			// positions 14 to 19. If ul is 0, the double division gives Infinity or NaN instead of
			// throwing.
			double ul = getUnitaLocaliCompilate(campiPresenza);
			final double SpeseLavDip = calcolaAbbattimentoF12(); 

			// Each model entry is set by name before getModel fetches it for addRegr. This
			// set-then-register order is repeated for every value copied into the model.
			setValueInAlvirexModel("SpeseLavDip", SpeseLavDip);
			addRegr(getModel("SpeseLavDip"));
			// Position 0 is the source of positions 7, 8, 10 and 11.
			rr.addElement(new Double(getCvProdCond()));	//CVprod posto in posizione 0
			setValueInAlvirexModel("CvProd", getCvProdCond());
			addRegr(getModel("CvProd"));
			rr.addElement(new Double(getDoubleValue("F02901"))); //Beni posto in posizione 1
			setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
			addRegr(getModel("Beni"));
			// SpeseLavDip was already copied into the model above, so here it is only added to the
			// vector.
			rr.addElement(new Double(SpeseLavDip));	//SpeseLavOri_GentrecompTGM posta in posizione 2
			rr.addElement(new Double(getDoubleValue("F01601")));//SpeseAcqSer posto in posizione 3   		
			setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
			addRegr(getModel("SpeseAcqSer"));  
			rr.addElement(new Double(getColNew(1))); //ColNew posto in posizione 4
			setValueInAlvirexModel("ColNew", getColNew(1));
			addRegr(getModel("ColNew"));        
			rr.addElement(new Double(getSociNew(1))); //SociNew posto in posizione 5
			setValueInAlvirexModel("SociNewPerc", getSociNew(1));
			addRegr(getModel("SociNewPerc"));        
			rr.addElement(new Double(getSociFam(1))); //SociFam posto in posizione 6
			setValueInAlvirexModel("SociFamPerc", getSociFam(1));
			addRegr(getModel("SociFamPerc"));
			// The log is taken only for positive values, otherwise 0 is stored. For example, 1000
			// gives 3.
			if (((Double)rr.elementAt(0)).doubleValue() > 0)
				rr.addElement(new Double(log10(((Double)rr.elementAt(0)).doubleValue()))); //cio' posto in posizione 7
			else
				rr.addElement(new Double(0)); //cio' posto in posizione 7
			// Position 8 adds field F01601, the same value as position 3, to position 0. For
			// example, 50000 + 10000 gives 60000, and its log10 at position 9 is about 4.78.
			rr.addElement(new Double(((Double)rr.elementAt(0)).doubleValue()+getDoubleValue("F01601")));	//cdc posto in posizione 8
			if (((Double)rr.elementAt(8)).doubleValue() > 0)
			{
				rr.addElement(new Double(log10 (((Double)rr.elementAt(8)).doubleValue())));//cdc2 posto in posizione 9
			}
			else
				rr.addElement(new Double(0));
			// The value is capped at 200000, so 350000 becomes 200000 and 150000 stays 150000.
			rr.addElement(new Double(Math.min(((Double)rr.elementAt(0)).doubleValue(), 200000)));//cdc3 posto in posizione 10
			// Field D02901 is applied as a percentage of position 0. For example, 80000 * 25 / 100
			// gives 20000. The model entry Var1, however, receives the raw field value and not
			// this product.
			rr.addElement(new Double(((Double)rr.elementAt(0)).doubleValue()*getDoubleValue("D02901")/100d));//var1 posto in posizione 11
			setValueInAlvirexModel("Var1", getDoubleValue("D02901"));
			addRegr(getModel("Var1"));        			
			// Positions 12 and 13 store their fields without change and copy the same values into
			// the model as Var2 and Var3.
			rr.addElement(new Double(getDoubleValue("D06201")));//var2 posto in posizione 12
			setValueInAlvirexModel("Var2", getDoubleValue("D06201"));
			addRegr(getModel("Var2"));        		
			rr.addElement(new Double(getDoubleValue("D05901")));//var3 posto in posizione 13
			setValueInAlvirexModel("Var3", getDoubleValue("D05901"));
			addRegr(getModel("Var3"));        		

			/* ************************************************************* *
			 * dalla posizione 14 fino alla 19 inserisco il valore della
			 * posizione 7 ripartito per cluster territoriale                *
			 * ************************************************************* */
			rr.addElement(new Double(((Double)rr.elementAt(7)).doubleValue()*clusterQuantiTerritoriali[0]/ul));	//cluster 0 posto in posizione 14               
			// Index 3 of the cluster array is never used here. Positions 18 and 19 use the sums of
			// clusters 0+2 and 1+4. For example, a position 7 of 4 with cluster 1 equal to 1 and
			// ul equal to 2 gives 2. An array with fewer than five entries throws at index 4; the
			// exception is logged and the vector ends at position 16.
			rr.addElement(new Double(((Double)rr.elementAt(7)).doubleValue()*clusterQuantiTerritoriali[1]/ul));	//cluster 1 posto in posizione 15       
			rr.addElement(new Double(((Double)rr.elementAt(7)).doubleValue()*clusterQuantiTerritoriali[2]/ul));	//cluster 2 posto in posizione 16   	
			rr.addElement(new Double(((Double)rr.elementAt(7)).doubleValue()*clusterQuantiTerritoriali[4]/ul));	//cluster 4 posto in posizione 17
			rr.addElement(new Double(((Double)rr.elementAt(7)).doubleValue()*(clusterQuantiTerritoriali[0]+clusterQuantiTerritoriali[2])/ul)); //cluster 0 + 2 posto in posizione 18
			rr.addElement(new Double(((Double)rr.elementAt(7)).doubleValue()*(clusterQuantiTerritoriali[1]+clusterQuantiTerritoriali[4])/ul)); //cluster 1 + 4 posto in posizione 19						
		}
		catch (Exception exc) { MetodiUtili.logEccezioni(exc); }
		// After a caught exception, the returned vector holds only the positions filled before the
		// failure, and code reading it by index must allow for a shorter length.
		return rr;
	}
}
