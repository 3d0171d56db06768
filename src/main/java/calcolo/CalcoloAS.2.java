package calcolo;

import java.text.Collator;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;

/**
 * Holds the state of one corrective calculation across studies. Fields filled by earlier steps are
 * read by later ones, so the order of calls matters.
 */
public class CalcoloAS {

	// //////////////////////////////////////////////////////////
	// Dati
	// //////////////////////////////////////////////////////////

	private boolean studioCoerente = true;
	private IndiceAS[] indiciAS = null;

	/**
	 * Studies are addressed by their position in this list, the same index passed to
	 * getDoubleValue.
	 */
	private Vector listaStudiTotale = null;

	private double ricaviRicagNO = 0.0;
	private double coeff_sc = 0.0;

	private double[] listaPercentualiRicavi = null;

	/**
	 * Built by calcolaFattoriCorrettivi as a positional list of totals.
	 */
	private Vector fattoriCorrettivi = null;

	private void calcolaCorrettivi()
	{

		//------------------------------------------------------------------//
		// calcola spalmaF16
		//------------------------------------------------------------------//
		
		//Crea il Vector per il pannello degli Spalmi
		creaVettorePerPannelloSpalmi();
		
		//Inizio Correttivi
		scriviTrace("---------------------- INIZIO CALCOLA CORRETTIVI ----------------------");
		
		//Inizio correttivoF16
		scriviTrace("Inizio spalmaF16 >>>>>>>>>>>>>>>>>>>");
		this.scriviTrace("");
		correttivoF16();
		this.scriviTrace("");
		scriviTrace("Fine spalmaF16 <<<<<<<<<<<<<<<<<<<<");
		//Fine correttivoF16
		
		this.scriviTrace("");
		this.scriviTrace("Inizio calcolaRicavoTotale");
		// Each percentage step below follows its own total step, so these totals must be computed
		// first.
		calcolaRicavoTotale();
		calcolaRicavoTotale_N05();
		calcolaRicavoTotale_N06();
		calcolaRicavoTotale_N08();
		calcolaRicavoTotale_N10();
		this.scriviTrace("Fine calcolaRicavoTotale");
		this.scriviTrace("_______________________________________________________________________");

		this.scriviTrace("Inizio calcolaPercentualeRicavoPerStudio");
		this.scriviTrace("_______________________________________________________________________");
		calcolaPercentualeRicavoPerStudio();
		this.scriviTrace("_______________________________________________________________________");
		calcolaPercentualeRicavoPerStudio_N05();
		this.scriviTrace("_______________________________________________________________________");
		calcolaPercentualeRicavoPerStudio_N06();
		this.scriviTrace("_______________________________________________________________________");
		calcolaPercentualeRicavoPerStudio_N08();
		this.scriviTrace("_______________________________________________________________________");
		calcolaPercentualeRicavoPerStudio_N10();
		this.scriviTrace("Fine calcolaPercentualeRicavoPerStudio");
		this.scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");

		//Inizio recuperaCoefficenti
		scriviTrace("Inizio recuperaCoefficenti");
		recuperaCoefficenti();	
		scriviTrace("Fine recuperaCoefficenti");
		this.scriviTrace("_______________________________________________________________________");
		//Fine recuperaCoefficenti

		//se gli aggi sono > 0 e calcolabili scorpora i valori del quadro N
		scriviTrace("Aggi = " + ricaviRicagNO);
		// Short-circuit: aggiCalcolabili() is not called when ricaviRicagNO is zero or negative.
		if (ricaviRicagNO > 0 && aggiCalcolabili())
		{
			// The factor passed is the complement of coeff_sc, so coeff_sc 0.2 passes 0.8. It runs
			// after recuperaCoefficenti, and the N fields are reloaded with mode 2 right after.
			scorporaValoriQuadroN((1 - coeff_sc));
			caricaValoriCampiN(2);
		}// if aggi > 0
		this.scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		
		//Inizio correttivoRibaltamentoPersonaleGiornate
		this.scriviTrace("_______________________________________________________________________");
		this.scriviTrace("Inizio correttivoRibaltamentoPersonaleGiornate");
		correttivoRibaltamentoPersonaleGiornate();
		this.scriviTrace("Fine correttivoRibaltamentoPersonaleGiornate");
		this.scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine correttivoRibaltamentoPersonaleGiornate

		//Inizio correttivoRibaltamentoPersonaleNumero
		this.scriviTrace("_______________________________________________________________________");
		this.scriviTrace("Inizio correttivoRibaltamentoPersonaleNumero");
		correttivoRibaltamentoPersonaleNumero();
		this.scriviTrace("_______________________________________________________________________");
		//Fine correttivoRibaltamentoPersonaleNumero
		
		//Inizio calcolaRicavoTotale_F12
		scriviTrace("Inizio calcolaRicavoTotale_F12");
		calcolaRicavoTotale_F12();
		scriviTrace("Fine calcolaRicavoTotale_F12");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine calcolaRicavoTotale_F12

		//Inizio calcolaPercentualeRicavoPerStudio_F12
		this.scriviTrace("_______________________________________________________________________");
		this.scriviTrace("Inizio calcolaPercentualeRicavoPerStudio_F12");
		calcolaPercentualeRicavoPerStudio_F12();
		this.scriviTrace("Fine calcolaPercentualeRicavoPerStudio_F12");
		this.scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine calcolaPercentualeRicavoPerStudio_F12
		
		//Inizio correttivoRibaltamentoContabile
		scriviTrace("_______________________________________________________________________");
		this.scriviTrace("Inizio correttivoRibaltamentoContabile");
		correttivoRibaltamentoContabile();
		this.scriviTrace("Fine correttivoRibaltamentoContabile");
		this.scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine correttivoRibaltamentoContabile
		
		//Inizio correttivoRibaltamentoContabileMagazzino
		scriviTrace("_______________________________________________________________________");
		scriviTrace("Inizio correttivoRibaltamentoContabileMagazzino");
		correttivoRibaltamentoContabileMagazzino();
		scriviTrace("Fine correttivoRibaltamentoContabileMagazzino");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine correttivoRibaltamentoContabileMagazzino	
		
		//Inizio correttivoRibaltamentoCostoDelVenduto
		scriviTrace("_______________________________________________________________________");
		scriviTrace("Inizio correttivoRibaltamentoCostoDelVenduto");
		correttivoRibaltamentoCostoDelVenduto();
		scriviTrace("Fine correttivoRibaltamentoCostoDelVenduto");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine correttivoRibaltamentoCostoDelVenduto
		
		//Inizio correttivoEsistenzeInizialiEFinaliProdottiFiniti
		scriviTrace("_______________________________________________________________________");
		scriviTrace("Inizio correttivoEsistenzeInizialiEFinaliProdottiFiniti");
		correttivoEsistenzeInizialiEFinaliProdottiFiniti();
		scriviTrace("Fine correttivoEsistenzeInizialiEFinaliProdottiFiniti");
		scriviTrace("\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af\u00af");
		//Fine correttivoEsistenzeInizialiEFinaliProdottiFiniti
		
		//Fine Correttivi
		scriviTrace("---------------------- FINE CALCOLA CORRETTIVI ----------------------");
		scriviTrace("");
		
	}//calcolaCorrettivi

	/**
	 * Worked example: spreMedia 2, factor 0.5, cvProse 100, cv_stSedip 40 and cvTot 200 give 2 +
	 * 0.5*4000/200 = 12. With cvTot 0 the double division yields Infinity or NaN instead of
	 * throwing.
	 */
	private double calcolaCorrettivo(double spreMedia, double factor, double cvProse, double cv_stSedip, double cvTot)
	{
		return spreMedia + factor*(cvProse * cv_stSedip)/cvTot;
	}//calcolaCorrettivo

	private void calcolaFattoriCorrettivi()
	{
		try
		{            
			double cvTot = 0;
			double stockTot = 0;
			double serProdTot = 0;
			double sommaTot = 0;
			double cvProdTot = 0;
			double servizi = 0;
			double sps_DipTot = 0;
			double cowCarbuTot = 0;
			double cv_Prose = 0;
			double tot_VoluTot = 0;
			double tot_CostTot = 0;
			double tot_CvSedip = 0;

			// Each total sums the same fields over every study in listaStudiTotale.
			for (int i=0; i<listaStudiTotale.size(); i++)
			{
				cvTot = cvTot + getDoubleValue("F01201",i) - getDoubleValue("F01301",i) + getDoubleValue("F01401",i);
				stockTot += getDoubleValue("F02901",i);
				serProdTot = serProdTot + getDoubleValue("F01501",i) + getDoubleValue("F01601",i);
				cvProdTot = cvProdTot + getDoubleValue("F01201",i) - getDoubleValue("F01301",i) + getDoubleValue("F01401",i) + getDoubleValue("F01501",i);
				servizi += (((getDoubleValue("F01601",i))));
				sps_DipTot += ((getDoubleValue("F01901",i)));
				// Only studies whose code is SG68U, trimmed and compared case-insensitively, add
				// to cowCarbuTot.
				if (getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("SG68U"))
					cowCarbuTot += (((getDoubleValue("D04701",i))));
				cv_Prose = cv_Prose + getDoubleValue("F01201",i) - getDoubleValue("F01301",i) + getDoubleValue("F01401",i) + getDoubleValue("F01501",i) + getDoubleValue("F01601",i);
				// Only studies TG61A to TG61H add to tot_VoluTot.
				if (getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61A") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61B") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61C") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61D") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61E") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61F") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61G") ||
						getQuadro_M_CodiceStudio(i).trim().equalsIgnoreCase("TG61H"))
					tot_VoluTot = tot_VoluTot + getDoubleValue("C01301",i) + getDoubleValue("C01401",i) + getDoubleValue("C01501",i) + getDoubleValue("C01601",i) + getDoubleValue("C01701",i);
				tot_CostTot = tot_CostTot + getDoubleValue("F01201",i) - getDoubleValue("F01301",i) + getDoubleValue("F01401",i) + getDoubleValue("F01501",i) + getDoubleValue("F01901",i) + getDoubleValue("F01601",i);
				// Unlike tot_CostTot, each study's cost of goods sold is floored at zero before
				// staff and service costs are added. For example, -50, 30 and 10 add 40 here but
				// -10 to tot_CostTot.
				tot_CvSedip = tot_CvSedip + Math.max((getDoubleValue("F01201",i))-(getDoubleValue("F01301",i))+((getDoubleValue("F01401",i)))+((getDoubleValue("F01501",i))),0) + getDoubleValue("F01901",i) + getDoubleValue("F01601",i);
			}//for

			// Readers index this Vector by position, so the order of the 13 elements below is part
			// of its contract. Element 2 is a Vector of double[] pairs, with the point at [0] and
			// the revenue at [1].
			fattoriCorrettivi = new Vector();

			fattoriCorrettivi.addElement(new Double(cvTot));
			fattoriCorrettivi.addElement(new Double(stockTot));
			fattoriCorrettivi.addElement(calcolaRicaviPerPunto());
			fattoriCorrettivi.addElement(new Double(serProdTot));
			fattoriCorrettivi.addElement(new Double(sommaTot));
			fattoriCorrettivi.addElement(new Double(cvProdTot));
			fattoriCorrettivi.addElement(new Double(servizi));
			fattoriCorrettivi.addElement(new Double(sps_DipTot));
			fattoriCorrettivi.addElement(new Double(cowCarbuTot));
			fattoriCorrettivi.addElement(new Double(cv_Prose));
			fattoriCorrettivi.addElement(new Double(tot_VoluTot));
			fattoriCorrettivi.addElement(new Double(tot_CostTot));
			fattoriCorrettivi.addElement(new Double(tot_CvSedip));

			scriviTrace("Fattori Correttivi: ***** (Inizio) *****");
			// Only the traced values are divided by 1.93627; the stored values stay unscaled.
			scriviTrace("cvTot = " + (Double)fattoriCorrettivi.elementAt(0)/1.93627);
			scriviTrace("stockTot = " + (Double)fattoriCorrettivi.elementAt(1)/1.93627);
			for (int j=0; j<((Vector)fattoriCorrettivi.elementAt(2)).size(); j++)
				scriviTrace(" - punto = " + ((double[])((Vector)fattoriCorrettivi.elementAt(2)).elementAt(j))[0] + " - ricavi = " + ((double[])((Vector)fattoriCorrettivi.elementAt(2)).elementAt(j))[1]/1.93627);
			scriviTrace("serProdTot = " + (Double)fattoriCorrettivi.elementAt(3)/1.93627);
			scriviTrace("sommaTot = " + (Double)fattoriCorrettivi.elementAt(4)/1.93627);
			scriviTrace("cvProdTot = " + (Double)fattoriCorrettivi.elementAt(5)/1.93627);
			scriviTrace("servizi = " + (Double)fattoriCorrettivi.elementAt(6)/1.93627);
			scriviTrace("sps_DipTot = " + (Double)fattoriCorrettivi.elementAt(7)/1.93627);
			scriviTrace("cowCarbuTot = " + (Double)fattoriCorrettivi.elementAt(8)/1.93627);
			scriviTrace("cv_Prose = " + (Double)fattoriCorrettivi.elementAt(9)/1.93627);
			scriviTrace("tot_VoluTot = " + (Double)fattoriCorrettivi.elementAt(10)/1.93627);
			scriviTrace("tot_CostTot = " + (Double)fattoriCorrettivi.elementAt(11)/1.93627);
			scriviTrace("tot_CvSedip = " + (Double)fattoriCorrettivi.elementAt(12)/1.93627);
			scriviTrace("Fattori Correttivi: ***** (Fine) *****");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}//try-catch
	}//calcolaFattoriCorrettivi

	private void calcolaIndici(Vector campioneApprovati)
	{
		try 
		{

			//preparo tutti i codici dei possibili indici
			Vector nomiIndici = new Vector();
			// Collects one name per index per study, made of the index class name followed by the
			// study code.
			for (int i=0; i<campioneApprovati.size(); i++)
			{
				for (int k=0; k<((Calcolo)campioneApprovati.elementAt(i)).getIndici().length; k++)
				{
					nomiIndici.addElement(((Indice[])((Calcolo)campioneApprovati.elementAt(i)).getIndici())[k].getClass().getName() + ((Calcolo)campioneApprovati.elementAt(i)).getCodiceStudio());
				}//for k
			}//for i

			//converto in array e ordino
			String[] nomiIndici2 = new String[nomiIndici.size()];
			nomiIndici.copyInto(nomiIndici2);

			Collator collator = Collator.getInstance();
			Arrays.sort(nomiIndici2, new Comparator(){
				public int compare(Object o1, Object o2)
				{
					// The last 5 characters are the study code appended on line 252. Dropping them
					// lets the same index class from different studies compare equal. A study code
					// of any other length breaks the grouping.
					String cod1 = ((String)o1).substring(0,((String)o1).length() - 5);
					String cod2 = ((String)o2).substring(0,((String)o2).length() - 5);
					return collator.compare(cod1, cod2);
				}//compare
			});//sort

			//riconduco ai codici unici i nomi degli indici
			Vector nomiIndici3 = new Vector();
			Vector codiciIndici = new Vector();
			if (nomiIndici2.length > 0)
			{
				nomiIndici3.addElement(nomiIndici2[0].substring(0,nomiIndici2[0].length() - 5));
				for (int i=1; i<nomiIndici2.length; i++)
				{
					// Groups rely on sorting: names that differ only in their study code become
					// adjacent, so comparing each name with the first one of the current group is
					// enough to find the group's end.
					if (nomiIndici2[i].substring(0,nomiIndici2[i].length() - 5).equals((String)nomiIndici3.elementAt(0)))
						nomiIndici3.addElement(nomiIndici2[i].substring(0,nomiIndici2[i].length() - 5));
					else 
					{
						// A group is kept only when its size equals the number of approved
						// studies, so only index classes found in every study become common
						// indices. With 3 studies, a class seen twice is dropped.
						if (nomiIndici3.size() == campioneApprovati.size())
						{
							codiciIndici.addElement(nomiIndici3.elementAt(0));
						}//if
						nomiIndici3.removeAllElements();
						nomiIndici3.addElement(nomiIndici2[i].substring(0,nomiIndici2[i].length() - 5));
					}//if
				}//for
				//controllo anche l'ultimo gruppo di nomi
				if (nomiIndici3.size() == campioneApprovati.size())
					codiciIndici.addElement(nomiIndici3.elementAt(0));
			}//if

			//creo wrapper degli indici
			Vector vettoreIndici = new Vector();
			Class wIndice = null;
			if (codiciIndici.size() > 0)
				scriviTrace("Ci sono " + codiciIndici.size() + " indici calcolabili");
			else
				scriviTrace("Nessun Indice Calcolabile");
			
			for (int i=0; i<codiciIndici.size(); i++)
			{
				// The common class name is the grouped index class name plus "AS". It must expose
				// a (CalcoloAS, double[]) constructor. If the class or constructor is missing, the
				// exception ends the whole method and indiciAS is left unassigned.
				wIndice = Class.forName((String)codiciIndici.elementAt(i) + "AS");

				scriviTrace("Calcolo dell'indice comune " + wIndice.getName());

				// Each common index is built from this calculation and the current per-study
				// revenue percentages.
				IndiceAS indice = (IndiceAS)wIndice.getConstructor(CalcoloAS.class, double[].class).newInstance( new Object[] {this ,listaPercentualiRicavi });
				// A null formula means the index cannot be computed for these studies, so it is
				// traced and left out of indiciAS.
				if (indice.getFormulaStudio() != null)
				{
					scriviTrace("Formula ........." + indice.getFormulaStudio());
					scriviTrace("Calcolabile ....." + indice.calcolabile);
					scriviTrace("Coerente ........" + indice.coerente);
					scriviTrace("ValoreCalcolato.." + indice.getValoreIndiceCalcolato());
					scriviTrace("Min ............." + indice.min);
					scriviTrace("Max ............." + indice.max);
					scriviTrace("Segno ..........." + indice.segno);
					vettoreIndici.addElement(indice);

					// One non-coherent index marks the whole study as not coherent. This method
					// only ever clears studioCoerente and never sets it back to true.
					if (indice.coerente() == 1)
						studioCoerente = false;
				}
				else
				{
					scriviTrace("Indice " + wIndice.getName() + " non calcolabile. Formula diversa.");
				}//if
			}//for

			//creo array di indici
			if (vettoreIndici.size() > 0)
			{
				indiciAS = new IndiceAS[vettoreIndici.size()];
				for (int i=0; i<vettoreIndici.size(); i++)
					indiciAS[i] = (IndiceAS)vettoreIndici.elementAt(i);
			}//if
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}//try-catch

	}//calcolaIndici

} //CalcoloAS class
