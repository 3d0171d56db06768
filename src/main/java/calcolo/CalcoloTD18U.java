/*
 * Supplies the calculation for another sector model: thirteen group descriptions, a long vector of
 * field values (getAD), and an eleven-entry vector of independent variables for the regression
 * (getRegressione). getAD mostly copies single fields in a fixed order and sums a few pairs into
 * one entry, so each value is known by its position, not its field name. getRegressione reads
 * territorial weights for five B fields and stores them with impostaTerrPonderata. It then
 * registers several inputs with the model through setValueInAlvirexModel followed by
 * addRegr(getModel(...)). Both methods log exceptions and return the entries built up to the
 * failure.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD18U extends Calcolo {
    
    public CalcoloTD18U(Posizione posizione){
        super(posizione);
    }
    
    public CalcoloTD18U(Posizione posizione, Object[] oggetti){
        super(posizione, oggetti);
    }
    
//inizio metodo getDescrizioniGruppiOmogenei
    /** RITORNA L'ARRAY DELLE DESCRIZIONI DEI GRUPPI OMOGENEI DEL TD
     *
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei(){
        
        // A new array of thirteen descriptions is built on each call, always in this order.
        return new String[]
        {
            "Imprese specializzate nella smaltatura e decorazione a mano di maioliche e terrecotte con prevalente vendita a privati",
            "Imprese terziste con prevalente attivita" + (char)0x27 + " di taglio e smussatura delle piastrelle",
            "Imprese che producono piastrelle decorate con serigrafie e a mano",
            "Piccole imprese che producono e decorano articoli ornamentali ed artistici con prevalente vendita a privati",
            "Imprese con ciclo produttivo integrato fino al terzo fuoco che realizzano articoli di uso domestico, ornamentali ed artistici",
            "Imprese che producono laterizi per pavimenti e rivestimenti",
            "Imprese che producono in conto terzi articoli di uso domestico, ornamentali ed artistici",
            "Imprese di grandi dimensioni che producono laterizi",
            "Imprese che realizzano prodotti semilavorati in conto terzi",
            "Imprese di grandi dimensioni che producono articoli di uso domestico smaltati e decorati a mano",
            "Imprese che producono articoli ornamentali ed artistici prevalentemente per il mercato estero",
            "Imprese specializzate nella decorazione a mano in conto terzi",
            "Imprese che realizzano articoli in terracotta e porcellana"
        };
    }
    //fine metodo getDescrizioniGruppiOmogenei
    
//inizio metodo getAD
    /** CERCA I DATI PRECEDENTEMENTE CALCOLATI
     * @return Vector (ContoEconomico)
     */
    @Override
    public Vector getAD()
    {
        // Entries are appended as indexes 0 to 76: entry 0, three B entries (1 to 3), eleven C
        // entries (4 to 14), fifty D entries (15 to 64) and twelve E entries (65 to 76).
        Vector contoEconomico=new Vector();
        double sommaAD=0;//variabile per memorizzare la somma delle attivita' diversificate

        // Entry 0 divides the sum of the nine A fields by 312, so a total of 936 gives 3.
        try{

        
            sommaAD=getDoubleValue("D00701") + getDoubleValue("D00801") + getDoubleValue("D00601") + getDoubleValue("D00701") +
           getDoubleValue("D00901") + getDoubleValue("D01001") + getDoubleValue("D01201") + getDoubleValue("D01301") +
           getDoubleValue("D01401") + getDoubleValue("D01601") + getDoubleValue("D02001") + getDoubleValue("D02301") +
           getDoubleValue("D02401") + getDoubleValue("D02601") + getDoubleValue("D02801") + getDoubleValue("D02901") +
           getDoubleValue("D03001");

            //0
            contoEconomico.addElement(new Double((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") +
            getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") +
            getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901"))/312));

        //============= gruppo b ===========================

            contoEconomico.addElement(new Double(getSommaUnitaLocali("B00401")));
            // Indexes 1 to 3 come from getSommaUnitaLocali for B00401 (just above), B00601 and
            // B00801, not from getDoubleValue.
            contoEconomico.addElement(new Double(getSommaUnitaLocali("B00601")));
            contoEconomico.addElement(new Double(getSommaUnitaLocali("B00801")));

        //============= gruppo c ===========================

            contoEconomico.addElement(new Double(getDoubleValue("C00201")));
            // The C entries start with C00201 at index 4, then C00401 at 5 through C02301 at 14,
            // each a single field.
            contoEconomico.addElement(new Double(getDoubleValue("C00401")));
            contoEconomico.addElement(new Double(getDoubleValue("C00701")));
            contoEconomico.addElement(new Double(getDoubleValue("C01001")));
            contoEconomico.addElement(new Double(getDoubleValue("C01101")));
            contoEconomico.addElement(new Double(getDoubleValue("C01201")));
            contoEconomico.addElement(new Double(getDoubleValue("C01501")));
            contoEconomico.addElement(new Double(getDoubleValue("C01601")));
            contoEconomico.addElement(new Double(getDoubleValue("C01801")));
            contoEconomico.addElement(new Double(getDoubleValue("C02101")));
            contoEconomico.addElement(new Double(getDoubleValue("C02301")));

        //============= gruppo d ============================

            contoEconomico.addElement(new Double(getDoubleValue("D00901")));
            // The D entries start with D00901 at index 15; this line is index 16, and D01801 ends
            // the run at 21.
            contoEconomico.addElement(new Double(getDoubleValue("D01201")));
            contoEconomico.addElement(new Double(getDoubleValue("D01301")));
            contoEconomico.addElement(new Double(getDoubleValue("D01401")));
            contoEconomico.addElement(new Double(getDoubleValue("D01501")));
            contoEconomico.addElement(new Double(getDoubleValue("D01701")));
            contoEconomico.addElement(new Double(getDoubleValue("D01801")));
            //D020 + D022
            contoEconomico.addElement(new Double(getDoubleValue("D02001") + getDoubleValue("D02201")));
            // Index 22 just above adds D02001 and D02201 into one value, so single fields resume
            // here at index 23 with D02501.
            contoEconomico.addElement(new Double(getDoubleValue("D02501")));
            contoEconomico.addElement(new Double(getDoubleValue("D02701")));
            contoEconomico.addElement(new Double(getDoubleValue("D02901")));
            contoEconomico.addElement(new Double(getDoubleValue("D03001")));
            // D03301 is appended before D03201, so index 27 is D03301 and 28 is D03201; swapping
            // these lines swaps their meaning for consumers.
            contoEconomico.addElement(new Double(getDoubleValue("D03301")));
            contoEconomico.addElement(new Double(getDoubleValue("D03201")));
            contoEconomico.addElement(new Double(getDoubleValue("D03401")));
            contoEconomico.addElement(new Double(getDoubleValue("D03501")));

            // Indexes 31 to 35 hold D03601, D03901, D03902, D04101 and D04102, and D04201 follows
            // at 36.
            contoEconomico.addElement(new Double(getDoubleValue("D03601")));
            contoEconomico.addElement(new Double(getDoubleValue("D03901")));
            contoEconomico.addElement(new Double(getDoubleValue("D03902")));
            contoEconomico.addElement(new Double(getDoubleValue("D04101")));
            contoEconomico.addElement(new Double(getDoubleValue("D04102")));

            contoEconomico.addElement(new Double(getDoubleValue("D04201")));

            //D031 + D037
            contoEconomico.addElement(new Double(getDoubleValue("D03101") + getDoubleValue("D03701")));

        //D04301 + D04401
        contoEconomico.addElement(new Double(getDoubleValue("D04301") + getDoubleValue("D04401")));

        //D04302 + D04402
        contoEconomico.addElement(new Double(getDoubleValue("D04302") + getDoubleValue("D04402")));

            // Indexes 37 to 39 above are paired sums (D03101+D03701, D04301+D04401,
            // D04302+D04402); single fields resume here at index 40.
            contoEconomico.addElement(new Double(getDoubleValue("D04901")));
            contoEconomico.addElement(new Double(getDoubleValue("D04902")));
            contoEconomico.addElement(new Double(getDoubleValue("D05001")));
            contoEconomico.addElement(new Double(getDoubleValue("D05002")));
            contoEconomico.addElement(new Double(getDoubleValue("D05101")));
            contoEconomico.addElement(new Double(getDoubleValue("D05102")));
            contoEconomico.addElement(new Double(getDoubleValue("D05201")));
            contoEconomico.addElement(new Double(getDoubleValue("D05301")));

            // From index 48, D05302 here through D05702 at 55.
            contoEconomico.addElement(new Double(getDoubleValue("D05302")));
            contoEconomico.addElement(new Double(getDoubleValue("D05401")));
            contoEconomico.addElement(new Double(getDoubleValue("D05501")));
            contoEconomico.addElement(new Double(getDoubleValue("D05502")));
            contoEconomico.addElement(new Double(getDoubleValue("D05601")));
            contoEconomico.addElement(new Double(getDoubleValue("D05602")));
            contoEconomico.addElement(new Double(getDoubleValue("D05701")));
            contoEconomico.addElement(new Double(getDoubleValue("D05702")));

            // The last D entries run from D05801 at 56 through D06401 at 64.
            contoEconomico.addElement(new Double(getDoubleValue("D05801")));
            contoEconomico.addElement(new Double(getDoubleValue("D05901")));
            contoEconomico.addElement(new Double(getDoubleValue("D05902")));
            contoEconomico.addElement(new Double(getDoubleValue("D06001")));
            contoEconomico.addElement(new Double(getDoubleValue("D06101")));
            contoEconomico.addElement(new Double(getDoubleValue("D06102")));
            contoEconomico.addElement(new Double(getDoubleValue("D06202")));
            contoEconomico.addElement(new Double(getDoubleValue("D06301")));
            contoEconomico.addElement(new Double(getDoubleValue("D06401")));

        //============= gruppo e ==============

              
            contoEconomico.addElement(new Double(getDoubleValue("E00501")));
            // The E entries begin with E00501 at index 65 above; this line is 66, and E02001 at 76
            // is the last entry of the vector.
            contoEconomico.addElement(new Double(getDoubleValue("E00601")));
            contoEconomico.addElement(new Double(getDoubleValue("E00701")));
            contoEconomico.addElement(new Double(getDoubleValue("E00801")));
            contoEconomico.addElement(new Double(getDoubleValue("E01001")));
            contoEconomico.addElement(new Double(getDoubleValue("E01201")));
            contoEconomico.addElement(new Double(getDoubleValue("E01301")));
            contoEconomico.addElement(new Double(getDoubleValue("E01401")));
            contoEconomico.addElement(new Double(getDoubleValue("E01601")));
            contoEconomico.addElement(new Double(getDoubleValue("E01701")));
            contoEconomico.addElement(new Double(getDoubleValue("E01901")));
            contoEconomico.addElement(new Double(getDoubleValue("E02001")));

        }catch(Exception e){
                    // Logged only; the caller receives the entries appended before the failure, so
                    // a vector shorter than 77 means a read failed.
                    MetodiUtili.logEccezioni(e);
            
            }

            return contoEconomico;
    }
//fine metodo getAd

//inizio metodo getRegressione
    /**
     *CALCOLA LE VARIABILI INDIPENDENTI
     * @return Vector (regressioneVettore)
     */
    @Override
    public Vector getRegressione()
    {
        // Entries form indexes 0 to 10 in append order; entries 1 and 10 read earlier entries by
        // index, so the order must be kept.
        Vector regressioneVettore=new Vector();
        
        try{
            // Territorial weights come from the file ceramica.txt for five B fields; entry 10 uses
            // elements 2 and 3, so the array needs at least four elements.
            double[] terrPonderata=getClustersTerritoriali("ceramica.txt", new String[]{"B00401", "B00501", "B00601", "B00701", "B00801"}, false, false);
        
            impostaTerrPonderata(terrPonderata);
        
            // Computed once, then used for the SpeseLavDip model value and as entry 3.
            double abbattimentoF12=calcolaAbbattimentoF12();
        
            //calcola regressione variabile 0
            String sigla="SpeseLavDip";
            // Each model value is set first and then registered through addRegr(getModel(...))
            // under the same name.
            setValueInAlvirexModel(sigla, abbattimentoF12);
            addRegr(getModel(sigla));
        
            //regressioneVettore[0]
            regressioneVettore.addElement(new Double(getCvProdCond()));
            setValueInAlvirexModel("CvProd", getCvProdCond());
            // Entry 1, built after this registration, caps entry 0 at 10000: 8500 stays 8500,
            // while 12000 becomes 10000.
            addRegr(getModel("CvProd"));

            //regressioneVettore[1]
            if (((Double)regressioneVettore.elementAt(0)).doubleValue()<=10000)
                regressioneVettore.addElement(new Double (((Double)regressioneVettore.elementAt(0)).doubleValue()));
            else
                regressioneVettore.addElement(new Double (10000));

            //regressioneVettore[2]
            regressioneVettore.addElement(new Double((getDoubleValue("F01601"))));
            setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));//valore delle spese in servizi
            addRegr(getModel("SpeseAcqSer"));
            //regressioneVettore[3]
            regressioneVettore.addElement(new Double(abbattimentoF12));
        
            //regressioneVettore[4]
            regressioneVettore.addElement(new Double(getSociFam(2)));
            setValueInAlvirexModel("SociFamPerc", getSociFam(2));
            addRegr(getModel("SociFamPerc"));
        
            //regressioneVettore[5]
            regressioneVettore.addElement(new Double(getDoubleValue("F02901")));
            // F02901 is entry 5 unchanged and also the Beni model value. Entries 6, 7 and 9 raise
            // it to 0.3, 0.4 and 0.5 when it is positive: 10000 gives about 15.85, 39.81 and 100.
            // They are 0 otherwise.
            setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
            // Entry 8 needs F02901 above 1, not just positive, so its log10 is never negative:
            // 1000 gives 3 and 0.5 gives 0.
            addRegr(getModel("Beni"));
        
            //regressioneVettore[6]
            if (getDoubleValue("F02901")>0)
                regressioneVettore.addElement(new Double(java.lang.Math.pow(getDoubleValue("F02901"),0.3)));
            else
              regressioneVettore.addElement(new Double(0));
        
            //regressioneVettore[7]
            if (getDoubleValue("F02901")>0)
                regressioneVettore.addElement(new Double(java.lang.Math.pow(getDoubleValue("F02901"),0.4)));
            else
                regressioneVettore.addElement(new Double(0));
        
            //regressioneVettore[8]
            if (getDoubleValue("F02901")>1)
                regressioneVettore.addElement(new Double(log10(getDoubleValue("F02901"))));
            else
                regressioneVettore.addElement(new Double(0));
        
            //regressioneVettore[9]
            if (getDoubleValue("F02901")>0)
                regressioneVettore.addElement(new Double(java.lang.Math.pow(getDoubleValue("F02901"),0.5)));
            else
                regressioneVettore.addElement(new Double(0));
        
            // dm is computed here, after entries 0 to 9, over the same five B fields as the
            // territorial lookup. With entry 9 = 100, terrPonderata[2] + terrPonderata[3] = 3 and
            // dm = 5, entry 10 is 100*3/5 = 60. A zero dm makes entry 10 zero.
            double dm=getUnitaLocaliCompilate(new String[]{"B00401","B00501","B00601","B00701","B00801"});
        
            //regressioneVettore[10] x CLUSTERS TERRITORIALI
            if (dm!=0)
                regressioneVettore.addElement(new Double(((Double)regressioneVettore.elementAt(9)).doubleValue()*(terrPonderata[2]+terrPonderata[3])/dm));
            else
                regressioneVettore.addElement(new Double(0));
        
            }catch(Exception e){
                // Logged only; a failure returns the entries appended so far.
                MetodiUtili.logEccezioni(e);
            }
        
            return regressioneVettore;
    }
//fine metodo getRegressione
    
}
