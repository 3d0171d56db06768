/*
 * Builds two positional vectors for one position from its declared field values, read through
 * inherited accessors such as getDoubleValue and getSommaUnitaLocali. getAD fills structural
 * values: a person count, sums over local units, flags and summed pairs of codes. getRegressione
 * computes the regression variables; for most of them it also stores the value in the model under
 * a name and registers that entry with addRegr. Both methods catch any exception, log it and
 * return whatever was added before the failure, so the vector can come back shorter than normal.
 * getDescrizioniGruppiOmogenei returns the fixed labels of the eight homogeneous groups.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTD34U extends Calcolo {

  public CalcoloTD34U(Posizione posizioneIn) {
    super(posizioneIn);
  }
  
  public CalcoloTD34U(Posizione posizioneIn, Object[] datiSerRegr){
    super(posizioneIn, datiSerRegr);
  }
  
  /**
   * A new array is created on every call, so changes made by a caller do not carry over to later
   * calls.
   */
  public String[] getDescrizioniGruppiOmogenei(){
    String gruppi[] = {
      "Laboratori odontotecnici plurispecializzati",
      "Laboratori odontotecnici di piu' grandi dimensioni specializzati nella produzione di protesi fisse", 
      "Laboratori odontotecnici specializzati nella produzione e riparazione di protesi mobili", 
      "Laboratori odontotecnici specializzati nella produzione di protesi ortodontiche",
      "Laboratori odontotecnici con prevalente produzione di protesi fisse", 
      "Laboratori odontotecnici monocommittenti", 
      "Laboratori odontotecnici specializzati nella produzione di protesi fisse", 
      "Laboratori specializzati nella produzione di protesi scheletriche"
    };
    return gruppi;
  }
  
  public Vector getAD(){
    Vector ad = new Vector();
    try{
      // Slot 0 divides the total of A00101 to A00901 by 312 and adds A01001 to A01801 as they are.
      // When isCodFisc holds, the professionisti term adds one more. Example: 624 in the first
      // group plus 1 in A01001 gives 2 + 1 = 3, or 4 with the extra one.
      if(isCodFisc()){
        double professionisti = 1;
        ad.addElement(new Double(
          professionisti +
          (getDoubleValue("A00101") +
          getDoubleValue("A00201") +
          getDoubleValue("A00301") +
          getDoubleValue("A00401") +
          getDoubleValue("A00501") +
          getDoubleValue("A00601") +
          getDoubleValue("A00701") +
          getDoubleValue("A00801") + 
          getDoubleValue("A00901")) / 312 +
          getDoubleValue("A01001") +
          getDoubleValue("A01101") +
          getDoubleValue("A01201") +
          getDoubleValue("A01301") +
          getDoubleValue("A01401") +
          getDoubleValue("A01501") +
          getDoubleValue("A01601") +
          getDoubleValue("A01701") +
          getDoubleValue("A01801")
        ));     
      }
      else{
        ad.addElement(new Double(
          (getDoubleValue("A00101") +
          getDoubleValue("A00201") +
          getDoubleValue("A00301") +
          getDoubleValue("A00401") +
          getDoubleValue("A00501") +
          getDoubleValue("A00601") +
          getDoubleValue("A00701") +
          getDoubleValue("A00801") + 
          getDoubleValue("A00901")) / 312 +
          getDoubleValue("A01001") +
          getDoubleValue("A01101") +
          getDoubleValue("A01201") +
          getDoubleValue("A01301") +
          getDoubleValue("A01401") +
          getDoubleValue("A01501") +
          getDoubleValue("A01601") +
          getDoubleValue("A01701") +
          getDoubleValue("A01801")
        ));     
      }
      // Every addElement below fills a fixed slot, so inserting or removing one shifts the index
      // of every later element.
      ad.addElement(new Double(getSommaUnitaLocali("B00401")));
      ad.addElement(new Double(getSommaUnitaLocali("B00501")));
      ad.addElement(new Double(getDoubleValue("D02001")));
      ad.addElement(new Double(getDoubleValue("C00301")));
      // Only an exact value of 1 becomes the flag 1; any other value, such as 0 or 2, gives 0.
      if(getDoubleValue("C00101") == 1){
        ad.addElement(new Double(1));
      }
      else{
        ad.addElement(new Double(0));
      }
      
      ad.addElement(new Double(getDoubleValue("C00201")));
      ad.addElement(new Double(getDoubleValue("C00401")));
      ad.addElement(new Double(getDoubleValue("C00501")));
      ad.addElement(new Double(getDoubleValue("C00701")));
      ad.addElement(new Double(getDoubleValue("D00101")));
      ad.addElement(new Double(getDoubleValue("D00201")));
      ad.addElement(new Double(getDoubleValue("D00301")));
      ad.addElement(new Double(getDoubleValue("D00401")));
      ad.addElement(new Double(getDoubleValue("D00501")));
      ad.addElement(new Double(getDoubleValue("D00701")));
      ad.addElement(new Double(getDoubleValue("D00801")));
      // D00901 is divided by 1000; for example, 25000 becomes 25.
      ad.addElement(new Double(getDoubleValue("D00901")/1000));
      ad.addElement(new Double(getDoubleValue("D01001") + getDoubleValue("D01101")));
      ad.addElement(new Double(getDoubleValue("D01301")));
      ad.addElement(new Double(getDoubleValue("D01401")));
      ad.addElement(new Double(getDoubleValue("D01501")));
      ad.addElement(new Double(getDoubleValue("D01601")));
      ad.addElement(new Double(getDoubleValue("D01701")));
      ad.addElement(new Double(getDoubleValue("E00201")));
      ad.addElement(new Double(getDoubleValue("E00301")));
      // From here most slots sum the 01 and 02 variants of one code; the E008/E009 slot adds four
      // fields, and E02901 and E03203 stand alone.
      ad.addElement(new Double(getDoubleValue("E00601") + getDoubleValue("E00602")));
      ad.addElement(new Double(getDoubleValue("E00701") + getDoubleValue("E00702")));
      ad.addElement(new Double(getDoubleValue("E00801") + getDoubleValue("E00802") + getDoubleValue("E00901") + getDoubleValue("E00902")));
      ad.addElement(new Double(getDoubleValue("E01001") + getDoubleValue("E01002")));
      ad.addElement(new Double(getDoubleValue("E01101") + getDoubleValue("E01102")));
      ad.addElement(new Double(getDoubleValue("E01201") + getDoubleValue("E01202")));
      ad.addElement(new Double(getDoubleValue("E01301") + getDoubleValue("E01302")));
      ad.addElement(new Double(getDoubleValue("E01401") + getDoubleValue("E01402")));
      ad.addElement(new Double(getDoubleValue("E01501") + getDoubleValue("E01502")));
      ad.addElement(new Double(getDoubleValue("E01601") + getDoubleValue("E01602")));
      ad.addElement(new Double(getDoubleValue("E01701") + getDoubleValue("E01702")));
      ad.addElement(new Double(getDoubleValue("E02001") + getDoubleValue("E02002")));
      ad.addElement(new Double(getDoubleValue("E02101") + getDoubleValue("E02102")));
      ad.addElement(new Double(getDoubleValue("E02201") + getDoubleValue("E02202")));
      ad.addElement(new Double(getDoubleValue("E02301") + getDoubleValue("E02302")));
      ad.addElement(new Double(getDoubleValue("E02401") + getDoubleValue("E02402")));
      ad.addElement(new Double(getDoubleValue("E02501") + getDoubleValue("E02502")));
      ad.addElement(new Double(getDoubleValue("E02601") + getDoubleValue("E02602")));
      ad.addElement(new Double(getDoubleValue("E02801") + getDoubleValue("E02802")));
      ad.addElement(new Double(getDoubleValue("E02901")));
      ad.addElement(new Double(getDoubleValue("E02902") + getDoubleValue("E02903")));
      ad.addElement(new Double(getDoubleValue("E03203")));
      ad.addElement(new Double(getDoubleValue("E03301") + getDoubleValue("E03302")));
      ad.addElement(new Double(getDoubleValue("E03401") + getDoubleValue("E03402")));
      ad.addElement(new Double(getDoubleValue("E03501") + getDoubleValue("E03502")));
    }
    catch(Exception e){
      // Any failure stops filling at that point; the exception is only logged and the partial
      // vector is returned.
      MetodiUtili.logEccezioni(e);
    }
    return ad;
  }
  
  public Vector getRegressione(){
    
    Vector regressione = new Vector(); 
   
    try{
      // speseLav is computed and registered first but placed third in the returned vector, after
      // CvProd and F01601, so the addRegr order differs from the vector order.
      double speseLav = calcolaAbbattimentoF12();
      setValueInAlvirexModel("SpeseLavDip", speseLav);
      addRegr(getModel("SpeseLavDip")); 
      // getCvProdCond is called twice, once for the vector and once for the model; both uses rely
      // on it giving the same value.
      regressione.addElement(new Double(getCvProdCond()));
      setValueInAlvirexModel("CvProd", getCvProdCond());
      addRegr(getModel("CvProd")); 
      regressione.addElement(new Double(getDoubleValue("F01601")));
      setValueInAlvirexModel("SpeseAcqSer", getDoubleValue("F01601"));
      addRegr(getModel("SpeseAcqSer")); 
      regressione.addElement(new Double(speseLav));
      regressione.addElement(new Double(getSociNew(2)));
      setValueInAlvirexModel("SociNewPerc", getSociNew(2));
      addRegr(getModel("SociNewPerc")); 
      regressione.addElement(new Double(getColNew(2)));
      setValueInAlvirexModel("ColNew", getColNew(2));
      addRegr(getModel("ColNew")); 
      regressione.addElement(new Double(getSociFam(2)));
      setValueInAlvirexModel("SociFamPerc", getSociFam(2));
      addRegr(getModel("SociFamPerc")); 
      // F02901 yields three vector slots (its square root, its 0.4 power and its log10), but the
      // model gets only the raw value, under Beni. Example: 10000 gives 100 and about 39.8. Zero
      // or negative values give 0 for the powers, which avoids the NaN Math.pow returns for a
      // negative base with a fractional exponent.
      if(getDoubleValue("F02901") > 0)
        regressione.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.5)));
      else
        regressione.addElement(new Double(0));
      setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
      addRegr(getModel("Beni")); 
      if(getDoubleValue("F02901") > 0)
        regressione.addElement(new Double(Math.pow(getDoubleValue("F02901"),0.4)));
      else
        regressione.addElement(new Double(0));
      // The log slot requires a value above 1, so values from 0 up to 1 give 0 here.
      if(getDoubleValue("F02901") > 1)
        regressione.addElement(new Double(log10(getDoubleValue("F02901"))));
      else
        regressione.addElement(new Double(0));
      
      // Var1 holds getSommaUnitaLocali of B00501, the same value that getAD puts in slot 2.
      regressione.addElement(new Double(getSommaUnitaLocali("B00501")));
      setValueInAlvirexModel("Var1", getSommaUnitaLocali("B00501"));
      addRegr(getModel("Var1"));
    }
    catch(Exception e){
      MetodiUtili.logEccezioni(e);
    }  
    return regressione; 
  }
}
