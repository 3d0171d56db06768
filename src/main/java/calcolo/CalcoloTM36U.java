/*
 * Builds, for one Posizione, four group labels, a five-value indicator vector from getAD and an
 * eight-value regression vector from getRegressione. Values are read by code through
 * getDoubleValue and base-class helpers and appended at fixed positions. CalcoloTM36UAS rescales
 * indices 5 to 7 of the regression vector. Exceptions are logged, and the partly filled vector is
 * returned.
 */
package calcolo;

import common.MetodiUtili;

import java.util.Vector;

import modelSession.Posizione;

public class CalcoloTM36U extends Calcolo {

  public CalcoloTM36U(Posizione posizione) {
    super(posizione);
  }
  
  public CalcoloTM36U(Posizione posizione, Object[] infoGenerali) {
    super(posizione, infoGenerali);
  }
  
  public String[] getDescrizioniGruppiOmogenei() {
    String[] descrizioniGruppiOmogenei = new String[4];
    descrizioniGruppiOmogenei[0] = "Grossisti specializzati nel commercio di editoria scolastica e parascolastica";
    descrizioniGruppiOmogenei[1] = "Grossisti di piu' grandi dimensioni";
    descrizioniGruppiOmogenei[2] = "Grossisti con vendita al dettaglio";
    descrizioniGruppiOmogenei[3] = "Grossisti che trattano editoria di vario genere";
    return descrizioniGruppiOmogenei;
  }

  public Vector getAD() {
    Vector situazioneAD = new Vector();
    double indiceAbbattimentoCF = 0;
    try {
        // With isCodFisc true, the formula adds a 1.0 term and uses A00702 among the codes divided
        // by 100. Otherwise A01102 and A01202 enter that sum and A01301 is added.
        if (isCodFisc()) {
          indiceAbbattimentoCF = 1.0 + (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
                               + getDoubleValue("A00501") + (getDoubleValue("A00702") + getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002")) / 100.0;
        }
        else {
          indiceAbbattimentoCF = (getDoubleValue("A00101") + getDoubleValue("A00201") + getDoubleValue("A00301") + getDoubleValue("A00401")) / 312
                               + getDoubleValue("A00501") + (getDoubleValue("A00802") + getDoubleValue("A00902") + getDoubleValue("A01002") + getDoubleValue("A01102") + getDoubleValue("A01202")) / 100.0
                               + getDoubleValue("A01301");
        }
        situazioneAD.addElement(new Double(getDoubleValue("D00501")));
        situazioneAD.addElement(new Double(getDoubleValue("D00802") + getDoubleValue("D00902")));
        // Index 2 adds the getSommaUnitaLocali totals of B00301 and B00401 rather than reading
        // single values.
        situazioneAD.addElement(new Double(getSommaUnitaLocali("B00301") + getSommaUnitaLocali("B00401")));
        situazioneAD.addElement(new Double(getDoubleValue("E00101")));
        // The index goes last, at position 4, floored at 1.0.
        if (indiceAbbattimentoCF < 1.0) situazioneAD.addElement(new Double(1.0));
        else                            situazioneAD.addElement(new Double(indiceAbbattimentoCF));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return situazioneAD;
  }
  
  /**
   * Cv, CostoProdSer, SpeseAcqSer and SpeseLavDip are set and registered before the vector is
   * built, and Beni is set after F02901 is appended. Index 2 calls calcolaAbbattimentoF12 a second
   * time rather than reusing costoLav.
   */
  public Vector getRegressione() {
    Vector regressione = new Vector();
    double cvCond;
    try {
        cvCond = getCvCond();
        this.setValueInAlvirexModel("Cv", cvCond);
        this.addRegr(getModel("Cv"));
        double costoProdSer = getDoubleValue("F01501");
        this.setValueInAlvirexModel("CostoProdSer", costoProdSer);
        this.addRegr(getModel("CostoProdSer"));
        double speseAcqSer = getDoubleValue("F01601");
        this.setValueInAlvirexModel("SpeseAcqSer", speseAcqSer);
        this.addRegr(getModel("SpeseAcqSer"));
        double costoLav = calcolaAbbattimentoF12();
        this.setValueInAlvirexModel("SpeseLavDip", costoLav);
        this.addRegr(getModel("SpeseLavDip"));
        regressione.addElement(new Double(cvCond));
        regressione.addElement(new Double(costoProdSer + speseAcqSer));
        regressione.addElement(new Double(calcolaAbbattimentoF12()));
        regressione.addElement(new Double(getDoubleValue("F02901")));
        this.setValueInAlvirexModel("Beni", getDoubleValue("F02901"));
        this.addRegr(getModel("Beni"));
        regressione.addElement(new Double(getSociFam(3)));
        // Indices 5 to 7 are cvCond capped at 40000, 100000 and 200000. For cvCond 150000 they are
        // 40000, 100000 and 150000.
        regressione.addElement(new Double(Math.min(cvCond,40000)));
        regressione.addElement(new Double(Math.min(cvCond,100000)));
        regressione.addElement(new Double(Math.min(cvCond,200000)));
    }
    catch (Exception e) {
      MetodiUtili.logEccezioni(e);
    }
    return regressione;
  }

}
