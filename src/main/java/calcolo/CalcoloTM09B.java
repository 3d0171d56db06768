package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Dati unit str utili al calcolo delle regressioni.
 * TM09B
 */
public class CalcoloTM09B extends Calcolo{
    public CalcoloTM09B(Posizione posizione) {
        super(posizione);
    }

    public CalcoloTM09B(Posizione posizione, Object[] valoriCampioneRiferimento) {
        super(posizione, valoriCampioneRiferimento);
    }

    /**
     * The order of these descriptions is positional and must stay aligned with the homogeneous
     * group indices.
     */
    public String[] getDescrizioniGruppiOmogenei(){
        return new String[] {"Grandi concessionari",
                "Piccoli commercianti di motoveicoli fortemente connotati dalla vendita di ricambi e accessori",
                "Piccoli rivenditori con attivita' di officina",
                "Rivenditori specializzati nella vendita di veicoli usati",
                "Piccoli concessionari",
                "Piccoli rivenditori/subconcessionari di veicoli nuovi, ricambi e accessori",
                "Concessionari medio-grandi",
                "Rivenditori/subconcessionari specializzati nella vendita di veicoli nuovi"
        };
    }


    /**
     * Entries are read by position; if an exception occurs partway, the vector is returned shorter
     * and the error is only logged.
     */
    @Override
    public Vector getAD() {
        Vector stime = new Vector();
        try{
            stime.addElement(new Double(this.getDoubleValue("A00101")+this.getDoubleValue("A00201")+this.getDoubleValue("A00301")+this.getDoubleValue("A00401"))); //Totale addetti (1)
            stime.addElement(new Double(getSommaUnitaLocali("B00301"))); //Surf.liv.destinata alla vendita 1 unita locale (2)
            stime.addElement(new Double(getSommaUnitaLocali("B00401"))); //Net tot.lavori sotterraneo 1 unita locale (3)
            stime.addElement(new Double(getSommaUnitaLocali("B00501") + getDoubleValue("B09501"))); //Net tot lavori esterno 1 unita locale (4)
            stime.addElement(new Double(getSommaUnitaLocali("B00601") + getDoubleValue("B09101"))); //Vol totale uffici 1 unita locale (5)
            stime.addElement(new Double(getDoubleValue("D00101"))); //Tot imm misto auto (6)
            stime.addElement(new Double(getDoubleValue("D00201"))); //Tot imm misto moto (7)
            stime.addElement(new Double(getDoubleValue("D00301"))); //Tot imm nuovi (8)
            stime.addElement(new Double(getDoubleValue("D00401"))); //Tot imm usati (9)
            stime.addElement(new Double(getDoubleValue("D01301"))); //Tot ric auto (10)
            stime.addElement(new Double(getDoubleValue("D01401"))); //Tot ric moto (11)
            // D02001 and D02201 act as percentages of D00301, so 40 new registrations at 25 give
            // 10.
            stime.addElement(new Double(getDoubleValue("D00301") * getDoubleValue("D02001") / 100)); // Tot imm nuovi riv.ufficiali (12)
            stime.addElement(new Double(getDoubleValue("D00301") * getDoubleValue("D02201") / 100)); // Tot imm nuovi ls mercati esteri (13)
        }
        catch (Exception ex){
            MetodiUtili.logEccezioni(ex);
        }
        return stime;
    }

    /**
     * Builds the regression vector by position, and each entry's index is its meaning, so the
     * order of addElement calls must not change. Inputs are also pushed into the Alvirex model
     * alongside, some under a different grouping than the vector entry.
     */
    @Override
    public Vector getRegressione() {
        Vector risultati = new Vector();
        try{
            // Computed once and reused for both the model value and entry (4), so the two stay
            // equal.
            double tmp = calcolaAbbattimentoF12();
            this.setValueInAlvirexModel("SpeseLavDip",tmp);
            this.addRegr(this.getModel("SpeseLavDip"));
            risultati.addElement(new Double(getCvCond())); // Costo cond.sol.(1)
            this.setValueInAlvirexModel("Cv", this.getCvCond());
            this.addRegr(this.getModel("Cv"));
            risultati.addElement(new Double(getDoubleValue("F01501")+getDoubleValue("F01601"))); // Tot acq beni e serv (2)
            this.setValueInAlvirexModel("CostoProdSer", this.getDoubleValue("F01501"));
            this.addRegr(this.getModel("CostoProdSer"));
            this.setValueInAlvirexModel("SpeseAcqSer", this.getDoubleValue("F01601"));
            this.addRegr(this.getModel("SpeseAcqSer"));
            risultati.addElement(new Double(getDoubleValue("F02901"))); // Tot nuovi inv (3)
            this.setValueInAlvirexModel("Beni", this.getDoubleValue("F02901"));
            this.addRegr(this.getModel("Beni"));
            risultati.addElement(new Double(tmp)); // Tot abbatt.(4)
            risultati.addElement(new Double(getSociNew(3))); // Perc Soci nuovi (5)
            this.setValueInAlvirexModel("SociNewPerc", this.getSociNew(3));
            this.addRegr(this.getModel("SociNewPerc"));
            risultati.addElement(new Double(getColNew(3))); // Perc Collaboratori nuovi (6)
            this.setValueInAlvirexModel("ColNew", this.getColNew(3));
            this.addRegr(this.getModel("ColNew"));
            risultati.addElement(new Double(getSociFam(3))); // Perc Soci familiari (7)
            this.setValueInAlvirexModel("SociFamPerc", this.getSociFam(3));
            this.addRegr(this.getModel("SociFamPerc"));

            //VARIABILI DERIVATE
            if(((Double)risultati.elementAt(0)).doubleValue()>0){
               risultati.addElement(new Double(this.log10(((Double)risultati.elementAt(0)).doubleValue()))); //LogCV   (8)
            }
            else{
                risultati.addElement(new Double(0)); //LogCV   (8)
            }
            // Caps the conditioned cost at fixed thresholds, for example 300000 becomes 156000,
            // 250000 and 260000 in entries (9) to (11), while 100000 passes through unchanged in
            // all three.
            risultati.addElement(new Double(Math.min(((Double)risultati.elementAt(0)).doubleValue(),156000))); // CV LS   (9)
            risultati.addElement(new Double(Math.min(((Double)risultati.elementAt(0)).doubleValue(),250000))); // CV VAL  (10)
            risultati.addElement(new Double(Math.min(((Double)risultati.elementAt(0)).doubleValue(),260000))); // CV MON  (11)

            // Never negative: with D02301=10, D02401=30 and D02501=5 the sum is -15, so 0 is
            // stored.
            risultati.addElement(new Double(Math.max(this.getDoubleValue("D02301")-this.getDoubleValue("D02401")+this.getDoubleValue("D02501"),0))); // Sterilizzazioni (12)
            this.setValueInAlvirexModel("Var1", this.getDoubleValue("D02301"));
            this.addRegr(this.getModel("Var1"));
            this.setValueInAlvirexModel("Var2", this.getDoubleValue("D02401"));
            this.addRegr(this.getModel("Var2"));
            this.setValueInAlvirexModel("Var3", this.getDoubleValue("D02501"));
            this.addRegr(this.getModel("Var3"));

            // D00401 is treated as a percentage of the conditioned cost, so a cost of 200000 with
            // D00401=25 gives 50000.
            risultati.addElement(new Double(((Double)risultati.elementAt(0)).doubleValue() * this.getDoubleValue("D00401")/100)); // Col. conv. (13)
            this.setValueInAlvirexModel("Var4", this.getDoubleValue("D00401"));
            this.addRegr(this.getModel("Var4"));
            // The cost is copied into entry (14) only when more than one local unit has one of
            // these fields filled; with one or none it is 0.
            if(this.getUnitaLocaliCompilate(new String[]{"B00301","B00401","B00701"})>1){
                risultati.addElement(new Double(((Double)risultati.elementAt(0)).doubleValue())); // Col. unu.loc. (14)
            }
            else{
                risultati.addElement(new Double(0)); // Col. unu.loc. (14)
            }
        }
        catch (Exception ex){
            MetodiUtili.logEccezioni(ex);
        }
        return risultati;
    }
}
