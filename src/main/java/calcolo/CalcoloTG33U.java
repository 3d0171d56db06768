/*
 * Supplies the model-specific inputs for a scoring computation built on Calcolo: thirteen
 * homogeneous-group descriptions, a classification vector from getAD and a regression vector from
 * getRegressione. Both vectors read declaration fields by code through inherited getters, and
 * multi-unit fields are read per unit from posizione. getRegressione also registers several values
 * with the inherited model through setValueInAlvirexModel and addRegr before building its vector.
 * A tariff weight from getPesoTariffe, built on getIndiciValidi, getPesoUnita and getCont, scales
 * elements 11 and 14 of the regression vector. On any exception the error is logged and the partly
 * filled vector is returned.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG33U extends Calcolo 
{

	public CalcoloTG33U(Posizione posizione)
	{
		super(posizione);
	}
  
	public CalcoloTG33U(Posizione posizione, Object[] riferimenti)
	{
		super(posizione, riferimenti);
	}
  
	@Override
	public String[] getDescrizioniGruppiOmogenei()
	{
		return new String[] {
			"Istituti di bellezza con offerta prevalente di servizi di estetica base",
			"Servizi di estetica in locali in uso promiscuo con l'abitazione",
			"Istituti di bellezza di piccole dimensioni con ampia gamma di servizi di estetica",
			"Istituti di bellezza che offrono prevalentemente il servizio di depilazione",
			"Istituti di bellezza localizzati in centri commerciali al dettaglio",
			"Istituti di bellezza di grandi dimensioni", 
			"Istituti di bellezza specializzati nel servizio di solarium",
			"Istituti di bellezza con offerta prevalente di trattamenti per la cute e il viso",
			"Istituti di bellezza in franchising",
			"Istituti di bellezza specializzati in massaggi manuali",
			"Istituti di bellezza con vendita di prodotti",
			"Istituti di bellezza con offerta estesa al servizio di solarium",
			"Istituti di bellezza di medie dimensioni"
		};
	}

	@Override
	public Vector getAD() 
	{
		Vector AD = new Vector();
	    try 
	    {
	    	// Elements are positional, known only by their index, so adding or reordering one
	    	// shifts every later element.
	    	AD.addElement(new Double(getSommaUnitaLocali("B00501")));
	    	if (isCodFisc()) {
	    		// With isCodFisc the value is 1, plus the A001–A008 sum divided by 312, plus
	    		// A00901, plus the A01102–A01402 sum as a percentage. The other branch drops the
	    		// leading 1, uses A01202–A01602 and adds A01701. Example for the first branch: an
	    		// A sum of 624, A00901 of 0 and percentages totalling 50 give 1 + 2 + 0 + 0.5 =
	    		// 3.5.
	    		AD.addElement(new Double(1 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + 
	    				getDoubleValue("A00401") + 
	    				getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801"))	/ 312 + 
	    				getDoubleValue("A00901") + 
	    				(getDoubleValue("A01102") + getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402")) / 100));
	    	} 
	    	else {
	    		AD.addElement(new Double((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + 
	    				getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")) / 312 + 
	    			    getDoubleValue("A00901") + 
	    			    (getDoubleValue("A01202") + getDoubleValue("A01302") + getDoubleValue("A01402") + getDoubleValue("A01502") + 
	    			    		getDoubleValue("A01602")) /	100 + getDoubleValue("A01701")));
	    	}
    
	    	AD.addElement(new Double(getSommaUnitaLocali("B00701")));
	    	// servizio counts units with B00501 nonzero, B01601 equal to 1 and B01401 equal to 2.
	    	// The flag is 1 only when every unit matches, so with no multi-unit sections 0 == 0
	    	// also yields 1.
	    	int servizio = 0;
	    	for (int i = 0; i < posizione.getNumeroQuadriMultipli(); i++) 
	    	{
	    		if (getDoubleValue(getCampoQuadroMultiplo("B00501", i)) != 0 && getDoubleValue(getCampoQuadroMultiplo("B01601", i)) == 1 && getDoubleValue(getCampoQuadroMultiplo("B01401", i)) == 2) {
	    			servizio++;
	    		}
	    	}
	    	if (servizio == posizione.getNumeroQuadriMultipli()) {
	    		AD.addElement(new Double(1));
	    	}
	    	else
	    		AD.addElement(new Double(0));

	    	// Unlike the previous flag, this one becomes 1 as soon as any unit with B00501 nonzero
	    	// has B01201 equal to 2.
	    	boolean appoggio = false;
	    	for (int i = 0; i < posizione.getNumeroQuadriMultipli(); i++) 
	    	{
	    		if (getDoubleValue(getCampoQuadroMultiplo("B00501", i)) != 0 && getDoubleValue(getCampoQuadroMultiplo("B01201", i)) == 2) {
	    			appoggio = true;
	    			break;
	    		}
	    	}
	    	if (appoggio == true) {
	    		AD.addElement(new Double(1));
	    	}
	    	else
	    		AD.addElement(new Double(0));

	    	AD.addElement(new Double(getDoubleValue("D00101")));
	    	AD.addElement(new Double(getDoubleValue("D03401")));
	    	AD.addElement(new Double(getDoubleValue("D00401")));
	    	AD.addElement(new Double(getDoubleValue("D03501")));
	    	AD.addElement(new Double(getDoubleValue("D00501")));
	    	AD.addElement(new Double(getDoubleValue("D00601")));
	    	AD.addElement(new Double(getDoubleValue("D00701")));
	    	AD.addElement(new Double(getDoubleValue("D01001")));
	    	AD.addElement(new Double(getDoubleValue("E02001")));
	    	AD.addElement(new Double(getDoubleValue("E01801")));
	    	// The four D fields are summed into one element; the last regression element reuses
	    	// the same sum as a percentage.
	    	AD.addElement(new Double(getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801")));
	    	AD.addElement(new Double(getDoubleValue("D02701")));
	    	AD.addElement(new Double(getDoubleValue("E01201")));
	    } 
	    catch (Exception ex) {
	    	MetodiUtili.logEccezioni(ex);
	    }
	    return AD;
	}
  
	@Override
	public Vector getRegressione() 
	{
		Vector AR = new Vector();
		try
		{
	    	// The returned array is read at indexes 1 and 4 below for the territorial term.
	    	double[] clustersTerritoriali = getClustersTerritoriali("gentr.txt", new String[] { "B00501" }, false, false);
	    	impostaTerrPonderata(clustersTerritoriali);
	    	// The conditional value goes into the model, while the unconditional getCvProd result
	    	// is used only for its sign when choosing element 2.
	    	double CStudioCond = getCvProdCond();
	    	setValueInAlvirexModel("CvProd", CStudioCond);
	    	addRegr(getModel("CvProd"));
	    	double CStudio = getCvProd();
	    	setValueInAlvirexModel("SpeseLavDip", calcolaAbbattimentoF12());
	    	addRegr(getModel("SpeseLavDip"));
	    	double CVPowB = 0.0D;
	    	// log10 is taken only for positive values, so element 1 is 0 instead of NaN or
	    	// -Infinity.
	    	if (CStudioCond > 0.0D) {
	    		CVPowB = log10(CStudioCond);
	    	}
	    	// F01301 is subtracted while the other four F fields are added.
	    	double CSpeseTotali = getDoubleValue("F01201") - getDoubleValue("F01301") + getDoubleValue("F01401") + getDoubleValue("F01501") + getDoubleValue("F01601");
	    	double pesoTariffe = getPesoTariffe();
	    	double CServiziAS = getDoubleValue("F01601");
	    	setValueInAlvirexModel("SpeseAcqSer", CServiziAS);
	    	addRegr(getModel("SpeseAcqSer"));
	    	double CBeni = getDoubleValue("F02901");
	    	setValueInAlvirexModel("Beni", CBeni);
	    	addRegr(getModel("Beni"));
	    	AR.addElement(new Double(CStudioCond));
	    	AR.addElement(new Double(CVPowB));
	    	// Element 2 falls back to F01601 alone when CStudio is negative; elements 3 and 14
	    	// derive from whichever value is chosen here.
	    	if (CStudio < 0.0D) {
	    		AR.addElement(new Double(getDoubleValue("F01601")));
	    	}
	    	else {
	    		AR.addElement(new Double(CSpeseTotali));
	    	}
	    	if (((Double)AR.elementAt(2)).doubleValue() > 0.0D) {
	    		AR.addElement(new Double(log10(((Double)AR.elementAt(2)).doubleValue())));
	    	}
	    	else {
	    		AR.addElement(new Double(0.0D));
	    	}
	    	AR.addElement(new Double(CServiziAS));
	    	AR.addElement(new Double(calcolaAbbattimentoF12()));
	    	AR.addElement(new Double(CBeni));
	    	AR.addElement(new Double(getSociNew(1)));
	    	AR.addElement(new Double(getColNew(1)));
	    	AR.addElement(new Double(getSociFam(1)));
	    	// The square root is taken only for positive F02901, so the element is 0 instead of
	    	// NaN.
	    	if (getDoubleValue("F02901") > 0.0D) {
	    		AR.addElement(new Double(Math.sqrt(getDoubleValue("F02901"))));
	    	}
	    	else {
	    		AR.addElement(new Double(0.0D));
	    	}
	    	AR.addElement(new Double(CStudioCond * pesoTariffe));
	    	// Element 12 applies CVPowB in proportion to the units in clusters 1 and 4. With one
	    	// compiled unit it is CVPowB if either cluster is nonzero. With several units it is
	    	// scaled by (c1 + c4) / units, e.g. 2 units with c1 = 1 and c4 = 0 give CVPowB × 0.5.
	    	// Otherwise it is 0.
	    	if ((getUnitaLocaliCompilate(new String[] { "B00501" }) == 1.0D) && ((clustersTerritoriali[1] != 0.0D) || (clustersTerritoriali[4] != 0.0D))) {
	    		AR.addElement(new Double(CVPowB));
	    	}
	    	else if (getUnitaLocaliCompilate(new String[] { "B00501" }) > 1.0D) {
	    		AR.addElement(new Double(CVPowB * (clustersTerritoriali[1] + clustersTerritoriali[4]) / getUnitaLocaliCompilate(new String[] { "B00501" })));
	    	}
	    	else
	    	{
	    		AR.addElement(new Double(0.0D));
	    	}
	    	AR.addElement(new Double(getSommaUnitaLocali("B00501")));
	    	AR.addElement(new Double(((Double)AR.elementAt(2)).doubleValue() * pesoTariffe));
	    	// Element 15 is CStudioCond times the D015–D018 sum read as a percentage, e.g. 1000 ×
	    	// 40 / 100 = 400.
	    	AR.addElement(new Double(CStudioCond * (getDoubleValue("D01501") + getDoubleValue("D01601") + getDoubleValue("D01701") + getDoubleValue("D01801")) / 100.0D));
		} 
		catch (Exception ex) {
			MetodiUtili.logEccezioni(ex);
		}
	    return AR;
	}
	
	/**
	 * Returns the indexes of units whose B00501 entry in the first row is not the string "0"; the
	 * test compares raw text, not the numeric value.
	 */
	private Vector getIndiciValidi() 
	{
	    Vector in = new Vector();
	    int n = posizione.getNumeroQuadriMultipli();
	    for (int i = 0; i < n; i++) 
	    {
	    	if (!((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B00501"))).equals("0")) {
	    		in.addElement(new Integer(i));
	    	}
	    }
	    return in;
	}
  
	/**
	 * Gives the average saturation of a unit's twelve service fields. Each field is divided by its
	 * own cap and clipped at 1; the clipped ratios are summed and divided by the number of
	 * positive fields. Example: B01701 = 10 gives 0.5 and B01801 = 260 gives 1, with the rest 0,
	 * so 1.5 / 2 = 0.75.
	 */
	private double getPesoUnita(int i) 
	{
	    try 
	    {
		    double peso = 0.0D;
		    double cont = 0.0D;
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B01701"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B01801"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02701"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02801"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02901"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02301"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02401"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02501"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02601"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02001"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02101"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    if (Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B01901"))) > 0.0D) 
		    {
		    	cont += 1.0D;
		    }
		    // Negative values are not counted in cont but still add their negative ratio here,
		    // because min only clips from above.
		    peso = min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B01701"))) / 20.0D, 1.0D) +
		    min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B01801"))) / 130.0D, 1.0D) +
		    min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02701"))) / 20.0D, 1.0D) + min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02801"))) / 25.0D, 1.0D) +
		    min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02901"))) / 20.0D, 1.0D) + min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02301"))) / 60.0D, 1.0D) +
		    min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02401"))) / 38.0D, 1.0D) + min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02501"))) / 57.0D, 1.0D) + 
			min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02601"))) / 55.0D, 1.0D) + min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02001"))) / 45.0D, 1.0D) +
		    min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B02101"))) / 28.0D, 1.0D) + min(Double.parseDouble((String)posizione.getQuadroMultiplo(i, 0).elementAt(getIndice("B01901"))) / 31.0D, 1.0D);
		    double pesoRed;
		    // When no field is positive the weight is 0, which avoids dividing by zero.
		    if (cont == 0.0D) {
		    	pesoRed = 0.0D;
		    } 
		    else {
		    	pesoRed = peso / cont;
		    }
	      
		    return pesoRed;
	    } 
	    catch (Exception ex) {
	    	MetodiUtili.logEccezioni(ex);
	    }
	    return 1.0D;
	}
  
	/**
	 * Counts units with B00501 positive and at least one of the same twelve service fields
	 * positive, reading them through getValue instead of parsing strings. The result is at least
	 * 1, so it can serve as a divisor.
	 */
	private int getCont() 
	{
	    int cont = 0;
	    int n = posizione.getNumeroQuadriMultipli();
	    for (int i = 0; i < n; i++) 
	    {
	    	if ((getValue(i, "B00501") > 0.0D) && ((getValue(i, "B01701") > 0.0D) || (getValue(i, "B01801") > 0.0D) || (getValue(i, "B01901") > 0.0D) || (getValue(i, "B02001") > 0.0D) || (getValue(i, "B02101") > 0.0D) ||
	    			(getValue(i, "B02301") > 0.0D) || (getValue(i, "B02401") > 0.0D) || (getValue(i, "B02501") > 0.0D) || (getValue(i, "B02601") > 0.0D) || (getValue(i, "B02701") > 0.0D) || (getValue(i, "B02801") > 0.0D) || (getValue(i, "B02901") > 0.0D))) {
	    		cont++;
	    	}
	    }
	    if (cont == 0) {
	    	cont = 1;
	    }
	    return cont;
	}
  
	/**
	 * Averages unit weights over the getCont count: each valid unit's weight is divided by that
	 * count, so units with no positive service field add 0 but are not in the divisor. Example:
	 * weights 0.75 and 0.5 with a count of 2 give 0.625. A total of 0 becomes 1, so elements 11
	 * and 14 are then left unscaled.
	 */
	private double getPesoTariffe() 
	{
	    double peso = 0.0D;
	    Vector in = getIndiciValidi();
	    for (int i = 0; i < in.size(); i++) {
	    	// getCont is recomputed on every pass, though its result does not change inside the
	    	// loop.
	    	peso += getPesoUnita(((Integer)in.elementAt(i)).intValue()) / getCont();
	    }
	    if (peso == 0.0D) {
	    	peso = 1.0D;
	    }
	    return peso;
	}
}
