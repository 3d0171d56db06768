/*
 * Builds the sector input vectors for one Posizione. getAD packs declared values by field code,
 * plus local-unit sums and two pairwise sums, into a positional Vector of Double. getRegressione
 * first loads two territorial cluster arrays, from gentr.txt and sd28uter.txt keyed on B00101, and
 * passes each to impostaTerrPonderata. It then stores four named values and CvProd through
 * setValueInAlvirexModel and addRegr. Finally it builds a vector whose later elements are computed
 * from earlier ones by index, so the order in which elements are appended matters.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Declares no fields of its own; both constructors pass their arguments straight to Calcolo.
 */
public class CalcoloTD28U extends Calcolo 
{
	public CalcoloTD28U(Posizione p)
	{
		super(p);
	}	
	
	public CalcoloTD28U(Posizione p, Object [] o)
	{
		super(p, o);
	}	
	
	/**
	 * A new 12-element array is created on each call, so callers may change it freely.
	 */
	public String [] getDescrizioniGruppiOmogenei()
	{
		String [] s = {"Imprese che realizzano prodotti vari in vetro piano",
					   "Imprese specializzate nella produzione di bigiotteria ed oggettistica in vetro",
					   "Imprese di medie dimensioni che producono vetrocamera per infissi",
					   "Imprese operanti in conto terzi produttrici di cristalleria e vetri per complemento d'arredamento",
					   "Imprese specializzate nella lavorazione e/o fabbricazione di vetro a mano ed a soffio",
					   "Produttori di canne e tubi di vetro e vetreria per uso laboratorio",
					   "Imprese di piccole dimensioni che producono vetro piano tagliato",
					   "Imprese di piccole dimensioni che producono vetrocamera per infissi",
					   "Produttori di vetri per complemento d'arredamento, casalinghi in vetro e cristalleria",
					   "Imprese di piu' grandi dimensioni che producono vetro a specchi per edilizia/arredamento e vetro piano tagliato",
					   "Imprese di piu' grandi dimensioni che producono vetrocamera per infissi",
					   "Laboratori specializzati nella lavorazione delle vetrate artistiche"};
		return s;
	}

	/**
	 * Order defines meaning here too: elements carry no labels, and any exception ends the filling
	 * early, with the partial vector returned after logging.
	 */
	public Vector getAD()
	{
		Vector ad = new Vector();
		
		try
		{
		
			// The first element is the nine values A00101 to A00901 summed and divided by 312; for
			// example, a sum of 936 gives 3. Unlike CalcoloTD27U, no other A fields are added and
			// there is no isCodFisc adjustment.
			ad.addElement(new Double((this.getDoubleValue("A00101")+
	                                this.getDoubleValue("A00201")+
	                                this.getDoubleValue("A00301")+
	                                this.getDoubleValue("A00401")+
	                                this.getDoubleValue("A00501")+
	                                this.getDoubleValue("A00601")+
	                                this.getDoubleValue("A00701")+
	                                this.getDoubleValue("A00801")+
	                                this.getDoubleValue("A00901"))/312d));
						
			/*Sommatoria di unita' locali posizionata in ---- B00401 (alla posizione 2)--- */
			ad.addElement(new Double(this.getSommaUnitaLocali("B00401")));
            /*Sommatoria di unita' locali posizionata in ---- B00701 (alla posizione 3)--- */
            ad.addElement(new Double(this.getSommaUnitaLocali("B00701")));			
			/*Sommatoria di unita' locali posizionata in ---- B00501 (alla posizione 4)--- */
			ad.addElement(new Double(this.getSommaUnitaLocali("B00501")));
			
			ad.addElement(new Double(this.getDoubleValue("C00201")));
			
			ad.addElement(new Double(this.getDoubleValue("C00501")));
			
			ad.addElement(new Double(this.getDoubleValue("C00601")));
			
			ad.addElement(new Double(this.getDoubleValue("C02201")));
		    
			ad.addElement(new Double(this.getDoubleValue("D00101")));
			
			ad.addElement(new Double(this.getDoubleValue("D00201")));
			
			ad.addElement(new Double(this.getDoubleValue("D00301")));
			
		    ad.addElement(new Double(this.getDoubleValue("D00401")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D00501")));
			
		    ad.addElement(new Double(this.getDoubleValue("D00601")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D00701")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D00901")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D01001")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D01101")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D01201")));

		    ad.addElement(new Double(this.getDoubleValue("D01301")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D01501")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D01601")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D01701")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D01801")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D01901")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D02001")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D02201")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D02301")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D02401")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D02501")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D02601")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D02701")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D02801")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D02901")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D03001")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D03101")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D03201")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D03301")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D03401")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D03501")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D03601")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D03701")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D03801")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D03901")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D04001")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D04101")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D04201")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D04301")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D04401")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D04501")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D04701")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D04901")));
		    
		    // D05001 and D05601 share one position, filled with their sum.
		    ad.addElement(new Double(this.getDoubleValue("D05001")+
		    		                 this.getDoubleValue("D05601")));
		    /*Fattore totale damneggiati e crediti inesigibili-Fondo rischi su crediti*/
		    ad.addElement(new Double(this.getDoubleValue("D05101")+
                    				 this.getDoubleValue("D05201")));		    
		    
		    ad.addElement(new Double(this.getDoubleValue("D05701")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D05801")));
		    
		    ad.addElement(new Double(this.getDoubleValue("D05901")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E00101")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E00201")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E00301")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E00401")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E00501")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E00601")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E00701")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E00801")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E00901")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E01001")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E01201")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E01301")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E01401")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E01501")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E01601")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E01701")));
		    
		    ad.addElement(new Double(this.getDoubleValue("E01801")));
		    
		    // The C block resumes after the E fields, so the C values are not contiguous in the
		    // vector.
		    ad.addElement(new Double(this.getDoubleValue("C01001")));

		    ad.addElement(new Double(this.getDoubleValue("C01101")));
		    
		    ad.addElement(new Double(this.getDoubleValue("C01201")));

		    ad.addElement(new Double(this.getDoubleValue("C01501")));
		    
		    ad.addElement(new Double(this.getDoubleValue("C01801")));
		    
		    // This is the last element; appending after it keeps all earlier positions stable.
		    ad.addElement(new Double(this.getDoubleValue("C02001")));
		    
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		
		return ad;
	}
	
	/**
	 * Regressione Analisi dei costi
	 */
	public Vector getRegressione()
	{
		// Layout: 0 CvProd, 1 its log10 (0 if not above 1), 2 F01601, 3 the calcolaAbbattimentoF12
		// result, 4 F02901^0.4, 5 element 4 scaled, 6 F02901^0.5, 7 and 8 element 6 scaled two
		// ways, 9 F02901^0.6, 10 element 9 scaled, 11 and 12 F02901^0.8 and ^0.9, 13 to 15
		// getSociFam, getSociNew and getColNew, each at 8.
		Vector v = new Vector();
		
		try
		{
			// Later steps read cnterr at indices 1 and 4 and cnterr1 at index 0. A shorter array
			// throws there; the exception is caught and logged, and v comes back partial.
			double cnterr[] = this.getClustersTerritoriali("gentr.txt", new String[] {"B00101"}, false, false);
			impostaTerrPonderata(cnterr, 1);
			double cnterr1[] = this.getClustersTerritoriali("sd28uter.txt", new String[] {"B00101"}, false, false);
			impostaTerrPonderata(cnterr1, 2);
			
			// The count of filled local units among B00401, B00501, B00601, B00701 and B00801 is
			// the divisor for elements 5, 7, 8 and 10. A count of zero makes those elements 0
			// instead of dividing.
			double ul = getUnitaLocaliCompilate(new String[]{"B00401", "B00501", "B00601", "B00701", "B00801"});
			// F02901 is read once into r1 and reused both for the Beni model value and for every
			// power below.
			double r1 = this.getDoubleValue("F02901");
			setValueInAlvirexModel("Beni", r1);
			addRegr(getModel("Beni"));
			double r2 = this.getDoubleValue("F01501");
			setValueInAlvirexModel("CostoProdSer", r2);
			addRegr(getModel("CostoProdSer"));
			double r3 = this.getDoubleValue("F01601");			
			setValueInAlvirexModel("SpeseAcqSer", r3);
			addRegr(getModel("SpeseAcqSer"));
			//Valorizzato lavanc con abbattimento di $12/2 		
			double r4 = this.calcolaAbbattimentoF12();
			setValueInAlvirexModel("SpeseLavDip", r4);
			addRegr(getModel("SpeseLavDip"));
			/*cv prod. */
			v.addElement(new Double(this.getCvProdCond()));
			setValueInAlvirexModel("CvProd", this.getCvProdCond());
			addRegr(getModel("CvProd"));
			// Element 0 is read back from v, so this step depends on CvProd being the first
			// element appended.
			if (((Double)v.elementAt(0)).doubleValue() > 1)
				v.addElement(new Double(log10(((Double)v.elementAt(0)).doubleValue())));
			else
				v.addElement(new Double(0));
			
			v.addElement(new Double(r3));
			
			v.addElement(new Double(r4));
			
			if (r1 > 0)
				v.addElement(new Double(Math.pow(r1, 0.4)));
			else
				v.addElement(new Double(0));
			
			// For example, F02901 = 10000 gives element 4 = 10^1.6 ≈ 39.81. With cnterr[1] +
			// cnterr[4] = 0.5 and ul = 2, this becomes 39.81*0.5/2 ≈ 9.95. If F02901 is 0 or less,
			// element 4 is 0 and so is this one.
			if (ul == 0)
				v.addElement(new Double(0));
			else
				v.addElement(new Double(((Double)v.elementAt(4)).doubleValue() * (cnterr[1] + cnterr[4])/ul));
			
			if (r1 > 0)
				v.addElement(new Double(Math.pow(r1, 0.5)));
			else
				v.addElement(new Double(0));
			
			// Reads element 6, the 0.5 power appended just above; the following step scales the
			// same element by cnterr1[0]/ul instead of using cnterr.
			if (ul == 0)
				v.addElement(new Double(0));
			else
				v.addElement(new Double(((Double)v.elementAt(6)).doubleValue() * (cnterr[1] + cnterr[4])/ul));			
				
			
			if (ul == 0)
				v.addElement(new Double(0));
			else
				v.addElement(new Double(((Double)v.elementAt(6)).doubleValue() * (cnterr1[0]/ul)));

			if (r1 > 0)
				v.addElement(new Double(Math.pow(r1, 0.6)));
			else
				v.addElement(new Double(0));
			
			// Reads element 9, the 0.6 power. Inserting any element earlier in v would silently
			// point this read, and those at indices 4 and 6, at a different value.
			if (ul == 0)
				v.addElement(new Double(0));
			else
				v.addElement(new Double(((Double)v.elementAt(9)).doubleValue() * (cnterr[1] + cnterr[4])/ul));	
			
			if (r1 > 0)
				v.addElement(new Double(Math.pow(r1, 0.8)));
			else
				v.addElement(new Double(0));
			
			if (r1 > 0)
				v.addElement(new Double(Math.pow(r1, 0.9)));
			else
				v.addElement(new Double(0));
			
			// The closing three elements are getSociFam, getSociNew and getColNew, all called with
			// 8.
			v.addElement(new Double(getSociFam(8)));
			
            v.addElement(new Double(getSociNew(8)));
            
            v.addElement(new Double(getColNew(8)));            			
		}
		catch(Exception e)
		{
			MetodiUtili.logEccezioni(e);
		}
		
		// After an exception, v holds only the elements appended so far, and the model calls
		// already made are not undone here.
		return v;
	}
	
} /**CalcoloTD28U**/
