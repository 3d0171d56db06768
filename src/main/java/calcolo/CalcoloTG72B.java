/*
 * Supplies, for one Posizione, ten group descriptions and two positional vectors of Doubles
 * computed from coded input fields read with getDoubleValue. getAD assembles direct values, sums
 * and a five-level band. getRegressione first loads territorial cluster weights from sgprovtr.txt
 * and sets three computed amounts by name, registering the matching models through addRegr. It
 * then builds nineteen derived values, some of which reuse earlier entries by index. Both methods
 * log any exception and return whatever was added before it, so callers rely on element positions
 * staying fixed.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTG72B extends Calcolo
{
    public CalcoloTG72B(Posizione currentPos)
    {
        super(currentPos);
    }

    public CalcoloTG72B(Posizione currentPos, Object parametri[])
    {
        super(currentPos, parametri);
    }

    /**
     * Builds a new ten-entry array on each call, so a caller can alter the returned array without
     * affecting later calls; entries are matched to groups by position.
     */
    public String[] getDescrizioniGruppiOmogenei()
    {
        String s[] = {
		"Trasporto regolare specializzato", 
		"Noleggio con conducente e trasporto pubblico di linea", 
		"Servizi di noleggio con conducente erogati da imprese di grandi dimensioni", 
		"Servizi di noleggio con conducente e trasporto pubblico di linea erogati da imprese di grandi dimensioni", 
		"Trasporto a mezzo di impianti a fune", 
		"Trasporto pubblico di linea in ambito prevalentemente interurbano", 
		"Noleggio con conducente", 
		"Noleggio con conducente di autovetture", 
		"Servizi di trasporto pubblico di linea (in ambito prevalentemente interurbano) erogati da imprese di grandi dimensioni", 
		"Trasporto pubblico di linea in ambito urbano e/o suburbano"
        };
        return s;
    }

    /**
     * Element order is the contract here: the sum goes first, then the percentage-based amounts,
     * the plain D values, the D00801 band and the E values.
     */
    public Vector getAD()
    {
        Vector vector = new Vector();
        try
        {
        	// Both branches divide the first eight A fields by 312. The true branch then adds a
        	// leading 1 and A00901 through A01401. The false branch has no leading 1 and adds
        	// A00901, A01001 and A01201 through A01701.
        	if(isCodFisc())
        	{	
	            vector.addElement(new Double(1.0D + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")) / (double)312 + getDoubleValue("A00901") + getDoubleValue("A01001") + getDoubleValue("A01101") + getDoubleValue("A01201") + getDoubleValue("A01301") + getDoubleValue("A01401")));
	        } else
	        {
	            vector.addElement(new Double((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") + getDoubleValue("A00701") + getDoubleValue("A00801")) / (double)312 + getDoubleValue("A00901") + getDoubleValue("A01001") + getDoubleValue("A01201") + getDoubleValue("A01301") + getDoubleValue("A01401") + getDoubleValue("A01501") + getDoubleValue("A01601") + getDoubleValue("A01701")));
	        }
	        // D01601 and D01701 act as percentages of D00101; for example 40 and 2500 give 1000.
	        vector.addElement(new Double(getDoubleValue("D01601") * getDoubleValue("D00101") / (double)100));
	        // D01801 plus D01901 is applied as a percentage of D00301 and added to the D01701
	        // share before dividing by 100.
	        vector.addElement(new Double((getDoubleValue("D01701") * getDoubleValue("D00101") + (getDoubleValue("D01801") + getDoubleValue("D01901")) * getDoubleValue("D00301")) / (double)100));
	        vector.addElement(new Double(getDoubleValue("D00101")));
	        vector.addElement(new Double(getDoubleValue("D00501")));
	        vector.addElement(new Double(getDoubleValue("D00601")));
	        vector.addElement(new Double(getDoubleValue("D00701")));
	        vector.addElement(new Double(getDoubleValue("D00801")));
	        // Fascia di D00801: 0, (0,25], (25,50], (50,75], oltre 75
	        if(getDoubleValue("D00801") == 0.0D)
	            vector.addElement(new Double(0.0D));
	        else
	        if(getDoubleValue("D00801") > 0.0D && getDoubleValue("D00801") <= 25D)
	            vector.addElement(new Double(1.0D));
	        else
	        if(getDoubleValue("D00801") > 25D && getDoubleValue("D00801") <= 50D)
	            vector.addElement(new Double(2.0D));
	        else
	        if(getDoubleValue("D00801") > 50D && getDoubleValue("D00801") <= 75D)
	            vector.addElement(new Double(3.0D));
	        else
	        if(getDoubleValue("D00801") > 75D)
	            vector.addElement(new Double(4.0D));
	        // Every getDoubleValue lookup in the band chain above returns the same field, so a
	        // value of 30 takes the third test and yields band 2.
	        vector.addElement(new Double(getDoubleValue("D02101")));
	        vector.addElement(new Double(getDoubleValue("D02201")));
	        vector.addElement(new Double(getDoubleValue("D02801")));
	        vector.addElement(new Double(getDoubleValue("D03101")));
	        vector.addElement(new Double(getDoubleValue("E00101")));
	        // The difference is floored at 0, so E00201 = 500 and D02101 = 800 gives 0 rather than
	        // -300.
	        vector.addElement(new Double(Math.max(getDoubleValue("E00201") - getDoubleValue("D02101"), 0.0D)));
        }
        catch(Exception exception)
        {
            // No rethrow: the vector returned may be shorter than usual if a lookup failed
            // partway.
            MetodiUtili.logEccezioni(exception);
        }
        return vector;
    }

    /**
     * The later entries read elements 2 and 16 back by index, so they must be added in exactly
     * this order.
     */
    public Vector getRegressione()
    {
        Vector vector = new Vector();
        try
        {
            double clustersTerritoriali[] = getClustersTerritoriali("sgprovtr.txt", new String[] {
				"B00101"
                }, true, true);
            // The cluster array is used again at the end, where indexes 1 and 4 scale the last two
            // entries.
            impostaTerrPonderata(clustersTerritoriali);
            double cvProd = (getDoubleValue("F01201") - getDoubleValue("F01301")) + getDoubleValue("F01401") + getDoubleValue("F01501");
            // Each amount is set under a name immediately before getModel is called with that same
            // name and its result passed to addRegr.
            setValueInAlvirexModel("CvProd", cvProd);
            addRegr(getModel("CvProd"));
            double speseLavDip = calcolaAbbattimentoF12();
            setValueInAlvirexModel("SpeseLavDip", speseLavDip);
            addRegr(getModel("SpeseLavDip"));
            double speseAcqSer = getDoubleValue("F01601");
            setValueInAlvirexModel("SpeseAcqSer", speseAcqSer);
            addRegr(getModel("SpeseAcqSer"));
            // The first variant subtracts D03601 only; the second also subtracts D03801; both are
            // floored at 0 when added below.
            double costiNettiD036 = (cvProd + speseAcqSer) - getDoubleValue("D03601");
            double costiNettiD036D038 = cvProd + speseAcqSer - getDoubleValue("D03601") - getDoubleValue("D03801");
            double costiTotali = cvProd + speseLavDip + speseAcqSer;
            double unitaLocaliCompilate = getUnitaLocaliCompilate(new String[] {
				"B00101", "B00301", "B00401", "B00501"
            });
            if(costiNettiD036 < 0.0D)
                vector.addElement(new Double(0.0D));
            else
                vector.addElement(new Double(costiNettiD036));
            if(costiNettiD036D038 < 0.0D)
                vector.addElement(new Double(0.0D));
            else
                vector.addElement(new Double(costiNettiD036D038));
            // Element 2 removes from D03601 a share of itself equal to 0.083 times X00301.
            vector.addElement(new Double(getDoubleValue("D03601") - getDoubleValue("D03601") * 0.083000000000000004D * getDoubleValue("X00301")));
            // Elements 3 to 6 cap element 2 at four levels; element 2 = 15000 gives 7000, 10000,
            // 15000 and 15000.
            vector.addElement(new Double(Math.min(((Double)vector.elementAt(2)).doubleValue(), 7000D)));
            vector.addElement(new Double(Math.min(((Double)vector.elementAt(2)).doubleValue(), 10000D)));
            vector.addElement(new Double(Math.min(((Double)vector.elementAt(2)).doubleValue(), 20000D)));
            vector.addElement(new Double(Math.min(((Double)vector.elementAt(2)).doubleValue(), 40000D)));
            vector.addElement(new Double(getDoubleValue("D03801")));
            // The test leaves out speseLavDip. When cvProd plus speseAcqSer is below the weighted
            // D03601 term, element 8 is speseLavDip alone. Otherwise it is the full cost total
            // minus that term.
            if((cvProd + speseAcqSer - getDoubleValue("D03601") * 0.083000000000000004D * getDoubleValue("X00301")) < 0.0D)
                vector.addElement(new Double(speseLavDip));
            else
                vector.addElement(new Double(costiTotali - getDoubleValue("D03601") * 0.083000000000000004D * getDoubleValue("X00301")));
            // Element 9 turns the two A percentages into a fraction; 30 and 20 give 0.5.
            vector.addElement(new Double((getDoubleValue("A01102") + getDoubleValue("A01202")) / (double)100));
            vector.addElement(new Double(getSociNew(1)));
            vector.addElement(new Double(getSociFam(1)));
            vector.addElement(new Double(speseLavDip));
            vector.addElement(new Double(getDoubleValue("E00101") + getDoubleValue("E00201") + getDoubleValue("E00301")));
            vector.addElement(new Double(getDoubleValue("D02001")));
            vector.addElement(new Double(getDoubleValue("D01501")));
            // Element 16 is the sum of elements 14 and 15, recomputed from the fields rather than
            // read back.
            vector.addElement(new Double(getDoubleValue("D01501") + getDoubleValue("D02001")));
            // Quota attribuita ai cluster territoriali 1 e 4, ripartita sulle unita' locali compilate
            if(unitaLocaliCompilate > 0.0D)
                vector.addElement(new Double(((Double)vector.elementAt(16)).doubleValue() * (clustersTerritoriali[1] + clustersTerritoriali[4]) / unitaLocaliCompilate));
            else
            if(unitaLocaliCompilate == 0.0D && (clustersTerritoriali[1] > 0.0D || clustersTerritoriali[4] > 0.0D))
                vector.addElement(new Double(((Double)vector.elementAt(16)).doubleValue()));
            else
                vector.addElement(new Double(0.0D));
            // Element 18 applies the same scaling and fallbacks to element 2.
            if(unitaLocaliCompilate > 0.0D)
                vector.addElement(new Double(((Double)vector.elementAt(2)).doubleValue() * (clustersTerritoriali[1] + clustersTerritoriali[4]) / unitaLocaliCompilate));
            else
            if(unitaLocaliCompilate == 0.0D && (clustersTerritoriali[1] > 0.0D || clustersTerritoriali[4] > 0.0D))
                vector.addElement(new Double(((Double)vector.elementAt(2)).doubleValue()));
            else
                vector.addElement(new Double(0.0D));
        }
        catch(Exception exception)
        {
            MetodiUtili.logEccezioni(exception);
        }
        return vector;
    }
}
