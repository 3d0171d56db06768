/*
 * Supplies the TM10U study, on top of Calcolo, with its list of group descriptions, a vector of
 * structural data from getAD and a positional regression vector from getRegressione. Both vectors
 * are read by index, so each entry's position is its meaning and the order of the addElement calls
 * must be kept. getRegressione also pushes raw inputs into the Alvirex model with
 * setValueInAlvirexModel followed by addRegr, sometimes as the separate parts of a sum that enters
 * the vector as one entry. Either method catches any exception, logs it and returns the vector
 * built so far, which may then be shorter than expected.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

/**
 * Dati unit str utili al calcolo delle regressioni.
 * TM10U
 */
public class CalcoloTM10U extends Calcolo{
    public CalcoloTM10U(Posizione posizione) {
        super(posizione);
    }

    public CalcoloTM10U(Posizione posizione, Object[] valoriCampioneRiferimento) {
        super(posizione,valoriCampioneRiferimento);
    }

    public String[] getDescrizioniGruppiOmogenei(){
        // Nine labels; the trailing comma after the last one is allowed by Java and adds no
        // element.
        return new String[] {"Ricambisti di grandi dimensioni",
                "Ricambisti specializzati nella vendita al dettaglio",
                "Ricambisti di grandi dimensioni specializzati nella vendita ad altre strutture distributive",
                "Ricambisti con piu' unita' di vendita",
                "Ricambisti specializzati nella vendita ad utilizzatori professionali",
                "Ricambisti con vendita di motocicli, ciclomotori e biciclette",
                "Ricambisti di medie dimensioni",
                "Ricambisti di piccole dimensioni",
                "Ricambisti di piccole dimensioni specializzati nella vendita ad altre strutture distributive",
        };
    }



    @Override
       public Vector getAD() {
           Vector stime = new Vector();
           try{
               // Count of local units with B00301 filled. It sends the sales surface and B00401
               // figures to entries (2)-(3) when exactly one unit is filled, and to entries
               // (4)-(5) when more than one is. With zero units all four are 0, and every entry
               // still takes its place so the later indexes don't shift.
               double numUnitaLocali = this.getUnitaLocaliCompilate(new String[]{"B00301"});

               stime.addElement(new Double(this.getDoubleValue("A00101")+this.getDoubleValue("A00201")+this.getDoubleValue("A00301")+this.getDoubleValue("A00401"))); //Totale addetti (1)
               if(numUnitaLocali==1){
                   stime.addElement(new Double(getSommaUnitaLocali("B00301"))); //Surf.liv.destinata alla vendita 1 unita locale (2)
               }
               else{
                   stime.addElement(new Double(0));
               }
               if(numUnitaLocali==1){
                   stime.addElement(new Double(getSommaUnitaLocali("B00401")+ this.getDoubleValue("B05101"))); //Net tot.lavori sotterraneo 1 unita locale (3)
               }
               else{
                   stime.addElement(new Double(0));
               }
               if(numUnitaLocali>1){
                   stime.addElement(new Double(getSommaUnitaLocali("B00301"))); //Surf.liv.destinata aLLA VENDITA 1 unita locale (4)
               }
               else{
                   stime.addElement(new Double(0));
               }
               if(numUnitaLocali>1){
                   stime.addElement(new Double(getSommaUnitaLocali("B00401")+ this.getDoubleValue("B05101"))); //Net tot.lavori sotterraneo 1 unita locale (5)
               }
               else{
                   stime.addElement(new Double(0));
               }
               stime.addElement(new Double(getDoubleValue("D00601"))); // Tot Rif Gen
               stime.addElement(new Double(getDoubleValue("D00801"))); // Tot Rif Spe
               stime.addElement(new Double(getDoubleValue("D01101"))); // Tot Rif MVL
               stime.addElement(new Double(getDoubleValue("D01201"))); // Tot Rif Lub.
               stime.addElement(new Double(getDoubleValue("D01501"))); // Tot Rif.piu' gen.
               stime.addElement(new Double(getDoubleValue("D01601"))); // Tot Rif MVL comm.
               stime.addElement(new Double(getDoubleValue("D01801"))); // Tot Rif Lub comm.
               // Guards the division: when F00101 is 0 or negative the share is 0. Example: D02401
               // = 30 and F00101 = 120 give 30/120*100 = 25, which goes through round and is then
               // capped at 100, so a D02401 larger than F00101 still yields 100.
               if(this.getDoubleValue("F00101")>0){
                   stime.addElement(new Double(Math.min(100, this.round(this.getDoubleValue("D02401")/this.getDoubleValue("F00101")*100)))); //percentuale verde privato
               }
               else{
                   stime.addElement(new Double(0));
               }
           }
           catch (Exception ex){
               MetodiUtili.logEccezioni(ex);
           }
           return stime;
       }

    @Override
       public Vector getRegressione() {
           Vector risultati = new Vector();
           try{
               // Territorial clusters are looked up in comtr.txt for the units' B00301 and B00401
               // data. Entries (13)-(15) read indexes 0 to 4 of the returned array, and the array
               // is passed to impostaTerrPonderata before any value is computed.
               double[] nomenUnitaLocali = this.getClustersTerritoriali("comtr.txt", new String[]{"B00301","B00401"}, false, false);
               this.impostaTerrPonderata(nomenUnitaLocali);
               // Entries (13)-(15) divide by this count. When no unit is filled, they are set to 0.
               double numUnitaLocali = this.getUnitaLocaliCompilate(new String[]{"B00301","B00401"});
               // Computed once and used both as the SpeseLavDip model input and as entry (5), so
               // the two always match.
               double tmp = calcolaAbbattimentoF12();
               this.setValueInAlvirexModel("SpeseLavDip",tmp);
               this.addRegr(this.getModel("SpeseLavDip"));
               // Entry (1) must stay first, because every derived entry below reads it back with
               // elementAt(0).
               risultati.addElement(new Double(getCvCond())); // Costo cond.sol.(1)
               this.setValueInAlvirexModel("Cv", this.getCvCond());
               this.addRegr(this.getModel("Cv"));

               //VARIABILI DERIVATE
               if(((Double)risultati.elementAt(0)).doubleValue()>0){
                   risultati.addElement(new Double(this.log10(((Double)risultati.elementAt(0)).doubleValue()))); //LogCV   (2)
               }
               else{
                   risultati.addElement(new Double(0)); //LogCV   (2)
               }
               if(((Double)risultati.elementAt(0)).doubleValue()>0){
                   // CV squared and scaled down by 10^8: CV = 50000 gives 2.5e9 / 1e8 = 25.
                   risultati.addElement(new Double( ((Double)risultati.elementAt(0)).doubleValue()*((Double)risultati.elementAt(0)).doubleValue() / 100000000)); //CV2   (3)
               }
               else{
                   risultati.addElement(new Double(0)); //CV2   (3)
               }
               // Entry (4) is F01501 plus F01601, while the model receives the two addends
               // separately as CostoProdSer and SpeseAcqSer.
               risultati.addElement(new Double(getDoubleValue("F01501") + getDoubleValue("F01601"))); // Tot acq beni e serv (4)
               this.setValueInAlvirexModel("SpeseAcqSer", this.getDoubleValue("F01601"));
               this.addRegr(this.getModel("SpeseAcqSer"));
               this.setValueInAlvirexModel("CostoProdSer", this.getDoubleValue("F01501"));
               this.addRegr(this.getModel("CostoProdSer"));
               risultati.addElement(new Double(tmp)); // Tot abbattimenti(5)
               risultati.addElement(new Double(getDoubleValue("F02901"))); // Tot nuovi inv (6)
               this.setValueInAlvirexModel("Beni", this.getDoubleValue("F02901"));
               this.addRegr(this.getModel("Beni"));
               risultati.addElement(new Double(getColNew(3))); // Perc collab a tempo ind nuovi (7)
               this.setValueInAlvirexModel("ColNew", this.getColNew(3));
               this.addRegr(this.getModel("ColNew"));
               risultati.addElement(new Double(getSociNew(3))); // Perc  Soci nuovi  (8)
               this.setValueInAlvirexModel("SociNewPerc", this.getSociNew(3));
               this.addRegr(this.getModel("SociNewPerc"));
               risultati.addElement(new Double(getSociFam(3))); // Perc Soci familiari  (9)
               this.setValueInAlvirexModel("SociFamPerc", this.getSociFam(3));
               this.addRegr(this.getModel("SociFamPerc"));

               //VARIABILI DERIVATE
               risultati.addElement(new Double(Math.min(((Double)risultati.elementAt(0)).doubleValue(),1950000))); // narmonizzata (10)
               // The caps work through Math.min: CV = 120000 gives 120000 for (11) and 90000 for
               // (12).
               risultati.addElement(new Double(Math.min(((Double)risultati.elementAt(0)).doubleValue(),220000))); // CV VAL  (11)
               risultati.addElement(new Double(Math.min(((Double)risultati.elementAt(0)).doubleValue(),90000))); // CV MON  (12)
               // CV is spread over the filled units by cluster count: CV = 100000,
               // nomenUnitaLocali[1] = 1 and two filled units give 50000. Entries (14) and (15) do
               // the same with the sums of indexes 0+3 and 2+4.
               risultati.addElement(new Double(numUnitaLocali > 0 ? ((Double)risultati.elementAt(0)).doubleValue() * nomenUnitaLocali[1]/ numUnitaLocali : 0)); // Terr Ponderato (13)
               risultati.addElement(new Double(numUnitaLocali > 0 ? ((Double)risultati.elementAt(0)).doubleValue() * (nomenUnitaLocali[0]+nomenUnitaLocali[3])/ numUnitaLocali : 0)); // Terr Med Grande Dim (14)
               risultati.addElement(new Double(numUnitaLocali > 0 ? ((Double)risultati.elementAt(0)).doubleValue() * (nomenUnitaLocali[2]+nomenUnitaLocali[4])/ numUnitaLocali : 0)); // Terr Sup Medie Grande (15)
               // Entry (16) adds B00401, summed over the units, to B05101. The model receives the
               // two parts as Var1 and Var2 instead of their sum.
               risultati.addElement(new Double(getSommaUnitaLocali("B00401")+ this.getDoubleValue("B05101"))); // (16)
               this.setValueInAlvirexModel("Var1", this.getSommaUnitaLocali("B00401"));
               this.addRegr(this.getModel("Var1"));
               this.setValueInAlvirexModel("Var2", this.getSommaUnitaLocali("B05101"));
               this.addRegr(this.getModel("Var2"));

           }
           catch (Exception ex){
               MetodiUtili.logEccezioni(ex);
           }
           return risultati;
       }
}
