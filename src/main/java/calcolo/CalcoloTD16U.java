/*
 * Supplies the calculation for one sector model: a list of ten group descriptions, a 20-entry
 * vector of values read from the position's fields (getAD), and an 11-entry vector of independent
 * variables for the regression (getRegressione). Both vector builders read values through
 * inherited helpers such as getDoubleValue and append them to a Vector, so each value's meaning
 * rests only on its position. getRegressione sets its territorial weights with
 * impostaTerrPonderata before building entries. It also passes several inputs to the model, each
 * by setValueInAlvirexModel followed by addRegr(getModel(...)). Both methods log any exception and
 * return whatever was appended before it.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD16U extends Calcolo {
    
    public CalcoloTD16U(Posizione posizione){
        super(posizione);
    }
    
    public CalcoloTD16U(Posizione posizione, Object[] oggetti){
        super(posizione, oggetti);
    }
    
    //inizio metodo getDescrizioniGruppiOmogenei
    /** RITORNA L'ARRAY DELLE DESCRIZIONI DEI GRUPPI OMOGENEI DEL TD
     *
     * @return String[]
     */
    public String[] getDescrizioniGruppiOmogenei(){
        
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        return new String[]
        {
            "Laboratori di produzione e riparazione di maglieria",
            "Laboratori specializzati nella sartoria femminile",
            "Sartorie specializzate nella confezione di abiti da sposa",
            "Laboratori di riparazione",
            "Sartorie di pi" + (char)0x27 + " grandi dimensioni specializzate nella produzione di abiti da sposa e da cerimonia",
            "Piccole sartorie che effettuano riparazioni e confezione per" + " " + "societ" + (char)0x27 + ", associazioni o enti",
            "Laboratori specializzati nella sartoria maschile",
            "Camicerie",
            "Sartorie di pi" + (char)0x27 + " grandi dimensioni che realizzano capi per" + " " + "societ" + (char)0x27 + ", associazioni o enti",
            "Sartorie specializzate nella confezione e riparazione di divise"
        };
    }
    //fine metodo getDescrizioniGruppiOmogenei
    
    //inizio metodo getAD
    /**
     *COSTRUISCE IL VETTORE ContoEconomico, CERCANDO I DATI PRECEDENTEMENTE CALCOLATI
     * @return Vector (ContoEconomico)
     */
    @Override
    public Vector getAD(){
        // Entries are appended in a fixed order, giving indexes 0 to 19; if any read throws, the
        // vector holds only the entries added before the failure.
        Vector contoEconomico=new Vector();
        // Entry 0 divides the sum of the nine A fields by 312, so a total of 624 gives 2. sommaAD
        // adds seven D fields, and entries 9 to 13 express five of them as percentages of that
        // sum: D00501 = 30 with sommaAD = 120 gives entry 9 = 30/120*100 = 25. When the sum is
        // zero these entries are 0, which avoids dividing by zero.
        try{
            //variabile per memorizzare la somma delle attivita' diversificate
            double sommaAD=getDoubleValue("D00401") + getDoubleValue("D00501") + getDoubleValue("D00601") + getDoubleValue("D00701") +
                    getDoubleValue("D00801") + getDoubleValue("D00901") + getDoubleValue("D01001");
            
            
            //contoEconomico[0] somma dei quadri A divisa per 312
            contoEconomico.addElement(new Double((getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") +
                    getDoubleValue("A00401") + getDoubleValue("A00501") + getDoubleValue("A00601") +
                    getDoubleValue("A00701") + getDoubleValue("A00801") + getDoubleValue("A00901"))/312));
            //contoEconomico[1]
            contoEconomico.addElement(new Double(getSommaUnitaLocali("B00301")));
            //contoEconomico[2]
            contoEconomico.addElement(new Double(getSommaUnitaLocali("B00401")));
            //contoEconomico[3]
            contoEconomico.addElement(new Double(getSommaUnitaLocali("B00501")));
            //contoEconomico[4]
            contoEconomico.addElement(new Double(getSommaUnitaLocali("B00601")));
            //contoEconomico[5]
            contoEconomico.addElement(new Double(getDoubleValue("C00401")));
            //contoEconomico[6]
            contoEconomico.addElement(new Double(getDoubleValue("C00501")));
            //contoEconomico[7]
            contoEconomico.addElement(new Double(getDoubleValue("D00101")));
            //contoEconomico[8]
            contoEconomico.addElement(new Double(getDoubleValue("D00201")));
            //contoEconomico[9] D00501 in % su sommaAD
            if (sommaAD != 0)
                contoEconomico.addElement(new Double(getDoubleValue("D00501")/sommaAD*100));
            else
                contoEconomico.addElement(new Double(0));
            //contoEconomico[10] D00601 in % su sommaAD
            if (sommaAD != 0)
                contoEconomico.addElement(new Double(getDoubleValue("D00601")/sommaAD*100));
            else
                contoEconomico.addElement(new Double(0));
            //contoEconomico[11] D00701 in % su sommaAD
            if (sommaAD != 0)
                contoEconomico.addElement(new Double(getDoubleValue("D00701")/sommaAD*100));
            else
                contoEconomico.addElement(new Double(0));
            //contoEconomico[12] D00901 in % su sommaAD
            if (sommaAD != 0)
                contoEconomico.addElement(new Double(getDoubleValue("D00901")/sommaAD*100));
            else
                contoEconomico.addElement(new Double(0));
            //contoEconomico[13] D01001 in % su sommaAD
            if (sommaAD != 0)
                contoEconomico.addElement(new Double(getDoubleValue("D01001")/sommaAD*100));
            else
                contoEconomico.addElement(new Double(0));
            //contoEconomico[14]
            contoEconomico.addElement(new Double(getDoubleValue("D01101")));
            //contoEconomico[15]
            contoEconomico.addElement(new Double(getDoubleValue("D01301")));
            //contoEconomico[16]
            contoEconomico.addElement(new Double(getDoubleValue("E00101")));
            //contoEconomico[17]
            contoEconomico.addElement(new Double(getDoubleValue("E00201")));
            //contoEconomico[18]
            contoEconomico.addElement(new Double(getDoubleValue("E00301")));
            //contoEconomico[19]
            contoEconomico.addElement(new Double(getDoubleValue("E00401")));
        }catch(Exception e){
                    // The exception is only logged and not rethrown, so a caller can spot a
                    // failure only by a vector shorter than 20.
                    MetodiUtili.logEccezioni(e);
        }
        return contoEconomico;
    }
    //fine metodo getAD
    
//inizio metodo getRegressione
    /**
     * CALCOLA LE VARIABILI INDIPENDENTI
     * @return Vector (regressioneVettore)
     */
    @Override
    public Vector getRegressione()
    {
        // Entries are appended as indexes 0 to 10; entries 6, 9 and 10 read earlier entries by
        // index, so the append order must be kept.
        Vector regressioneVettore=new Vector();
        
        try{
            // Territorial weights come from the file gentr.txt for the four B fields. Entries 9
            // and 10 use elements 1, 2 and 4, so the array needs at least five elements; otherwise
            // the exception stops the vector after entry 8.
            double[] terrPonderata=getClustersTerritoriali("gentr.txt", new String[]{"B00301", "B00401", "B00501", "B00601"}, false, false);
        
            impostaTerrPonderata(terrPonderata);
        
            // dm is computed over the same four B fields as the territorial lookup and divides
            // entries 9 and 10; a zero dm makes both entries 0.
            double dm=getUnitaLocaliCompilate(new String[]{"B00301","B00401","B00501","B00601"});
        
            // Computed once and used both as the SpeseLavDip model value and as entry 2.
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
            addRegr(getModel("CvProd"));

            //regressioneVettore[1]
            regressioneVettore.addElement(new Double(getDoubleValue("F01601")));
            setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));//valore della spesa in servizi
            addRegr(getModel("SpeseAcqSer"));
        
            //regressioneVettore[2]
            regressioneVettore.addElement(new Double(abbattimentoF12));
        
            //regressioneVettore[3]
            regressioneVettore.addElement(new Double(getSociNew(2)));
            setValueInAlvirexModel("SociNewPerc", getSociNew(2));
            addRegr(getModel("SociNewPerc"));
        
            //regressioneVettore[4]
            regressioneVettore.addElement(new Double(getColNew(2)));
            setValueInAlvirexModel("ColNew", getColNew(2));
            addRegr(getModel("ColNew"));
        
            //regressioneVettore[5]
            regressioneVettore.addElement(new Double(getSociFam(2)));
            setValueInAlvirexModel("SociFamPerc", getSociFam(2));
            // Entry 6, appended next, caps entry 0 at 6000: 7500 becomes 6000, while 4200 stays
            // 4200.
            addRegr(getModel("SociFamPerc"));
        
            //regressioneVettore[6]
            regressioneVettore.addElement(new Double(Math.min((((Double)regressioneVettore.elementAt(0)).doubleValue()),6000)));
        
            //regressioneVettore[7]
            if (getDoubleValue("F02901")>0)
                regressioneVettore.addElement(new Double(java.lang.Math.pow(getDoubleValue("F02901"),0.7)));
            else
                regressioneVettore.addElement(new Double(0));
            // Entry 7 is F02901 raised to 0.7 (1000 gives about 125.9) and entry 8 is its base-10
            // logarithm (1000 gives 3); both are 0 when F02901 is not positive.
            setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
            // Entries 9 and 10 scale entry 8 by territorial weights over dm. With entry 8 = 3,
            // terrPonderata[2] = 2 and dm = 4, entry 9 is 3*2/4 = 1.5. Entry 10 uses
            // terrPonderata[1] + terrPonderata[4] instead.
            addRegr(getModel("Beni"));
        
            //regressioneVettore[8]
            if (getDoubleValue("F02901")>0)
                regressioneVettore.addElement(new Double(log10(getDoubleValue("F02901"))));
            else
                regressioneVettore.addElement(new Double(0));
        
            //regressioneVettore[9] x CLUSTERS TERRITORIALI
            if (dm!=0)
                regressioneVettore.addElement(new Double((((Double)regressioneVettore.elementAt(8)).doubleValue())*terrPonderata[2]/dm));
            else
                regressioneVettore.addElement(new Double(0));
                
            //regressioneVettore[10]
            if (dm!=0)
                regressioneVettore.addElement(new Double((((Double)regressioneVettore.elementAt(8)).doubleValue())*(terrPonderata[1]+terrPonderata[4])/dm));
            else
                regressioneVettore.addElement(new Double(0));
                
            }catch(Exception e){
                // Logged only; the caller receives the entries appended before the failure.
                MetodiUtili.logEccezioni(e);
            }
                    
            return regressioneVettore;
    }
//fine metodo getRegressione

}
