/*
 * Turns one position's form data into the two numeric vectors a footwear-sector calculation needs,
 * on top of the shared Calcolo base built from a Posizione. getAD reads fields by code through
 * getDoubleValue and getSommaUnitaLocali and appends them in a fixed order, turning a few coded
 * answers into 0/1 indicators. getRegressione first loads territorial weights, then derives
 * ratios, caps and power terms from the cost and revenue fields, while also storing named values
 * through setValueInAlvirexModel and addRegr. Both vectors are positional, so the order of
 * addElement calls is their only layout. getDescrizioniGruppiOmogenei supplies the Italian group
 * descriptions.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Adds no fields of its own; all state (position, optional db array, model values) lives in
 * Calcolo and is reached through inherited methods.
 */
public class CalcoloTD08U extends Calcolo {
    /**
     * Passes the position straight to Calcolo without a db array.
     */
    public CalcoloTD08U(Posizione pos) {
        super(pos);
    }
    
    /**
     * Same as the one-argument form, but also hands the db array to Calcolo unchanged.
     */
    public CalcoloTD08U(Posizione pos,Object[] db) {
        super(pos,db);
    }

    /**
     * Returns a new 28-element array on every call, so a caller that edits its copy does not
     * affect later calls; the texts describe footwear producer and subcontractor groups.
     */
    public String[] getDescrizioniGruppiOmogenei() {
        return new String[] {"Imprese specializzate nella produzione di calzature in legno",
			     "Produttori di grandi dimensioni di calzature per donna",
			     "Imprese specializzate nella produzione di mocassini",
			     "Produttori di calzature da uomo con parziale esternalizzazione della lavorazione della tomaia",
			     "Suolifici",
			     "Produttori di calzature da uomo con lavorazione interna della tomaia",
			     "Trancerie di piccole dimensioni",
			     "Produttori di calzature con forte affidamento della lavorazione della tomaia prevalentemente ad imprese estere",
			     "Monocommittenti specializzati nelle lavorazioni della tomaia",
			     "Imprese specializzate nella produzione di calzature tecnico-sportive",
			     "Imprese in conto terzi specializzate nella lavorazione del tacco e salvatacco",
			     "Imprese specializzate nella produzione di calzature da bambino",
			     "Imprese in conto terzi specializzate nella produzione di fondi iniettati",
			     "Produttori di calzature da donna con forte esternalizzazione delle fasi di lavorazione",
			     "Imprese specializzate nella produzione di pantofole",
			     "Produttori di calzature da donna con lavorazione interna della tomaia",
			     "Produttori di calzature prevalentemente per donna con ciclo fortemente integrato",
			     "Imprese in conto terzi specializzate nella produzione e/o lavorazione di accessori e altre componenti della calzatura",
			     "Imprese in conto terzi specializzate nella produzione di calzature da donna",
			     "Imprese in conto terzi specializzate nel taglio automatico",
			     "Imprese in conto terzi specializzate nel montaggio",
			     "Imprese in conto terzi specializzate nella lavorazione del fondo",
			     "Solettifici",
			     "Produttori di calzature da donna in pelle sintetica",
			     "Tacchifici",
			     "Terzisti di piu' grandi dimensioni specializzati nelle lavorazioni di giunteria/orlatura",
			     "Terzisti specializzati nelle lavorazioni di giunteria/orlatura",
			     "Produttori di calzature da donna con parziale esternalizzazione della lavorazione della tomaia",
			    };
    }

    /**
     * Each element's meaning comes only from its position in the Vector, so adding, removing or
     * reordering any addElement shifts every later element.
     */
    public Vector getAD() {
        Vector VAD = new Vector();
        // Any exception stops the filling at that point; the catch below logs it and the caller
        // still receives whatever was appended so far.
        try{
            // Sum of the nine fields D07001 to D07801 in steps of 100; it is appended nowhere
            // itself and only gates the band indicators further down, which require the total to
            // be exactly 100 as a double. For example 40 and 60 with the rest zero gives 100 and
            // opens the gates, while 99.5 forces every gated indicator to 0.
            double sD09001=getDoubleValue("D07001")+getDoubleValue("D07101")+getDoubleValue("D07201")+getDoubleValue("D07301")+getDoubleValue("D07401")+getDoubleValue("D07501")+getDoubleValue("D07601")+getDoubleValue("D07701")+getDoubleValue("D07801");

            // Eight A fields are summed and divided by 312; a total of 624 yields 2.0, and all
            // zeros yield 0.0.
            VAD.addElement(new Double((getDoubleValue("A00101")+getDoubleValue("A00201")+getDoubleValue("A00301")+getDoubleValue("A00401")+getDoubleValue("A00501")+getDoubleValue("A00601")+getDoubleValue("A00701")+getDoubleValue("A00801"))/312D));
            VAD.addElement(new Double(getDoubleValue("A01101")));
            // These three values come through getSommaUnitaLocali rather than getDoubleValue,
            // unlike the neighbouring fields.
            VAD.addElement(new Double(getSommaUnitaLocali("B00301")));
            VAD.addElement(new Double(getSommaUnitaLocali("B00501")));
            VAD.addElement(new Double(getSommaUnitaLocali("B00701")));
            VAD.addElement(new Double(getDoubleValue("C00201")));
            VAD.addElement(new Double(getDoubleValue("C00401")));
            // C00601 becomes two indicators, one for the code 1 and one for the code 3; a value of
            // 3 appends 0 then 1, while 2 or 0 appends 0 twice.
            if (getDoubleValue("C00601")==1) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            if (getDoubleValue("C00601")==3) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            VAD.addElement(new Double(getDoubleValue("C00701")));
            VAD.addElement(new Double(getDoubleValue("C01401")));
            VAD.addElement(new Double(getDoubleValue("C01601")));
            VAD.addElement(new Double(getDoubleValue("C01001")));
            VAD.addElement(new Double(getDoubleValue("D08801")));
            // One indicator covers both codes 1 and 2 of C02001; any other value, including 0,
            // appends 0.
            if (getDoubleValue("C02001")==1 || getDoubleValue("C02001")==2) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            VAD.addElement(new Double(getDoubleValue("C02101")));
            VAD.addElement(new Double(getDoubleValue("C02201")));
            VAD.addElement(new Double(getDoubleValue("C02301")));
            VAD.addElement(new Double(getDoubleValue("C02501")));
            VAD.addElement(new Double(getDoubleValue("C02601")));
            VAD.addElement(new Double(getDoubleValue("C02701")));
            VAD.addElement(new Double(getDoubleValue("C02801")));
            VAD.addElement(new Double(getDoubleValue("C02901")));
            VAD.addElement(new Double(getDoubleValue("C03401")));
            VAD.addElement(new Double(getDoubleValue("D00101")));
            VAD.addElement(new Double(getDoubleValue("D00201")));
            VAD.addElement(new Double(getDoubleValue("D00301")));
            VAD.addElement(new Double(getDoubleValue("D00401")));
            VAD.addElement(new Double(getDoubleValue("D00501")));
            VAD.addElement(new Double(getDoubleValue("D00701")));
            VAD.addElement(new Double(getDoubleValue("D00901")));
            VAD.addElement(new Double(getDoubleValue("D01001")));
            VAD.addElement(new Double(getDoubleValue("D01101")));
            VAD.addElement(new Double(getDoubleValue("D01201")));
            VAD.addElement(new Double(getDoubleValue("D01301")));
            VAD.addElement(new Double(getDoubleValue("D01701")));
            VAD.addElement(new Double(getDoubleValue("D01801")));
            VAD.addElement(new Double(getDoubleValue("D01901")));
            VAD.addElement(new Double(getDoubleValue("D02001")));
            VAD.addElement(new Double(getDoubleValue("D02101")));
            VAD.addElement(new Double(getDoubleValue("D02201")));
            VAD.addElement(new Double(getDoubleValue("D02301")));
            // From here many fields are read in groups sharing a stem with suffixes 01 to 03 or
            // 04, each appended as its own element in suffix order.
            VAD.addElement(new Double(getDoubleValue("D02303")));
            VAD.addElement(new Double(getDoubleValue("D02401")));
            VAD.addElement(new Double(getDoubleValue("D02501")));
            VAD.addElement(new Double(getDoubleValue("D02503")));
            VAD.addElement(new Double(getDoubleValue("D02601")));
            VAD.addElement(new Double(getDoubleValue("D02701")));
            VAD.addElement(new Double(getDoubleValue("D02702")));
            VAD.addElement(new Double(getDoubleValue("D02703")));
            VAD.addElement(new Double(getDoubleValue("D02801")));
            VAD.addElement(new Double(getDoubleValue("D02802")));
            VAD.addElement(new Double(getDoubleValue("D02803")));
            VAD.addElement(new Double(getDoubleValue("D02901")));
            VAD.addElement(new Double(getDoubleValue("D02902")));
            VAD.addElement(new Double(getDoubleValue("D02903")));
            VAD.addElement(new Double(getDoubleValue("D03001")));
            VAD.addElement(new Double(getDoubleValue("D03002")));
            VAD.addElement(new Double(getDoubleValue("D03003")));
            VAD.addElement(new Double(getDoubleValue("D03101")));
            VAD.addElement(new Double(getDoubleValue("D03102")));
            VAD.addElement(new Double(getDoubleValue("D03103")));
            VAD.addElement(new Double(getDoubleValue("D03201")));
            VAD.addElement(new Double(getDoubleValue("D03202")));
            VAD.addElement(new Double(getDoubleValue("D03203")));
            VAD.addElement(new Double(getDoubleValue("D03301")));
            VAD.addElement(new Double(getDoubleValue("D03302")));
            VAD.addElement(new Double(getDoubleValue("D03303")));
            VAD.addElement(new Double(getDoubleValue("D03401")));
            VAD.addElement(new Double(getDoubleValue("D03402")));
            VAD.addElement(new Double(getDoubleValue("D03403")));
            VAD.addElement(new Double(getDoubleValue("D03501")));
            VAD.addElement(new Double(getDoubleValue("D03502")));
            VAD.addElement(new Double(getDoubleValue("D03503")));
            VAD.addElement(new Double(getDoubleValue("D03601")));
            VAD.addElement(new Double(getDoubleValue("D03602")));
            VAD.addElement(new Double(getDoubleValue("D03603")));
            VAD.addElement(new Double(getDoubleValue("D03701")));
            VAD.addElement(new Double(getDoubleValue("D03702")));
            VAD.addElement(new Double(getDoubleValue("D03703")));
            VAD.addElement(new Double(getDoubleValue("D03801")));
            VAD.addElement(new Double(getDoubleValue("D03802")));
            VAD.addElement(new Double(getDoubleValue("D03803")));
            VAD.addElement(new Double(getDoubleValue("D03901")));
            VAD.addElement(new Double(getDoubleValue("D03902")));
            VAD.addElement(new Double(getDoubleValue("D03903")));
            VAD.addElement(new Double(getDoubleValue("D04001")));
            VAD.addElement(new Double(getDoubleValue("D04002")));
            VAD.addElement(new Double(getDoubleValue("D04003")));
            VAD.addElement(new Double(getDoubleValue("D04101")));
            VAD.addElement(new Double(getDoubleValue("D04102")));
            VAD.addElement(new Double(getDoubleValue("D04201")));
            VAD.addElement(new Double(getDoubleValue("D04202")));
            VAD.addElement(new Double(getDoubleValue("D04203")));
            VAD.addElement(new Double(getDoubleValue("D04204")));
            VAD.addElement(new Double(getDoubleValue("D04401")));
            VAD.addElement(new Double(getDoubleValue("D04402")));
            VAD.addElement(new Double(getDoubleValue("D04403")));
            VAD.addElement(new Double(getDoubleValue("D04404")));
            VAD.addElement(new Double(getDoubleValue("D04501")));
            VAD.addElement(new Double(getDoubleValue("D04502")));
            VAD.addElement(new Double(getDoubleValue("D04801")));
            VAD.addElement(new Double(getDoubleValue("D04802")));
            VAD.addElement(new Double(getDoubleValue("D04803")));
            VAD.addElement(new Double(getDoubleValue("D04804")));
            VAD.addElement(new Double(getDoubleValue("D04901")));
            VAD.addElement(new Double(getDoubleValue("D04902")));
            VAD.addElement(new Double(getDoubleValue("D04903")));
            VAD.addElement(new Double(getDoubleValue("D05001")));
            VAD.addElement(new Double(getDoubleValue("D05101")));
            VAD.addElement(new Double(getDoubleValue("D05601")));
            VAD.addElement(new Double(getDoubleValue("D05701")));
            VAD.addElement(new Double(getDoubleValue("D05702")));
            VAD.addElement(new Double(getDoubleValue("D05901")));
            VAD.addElement(new Double(getDoubleValue("D06001")));
            VAD.addElement(new Double(getDoubleValue("D06002")));
            VAD.addElement(new Double(getDoubleValue("D06101")));
            VAD.addElement(new Double(getDoubleValue("D06102")));
            VAD.addElement(new Double(getDoubleValue("D06201")));
            VAD.addElement(new Double(getDoubleValue("D06301")));
            VAD.addElement(new Double(getDoubleValue("D06401")));
            VAD.addElement(new Double(getDoubleValue("D06501")));
            VAD.addElement(new Double(getDoubleValue("D06601")));
            VAD.addElement(new Double(getDoubleValue("D06901")));
            // The D07x fields are appended one by one here, separately from their use in the
            // sD09001 total above.
            VAD.addElement(new Double(getDoubleValue("D07001")));
            VAD.addElement(new Double(getDoubleValue("D07301")));
            VAD.addElement(new Double(getDoubleValue("D07401")));
            VAD.addElement(new Double(getDoubleValue("D07501")));
            VAD.addElement(new Double(getDoubleValue("D07601")));
            VAD.addElement(new Double(getDoubleValue("D07701")));
            VAD.addElement(new Double(getDoubleValue("D07801")));
            VAD.addElement(new Double(getDoubleValue("D08101")));
            // Four bands for D07901, each gated on sD09001 being 100: exactly 100, from 80 up to
            // below 100, above 0 and below 60, exactly 0. With the gate open, 85 appends 0, 1, 0,
            // 0.
            if (sD09001==100 && getDoubleValue("D07901")==100) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            if (sD09001==100 && getDoubleValue("D07901")>=80 && getDoubleValue("D07901")<100) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            if (sD09001==100 && getDoubleValue("D07901")>0 && getDoubleValue("D07901")<60) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            if (sD09001==100 && getDoubleValue("D07901")==0) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            // Same gated scheme for D08001, but the third band is 60 up to below 80; a value of 65
            // appends 0, 0, 1, 0.
            if (sD09001==100 && getDoubleValue("D08001")==100) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            if (sD09001==100 && getDoubleValue("D08001")>=80 && getDoubleValue("D08001")<100) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            if (sD09001==100 && getDoubleValue("D08001")>=60 && getDoubleValue("D08001")<80) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            if (sD09001==100 && getDoubleValue("D08001")==0) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            // D08201 gets only three bands: exactly 100, above 0 and below 60, exactly 0.
            if (sD09001==100 && getDoubleValue("D08201")==100) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            if (sD09001==100 && getDoubleValue("D08201")>0 && getDoubleValue("D08201")<60) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            if (sD09001==100 && getDoubleValue("D08201")==0) VAD.addElement(new Double(1));
            else VAD.addElement(new Double(0));
            // Remaining D fields and all E fields below are copied unchanged, with no indicators
            // or ratios.
            VAD.addElement(new Double(getDoubleValue("D08301")));
            VAD.addElement(new Double(getDoubleValue("D08401")));
            VAD.addElement(new Double(getDoubleValue("D08601")));
            VAD.addElement(new Double(getDoubleValue("E00101")));
            VAD.addElement(new Double(getDoubleValue("E00201")));
            VAD.addElement(new Double(getDoubleValue("E00301")));
            VAD.addElement(new Double(getDoubleValue("E00401")));
            VAD.addElement(new Double(getDoubleValue("E00501")));
            VAD.addElement(new Double(getDoubleValue("E00601")));
            VAD.addElement(new Double(getDoubleValue("E00701")));
            VAD.addElement(new Double(getDoubleValue("E00801")));
            VAD.addElement(new Double(getDoubleValue("E00901")));
            VAD.addElement(new Double(getDoubleValue("E01001")));
            VAD.addElement(new Double(getDoubleValue("E01101")));
            VAD.addElement(new Double(getDoubleValue("E01201")));
            VAD.addElement(new Double(getDoubleValue("E01301")));
            VAD.addElement(new Double(getDoubleValue("E01401")));
            VAD.addElement(new Double(getDoubleValue("E01501")));
            VAD.addElement(new Double(getDoubleValue("E01801")));
            VAD.addElement(new Double(getDoubleValue("E01901")));
            VAD.addElement(new Double(getDoubleValue("E02001")));
            VAD.addElement(new Double(getDoubleValue("E02101")));
            VAD.addElement(new Double(getDoubleValue("E02201")));
            VAD.addElement(new Double(getDoubleValue("E02301")));
            VAD.addElement(new Double(getDoubleValue("E02401")));
            VAD.addElement(new Double(getDoubleValue("E02501")));
            VAD.addElement(new Double(getDoubleValue("E02601")));
            VAD.addElement(new Double(getDoubleValue("E02701")));
            VAD.addElement(new Double(getDoubleValue("E02801")));
            VAD.addElement(new Double(getDoubleValue("E02901")));
            VAD.addElement(new Double(getDoubleValue("E03001")));
            VAD.addElement(new Double(getDoubleValue("E03101")));
            VAD.addElement(new Double(getDoubleValue("E03201")));
            VAD.addElement(new Double(getDoubleValue("E03301")));
            VAD.addElement(new Double(getDoubleValue("E03401")));
            VAD.addElement(new Double(getDoubleValue("E03501")));
            VAD.addElement(new Double(getDoubleValue("E03601")));
            VAD.addElement(new Double(getDoubleValue("E03701")));
            VAD.addElement(new Double(getDoubleValue("E03801")));
            VAD.addElement(new Double(getDoubleValue("E03901")));
            VAD.addElement(new Double(getDoubleValue("E04001")));
            VAD.addElement(new Double(getDoubleValue("E04201")));
            VAD.addElement(new Double(getDoubleValue("E04301")));
            VAD.addElement(new Double(getDoubleValue("E04501")));
            // Last element of the vector when no exception occurs.
            VAD.addElement(new Double(getDoubleValue("E04701")));

        }
        catch(Exception ex) {
	    // The exception is logged, not rethrown, so a short vector is the only sign of failure for
	    // the caller.
	    MetodiUtili.logEccezioni(ex);
        }
        return VAD;
    }

    /**
     * Builds the positional regression vector. Alongside it, the named model values are stored
     * through setValueInAlvirexModel and then passed to addRegr. Each setValueInAlvirexModel call
     * comes before the addRegr on the same name, so the model is read after its value is set. As
     * in getAD, an exception is logged and a partial vector is returned.
     */
    public Vector getRegressione() {
        // Not every model value becomes an element: Var1 goes only to the model, and spwork and
        // sbeni are appended later than their model calls. With no exception the vector ends with
        // 25 elements.
        Vector VReg=new Vector();
        try{
            // Territorial weights are looked up from the text resource using B00101 as key and
            // handed to impostaTerrPonderata before any regression value is built; the same array
            // is read at indices 3 and 6 for the last element.
            double[] terr=getClustersTerritoriali("sd08ter.txt",new String[] {"B00101"},false,false);
            impostaTerrPonderata(terr);


            // fatt is kept for the sPMP ratio below; the same field is also stored as Var1.
            double fatt=getDoubleValue("D08601");
            setValueInAlvirexModel("Var1",getDoubleValue("D08601"));
            addRegr(getModel("Var1"));


            double sPMP=0;
            // sPMP stays 0 unless F02901 is positive, which avoids a division by zero. For example
            // fatt 150 and F02901 500 give 150*1000/500 = 300; with sPMP at 0 every cut-off term
            // below scales to 0.
            if (getDoubleValue("F02901")>0) sPMP=fatt*1000/getDoubleValue("F02901");
            // sGIAC is a multiplier that stays 1 unless both D08601 is below X00401 and F00101 is
            // below X00301, in which case it becomes D08601/X00401; D08601 20 with X00401 80 gives
            // 0.25.
            double sGIAC=1;
            if (getDoubleValue("D08601")<getDoubleValue("X00401") && getDoubleValue("F00101")<getDoubleValue("X00301"))
                sGIAC=getDoubleValue("D08601")/getDoubleValue("X00401");
            // Computed once so the model value and the element appended later at position 4 are
            // the same number.
            double spwork=calcolaAbbattimentoF12();
            setValueInAlvirexModel("SpeseLavDip",spwork);
            addRegr(getModel("SpeseLavDip"));
            // F02901 scaled by sGIAC; the result goes to the model as Beni now and into the vector
            // at position 8 later.
            double sbeni=getDoubleValue("F02901")*sGIAC;
            setValueInAlvirexModel("Beni",sbeni);
            addRegr(getModel("Beni"));
            // This must be the first element, because the cap on the next line reads it back
            // through elementAt(0); inserting any element before it would cap the wrong value.
            VReg.addElement(new Double(getCvProdCond()));
            setValueInAlvirexModel("CvProd",getCvProdCond());
            addRegr(getModel("CvProd"));
            // Capped copy of the first element: 500000 passes through, 700000 becomes 650000.
            if ((Double) VReg.elementAt(0)<=650000) VReg.addElement(new Double(((Double) VReg.elementAt(0)).doubleValue()));//CUT-OFF
            else VReg.addElement(new Double(650000));
            VReg.addElement(new Double(getDoubleValue("F01601")));
            setValueInAlvirexModel("SpeseAcqSer",getDoubleValue("F01601"));
            addRegr(getModel("SpeseAcqSer"));
            VReg.addElement(new Double(spwork));
            // getSociNew, getColNew and getSociFam are each called twice with the argument 1, once
            // for the vector and once for the model.
            VReg.addElement(new Double(getSociNew(1)));
            setValueInAlvirexModel("SociNewPerc",getSociNew(1));
            addRegr(getModel("SociNewPerc"));
            VReg.addElement(new Double(getColNew(1)));
            setValueInAlvirexModel("ColNew",getColNew(1));
            addRegr(getModel("ColNew"));
            VReg.addElement(new Double(getSociFam(1)));
            setValueInAlvirexModel("SociFamPerc",getSociFam(1));
            addRegr(getModel("SociFamPerc"));
            // From here the vector holds only derived terms that are not stored in the model.
            VReg.addElement(new Double(sbeni));
            // Below an sPMP of 300, F02901 is scaled down in proportion; sPMP 150 appends half of
            // F02901, and sPMP 0 appends 0.
            if (sPMP<300) VReg.addElement(new Double(getDoubleValue("F02901")*sPMP/300)); //CUT-OFF
            else VReg.addElement(new Double(getDoubleValue("F02901")));
            double sx=0;
            // Each power block from 0.5 to 0.9 follows the same pattern: sx is F02901 raised to
            // the power (0 when F02901 is not positive), then sx*sGIAC and one or more cut-off
            // variants scaled by sPMP over a threshold. For example F02901 400 gives sx 20, and
            // sPMP 350 against the 700 threshold appends 20*350/700 = 10.
            if (getDoubleValue("F02901")>0) sx=Math.pow(getDoubleValue("F02901"),0.5D);
            // square root of F02901, reused for the territorial term at the end
            double sxRadice=sx;
            VReg.addElement(new Double(sx*sGIAC));
            if (sPMP<700) VReg.addElement(new Double(sx*(sPMP/700D))); //CUT-OFF
            else VReg.addElement(new Double(sx));
            if (sPMP<900) VReg.addElement(new Double(sx*(sPMP/900D))); //CUT-OFF
            else VReg.addElement(new Double(sx));
            // sx is reset before each new exponent so every block starts from 0 when F02901 is not
            // positive.
            sx=0;
            if (getDoubleValue("F02901")>0) sx=Math.pow(getDoubleValue("F02901"),0.6D);
            VReg.addElement(new Double(sx*sGIAC));
            if (sPMP<300) VReg.addElement(new Double(sx*sPMP/300)); //CUT-OFF
            else VReg.addElement(new Double(sx));
            if (sPMP<500) VReg.addElement(new Double(sx*sPMP/500)); //CUT-OFF
            else VReg.addElement(new Double(sx));
            if (sPMP<1000) VReg.addElement(new Double(sx*sPMP/1000)); //CUT-OFF
            else VReg.addElement(new Double(sx));
            sx=0;
            if (getDoubleValue("F02901")>0) sx=Math.pow(getDoubleValue("F02901"),0.7D);
            VReg.addElement(new Double(sx*sGIAC));
            if (sPMP<500) VReg.addElement(new Double(sx*sPMP/500)); //CUT-OFF
            else VReg.addElement(new Double(sx));
            if (sPMP<600) VReg.addElement(new Double(sx*sPMP/600)); //CUT-OFF
            else VReg.addElement(new Double(sx));
            sx=0;
            if (getDoubleValue("F02901")>0) sx=Math.pow(getDoubleValue("F02901"),0.8D);
            VReg.addElement(new Double(sx*sGIAC));
            if (sPMP<300) VReg.addElement(new Double(sx*sPMP/300)); //CUT-OFF
            else VReg.addElement(new Double(sx));
            if (sPMP<500) VReg.addElement(new Double(sx*sPMP/500)); //CUT-OFF
            else VReg.addElement(new Double(sx));
            sx=0;
            if (getDoubleValue("F02901")>0) sx=Math.pow(getDoubleValue("F02901"),0.9D);
            VReg.addElement(new Double(sx*sGIAC));
            if (sPMP<500) VReg.addElement(new Double(sx*sPMP/500)); //CUT-OFF
            else VReg.addElement(new Double(sx));
            // A zero count would divide by zero in the territorial term, so that case appends 0
            // instead.
            double sUnits=getUnitaLocaliCompilate(new String[] {"B00401","B00501","B00601","B00701","B00801"});
            // Last element: square root of F02901 times the sum of territorial weights 3 and 6,
            // divided by the unit count and scaled by sGIAC; 20*(0.6)/2*1 appends 6. The terr
            // array needs at least seven entries here.
            if (sUnits!=0) VReg.addElement(new Double(sxRadice*(terr[3]+terr[6])/sUnits*sGIAC));
            else VReg.addElement(new Double(0));


        }
        catch(Exception ex) {
	    // Model values set before the failure stay set, while the vector is returned short.
	    MetodiUtili.logEccezioni(ex);
        }
        return VReg;
    }
}
